package com.miterel.driver.mylib.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log that routes every call through the debug switch.
 */
public class TRTSLog {

	/**
	 * Used only by the one-argument overloads; in the two-argument ones the TAG parameter shadows
	 * it.
	 */
	private static String TAG = "ZTSC";
	/**
	 * Public and mutable; setting it to false silences every overload, including e().
	 */
	public static boolean debug = true;

	/**
	 * 
	 * @param msg
	 *            打印的信息
	 */
	public static void i(String msg) {
		if (debug == true) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * 
	 * @param msg
	 *            打印的信息
	 */
	public static void d(String msg) {
		if (debug == true) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * 
	 * @param msg
	 *            打印的信息
	 */
	public static void v(String msg) {
		if (debug == true) {
			Log.v(TAG, msg);
		}
	}

	/**
	 * 
	 * @param msg
	 *            打印的信息
	 */
	public static void w(String msg) {
		if (debug == true) {
			Log.w(TAG, msg);
		}
	}

	/**
	 * 
	 * @param msg
	 *            打印的信息
	 */
	public static void e(String msg) {
		if (debug == true) {
			Log.e(TAG, msg);
		}
	}

	/**
	 * 
	 * @param TAG
	 *            日志标签
	 * @param msg
	 *            打印的信息
	 */
	public static void i(String TAG, String msg) {
		if (debug == true) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * 
	 * @param msg
	 *            打印的信息
	 */
	public static void d(String TAG, String msg) {
		if (debug == true) {
			Log.d(TAG, msg);
		}
	}

	/**
	 * 
	 * @param msg
	 *            打印的信息
	 */
	public static void v(String TAG, String msg) {
		if (debug == true) {
			Log.v(TAG, msg);
		}
	}

	/**
	 * 
	 * @param msg
	 *            打印的信息
	 */
	public static void w(String TAG, String msg) {
		if (debug == true) {
			Log.w(TAG, msg);
		}
	}

	/**
	 * 
	 * @param msg
	 *            打印的信息
	 */
	public static void e(String TAG, String msg) {
		if (debug == true) {
			Log.e(TAG, msg);
		}
	}
}
