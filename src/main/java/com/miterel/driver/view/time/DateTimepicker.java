/*
 * Wraps a DatePicker and a 24-hour TimePicker, inflated from one layout, around a single shared
 * Calendar. Each picker's listener writes its own fields into that Calendar and then calls
 * onDateTimeChanged, which reports the whole date and time to the one registered listener.
 */
package com.miterel.driver.view.time;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.miterel.driver.R;

import java.util.Calendar;

/**
 * 日期时间选择控件（layout common_datetime）。It starts at the current time and reports every
 * change as year, month (1 to 12), day, hour, minute and second; the seconds stay those of the
 * start.
 */
public class DateTimepicker extends FrameLayout {
	/**
	 * Starts at the moment of construction. Only year, month, day, hour and minute are ever
	 * changed, so seconds and milliseconds stay those of the start.
	 */
	private final Calendar mDate = Calendar.getInstance();
	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	public DateTimepicker(Context context) {
		super(context);
		// attachToRoot is true, so the layout becomes a child of this view and the findViewById
		// calls below can find the pickers.
		LayoutInflater.from(context).inflate(R.layout.common_datetime, this, true);
		DatePicker datePicker = (DatePicker) findViewById(R.id.datepicker);
		TimePicker timePicker = (TimePicker) findViewById(R.id.timepicker);
		datePicker.init(mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH),
				mDate.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
					@Override
					public void onDateChanged(DatePicker view, int year, int month, int day) {
						// The month arrives zero-based, as Calendar expects, and the hour and
						// minute already stored are kept.
						mDate.set(year, month, day);
						onDateTimeChanged();
					}
				});
		// In 24-hour view the listener receives hours 0 to 23, which matches HOUR_OF_DAY.
		timePicker.setIs24HourView(true);
		// These values are set before the time listener is attached, so starting up sends no
		// callback.
		timePicker.setCurrentHour(mDate.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(mDate.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hour, int minute) {
				mDate.set(Calendar.HOUR_OF_DAY, hour);
				mDate.set(Calendar.MINUTE, minute);
				onDateTimeChanged();
			}
		});
	}

	private void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			// Calendar months are zero-based, so March, stored as 2, is reported as 3. With no
			// listener the change is still kept in mDate.
			mOnDateTimeChangedListener.onDateTimeChanged(this, mDate.get(Calendar.YEAR),
					mDate.get(Calendar.MONTH) + 1, mDate.get(Calendar.DAY_OF_MONTH),
					mDate.get(Calendar.HOUR_OF_DAY), mDate.get(Calendar.MINUTE),
					mDate.get(Calendar.SECOND));
		}
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener callback) {
		mOnDateTimeChangedListener = callback;
	}

	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimepicker view, int year, int month, int day, int hour,
				int minute, int seconds);
	}
}
