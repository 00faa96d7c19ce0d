/*
 * Shows the logged-in driver's in-transit dispatch orders as a paged pull-to-refresh list, eight
 * per page, filtered by a TaskBean set in SearchActivity. Every reload path resets to page 0 and
 * calls initRequest: first view, pull-down, and returning from login, detail or search. Load-more
 * advances the page index instead. The request callback sends message 0 or 1, chosen by
 * refreshOrLoadMore, to the handler, which either rebuilds the adapter from the response or
 * appends to the shared taskBeans list. A session error opens LoginActivity, and its successful
 * result reloads the list.
 */
package com.miterel.driver.ui.transport;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyveno.common.OkHttpException;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.utils.ProjectLog;
import com.cyveno.common.utils.UIHelper;
import com.cyveno.common.view.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.TaskBean;
import com.miterel.driver.entity.TaskUtil;
import com.miterel.driver.ui.DriverBaseFragment;
import com.miterel.driver.ui.LoginActivity;
import com.miterel.driver.ui.index.SearchActivity;
import com.miterel.driver.ui.transport.adapter.TransportAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 运输
 */
@SuppressLint("ValidFragment")
public class TransportFragment extends DriverBaseFragment implements XListView.IXListViewListener {

	@ViewInject(R.id.lay_title)
	private RelativeLayout lay_title;

	public final static String TAG = "TransportFragment";
	@ViewInject(R.id.lv_transport)
	private XListView lv_transport;

	/**
	 * Holds the rows shown by the adapter; after a first-page load it is the response's own
	 * resultlist, and later pages are appended to it.
	 */
	private List<TaskBean> taskBeans = null;
	private TransportAdapter adapter = null;
	private TaskUtil taskUtil = null;
	/**
	 * Zero-based page index, not a row offset; initRequest sends start * limit, so start 2 with
	 * limit 8 requests offset 16.
	 */
	private int start = 0;
	private int limit = 8;
	private TaskBean taskBean = null;
	// 1001 登陆
	// 11 进入详情刷新页面
	// 12 筛选刷新
	public int INDEXTAIL = 11;
	public int SEARCH = 12;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_transport, null);
		ViewUtils.inject(this, mView);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView() {
		initTitileNew("运输", 3);
		taskBean = new TaskBean();
		lv_transport.setXListViewListener(this);
		// The dialog is closed in both the success and the failure callback of the request.
		UIHelper.showLoadingDialog(mContext);
		refreshOrLoadMore = 0;// 下拉刷新
		initRequest();
	}

	/**
	 * requestCode 对应启动的时候的request code
	 * 
	 * resultCode 对应反馈数据目标Activity于onActivityResult的方法中setResult中的result
	 * code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1001 is the one used when the failure callback opens LoginActivity.
		if (requestCode == 1001) {
			if (resultCode == mActivity.RESULT_OK) {
				// 重新刷新界面
				// 登录成功后返回刷新
				UIHelper.showLoadingDialog(mContext);
				refreshOrLoadMore = 0;// 下拉刷新
				start = 0;
				initRequest();
			}
		}

		if (requestCode == INDEXTAIL) {
			if (resultCode == mActivity.RESULT_OK) {
				// 重新刷新界面
				UIHelper.showLoadingDialog(mContext);
				refreshOrLoadMore = 0;// 下拉刷新
				start = 0;
				initRequest();

			}
		}

		if (requestCode == SEARCH) {
			if (resultCode == mActivity.RESULT_OK) {
				// SEARCH results must carry a "taskBean" extra; it replaces the filter used by
				// every later request.
				taskBean = (TaskBean) data.getSerializableExtra("taskBean");
				// 重新刷新界面
				UIHelper.showLoadingDialog(mContext);
				refreshOrLoadMore = 0;// 下拉刷新
				start = 0;
				initRequest();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 按当前筛选条件分页查询派车单
	 */
	private void initRequest() {
		RequestParams params = new RequestParams();
		params.put("start", start * limit + "");
		params.put("limit", limit + "");
		params.put("sort", "create_date");
		params.put("dir", "desc");
		// type stays "intransit", so only orders of that type are queried.
		params.put("type", type);
		params.put("client_name", taskBean.client_name);
		params.put("goods_name", taskBean.goods_name);

		params.put("province_st", taskBean.province_st);
		params.put("city_st", taskBean.city_st);
		params.put("county_st", taskBean.county_st);

		params.put("province_re", taskBean.province_re);
		params.put("city_re", taskBean.city_re);
		params.put("county_re", taskBean.county_re);
		params.put("dvr_no", taskBean.dvr_no);
		params.put("logis_name", taskBean.source);
		// Requires a logged-in session: both the driver id and the sessionid are read from
		// mApplication.driverLoginReceive.
		params.put("n4", mApplication.driverLoginReceive.driver.id);
		CommonOkHttpClient.post(
				CommonRequest.createPostJsonRequest(
						Constants.DRIVER_URL + "queryTask?sessionid=" + mApplication.driverLoginReceive.sessionid, params),
				new DisposeDataHandle(new DisposeDataListener() {

					@Override
					public void onSuccess(Object responseObj) {
						UIHelper.closeLoadingDialog();
						taskUtil = (TaskUtil) responseObj;
						// List work is handed to the handler rather than done here; message 0
						// rebuilds the list and message 1 appends a page.
						if (refreshOrLoadMore == 0) {
							handler.sendEmptyMessage(0);
						} else if (refreshOrLoadMore == 1) {
							handler.sendEmptyMessage(1);
						}

					}

					@Override
					public void onFailure(Object reasonObj) {
						UIHelper.closeLoadingDialog();
						OkHttpException e = (OkHttpException) reasonObj;
						UIHelper.ToastMessage(mContext, e.getEmsg());
						if (refreshOrLoadMore == 1) {
							// A failed load-more steps the page index back, so the next load-more
							// asks for the same page again.
							start = start - 1;
							lv_transport.stopLoadMore();
						}
						if (!StringUtils.isEmpty(e.getEmsg())) {
							// The error counts as an expired session when it equals that code or
							// contains the not-logged-in text; the login screen reports back with
							// request code 1001.
							if ("MLL-0000000003".equals(e.getEmsg()) || e.getEmsg().contains("未登录或者登录超时")) {
								startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
								mApplication.FIST_LOGINING = false;
							}
						}

					}

				}, TaskUtil.class));
	}

	private String type = "intransit";

	/**
	 * 处理接收返回后的工作
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Created without a Looper, this handler runs messages on the thread that constructed the
		// fragment.
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
				case 0: // 第一次下载数据

					taskBeans = new ArrayList<>();
					taskBeans = taskUtil.resultlist;
					ProjectLog.e("==taskBeans===" + taskBeans.size());
					adapter = new TransportAdapter(mContext, taskBeans);

					lv_transport.setAdapter(adapter);

					lv_transport.stopRefresh();

					// Hides the load-more footer when the pages fetched so far cover every row;
					// with rows_count 8, start 0 and limit 8, the check 8 <= 8 removes it.
					if (taskUtil.rows_count <= (start + 1) * limit) {
						lv_transport.removeFooterView();
					}
					if (taskBeans.size() == 0) {
						FrameLayout layout = (FrameLayout) mView.findViewById(R.id.framelayout);
						// The tip is added only when tips_iv is absent, so repeated empty loads
						// don't stack tips, and it is removed once rows arrive.
						if (layout.findViewById(R.id.tips_iv) == null) {
							UIHelper.addview(mContext, layout, "抱歉，您当前没有派车单");
						}
					} else {
						FrameLayout layout = (FrameLayout) mView.findViewById(R.id.framelayout);
						if (layout.findViewById(R.id.tips_iv) != null) {
							UIHelper.remoview(layout);
						}
					}
					lv_transport.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Bundle b = new Bundle();
							// The clicked position is reduced by one to index taskBeans.
							b.putString("dvr_id", taskBeans.get(position - 1).dvr_id);
							b.putString("status", taskBeans.get(position - 1).status);// 9待装车
																						// 10待卸货
																						// 11待签收
																						// 12
							// 取消
							// 13待签退
							String status = taskBeans.get(position - 1).status;
							// Each status opens its own screen, all with INDEXTAIL so that an OK
							// result reloads page 0; status 12 or any other value opens nothing.
							if ("9".equals(status)) {
								startActivityForResult(new Intent(mContext, TransportDetailActivity.class).putExtras(b), INDEXTAIL);
							} else if ("10".equals(status)) {
								startActivityForResult(new Intent(mContext, DischargeActivity.class).putExtras(b), INDEXTAIL);
							} else if ("11".equals(status)) {
								startActivityForResult(new Intent(mContext, SignActivity.class).putExtras(b), INDEXTAIL);
							} else if ("13".equals(status)) {
								startActivityForResult(new Intent(mContext, ReturnActivity.class).putExtras(b), INDEXTAIL);
							}

						}
					});

					break;
				case 1: // 加载下一页的数据

					taskBeans.addAll(taskUtil.resultlist);
					adapter.notifyDataSetChanged();
					lv_transport.stopLoadMore();

					// The footer is removed after every appended page; onLoadMore adds it back
					// only when more rows remain.
					lv_transport.removeFooterView();

					break;
				default:
					break;
			}

		}
	};

	@OnClick({ R.id.search})
	public void Onclick(View v) {
		switch (v.getId()) {
			case R.id.search:
				Bundle b = new Bundle();
				// Passes the current filter so SearchActivity starts from the conditions already
				// applied.
				b.putSerializable("taskBean", taskBean);
				startActivityForResult(new Intent(mContext, SearchActivity.class).putExtras(b), SEARCH);
				break;
		}
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = 0;// 下拉刷新
		start = 0;
		initRequest();
	}

	@Override
	public void onLoadMore() {
		// With no response yet, or rows_count already covered by (start + 1) * limit, there is no
		// further page, so the spinner stops without a request.
		if (taskUtil == null || taskUtil.rows_count <= (start + 1) * limit) {
			lv_transport.stopLoadMore();
			lv_transport.removeFooterView();
			return;
		}
		lv_transport.addFooterView();
		refreshOrLoadMore = 1;// 上拉加载
		start = start + 1;
		initRequest();

	}

}
