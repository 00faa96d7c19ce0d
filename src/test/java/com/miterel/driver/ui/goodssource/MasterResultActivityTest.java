/*
 * Opens the bid list of an ended auction as its owner, sorts it by price, picks a bid through the
 * confirm dialog, and then checks the auction record the server updated.
 */
package com.miterel.driver.ui.goodssource;

import static com.miterel.driver.ui.TradeTestSupport.rows;
import static com.miterel.driver.ui.TradeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.miterel.driver.R;
import com.miterel.driver.entity.MasterResult;
import com.miterel.driver.ui.TradeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class MasterResultActivityTest extends TradeTestSupport {

	/** The intent of the auction owner's "选择成交" (type 2). */
	private static Intent choose(String orderId) {
		// Type "2" selects the owner's choosing mode, whose title the test checks.
		return new Intent(RuntimeEnvironment.getApplication(), MasterResultActivity.class)
				.putExtra("order_id", orderId).putExtra("type", "2");
	}

	/** The owner of an ended auction sorts its bids by price, picks one, and the server records the deal. */
	@Test
	public void ownerChoosesTheWinningBid() throws Exception {
		// Choosing a winner needs a logged-in owner, so the session is set up before the activity
		// starts.
		ServerSupport.login();
		final MasterResultActivity a = Robolectric.buildActivity(MasterResultActivity.class, choose("A0003")).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.xlistview);
		waitFor(() -> rows(list) == 2);
		assertEquals("选择成交", ((android.widget.TextView) a.findViewById(R.id.title)).getText().toString());
		// Before sorting, the first bid row is B0002.
		assertEquals("B0002", ((MasterResult) list.getItemAtPosition(1)).discussid);

		// Tapping the price header re-sorts the bids by price, which brings B0001 to the top.
		a.findViewById(R.id.lay_baojia).performClick();
		waitFor(() -> "B0001".equals(((MasterResult) list.getItemAtPosition(1)).discussid));

		// Row views exist only after populateItems lays them out; the choose button is then looked
		// up in child 2.
		shadowOf(list).populateItems();
		View choose = list.getChildAt(2).findViewById(R.id.tv_xuanze);
		assertEquals(View.VISIBLE, choose.getVisibility());
		choose.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A successful choice finishes the screen with result code 311 and a toast.
		waitFor(a::isFinishing);
		assertEquals("选择成交成功", toast());
		assertEquals(311, shadowOf(a).getResultCode());

		// Scans the shared auctions records for A0003; if it is missing, auction stays null and
		// the asserts fail.
		Map<String, Object> auction = null;
		for (Map<String, Object> r : ServerSupport.records("auctions")) {
			if ("A0003".equals(r.get("order_id"))) {
				auction = r;
			}
		}
		// The deal sets the status to "11" and stores the chosen bid's price as deal_price.
		assertEquals("11", auction.get("status"));
		assertEquals("11800", auction.get("deal_price"));
	}
}
