package com.miterel.driver.ui.center;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;

/**
 * Robolectric's spinner reports every setSelection to its listener; a device reports only a
 * change of position. The publish screens keep two unit spinners in step by selecting each other,
 * which relies on the device's behaviour.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinnerShadow extends ShadowAbsSpinner {

	@RealObject
	private AbsSpinner spinner;

	@Implementation
	@Override
	protected void setSelection(int position) {
		if (position != spinner.getSelectedItemPosition()) {
			super.setSelection(position);
		}
	}
}
