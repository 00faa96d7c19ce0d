/*
 * Tests the vehicle-source detail screen's carriage request. One test follows the request from the
 * main screen's hall, filtered by owner, through the detail form and both address books to the
 * discussion record that the server stores. The other checks the refusals the screen gives before
 * any request: no login, and the member's own source. fromHall yields the intent that a hall row
 * sends, which the test then builds the detail screen from; pickAddress runs an address book as a
 * separate activity and hands its result back to the detail screen. Each step waits through
 * ServerSupport.waitFor for data loaded from the server.
 */
package com.miterel.driver.ui.carsource;

import static com.miterel.driver.ui.TradeTestSupport.rows;
import static com.miterel.driver.ui.TradeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.ui.MainActivity;
import com.miterel.driver.ui.TradeTestSupport;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

import standin.ServerSupport;

/**
 * Through TradeTestSupport each test starts and ends logged out, and the server lists it changes,
 * discusses among them, are put back afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class CarDetailActivityTest extends TradeTestSupport {

	/** The vehicle-source hall's row for the order, found through its filter by owner; returns the detail intent that a tap sends. */
	private static Intent fromHall(String owner) throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioButton) main.findViewById(R.id.main_novigation_radio2)).performClick();
		// The vehicle tab's list is created on the tab switch, so the wait checks that it exists
		// before counting rows.
		waitFor(() -> main.findViewById(R.id.lv_car) != null && rows((ListView) main.findViewById(R.id.lv_car)) > 0);
		final ListView list = (ListView) main.findViewById(R.id.lv_car);
		// Before filtering, the hall lists every transit of status 1.
		assertEquals(TradeTestSupport.records("transits", r -> "1".equals(r.get("status"))).size(), rows(list));
		// The filter opens as a popup; the owner goes into its client-name field, and the list
		// must shrink to exactly one row.
		main.findViewById(R.id.img_screen).performClick();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) panel.findViewById(R.id.edt_clientName)).setText(owner);
		panel.findViewById(R.id.tv_sure).performClick();
		waitFor(() -> rows(list) == 1);
		// The intent that the tap starts is returned, not run, so the caller can log in first and
		// build the screen from it.
		list.performItemClick(null, 1, 0);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Picks the address book's row of this address and hands its result to the screen that asked for it. */
	private static void pickAddress(CarDetailActivity d, int button, Class<? extends android.app.Activity> book, String id) throws Exception {
		d.findViewById(button).performClick();
		Intent ask = shadowOf(d).getNextStartedActivity();
		assertEquals(book.getName(), ask.getComponent().getClassName());
		final android.app.Activity b = Robolectric.buildActivity(book, ask).setup().get();
		// SendMessageActivity's list is lv_send and CollectMessageActivity's is xlistview.
		final ListView list = (ListView) b.findViewById(book == SendMessageActivity.class ? R.id.lv_send : R.id.xlistview);
		waitFor(() -> rows(list) > 0);
		int at = 0;
		// The scan has no bound, so the id must be in the book's list.
		while (!id.equals(((AddressInfo) list.getItemAtPosition(at)).getId())) {
			at++;
		}
		list.performItemClick(null, at, 0);
		// The book's result code and intent are delivered as the answer to the detail screen's
		// request.
		shadowOf(d).receiveResult(ask, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
	}

	/** A carriage request from a fresh start: the goods picked from the lists that the trade main screen loaded, the shipper and receiver from the address books, price and terms; the server keeps it as a discussion with the carrier. */
	@Test
	public void carriageRequestReachesTheServer() throws Exception {
		// Filtering on this owner leaves the single source T0001.
		Intent intent = fromHall("常州");
		assertEquals("T0001", intent.getStringExtra("order_id"));
		// The hall is browsed logged out; the login comes only before the detail screen is built.
		ServerSupport.login();
		final CarDetailActivity a = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
		waitFor(() -> a.findViewById(R.id.edt_edt_weight) != null);
		assertEquals("CY20260001", ((TextView) a.findViewById(R.id.tv_bianhao)).getText().toString());
		((EditText) a.findViewById(R.id.edt_edt_weight)).setText("20");
		final Spinner names = (Spinner) a.findViewById(R.id.sp_pingming);
		// The name spinner fills asynchronously; waiting for at least two entries makes selection
		// 1 valid.
		waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() > 1);
		names.setSelection(1);
		((Spinner) a.findViewById(R.id.sp_type)).setSelection(1);
		((Spinner) a.findViewById(R.id.sp_danwei)).setSelection(2);
		// Runs the spinners' selection callbacks before the next tab is opened.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();

		((RadioButton) a.findViewById(R.id.transport_info_rb)).setChecked(true);
		// The address buttons exist only after the transport tab is shown.
		waitFor(() -> a.findViewById(R.id.add_message_send) != null);
		pickAddress(a, R.id.add_message_send, SendMessageActivity.class, "AD0001");
		pickAddress(a, R.id.add_message_post, CollectMessageActivity.class, "AD0002");
		// The receiver's name filled in from address AD0002.
		assertEquals("赵强", ((TextView) a.findViewById(R.id.transport_people_re)).getText().toString());

		((RadioButton) a.findViewById(R.id.other_info_rb)).setChecked(true);
		waitFor(() -> a.findViewById(R.id.edt_yunjia) != null);
		((Spinner) a.findViewById(R.id.sp_jiaoshou)).setSelection(1);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		((EditText) a.findViewById(R.id.edt_yunjia)).setText("150");
		((EditText) a.findViewById(R.id.edt_buchong)).setText("需要篷布");
		((EditText) a.findViewById(R.id.edt_managementcost)).setText("0");
		((EditText) a.findViewById(R.id.edt_pounds)).setText("0");

		a.findViewById(R.id.tv_yun).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Confirms the dialog that the carriage button opened; the screen finishes once the server
		// accepts.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(a::isFinishing);
		assertEquals("托运成功，请等待承运方确认", toast());
		List<Map<String, Object>> requests = ServerSupport.records("discusses");
		// The newest discussion is the request just sent; restoreRecords removes it after the
		// test.
		Map<String, Object> r = requests.get(requests.size() - 1);
		assertEquals("T0001", r.get("orderId"));
		assertEquals("C000101", r.get("client_no"));
		assertEquals("C000301", r.get("carry_no"));
		assertEquals("20", r.get("weight"));
		assertEquals("热轧卷板", r.get("goodsName"));
		assertEquals("2", r.get("goodsType"));
		assertEquals("6", r.get("weightUnit"));
		assertEquals("江苏省", r.get("provinceStN"));
		assertEquals("济南市", r.get("cityReName"));
		assertEquals("需要篷布", r.get("remark"));
	}

	/** Without a login the carriage button opens the login screen; a member may not carry his own source. */
	@Test
	public void carriageRulesBeforeTheServer() throws Exception {
		// Built directly with source T0004, without the hall.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("order_id", "T0004");
		final CarDetailActivity a = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
		waitFor(() -> a.findViewById(R.id.edt_edt_weight) != null);
		a.findViewById(R.id.tv_yun).performClick();
		// Logged out, the carriage button starts the member login instead of sending anything.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		ServerSupport.login();
		a.findViewById(R.id.tv_yun).performClick();
		// Once logged in, the toast is read right after the click without waiting: the screen
		// itself refuses T0004 as the member's own source.
		assertEquals("不能承运自己的信息", toast());
	}
}
