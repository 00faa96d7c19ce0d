/*
 * Shows the user's points balance and a paged, pull-to-refresh list of point records. initdata
 * requests the balance and the first page. handleUiData routes each reply by its request key,
 * either replacing the list on a refresh or appending to it on a load-more. pageNow, pageSize and
 * refreshOrLoadMore are shared by the request, reply and error paths, so each caller sets
 * refreshOrLoadMore before calling initDa.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.adapter.mine.MineIntegralAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.Integral;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MineIntegralActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private RelativeLayout title_layout;
	private XListView lv_jifen;
	private TextView tv_jifen;

	private Context mContext;
	private List<Integral> integrals = new ArrayList<Integral>();
	private MineIntegralAdapter adapter;
	private BaseApplicationOne mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_integral);
		ViewUtils.inject(this);
		initViewId();
		initTitile("我的积分", title_layout, 31);
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		// Used both as the request's row count and to decide whether more rows remain.
		pageSize = 20;
		initview();
	}

	private void initViewId() {
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		lv_jifen = (XListView) findViewById(R.id.lv_jifen);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
	}

	@Override
	protected void initdata() {
		// The label is filled at once from the cached login data, then refreshed when the balance
		// reply arrives.
		mApplication.sendRequest(this, "FOR_ECOMMERCE_BASE_INTETOTAL",
				mApplication.loginReceive.cust_no,
				mApplication.loginReceive.domain_no);
		tv_jifen.setText(mApplication.loginReceive.inte_all);
		lv_jifen.setXListViewListener(this);
		// The next reply or error closes this dialog.
		UIHelper.showLoadingDialog(mContext);
		initDa();
	}

	@Override
	public void handleUiData(Object key, Object result) {
		UIHelper.closeLoadingDialog();
		if ("FOR_ECOMMERCE_BASE_INTELIST".equals(key)) {
			if (result != null) {
				// A refresh builds a new adapter over the returned list; load-more appends into
				// that same list object and only notifies the adapter.
				if (refreshOrLoadMore == refresh) {
					integrals = (List<Integral>) result;
					adapter = new MineIntegralAdapter(mContext, integrals);
					lv_jifen.setAdapter(adapter);
					lv_jifen.stopRefresh();
					// Right after a refresh pageNow is 0, so with pageSize 20 and 15 total rows,
					// 15 <= 20 holds and the footer is removed because there is no second page.
					if (((BaseApplicationOne) this.getApplication()).total_rows_count <= (pageNow + 1)
							* pageSize) {
						lv_jifen.removeFooterView();
					}
				} else if (refreshOrLoadMore == loadMore) {
					integrals.addAll((List<Integral>) result);
					adapter.notifyDataSetChanged();
					lv_jifen.stopLoadMore();
					// The footer is removed after every appended page; onLoadMore adds it back
					// before the next request.
					lv_jifen.removeFooterView();
				}
			}
		}
		if ("FOR_ECOMMERCE_BASE_INTETOTAL".equals(key)) {
			if (result != null) {
				tv_jifen.setText(mApplication.loginReceive.inte_all);
			}
		}
		super.handleUiData(key, result);
	}

	@Override
	public void handleError(Object key, Object data) {
		UIHelper.closeLoadingDialog();
		if ("FOR_ECOMMERCE_BASE_INTELIST".equals(key)) {
			if (refreshOrLoadMore == loadMore) {
				// Undoes the increment made in onLoadMore, so the next load-more asks for the same
				// page again.
				pageNow--;
				lv_jifen.stopLoadMore();
			} else {
				lv_jifen.stopRefresh();
			}
		}
	}

	@Override
	public void onRefresh() {
		Log.i("Test", "下拉刷新");
		refreshOrLoadMore = refresh;
		pageNow = 0;
		initDa();
	}

	/**
	 * Sends an offset and a count as strings: pageNow 2 with pageSize 20 asks for offset "40",
	 * count "20".
	 */
	private void initDa() {
		mApplication.sendRequest(this, "FOR_ECOMMERCE_BASE_INTELIST", pageNow
				* pageSize + "", pageSize + "");
	}

	@Override
	public void onLoadMore() {
		Log.i("Test", "加载更多");
		// With 45 rows and pageNow 1, 45 <= 40 is false, so page 2 is fetched; at pageNow 2, 45 <=
		// 60 holds and loading stops.
		if (((BaseApplicationOne) this.getApplication()).total_rows_count <= (pageNow + 1)
				* pageSize) {
			Log.e("===",
					"total_rows_count="
							+ ((BaseApplicationOne) this.getApplication()).total_rows_count);
			lv_jifen.stopLoadMore();
			lv_jifen.removeFooterView();
			return;
		} else {
			Log.e("===",
					"total_rows_count="
							+ ((BaseApplicationOne) this.getApplication()).total_rows_count);
			lv_jifen.addFooterView();
			refreshOrLoadMore = loadMore;
			pageNow++;
			initDa();
		}
	}

}
