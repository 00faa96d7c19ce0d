/*
 * Shows the user's directed members as a paged XListView that supports pull-to-refresh and
 * load-more. initdata shows a loading dialog and requests a page through initDa, and the reply
 * reaches handleUiData. There, the inherited refreshOrLoadMore flag decides whether the reply
 * replaces the list or is appended to it. onRefresh resets pageNow to 0, and onLoadMore advances
 * pageNow only while total_rows_count says rows remain. handleError rolls pageNow back after a
 * failed load-more so that a retry asks for the same page.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.adapter.mine.MineOrientVipAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.OrientVip;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MineOrientVipActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private RelativeLayout title_layout;
	private XListView xlistview; // 列表
	private Context mContext;
	private BaseApplicationOne mApplication;
	private List<OrientVip> datas;
	private MineOrientVipAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_orientvip);
		ViewUtils.inject(this);
		initViewId();
		initTitile("我的定向会员", title_layout, 31);
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		initview();
	}

	private void initViewId() {
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		xlistview = (XListView) findViewById(R.id.xlistview);
	}

	@Override
	protected void initdata() {
		UIHelper.showLoadingDialog(mContext); // 加载进度条
		initDa();
	}

	private void initDa() { // 加载数据
		// The request sends a row offset and a page size as strings; with pageNow 2 and pageSize
		// 10 it sends "20" and "10".
		mApplication.sendRequest(
				MineOrientVipActivity.this,
				"FORETEADE_MOBILE_DIRECTMEMBER",
				(pageNow * pageSize) + "", pageSize + "");

	}

	@Override
	public void handleUiData(Object edtion, Object object) {
		UIHelper.closeLoadingDialog();
		if ("FORETEADE_MOBILE_DIRECTMEMBER".equals(edtion)
				&& object != null) { // 定向会员
			// A refresh builds a new adapter over the returned list, and later load-more replies
			// append to that same list, so a load-more reply needs a refresh to have run first.
			if (refreshOrLoadMore == refresh) {
				datas = new ArrayList<OrientVip>();
				datas = (List<OrientVip>) object;
				adapter = new MineOrientVipAdapter(mContext, datas);
				xlistview.setAdapter(adapter);
				xlistview.setXListViewListener(MineOrientVipActivity.this);
				xlistview.stopRefresh();

				// When the total row count fits within the pages loaded so far, no more rows exist
				// and the footer is removed; with a total of 25, pageNow 2 and pageSize 10, 25 <=
				// 30 removes it.
				if (((BaseApplicationOne) getApplication()).total_rows_count <= (pageNow + 1)
						* pageSize) {
					xlistview.removeFooterView();
				}
				if (datas.size() == 0) {
					FrameLayout frame_layout = (FrameLayout) findViewById(R.id.framelayout);
					View imgview = frame_layout.findViewById(R.id.loadimg);
					// The placeholder is added only when no loadimg view is already in the frame,
					// so repeated empty refreshes do not stack it.
					if (imgview==null) {
						UIHelper.addview1(context, frame_layout);
					}
				} else {
					FrameLayout frame_layout = (FrameLayout) findViewById(R.id.framelayout);
					View imgview = frame_layout.findViewById(R.id.loadimg);
					// Once rows exist, any placeholder left from an earlier empty result is
					// removed.
					if (imgview!=null) {
						UIHelper.remoview(frame_layout);
					}
				}

			} else if (refreshOrLoadMore == loadMore) {
				datas.addAll((List<OrientVip>) object);
				adapter.notifyDataSetChanged();
				xlistview.stopLoadMore();
				// The footer is removed after every page, and onLoadMore adds it back before it
				// requests the next page.
				xlistview.removeFooterView();
			}

		}
		super.handleUiData(edtion, object);
	}

	@Override
	public void handleError(Object edtion, Object object) {
		if ("FORETEADE_MOBILE_DIRECTMEMBER".equals(edtion)) {
			if (refreshOrLoadMore == loadMore) {
				// The page counter was advanced before the request, so it is stepped back to let
				// the next load-more request the same page again.
				pageNow--;
				xlistview.stopLoadMore();
			} else {
				xlistview.stopRefresh();
			}
		}
		super.handleError(edtion, object);
	}

	@Override
	public void onRefresh() {
		Log.i("Test", "下拉刷新"); // 刷新
		refreshOrLoadMore = refresh;
		pageNow = 0;
		initDa();
	}

	@Override
	public void onLoadMore() {
		Log.i("Test", "加载更多"); // 加载更多
		if (((BaseApplicationOne) getApplication()).total_rows_count <= (pageNow + 1)
				* pageSize) {
			xlistview.stopLoadMore();
			xlistview.removeFooterView();
			return;
		} else {
			xlistview.addFooterView();
			refreshOrLoadMore = loadMore;
			// pageNow is incremented before initDa so that the offset points at the next page.
			pageNow++;
			initDa();
		}
	}
}
