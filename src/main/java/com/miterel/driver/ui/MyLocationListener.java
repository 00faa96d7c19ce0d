/*
 * Receives location fixes, logs the longitude and address of each one, and hands every non-null
 * fix to the callback given to setOnLocationclich.
 */
package com.miterel.driver.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位结果的监听
 */
public class MyLocationListener implements BDLocationListener {

	private OnLocationclich onLocationclich;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;

		Log.d("MyLocationListener",
				location.getLongitude()
						+ "...................................."
						+ location.getAddrStr());
		if ("".equals(location.getLatitude()))
			return;
		if ("".equals(location.getLongitude()))
			return;

		// A callback must be set with setOnLocationclich before the first fix arrives.
		onLocationclich.obtain(location);
	}

	public interface OnLocationclich {
		void obtain(BDLocation location);
	}

	public void setOnLocationclich(OnLocationclich onLocationclich) {
		this.onLocationclich = onLocationclich;
	}

}
