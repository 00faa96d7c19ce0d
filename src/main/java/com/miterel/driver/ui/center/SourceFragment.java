/*
 * Shows one status tab of orders as a paged list and runs bulk actions on the rows. Every list
 * fetch is a "queryDeal" request built from the shared map, and handleUiData either rebuilds the
 * adapter (refresh) or appends rows (load more), depending on refreshOrLoadMore, which is set
 * before each send. The state bar in the host activity offers cancel, delete, pause and resume
 * buttons; each collects order ids into a comma list and sends its own request, and a "success"
 * reply re-queries from page 0. pageStart and the map's start and limit keys move together, and a
 * failed load-more rolls them back.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.popupwindow.XListView.IXListViewListener;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.adapter.CenterGoodsAdapter;
import com.miterel.driver.ui.center.adapter.CenterGoodsAdapter.CheckboxClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The fragment is the list's refresh and load-more listener, and also the adapter's checkbox
 * callback, which keeps the select-all box in step with row ticks.
 */
@SuppressLint("ValidFragment")
public class SourceFragment extends BaseFragment implements IXListViewListener, CheckboxClick {
	/**
	 * The inflated root view, kept so handleUiData can find the frame that holds the empty-list
	 * placeholder.
	 */
	private ViewGroup container;
	@ViewInject(R.id.xlistview)
	private XListView xListView;
	// 列表适配器
	private CenterGoodsAdapter adapter;
	/**
	 * Offset of the last requested page; it is always mirrored into map under "start" before a
	 * query is sent.
	 */
	private int pageStart = 0;
	// 状态
	private String status;
	/**
	 * Query parameters reused by every "queryDeal" request; filters merged in by screenMap or
	 * screenMapsend stay for later pages and refreshes.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * Rows currently shown; the adapter is built over this same list, so appending to it and
	 * notifying the adapter updates the view.
	 */
	private List<Goods> mList = new ArrayList<Goods>();
	// 服务器返回结果
	private List<Goods> mList1;
	// 需要显示的状态栏
	private LinearLayout stateBar;
	// 标签
	private HashMap<String, String> statusMap;
	/**
	 * Scratch state for the state-bar actions: buffer builds the comma-separated order ids and
	 * params holds the finished string.
	 */
	private StringBuffer buffer;
	private String params;
	/**
	 * Passed in through the fragment arguments and forwarded both in queries and to the detail
	 * screen.
	 */
	private String tstc_ind;

	/**
	 * Requires arguments with "column_id" (used as the status filter) and "tstc_ind";
	 * getArguments() returning null would fail here.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent; the returned view is the fragment's whole layout, and its
		// injected fields must exist before they are used below.
		View view = inflater.inflate(R.layout.item_fragment, null);
		this.container = (ViewGroup) view;
		ViewUtils.inject(this, view);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		Bundle arguments = getArguments();
		status = arguments.getString("column_id");
		tstc_ind = arguments.getString("tstc_ind");

		// The footer is added before the first request; a refresh response removes it once every
		// row is loaded.
		xListView.addFooterView();
		// The state bar belongs to the host activity's layout, not to this fragment. It is looked
		// up before init() sends the first query because handleUiData uses it.
		stateBar = (LinearLayout) getActivity()
				.findViewById(R.id.negotation_statebar);
		init();

		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(itemClickListener);

		// 消単
		stateBar.findViewById(R.id.tv_zhaipai).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// When select-all is ticked, every loaded row is taken, giving for example
						// "A,B,C" for three rows. Otherwise adapter.map1 is read, with row indexes
						// as keys and "true"/"false" strings as values. Only entries that parse as
						// true count, and the key indexes mList. HashMap order decides the id
						// order, so it may not follow row order.
						buffer = new StringBuffer();
						if (((CheckBox) stateBar
								.findViewById(R.id.negotiation_all))
								.isChecked()) {
							// 判断是不是全选情况
							for (int i = 0; i < mList.size(); i++) {
								if (i != 0) {
									buffer.append(",");
								}
								buffer.append(mList.get(i).order_id);
							}
						} else {
							// 不是全选情况
							int i = 0;
							statusMap = adapter.map1;
							Iterator<Entry<String, String>> iterator = statusMap
									.entrySet().iterator();
							while (iterator.hasNext()) {
								Entry<String, String> next = iterator.next();
								String statusi = next.getValue();
								String order_id = next.getKey();
								boolean parseBoolean = Boolean
										.parseBoolean(statusi);
								if (parseBoolean) {
									if (i != 0) {
										buffer.append(",");
									}
									// A key that is not a decimal integer throws
									// NumberFormatException, and an index beyond mList throws
									// IndexOutOfBoundsException.
									int parseInt = Integer.parseInt(order_id);
									buffer.append(mList.get(parseInt).order_id);
									i++;
								}
							}
						}
						 params = buffer.toString();
						Log.i("flag", params);
						// An empty string means no row was picked, or select-all was ticked on an
						// empty list. The user gets a toast and no request is sent.
						if ("".equals(params)){
							UIHelper.ToastMessage(mContext, "选项不能为空");
						}else{
							refreshOrLoadMore = refresh ;
							mApplication.sendRequest(SourceFragment.this, "cancelOrderS",params);
						}
					}
				});
		// 删除
		stateBar.findViewById(R.id.tv_cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same id collection as the cancel button; only the request tag
						// "delOrderS" differs.
						buffer = new StringBuffer();
						if (((CheckBox) stateBar
								.findViewById(R.id.negotiation_all))
								.isChecked()) {
							// 判断是不是全选情况
							for (int i = 0; i < mList.size(); i++) {
								if (i != 0) {
									buffer.append(",");
								}
								buffer.append(mList.get(i).order_id);
							}
						} else {
							// 不是全选情况
							int i = 0;
							statusMap = adapter.map1;
							Iterator<Entry<String, String>> iterator = statusMap
									.entrySet().iterator();
							while (iterator.hasNext()) {
								Entry<String, String> next = iterator.next();
								String statusi = next.getValue();
								String order_id = next.getKey();
								boolean parseBoolean = Boolean
										.parseBoolean(statusi);
								if (parseBoolean) {
									if (i != 0) {
										buffer.append(",");
									}
									int parseInt = Integer.parseInt(order_id);
									buffer.append(mList.get(parseInt).order_id);
									i++;
								}
							}
						}
						 params = buffer.toString();
						Log.i("flag", params);
						if ("".equals(params)){
							UIHelper.ToastMessage(mContext, "选项不能为空");
						}else{
							refreshOrLoadMore = refresh ;
							mApplication.sendRequest(SourceFragment.this, "delOrderS",params);
						}
					}
				});
		// 暂停
		stateBar.findViewById(R.id.tv_zanting).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same id collection as the cancel button, sent as "stopOrderS".
						buffer = new StringBuffer();
						if (((CheckBox) stateBar
								.findViewById(R.id.negotiation_all))
								.isChecked()) {
							// 判断是不是全选情况
							for (int i = 0; i < mList.size(); i++) {
								if (i != 0) {
									buffer.append(",");
								}
								buffer.append(mList.get(i).order_id);
							}
						} else {
							// 不是全选情况
							int i = 0;
							statusMap = adapter.map1;
							Iterator<Entry<String, String>> iterator = statusMap
									.entrySet().iterator();
							while (iterator.hasNext()) {
								Entry<String, String> next = iterator.next();
								String statusi = next.getValue();
								String order_id = next.getKey();
								boolean parseBoolean = Boolean
										.parseBoolean(statusi);
								if (parseBoolean) {
									if (i != 0) {
										buffer.append(",");
									}
									int parseInt = Integer.parseInt(order_id);
									buffer.append(mList.get(parseInt).order_id);
									i++;
								}
							}
						}
						 params = buffer.toString();
						Log.i("flag", params);
						if ("".equals(params)){
							UIHelper.ToastMessage(mContext, "选项不能为空");
						}else{
							refreshOrLoadMore = refresh ;
							mApplication.sendRequest(SourceFragment.this, "stopOrderS",params);
						}
						
					}
				});
		// 恢复
		stateBar.findViewById(R.id.tv_huifu).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same id collection as the cancel button. This request uses the
						// "regainOrderS" tag, passes an extra "200" argument, and leaves
						// refreshOrLoadMore unchanged.
						buffer = new StringBuffer();
						if (((CheckBox) stateBar
								.findViewById(R.id.negotiation_all))
								.isChecked()) {
							// 判断是不是全选情况
							
							for (int i = 0; i < mList.size(); i++) {
								if (i != 0) {
									buffer.append(",");
								}
								buffer.append(mList.get(i).order_id);
							}
						} else {
							// 不是全选情况
							int i = 0;
							statusMap = adapter.map1;
							Iterator<Entry<String, String>> iterator = statusMap
									.entrySet().iterator();
							while (iterator.hasNext()) {
								Entry<String, String> next = iterator.next();
								String statusi = next.getValue();
								String order_id = next.getKey();
								boolean parseBoolean = Boolean
										.parseBoolean(statusi);
								if (parseBoolean) {
									if (i != 0) {
										buffer.append(",");
									}
									int parseInt = Integer.parseInt(order_id);
									buffer.append(mList.get(parseInt).order_id);
									i++;
								}
							}
						}
						params = buffer.toString();
						Log.i("flag", params);
						if ("".equals(params)){
							UIHelper.ToastMessage(mContext, "选项不能为空");
						}else{

							mApplication.sendRequest(SourceFragment.this, "regainOrderS",params,"200");
						
						}
					
					}
				});
		return view;
	}

	// 初始化
	private void init() {
		// The first page always starts at 0. Sort, direction, domain and business-type keys are
		// set once here and kept for all later queries. cust_id comes from the logged-in user held
		// by BaseApplication.
		pageStart = 0;
		map.put("start", pageStart);
		map.put("domain_no", 2300);
		map.put("limit", pageSize);
		map.put("status", status);
		map.put("tstc_ind", tstc_ind);
		map.put("cust_id", BaseApplication.loginReceive.cust_no);
		map.put("dir", "desc");
		map.put("sort", "oper_time");
		map.put("busi_type", "1");

		// The loading dialog is closed in handleUiData or handleError, whichever answers the
		// request.
		UIHelper.showLoadingDialog(mContext);
		refreshOrLoadMore = refresh;
		mApplication.sendRequest(this, "queryDeal", map);
	}

	// 筛选
	public void screenMapsend(Map<String, Object> map) {
		// Merges filter values without querying, so they only take effect with the next refresh,
		// load-more or screenMap call.
		this.map.putAll(map);
	}

	// 全选
	public void select(boolean flag) {
		// Ticks or clears every row through the adapter, then redraws.
		adapter.selectCheck(flag);
		adapter.notifyDataSetChanged();
	}

	// 筛选
	public void screenMap(Map<String, Object> map) {
		// Filters are merged first, then start and limit are reset, so a caller's "start" or
		// "limit" entry is always overwritten by page 0 and pageSize.
		this.map.putAll(map);
		pageStart = 0;

		this.map.put("start", pageStart);
		this.map.put("limit", pageSize);
		refreshOrLoadMore = refresh;
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(SourceFragment.this, "queryDeal", this.map);
	}

	// startactivityforresult回调函数
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 999 is the detail screen opened by itemClickListener. Result codes 111 and
		// 333, and RESULT_OK for any request, each reload the first page.
		if (requestCode == 999) {
			if (resultCode == 111) {
				refreshOrLoadMore = refresh;
				pageStart = 0;
				map.put("start", pageStart);
				map.put("limit", pageSize);
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(SourceFragment.this, "queryDeal", map);
			}
			if (resultCode == 333) {
				refreshOrLoadMore = refresh;
				pageStart = 0;
				map.put("start", pageStart);
				map.put("limit", pageSize);
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(SourceFragment.this, "queryDeal", map);
			}
		}
		if (resultCode == this.getActivity().RESULT_OK) {
			refreshOrLoadMore = refresh;
			pageStart = 0;
			map.put("start", pageStart);
			map.put("limit", pageSize);
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(SourceFragment.this, "queryDeal", map);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		// 取消
		UIHelper.closeLoadingDialog();
		// For a refresh, a new list and adapter replace the old ones. The footer is dropped when
		// the page came back short, for example 7 rows against pageStart 0 plus a pageSize of 10.
		if (tag.equals("queryDeal")) {
			mList1 = (List<Goods>) data;
			if (refreshOrLoadMore == refresh) {
				mList = new ArrayList<Goods>();
				mList.addAll(mList1);
				adapter = new CenterGoodsAdapter(mContext, mList, status,mApplication);
				adapter.setCheckBox(this);
				xListView.setAdapter(adapter);
				stateBar.setVisibility(View.GONE);
				xListView.stopRefresh();
				if (mList.size() < pageStart + pageSize) {
					xListView.removeFooterView();
				}
				// Which action buttons apply depends on the tab status: "1" offers cancel and
				// pause, "5" offers cancel and resume, and "3" offers delete. An empty status,
				// "6", "13" and "0" offer none.
				if (mList1.size() != 0) {
					// 这些状态不显示
					if (status.equals("") || status.equals("6")
							|| "13".equals(status) || "0".equals(status)) {
						stateBar.setVisibility(View.GONE);
					} else {
						stateBar.setVisibility(View.VISIBLE);
						// 撤单
						if ("1".equals(status) || "5".equals(status)) {
							stateBar.findViewById(R.id.tv_zhaipai)
									.setVisibility(View.VISIBLE);
						} else {
							stateBar.findViewById(R.id.tv_zhaipai)
									.setVisibility(View.GONE);
						}
						// 暂停
						if ("1".equals(status)) {
							stateBar.findViewById(R.id.tv_zanting)
									.setVisibility(View.VISIBLE);
						} else {
							stateBar.findViewById(R.id.tv_zanting)
									.setVisibility(View.GONE);
						}
						// 删除
						if ("3".equals(status)) {
							stateBar.findViewById(R.id.tv_cancle)
									.setVisibility(View.VISIBLE);
						} else {
							stateBar.findViewById(R.id.tv_cancle)
									.setVisibility(View.GONE);
						}
						// 恢复
						if ("5".equals(status)) {
							stateBar.findViewById(R.id.tv_huifu)
									.setVisibility(View.VISIBLE);
						} else {
							stateBar.findViewById(R.id.tv_huifu)
									.setVisibility(View.GONE);
						}
					}
				} else {
					stateBar.setVisibility(View.GONE);
				}
				// The select-all box is cleared because the new adapter starts with no rows
				// ticked.
				stateBar.setVisibility(View.GONE);
				((CheckBox) stateBar.findViewById(R.id.negotiation_all))
						.setChecked(false);
			} else if (refreshOrLoadMore == loadMore) {
				// Appends the new page to the same list the adapter holds. The footer is removed
				// once fewer rows than pageStart plus pageSize are loaded.
				mList.addAll(mList1);
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				if (mList.size() < pageStart + pageSize) {
					xListView.removeFooterView();
				}
			}

			// 显示列表中是否有数据
			if (mList.size() == 0) {
				FrameLayout fl = (FrameLayout) container
						.findViewById(R.id.framelayout);
				if (fl.findViewById(R.id.loadimg) == null) {
					UIHelper.addview1(mContext, fl);
				}
			} else {
				FrameLayout fl = (FrameLayout) container
						.findViewById(R.id.framelayout);
				if (fl.findViewById(R.id.loadimg) != null) {
					UIHelper.remoview(fl);
				}
			}

		}

		// 取消操作：撤销
		if ("cancelOrderS".equals(tag)) {
			// After any bulk action succeeds, the list is reloaded from page 0 so changed rows
			// drop out or update. A reply other than "success" leaves the list as it was.
			if ("success".equals(data)) {
				pageStart = 0;
				map.put("start", pageStart);
				map.put("limit", pageSize);
				UIHelper.showLoadingDialog(mContext);
				refreshOrLoadMore = refresh;
				mApplication.sendRequest(SourceFragment.this, "queryDeal", map);
			}
		}
		// 取消操作：删除
		if ("delOrderS".equals(tag)) {
			if ("success".equals(data)) {
				pageStart = 0;
				map.put("start", pageStart);
				map.put("limit", pageSize);
				UIHelper.showLoadingDialog(mContext);
				refreshOrLoadMore = refresh;
				mApplication.sendRequest(SourceFragment.this, "queryDeal", map);
			}
		}
		// 取消操作：恢复
		if ("regainOrderS".equals(tag)) {
			if ("success".equals(data)) {
				pageStart = 0;
				map.put("start", pageStart);
				map.put("limit", pageSize);
				UIHelper.showLoadingDialog(mContext);
				refreshOrLoadMore = refresh;
				mApplication.sendRequest(SourceFragment.this, "queryDeal", map);
			}
		}
		// 取消操作：暂停
		if ("stopOrderS".equals(tag)) {
			if ("success".equals(data)) {
				pageStart = 0;
				map.put("start", pageStart);
				map.put("limit", pageSize);
				UIHelper.showLoadingDialog(mContext);
				refreshOrLoadMore = refresh;
				mApplication.sendRequest(SourceFragment.this, "queryDeal", map);
			}
		}

	}

	@Override
	public void handleError(Object tag, Object data) {
		// Errors close the dialog and stop the list indicators; a failed load-more steps pageStart
		// back to the last loaded page.
		UIHelper.closeLoadingDialog();
		xListView.stopRefresh();
		xListView.stopLoadMore();
		// Only a failed load-more moves the offset back. With pageSize 10, a failed request at
		// start 20 returns pageStart to 10, so the next scroll asks for 20 again.
		if ("queryDeal".equals(tag) && refreshOrLoadMore == loadMore) {
			pageStart -= pageSize;
			map.put("start", pageStart);
			map.put("limit", pageSize);
		}
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		// Resets limit as well, because onLoadMore may have shrunk it for the final page.
		pageStart = 0;
		map.put("start", pageStart);
		map.put("limit", pageSize);
		mApplication.sendRequest(this, "queryDeal", map);
	}

	@Override
	public void onLoadMore() {
		// Stops once all server rows are loaded. With a pageSize of 10 and 25 total rows, the
		// third page has start 20 and limit 25 - 20 = 5.
		if (mList.size() < mApplication.total_rows_count) {
			refreshOrLoadMore = loadMore;

			pageStart += pageSize;
			map.put("start", pageStart);
			if (pageStart + pageSize > mApplication.total_rows_count) {
				map.put("limit", mApplication.total_rows_count - pageStart);
			}
			xListView.addFooterView();
			mApplication.sendRequest(this, "queryDeal", map);
		}
	}

	/**
	 * 跳转详情
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Bundle bundle = new Bundle();
			// List positions are shifted by one from mList, so position 1 opens row 0. The detail
			// screen is started for result with code 999, which onActivityResult checks.
			bundle.putString("id", mList.get(position - 1).order_id);
			bundle.putString("tstc_ind", tstc_ind);
			bundle.putString("status", mList.get(position - 1).status);
			Intent intent = new Intent(mContext, SourceDetailActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 999);
		}
	};

	/**
	 * Called by the adapter to set the select-all box, so it matches the individual row ticks.
	 */
	@Override
	public void setcheckbaxClick(boolean check) {
		((CheckBox) stateBar.findViewById(R.id.negotiation_all))
				.setChecked(check);
	}
}
