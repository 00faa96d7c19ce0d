/*
 * Shows one tab of a paged contract list, filtered by the status, side and business type passed in
 * its arguments. Every load goes through the shared map of query parameters, with pagestart as the
 * offset and refreshOrLoadMore choosing whether a reply replaces or extends mList. Refresh,
 * load-more, filter changes and a RESULT_OK return from the details screen all send the same
 * request; handleUiData and handleError then settle the list view. For some statuses it also
 * pushes the server's total count into the host activity's tab indicator.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.adapter.mine.Negotation_Adapter;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.view.ViewPagerIndicateTwo;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class ContractItemFragment extends BaseFragment implements
		XListView.IXListViewListener {
	@ViewInject(R.id.xlistview)
	private XListView xListView;
	private ViewGroup container;
	private String state, tstc_ind, busi_type;

	/**
	 * pagestart is the row offset of the last requested page; index is this tab's position in the
	 * host indicator.
	 */
	private int pagestart = 0, index;
	/**
	 * Filters persist here across requests, so reloads after paging or returning from details keep
	 * the current filters.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private Negotation_Adapter adapter;
	private List<ManagerInfo> pageList;
	private List<ManagerInfo> mList = new ArrayList<ManagerInfo>();
	private ViewPagerIndicateTwo indicateTwo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup me, Bundle bun) {
		container = (ViewGroup) inflater.inflate(R.layout.item_fragment, null);
		ViewUtils.inject(this, container);
		Bundle bundle = getArguments();
		state = bundle.getString("state");
		tstc_ind = bundle.getString("tstc_ind");
		busi_type = bundle.getString("busi_type");
		index = bundle.getInt("i");
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		Activity act = (Activity) mContext;
		// The host activity must contain the indicator view; this fragment updates its count for
		// tab index.
		indicateTwo = (ViewPagerIndicateTwo) act.findViewById(R.id.indicator);
		init();
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(itemClickListener);
		return container;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			bundle.putString("tstc_ind", tstc_ind);
			// 列表带有头部，位置减一
			bundle.putString("id", mList.get(position - 1).getId());
			Intent intent = new Intent(mContext, Contract_Details_Activity.class);
			intent.putExtras(bundle);
			// Request code 1; onActivityResult reloads on any RESULT_OK without checking the code.
			startActivityForResult(intent, 1);
		}
	};

	// 加载数据
	@SuppressWarnings("unchecked")
	private void init() {
		// Starts a fresh first page, so handleUiData rebuilds the adapter rather than appending.
		pagestart = 0;
		refreshOrLoadMore = refresh;
		map.put("start", pagestart);
		map.put("limit", pageSize);
		map.put("status", state);
		map.put("tstc_ind", tstc_ind);
		map.put("busi_type", busi_type);
		map.put("sort", "create_date");
		map.put("dir", "desc");
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "QUERY_TSTC_CONTRACT", map);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		if (resultCode == Activity.RESULT_OK) {
			pagestart = 0;
			map.put("start", pagestart);
			map.put("limit", pageSize);
			refreshOrLoadMore = refresh;
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(ContractItemFragment.this,
					"QUERY_TSTC_CONTRACT", map);
		}
	}

	@SuppressWarnings("unchecked")
	public void select(boolean ischeck) {
		adapter.selectCheck(ischeck);
		adapter.notifyDataSetChanged();
	}

	// 筛选
	public void screenMapsend(Map<String, Object> map2) {
		// Merges filters without sending a request; they take effect at the next load.
		map.putAll(map2);
	}

	@SuppressWarnings("unchecked")
	public void screenMap(Map<String, Object> map2) {

		map.putAll(map2);
		pagestart = 0;
		map.put("start", pagestart);
		map.put("limit", pageSize);
		refreshOrLoadMore = refresh;
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(ContractItemFragment.this,
				"QUERY_TSTC_CONTRACT", map);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object key, Object data) {
		// 查询合同列表
		if (key.equals("QUERY_TSTC_CONTRACT")) {
			// Tab counts are updated only for these states on each side. "30,32" and "30,33" are
			// matched as whole strings.
			if (tstc_ind.equals("1")) {
				if (state.equals("1") || state.equals("25")
						|| state.equals("30,32")) {
					indicateTwo.setindexFlags(index,
							mApplication.total_rows_count);
				}
			} else {
				if (state.equals("80") || state.equals("20")
						|| state.equals("30,33")) {
					indicateTwo.setindexFlags(index,
							mApplication.total_rows_count);
				}
			}
			pageList = (List<ManagerInfo>) data;
			// A refresh replaces the adapter outright; the footer is removed once one page covers
			// the server total.
			if (refreshOrLoadMore == refresh) {
				mList = new ArrayList<ManagerInfo>();
				mList.addAll(pageList);
				adapter = new Negotation_Adapter(mContext, mList, state, "3",
						tstc_ind);
				xListView.setAdapter(adapter);
				xListView.stopRefresh();
				if (mApplication.total_rows_count <= pageSize) {
					xListView.removeFooterView();
				}
			} else if (refreshOrLoadMore == loadMore) {
				mList.addAll(pageList);
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				// After a load-more, the footer goes once the offset plus one page reaches the
				// total; with a total of 25 and a pageSize of 10, the page at offset 20 meets 25
				// <= 30.
				if (mApplication.total_rows_count <= pageSize + pagestart) {
					xListView.removeFooterView();
				}
			}
			// Adds the empty placeholder only if it is not already present, and removes it once
			// rows exist, so repeated replies never stack placeholders.
			if (mList.size() == 0) {
				FrameLayout frameLayout = (FrameLayout) container
						.findViewById(R.id.framelayout);
				if ((frameLayout.findViewById(R.id.loadimg)) == null) {
					UIHelper.addview1(mContext, frameLayout);
				}
			} else {
				FrameLayout frameLayout = (FrameLayout) container
						.findViewById(R.id.framelayout);
				if ((frameLayout.findViewById(R.id.loadimg)) != null) {
					UIHelper.remoview(frameLayout);
				}
			}
		}
	}

	@Override
	public void handleError(Object key, Object data) {
		if (key.equals("QUERY_TSTC_CONTRACT")) {
			// On failure, the running indicator is stopped and a failed load-more offset is
			// rolled back, so the user can pull again.
			if (refreshOrLoadMore == loadMore) {
				pagestart = pagestart - pageSize;
				xListView.stopLoadMore();

			} else if (refreshOrLoadMore == refresh) {
				xListView.stopRefresh();

			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pagestart = 0;
		map.put("start", pagestart);
		map.put("limit", pageSize);
		mApplication.sendRequest(this, "QUERY_TSTC_CONTRACT", map);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadMore() {
		// If pageSize were 10 and the total 25, the offset goes 0 to 10 with limit 10, then 20
		// with limit 5; the reduced limit remains in map until a refresh or filter resets it.
		if (mList.size() < mApplication.total_rows_count) {
			refreshOrLoadMore = loadMore;
			pagestart = pagestart + pageSize;
			map.put("start", pagestart);
			if ((pagestart + pageSize) > (mApplication.total_rows_count)) {
				map.put("limit",
						(mApplication.total_rows_count - pagestart));
			}
			mApplication.sendRequest(this, "QUERY_TSTC_CONTRACT", map);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("wer", "0000000000");
	}
}
