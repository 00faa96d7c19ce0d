/*
 * Lists quotes page by page, with radio tabs for a status filter and a popup for name, number and
 * start and end region filters. Each request is built from scratch by intttr from the current
 * fields. A tab, a popup action, a refresh or a returning activity therefore only sets fields,
 * pageNow and refreshOrLoadMore before calling it. Responses arrive in handleUiData under the
 * "queryBidss" tag: a refresh replaces the adapter and a load-more appends to it. Tapping a row
 * opens CenterPushDetailActivity with that row's id and status.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.CenterPushAdapter;
import com.miterel.driver.ui.popupwindow.PushPopupWindow;
import com.miterel.driver.view.ViewPagerIndicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价管理
 */
public class CenterPushActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,
		PushPopupWindow.PopNegScreen, ViewPagerIndicate.setIndexClick, XListView.IXListViewListener {

	private Context mContext;
	private List<Goods> goods = new ArrayList<Goods>();
	/**
	 * Rebuilt on each intttr call, so filters carry over only through the fields below.
	 */
	private Map<String, Object> map = null;
	
	@ViewInject(R.id.rg)
	private RadioGroup rg;
	@ViewInject(R.id.rbt_all)
	private RadioButton rbt_all;
	@ViewInject(R.id.rbt_wei)
	private RadioButton rbt_wei;
	@ViewInject(R.id.rbt_dai)
	private RadioButton rbt_dai;
	@ViewInject(R.id.rbt_yi)
	private RadioButton rbt_yi;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.screen)
	private ImageView screen;
	@ViewInject(R.id.lv_push)
	private XListView lv_push;
	@ViewInject(R.id.zhanweilin)
	private View zhanwei;

	private PushPopupWindow popWindow;
	/**
	 * Status filter plus region ids: the upper-case ID fields feed the *_st keys and the
	 * lower-case Id fields feed the *_re keys.
	 */
	private String status = "",proID = "",cityID = "",countyID = "",proId = "",cityId="",countyId="";
	private String goods_name = "", site_start = "", site_end = "", num = "", master = "";
	private CenterPushAdapter adapter = null;
	private BaseApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_push);
		ViewUtils.inject(this);
		mContext = this;
		application = (BaseApplication) getApplication();
		initTitile("报价管理", titleLayout, 2);
		initrr();
		init();
		PubDicts.load(this);// 详情、编辑页读的字典
	}
	

	/**
	 * 弹出框
	 * */
	private void initrr() {
		popWindow = new PushPopupWindow(mContext,application);
	}

	@Override
	protected void initdata() {
		// Paging uses a page index, and start is pageNow * pageSize, so with size 8 page 2 starts
		// at row 16.
		pageNow =0;
		pageSize = 8;
		rg.setOnCheckedChangeListener(this);
		lv_push.setXListViewListener(this);
		refreshOrLoadMore = refresh;
		UIHelper.showLoadingDialog(mContext);
		intttr();

	}

	private void intttr() {
		// Every filter is sent on each call, as an empty string when unset.
		map = new HashMap<String, Object>();
		map.put("start", pageNow * pageSize);
		map.put("limit", pageSize);
		map.put("domain_no", 2300);
		map.put("status", status);
		map.put("goods_name", goods_name);
		map.put("discuss_no", num);
		map.put("order_no", master);
		map.put("sort", "oper_time");
		map.put("dir", "desc");

		map.put("province_st", proID);
		map.put("city_st", cityID);
		map.put("county_st", countyID);
		
		map.put("province_re", proId);
		map.put("city_re", cityId);
		map.put("county_re", countyId);

		application.sendRequest(this, "queryBidss", map);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any activity returning RESULT_OK reloads the first page.
		if (resultCode == RESULT_OK) {
			refreshOrLoadMore = refresh;
			pageNow =0;
			UIHelper.showLoadingDialog(mContext);
			intttr();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleUiData(Object tag, Object obj) {
		UIHelper.closeLoadingDialog();
		if ("queryBidss".equals(tag)) {
			// A refresh takes the returned list as goods and builds a new adapter; the footer goes
			// when the total fits in the loaded pages, e.g. total 8 with pageNow 0 gives 8 <= 8.
			if (refreshOrLoadMore == refresh) {
				goods = (List<Goods>) obj;
				adapter = new CenterPushAdapter(mContext, goods, status, application);
				lv_push.setAdapter(adapter);
				lv_push.stopRefresh();
				// 总条数小于 等于已加载的条数
				if (application.total_rows_count <= ((pageNow + 1) * pageSize)) {
					lv_push.removeFooterView();
				}
			} else if (refreshOrLoadMore == loadMore) {
				// Load-more appends to the list the adapter holds and then drops the footer after
				// every page.
				goods.addAll((List<Goods>)obj);
				adapter.notifyDataSetChanged();
				lv_push.stopLoadMore();
				// 无论加载后总条数小于 或者等于已加载的条数
				lv_push.removeFooterView();
			}
			// The placeholder view is added once when the list is empty and removed when rows
			// exist.
			if (goods.size()==0) {
				FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
				//避免重复添加控件 引发的空指针bug
				if (framelayout.findViewById(R.id.loadimg)==null) {
					UIHelper.addview1(context, framelayout);
				}
			} else {
				FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
				if (framelayout.findViewById(R.id.loadimg)!=null) {
					UIHelper.remoview(framelayout);
				}
			}
			
			
			// The listener is set again on each response; position - 1 indexes goods, so position
			// 1 opens the first row.
			lv_push.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Bundle bundle = new Bundle();
					bundle.putString("id", goods.get(position - 1).order_id);
					bundle.putString("status", goods.get(position - 1).status);
					bundle.putString("status_value", goods.get(position - 1).status_value);
					UIHelper.startActivity(mContext, CenterPushDetailActivity.class, bundle);
				}
			});
		}
	}

	@Override
	public void handleError(Object tag, Object obj) {
		if ("queryBidss".equals(tag)) {
			// A failed load-more steps pageNow back so that the next attempt asks for the same
			// page.
			if (refreshOrLoadMore == loadMore) {
				--pageNow;
				lv_push.stopLoadMore();
			} else {
				lv_push.stopRefresh();
			}
		}
		super.handleError(tag, obj);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab sets its own label to size 18 and the others to 14, sets status ("" for all,
		// "12", "1" or "99") and reloads page 0 with size 8.
		switch (checkedId) {
		case R.id.rbt_all:
			rbt_all.setTextSize(18);
			rbt_dai.setTextSize(14);
			rbt_yi.setTextSize(14);
			rbt_wei.setTextSize(14);
			status = "";
			pageNow = 0;
			pageSize = 8;
			refreshOrLoadMore = refresh;
			UIHelper.showLoadingDialog(mContext);
			intttr();
			break;
		case R.id.rbt_wei:
			rbt_all.setTextSize(14);
			rbt_dai.setTextSize(14);
			rbt_yi.setTextSize(14);
			rbt_wei.setTextSize(18);
			status = "12";
			pageNow = 0;
			pageSize = 8;
			refreshOrLoadMore = refresh;
			UIHelper.showLoadingDialog(mContext);
			intttr();
			break;
		case R.id.rbt_dai:
			rbt_all.setTextSize(14);
			rbt_dai.setTextSize(18);
			rbt_yi.setTextSize(14);
			rbt_wei.setTextSize(14);
			status = "1";
			pageNow = 0;
			pageSize = 8;
			refreshOrLoadMore = refresh;
			UIHelper.showLoadingDialog(mContext);
			intttr();
			break;
		case R.id.rbt_yi:
			rbt_all.setTextSize(14);
			rbt_dai.setTextSize(14);
			rbt_yi.setTextSize(18);
			rbt_wei.setTextSize(14);
			status = "99";
			pageNow = 0;
			pageSize = 8;
			refreshOrLoadMore = refresh;
			UIHelper.showLoadingDialog(mContext);
			intttr();
			break;
		}
	}

	@OnClick({ R.id.screen })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.screen:
			// Registers this activity for popSure and popCanle before showing the popup below
			// zhanwei.
			popWindow.setOnPopClick(this);
			popWindow.showAsDropDown(zhanwei);
			break;

		}
	}

	@Override
	public void popSure(String proID,String cityID ,String countyID,String proId,String cityId,String countyId,String type) {
		// type "1" or "2" picks the screen icon; any other value leaves the icon unchanged.
		if ("1".equals(type)) {
			screen.setImageResource(R.drawable.screen2x);
		} else if ("2".equals(type)) {
			screen.setImageResource(R.drawable.icon_fliteryellow);
		}
		// Text filters are read from the popup's own fields, while the region ids arrive as
		// arguments.
		goods_name = popWindow.name.getText() + "";
		site_start = popWindow.start.getText() + "";
		site_end = popWindow.end.getText() + "";
		num = popWindow.number.getText() + "";
		master = popWindow.master.getText() + "";
		this.proID=proID;
		this.cityID=cityID;
		this.countyID=countyID;
		
		this.proId=proId;
		this.cityId=cityId;
		this.countyId=countyId;
		UIHelper.showLoadingDialog(mContext);
		pageNow = 0;
		refreshOrLoadMore = refresh;
		intttr();
	}

	@Override
	public void popCanle() {
		// Clears every filter, restores the default icon and reloads page 0.
		goods_name = "";
		site_start = "";
		site_end = "";
		num = "";
		master = "";
		proID = "";
		cityID = "";
		countyID = "";
		
		proId = "";
		cityId = "";
		countyId = "";
		screen.setImageResource(R.drawable.screen2x);
		UIHelper.showLoadingDialog(mContext);
		pageNow = 0;
		refreshOrLoadMore = refresh;
		intttr();
	}

	@Override
	public void setindicateClisk(int pos) {
	}

	/** 上拉下拉列表加载实现方法 */
	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pageNow = 0;
		pageSize = 8;
		intttr();
	}

	@Override
	public void onLoadMore() {
		// Stops when the loaded pages already cover the total; with 20 rows and size 8, pageNow
		// goes from 0 to 1 (start 8) and from 1 to 2 (start 16), then 20 <= 24 ends paging.
		if (application.total_rows_count <= ((pageNow + 1) * pageSize)) {
			lv_push.stopLoadMore();
			lv_push.removeFooterView();
		} else {
			lv_push.addFooterView();
			refreshOrLoadMore = loadMore;
			++pageNow;
			intttr();
		}
	}

}
