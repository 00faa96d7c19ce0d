/*
 * Abstract fragment base. In onCreateView it caches the host activity as context, the
 * BaseApplication, and the screen width, height and density, then returns mView. This class never
 * assigns mView, so a subclass must set it before this onCreateView runs or override the method;
 * otherwise the fragment has no view. It also offers a translucent status bar helper and empty
 * result and error hooks.
 */
package com.miterel.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;

abstract public class BaseFragment extends Fragment{
	
	public static int refresh = 0;
	public static int loadMore = 1;
	/**
	 * Paging starts at 1 here, unlike the activity bases, which start at 0.
	 */
	public int pageNow = 1;
	public int pageSize = 8;
	public int refreshOrLoadMore = refresh;

	protected Context mContext;
	protected Activity mActivity;
	protected View mView;

	protected int mScreenWidth;
	protected int mScreenHeight;

	protected BaseApplication mApplication;

	protected float mDensity;

	/**
	 * Needs an attached activity, since getActivity() supplies both the window and the status bar
	 * height. On API 19+ the height becomes status bar height plus title_height2.
	 */
	public void setChenJinStatusBar(RelativeLayout titlelayout) {
		if (UIHelper.getAndroidSDKVersion() >= 19) {
			// 设置沉浸式(可修改)
			Window window = getActivity().getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			ViewGroup.LayoutParams laparams = titlelayout
					.getLayoutParams();
			laparams.height = (int) (UIHelper.getStatusBarHeight(this
					.getActivity()) + getResources().getDimension(
					R.dimen.title_height2));
			titlelayout.setLayoutParams(laparams);

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mDensity = dm.density;

		// Returns whatever the subclass put into mView, possibly null.
		return mView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void handleUiData(Object result, Object extent) {
	};

	public void handleError(Object error, Object extent) {
	};
}
