package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.row;
import static com.miterel.driver.ui.center.CenterSupport.rows;
import static com.miterel.driver.ui.center.CenterSupport.text;
import static org.junit.Assert.assertEquals;
import static standin.ServerSupport.waitFor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.miterel.driver.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ServerSupport;

/** The auction list by state: a listed auction ticked in the 已上架 tab and withdrawn goes back to 待上架. */
@RunWith(RobolectricTestRunner.class)
public class AuctionListTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	@Test
	public void tickedListedAuctionIsWithdrawn() throws Exception {
		final CenterMasterActivity list = Robolectric.buildActivity(CenterMasterActivity.class).setup().get();
		list.setindicateClisk(2);// 已上架
		waitFor(() -> list.findViewById(R.id.xlistview) != null && rows((ListView) list.findViewById(R.id.xlistview)) > 0);
		ListView auctions = (ListView) list.findViewById(R.id.xlistview);
		assertEquals(View.VISIBLE, list.findViewById(R.id.negotation_statebar).getVisibility());
		for (int i = 0; i < rows(auctions); i++) {
			View r = row(auctions, i);
			if ("扁钢".equals(text(r, R.id.item_negotation_goodsname))) {
				((CheckBox) r.findViewById(R.id.item_negotation_select)).setChecked(true);
			}
		}
		list.findViewById(R.id.tv_zhaipai).performClick();
		waitFor(() -> "3".equals(auction().get("status")));
		assertEquals("待上架", auction().get("status_value"));
	}

	private static Map<String, Object> auction() {
		for (Map<String, Object> a : ServerSupport.records("auctions")) {
			if ("A0007".equals(a.get("order_id"))) {
				return a;
			}
		}
		return null;
	}
}
