/*
 * Checks the carrier's negotiation list in NegotationManageActivity against records added to the
 * server's shared discusses list. Each test logs in, adds negotiations built by discuss, and opens
 * the screen with tstc_ind "2". It then waits until the wanted rows are in the adapter and reads
 * them through rows and index. The second and third tests remove their records in finally, so
 * later tests see the list as before.
 */
package com.miterel.driver.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.ServerSupport.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class NegotationManageActivityTest {

	/**
	 * Unwraps the header wrapper to reach the row adapter; it returns null while the list or its
	 * adapter is not set yet, so a waitFor can poll it before loading finishes.
	 */
	private static ListAdapter rows(ListView list) {
		return list == null || list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void theCarrierSeesTheNegotiationsWaitingForItsAnswer() throws Exception {
		ServerSupport.login();
		// A shipper's negotiation that waits for this member, the carrier, to answer.
		ServerSupport.records("discusses").add(discuss("4901", "8000"));

		// tstc_ind "2" opens the list of negotiations waiting for the carrier.
		NegotationManageActivity screen = Robolectric.buildActivity(NegotationManageActivity.class,
				new Intent().putExtra("tstc_ind", "2")).setup().get();
		// Waits for both an adapter and at least one row, since the adapter can exist while still
		// empty.
		waitFor("the negotiations", () -> rows(screen.findViewById(R.id.xlistview)) != null
				&& rows(screen.findViewById(R.id.xlistview)).getCount() > 0);
		ListAdapter rows = rows(screen.findViewById(R.id.xlistview));
		List<String> shown = new ArrayList<>();
		// Every row shown must be in the waiting-for-carrier state, and the added negotiation must
		// be among them.
		for (int i = 0; i < rows.getCount(); i++) {
			ManagerInfo row = (ManagerInfo) rows.getItem(i);
			assertEquals("待承运方回复", row.getState());
			shown.add(row.getId());
		}
		assertTrue(shown.contains("4901"));
	}

	/** A negotiation with no price yet shows no price, also in a row view that showed another one's. */
	@Test
	public void aNegotiationWithoutAPriceShowsNone() throws Exception {
		ServerSupport.login();
		List<Map<String, Object>> discusses = ServerSupport.records("discusses");
		Map<String, Object> priced = discuss("4902", "8000");
		// A null price leaves num2 out of the record entirely.
		Map<String, Object> unpriced = discuss("4903", null);
		discusses.add(priced);
		discusses.add(unpriced);
		try {
			NegotationManageActivity screen = Robolectric.buildActivity(NegotationManageActivity.class,
					new Intent().putExtra("tstc_ind", "2")).setup().get();
			final ListView list = screen.findViewById(R.id.xlistview);
			waitFor("the negotiations", () -> index(rows(list), "4903") >= 0);
			ListAdapter rows = rows(list);
			// The priced row is bound first into a new view; its num2 of 8000 shows as 80.00, a
			// factor of 100.
			View row = rows.getView(index(rows, "4902"), null, list);
			assertEquals("80.00", ((TextView) row.findViewById(R.id.item_negotation_price)).getText().toString());
			// The unpriced row is bound into the view just used for the priced one, as a recycled
			// list row would be, so its price must be cleared rather than left as 80.00.
			row = rows.getView(index(rows, "4903"), row, list);
			assertEquals("", ((TextView) row.findViewById(R.id.item_negotation_price)).getText().toString());
		} finally {
			discusses.remove(priced);
			discusses.remove(unpriced);
		}
	}

	/**
	 * Builds a negotiation in status "1" between client C000201 and carrier C000101, from Jiangsu
	 * to Shanghai; no num2 key is put when the price is null.
	 */
	private static Map<String, Object> discuss(String id, String price) {
		Map<String, Object> discuss = new LinkedHashMap<>();
		discuss.put("discussid", id);
		discuss.put("client_no", "C000201");
		discuss.put("carry_no", "C000101");
		discuss.put("status", "1");
		discuss.put("goodsName", "冷轧板");
		discuss.put("provinceStN", "江苏省");
		discuss.put("cityStName", "苏州市");
		discuss.put("provinceReN", "上海市");
		discuss.put("cityReName", "上海市");
		discuss.put("weight", "20");
		discuss.put("weightUnitValue", "吨");
		if (price != null) {
			discuss.put("num2", price);
		}
		return discuss;
	}

	@Test
	public void aTickKeptWhenTheRowIsShownAgainCancelsItsNegotiation() throws Exception {
		ServerSupport.login();
		final Map<String, Object> ticked = discuss("4904", "8000");
		ServerSupport.records("discusses").add(ticked);
		try {
			NegotationManageActivity screen = Robolectric.buildActivity(NegotationManageActivity.class,
					new Intent().putExtra("tstc_ind", "2")).setup().get();
			final ListView list = screen.findViewById(R.id.xlistview);
			waitFor("the negotiations", () -> index(rows(list), "4904") >= 0);
			ListAdapter rows = rows(list);
			// Binds every row once into a fresh view, as the list first shows it.
			View[] shown = new View[rows.getCount()];
			for (int i = 0; i < shown.length; i++) {
				shown[i] = rows.getView(i, null, list);
			}
			((CheckBox) shown[index(rows, "4904")].findViewById(R.id.item_negotation_select)).setChecked(true);
			// Rebinds each row into its own view; the tick must survive this rebinding for the
			// cancel to include 4904.
			for (int i = 0; i < shown.length; i++) {
				rows.getView(i, shown[i], list);// scrolled off and back
			}
			screen.findViewById(R.id.negotiation_cancle).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The server changes the same map that was added, so the test polls its status until
			// the cancel sets it to "-1".
			waitFor("the cancel", () -> "-1".equals(ticked.get("status")));
		} finally {
			ServerSupport.records("discusses").remove(ticked);
		}
	}

	/**
	 * A linear search by id that returns -1 when the adapter is null or has no such row, which
	 * lets waitFor poll before loading finishes.
	 */
	private static int index(ListAdapter rows, String id) {
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			if (id.equals(((ManagerInfo) rows.getItem(i)).getId())) {
				return i;
			}
		}
		return -1;
	}
}
