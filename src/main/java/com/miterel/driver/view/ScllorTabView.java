package com.miterel.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tab strip view that the detail screens declare a field of; none of them uses it.
 */
public class ScllorTabView extends View {

	public ScllorTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
