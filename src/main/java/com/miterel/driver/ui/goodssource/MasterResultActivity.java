/*
 * Lists the bids on one order, eight at a time, and in one mode lets the user pick a winning bid.
 * The intent's order_id and type ("0", "1" or "2") choose the title and the request: "0" sends
 * queryBidBoard, "1" and "2" send queryBid. initDa writes the paging and the current sort into one
 * reused map and sends it; handleUiData replaces or appends rows according to refreshOrLoadMore.
 * deal() is called back by the adapter, confirms in a dialog and sends selectForDeal, whose reply
 * closes the screen.
 */
package com.miterel.driver.ui.goodssource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.MasterResult;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.goodssource.adpter.MasterResultAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍卖明细---选择成交页面
 */
public class MasterResultActivity extends BaseActivity implements XListView.IXListViewListener,MasterResultAdapter.MasterOnclick{
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	private Context mContext;
	private BaseApplication mApplication;
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.title)
	private TextView title;
	private String order_id;
	private List<MasterResult> masterResults=null;
	private MasterResultAdapter masterAdapter;
	@ViewInject(R.id.xlistview)
	private XListView xlistview;
	/**
	 * Reused across requests; initDa overwrites all five of its keys each time.
	 */
	private Map<String, Object> map=new HashMap<String, Object>();
	@ViewInject(R.id.img_time)
	private ImageView img_time;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	private String type;
	@ViewInject(R.id.img_baojia)
	private ImageView img_baojia;
	@ViewInject(R.id.tv_baojia)
	private TextView tv_baojia;
	/**
	 * Sorting starts ascending by freightage; the two header buttons change it.
	 */
	private String dir="asc";
	private String sort="freightage";
	/**
	 * Toggle states for the price and time headers: 0 means the next click sorts descending, 1
	 * ascending. A click on one header resets the other's toggle to 0.
	 */
	private int position=0;
	private int position1=0;
	@ViewInject(R.id.lay_baojia)
	private LinearLayout lay_baojia;
	@ViewInject(R.id.lay_time)
	private LinearLayout lay_time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master_result);
		ViewUtils.inject(this);
		mContext=this;
		mApplication=(BaseApplication) getApplication();
		order_id=getIntent().getExtras().getString("order_id");
		type=getIntent().getExtras().getString("type");
		intttr();
		initview();
	}

	/**
	 * Sets page 0 of 8 and a title chosen by type; a type other than "0", "1" or "2" leaves the
	 * title unset.
	 */
	private void intttr() {
		pageNow = 0;
		pageSize = 8;
		if("0".equals(type)){
			initTitile("场内报价记录", title_layout, 3);
		}else if("1".equals(type)){
			initTitile("报价明细", title_layout, 3);
		}else if("2".equals(type)){
			initTitile("选择成交", title_layout, 3);
		}
	}
	@Override
	protected void initdata() {
		xlistview.setXListViewListener(this);
		initDa();
	}

	private void initDa() {
		UIHelper.showLoadingDialog(mContext);
		map.put("start", pageNow * pageSize);
		map.put("limit", pageSize);
		map.put("dir", dir);
		map.put("sort", sort);
		map.put("order_id", order_id);
		if("0".equals(type)){
			mApplication.sendRequest(this, "queryBidBoard", map);
		}else if("1".equals(type)){
			mApplication.sendRequest(this, "queryBid", map);
		}else if("2".equals(type)){
			mApplication.sendRequest(this, "queryBid", map);
		}
		
	}
	@Override
	public void handleUiData(Object tag, Object data) {
		// Null data is ignored for every tag. On a refresh the adapter is rebuilt with this
		// activity as its deal callback; on a load-more the rows are appended and the footer
		// removed.
		if("queryBidBoard".equals(tag)&&data!=null){
			if (refreshOrLoadMore == refresh) {
				masterResults = new ArrayList<MasterResult>();
				masterResults = (List<MasterResult>) data;
				masterAdapter = new MasterResultAdapter(mContext,masterResults,mApplication,type);
				masterAdapter.setMasterOnclick(this);
				xlistview.setAdapter(masterAdapter);
				xlistview.stopRefresh();
				// With 5 total rows, page 0 and size 8, 5 <= 8, so the footer is removed and no
				// more pages are offered.
				if (mApplication.total_rows_count <= (pageNow + 1) * pageSize) {
					xlistview.removeFooterView();
				}
			} else if (refreshOrLoadMore == loadMore) {
				masterResults.addAll((List<MasterResult>) data);
				masterAdapter.notifyDataSetChanged();
				xlistview.stopLoadMore();
				xlistview.removeFooterView();
			}
		}
		if("queryBid".equals(tag)&&data!=null){
			if (refreshOrLoadMore == refresh) {
				masterResults = new ArrayList<MasterResult>();
				masterResults = (List<MasterResult>) data;
				masterAdapter = new MasterResultAdapter(mContext,masterResults,mApplication,type);
				xlistview.setAdapter(masterAdapter);
				masterAdapter.setMasterOnclick(this);
				xlistview.stopRefresh();
				if (mApplication.total_rows_count <= (pageNow + 1) * pageSize) {
					xlistview.removeFooterView();
				}
			} else if (refreshOrLoadMore == loadMore) {
				masterResults.addAll((List<MasterResult>) data);
				masterAdapter.notifyDataSetChanged();
				xlistview.stopLoadMore();
				xlistview.removeFooterView();
			}
			
		}
		// Shows the server's message, then closes with result code 311.
		if("selectForDeal".equals(tag)&&data!=null){
			String mess=(String) data;
			UIHelper.ToastMessage(mContext, mess);
			setResult(311);
			finish();
		}
		
		
	}
	@Override
	public void handleError(Object tag, Object data) {
		// Errors are handled entirely by BaseActivity.
		super.handleError(tag, data);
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
		// The check uses the rows fetched so far, (pageNow + 1) * pageSize; only when the total is
		// larger does pageNow advance and the next page get appended.
		if (mApplication.total_rows_count <= (pageNow + 1) * pageSize) {
			xlistview.stopLoadMore();
			xlistview.removeFooterView();
		} else {
			xlistview.addFooterView();
			refreshOrLoadMore = loadMore;
			pageNow += 1;
			initDa();
		}
	}
	
	@OnClick({ R.id.lay_time, R.id.lay_baojia })
	public void Onclick(View view) {
		// Any header click restarts from page 0 as a refresh. For example, the first time click
		// sorts oper_time descending and the second ascending.
		refreshOrLoadMore = refresh;
		pageNow = 0;
		switch (view.getId()) {
		case R.id.lay_time:
			sort="oper_time";
			position = 0;
			img_baojia.setImageResource(R.drawable.ee);
			tv_baojia.setTextColor(mContext.getResources().getColor(
					R.color.black_6));
			tv_time.setTextColor(mContext.getResources().getColor(
					R.color.title_green1));
			if (position1 == 0) {
				img_time.setImageResource(R.drawable.btn_bown);
				dir="desc";
				position1 = 1;
			} else if (position1 == 1) {
				img_time.setImageResource(R.drawable.btn_up);
				position1 = 0;
				dir="asc";
			}
			initDa();
			break;

		case R.id.lay_baojia://报价
			position1 = 0;
			sort="freightage";
			img_time.setImageResource(R.drawable.ee);
			tv_baojia.setTextColor(mContext.getResources().getColor(
					R.color.title_green1));
			tv_time.setTextColor(mContext.getResources().getColor(
					R.color.black_6));
			if (position == 1) {
				img_baojia.setImageResource(R.drawable.btn_up);
				dir="asc";
				position = 0;
			} else if (position == 0) {
				img_baojia.setImageResource(R.drawable.btn_bown);
				dir="desc";
				position = 1;
			}
			initDa();
			break;
		}		
	}

	@Override
	public void deal(final  String master_id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示").setMessage("是否选择成交")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UIHelper.showLoadingDialog(mContext);
						mApplication.sendRequest(MasterResultActivity.this, "selectForDeal",order_id,master_id);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create();
		builder.show();
	}
}
