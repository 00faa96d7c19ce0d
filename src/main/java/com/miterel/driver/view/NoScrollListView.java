package com.miterel.driver.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the library's NoScrollListView, for layouts that name this class.
 */
public class NoScrollListView extends com.miterel.driver.mylib.popupwindow.NoScrollListView {

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
