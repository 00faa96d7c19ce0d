/*
 * Drives the goods and auction halls of MainActivity's list through Robolectric and checks each
 * page against the server's records, filtered by the rules the screen applies. The @Before step
 * opens the activity and waits for the first page, so each test starts from a loaded first page.
 * The filter helper reopens the pop-up panel before each use, and first reads the top goods row.
 */
package com.miterel.driver.ui.goodssource;

import static com.miterel.driver.ui.TradeTestSupport.hallGoods;
import static com.miterel.driver.ui.TradeTestSupport.records;
import static com.miterel.driver.ui.TradeTestSupport.rows;
import static com.miterel.driver.ui.TradeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.miterel.driver.R;
import com.miterel.driver.ui.TradeTestSupport;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class GoodsFragmentTest extends TradeTestSupport {

	private MainActivity main;
	private ListView list;

	@Before
	public void open() throws Exception {
		// Loading is asynchronous, so setup waits until the list has any row before a test reads
		// it.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = (ListView) main.findViewById(R.id.lv_goods);
		waitFor(() -> rows(list) > 0);
	}

	private GoodsFragment fragment() {
		return (GoodsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
	}

	/** The filter panel: the pop-up that the filter icon opens. */
	private View filter() {
		// Clicking the icon shows the panel as a PopupWindow; its content view is taken from the
		// application shadow's latest pop-up, so each call returns the panel just opened.
		main.findViewById(R.id.img_screen).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private String first() {
		// The first goods row is read at position 1 and the last of n rows at position n, so
		// position 0 holds an item ahead of the goods.
		return ((Goods) list.getItemAtPosition(1)).order_id;
	}

	/** Pages of eight from the server, then the rest on "load more"; the filter narrows the list by name and price. */
	@Test
	public void goodsHallPagesAndFilters() throws Exception {
		final List<Map<String, Object>> open = hallGoods(r -> true);
		// Math.min covers a server with fewer than eight open goods; for example, five records
		// give five rows.
		assertEquals(Math.min(8, open.size()), rows(list));
		// Calls the load-more callback directly instead of scrolling the list.
		fragment().onLoadMore();
		waitFor(() -> rows(list) == Math.min(16, open.size()));
		// Reading the last record at position open.size() holds only while all open goods fit in
		// two pages of eight.
		assertEquals(open.get(open.size() - 1).get("order_id"), ((Goods) list.getItemAtPosition(open.size())).order_id);

		View panel = filter();
		((EditText) panel.findViewById(R.id.tv_goodName)).setText("棉花");
		panel.findViewById(R.id.tv_sure).performClick();
		// The expected rows are the server records whose goods_name contains the typed name, in
		// record order, and the first row must match the first of them.
		final List<Map<String, Object>> cotton = hallGoods(r -> String.valueOf(r.get("goods_name")).contains("棉花"));
		waitFor(() -> rows(list) == cotton.size());
		assertEquals(cotton.get(0).get("order_id"), first());

		panel = filter();
		panel.findViewById(R.id.tv_reset).performClick();
		// After a reset the list falls back to the unfiltered first page.
		waitFor(() -> rows(list) == Math.min(8, open.size()));
		panel = filter();
		((EditText) panel.findViewById(R.id.tv_lowPrice)).setText("50");
		((EditText) panel.findViewById(R.id.tv_hightPrice)).setText("70");
		panel.findViewById(R.id.tv_sure).performClick();
		// The panel's prices are matched against num2 scaled by 100: entering 50 and 70 selects
		// values from 5000 to 7000 inclusive.
		final List<Map<String, Object>> cheap = hallGoods(r -> Double.parseDouble(String.valueOf(r.get("num2"))) >= 5000
				&& Double.parseDouble(String.valueOf(r.get("num2"))) <= 7000);
		// Waiting on the count and the first order id together stops the check from passing on the
		// reset list when that list has the same size.
		waitFor(() -> rows(list) == cheap.size() && first().equals(cheap.get(0).get("order_id")));
	}

	/** A lowest price above the highest is refused before any request. */
	@Test
	public void filterRefusesALowestPriceAboveTheHighest() throws Exception {
		View panel = filter();
		((EditText) panel.findViewById(R.id.tv_lowPrice)).setText("90");
		((EditText) panel.findViewById(R.id.tv_hightPrice)).setText("10");
		panel.findViewById(R.id.tv_sure).performClick();
		// No wait is needed because the refusal and its toast come from the click itself, and the
		// unchanged row count shows the list was not reloaded.
		assertEquals("最低价不能大于最高价", toast());
		assertEquals(Math.min(8, hallGoods(r -> true).size()), rows(list));
	}

	/** The auction hall lists every auction; its status drop-down and its filter (a name, no prices) narrow it. */
	@Test
	public void auctionHallFiltersByStatusAndName() throws Exception {
		((RadioButton) main.findViewById(R.id.rbt_master)).performClick();
		final int all = ServerSupport.records("auctions").size();
		// Choosing the auction tab reloads the list from the auctions records.
		waitFor(() -> rows(list) == Math.min(8, all));
		assertEquals(ServerSupport.records("auctions").get(0).get("order_id"), first());

		main.findViewById(R.id.img_down).performClick();
		View statuses = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((RadioButton) statuses.findViewById(R.id.rbt_zhong)).setChecked(true);
		// The status choice keeps only auctions whose status is "1"; the check rows < all proves
		// the list actually narrowed.
		final List<Map<String, Object>> open = records("auctions", r -> "1".equals(r.get("status")));
		waitFor(() -> rows(list) == open.size() && rows(list) < all);

		View panel = filter();
		((EditText) panel.findViewById(R.id.tv_goodName)).setText("玉米");
		panel.findViewById(R.id.tv_sure).performClick();
		// The name filter applies on top of the status choice and leaves a single auction.
		waitFor(() -> rows(list) == 1);
		assertEquals("A0002", first());
	}
}
