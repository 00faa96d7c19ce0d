/*
 * Shows one status's transit orders in an XListView with pull-to-refresh and paging. Every request
 * goes through mApplication.sendRequest with tag queryOrderTransit and the shared map.
 * handleUiData and handleError use the inherited refreshOrLoadMore flag to choose between
 * replacing and appending. screenMap merges filters and reloads, while screenMapsend only merges
 * them for the next request. Rows open the detail screen with request code 999, and result 111 or
 * 333 reloads the list.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.adapter.CenterYunAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运力管理：一个状态的运力列表（queryOrderTransit），点击进入运力详情
 */
@SuppressLint("ValidFragment")
public class CenterYunFragment extends BaseFragment implements XListView.IXListViewListener,
		CenterYunAdapter.CheckboxClick {

	// 分页起始位置
	private int pageStart = 0;
	/**
	 * Root inflated view; handleUiData looks up R.id.framelayout in it for the empty-list
	 * placeholder.
	 */
	private ViewGroup container;
	/**
	 * Query parameters reused by every request; merged filter entries stay until overwritten.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private List<Goods> mList = new ArrayList<Goods>();
	private String status;
	@ViewInject(R.id.xlistview)
	private XListView xListView;
	private CenterYunAdapter adapter;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.container = (ViewGroup) inflater.inflate(R.layout.item_fragment, null);
		ViewUtils.inject(this, this.container);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		// The fragment must be created with arguments holding column_id; the value is sent as
		// status and also handed to the adapter.
		status = getArguments().getString("column_id");
		xListView.addFooterView();
		map.put("domain_no", 2300);
		map.put("status", status);
		map.put("sort", "oper_time");
		map.put("dir", "desc");
		reload();
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
				// 第0行是列表头
				Bundle bundle = new Bundle();
				bundle.putString("id", mList.get(arg2 - 1).order_id);
				bundle.putString("status", mList.get(arg2 - 1).status);
				bundle.putString("cur_ver", mList.get(arg2 - 1).cur_ver);
				Intent intent = new Intent(mContext, CenterYunDetailActivity.class);
				intent.putExtras(bundle);
				// Started from the fragment rather than the activity, so the result reaches this
				// fragment's onActivityResult.
				CenterYunFragment.this.startActivityForResult(intent, 999);
			}
		});
		return this.container;
	}

	private void reload() {
		// A reload always restarts at offset 0 with the refresh flag, so handleUiData replaces the
		// list instead of appending.
		pageStart = 0;
		map.put("start", pageStart);
		map.put("limit", pageSize);
		refreshOrLoadMore = refresh;
		// Only reloads show the loading dialog; both handleUiData and handleError close it.
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "queryOrderTransit", map);
	}

	public void screenMapsend(Map<String, Object> map) {
		// Merged keys overwrite same-named ones, including start or limit if the caller passes
		// them.
		this.map.putAll(map);
	}

	public void screenMap(Map<String, Object> map) {
		this.map.putAll(map);
		reload();
	}

	//全选
	public void select(boolean isCheck) {
		// The adapter is null until the first successful reply, so select does nothing before
		// then.
		if (adapter != null) {
			adapter.selectCheck(isCheck);
			adapter.notifyDataSetChanged();
		}
	}

	// 详情里操作过（111）或发布过（333）后刷新
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 999 && (resultCode == 111 || resultCode == 333)) {
			reload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleUiData(Object tag, Object obj) {
		UIHelper.closeLoadingDialog();
		if ("queryOrderTransit".equals(tag)) {
			List<Goods> mList1 = (List<Goods>) obj;
			if (refreshOrLoadMore == refresh) {
				// The reply is copied into a new list and a new adapter is built, so rows from
				// earlier pages are dropped.
				mList = new ArrayList<Goods>(mList1);
				adapter = new CenterYunAdapter(mContext, mList, status, mApplication);
				adapter.setCheckBox(this);
				xListView.setAdapter(adapter);
				xListView.stopRefresh();
			} else {
				mList.addAll(mList1);
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
			}
			// Once the list reaches total_rows_count the footer is removed, and onLoadMore stops
			// sending requests.
			if (mList.size() >= mApplication.total_rows_count) {
				xListView.removeFooterView();
			}
			FrameLayout framelayout = (FrameLayout) container.findViewById(R.id.framelayout);
			// The placeholder is added only if none is present and removed only if one is, so
			// repeated replies never stack placeholders.
			if (mList.size() == 0 && framelayout.findViewById(R.id.loadimg) == null) {
				UIHelper.addview1(mContext, framelayout);
			} else if (mList.size() != 0 && framelayout.findViewById(R.id.loadimg) != null) {
				UIHelper.remoview(framelayout);
			}
		}
	}

	@Override
	public void handleError(Object tag, Object obj) {
		UIHelper.closeLoadingDialog();
		if ("queryOrderTransit".equals(tag)) {
			if (refreshOrLoadMore == refresh) {
				xListView.stopRefresh();
			} else {
				// Undoes the step made in onLoadMore so the next load-more asks for the same page
				// again: with pageSize 10, a failed request for start 20 resets pageStart to 10,
				// and the retry sends 20 again.
				pageStart = pageStart - pageSize;
				xListView.stopLoadMore();
			}
		}
	}

	@Override
	public void onRefresh() {
		reload();
	}

	@Override
	public void onLoadMore() {
		// Nothing is sent once every row counted by total_rows_count is loaded.
		if (mList.size() < mApplication.total_rows_count) {
			refreshOrLoadMore = loadMore;
			pageStart = pageStart + pageSize;
			map.put("start", pageStart);
			xListView.addFooterView();
			mApplication.sendRequest(this, "queryOrderTransit", map);
		}
	}

	/**
	 * Keeps the host activity's select-all box in step with the adapter; the activity's layout
	 * must contain R.id.negotiation_all.
	 */
	@Override
	public void setcheckbaxClick(boolean isCheck) {
		((CheckBox) getActivity().findViewById(R.id.negotiation_all)).setChecked(isCheck);
	}
}
