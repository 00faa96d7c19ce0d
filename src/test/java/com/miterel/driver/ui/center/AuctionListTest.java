/*
 * Checks withdrawing listed auctions in the 已上架 tab of the centre's auction list. Ticking a row
 * and pressing tv_zhaipai moves the ticked auctions on the server from status "7" to "3" (待上架).
 * The second test adds two listed copies of A0007, ticks one and rebinds every row as scrolling
 * does. It then checks that only the ticked copy is withdrawn, and removes both copies in finally
 * so later tests see the original records.
 */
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
		// The tab switch reloads asynchronously, so the list view is looked up again inside each
		// check of the wait.
		waitFor(() -> list.findViewById(R.id.xlistview) != null && rows((ListView) list.findViewById(R.id.xlistview)) > 0);
		ListView auctions = (ListView) list.findViewById(R.id.xlistview);
		// This tab shows the state bar that holds the withdraw action.
		assertEquals(View.VISIBLE, list.findViewById(R.id.negotation_statebar).getVisibility());
		for (int i = 0; i < rows(auctions); i++) {
			// row builds each data row's view through the adapter, skipping header rows.
			View r = row(auctions, i);
			if ("扁钢".equals(text(r, R.id.item_negotation_goodsname))) {
				((CheckBox) r.findViewById(R.id.item_negotation_select)).setChecked(true);
			}
		}
		list.findViewById(R.id.tv_zhaipai).performClick();
		// Status "3" is the value whose status_value reads 待上架.
		waitFor(() -> "3".equals(auction().get("status")));
		assertEquals("待上架", auction().get("status_value"));
	}

	@Test
	public void aTickKeptWhenTheRowIsShownAgainWithdrawsItsAuction() throws Exception {
		// Both copies start at status "7", so they show in the same tab as A0007.
		Map<String, Object> copy = listed("A0097", "圆钢");
		Map<String, Object> other = listed("A0098", "方钢");
		try {
			final CenterMasterActivity list = Robolectric.buildActivity(CenterMasterActivity.class).setup().get();
			list.setindicateClisk(2);// 已上架
			waitFor(() -> list.findViewById(R.id.xlistview) != null && rows((ListView) list.findViewById(R.id.xlistview)) > 0);
			ListView auctions = (ListView) list.findViewById(R.id.xlistview);
			CenterSupport.tickThenShowAgain(auctions, "圆钢");
			list.findViewById(R.id.tv_zhaipai).performClick();
			waitFor(() -> "3".equals(copy.get("status")));
			// The untouched copy stays at "7": rebinding must not carry the tick over to another
			// row.
			assertEquals("7", other.get("status"));
		} finally {
			ServerSupport.records("auctions").remove(copy);
			ServerSupport.records("auctions").remove(other);
		}
	}

	/** A listed copy of A0007 under another id and goods name. */
	private static Map<String, Object> listed(String id, String goods) {
		// A shallow copy, so putting fields on it leaves A0007's own map unchanged.
		Map<String, Object> copy = new java.util.LinkedHashMap<>(auction("A0007"));
		copy.put("order_id", id);
		// The order number is "JJ2026" plus the id without its first letter; A0097 gives
		// JJ20260097.
		copy.put("order_no", "JJ2026" + id.substring(1));
		copy.put("goods_name", goods);
		copy.put("status", "7");
		// Added to the live list, so the screen's next load returns it and the finally block can
		// remove it by identity.
		ServerSupport.records("auctions").add(copy);
		return copy;
	}

	private static Map<String, Object> auction() {
		return auction("A0007");
	}

	private static Map<String, Object> auction(String id) {
		for (Map<String, Object> a : ServerSupport.records("auctions")) {
			if (id.equals(a.get("order_id"))) {
				return a;
			}
		}
		return null;
	}
}
