/*
 * Shows one status tab's rows in an XListView, paging them with the QUERYDVR request and acting on
 * filters and select-all from the host activity. The shared map holds both paging and filter keys:
 * init seeds it, screenMapsend and screenMap merge filters in, and onRefresh, onLoadMore and
 * onActivityResult rewrite start and limit before resending it. refreshOrLoadMore, set before each
 * request, tells handleUiData whether to rebuild the adapter or append rows. The fragment also
 * reaches into the host's views by id to update its tab badge and drive the batch pay button.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.adapter.mine.Negotation_Adapter;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.common.HandleActivityForResult;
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
public class TrukItemFragment extends BaseFragment implements XListView.IXListViewListener,Negotation_Adapter.CheckboxClick,HandleActivityForResult {
	@ViewInject(R.id.xlistview)
	private XListView xListView;
	private Negotation_Adapter adapter;
	private Map<String, Object> map = new HashMap<>();
	private String state;
	private String tstc_ind;
	/**
	 * Tab index in the host's indicator, used to update this tab's badge.
	 */
	private int index;
	private List<ManagerInfo> mList = new ArrayList<>();
	private List<ManagerInfo> mList1;
	private ViewGroup container;
	private RelativeLayout statebar;
	private StringBuffer buffer;
	private StringBuffer buffer1;
	/**
	 * Row offset of the last page requested; handleError rolls it back when a load-more fails.
	 */
	private int pageStart = 0;
	private String params = "";
	private String n12s = "";
	private HashMap<String, String> statusMap;
	private ViewPagerIndicateTwo indicateTwo;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.item_fragment, null);
		this.container = root;
		ViewUtils.inject(this, root);
		Bundle bundle = getArguments();
		state = bundle.getString("state");
		tstc_ind = bundle.getString("tstc_ind");
		index = bundle.getInt("i");
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		// statebar and the indicator are looked up in the host activity's layout, so this fragment
		// needs a host that contains those ids.
		statebar = (RelativeLayout) ((Activity) mContext)
				.findViewById(R.id.negotation_statebar);

		indicateTwo = (ViewPagerIndicateTwo) 
				((Activity) mContext).findViewById(R.id.indicator);
		
		init();
		
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(itemClickListener);
		// setOnClickListener replaces any earlier listener, so the shared pay button acts on
		// whichever fragment most recently created its view, which after a tab switch is the
		// visible one.
		statebar.findViewById(R.id.negotiation_cancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buffer = new StringBuffer();
				buffer1 = new StringBuffer();
				boolean selectAll = ((CheckBox) statebar.findViewById(R.id.negotiation_all)).isChecked();
				int count = 0;
				// Builds comma-joined id and company lists, such as ids "a,b" with companies
				// "x,y". With select-all every loaded row is taken; otherwise map1 maps row
				// positions to "true" or not, and HashMap order means ids may not follow row
				// order, though both lists stay aligned.
				if (selectAll) {//选中全部的checkbox的时候
					for (int i = 0; i < mList.size(); i++) {
						if (i != 0) {
							buffer.append(",");
							buffer1.append(",");
						}
						buffer.append(mList.get(i).getId());//将所有id存入
						buffer1.append(mList.get(i).getCompany());
					}
				} else {//没有选中全部chckebox
					statusMap = adapter.map1;
					for (Map.Entry<String, String> entry : statusMap.entrySet()) {
						String status = entry.getValue();//value
						String pos = entry.getKey();//键
						if (Boolean.parseBoolean(status)) {
							if (count != 0) {
								buffer.append(",");
								buffer1.append(",");
							}
							 int index = Integer.parseInt(pos);//当前位置
							buffer.append(mList.get(index).getId());
							buffer1.append(mList.get(index).getCompany());
							count++;
						}
					}
				}
				params = buffer.toString();
				n12s = buffer1.toString();
				// Opens the batch pay screen with request code 88 only when at least one row was
				// picked; otherwise it shows a toast.
				if (!(params.length()==0)) {
					Bundle bundle = new Bundle();
					bundle.putString("ids", params);
					bundle.putString("n12s",n12s);
					UIHelper.startActivityRequest(mContext, BatchTruckPayActivity.class,
							bundle, TrukItemFragment.this,
							88);
				} else {
					UIHelper.ToastMessage(mContext, "当前选择内容为空");
				}
			}
		});
		return root;
	}
	
	private void init(){
		UIHelper.showLoadingDialog(mContext);
		// Starts from page 0 as a refresh, so handleUiData builds a new adapter; filter keys
		// already merged into map by screenMapsend are sent along too.
		pageStart = 0;
		refreshOrLoadMore = refresh;
		map.put("start", pageStart + "");
        map.put("limit", pageSize);
        map.put("status", state);
        map.put("tstc_ind", tstc_ind);
        map.put("dir", "desc");
        map.put("sort", "create_date");
        UIHelper.showLoadingDialog(mContext);
    	mApplication.sendRequest(this, "QUERYDVR", map);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Bundle bundle=new Bundle();
			bundle.putString("tstc_ind", tstc_ind);
			// Subtracts one from the list position to index mList, so position 1 is the first item
			// and position 0 is not a data row.
			bundle.putString("id", mList.get(position-1).getId());
			bundle.putString("payment", mList.get(position-1).getPayment());
			Intent intent = new Intent(mContext, Truking_Details_Activity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent,1);	
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// RESULT_OK for any request code reloads the first page with the current filters.
		if (resultCode == activity.RESULT_OK) {//有一个是OK,就会执行
			pageStart=0;
	        map.put("start", pageStart);
	        map.put("limit",pageSize);
	        refreshOrLoadMore=refresh;
	        UIHelper.showLoadingDialog(mContext);
        	mApplication.sendRequest(this, "QUERYDVR", map);
		}
	}



	public void select(boolean ischeck){
		adapter.selectCheck(ischeck);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 筛选条件map值的保存发送
	 */
	public void screenMapsend(Map<String, Object> map){
		// Merges without sending a request; the values take effect on this fragment's next query,
		// such as init when its tab is opened.
		this.map.putAll(map);
	}


	
	public void screenMap(Map<String, Object> map){
		// Merges the filters, then resets to page 0 and restores the full limit, since a previous
		// load-more may have shrunk it, before reloading.
		this.map.putAll(map);
		pageStart=0;
        this.map.put("limit",pageSize);
        this.map.put("start", pageStart);
        refreshOrLoadMore=refresh;
        UIHelper.showLoadingDialog(mContext);
    	mApplication.sendRequest(this, "QUERYDVR", this.map);
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object tag, Object data) {
		if (tag.equals("QUERYDVR")) {
			mList1 = (List<ManagerInfo>) data;
			//viewpager设置数字
			if(tstc_ind.equals("1")){
				// Only the tabs with badges in the host (status "12" in mode "1", "3" and "9" in
				// mode "2") refresh their count from total_rows_count; state "1" is accepted as
				// well.
				if(state.equals("1")||state.equals("12")){
				    indicateTwo.setindexFlags(index, mApplication.total_rows_count);
				}
			}else{
				if(state.equals("3")||state.equals("9")) {
					indicateTwo.setindexFlags(index, mApplication.total_rows_count);
				}
			}

			// A refresh replaces mList and builds a fresh adapter, which also drops any row
			// selections kept by the old adapter.
			if (refreshOrLoadMore == refresh) {
				
				mList= new ArrayList<>();
				mList.addAll(mList1);
				adapter = new Negotation_Adapter(mContext, mList,state,"4",tstc_ind);
				xListView.setAdapter(adapter);
				adapter.setCheckBox(this);
				xListView.stopRefresh();
				
				// When the whole result fits in one page, the load-more footer is removed.
				if (mApplication.total_rows_count <= pageSize) {
					xListView.removeFooterView();
				}
				
				if (mList1.size() != 0) {
					
					// The pay bar shows only for rows in state "1" in mode "1"; any other reply
					// hides the shared bar.
					if (state.equals("1")&&tstc_ind.equals("1")) {
						
						statebar.setVisibility(View.VISIBLE);
						Drawable drawable = getResources().getDrawable(R.drawable.btn_pay);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumWidth());// 设置图片宽度高度
						((TextView) statebar.findViewById(R.id.negotiation_cancle)).setCompoundDrawables(null, drawable, null, null);
						//设置图片到哪个位置(左上右下)
						((TextView) statebar.findViewById(R.id.negotiation_cancle)).setText("支付");
						statebar.findViewById(R.id.negotiation_cancle).setVisibility(View.VISIBLE);
					} else {
						statebar.setVisibility(View.GONE);
					}
				} else {
					statebar.setVisibility(View.GONE);
				}
			} else if (refreshOrLoadMore == loadMore) {
				mList.addAll(mList1);
				adapter.notifyDataSetChanged();
				xListView.stopLoadMore();
				// The footer goes once the loaded range covers the total, for example total 25,
				// pageStart 20 and pageSize 10 gives 25 <= 30.
				if (mApplication.total_rows_count <= pageSize+pageStart) {
					xListView.removeFooterView();
				}
					
			}
			//显示提示页面
			if(mList.size()==0){
				FrameLayout fram = (FrameLayout) container.findViewById(R.id.framelayout);
				if(fram.findViewById(R.id.loadimg)==null){
					UIHelper.addview1(mContext, fram);
				}
			}else{
				FrameLayout fram = (FrameLayout) container.findViewById(R.id.framelayout);
				if(fram.findViewById(R.id.loadimg)!=null){
					UIHelper.remoview(fram);
			    }
			}
		}
	}

	@Override
	public void handleError(Object tag, Object data) {
		if (tag.equals("QUERYDVR")) {
			if (refreshOrLoadMore == loadMore) {
				// Undoes the offset advance made in onLoadMore, so the next attempt asks for the
				// same page.
				pageStart -= pageSize;
				xListView.stopLoadMore();
			} else if (refreshOrLoadMore == refresh) {
				xListView.stopRefresh();
			}
		}
	}

	@Override
	public void onRefresh() {
		refreshOrLoadMore = refresh;
		pageStart=0;
		// Resets limit too, since onLoadMore may have cut it to the remaining rows.
		map.put("start", pageStart);
        map.put("limit",pageSize);
		mApplication.sendRequest(this, "QUERYDVR", map);	
	}

	@Override
	public void onLoadMore() {
		// Loads only while fewer rows are held than the server total. With total 25 and pageSize
		// 10, pageStart goes from 10 to 20, and 20+10 > 25 shrinks limit to 5.
		if (mList.size() < mApplication.total_rows_count) {
			refreshOrLoadMore = loadMore;
			pageStart += pageSize;
			map.put("start", pageStart);
			if((pageStart+pageSize)>mApplication.total_rows_count){
				map.put("limit",mApplication.total_rows_count-pageStart);
			}
			mApplication.sendRequest(this, "QUERYDVR", map);

		}
	}

	@Override
	public void setcheckbaxClick(boolean flag) {
		((CheckBox) statebar.findViewById(R.id.negotiation_all)).setChecked(flag);
	}

}
