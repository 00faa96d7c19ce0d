/*
 * Abstract fragment base. Its constructors capture the application, activity, context and screen
 * metrics. onCreateView rebinds the context and activity to the host, runs the subclass's
 * initView, which must inflate and assign mView, and returns mView. initTitileNew works on views
 * inside mView, so it must run after mView is set. setChenJinStatusBar makes the status bar
 * translucent and stretches the title bar under it.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveno.common.utils.UIHelper;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;

/**
 * Fragment基类
 * 
 */
public abstract class DriverBaseFragment extends Fragment {
	public static final int refresh = 0;
	public static final int loadMore = 1;
	public int pageNow = 0;
	public int pageSize = 8;
	public int refreshOrLoadMore = refresh;
	private final int LOGINREQUESTCODE = 99;
	protected Context mContext;
	protected Activity mActivity;
	protected View mView;

	protected int mScreenWidth;
	protected int mScreenHeight;

	protected BaseApplication mApplication;

	protected float mDensity;

	public void setChenJinStatusBar(RelativeLayout titlelayout) {
		if (UIHelper.getAndroidSDKVersion() >= 19) {
			// 设置沉浸式(可修改)
			Window window = getActivity().getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			ViewGroup.LayoutParams laparams = titlelayout
					.getLayoutParams();
			// The height becomes status bar height plus activity_title_height, and applies only on
			// API 19+.
			laparams.height = (int) (UIHelper.getStatusBarHeight(this
					.getActivity()) + getResources().getDimension(
					R.dimen.activity_title_height));
			titlelayout.setLayoutParams(laparams);

		}
	}

	/**
	 * The no-arg constructor is the one the framework uses when it recreates a fragment. It sets
	 * only mApplication, so the screen fields stay 0 unless another path fills them.
	 */
	public DriverBaseFragment() {
		super();
		mApplication = (BaseApplication) BaseApplication.getIntance();
	}

	/**
	 * The activity must already have a window manager, since the default display's metrics are
	 * read right away.
	 */
	public DriverBaseFragment(BaseApplication application, Activity activity,
			Context context) {
		super();
		this.mApplication = application;
		mActivity = activity;
		mContext = context;

		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mDensity = dm.density;
	}

	/**
	 * This constructor does not set mApplication, so mApplication stays as initialized.
	 */
	public DriverBaseFragment(Activity activity, Context context) {
		super();
		mActivity = activity;
		mContext = context;

		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
		mDensity = dm.density;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both fields are overwritten with the host activity, replacing whatever a constructor
		// stored.
		mContext = getActivity();
		mActivity = getActivity();

		// initView must assign mView; if it stays null, onCreateView returns null and the fragment
		// shows no view.
		initView();

		return mView;
	}

	protected abstract void initView();

	
	/**
	 * 设置标题，num 决定返回、搜索按钮的显示
	 */
	public void initTitileNew(String title,int num) {
		((TextView) mView.findViewById(R.id.title)).setText(title);
		// num 1 hides back and shows search, 2 shows back and hides search, and 3 hides both.
		// Other values keep the layout's visibility.
		if(num ==1){
			((ImageView) mView.findViewById(R.id.back)).setVisibility(View.GONE);
			((ImageView) mView.findViewById(R.id.search)).setVisibility(View.VISIBLE);
		}else if(num==2){
			((ImageView) mView.findViewById(R.id.back)).setVisibility(View.VISIBLE);
			((ImageView) mView.findViewById(R.id.search)).setVisibility(View.GONE);
		}else if(num==3){
			((ImageView) mView.findViewById(R.id.back)).setVisibility(View.GONE);
			((ImageView) mView.findViewById(R.id.search)).setVisibility(View.GONE);
		}
		((ImageView) mView.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the host activity instead of only removing this fragment.
				mActivity.finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
