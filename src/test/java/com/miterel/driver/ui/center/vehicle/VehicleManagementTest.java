/*
 * Drives the vehicle list, add and edit, and detail screens under Robolectric after
 * CenterSupport.login, and checks both the screens and the cars records in ServerSupport. The test
 * builds each screen that is started for a result from the intent the shadow recorded. A RESULT_OK
 * fed back makes the list or the detail reload. Photo picks go through FleetSession.pickPhoto, and
 * the recognised text fills the form's fields. The last tests check the plate, load and photo
 * rules and the replies to an unreadable photo and to a plate that is already taken.
 */
package com.miterel.driver.ui.center.vehicle;

import static com.miterel.driver.ui.center.FleetSession.pickPhoto;
import static com.miterel.driver.ui.center.FleetSession.text;
import static com.miterel.driver.ui.center.FleetSession.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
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

import java.util.LinkedHashMap;
import java.util.Map;

import standin.ServerSupport;

/**
 * The business centre's vehicles through their screens against the stand-in server, logged in as
 * the trade member of the data file, then the rules that adding a vehicle rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleManagementTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	/**
	 * Builds a fresh view for row i from the list's adapter and returns the text of the view with
	 * the given id.
	 */
	private static String row(XListView rows, int i, int id) {
		return ((TextView) rows.getMyBaseAdapter().getView(i, null, rows).findViewById(id)).getText().toString();
	}

	/**
	 * Returns the cars record whose carNo equals the plate, or null.
	 */
	private static Map<String, Object> car(String carNo) {
		for (Map<String, Object> car : ServerSupport.records("cars")) {
			if (carNo.equals(car.get("carNo"))) {
				return car;
			}
		}
		return null;
	}

	@Test
	public void theListIsFilteredInTheDrawer() throws Exception {
		VehicleManagementActivity list = Robolectric.buildActivity(VehicleManagementActivity.class).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.xlistview);
		// Waits for at least five rows so that the filter has something to narrow down.
		waitFor(() -> rows.getMyBaseAdapter() != null && rows.getMyBaseAdapter().getCount() >= 5);

		assertEquals(View.VISIBLE, list.findViewById(R.id.screen).getVisibility());
		list.findViewById(R.id.screen).performClick();
		type(list, R.id.vehicle_screen_car, "苏E");
		((Spinner) list.findViewById(R.id.vehicle_screen_status)).setSelection(2);
		shadowOf(list.getMainLooper()).idle();
		list.findViewById(R.id.vehicle_screen_sure).performClick();
		waitFor(() -> rows.getMyBaseAdapter().getCount() == 1);
		// Only one car matches both the plate prefix and the status.
		assertEquals("苏E99999", row(rows, 0, R.id.vehicle_car_number));
	}

	@Test
	public void aVehicleAddedWithItsLicencePhotoIsFoundInTheList() throws Exception {
		VehicleManagementActivity list = Robolectric.buildActivity(VehicleManagementActivity.class).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows.getMyBaseAdapter() != null);
		list.findViewById(R.id.delete).performClick();
		Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;

		final Vehicle_Amend_Activity add = Robolectric.buildActivity(Vehicle_Amend_Activity.class, toAdd).setup().get();
		pickPhoto(add, R.id.vehicle_details_driving_license, "vehicle_licence.png");
		// The licence photo is read by OCR, which fills the plate and the VIN.
		waitFor(() -> "苏E70001".equals(text(add, R.id.vehicle_details_car_number)));
		assertEquals("LGWEF4A50JF070001", text(add, R.id.vehicle_details_vin));
		type(add, R.id.vehicle_details_dead_weight_number, "28.5");
		add.findViewById(R.id.vehicle_amend_submit).performClick();
		waitFor(add::isFinishing);

		Map<String, Object> car = car("苏E70001");
		// The load is stored as the typed text, and str1 holds the key of the uploaded licence
		// photo in ServerSupport.files().
		assertEquals("28.5", car.get("load"));
		assertNotNull(ServerSupport.files().get(car.get("str1")));
		shadowOf(list).receiveResult(toAdd, Activity.RESULT_OK, null);
		waitFor(() -> "苏E70001".equals(row(rows, 0, R.id.vehicle_car_number)));
	}

	@Test
	public void anEditedLoadShowsInTheDetails() throws Exception {
		Intent intent = new Intent().putExtra("id", "CAR000104");
		final Vehicle_Details_Activity details = Robolectric.buildActivity(Vehicle_Details_Activity.class, intent).setup().get();
		waitFor(() -> "苏E88888".equals(text(details, R.id.vehicle_details_car_number)));
		details.findViewById(R.id.vehicle_details_amend).performClick();
		Intent toEdit = shadowOf(details).getNextStartedActivityForResult().intent;

		final Vehicle_Amend_Activity edit = Robolectric.buildActivity(Vehicle_Amend_Activity.class, toEdit).setup().get();
		// On edit the plate field is disabled, so only the other fields can change.
		assertFalse(edit.findViewById(R.id.vehicle_details_car_number).isEnabled());
		assertEquals("32", text(edit, R.id.vehicle_details_dead_weight_number));
		type(edit, R.id.vehicle_details_dead_weight_number, "35");
		edit.findViewById(R.id.vehicle_amend_submit).performClick();
		waitFor(edit::isFinishing);

		assertEquals("35", car("苏E88888").get("load"));
		shadowOf(details).receiveResult(toEdit, Activity.RESULT_OK, null);
		// After the result the detail reloads and shows the load with a unit suffix.
		waitFor(() -> "35吨".equals(text(details, R.id.vehicle_details_dead_weight)));
	}

	@Test
	public void theListLoadsItsNextPageUntilAllRowsAreShown() throws Exception {
		// Adds six cars for C000101, each created a day after the one before, so the member has
		// more cars than one page holds.
		for (int i = 1; i <= 6; i++) {
			Map<String, Object> car = new LinkedHashMap<>();
			car.put("id", "CAR90000" + i);
			car.put("carNo", "浙A1000" + i);
			car.put("status", "1");
			car.put("num3", "1");
			car.put("cust_no", "C000101");
			car.put("createrTime", "2023-01-0" + i + " 09:00:00");
			ServerSupport.records("cars").add(car);
		}
		// Counts all of the member's cars, seeded ones included, as the number of rows the list
		// must reach.
		int total = 0;
		for (Map<String, Object> car : ServerSupport.records("cars")) {
			total += "C000101".equals(car.get("cust_no")) ? 1 : 0;
		}
		final VehicleManagementActivity list = Robolectric.buildActivity(VehicleManagementActivity.class).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows.getMyBaseAdapter() != null);
		// The first load fills exactly one page of pageSize rows, and onLoadMore then fetches the
		// rest.
		assertEquals(list.pageSize, rows.getMyBaseAdapter().getCount());
		list.onLoadMore();
		final int all = total;
		waitFor(() -> rows.getMyBaseAdapter().getCount() == all);
		// The last row is the first car added, which has the earliest creation time of the six.
		assertEquals("浙A10001", row(rows, all - 1, R.id.vehicle_car_number));
	}

	@Test
	public void aVehicleIsNotSentWithABadPlateLoadOrWithoutItsLicencePhoto() throws Exception {
		Vehicle_Amend_Activity add = Robolectric.buildActivity(Vehicle_Amend_Activity.class).setup().get();
		int cars = ServerSupport.records("cars").size();
		// A plate without its leading province character is rejected before the load is checked.
		type(add, R.id.vehicle_details_car_number, "E70002");
		add.findViewById(R.id.vehicle_amend_submit).performClick();
		assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
		type(add, R.id.vehicle_details_car_number, "苏E70002");
		type(add, R.id.vehicle_details_dead_weight_number, "0");
		add.findViewById(R.id.vehicle_amend_submit).performClick();
		// 0 falls below the 0.01 to 999.999 load range.
		assertEquals("载重量0.01-999.999", ShadowToast.getTextOfLatestToast());
		type(add, R.id.vehicle_details_dead_weight_number, "10");
		add.findViewById(R.id.vehicle_amend_submit).performClick();
		assertEquals("请上传行驶证照片", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		// The car count is unchanged, so none of the three rejected submits created a record.
		assertEquals(cars, ServerSupport.records("cars").size());
	}

	@Test
	public void anUnreadablePhotoAndATakenPlateAreReportedAndTheScreenStays() throws Exception {
		final Vehicle_Amend_Activity add = Robolectric.buildActivity(Vehicle_Amend_Activity.class).setup().get();
		type(add, R.id.vehicle_details_car_number, "苏E12345");
		// A portrait gives the OCR nothing to read, so the failure toast shows and the typed plate
		// is kept.
		pickPhoto(add, R.id.vehicle_details_driving_license, "portrait.png");
		waitFor(() -> "未能识别证件信息".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("苏E12345", text(add, R.id.vehicle_details_car_number));

		int cars = ServerSupport.records("cars").size();
		type(add, R.id.vehicle_details_dead_weight_number, "10");
		add.findViewById(R.id.vehicle_amend_submit).performClick();
		// The plate already belongs to an existing car, so the server refuses it; the screen stays
		// open and no car is added.
		waitFor(() -> "车牌号已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		assertEquals(cars, ServerSupport.records("cars").size());
	}
}
