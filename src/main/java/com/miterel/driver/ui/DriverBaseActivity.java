/*
 * Driver-side activity base built on the common library's BaseActivity. onCreate registers a
 * connectivity receiver whose onNetChange stores the latest state code. It seeds that code with
 * inspectNet and builds a Baidu location client configured for battery-saving bd09ll fixes every 5
 * s with address and POI data; the client is created and configured here but not started. initview
 * and init call requestData, which is empty here, only when BaseApplication reports a connection.
 * initTitileNew toggles the back, search and right-hand views by number.
 */
package com.miterel.driver.ui;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyveno.common.utils.NetUtil;
import com.cyveno.common.utils.ProjectLog;
import com.cyveno.common.utils.UIHelper;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;

import java.text.DecimalFormat;

/**
 * 司机端Activity基类：网络监听、定位初始化及标题栏
 */
public class DriverBaseActivity extends com.cyveno.common.baseclass.BaseActivity  implements  NetBroadcastReceiver.NetEvevt {
	public static final int refresh = 0;
	public static final int loadMore = 1;
	public int pageNow = 0;
	public int pageSize = 8;
	public int refreshOrLoadMore = refresh;
	protected int total_size = 0;
	/**
	 * format3 keeps up to three decimals and format2 up to two, dropping trailing zeros. For
	 * example, 2.50 gives "2.5", 1.23456 gives "1.235" in format3, and 3.14159 gives "3.14" in
	 * format2.
	 */
	protected DecimalFormat format3 = new DecimalFormat("0.###");
	protected DecimalFormat format2 = new DecimalFormat("0.##");
	public NetBroadcastReceiver networkReceiver;
	public BaseApplication application;
	private int netMobile;
	public static NetBroadcastReceiver.NetEvevt evevt;
	int visions = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (BaseApplication) this.getApplication();
		ProjectLog.e("==1111===");
		networkReceiver = new NetBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
		// Connectivity broadcasts from now on reach onNetChange of this activity.
		networkReceiver.evevt = DriverBaseActivity.this;
		inspectNet();
		startLocate();
	}


	public LocationClient mLocationClient = null;
	public MyLocationListener myListener = new MyLocationListener();

	private void startLocate() {
		// 定位初始化
		mLocationClient = new LocationClient(getApplicationContext());
		// myListener is created at field initialization, so it exists before onCreate registers
		// it.
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式
		option.setCoorType("bd09ll");// 返回百度经纬度坐标
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);// 需要位置语义化结果
		option.setIsNeedLocationPoiList(true);// 需要POI结果
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		option.setIsNeedAddress(true);// 需要地址信息
		option.setAddrType("all");// 设置定位结果包含的地址信息的类型
		// The client keeps this option; no request runs until something starts mLocationClient.
		mLocationClient.setLocOption(option);
	}

	private String vision = "";
	private String version = "";
	private String apk_url = "";
	private String update_content = "";
	private String isforced_updating = "";
	private String m_client_no = "";

	/**
	 * 有网络则请求数据，无网络则显示缺省页
	 */
	public void initview() {
		// Uses R.id.main_fragment as the container, not the framelayout id that the other activity
		// base uses.
		final FrameLayout layout = (FrameLayout) this
				.findViewById(R.id.main_fragment);
		// 判断是否有网络若有则加载数据无则加载缺省页
		if (!application.isNetConnect()) {
			if (layout.findViewById(R.id.loadimg) == null) {
				UIHelper.addview(this, layout);
			}
			findViewById(R.id.loadimg).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!application.isNetConnect()) {
						UIHelper.ToastMessage(DriverBaseActivity.this, "当前无可用网络,请检查网络设置！");
					} else {
						UIHelper.remoview(layout);
						// Retry path: the placeholder is removed only after BaseApplication
						// reports a connection.
						requestData();
					}
				}
			});
		} else {
			if (layout.findViewById(R.id.loadimg) != null) {
				UIHelper.remoview(layout);
			}
			requestData();
		}
	}

	/**
	 * 设置标题，num 决定返回、搜索、右侧按钮的显示；num 为4时返回即退出程序
	 */
	public void initTitileNew(String title, int num) {
		// 设置标题
		((TextView) findViewById(R.id.title)).setText(title);
		// num 1 shows only search, 2 only back, 3 back and the right text, and 4 none. Other
		// values keep the layout's visibility.
		if (num == 1) {
			((ImageView) findViewById(R.id.back)).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.search)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_right)).setVisibility(View.GONE);
		} else if (num == 2) {
			((ImageView) findViewById(R.id.back)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.search)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_right)).setVisibility(View.GONE);
		} else if (num == 3) {
			((ImageView) findViewById(R.id.back)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.search)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_right)).setVisibility(View.VISIBLE);
		} else if (num == 4) {
			((ImageView) findViewById(R.id.back)).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.search)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.tv_right)).setVisibility(View.GONE);
		}

		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						// With num 4, back ends the whole process after finishing, which takes
						// down every other activity too.
						if(num==4){
							System.exit(0);
						}
					}
				});
	}


	/**
	 * Empty hook; subclasses override it with their own loading, which initview and init trigger.
	 */
	@Override
	protected void requestData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);// 解除网络监听
	}

	/**
	 * 网络操作
	 */
	public boolean inspectNet() {
		netMobile = NetUtil.getNetWorkState(this);
		return isNetConnect();
	}

	@Override
	public void onNetChange(int netMobile) {
		// Stores the broadcast's code so that later isNetConnect calls reflect it.
		this.netMobile = netMobile;
		isNetConnect();
		ProjectLog.e("===广播处理===" + netMobile);
	}

	/**
	 * Same mapping as the other base: 1 and 0 connected, anything else not.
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

	/**
	 * 有网络则请求数据，无网络则提示
	 */
	public void init() {
		// Consults BaseApplication, not this activity's netMobile.
		if (!application.isNetConnect()) {
			UIHelper.ToastMessage(DriverBaseActivity.this, "当前无可用网络,请检查网络设置！");
		} else {
			requestData();
		}
	};


}
