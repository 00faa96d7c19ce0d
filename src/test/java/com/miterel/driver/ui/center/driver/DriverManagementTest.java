/*
 * Drives the driver list, add, detail, choose-car and reset-password screens under Robolectric
 * after CenterSupport.login, and checks both the screens and the records in ServerSupport. The
 * test builds each screen that is started for a result from the intent the shadow recorded, and
 * feeds results back with receiveResult. FleetSession.arrangeDriver seeds a driver account and
 * returns its map. The tests later read that map to see what the server stored, so the map is the
 * live record. The last tests check the rules for binding and for password length and matching.
 */
package com.miterel.driver.ui.center.driver;

import static com.miterel.driver.ui.center.FleetSession.arrangeDriver;
import static com.miterel.driver.ui.center.FleetSession.pickPhoto;
import static com.miterel.driver.ui.center.FleetSession.text;
import static com.miterel.driver.ui.center.FleetSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.ui.center.CenterSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ServerSupport;

/**
 * The business centre's drivers through their screens against the stand-in server, logged in as
 * the trade member of the data file, then the rules that binding and the password rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverManagementTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	/**
	 * Builds a fresh view for row i from the list's own adapter and returns the text of the view
	 * with the given id.
	 */
	private static String row(XListView rows, int i, int id) {
		return ((TextView) rows.getMyBaseAdapter().getView(i, null, rows).findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> driver(String phone) {
		for (Map<String, Object> account : ServerSupport.records("drivers")) {
			Map<String, Object> driver = (Map<String, Object>) account.get("driver");
			if (phone.equals(driver.get("phone"))) {
				return driver;
			}
		}
		return null;
	}

	private static Driver_Details_Activity details(String id, String name) throws Exception {
		final Driver_Details_Activity details = Robolectric.buildActivity(Driver_Details_Activity.class,
				new Intent().putExtra("id", id)).setup().get();
		// The detail loads asynchronously, and waiting for the name means later reads of the
		// screen see the loaded data.
		waitFor(() -> name.equals(text(details, R.id.driver_details_car_name)));
		return details;
	}

	@Test
	public void theListIsFilteredByNameWithTheBoundCar() throws Exception {
		DriverManagementActivity list = Robolectric.buildActivity(DriverManagementActivity.class).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows.getMyBaseAdapter() != null);

		// A partial name is enough: one row matches, and it shows the driver's name, phone and
		// bound plate.
		type(list, R.id.driver_screen_name, "王建");
		list.findViewById(R.id.driver_screen_sure).performClick();
		waitFor(() -> rows.getMyBaseAdapter().getCount() == 1);
		assertEquals("王建国", row(rows, 0, R.id.vehicle_car_name));
		assertEquals("13912345678", row(rows, 0, R.id.vehicle_car_phone));
		assertEquals("苏E12345", row(rows, 0, R.id.vehicle_car_binding));
	}

	@Test
	public void aDriverAddedWithPhotosReadByOcrIsFoundInTheList() throws Exception {
		DriverManagementActivity list = Robolectric.buildActivity(DriverManagementActivity.class).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows.getMyBaseAdapter() != null);
		list.findViewById(R.id.delete).performClick();
		Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;

		final Driver_Amend_Activity add = Robolectric.buildActivity(Driver_Amend_Activity.class, toAdd).setup().get();
		// Each picked photo is read by OCR and fills fields, and the next photo is picked only
		// after the field it fills has arrived.
		pickPhoto(add, R.id.driver_details_driver_front_photo, "idcard_front.png");
		waitFor(() -> "320506199001015678".equals(text(add, R.id.driver_details_identity_card)));
		assertEquals("钱七", text(add, R.id.driver_details_car_name));
		pickPhoto(add, R.id.driver_details_driver_back_photo, "idcard_back.png");
		waitFor(() -> "2035-01-01".equals(text(add, R.id.driver_details_card_enddate)));
		pickPhoto(add, R.id.driver_details_operating_license, "driving_licence.png");
		waitFor(() -> "320506199001015678".equals(text(add, R.id.driver_details_licensenumber)));
		// The portrait fills no field, so its upload is detected by the file count growing by one.
		final int files = ServerSupport.files().size();
		pickPhoto(add, R.id.driver_details_photo, "portrait.png");
		waitFor(() -> ServerSupport.files().size() == files + 1);
		// the screen keeps the photo's code once the upload's reply has reached it
		final java.lang.reflect.Field photocode = Driver_Amend_Activity.class.getDeclaredField("photocode");
		photocode.setAccessible(true);
		waitFor(() -> !"".equals(photocode.get(add)));
		type(add, R.id.driver_details_driver_phone, "13900007777");
		add.findViewById(R.id.driver_amend_submit).performClick();
		waitFor(add::isFinishing);

		// The server record keeps the OCR values, the default password 888888 in str4, and a
		// stored file under each of the four photo fields.
		Map<String, Object> driver = driver("13900007777");
		assertEquals("钱七", driver.get("name"));
		assertEquals("2035-01-01", driver.get("str1"));
		assertEquals("888888", driver.get("str4"));
		for (String photo : new String[] {"str2", "str3", "str7", "str8"}) {
			assertNotNull(photo, ServerSupport.files().get(driver.get(photo)));
		}
		// Delivering RESULT_OK to the list makes it reload, after which the new driver is in the
		// first row.
		shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
		waitFor(() -> "钱七".equals(row(rows, 0, R.id.vehicle_car_name)));
	}

	@Test
	public void aCarBoundInChooseCarShowsInTheDriversDetails() throws Exception {
		Map<String, Object> account = arrangeDriver("DR900001", "孙八", "13900008888", "");
		Driver_Details_Activity details = details("DR900001", "孙八");
		details.findViewById(R.id.driver_details_bind).performClick();
		Intent toChoose = shadowOf(details).getNextStartedActivityForResult().intent;

		ChooseCarActivity choose = Robolectric.buildActivity(ChooseCarActivity.class, toChoose).setup().get();
		ListView cars = (ListView) choose.findViewById(R.id.choose_car);
		// A driver with no car sees the button labelled for binding.
		assertEquals("绑定", text(choose, R.id.choose_car_sure));
		for (int i = 0; i < cars.getAdapter().getCount(); i++) {
			if ("苏E88888".equals(((TextView) cars.getAdapter().getView(i, null, cars).findViewById(R.id.choose_car_name)).getText().toString())) {
				cars.getAdapter().getView(i, null, cars).performClick();
			}
		}
		choose.findViewById(R.id.choose_car_sure).performClick();
		waitFor(choose::isFinishing);
		// The account map is the record itself, so the server's change shows in it directly.
		assertEquals("苏E88888", account.get("car_no"));
		// The chooser's result intent is passed on to the detail, which shows the plate at once.
		shadowOf(details).receiveResult(toChoose, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		assertEquals("苏E88888", text(details, R.id.driver_details_binding));

		// A detail reloaded from the server shows the plate with a leading space, unlike the text
		// set from the result.
		assertEquals(" 苏E88888", text(details("DR900001", "孙八"), R.id.driver_details_binding));
	}

	@Test
	public void chooseCarOpensForACompanyWithoutCars() throws Exception {
		arrangeDriver("DR900005", "王二", "13900004444", "");
		List<Map<String, Object>> cars = ServerSupport.records("cars");
		List<Map<String, Object>> all = new ArrayList<>(cars);
		// Removes every car of C000101 from the live list so the chooser receives an empty list;
		// the finally block puts all of them back in their old order, whatever happens.
		cars.removeIf(car -> "C000101".equals(car.get("cust_no")));
		try {
			Driver_Details_Activity details = details("DR900005", "王二");
			details.findViewById(R.id.driver_details_bind).performClick();
			Intent toChoose = shadowOf(details).getNextStartedActivityForResult().intent;

			ChooseCarActivity choose = Robolectric.buildActivity(ChooseCarActivity.class, toChoose).setup().get();
			// With no cars the chooser still opens, lists nothing and offers binding.
			assertEquals(0, ((ListView) choose.findViewById(R.id.choose_car)).getAdapter().getCount());
			assertEquals("绑定", text(choose, R.id.choose_car_sure));
		} finally {
			cars.clear();
			cars.addAll(all);
		}
	}

	@Test
	public void aResetPasswordIsKeptByTheServer() throws Exception {
		Map<String, Object> account = arrangeDriver("DR900002", "周九", "13900009999", "");
		Driver_Details_Activity details = details("DR900002", "周九");
		details.findViewById(R.id.driver_details_reset).performClick();
		// Reset is started with plain startActivity, not for a result.
		Intent toReset = shadowOf(details).getNextStartedActivity();

		final Driver_ResetPossword_Activity reset = Robolectric.buildActivity(Driver_ResetPossword_Activity.class, toReset).setup().get();
		type(reset, R.id.driver_pssword, "abc12345");
		type(reset, R.id.driver_new_password, "abc12345");
		reset.findViewById(R.id.driver_password_save).performClick();
		waitFor(reset::isFinishing);
		// The new password is stored in str4 of the nested driver map.
		assertEquals("abc12345", ((Map<?, ?>) account.get("driver")).get("str4"));
		assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unbindingInChooseCarUnbindsTheBoundCarNotTheFirstOne() throws Exception {
		Map<String, Object> account = arrangeDriver("DR900003", "吴十", "13900006666", "苏E54321");
		Driver_Details_Activity details = details("DR900003", "吴十");
		details.findViewById(R.id.driver_details_bind).performClick();
		Intent toChoose = shadowOf(details).getNextStartedActivityForResult().intent;

		ChooseCarActivity choose = Robolectric.buildActivity(ChooseCarActivity.class, toChoose).setup().get();
		final ListView cars = (ListView) choose.findViewById(R.id.choose_car);
		assertEquals(1, cars.getAdapter().getCount());
		// A driver with a bound car sees only that car and the unbind label.
		assertEquals("解绑", text(choose, R.id.choose_car_sure));
		cars.getAdapter().getView(0, null, cars).performClick();
		choose.findViewById(R.id.choose_car_sure).performClick();
		// Unbinding clears car_no; the chooser then reloads the full car list and switches back to
		// the bind label.
		waitFor(() -> "".equals(account.get("car_no")));
		waitFor(() -> cars.getAdapter().getCount() > 1);
		assertEquals("绑定", text(choose, R.id.choose_car_sure));
	}

	@Test
	public void aShortOrUnmatchedPasswordIsNotSent() throws Exception {
		Map<String, Object> account = arrangeDriver("DR900004", "郑一", "13900005555", "");
		Driver_ResetPossword_Activity reset = Robolectric.buildActivity(Driver_ResetPossword_Activity.class,
				new Intent().putExtra("dvrid", "DR900004")).setup().get();
		// Five characters fall below the 6 to 12 range, so the first save only shows a toast.
		type(reset, R.id.driver_pssword, "abc12");
		reset.findViewById(R.id.driver_password_save).performClick();
		assertEquals("密码长度范围为6-12", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.driver_pssword, "abc12345");
		type(reset, R.id.driver_new_password, "abc12346");
		reset.findViewById(R.id.driver_password_save).performClick();
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		// After a waitFor whose condition holds at once, the stored password is still 888888, so
		// neither save reached the server.
		waitFor(() -> true);
		assertEquals("888888", ((Map<?, ?>) account.get("driver")).get("str4"));
	}
}
