/*
 * FragmentActivity base with two empty hooks, for a result and for an error, each with an extra
 * object; subclasses may override them.
 */
package com.miterel.driver.ui;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;

@SuppressLint("Registered")
public class AsyncDataActivity extends FragmentActivity {
	public void handleUiData(Object result, Object extent) {
		
	}

	public void handleError(Object error, Object extent) {
	
	}
}
