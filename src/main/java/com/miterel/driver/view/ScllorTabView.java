package com.miterel.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The line under a detail screen's tab buttons.
 */
public class ScllorTabView extends View {

	public ScllorTabView(Context context) {
		super(context);
	}

	public ScllorTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
