/*
 * An alert dialog wraps a DateTimepicker and copies every change from the picker into six int
 * fields, which start at the current time. When the positive button is pressed, it joins them into
 * a "year-month-day hour:minute:second" string and passes that to the registered listener.
 * setOnDateTimeSetListener has to be called before the user confirms, because onClick calls the
 * listener directly.
 */
package com.miterel.driver.view.time;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

// 日期时间选择对话框类，确定后以 "年-月-日 时:分:秒" 格式回调
public class DateAndTimePickerDialog extends AlertDialog {

	private DateTimepicker mDateTimePicker;// 日期选择器
	private OnDateTimeSetListener mOnDateTimeSetListener;// 设置日期监听器
	private Calendar mDate = Calendar.getInstance();
	private int Year;
	private int Month;
	private int Day;
	private int Hour;
	private int Minute;
	private int Second;

	// 点击确定的监听
	public interface OnDateTimeSetListener {
		void OnDateTimeSet(DialogInterface dialog, String dateTime);
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		mOnDateTimeSetListener = callBack;
	}

	public DateAndTimePickerDialog(Context context) {
		super(context);
		// 创建日期选择器
		mDateTimePicker = new DateTimepicker(context);
		setView(mDateTimePicker);
		// 设置日期改变监听器
		mDateTimePicker
				.setOnDateTimeChangedListener(new DateTimepicker.OnDateTimeChangedListener() {
					@Override
					public void onDateTimeChanged(DateTimepicker view,
							int year, int month, int day, int hour, int minute,
							int seconds) {
						// Each picker change overwrites all six fields, so only the last selection
						// is reported.
						Year = year;
						Month = month;
						Day = day;
						Hour = hour;
						Minute = minute;
						Second = seconds;
					}
				});
		setTitle("请设置日期和时间");// 设置标题
		// Seeding from the current time means that confirming without moving the picker reports
		// the moment the dialog was built.
		Year = mDate.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so adding 1 makes January 1.
		Month = mDate.get(Calendar.MONTH) + 1;
		Day = mDate.get(Calendar.DATE);
		Hour = mDate.get(Calendar.HOUR_OF_DAY);
		Minute = mDate.get(Calendar.MINUTE);
		Second = mDate.get(Calendar.SECOND);
		// 设置确定和取消按钮
		this.setButton(BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// Only minute and second are zero-padded, so hour 9, minute 5, second 30
						// formats as "9:05:30".
						mOnDateTimeSetListener
								.OnDateTimeSet(
										dialog,
										Year
												+ "-"
												+ Month
												+ "-"
												+ Day
												+ " "
												+ Hour
												+ ":"
												+ (Minute < 10 ? "0" + Minute
														: Minute) + ":"
												+ (Second < 10 ? "0" + Second
														: Second));
					}
				});
		// With a null listener the negative button just dismisses the dialog and sends no
		// callback.
		this.setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
		setCanceledOnTouchOutside(false); // 设置点击对话框外不进行取消
	}
}
