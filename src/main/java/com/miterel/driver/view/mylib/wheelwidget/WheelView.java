package com.miterel.driver.view.mylib.wheelwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's name for the app's wheel, so that one layout serves both; it takes the library's
 * changing listener.
 */
public class WheelView extends com.miterel.driver.view.wheelwidget.WheelView {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(final OnWheelChangedListener listener) {
		super.addChangingListener(new com.miterel.driver.view.wheelwidget.OnWheelChangedListener() {
			@Override
			public void onChanged(com.miterel.driver.view.wheelwidget.WheelView wheel, int oldValue,
					int newValue) {
				listener.onChanged(WheelView.this, oldValue, newValue);
			}
		});
	}
}
