package com.miterel.driver.mylib.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's name for the app's round image view, for layouts that name this class.
 */
public class CircularImage extends com.miterel.driver.view.CircularImage {

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
