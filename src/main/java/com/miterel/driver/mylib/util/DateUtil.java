/*
 * Converts between date text and epoch milliseconds carried as decimal strings, using
 * SimpleDateFormat in the device's default time zone; it also reads the year and the month through
 * Calendar.
 */
package com.miterel.driver.mylib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期文本与毫秒数之间的转换。毫秒数以字符串传递，空串或无法解析的文本得到 ""。
 */
public class DateUtil {

	/** "yyyy-MM-dd HH:mm:ss" → 毫秒数 */
	public static String getTimess(String time) {
		return toMillis(time, "yyyy-MM-dd HH:mm:ss");
	}

	/** "yyyy-MM-dd" → 毫秒数 */
	public static String getTimesvalue(String date) {
		return toMillis(date, "yyyy-MM-dd");
	}

	/** 毫秒数 → "yyyy-MM-dd" */
	public static String timedate(String millis) {
		return format(millis, "yyyy-MM-dd");
	}

	/** 毫秒数 → "yyyy-MM-dd HH:mm:ss" */
	public static String timedate1(String millis) {
		return format(millis, "yyyy-MM-dd HH:mm:ss");
	}

	public static int getYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.YEAR);
	}

	/** 月份，1 至 12 */
	public static int getMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.MONTH is zero-based, with January as 0, hence the +1.
		return calendar.get(Calendar.MONTH) + 1;
	}

	private static String toMillis(String text, String pattern) {
		// An empty or blank string is not caught here; it reaches parse, throws ParseException and
		// so also yields "".
		if (text == null) {
			return "";
		}
		try {
			// A new SimpleDateFormat per call avoids sharing that non-thread-safe class.
			// parse(String) reads only a leading match, so trailing text after a valid date still
			// parses.
			return String.valueOf(new SimpleDateFormat(pattern).parse(text.trim()).getTime());
		} catch (ParseException e) {
			return "";
		}
	}

	private static String format(String millis, String pattern) {
		if (millis == null || millis.trim().length() == 0) {
			return "";
		}
		try {
			// Long.parseLong accepts a leading minus, so negative values format as times before
			// the epoch; non-numeric text lands in the catch.
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(millis.trim())));
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
