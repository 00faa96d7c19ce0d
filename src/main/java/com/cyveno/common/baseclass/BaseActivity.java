/*
 * Base for FragmentActivity pages. On create it pans the window for the soft keyboard, hides the
 * title bar, makes the status bar translucent from KitKat on, and keeps the activity as mContext.
 * It also holds paging state for subclasses: page number, page size and refresh-or-load-more mode.
 * Subclasses must implement requestData.
 */
package com.cyveno.common.baseclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Fragment Activity page base class
 *
 */
public abstract class BaseActivity extends FragmentActivity {
	public int pageNow = 1;
	public int pageSize = 8;
	/**
	 * Starts as refresh, whose static default is 0; loadMore is 1.
	 */
	public int refreshOrLoadMore = refresh;
	//刷新
	public static	int refresh;
	//加载更多
	public static	int loadMore=1;
	public Context mContext;

	protected abstract void requestData();

	@SuppressLint("InlinedApi")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Runs before any content is set, as window features must be requested before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		mContext= this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}
	


}
