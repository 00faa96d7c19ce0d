/*
 * Classifies the current connection through the system ConnectivityManager; NetBroadcastReceiver
 * forwards this value.
 */
package com.miterel.driver.mylib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络状态
 */
public class NetUtil {

	/**
	 * @return -1 没有连接，1 WIFI，0 其他连接（移动网络等）
	 */
	public static int getNetWorkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, no active network, and a network present but not yet connected all
		// count as -1.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}
}
