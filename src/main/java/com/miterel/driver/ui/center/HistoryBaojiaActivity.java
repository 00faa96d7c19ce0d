/*
 * Shows a paged list of past bids for the order whose "order_id" arrives in the intent extras.
 * Each page is requested through mApplication.sendRequest with the tag "queryBidHis", and the
 * result comes back through handleUiData. The paging fields pageNow, pageSize and
 * refreshOrLoadMore are inherited. A refresh resets to page 0 and replaces the list, while a
 * load-more moves to the next page and appends to the same list. The footer is removed once
 * total_rows_count shows that no rows are left, and an empty result shows a placeholder inside the
 * framelayout.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.MasterResult;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史报价
 *
 */
public class HistoryBaojiaActivity extends BaseActivity implements XListView.IXListViewListener {
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;// 导航头布局
	@ViewInject(R.id.title)
	private TextView title;// 标题
	@ViewInject(R.id.xlistview)
	private XListView xlistview;
	@ViewInject(R.id.tv_baojia)
	private TextView tv_baojia;
	@ViewInject(R.id.img_baojia)
	private ImageView img_baojia;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.img_time)
	private ImageView img_time;

	private BaseApplication mApplication;
	private Context mContext;
	private List<MasterResult> masterResults = null;
	private  HistoryResultAdapter masterAdapter;
	private Map<String, Object> map = new HashMap<String, Object>();

	/**
	 * Default request ordering: the "dir" key carries the field oper_time and the "sort" key
	 * carries the direction desc.
	 */
	private String dir = "oper_time";
	private String order_id ;

	private String sort = "desc";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_baojia);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		Bundle b=getIntent().getExtras();
		// Requires intent extras; order_id is sent with every page request.
		order_id = b.getString("order_id");
		initTitile("查看历史报价", title_layout, 3);
		initview();
		
	}
	
	@Override
	protected void initdata() {

		// Registers this activity so pull-to-refresh and load-more call onRefresh and onLoadMore.
		xlistview.setXListViewListener(this);

		initDa();
	}
	private void initDa(){
		UIHelper.showLoadingDialog(mContext);
		// A fresh map is built for each request. The offset is pageNow * pageSize, so page 2 with
		// a page size of 10 starts at row 20.
		map = new HashMap<String, Object>();
		map.put("start", pageNow * pageSize);
		map.put("limit", pageSize);
		map.put("dir", dir);
		map.put("sort", sort);
		map.put("order_id", order_id);
		mApplication.sendRequest(this, "queryBidHis", map);
	}
	@Override
	public void handleUiData(Object tag, Object result) {
		if ("queryBidHis".equals(tag)) {
			if (result != null) {
				// On refresh the adapter is rebuilt around the new list. A later load-more appends
				// to that same list object, so notifyDataSetChanged is enough to show the new
				// rows.
				if (refreshOrLoadMore == refresh) {
					masterResults = new ArrayList<MasterResult>();
					masterResults = (List<MasterResult>) result;
					masterAdapter = new HistoryResultAdapter(mContext,
							masterResults,mApplication);
					xlistview.setAdapter(masterAdapter);
					xlistview.stopRefresh();
					// For example, with 25 total rows and a page size of 10, page 1 covers 20 rows
					// and keeps the footer, while page 2 covers 30 rows and removes it.
					if (mApplication.total_rows_count <= (pageNow + 1) * pageSize) {
						xlistview.removeFooterView();
					}
				} else if (refreshOrLoadMore == loadMore) {
					masterResults.addAll((List<MasterResult>) result);
					masterAdapter.notifyDataSetChanged();
					xlistview.stopLoadMore();
					if (mApplication.total_rows_count <= (pageNow + 1) * pageSize) {
						xlistview.removeFooterView();
					}
				}
				// The placeholder is added only when it is not already present, which avoids
				// duplicates across refreshes. It is removed once any rows exist.
				if(masterResults.size() == 0){
					FrameLayout fram=(FrameLayout) findViewById(R.id.framelayout);
					if(fram.findViewById(R.id.loadimg)==null){
						UIHelper.addview1(context, fram);
					}
				}else {
					FrameLayout fram=(FrameLayout) findViewById(R.id.framelayout);
				if(fram.findViewById(R.id.loadimg)!=null){
		        	UIHelper.remoview(fram);
		       }
				}
			}
		}

		
	}
	@Override
	public void handleError(Object tag, Object result) {
		super.handleError(tag, result);
		
	} 

	@Override
	public void onRefresh() {
		Log.i("Test", "下拉刷新");
		refreshOrLoadMore = refresh;
		pageNow = 0;
		initDa();
	}

	@Override
	public void onLoadMore() {
		Log.i("Test", "加载更多");
		// The check uses the page count before incrementing, so no request is sent once the
		// current pages already cover total_rows_count.
		if (mApplication.total_rows_count <= (pageNow + 1) * pageSize) {
			xlistview.stopLoadMore();
			xlistview.removeFooterView();
		} else {
			// The footer is re-added before fetching, since an earlier refresh may have removed
			// it.
			xlistview.addFooterView();
			refreshOrLoadMore = loadMore;
			pageNow++;
			initDa();
		}

	}
}
