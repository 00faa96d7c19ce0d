/*
 * Shows a paged list of fund transaction records, filtered by a record type and a date range
 * chosen from two grids. Every request passes the same action name, the current type and range
 * codes, an offset pagestart and a page size limit to the application's sendRequest, and results
 * arrive in handleUiData. A refresh (a grid tap, pull-to-refresh or an OK activity result) resets
 * the offset to 0 and rebuilds the list and adapter. A load-more moves the offset forward by one
 * page and appends. The inherited refreshOrLoadMore flag is set before each request, and
 * handleUiData and handleError read it to tell which of these two modes a response belongs to.
 */
package com.miterel.driver.mylib.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.adapter.mine.FundCheckTypeAdapter;
import com.miterel.driver.mylib.adapter.mine.ItemCheckFundAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.FundDetail;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收支明细
 */
public class MineFundCheckActivity extends BaseActivity implements XListView.IXListViewListener {

	private Context mContext;
	private RelativeLayout titleLayout;
	private GridView bustype, daterange;
	/**
	 * type and typevalue are parallel arrays: a tap at position i shows type[i] and sends
	 * typevalue[i], so both must keep the same order and length.
	 */
	private String[] type = { "全部", "入金记录", "出金记录","付款记录","收款记录","冻结明细" };
	private String[] typevalue = { "_total", "_fundin", "_fundout","_inout_out","_inout_in","_frozen" };
	/**
	 * range and ranges are parallel in the same way for the date grid.
	 */
	private String[] range = { "今日", "一个月", "三个月", "一年" };
	private String[] ranges = { "_today", "_amonth", "_threemonth", "_oneyear" };
	private FundCheckTypeAdapter typeAdapter;
	private FundCheckTypeAdapter typeAdapter2;
	private XListView checkList;
	private ItemCheckFundAdapter mAdapter;
	/**
	 * These defaults equal position 0 of typevalue and ranges, so the first request covers all
	 * record types for today.
	 */
	private String textType = "_total";
	private String textRange = "_today";
	private BaseApplicationOne mApplication;
	String s;
	private boolean flag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fundcheck);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		initViewId();
		initTitile("收支明细", titleLayout, 31);
		initview();
		// Registers this activity to receive the list's pull-to-refresh and load-more callbacks.
		checkList.setXListViewListener(this);
	}

	private void initViewId() {
		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		bustype = (GridView) findViewById(R.id.fundcheck_bustype);
		daterange = (GridView) findViewById(R.id.fundcheck_daterange);
		checkList = (XListView) findViewById(R.id.xlistview);
	}

	@Override
	protected void initdata() {
		UIHelper.showLoadingDialog(mContext);
		// Requests the first page, sending the offset pagestart (0) and the page size limit (15)
		// as strings.
		mApplication.sendRequest(this, "FOR_ECOMMERCE_MONEY_ACCOUNT_INFO",textType,
				textRange, pagestart + "", limit + "");
		// Both grids use FundCheckTypeAdapter, one fed the record-type labels and one fed the
		// date-range labels.
		typeAdapter = new FundCheckTypeAdapter(mContext, type);
		bustype.setAdapter(typeAdapter);
		typeAdapter2 = new FundCheckTypeAdapter(mContext, range);
		daterange.setAdapter(typeAdapter2);
		initchange();
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a started screen returns OK, the first page is reloaded with the current filters.
		if (resultCode == Activity.RESULT_OK) {//成功执行后更新界面
			UIHelper.showLoadingDialog(mContext);
			refreshOrLoadMore = refresh;
			pagestart=0;
			mApplication.sendRequest(this, "FOR_ECOMMERCE_MONEY_ACCOUNT_INFO",textType,
					textRange, pagestart + "", limit + "");
		}
	}

	private void initchange() {
		bustype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon,
					long id) {
				// Tapping a filter switches to refresh mode at offset 0, so the response replaces
				// the list instead of appending to it.
				refreshOrLoadMore = refresh;
				pagestart = 0;
				typeAdapter.selectItem(positon);
				typeAdapter.notifyDataSetChanged();
				textType = typevalue[positon];
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(MineFundCheckActivity.this,
						"FOR_ECOMMERCE_MONEY_ACCOUNT_INFO", textType, textRange,
						pagestart + "", limit + "");
			}
		});

		daterange.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon,
					long id) {
				refreshOrLoadMore = refresh;
				pagestart = 0;
				typeAdapter2.selectItem(positon);
				typeAdapter2.notifyDataSetChanged();
				// Position 0 is mapped to "_today" directly, which is the same value as ranges[0].
				if (positon == 0) {
					textRange = "_today";
				} else {
					textRange = ranges[positon];
				}
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(MineFundCheckActivity.this,
						"FOR_ECOMMERCE_MONEY_ACCOUNT_INFO", textType, textRange,
						pagestart + "", limit + "");
			}
		});

	}
	
	/**
	 * list backs mAdapter; in load-more mode pages are appended to it, and pagestart holds the
	 * offset of the last page requested.
	 */
	private List<FundDetail> list = new ArrayList<FundDetail>();
	private List<FundDetail> infolist, infolist1;
	private int pagestart = 0;
	private int limit = 15;
	
	@Override
	public void handleUiData(Object action_name, Object object) {
		if (action_name.equals("FOR_ECOMMERCE_MONEY_ACCOUNT_INFO")) {
			if (refreshOrLoadMore == refresh) {
				// A refresh builds a new list and a new adapter, which also receives textRange, so
				// rows from earlier filters are dropped.
				list = new ArrayList<FundDetail>();
				infolist = (List<FundDetail>) object;
				list.addAll(infolist);
				mAdapter = new ItemCheckFundAdapter(mContext, list,textRange);
				checkList.setAdapter(mAdapter);
				checkList.stopRefresh();
				
				// If the reported total fits in one page, for example 12 ≤ 15, nothing is left to
				// load and the footer is removed.
				if (mApplication.total_rows_count <= limit) {
					checkList.removeFooterView();// 删除底部加载条
				}
				
			} else if (refreshOrLoadMore == loadMore) {
				// New rows go into the list mAdapter already holds, so notifyDataSetChanged is
				// enough to show them.
				if (object != null) {
					infolist = (List<FundDetail>) object;
					list.addAll(infolist);
					mAdapter.notifyDataSetChanged();
					checkList.stopLoadMore();					
					// Example with a total of 40: at pagestart 15, 15+15=30 < 40 and the footer
					// stays; at pagestart 30, 45 ≥ 40 and it is removed.
					if (mApplication.total_rows_count <= (pagestart + limit)) {
						checkList.removeFooterView();// 删除底部加载条
					}
				}	
			} 
			
			// An empty result adds a placeholder to the frame layout, and the loadimg lookup keeps
			// repeated empty responses from adding it twice; a non-empty result removes it.
			if (list.size() == 0) {
				FrameLayout layout = (FrameLayout) findViewById(R.id.framelayout);
				if (layout.findViewById(R.id.loadimg) == null) {
					UIHelper.addview1(this, layout);
				}

			} else {
				FrameLayout layout = (FrameLayout) findViewById(R.id.framelayout);
				if (layout.findViewById(R.id.loadimg) != null) {
					UIHelper.remoview(layout);
				}
			}
		}
		super.handleUiData(action_name, object);
	}

	@Override
	public void handleError(Object obj, Object msg) {
		// A failed refresh only stops the spinner. A failed load-more rolls the offset back one
		// page, so the next onLoadMore asks for the same page again.
		if (refreshOrLoadMore == refresh) {
			checkList.stopRefresh();
		} else {
			checkList.stopLoadMore();
			pagestart -= limit;
		}
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pagestart = 0;
		mApplication.sendRequest(this, "FOR_ECOMMERCE_MONEY_ACCOUNT_INFO",
				textType, textRange, pagestart + "", limit + "");
		
	}

	@Override
	public void onLoadMore() {
		// Requests more only when rows remain past the current page. With a total of 40 and
		// pagestart 30, 45 > 40 is false, so no request is sent.
		if (mApplication.total_rows_count > pagestart + limit) {
			refreshOrLoadMore = loadMore;
			// The offset moves forward before the request is sent; handleError undoes this if the
			// request fails.
			pagestart += limit;
			mApplication.sendRequest(this, "FOR_ECOMMERCE_MONEY_ACCOUNT_INFO",
					textType, textRange, pagestart + "", limit + "");
		}
	}
}
