/*
 * Tests the member's quotes: CenterPushActivity lists them, a row opens CenterPushDetailActivity,
 * and from there HistoryBaojiaActivity shows the bid history and OfferActivity the bid form. Each
 * step is reached through CenterSupport.next from the screen before it, and the server's data
 * loads asynchronously, so each screen is waited on until a known value shows. The login does not
 * restart the server; both tests only read records, so nothing is cleaned up.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.click;
import static com.miterel.driver.ui.center.CenterSupport.row;
import static com.miterel.driver.ui.center.CenterSupport.rows;
import static com.miterel.driver.ui.center.CenterSupport.text;
import static org.junit.Assert.assertEquals;
import static standin.ServerSupport.waitFor;

import android.widget.ListView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.ui.goodssource.OfferActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quotes: the member's quote in the list, its detail, and its bid history. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	@Test
	public void quoteShowsItsDetailAndHistory() throws Exception {
		final CenterPushActivity list = Robolectric.buildActivity(CenterPushActivity.class).setup().get();
		final ListView quotes = (ListView) list.findViewById(R.id.lv_push);
		waitFor(() -> rows(quotes) > 0);
		// The member has exactly one quote.
		assertEquals(1, rows(quotes));
		CenterSupport.clickRow(quotes, 0);

		final CenterPushDetailActivity detail = CenterSupport.next(list, CenterPushDetailActivity.class);
		// The detail is ready once it shows the quote's number JJ20260005.
		waitFor(() -> "JJ20260005".equals(text(detail.getWindow().getDecorView(), R.id.tv_bianhao)));
		assertEquals("多次报价", text(detail.getWindow().getDecorView(), R.id.tv_way_jingjia));
		// The quote shows as 多次报价 and 报价中.
		assertEquals("报价中", text(detail.getWindow().getDecorView(), R.id.tv_type));

		// tv_chankan opens the bid history of the quote.
		click(detail, R.id.tv_chankan);
		final HistoryBaojiaActivity history = CenterSupport.next(detail, HistoryBaojiaActivity.class);
		final ListView bids = (ListView) history.findViewById(R.id.xlistview);
		waitFor(() -> rows(bids) > 0);
		assertEquals(1, rows(bids));
		assertEquals("BJ20260003", text(row(bids, 0), R.id.tv_bianhao));
		// The single bid's price is shown per ton with two decimals.
		assertEquals("135.00元/吨", text(row(bids, 0), R.id.tv_money));
	}

	@Test
	public void theBidScreenShowsTheQuotedGoods() throws Exception {
		final CenterPushActivity list = Robolectric.buildActivity(CenterPushActivity.class).setup().get();
		final BaseApplication app = (BaseApplication) list.getApplication();
		final ListView quotes = (ListView) list.findViewById(R.id.lv_push);
		// Besides the quote rows, the test waits until the application's goods and dan lists are
		// filled, so the bid screen opens only after both have loaded.
		waitFor(() -> rows(quotes) > 0 && !app.getGoodspanList().isEmpty() && !app.getDanspanList().isEmpty());
		CenterSupport.clickRow(quotes, 0);

		final CenterPushDetailActivity detail = CenterSupport.next(list, CenterPushDetailActivity.class);
		waitFor(() -> "JJ20260005".equals(text(detail.getWindow().getDecorView(), R.id.tv_bianhao)));
		click(detail, R.id.tv_baojia);
		final OfferActivity offer = CenterSupport.next(detail, OfferActivity.class);
		waitFor(() -> offer.findViewById(R.id.tv_pinming) != null);
		// The bid form shows the quoted goods' name.
		assertEquals("钢管", text(offer.getWindow().getDecorView(), R.id.tv_pinming));
	}
}
