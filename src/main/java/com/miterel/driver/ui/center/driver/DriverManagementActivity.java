/*
 * Shows a paged, pull-to-refresh list of drivers fetched from the server, with a DriverScreen
 * filter fragment in a right-side drawer. initdata builds the query from pageNow, pageSize, a
 * fixed descending sort on creater_time and any filter held in requestInfo, then sends it as
 * "QUERYDERVICE". handleUiData either replaces the adapter or appends to it, depending on the
 * refreshOrLoadMore mode set before the request. Refresh, filter confirm, filter cancel and a
 * returning RESULT_OK all reset pageNow to 0 first. Load more advances pageNow only while the
 * server total exceeds the rows already requested.
 */
package com.miterel.driver.ui.center.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.VerhiclRequestInfo;
import com.miterel.driver.ui.center.entity.VerhiclResponseInfo;
import com.miterel.driver.ui.center.vehicle.adapter.DriverAdapter;
import com.miterel.driver.ui.center.vehicle.screen.DriverScreen;

import java.util.HashMap;
import java.util.List;

/**
 * 司机管理
 */
public class DriverManagementActivity extends BaseActivity implements XListView.IXListViewListener,
		DriverScreen.DriverSure, HandleActivityForResult {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.xlistview)
	private XListView xlistview;
	@ViewInject(R.id.drawerlayout)
	private DrawerLayout drawerlayout;
	@ViewInject(R.id.screen_right)
	private LinearLayout screen_right;

	private DriverScreen driverScreen;

	private List<VerhiclResponseInfo> responseInfos;
	private DriverAdapter driverAdapter;
	@ViewInject(R.id.framelayout)
	private FrameLayout layout;
	private VerhiclRequestInfo requestInfo;
	private HashMap<String, String> requestHashMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cehiclemanagement);
		ViewUtils.inject(this);
		initTitile("司机管理", titleLayout, 3);
		UIHelper.showLoadingDialog(context);
		initScreenView();
		initview();
		initEvent();
	}

	private void initScreenView() {
		driverScreen = new DriverScreen();
		driverScreen.setDriverSure(this);
		// The fragment fills the drawer's right panel; setDriverSure(this) routes its confirm and
		// cancel buttons to driverSureClick and driverCanleClick.
		getSupportFragmentManager().beginTransaction().add(R.id.screen_right, driverScreen).commit();
	}

	private void initEvent() {
		xlistview.setXListViewListener(this);
		xlistview.setOnItemClickListener(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result reloads from the first page, whatever the request code, including the 100
		// used for the create/amend screen.
		if (resultCode == RESULT_OK) {
			refreshOrLoadMore = refresh;
			pageNow = 0;
			UIHelper.showLoadingDialog(context);
			initdata();
		}
	}

	@Override
	protected void initdata() {
		requestHashMap = new HashMap<String, String>();
		// "start" is a row offset, not a page index: with pageSize 10 it goes 0, 10, 20 as pages
		// load.
		requestHashMap.put("start", "" + this.pageNow);
		requestHashMap.put("limit", "" + this.pageSize);
		requestHashMap.put("dir", "desc");
		requestHashMap.put("sort", "creater_time");
		// Filter fields are sent only after a confirm; cancel sets requestInfo back to null, so
		// the next query is unfiltered.
		if (requestInfo != null) {
			requestHashMap.put("car_no", requestInfo.getCar_no());
			requestHashMap.put("status", requestInfo.getStatus());
			requestHashMap.put("num3", requestInfo.getNum3());
			requestHashMap.put("name", requestInfo.getDriver_name());
			requestHashMap.put("phone", requestInfo.getPhone());
		}
		baseApplication.sendRequest(this, "QUERYDERVICE", requestHashMap);
		// 设置抽屉宽度
		DrawerLayout.LayoutParams layoutParams = (android.support.v4.widget.DrawerLayout.LayoutParams) screen_right
				.getLayoutParams();
		// The drawer is sized to 80% of the screen width stored in BaseApplication, e.g. 1080
		// gives 864; it is re-applied on every query.
		layoutParams.width = (int) (BaseApplication.width * 0.8);
		screen_right.setLayoutParams(layoutParams);
	}

	/**
	 * 打开筛选
	 */
	public void openRightLayout() {
		if (drawerlayout.isDrawerOpen(screen_right)) {
			drawerlayout.closeDrawer(screen_right);
		} else {
			drawerlayout.openDrawer(screen_right);
		}
	}

	@OnClick({ R.id.screen, R.id.delete })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen:
			openRightLayout();
			break;
		case R.id.delete:
			UIHelper.startActivityRequest(context, Driver_Amend_Activity.class, this, 100);
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleUiData(Object type, Object data) {
		if (type.equals("QUERYDERVICE")) {
			this.responseInfos = (List<VerhiclResponseInfo>) data;
			// A refresh builds a new adapter, so rows from earlier pages are dropped.
			if (refreshOrLoadMore == refresh) {
				xlistview.stopRefresh();
				driverAdapter = new DriverAdapter(context, responseInfos);
				xlistview.setAdapter(driverAdapter);
				// The footer is removed when everything fits in the first page, e.g. 8 total rows
				// with pageSize 10.
				if (baseApplication.total_rows_count <= pageSize) {
					xlistview.removeFooterView();
				}
				// With no rows, the button becomes a create action and a placeholder view is added
				// to the frame once; the R.id.loadimg lookup prevents adding a second one.
				if (responseInfos.size() == 0) {
					findViewById(R.id.delete).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.delete)).setText("新建+");
					if (layout.findViewById(R.id.loadimg) == null) {
						UIHelper.addview1(context, layout);
					}
				} else {
					findViewById(R.id.delete).setVisibility(View.GONE);
					((TextView) findViewById(R.id.delete)).setText("");
					if (layout.findViewById(R.id.loadimg) != null) {
						UIHelper.remoview(layout);
					}
				}
			} else if (refreshOrLoadMore == loadMore) {
				xlistview.stopLoadMore();
				driverAdapter.addData(responseInfos);
				driverAdapter.notifyDataSetChanged();
				// After appending, the footer goes once offset plus page size reaches the total,
				// e.g. pageNow 20, pageSize 10, total 27 gives 27 <= 30.
				if (baseApplication.total_rows_count <= pageSize + pageNow) {
					xlistview.removeFooterView();
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pageNow = 0;
		initdata();
	}

	@Override
	public void onLoadMore() {
		refreshOrLoadMore = loadMore;

		// With total 25, pageNow 20 and pageSize 10, 25 > 30 is false, so no further request is
		// sent.
		if (baseApplication.total_rows_count > pageNow + pageSize) {
			pageNow = pageNow + pageSize;
			UIHelper.showLoadingDialog(context);
			initdata();
		}
	}

	@Override
	public void driverSureClick(VerhiclRequestInfo requestInfo) {
		this.requestInfo = requestInfo;
		refreshOrLoadMore = refresh;
		pageNow = 0;
		((ImageView) findViewById(R.id.screen)).setImageResource(R.drawable.icon_fliteryellow);
		// openRightLayout toggles, so here it closes the drawer the confirm came from.
		openRightLayout();
		UIHelper.showLoadingDialog(context);
		initdata();
	}

	@Override
	public void driverCanleClick() {
		this.requestInfo = null;
		refreshOrLoadMore = refresh;
		pageNow = 0;
		((ImageView) findViewById(R.id.screen)).setImageResource(R.drawable.screen2x);
		initdata();
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

			Bundle bundle = new Bundle();
			// The position is one higher than the adapter index because XListView puts a row
			// before the adapter's data.
			bundle.putString("id", ((VerhiclResponseInfo) driverAdapter.getData().get(position - 1)).getId());
			UIHelper.startActivity(context, Driver_Details_Activity.class, bundle);
		}
	};
}
