/*
 * Shows a paged list of goods delivery records fetched through the queryGoodsDelivery request and
 * hands one chosen record back to the caller. onRefresh and onLoadMore set refreshOrLoadMore and
 * pageNow, then call initDa to build the page request. handleUiData either replaces the list or
 * appends to it, depending on refreshOrLoadMore. The delivies list is shared by the row taps, the
 * submit button and the select-all button, which read or set each record's ischeck flag. Leaving
 * returns result code 11; choosing a record returns 123 with the record under the "delivy" extra.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Delivy;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.ChoiceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ChoiceContractActivity:发货单选择
 *
 */
public class ChoiceContractActivity extends BaseActivity implements MyBaseAdapter.OnItemBtnClickListener,
		XListView.IXListViewListener {
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.right)
	private TextView right;
	@ViewInject(R.id.xlistview)
	private XListView xlistview;
	@ViewInject(R.id.tv_tijiao)
	private TextView tv_tijiao;
	private Context mContext;
	private BaseApplication mApplication;
	/**
	 * Replaced by the response list on a refresh and appended to on a load more; the adapter is
	 * built from it, and row taps, submit and select-all all read it.
	 */
	private List<Delivy> delivies = new ArrayList<Delivy>();// 该页面数据集合
	private ChoiceAdapter adapter = null;// 适配器
	private Map<String, Object> map = null;// 参数

	private int type=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract);
		ViewUtils.inject(this);
		mContext = ChoiceContractActivity.this;
		mApplication = (BaseApplication) getApplication();
		initview();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the same result code 11 as the back button, so the caller can tell
		// leaving apart from choosing (123); other keys are not consumed.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			setResult(11);
			finish();
			return true;
		}
		return false;
	}
	@Override
	protected void initdata() {
		UIHelper.showLoadingDialog(mContext);
		initDa();
	}
	private void initDa(){
		map = new HashMap<String, Object>();
        // Offset paging: start is the first row of the requested page, e.g. pageNow 2 with
        // pageSize 10 asks for rows from 20, newest create_time first.
        map.put("start", pageNow * pageSize);
        map.put("limit", pageSize);
        map.put("sort", "create_time");
        map.put("dir", "desc");
		mApplication.sendRequest(ChoiceContractActivity.this, "queryGoodsDelivery", map);
	}
	@Override
	public void handleUiData(Object apiName, Object back) {
		UIHelper.closeLoadingDialog();
		if ("queryGoodsDelivery".equals(apiName)) {
			if (back != null) {
				// A refresh builds a new adapter on the new list and attaches it and the refresh
				// listener again, while a load more only appends and notifies the existing
				// adapter.
				if (refreshOrLoadMore == refresh) {
					delivies = (List<Delivy>) back;
					adapter = new ChoiceAdapter(mContext, delivies, mApplication);
					adapter.setItemBtnClickListener(this);
					xlistview.setAdapter(adapter);
					xlistview.setXListViewListener(this);
					xlistview.stopRefresh();
					// Fewer rows than all pages asked for so far means the server has no more,
					// e.g. pageNow 0, pageSize 10 and 7 rows gives 7 < 10, so the load-more footer
					// is removed.
					if(delivies.size()<(pageNow+1)*pageSize){
						xlistview.removeFooterView();
					}
				} else if (refreshOrLoadMore == loadMore) {
					delivies.addAll((List<Delivy>) back);
					adapter.notifyDataSetChanged();
					xlistview.stopLoadMore();
					if(delivies.size()<(pageNow+1)*pageSize){
						xlistview.removeFooterView();
					}
				}
				// listview的item点击事件
				xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// position 0 is the list header
						Delivy delivy = delivies.get(position-1);
						Intent intent = new Intent();
						intent.putExtra("delivy",delivy);
						setResult(123, intent);
						finish();
					}
				});
				// An empty result adds a placeholder to the frame layout, checked by the loadimg
				// id so repeated empty responses don't stack placeholders; a non-empty result
				// removes it.
				if (delivies.size() == 0) {
					FrameLayout ff = (FrameLayout) findViewById(R.id.framelayout);
				if (ff.findViewById(R.id.loadimg) == null) {
					UIHelper.addview1(context, ff);
				}
				} else {
					FrameLayout ff = (FrameLayout) findViewById(R.id.framelayout);
					if (ff.findViewById(R.id.loadimg) != null) {
						UIHelper.remoview(ff);
					}
				}
			}
		}

	}

	@Override
	public void handleError(Object apiName, Object error) {
		UIHelper.closeLoadingDialog();
		if ("queryGoodsDelivery".equals(apiName)) {
			if (refreshOrLoadMore == loadMore) {
				// Rolls back the page number that onLoadMore advanced, so the next load more asks
				// for the same page again.
				pageNow = pageNow - 1;
				xlistview.stopLoadMore();
			} else {
				xlistview.stopRefresh();
			}
		}
	}

	@OnClick({ R.id.back,  R.id.right,R.id.tv_tijiao })
	public void Onclick(View v) {
		switch (v.getId()) {
		
		case R.id.back:// 返回
			setResult(11);
			finish();
			break;
		case R.id.tv_tijiao:// 提交
			// The first checked row is returned the way a row tap returns it.
			for (Delivy delivy : delivies) {
				if (delivy.ischeck) {
					setResult(123, new Intent().putExtra("delivy", delivy));
					break;
				}
			}
			// If no row is checked, no result is set in this branch and the activity just closes.
			finish();
			break;
		case R.id.right:// 全选/取消全选
			// The label is flipped first, and the loop below sets every ischeck from the new
			// label: "全选" becomes "取消全选" and all rows get checked; the reverse clears them.
			if ("全选".equals(right.getText().toString())) {
				right.setText("取消全选");
			} else if ("取消全选".equals(right.getText().toString())) {
				right.setText("全选");
			}
			for (int i = 0; i < delivies.size(); i++) {
				if ("取消全选".equals(right.getText().toString())) {
					delivies.get(i).ischeck = true;
				} else if ("全选".equals(right.getText().toString())) {
					delivies.get(i).ischeck = false;
				}
			}
			// adapter stays null until the first successful response, so the button may be pressed
			// before any list exists.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void itemBtnClick(Object v) {
		// 判断右上角全选按钮选中状态（行里传来的是被勾选的一条，数的是整个列表）
		List<Delivy> listtemp = delivies;
		int onm = 0;
		for (int i = 0; i < listtemp.size(); i++) {
			if (listtemp.get(i).ischeck) {
				onm++;
			}
		}
		// Every row checked switches the label to "取消全选"; an empty list also matches, since 0
		// equals 0.
		if (onm == listtemp.size()) {
			right.setText("取消全选");
		} else {
			right.setText("全选");
		}
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		// A refresh restarts at the first page.
		pageNow = 0;
		initDa();
	}

	@Override
	public void onLoadMore() {
		// Stops when the pages already loaded cover the server's row total, e.g. total 20,
		// pageSize 10 and pageNow 1 gives 20 <= 20, so no request is sent.
		if (((BaseApplicationOne) getApplication()).total_rows_count <= (pageNow + 1) * pageSize) {
			Log.e("===", "total_rows_count=" + ((BaseApplicationOne) getApplication()).total_rows_count);
			xlistview.stopLoadMore();
			xlistview.removeFooterView();
			return;
		}
		Log.e("===", "total_rows_count=" + ((BaseApplicationOne) getApplication()).total_rows_count);
		xlistview.addFooterView();
		refreshOrLoadMore = loadMore;
		// pageNow is advanced before the request; handleError undoes this if the request fails.
		pageNow = pageNow + 1;
		initDa();
	}
}
