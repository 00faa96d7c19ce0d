/*
 * Shows a paged list of auction goods for the status passed in the "column_id" argument. Pages are
 * requested through mApplication.sendRequest, and results come back to handleUiData or handleError
 * by request tag. The shared map holds the query and any filters merged in by screenMap or
 * screenMapsend. pageStart and refreshOrLoadMore decide whether a response replaces the list or is
 * appended to it. A state bar in the host activity offers a select-all checkbox and two batch
 * actions that send the chosen order ids as "Mcancel" or "Mdel", and a successful action reloads
 * from the first page.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.adapter.CenterMastersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我要竞价
 */
@SuppressLint("ValidFragment")
public class CenterMasterFragment extends BaseFragment implements XListView.IXListViewListener,
		CenterMastersAdapter.CheckboxClick {

	// 分页起始位置
	private int pageStart = 0;
	/**
	 * Last page as returned by the server; it is copied into mList on a refresh or appended to it
	 * on a load-more.
	 */
	private List<Goods> mList1;
	private ViewGroup container;

	/**
	 * Query parameters reused by every queryAuction request; filters merged by screenMap stay in
	 * it until overwritten, while start and limit are rewritten before each send.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * Rows currently shown; the adapter is built over this list, so the row positions in the
	 * adapter's checkbox map index into it.
	 */
	private List<Goods> mList = new ArrayList<Goods>();
	/**
	 * status is the column filter read from the arguments and also decides which batch buttons
	 * appear; params holds the last comma-joined id string.
	 */
	private String status,params;
	private LinearLayout stateBar;
	@ViewInject(R.id.xlistview)
	private XListView xListView;
	private StringBuffer buffer;
	/**
	 * Reference to the adapter's checkbox map, keyed by row position as a string, with "true" or
	 * "false" values parsed in the click handlers.
	 */
	private HashMap<String, String> statusMap;
	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// ViewUtils.inject fills xListView from this view, so inflation must come before injection
		// and before any use of the list.
		this.container = (ViewGroup) inflater.inflate(R.layout.item_fragment, null);
		ViewUtils.inject(this, this.container);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		// Requires fragment arguments; the value is both the query filter and the switch for the
		// state bar buttons.
		status = getArguments().getString("column_id");
		xListView.addFooterView();
		// The state bar is in the activity's layout, not this fragment's, so it is looked up
		// through getActivity().
		stateBar = (LinearLayout) getActivity().findViewById(R.id.negotation_statebar);

		// init sends the first request; its response arrives later through handleUiData, which
		// creates the adapter.
		init();
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(itemClickListener);
		
		//翟牌
		stateBar.findViewById(R.id.tv_zhaipai).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a comma-separated list of order ids: every loaded row when select-all is
				// checked, otherwise only the rows marked "true" in the adapter's map; rows 0 and
				// 2 checked give "id0,id2".
				buffer = new StringBuffer();
				CheckBox checkBox = (CheckBox) stateBar.findViewById(R.id.negotiation_all);
				if (checkBox.isChecked()) {//全选翟牌
					for (int i = 0; i < mList.size(); i++) {
						if (i != 0) {
							buffer.append(",");
						}
						buffer.append(mList.get(i).order_id);
					}
				} else {//单选翟牌
					statusMap = adapter.map1;
					Set set = statusMap.entrySet();
					Iterator iterator = set.iterator();
					// Counts the ids already written so that a comma goes only between ids, never
					// before the first.
					int i = 0;
					while (iterator.hasNext()) {
						Map.Entry mapentry = (Map.Entry) iterator.next();
						String value = (String) mapentry.getValue();
						String key = (String) mapentry.getKey();
						if (Boolean.parseBoolean(value)) {
							// 被选中
							if (i != 0) {
								buffer.append(",");
							}
							// The map key is the row position, used directly as an index into
							// mList.
							int j = Integer.parseInt(key);
							buffer.append(mList.get(j).order_id);
							i++;
						}
					}
				}
				params = buffer.toString();
				Log.i("flag", params);

				// Nothing selected, or an empty list, leaves the buffer empty, so only a toast is
				// shown and no request goes out.
				if ("".equals(params)) {
					UIHelper.ToastMessage(mContext, "选项不能为空");
				} else {
					// Marks the next queryAuction as a refresh, because the reload after a
					// successful action reuses this flag.
					refreshOrLoadMore = refresh;
					mApplication.sendRequest(CenterMasterFragment.this,"Mcancel", params);
				}
			}
		});
		
		/**
		* 翟单
		*/
		 stateBar.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Same id collection as the other button, but the ids are sent under the
					// "Mdel" tag.
					buffer = new StringBuffer();
					CheckBox checkBox = (CheckBox) stateBar.findViewById(R.id.negotiation_all);
					if (checkBox.isChecked()) {//全选翟牌
						for (int i = 0; i < mList.size(); i++) {
							if (i != 0) {
								buffer.append(",");
							}
							buffer.append(mList.get(i).order_id);
						}
					} else {//单选翟牌
						statusMap = adapter.map1;
						Set set = statusMap.entrySet();
						Iterator iterator = set.iterator();
						int i = 0;
						while (iterator.hasNext()) {
							Map.Entry mapentry = (Map.Entry) iterator.next();
							String value = (String) mapentry.getValue();
							String key = (String) mapentry.getKey();
							if (Boolean.parseBoolean(value)) {
								// 被选中
								if (i != 0) {
									buffer.append(",");
								}
								int j = Integer.parseInt(key);
								buffer.append(mList.get(j).order_id);
								i++;
							}
						}
					}
					params = buffer.toString();
					Log.i("flag", params);

					if ("".equals(params)) {
						UIHelper.ToastMessage(mContext, "选项不能为空");
					} else {
						refreshOrLoadMore = refresh;
						mApplication.sendRequest(CenterMasterFragment.this,"Mdel", params);
					}
				
				}
			});

		return this.container;
	}

	// 网络请求

	private void init() {
		// Starts at pageStart, which is 0 on creation; pageSize is not set in this class.
		map.put("start", pageStart);
		map.put("domain_no", 2300);
		map.put("limit", pageSize);
		map.put("status", status);
		map.put("sort", "oper_time");
		map.put("dir", "desc");
		// 自动刷新
		UIHelper.showLoadingDialog(mContext);
		refreshOrLoadMore = refresh;
		mApplication.sendRequest(this, "queryAuction", map);
	};
	
	/**
	 * Merges filter values without sending; they take effect on the next request that reuses map.
	 */
	public void screenMapsend(Map<String,Object> map) {
		this.map.putAll(map);
	}
	
	//全选
	public void select(boolean isCheck) {
		// Needs an adapter, which exists only after the first queryAuction response.
		adapter.selectCheck(isCheck);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Merges filters and reloads from the first page; limit is restored because onLoadMore may
	 * have trimmed it for a last page.
	 */
	public void screenMap(Map<String, Object> map) {
		this.map.putAll(map);
		pageStart = 0;
		this.map.put("start", pageStart);
		this.map.put("limit", pageSize);
		refreshOrLoadMore = refresh;
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "queryAuction", this.map);
	}
	
	//点击Xlistview条目进入详情
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
			Bundle bundle = new Bundle();
			// The clicked position is reduced by one to index mList, so position 1 opens the first
			// row.
			bundle.putString("id", mList.get(arg2 - 1).order_id);
			bundle.putString("status", mList.get(arg2 - 1).status);
			Intent intent = new Intent(mContext, CenterMasterDetailActivity.class);
			intent.putExtras(bundle);
			// Request code 999 is what onActivityResult checks for its 111 and 333 result codes.
			CenterMasterFragment.this.startActivityForResult(intent, 999);
		}
	};

	// 详情返回后更新项
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 111 and 333 for request 999, and RESULT_OK for any request, each reload the
		// first page with start and limit reset.
		if (requestCode == 999) {
			if (resultCode == 111) {
				refreshOrLoadMore = refresh;
				pageStart = 0;
				map.put("start", pageStart);
				map.put("limit", pageSize);
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(CenterMasterFragment.this, "queryAuction", map);
			}
			if (resultCode == 333) {
				refreshOrLoadMore = refresh;
				pageStart = 0;
				map.put("start", pageStart);
				map.put("limit", pageSize);
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(CenterMasterFragment.this, "queryAuction", map);
			}
		}
		if (resultCode == getActivity().RESULT_OK) {
			refreshOrLoadMore = refresh;
			pageStart = 0;
			map.put("start", pageStart);
			map.put("limit", pageSize);
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(CenterMasterFragment.this, "queryAuction", map);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private CenterMastersAdapter adapter;
	
	@Override
	public void handleUiData(Object tag, Object obj) {
		// Closed for every tag, including the batch action responses.
		UIHelper.closeLoadingDialog();
		if (tag.equals("queryAuction")) {
			// 获取数据
			mList1 = (List<Goods>) obj;
			// 判断是否是刷新数据
			if (refreshOrLoadMore == refresh) {
				// 初始化数据
				mList = new ArrayList<Goods>();
				mList.addAll(mList1);
				// A refresh builds a new adapter, which drops every checkbox mark; the footer is
				// removed and the state bar hidden until the checks below.
				adapter = new CenterMastersAdapter(mContext,mList,status, mApplication);
				adapter.setCheckBox(this);
				xListView.setAdapter(adapter);
				stateBar.setVisibility(View.GONE);
				xListView.stopRefresh();
				xListView.removeFooterView();
				// The state bar appears only for a non-empty result whose status is "7" or "3":
				// "7" shows tv_zhaipai and "3" shows tv_cancle.
				if (mList1.size() != 0) {
					if (status.equals("7") || status.equals("3")) {
						stateBar.setVisibility(View.VISIBLE);
						if ("7".equals(status)) {
							stateBar.findViewById(R.id.tv_zhaipai).setVisibility(View.VISIBLE);
						} else {
							stateBar.findViewById(R.id.tv_zhaipai).setVisibility(View.GONE);
						}
						if ("3".equals(status)) {
							stateBar.findViewById(R.id.tv_cancle).setVisibility(View.VISIBLE);
						} else {
							stateBar.findViewById(R.id.tv_cancle).setVisibility(View.GONE);
						}

					} else {
						stateBar.setVisibility(View.GONE);
					}
				} else {
					stateBar.setVisibility(View.GONE);
				}
			} else if (refreshOrLoadMore == loadMore) {
				// Load-more appends; the footer goes when the list is shorter than pageStart +
				// pageSize, e.g. pageStart 20, pageSize 10 and 25 rows gives 25 < 30.
				mList.addAll(mList1);
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				if (mList.size() < (pageStart + pageSize)) {
					xListView.removeFooterView();
				}
			}
			// An empty list adds the placeholder into framelayout once; a non-empty list removes
			// it if present.
			if (mList.size() == 0) {
				FrameLayout framelayout = (FrameLayout) container.findViewById(R.id.framelayout);
				// 避免重复添加控件 引发的空指针bug
				if (framelayout.findViewById(R.id.loadimg) == null) {
					UIHelper.addview1(mContext, framelayout);
				}
			} else {
				FrameLayout framelayout = (FrameLayout) container.findViewById(R.id.framelayout);
				if (framelayout.findViewById(R.id.loadimg) != null) {
					UIHelper.remoview(framelayout);
				}
			}
		}
		// A successful batch action reloads the first page; refreshOrLoadMore was set to refresh
		// when the action was sent, so this response replaces the list.
		if ("Mcancel".equals(tag) && "success".equals(obj)) {
			pageStart = 0;
			map.put("start", pageStart);
			map.put("limit", pageSize);
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(CenterMasterFragment.this, "queryAuction", map);
		}
		if ("Mdel".equals(tag) && "success".equals(obj)) {
			pageStart = 0;
			map.put("start", pageStart);
			map.put("limit", pageSize);
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(CenterMasterFragment.this, "queryAuction", map);
		}
	}

	@Override
	public void handleError(Object tag, Object obj) {
		// Errors close the dialog and stop the list indicators; a failed load-more steps the
		// paging offset back so the same page is requested again.
		UIHelper.closeLoadingDialog();
		if ("queryAuction".equals(tag)) {
			if (refreshOrLoadMore == loadMore) {
				pageStart = pageStart - pageSize;
				map.put("start", pageStart);
			}
			xListView.stopRefresh();
			xListView.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pageStart = 0;
		map.put("start", pageStart);
		map.put("limit", pageSize);
		mApplication.sendRequest(CenterMasterFragment.this, "queryAuction", map);
	}

	@Override
	public void onLoadMore() {
		// Loads only while fewer rows are shown than the server total, and trims the last page's
		// limit to what remains: with pageSize 10 and 25 rows, the second call sets start 20 and
		// limit 5.
		if (mList.size() < mApplication.total_rows_count) {
			refreshOrLoadMore = loadMore;
			pageStart = pageStart + pageSize;
			map.put("start", pageStart);
			if (pageStart + pageSize > mApplication.total_rows_count) {
				map.put("limit", (mApplication.total_rows_count - pageStart));
			}
			xListView.addFooterView();
			mApplication.sendRequest(this, "queryAuction", map);
		}
	}

	@Override
	public void setcheckbaxClick(boolean isCheck) {
		// Callback from the adapter that sets the select-all checkbox to match the rows.
		CheckBox checkBox = (CheckBox) stateBar.findViewById(R.id.negotiation_all);
		checkBox.setChecked(isCheck);
	}

}
