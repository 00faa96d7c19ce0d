/*
 * Splits the time left until a deadline into hours, minutes and seconds, or all zeros once the
 * deadline has passed.
 */
package com.miterel.driver.mylib.util;

import java.text.ParseException;
import java.util.Date;

public class TimeUtil {
	
	/**
	 * Shared static array: every call overwrites and returns the same instance.
	 */
	private static int[] times = new int[3];
	
	public static int[] CountDown(Date deadtime) throws ParseException {

		Date now = new Date();
		long l = deadtime.getTime()-now.getTime();
		
		if (l > 0) {
			times[0] = (int) Math.floor(l / (1000 * 60 * 60));
			times[1] = (int) Math.floor((l - times[0] * 60L * 60 * 1000)
					/ (1000 * 60));
			times[2] = (int) Math.ceil((l - times[0] * 60L * 60 * 1000
					- times[1] * 1000 * 60) / 1000);
		} else {
			times[0] = 0;
			times[1] = 0;
			times[2] = 0;
		}
		return times;
	}
}
