/*
 * Shows ScreenDialog's province, city and county wheels on a plain Activity and moves them with
 * simulated finger drags. The province list is built in memory: Beijing with one city, and
 * Shandong with two cities of two districts each. Each wheel is measured and laid out by hand so
 * that drag distances and centre lookups use real pixel sizes. The test checks that changing a
 * wheel refills the wheels below it, and that the sure button reports the joined names and the
 * three ids.
 */
package com.miterel.driver.view.wheelwidget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.view.ScreenDialog;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.DistrictModel;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WheelViewTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The province picker: moving a wheel refills the wheels below it, and sure reports the choice. */
	@Test
	public void screenDialogPicksByScrollingTheWheels() {
		List<ProvinceModel> provinces = Arrays.asList(
				province("11", "北京", city("1101", "北京市", "110101", "东城区", "110102", "西城区")),
				province("37", "山东", city("3701", "济南市", "370102", "历下区", "370103", "市中区"),
						city("3702", "青岛市", "370202", "市南区", "370203", "市北区")));
		ScreenDialog dialog = new ScreenDialog(activity, provinces);
		// The anonymous listener can only write to a final holder, so the four reported values go
		// into an array.
		final String[] picked = new String[4];
		dialog.setpop(new ScreenDialog.popsure() {
			@Override
			public void popSure(String result, String idPro, String idCity, String idCounty) {
				picked[0] = result;
				picked[1] = idPro;
				picked[2] = idCity;
				picked[3] = idCounty;
			}
		});
		// The wheels are looked up only after show(), once the dialog's layout has been inflated.
		dialog.show();
		WheelView province = (WheelView) dialog.findViewById(R.id.pop_province);
		WheelView city = (WheelView) dialog.findViewById(R.id.pop_city);
		WheelView county = (WheelView) dialog.findViewById(R.id.pop_county);

		// Dragging up one item moves the province wheel from index 0 (Beijing) to 1 (Shandong);
		// the city wheel is refilled and centres on Shandong's first city.
		drag(province, -1);
		assertEquals(1, province.getCurrentItem());
		assertEquals("济南市", centreText(city));
		drag(city, -1);
		// After the city moves to Qingdao, the county wheel holds that city's two districts, and
		// one item up lands on index 1.
		drag(county, -1);
		assertEquals("青岛市", centreText(city));
		assertEquals("市北区", centreText(county));

		dialog.findViewById(R.id.pop_sure).performClick();
		assertEquals("山东青岛市市北区", picked[0]);
		assertEquals(Arrays.asList("37", "3702", "370203"), Arrays.asList(picked[1], picked[2], picked[3]));
	}

	/**
	 * The width is fixed at 300 and the height is left unspecified, so the wheel picks its own
	 * height; the drag and centre lookup need these sizes.
	 */
	private static void layout(View wheel) {
		wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
	}

	/** Drags a finger over the wheel by the given number of item heights (negative is up). */
	private static void drag(WheelView wheel, float items) {
		layout(wheel);
		// This assumes five items are visible. For example, a height of 250 gives items of 50, so
		// a drag of -1 moves the finger from y 125 to 75.
		float itemHeight = wheel.getMeasuredHeight() / 5f;
		long time = SystemClock.uptimeMillis();
		float y = wheel.getMeasuredHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 150, y, 0));
		// The finger moves in ten even steps one millisecond apart, then lifts at the end point; x
		// stays at 150, the middle of the 300-pixel width.
		for (int step = 1; step <= 10; step++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + step, MotionEvent.ACTION_MOVE,
					150, y + items * itemHeight * step / 10, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 11, MotionEvent.ACTION_UP, 150,
				y + items * itemHeight, 0));
		// Laying out again places the children for the new current item before anyone reads them.
		layout(wheel);
	}

	private static String centreText(WheelView wheel) {
		layout(wheel);
		int centre = wheel.getHeight() / 2;
		for (int i = 0; i < wheel.getChildCount(); i++) {
			View child = wheel.getChildAt(i);
			// The child whose top-to-bottom span contains the vertical centre is the selected one;
			// null is returned if no child covers it.
			if (child.getTop() <= centre && centre < child.getBottom()) {
				return ((TextView) child.findViewById(R.id.tempValue)).getText().toString();
			}
		}
		return null;
	}

	private static ProvinceModel province(String id, String name, CityModel... cities) {
		ProvinceModel province = new ProvinceModel();
		province.setPro_id(id);
		province.setName(name);
		province.setCityList(Arrays.asList(cities));
		return province;
	}

	/**
	 * Districts come in id-then-name pairs, so an odd number of strings throws at districts[i +
	 * 1].
	 */
	private static CityModel city(String id, String name, String... districts) {
		CityModel city = new CityModel();
		city.setCity_id(id);
		city.setName(name);
		List<DistrictModel> list = new ArrayList<DistrictModel>();
		for (int i = 0; i < districts.length; i += 2) {
			DistrictModel district = new DistrictModel();
			district.setDistrict_id(districts[i]);
			district.setName(districts[i + 1]);
			list.add(district);
		}
		city.setDistrictList(list);
		return city;
	}
}
