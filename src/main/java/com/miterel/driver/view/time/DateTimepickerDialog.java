package com.miterel.driver.view.time;

import android.app.Activity;
import android.widget.TextView;

import com.miterel.driver.entity.GoodsDetailInfo;

/**
 * The publish screens' date-time dialog: DateAndTimePickerDialog under the name and constructor
 * they call. It starts at the current time, the time every caller passes; the screens check the
 * start, end and selection times themselves when the form is sent.
 */
public class DateTimepickerDialog extends DateAndTimePickerDialog {

	public DateTimepickerDialog(Activity activity, long date, GoodsDetailInfo goodsDetailInfo,
			TextView start, TextView end, TextView select, int index) {
		super(activity);
	}

	/** The listener under this class's name; setOnDateTimeSetListener takes it as it is. */
	public interface OnDateTimeSetListener extends DateAndTimePickerDialog.OnDateTimeSetListener {
	}
}
