/*
 * One tab of the evaluation list, loading pages of records with the QUERY_EVALUATION request. A
 * single parameter map is kept across requests, and its status and tstc_ind values come from the
 * fragment arguments. Refresh, load-more, filter changes from the host activity and a RESULT_OK
 * return from the detail screen all set refreshOrLoadMore and pageStart before sending.
 * handleUiData uses that mode to either replace or extend mList. The tab for status "30,32"
 * (tstc_ind "1") or "30,33" (otherwise) also pushes the server's total row count to the indicator
 * badge at its own index.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.adapter.EvaluateAdapter;
import com.miterel.driver.view.ViewPagerIndicateTwo;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评价管理FragmentItem
 */
@SuppressLint("ValidFragment")
public class EvaluateItemFragment extends BaseFragment implements XListView.IXListViewListener{

	@ViewInject(R.id.xlistview)
	private XListView xListView;

	private EvaluateAdapter adapter;

	/**
	 * Request parameters shared by every query from this tab. Filter keys merged in by screenMap
	 * or screenMapsend stay until they are overwritten, and init also keeps them when the view is
	 * rebuilt.
	 */
	private Map<String,Object> map = new HashMap<String, Object>();
	private List<ManagerInfo> mList = new ArrayList<ManagerInfo>();
	private List<ManagerInfo> mList1;
	/**
	 * Offset of the most recently requested page. onLoadMore advances it by pageSize, and
	 * handleError moves it back when a load-more fails.
	 */
	private int pageStart = 0;
	private ViewGroup container;
	private String state;
	private ViewPagerIndicateTwo indicateTwo;
	private int index;
	private EvaluateItemFragment fragment;
	private String tstc_ind;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.item_fragment, null);
		this.container = (ViewGroup) view;
		ViewUtils.inject(this,view);
		Bundle bundle = getArguments();
		state = bundle.getString("state");
		tstc_ind = bundle.getString("tstc_ind");
		index = bundle.getInt("i");
		fragment = this;
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		// The indicator is looked up in the host activity's layout, so the host must contain
		// R.id.indicator.
		indicateTwo = (ViewPagerIndicateTwo) ((Activity)mContext).findViewById(R.id.indicator);
		
		init();
		
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(itemClickListener);
	
		return view;
	}
	private void init(){
		pageStart = 0;
		refreshOrLoadMore = refresh;
		map.put("start", pageStart);
		map.put("limit", pageSize);
		map.put("status", state);
		map.put("tstc_ind", tstc_ind);
		// The sort string and direction are passed to the server exactly as written.
		map.put("sort", "a.appr_date_con desc , a.contract_no");
		map.put("dir", "desc");
		
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "QUERY_EVALUATION", map);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity a = getActivity();
		if(resultCode == a.RESULT_OK){
			pageStart = 0;
			map.put("start", pageStart);
			map.put("limit", pageSize);
			refreshOrLoadMore = refresh;
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(this, "QUERY_EVALUATION", map);
		}
	}
	/**
	 * Merges filters without sending a request; this tab uses them on its next query.
	 */
	public void screenMapsend(Map<String,Object> map){
		this.map.putAll(map);
	}
	
	/**
	 * Merges the filters and reloads this tab from offset 0 right away.
	 */
	public void screenMap(Map<String,Object> map){
		this.map.putAll(map);
		refreshOrLoadMore = refresh;
		pageStart = 0;
		this.map.put("start", pageStart);
		this.map.put("limit", pageSize);
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "QUERY_EVALUATION", this.map);
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		if(tag.equals("QUERY_EVALUATION")){
			mList1 = (List<ManagerInfo>) data;
			if (tstc_ind.equals("1")) {
				if (state.equals("30,32")) {
					indicateTwo.setindexFlags(index ,mApplication.total_rows_count);
				}
			} else {
				if (state.equals("30,33")) {
					indicateTwo.setindexFlags(index ,mApplication.total_rows_count);
				}
			}

			// On refresh the list and adapter are rebuilt; on load-more the page is appended and
			// the existing adapter is notified.
			if(refreshOrLoadMore == refresh)
			{
				mList = new ArrayList<ManagerInfo>();
				mList.addAll(mList1);
				adapter = new EvaluateAdapter(fragment,mContext, mList,tstc_ind,state);
				xListView.setAdapter(adapter);
				xListView.stopRefresh();
				// The footer is removed once this page reaches the total. For example, with a
				// total of 25, pageSize 10 and pageStart 20, 25 <= 30 holds, so it is removed.
				if( mApplication.total_rows_count<=pageSize+pageStart)
					xListView.removeFooterView();
			}else if(refreshOrLoadMore == loadMore)
			{
				mList.addAll(mList1);
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				if( mApplication.total_rows_count<=pageSize+pageStart)
					xListView.removeFooterView();
			}

			if(mList.size() == 0){
				FrameLayout rl = (FrameLayout) container.findViewById(R.id.framelayout);
				// The empty placeholder is added only if it is not already present, so repeated
				// empty replies do not stack copies of it.
				if(rl.findViewById(R.id.loadimg)==null)
				{
					UIHelper.addview1(mContext, rl);
				}
			}else
			{
				FrameLayout rl = (FrameLayout) container.findViewById(R.id.framelayout);
				if(rl.findViewById(R.id.loadimg)!=null)
				{
					UIHelper.remoview(rl);
				}
			}
		}
	}
	@Override
	public void handleError(Object tag, Object data) {
		if (tag.equals("QUERY_EVALUATION")) {
			if (refreshOrLoadMore == loadMore) {
				// Moving the offset back makes the next load-more request the same page again.
				pageStart = pageStart - pageSize;
				xListView.stopLoadMore();
			} else if (refreshOrLoadMore == refresh) {
				xListView.stopRefresh();
			}
		}
	}
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Bundle bundle = new Bundle();
			bundle.putString("tstc_ind", tstc_ind);
			// The click position is shifted down by one before indexing mList, so position 1 maps
			// to the first record.
			bundle.putString("id", mList.get(arg2-1).getId());
			Intent intent = new Intent(mContext,EveluateDetailsActivity.class);
			intent.putExtras(bundle);
			// Request code 1. A RESULT_OK return reloads the list from page 0 in onActivityResult.
			startActivityForResult(intent, 1);
		}
	};

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pageStart = 0;
		map.put("start", pageStart);
		map.put("limit", pageSize);
		mApplication.sendRequest(this, "QUERY_EVALUATION", map);
		
	}
	@Override
	public void onLoadMore() {
		// Loads more only while fewer records are held than the server reported in total.
		if(mList.size()<mApplication.total_rows_count)
		{
			refreshOrLoadMore = loadMore;
			pageStart = pageStart + pageSize;
			map.put("start", pageStart);
			// The last page is trimmed to the remaining count. With a total of 25 and pageSize 10,
			// pageStart becomes 20, 30 > 25, so the limit becomes 5; the next refresh sets it back
			// to pageSize.
			if(pageStart+pageSize > mApplication.total_rows_count){
				map.put("limit", mApplication.total_rows_count-pageStart);
			}
			mApplication.sendRequest(this, "QUERY_EVALUATION", map);
		}
	}
	
}
