/*
 * Covers the shipper address book in three steps: adding a shipper through the new-shipper screen,
 * seeing it listed once the book gets that screen's result, and picking it to hand it back. It
 * also covers the refusal of a malformed phone. newSite only fills the form, and each test presses
 * save itself, so the invalid case can show that nothing reaches the server.
 */
package com.miterel.driver.ui.carsource;

import static com.miterel.driver.ui.TradeTestSupport.rows;
import static com.miterel.driver.ui.TradeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.ui.TradeTestSupport;
import com.miterel.driver.view.wheelwidget.WheelView;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest extends TradeTestSupport {

	@Before
	public void logIn() throws Exception {
		// Runs before each test; the regions must be loaded before any wheel opens, because the
		// wheels list them.
		ServerSupport.login();
		TradeTestSupport.loadRegions();
	}

	/** Opens the new-shipper screen from the list's "新建" and fills it, the region picked on the wheels (江苏省 苏州市 虎丘区). */
	private NewSiteActivity newSite(SendMessageActivity list, String phone) {
		// The book starts the new screen rather than creating it, so the started intent is read
		// from the shadow and built into an activity.
		list.findViewById(R.id.lay_xinjian).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		NewSiteActivity n = Robolectric.buildActivity(NewSiteActivity.class, intent).setup().get();
		n.findViewById(R.id.lay_place).performClick();
		// The wheels live in a popup window, found as the application's latest popup.
		View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) wheels.findViewById(R.id.pop_province)).setCurrentItem(3);
		((WheelView) wheels.findViewById(R.id.pop_city)).setCurrentItem(3);
		((WheelView) wheels.findViewById(R.id.pop_county)).setCurrentItem(1);
		// Confirming copies the three picked names into the place field.
		wheels.findViewById(R.id.pop_sure).performClick();
		((EditText) n.findViewById(R.id.edt_address)).setText("工业园区星湖街88号");
		((EditText) n.findViewById(R.id.edt_phone)).setText(phone);
		((EditText) n.findViewById(R.id.edt_people)).setText("周伟");
		((EditText) n.findViewById(R.id.edt_danwei)).setText("苏州金桥贸易有限公司");
		((EditText) n.findViewById(R.id.edt_credit_code)).setText("91320505MA1XXXXX2C");
		return n;
	}

	/** A new shipper address is saved, the book lists it after the new screen returns, and tapping it hands it back. */
	@Test
	public void addedAddressIsListedAndPicked() throws Exception {
		final SendMessageActivity list = Robolectric.buildActivity(SendMessageActivity.class).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.lv_send);
		waitFor(() -> rows(rows) > 0);
		final int before = rows(rows);

		final NewSiteActivity n = newSite(list, "13800001234");
		// The place text is the province, city and county names joined with nothing in between.
		assertEquals("江苏省苏州市虎丘区", ((TextView) n.findViewById(R.id.tv_place)).getText().toString());
		n.findViewById(R.id.tv_save).performClick();
		waitFor(n::isFinishing);
		assertEquals("保存成功", toast());
		// The new screen finishes with result code 100, the code the book is later handed.
		assertEquals(100, shadowOf(n).getResultCode());
		Map<String, Object> saved = null;
		// The loop keeps the last record of that linkman in the server's list.
		for (Map<String, Object> r : ServerSupport.records("lading_addrs")) {
			if ("周伟".equals(r.get("linkman"))) {
				saved = r;
			}
		}
		// County code 320505 shows that the county picked on the wheels reached the server; num2
		// is checked as "2" for an address saved from this screen.
		assertEquals("320505", saved.get("county_no"));
		assertEquals("2", saved.get("num2"));

		// The intent only carries the request; the book reacts to result code 100 and reloads.
		shadowOf(list).receiveResult(new Intent(list, NewSiteActivity.class), 100, null);
		waitFor(() -> rows(rows) == before + 1);
		int at = 0;
		// Finds the new row by name; if the name were missing, the loop would run past the end and
		// throw.
		while (!"周伟".equals(((AddressInfo) rows.getItemAtPosition(at)).getName())) {
			at++;
		}
		// A tap finishes the book with code 11, returning the chosen AddressInfo as the
		// serializable extra addressInfo.
		rows.performItemClick(null, at, 0);
		assertEquals(11, shadowOf(list).getResultCode());
		AddressInfo picked = (AddressInfo) shadowOf(list).getResultIntent().getSerializableExtra("addressInfo");
		assertEquals("13800001234", picked.getPhone());
		assertEquals("苏州市", picked.getCityName());
	}

	/** A phone in no known form is refused before any request. */
	@Test
	public void wrongPhoneIsRefused() throws Exception {
		final SendMessageActivity list = Robolectric.buildActivity(SendMessageActivity.class).setup().get();
		final int before = ServerSupport.records("lading_addrs").size();
		NewSiteActivity n = newSite(list, "12345");
		n.findViewById(R.id.tv_save).performClick();
		// The toast is checked at once, with no wait, because validation happens before any
		// request.
		assertEquals("发货人电话输入有误，请重新输入！", toast());
		// The record count is unchanged, so no save was sent.
		assertEquals(before, ServerSupport.records("lading_addrs").size());
	}
}
