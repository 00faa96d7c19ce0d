/*
 * Drives the receiver address book through one round trip against the server's lading_addrs
 * records. It adds an address through the new-address screen, edits it, makes it the default and
 * then makes record AD0002 the default again, and finally deletes it. Each step is checked in the
 * server record and again in the list. The list reloads only after the child screen's result is
 * handed back with receiveResult. The three lookup helpers match on linkman or id, so the same key
 * finds a record before and after its linkman changes.
 */
package com.miterel.driver.ui.carsource;

import static com.miterel.driver.ui.TradeTestSupport.rows;
import static com.miterel.driver.ui.TradeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.miterel.driver.R;
import com.miterel.driver.ui.TradeTestSupport;
import com.miterel.driver.view.wheelwidget.WheelView;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class CollectMessageActivityTest extends TradeTestSupport {

	/** The server's address record of this linkman, or of this id. */
	private static Map<String, Object> address(String linkman) {
		// Returns the first match, or null when there is none; the final delete assertion relies
		// on that null.
		for (Map<String, Object> r : ServerSupport.records("lading_addrs")) {
			if (linkman.equals(r.get("linkman")) || linkman.equals(r.get("id"))) {
				return r;
			}
		}
		return null;
	}

	/** The list's address of this linkman (or id), as the screen holds it. */
	private static AddressInfo item(ListView list, String linkman) {
		// Reads the adapter's items rather than views, so the check sees the data's common flag
		// whether or not a row is bound.
		for (int i = 0; i < list.getCount(); i++) {
			AddressInfo a = (AddressInfo) list.getItemAtPosition(i);
			if (linkman.equals(a.getName()) || linkman.equals(a.getId())) {
				return a;
			}
		}
		return null;
	}

	/** The row of the list that shows the address of this linkman (or id), its views bound. */
	private static View row(ListView list, String linkman) {
		// populateItems lays out the rows so that getChildAt returns a bound view. The item index
		// doubles as the child index, which holds while every row is a child and the list has no
		// header rows.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getCount(); i++) {
			AddressInfo a = (AddressInfo) list.getItemAtPosition(i);
			if (linkman.equals(a.getName()) || linkman.equals(a.getId())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The receiver book: a new address, then its edit, making it the default (and the old one again) and deleting it, each kept by the server. */
	@Test
	public void receiverBookAddsEditsDefaultsAndDeletes() throws Exception {
		ServerSupport.login();
		TradeTestSupport.loadRegions();
		final CollectMessageActivity a = Robolectric.buildActivity(CollectMessageActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.xlistview);
		// The first load is asynchronous. The count taken next is the one the later add and delete
		// are measured against.
		waitFor(() -> rows(list) > 0);
		final int before = rows(list);

		a.findViewById(R.id.lay_xinjian).performClick();
		Intent ask = shadowOf(a).getNextStartedActivity();
		// The started intent builds the new screen and is used again to hand that screen's result
		// back to the book.
		NewEndSiteActivity n = Robolectric.buildActivity(NewEndSiteActivity.class, ask).setup().get();
		n.findViewById(R.id.lay_place).performClick();
		View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) wheels.findViewById(R.id.pop_province)).setCurrentItem(4);
		((WheelView) wheels.findViewById(R.id.pop_city)).setCurrentItem(1);
		((WheelView) wheels.findViewById(R.id.pop_county)).setCurrentItem(1);
		// Confirming the wheels fills in the place; the server check below shows the city picked
		// is 济南市.
		wheels.findViewById(R.id.pop_sure).performClick();
		((EditText) n.findViewById(R.id.edt_address)).setText("经十路99号");
		((EditText) n.findViewById(R.id.edt_phone)).setText("0531-86001234");
		((EditText) n.findViewById(R.id.edt_people)).setText("钱进");
		((EditText) n.findViewById(R.id.edt_danwei)).setText("济南永安建材有限公司");
		((EditText) n.findViewById(R.id.edt_credit_code)).setText("91370102MA3XXXXX3D");
		n.findViewById(R.id.tv_save).performClick();
		waitFor(n::isFinishing);
		// The server record is checked before the book is told, so this checks the save itself,
		// not the list.
		assertEquals("济南市", address("钱进").get("area_name"));
		// Without handing the result back, the book does not reload and its count stays at before.
		shadowOf(a).receiveResult(ask, shadowOf(n).getResultCode(), null);
		waitFor(() -> rows(list) == before + 1);

		// row is called afresh after each change because the adapter rebinds its views.
		row(list, "钱进").findViewById(R.id.tv_edite).performClick();
		ask = shadowOf(a).getNextStartedActivity();
		CollectEditSiteActivity e = Robolectric.buildActivity(CollectEditSiteActivity.class, ask).setup().get();
		((EditText) e.findViewById(R.id.edt_people)).setText("钱进军");
		e.findViewById(R.id.tv_save).performClick();
		waitFor(e::isFinishing);
		assertEquals("修改成功", toast());
		assertEquals("0531-86001234", address("钱进军").get("phone"));
		shadowOf(a).receiveResult(ask, shadowOf(e).getResultCode(), null);
		// Waits on the new linkman rather than on a count, since an edit leaves the count
		// unchanged.
		waitFor(() -> row(list, "钱进军") != null);

		row(list, "钱进军").findViewById(R.id.check).performClick();
		// Ticking a row's check box makes it the default: num6 on the server and common in the
		// list both become "1", and the former default AD0002 drops to "0".
		waitFor(() -> "1".equals(item(list, "钱进军").getCommon()));
		assertEquals("1", address("钱进军").get("num6"));
		assertEquals("0", address("AD0002").get("num6"));
		// Ticking AD0002 moves the default back and clears it on 钱进军, so only one default exists
		// at a time.
		row(list, "AD0002").findViewById(R.id.check).performClick();
		waitFor(() -> "1".equals(item(list, "AD0002").getCommon()));
		assertEquals("1", address("AD0002").get("num6"));
		assertEquals("0", address("钱进军").get("num6"));

		row(list, "钱进军").findViewById(R.id.tv_detele).performClick();
		// Delete asks for confirmation first; the request is sent only on the positive button.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> rows(list) == before);
		// Once the list is back to its first size, the record is gone from the server too.
		assertNull(address("钱进军"));
	}
}
