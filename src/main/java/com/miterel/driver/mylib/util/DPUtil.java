/*
 * Converts dp to pixels by display density; at 1.5, 10 dp gives (int)15.5, which is 15.
 */
package com.miterel.driver.mylib.util;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DPUtil {

	public static int Dp2Px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
