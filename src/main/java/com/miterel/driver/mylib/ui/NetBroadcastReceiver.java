/*
 * Forwards connectivity-change broadcasts to the listener held in the public evevt field, passing
 * NetUtil's -1, 0 or 1 state; other actions are ignored.
 */
package com.miterel.driver.mylib.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.miterel.driver.mylib.util.NetUtil;

/**
 * 网络状态变化广播：收到 CONNECTIVITY_ACTION 时把 NetUtil.getNetWorkState 的结果交给 evevt
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Assigned by the registering code; while it is null, broadcasts are dropped.
	 */
	public NetEvevt evevt;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && evevt != null) {
			evevt.onNetChange(NetUtil.getNetWorkState(context));
		}
	}

	public interface NetEvevt {
		void onNetChange(int netMobile);
	}
}
