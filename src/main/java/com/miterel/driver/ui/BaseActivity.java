/*
 * Abstract activity base that hides the action bar, registers the activity with BaseApplication
 * and listens for connectivity broadcasts until onDestroy. Subclasses supply initdata; init and
 * initview call it only when BaseApplication reports a connection. Otherwise init shows a toast,
 * and initview shows a placeholder whose click retries the check. initTitile sets up the title bar
 * buttons by type, and on API 19+ it makes the status bar translucent and stretches the title bar
 * under it. Instance state is neither saved nor restored.
 */
package com.miterel.driver.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.NetUtil;
import com.miterel.driver.mylib.util.UIHelper;

public abstract class BaseActivity extends AsyncDataActivity implements
		com.miterel.driver.mylib.ui.NetBroadcastReceiver.NetEvevt {
	public static final int OPTION_ONE = 0x14a;
	public static final int OPTION_TWO = 0x14b;
	public static final int OPTION_THREE = 0x14c;
	public static int refresh = 0;
	public static int loadMore = 1;
	/**
	 * Paging starts at page 0 here, while BaseFragment starts at 1; refreshOrLoadMore holds either
	 * refresh (0) or loadMore (1).
	 */
	public int pageNow = 0;
	public int pageSize = 8;
	public int refreshOrLoadMore = refresh;
	public Dialog dialog = null;
	public com.miterel.driver.mylib.ui.NetBroadcastReceiver networkReceiver;
	protected boolean isOperate = false;
	public int LOGINREQUEST = 611;
	public Context context;
	public LayoutInflater inflater;
	/**
	 * Network state code from NetUtil. Only inspectNet writes it, because onNetChange in this
	 * class is empty.
	 */
	private int netMobile;
	int visions = 0;
	public BaseApplication baseApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If getActionBar returns null, the call throws and the fallback runs.
		// requestWindowFeature must come before setContentView, which subclasses call after
		// super.onCreate, as AgreeInfoActivity does.
		try {
			this.getActionBar().hide();
		} catch (Exception e) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		context = this;
		baseApplication = (BaseApplication) this.getApplication();
		baseApplication.addActivity(this);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each onCreate registers a fresh receiver, and onDestroy unregisters it, so the two must
		// stay paired.
		networkReceiver = new com.miterel.driver.mylib.ui.NetBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		networkReceiver.evevt = this;
		// The return value is ignored; the call only seeds netMobile.
		inspectNet();
	}

	@Override
	public void handleUiData(Object result, Object extent) {
		super.handleUiData(result, extent);
	}

	@Override
	public void handleError(Object error, Object extent) {
		super.handleError(error, extent);
	}

	/**
	 * Checks the connection through BaseApplication rather than this activity's netMobile.
	 */
	public void init() {
		// 有网络则加载数据，无网络则提示
		if (!baseApplication.isNetConnect()) {
			UIHelper.ToastMessage(this, "当前无可用网络,请检查网络设置！");
		} else {
			initdata();
		}
	}

	protected abstract void initdata();

	/**
	 * The layout must contain R.id.framelayout. The placeholder is added only if R.id.loadimg is
	 * not already there, so repeated calls do not stack copies.
	 */
	public void initview() {
		final FrameLayout layout = (FrameLayout) this
				.findViewById(R.id.framelayout);
		// 判断是否有网络若有则加载数据无则加载缺省页
		if (!baseApplication.isNetConnect()) {
			if (layout.findViewById(R.id.loadimg) == null) {
				UIHelper.addview(this, layout);
			}
			// Looked up from the activity root after addview has placed it. On click the network
			// is checked again, and the placeholder is removed only once a connection exists.
			findViewById(R.id.loadimg).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!baseApplication.isNetConnect()) {
						UIHelper.ToastMessage(BaseActivity.this,
								"当前无可用网络,请检查网络设置！");
					} else {
						UIHelper.remoview(layout);
						initdata();
					}
				}
			});
		} else {
			if (layout.findViewById(R.id.loadimg) != null) {
				UIHelper.remoview(layout);
			}
			initdata();
		}
	}

	/**
	 * 设置标题、按钮显示及沉浸式状态栏，type 1~5 对应不同的返回、筛选、新增按钮组合
	 */
	@SuppressLint("InlinedApi")
	public void initTitile(String title, RelativeLayout titlelayout, int type) {
		// 设置标题
		if (title != null && !title.equals("")) {
			((TextView) findViewById(R.id.title)).setText(title);
		}

		// A later call to initBackListener replaces this plain finish handler.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Example: type 2 shows back and screen, and type 1 hides back. A type outside 1 to 5
		// leaves button visibility as the layout declares it.
		if (type == 3) {
			findViewById(R.id.back).setVisibility(View.VISIBLE);
		} else if (type == 2) {
			findViewById(R.id.back).setVisibility(View.VISIBLE);
			findViewById(R.id.screen).setVisibility(View.VISIBLE);

		} else if (type == 1) {
			findViewById(R.id.back).setVisibility(View.GONE);
		} else if (type == 4) {
			findViewById(R.id.back).setVisibility(View.VISIBLE);
			findViewById(R.id.screen).setVisibility(View.VISIBLE);
			findViewById(R.id.delete).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.delete)).setText("新建+");

		} else if (type == 5) {
			findViewById(R.id.back).setVisibility(View.VISIBLE);
			findViewById(R.id.delete).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.delete)).setText("新增");

		}

		// The title bar height becomes status bar height plus title_height. For instance, 72 px
		// plus a 144 px dimension gives 216 px. The title layout's params must be
		// LinearLayout.LayoutParams or the cast throws.
		if (UIHelper.getAndroidSDKVersion() >= 19) {
			// 设置沉浸式(可修改)
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams laparams = (LinearLayout.LayoutParams) titlelayout
					.getLayoutParams();
			laparams.height = (int) (UIHelper.getStatusBarHeight(this) + this
					.getResources().getDimension(R.dimen.title_height));
			titlelayout.setLayoutParams(laparams);

		}
	}

	public TextView getTextView(int id) {
		return (TextView) findViewById(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
	}

	// 不调用super，不保存也不恢复实例状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Leaving out super here also skips the default restore of view hierarchy state, matching the
	 * empty onSaveInstanceState above.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * 监听返回
	 */
	protected void initBackListener() {
		// When isOperate is true, back sets RESULT_OK before finishing, so a caller that used
		// startActivityForResult learns that something changed.
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.back) {
					if (!isOperate) {
						finish();
					} else {
						setResult(Activity.RESULT_OK);
						finish();
					}
				}
			}
		});
	}

	// 设置屏幕背景透明效果
	public void backgroundAlpha(float bgAlpha) {
		// The alpha applies to the whole window: 1.0 is opaque and 0.5 is half transparent.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 网络操作
	 * 
	 */
	public boolean inspectNet() {
		// Refreshes netMobile from the current connectivity and returns whether it counts as
		// connected.
		netMobile = NetUtil.getNetWorkState(this);
		return isNetConnect();
	}

	/**
	 * Codes 1 and 0 count as connected; -1 and any other value count as not connected.
	 */
	public boolean isNetConnect() {
		if (netMobile == 1) {
			return true;
		} else if (netMobile == 0) {
			return true;
		} else if (netMobile == -1) {
			return false;
		}
		return false;
	}

	@Override
	public void onNetChange(int netMobile) {

	}

}
