/*
 * Publishes a capacity price with a start and an end address, then finds it in the capacity list.
 * Each address is picked on the address screen the form opens. The wheels are set by looking up
 * the wanted province, city and county in the app's region list, and the screen's result intent is
 * handed back to the form. After submit and confirm, the server holds the entry in transits with
 * status "1" for client C000101. The success dialog's yes leads to the list, whose first row shows
 * the new street and price.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.click;
import static com.miterel.driver.ui.center.CenterSupport.confirm;
import static com.miterel.driver.ui.center.CenterSupport.row;
import static com.miterel.driver.ui.center.CenterSupport.rows;
import static com.miterel.driver.ui.center.CenterSupport.text;
import static com.miterel.driver.ui.center.CenterSupport.type;
import static org.junit.Assert.assertEquals;
import static standin.ServerSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.miterel.driver.R;
import com.miterel.driver.bussiness.DAQByHttp;
import com.miterel.driver.view.wheelwidget.WheelView;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.ServerSupport;

/** Capacity: publish a price with its two addresses, and find it in the capacity list. */
@RunWith(RobolectricTestRunner.class)
public class CapacityTest {

	/**
	 * Runs before each test: logs in with device-like spinners, then loads the regions.
	 */
	@Before
	public void login() throws Exception {
		CenterSupport.login();
		// the regions that the app loads at its start, which the address wheels show
		new DAQByHttp(Robolectric.buildActivity(Activity.class).setup().get()).getProCity();
	}

	@Test
	public void publishedPriceIsListedUnderListedCapacity() throws Exception {
		final PushPriceActivity push = Robolectric.buildActivity(PushPriceActivity.class).setup().get();
		final Spinner source = (Spinner) push.findViewById(R.id.sp_source);
		// The source spinner is filled by a request, and the form is used only once it has
		// entries.
		waitFor(() -> source.getAdapter() != null && source.getAdapter().getCount() > 0);
		// Start address 江苏省 苏州市 虎丘区 with street 狮山路8号; the street later identifies the saved
		// record.
		address(push, R.id.lay_start, 11, "320000", "江苏省", "320500", "苏州市", "320505", "虎丘区", "狮山路8号");
		address(push, R.id.lay_end, 12, "440000", "广东省", "440300", "深圳市", "440305", "南山区", "科技园8号");
		type(push, R.id.edt_weights, "30");
		type(push, R.id.edt_price, "4500");
		type(push, R.id.edt_pricedan, "160");
		Calendar next = Calendar.getInstance();
		next.add(Calendar.DATE, 30);
		// Writes the date 30 days ahead as year-month-day with no padding; Calendar.MONTH counts
		// from 0, hence the +1.
		type(push, R.id.tv_time, next.get(Calendar.YEAR) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + next.get(Calendar.DATE));
		click(push, R.id.tv_tijiao);
		confirm();
		// Waits for both the record and the success dialog with its yes view.
		waitFor(() -> published() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes) != null);
		Map<String, Object> t = published();
		assertEquals("1", t.get("status"));
		assertEquals("C000101", t.get("client_id"));

		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
		final CenterYunActivity list = CenterSupport.next(push, CenterYunActivity.class);
		final ListView yun = (ListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows(yun) > 0);
		// The start text carries the region before the street; removing everything up to the last
		// space leaves the street.
		assertEquals("狮山路8号", text(row(yun, 0), R.id.item_negotation_start).replaceAll(".* ", ""));
		// Keeps only digits and dots, so the price 4500 must show as 4500.00.
		assertEquals("4500.00", text(row(yun, 0), R.id.price1).replaceAll("[^0-9.]", ""));
	}

	/** Picks the address through the address screen that the form opens, and hands its result back. */
	private static void address(Activity push, int opener, int request, String pro, String proName, String city,
			String cityName, String county, String countyName, String street) throws Exception {
		// The address screen is a started activity, taken up with next.
		click(push, opener);
		PushNewSiteActivity site = CenterSupport.next(push, PushNewSiteActivity.class);
		click(site, R.id.lay_place);
		View wheels = Shadows.shadowOf(site.getApplication()).getLatestPopupWindow().getContentView();
		// the wheels list the regions of the app's region list, in its order
		List<ProvinceModel> provinces = ((BaseApplication) site.getApplication()).getDataList();
		// Positions come from the app's own region list rather than fixed numbers, so the picks
		// follow the data's order.
		ProvinceModel p = provinces.get(index(provinces, proName));
		((WheelView) wheels.findViewById(R.id.pop_province)).setCurrentItem(provinces.indexOf(p));
		CityModel c = p.getCityList().get(index(p.getCityList(), cityName));
		((WheelView) wheels.findViewById(R.id.pop_city)).setCurrentItem(p.getCityList().indexOf(c));
		((WheelView) wheels.findViewById(R.id.pop_county)).setCurrentItem(index(c.getDistrictList(), countyName));
		wheels.findViewById(R.id.pop_sure).performClick();
		// The place shows the three names joined before the street is typed.
		assertEquals(proName + cityName + countyName, text(site.getWindow().getDecorView(), R.id.tv_place));
		type(site, R.id.edt_address, street);
		click(site, R.id.tv_save);
		// Saving finishes the screen with code 121 and an intent carrying the address.
		Intent result = Shadows.shadowOf(site).getResultIntent();
		assertEquals(121, Shadows.shadowOf(site).getResultCode());
		// The form's result handler gets that address under code 121.
		Shadows.shadowOf(push).receiveResult(new Intent(push, PushNewSiteActivity.class), 121, result);
	}

	/** The index of the region of that name (provinces, cities and districts all have getName). */
	private static int index(List<?> regions, String name) throws Exception {
		for (int i = 0; i < regions.size(); i++) {
			// Calls getName by reflection, so one lookup serves province, city and district lists
			// alike.
			if (name.equals(regions.get(i).getClass().getMethod("getName").invoke(regions.get(i)))) {
				return i;
			}
		}
		// A missing name fails with that name rather than returning -1 as a wheel position.
		throw new AssertionError("no " + name);
	}

	private static Map<String, Object> published() {
		for (Map<String, Object> t : ServerSupport.records("transits")) {
			// The street 狮山路8号 matches this test's start address.
			if ("狮山路8号".equals(t.get("addr_st"))) {
				return t;
			}
		}
		return null;
	}
}
