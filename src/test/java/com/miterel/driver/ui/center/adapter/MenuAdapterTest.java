/*
 * Builds one MenuInfo with a drawable, a name and a badge count, binds it through
 * MenuAdapter.getView and checks that the row's two text views show the name and the badge.
 */
package com.miterel.driver.ui.center.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.ui.center.entity.MenuInfo;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {

	@Test
	public void aMenuEntryShowsItsNameAndItsBadge() throws Exception {
		MenuInfo info = new MenuInfo();
		set(info, "img", R.drawable.talk);
		set(info, "name", "洽谈管理");
		set(info, "point", "3");
		Context context = RuntimeEnvironment.getApplication();
		MenuAdapter adapter = new MenuAdapter(context);
		adapter.setData(Arrays.asList(info));
		// Passing null for convertView asks for a new row rather than a recycled one.
		View row = adapter.getView(0, null, new FrameLayout(context));
		assertEquals("洽谈管理", ((TextView) row.findViewById(R.id.center_negotiation)).getText().toString());
		assertEquals("3", ((TextView) row.findViewById(R.id.point)).getText().toString());
	}

	/**
	 * Sets MenuInfo's fields by reflection, so the names passed in must match the declared field
	 * names exactly; setAccessible lets private fields be written.
	 */
	private static void set(MenuInfo info, String field, Object value) throws Exception {
		Field f = MenuInfo.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(info, value);
	}
}
