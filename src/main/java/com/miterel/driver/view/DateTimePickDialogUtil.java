/*
 * Shows an AlertDialog with a date picker and a 24-hour time picker. The pickers start from
 * initDateTime, parsed by getCalendarByInintData, or from the current time. Each picker change
 * rebuilds the dateTime string and the dialog title through onDateChanged. On confirm, the chosen
 * text is written to a TextView. When pp is 0, 1 or 2, the text in tv1, tv2 and tv3 is then
 * checked as start, end and a third time, and a toast is shown for the first rule broken. Those
 * checks read tv1 to tv3, which only the six-argument constructor sets.
 */
package com.miterel.driver.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.miterel.driver.R;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickDialogUtil implements DatePicker.OnDateChangedListener,
		TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog alertDialog;
	/**
	 * Expected in the form "y-M-d H:m", with single spaces, dashes and colons. When null or empty,
	 * init replaces it with the current time in that form, and it becomes the dialog's first
	 * title.
	 */
	private String initDateTime;
	private Activity activity;
	private TextView tv1,tv2,tv3;
	/**
	 * Used only to parse the three TextViews, so their text must include seconds; a dateTime from
	 * onDateChanged fits this pattern.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private GoodsDetailInfo goodsDetailInfo;

	public DateTimePickDialogUtil(Activity activity, GoodsDetailInfo info,String initDateTime, TextView tv1,TextView tv2,TextView tv3) {
		this.initDateTime = initDateTime;
		this.activity = activity;
		this.goodsDetailInfo = info;
		this.tv1 = tv1;
		this.tv2 = tv2;
		this.tv3 = tv3;
	}

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}
	
	public DateTimePickDialogUtil(Activity activity, String initDateTime, GoodsDetailInfo info) {
		this.initDateTime = initDateTime;
		this.activity = activity;
		this.goodsDetailInfo = info;
	}

	public void init(DatePicker datePicker, TimePicker timePicker) {
		Calendar calendar = Calendar.getInstance();
		// The string built here has no zero padding: Calendar.MONTH is zero-based, so index 0 is
		// written as "1".
		if (initDateTime == null || "".equals(initDateTime)) {
			initDateTime = calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH) + " "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);

		} else {
			calendar = this.getCalendarByInintData(initDateTime);
		}
		// Calendar months go to the DatePicker unchanged, because both count from 0; this call
		// also registers this object as the date-change listener.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	/**
	 * pp selects the validation branch on confirm; any value other than 0, 1 or 2 only writes the
	 * text and sets validity.
	 */
	public AlertDialog dateTimePicKDialog(final TextView inputDate, final int pp) {
		LinearLayout dateTimeLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);
		init(datePicker, timePicker);
		timePicker.setIs24HourView(true);
		// The time listener is registered only after init, so the setCurrentHour and
		// setCurrentMinute calls in init do not reach onDateChanged, which needs alertDialog,
		// before the dialog is built.
		timePicker.setOnTimeChangedListener(this);
		alertDialog = new AlertDialog.Builder(activity)
				.setTitle(initDateTime)
				.setView(dateTimeLayout)
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The text is written before any check below, so a failed check
								// only shows a toast and leaves the chosen value in inputDate.
								inputDate.setText(dateTime);
								if (goodsDetailInfo != null) {
									// The chosen text is converted through DateUtil.getTimess and
									// stored as the info's validity.
									goodsDetailInfo.validity = DateUtil.getTimess(dateTime);
								}
								if (pp == 0) {
									long startValue = 0;
									long endValue = 0;
									long endXJ = 0;
									long currentTimeMillis = System.currentTimeMillis();
									String d1 = tv1.getText().toString();
									String d2 = tv2.getText().toString();
									String d3 = tv3.getText().toString();
									// If a parse fails, the values not yet parsed stay 0 and the
									// catch only prints. For example, an unparsable tv1 leaves
									// startValue at 0, so the current time is greater and the
									// first toast fires.
									try {
										startValue = simpleDateFormat.parse(d1)
												.getTime();
										endValue = simpleDateFormat.parse(
												d2).getTime();
										endXJ = simpleDateFormat.parse(
												d3).getTime();
									} catch (ParseException e) {
										e.printStackTrace();
									}

									// The rules are checked in order: start not in the past, start
									// not after end, and start and end on the same day.
									if (currentTimeMillis > startValue) {
										UIHelper.ToastMessage(activity, "开始时间不能小于当前时间");
										return;
									} else if (startValue > endValue) {
										UIHelper.ToastMessage(activity, "开始时间不能大于结束时间");
										return;
									} else {
										// Splitting "yyyy-MM-dd HH:mm:ss" on a space puts the date
										// part at index 0, so equal first elements mean the same
										// calendar day.
										String[] spilts1 = tv1.getText().toString().split(" ");
										String[] spilts2 = tv2.getText().toString().split(" ");
										boolean result = false;
										if (spilts1.length < 1) {
											spilts1[0] = "";
										}
										if (spilts2.length < 1) {
											spilts2[0] = "";
										}
										if (spilts1[0].equals(spilts2[0])) {
											result = true;
										}
										if (!result) {
											UIHelper.ToastMessage(activity, "竞价开始时间与结束时间不能跨天");
											return;
										}
									}
									
									// Unless dealType is "202", the end must be strictly before
									// tv3's time; equal times are rejected too.
									if (!"202".equals(goodsDetailInfo.dealType) && endValue >= endXJ) {
										UIHelper.ToastMessage(activity, "选择成交结束时间必须大于竞价结束时间");
										return;
									}
								}else if(pp == 1){
									long startValue = 0;
									long endValue = 0;
									long endXJ = 0;
									long currentTimeMillis = System.currentTimeMillis();
									String d1 = tv1.getText().toString();
									String d2 = tv2.getText().toString();
									String d3 = tv3.getText().toString();
									try {
										startValue = simpleDateFormat.parse(d1)
												.getTime();
										endValue = simpleDateFormat.parse(
												d2).getTime();
										endXJ = simpleDateFormat.parse(
												d3).getTime();

									} catch (ParseException e) {
										e.printStackTrace();
									}

									if (currentTimeMillis > startValue) {
										UIHelper.ToastMessage(activity, "开始时间不能小于当前时间");
										return;
									} 
									else if (startValue > endValue) {
										UIHelper.ToastMessage(activity, "开始时间不能大于结束时间");
										return;
									} else {
										String[] spilts1 = tv1.getText().toString().split(" ");
										String[] spilts2 = tv2.getText().toString().split(" ");
										boolean result = false;
										if (spilts1.length < 1) {
											spilts1[0] = "";
										}
										if (spilts2.length < 1) {
											spilts2[0] = "";
										}
										if (spilts1[0].equals(spilts2[0])) {
											result = true;
										}
										if (!result) {
											UIHelper.ToastMessage(activity, "竞价开始时间与结束时间不能跨天");
											return;
										}
									}
									
									if (!"202".equals(goodsDetailInfo.dealType) && !(endValue < endXJ)) {
										UIHelper.ToastMessage(activity, "选择成交结束时间必须大于竞价结束时间");
										return;
									}
								}else if(pp == 2){
									long startValue = 0;
									long endValue = 0;
									long endXJ = 0;
									long currentTimeMillis = System.currentTimeMillis();
									String d1 = tv1.getText().toString();
									String d2 = tv2.getText().toString();
									String d3 = tv3.getText().toString();
									try {
										startValue = simpleDateFormat.parse(d1)
												.getTime();
										endValue = simpleDateFormat.parse(
												d2).getTime();
										endXJ = simpleDateFormat.parse(
												d3).getTime();

									} catch (ParseException e) {
										e.printStackTrace();
									}

									if (currentTimeMillis > startValue) {
										UIHelper.ToastMessage(activity, "开始时间不能小于当前时间");
										return;
									} 
									else if (startValue > endValue) {
										UIHelper.ToastMessage(activity, "开始时间不能大于结束时间");
										return;
									} else {
										String[] spilts1 = tv1.getText().toString().split(" ");
										String[] spilts2 = tv2.getText().toString().split(" ");
										boolean result = false;
										if (spilts1.length < 1) {
											spilts1[0] = "";
										}
										if (spilts2.length < 1) {
											spilts2[0] = "";
										}
										if (spilts1[0].equals(spilts2[0])) {
											result = true;
										}
										if (!result) {
											UIHelper.ToastMessage(activity, "竞价开始时间与结束时间不能跨天");
											return;
										}
									}
									
									if (!"202".equals(goodsDetailInfo.dealType) && endValue >= endXJ) {
										UIHelper.ToastMessage(activity, "选择成交结束时间必须大于竞价结束时间");
										return;
									}
								}
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Cancelling only resets the hint; any text already in inputDate
								// stays.
								inputDate.setHint("请选择日期");
							}
						}).show();
		// Arguments are ignored because onDateChanged reads the pickers directly. Calling it here
		// fills dateTime and replaces the title right away, so confirming without touching the
		// pickers still has a value.
		onDateChanged(null, 0, 0, 0);
		return alertDialog;
	}

	/**
	 * Holds "yyyy-MM-dd HH:mm:00", rebuilt on every picker change and read by the confirm handler.
	 */
	private String dateTime;

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Delegates to onDateChanged, which reads both pickers itself, so one method produces
		// dateTime for either change.
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// 获得日历实例
		Calendar calendar = Calendar.getInstance();
		// Only year to minute are set, so the seconds and milliseconds of now remain; the
		// formatter below drops them from the string.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute());

		// The seconds are always written as zero: a picker at hour 8, minute 5 yields a time part
		// of "08:05:00".
		dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(calendar.getTime()) + ":00";
		alertDialog.setTitle(dateTime);
	}

	/**
	 * Splits at the first space into date and time. The date is split at its first "-" into year
	 * and the rest, the rest at its "-" into month and day, and the time at its first ":" into
	 * hour and minute. For example, the time "14:30" gives hour 14 and minute 30. If the time has
	 * seconds, minuteStr holds "mm:ss" and Integer.valueOf throws NumberFormatException.
	 */
	private Calendar getCalendarByInintData(String initData) {
		Calendar calendar = Calendar.getInstance();

		// 将初始日期时间拆分成年 月 日 时 分
		String date = spliteString(initData, " ", "index", "front"); // 日期
		String time = spliteString(initData, " ", "index", "back"); // 时间

		String yearStr = spliteString(date, "-", "index", "front"); // 年份
		String monthAndDay = spliteString(date, "-", "index", "back"); // 月日

		String monthStr = spliteString(monthAndDay, "-", "index", "front"); // 月
		String dayStr = spliteString(monthAndDay, "-", "index", "back"); // 日

		String hourStr = spliteString(time, ":", "index", "front"); // 时
		String minuteStr = spliteString(time, ":", "index", "back"); // 分
		TRTSLog.e("==initDateTime==="+initData);

		TRTSLog.e("==date==="+date);

		TRTSLog.e("==time==="+time);
		TRTSLog.e("==minuteStr==="+minuteStr);

		// trim tolerates surrounding spaces. A missing part arrives as an empty string, and it or
		// any non-numeric text throws NumberFormatException out of init.
		int currentYear = Integer.valueOf(yearStr.trim()).intValue();
		// Calendar 的月份从 0 开始
		int currentMonth = Integer.valueOf(monthStr.trim()).intValue() - 1;
		int currentDay = Integer.valueOf(dayStr.trim()).intValue();
		int currentHour = Integer.valueOf(hourStr.trim()).intValue();
		int currentMinute = Integer.valueOf(minuteStr.trim()).intValue();

		// Seconds and milliseconds keep the current time's values; only year through minute are
		// replaced.
		calendar.set(currentYear, currentMonth, currentDay, currentHour,
				currentMinute);
		return calendar;
	}

	/**
	 * 截取子串
	 */
	public static String spliteString(String srcStr, String pattern,
			String indexOrLast, String frontOrBack) {
		// Stays empty when the pattern does not occur, so callers get "" rather than null.
		String result = "";
		int loc = -1;
		// "index" uses the first occurrence; any other value uses the last.
		if (indexOrLast.equalsIgnoreCase("index")) {
			loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
		} else {
			loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
		}
		// "front" returns the text before the match; any other value returns the text after it.
		if (frontOrBack.equalsIgnoreCase("front")) {
			if (loc != -1)
				result = srcStr.substring(0, loc); // 截取子串
		} else {
			// loc + 1 skips exactly one character, which covers the pattern only when it is one
			// character long. For example, ("14:30", ":", "index", "back") finds loc 2 and returns
			// "30".
			if (loc != -1)
				result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
		}
		return result;
	}
}
