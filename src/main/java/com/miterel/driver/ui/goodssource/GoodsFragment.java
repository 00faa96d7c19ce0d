/*
 * Shows a paged list of goods in one of two modes, plain goods (type 0) or auction hall (type 1),
 * each with its own request sent through mApplication.sendRequest. Tab clicks, the screen and
 * master popups, pull-to-refresh, load-more and a returning detail screen all set the paging state
 * and then call initDa, which rebuilds the request map from the filter held in good and status.
 * handleUiData either replaces the list and adapter on a refresh or appends to them on a
 * load-more, comparing pageNow against the server's total_rows_count. In auction mode a handler
 * ticks once a second to advance a server-based clock copied into each item.
 */
package com.miterel.driver.ui.goodssource;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.goodssource.adpter.GoodsAdapter;
import com.miterel.driver.ui.popupwindow.MasterPopWindow;
import com.miterel.driver.ui.popupwindow.ScreenPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货源页面
 */
@SuppressLint("ValidFragment")
public class GoodsFragment extends BaseFragment implements XListView.IXListViewListener, ScreenPopWindow.Onclick,MasterPopWindow.MasterOnclick {
	@ViewInject(R.id.rbt_master)
	private RadioButton rbt_master;
	@ViewInject(R.id.rbt_goods)
	private RadioButton rbt_goods;
	@ViewInject(R.id.rg)
	private LinearLayout rg;
	@ViewInject(R.id.lay_all)
	private LinearLayout lay_all;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	/**
	 * Current list contents, replaced on each refresh and appended to on load-more; the item click
	 * listeners subtract one from the clicked position before indexing it.
	 */
	private List<Goods> goods=null;
	@ViewInject(R.id.lv_goods)
	private XListView lv_gooods;
	private GoodsAdapter adapter;
	@ViewInject(R.id.img_down)
	private ImageView img_down;
	/**
	 * Built only on the first switch to the auction tab, and shown by img_down and by later
	 * auction tab clicks, so those paths depend on that first switch.
	 */
	private MasterPopWindow masterPopWindow=null;
	@ViewInject(R.id.img_screen)
	private ImageView img_screen;
	@ViewInject(R.id.v_top)
	private View v_top;
	private ScreenPopWindow screenPopWindow=null;
	/**
	 * 0 selects the goods query and 1 the auction query; it is also handed to ScreenPopWindow and
	 * GoodsAdapter, and sure() may change it.
	 */
	private int type=0;
	/**
	 * Last request built by initDa, kept so onActivityResult can resend it with start set back to
	 * 0.
	 */
	private Map<String, Object> map;
	/**
	 * Filter values copied into the request; replaced by a fresh Goods on init and tab switches,
	 * or by the one passed to sure().
	 */
	private Goods good=new Goods();
	/**
	 * Auction status filter set by master() and cleared on each tab switch.
	 */
	private String status;
	/**
	 * 0 until the auction tab has been set up; while it is 1, clicking that tab only opens the
	 * master popup instead of reloading. Switching to goods sets it back to 0.
	 */
	private int tt=0;
	/**
	 * Becomes 1 after the first goods refresh response rebuilds the screen popup, so later goods
	 * refreshes keep that popup.
	 */
	private int aa=0;
	/**
	 * Server time treated as milliseconds, since the handler adds 1000 to it each second; re-read
	 * from mApplication.systime on responses.
	 */
	private Long systime;
	// 每秒推进一次系统时间并刷新列表中的倒计时
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==0){
				// The next tick is queued before the update, so the loop runs once a second until
				// onDestroy removes message 0.
				handler.sendEmptyMessageDelayed(0, 1000);
				if(adapter!=null){
					// Only advanced once an adapter exists; each item's sysTime is then
					// reformatted from this shared clock before the list is redrawn.
					systime=systime+1000;
					if(goods.size()>0){
						for (int i = 0; i < goods.size(); i++) {
							goods.get(i).sysTime=DateUtil.timedate1(""+String.valueOf(systime));
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		};
	};
	/**
	 * Counts auction refresh responses; only the first (flag == 1) starts the tick loop, so
	 * repeated refreshes do not queue extra ticks.
	 */
	private int flag=1;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_goods, container,false);
		ViewUtils.inject(this, mView);
		setChenJinStatusBar(title_layout);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Sets up the first load in goods mode: page 0 of 8 rows, an empty filter, the goods tab
	 * disabled and the down arrow not clickable. refresh is chosen so the response replaces the
	 * list.
	 */
	private void init() {
		pageNow = 0;
		pageSize = 8;
		good = new Goods();
		if (type == 0) {
			img_down.setClickable(false);
		}
		screenPopWindow = new ScreenPopWindow(mContext, mApplication, type);
		screenPopWindow.setOnclick(this);
		refreshOrLoadMore = refresh;
		if (type == 0) {
			rbt_goods.setEnabled(false);
		} else if (type == 1) {
			rbt_goods.setEnabled(true);
		}
		UIHelper.showLoadingDialog(mContext);
		initDa();
	}

	/**
	 * Builds a new map from pageNow, pageSize, good and status and sends it under a tag that
	 * handleUiData matches. start is a row offset, so page 2 of 8 asks for start 16.
	 */
	private void initDa() {	
		lv_gooods.setXListViewListener(this);
		if (type == 0) {
			map = new HashMap<String, Object>();
			map.put("start", pageNow * pageSize);
			map.put("limit", pageSize);
			map.put("domain_no", 2300);
			map.put("goods_type", good.goods_type);
			map.put("goods_name", good.goods_name);
			map.put("client_name", good.client_name);
			map.put("province_st", good.province_st);
			map.put("city_st", good.city_st);
			map.put("county_st", good.county_st);
			map.put("province_re", good.province_re);
			map.put("city_re", good.city_re);
			map.put("county_re", good.county_re);
			map.put("weight_unit", good.weight_unit);
			// A set bound is scaled by 100 and formatted by NumberUtils.String2String2 before
			// sending, e.g. "12.5" becomes 1250.0; a null or empty bound is sent as it is. Text
			// that is not a number makes parseDouble throw NumberFormatException.
			if(good.freightageS!=null&&!"".equals(good.freightageS)){
				map.put("num2_s", NumberUtils.String2String2(Double.parseDouble(good.freightageS)*100));
			}else{
				map.put("num2_s", good.freightageS);
			}
			if(good.freightageE!=null&&!"".equals(good.freightageE)){
				map.put("num2_e", NumberUtils.String2String2(Double.parseDouble(good.freightageE)*100));
			}else{
				map.put("num2_e", good.freightageE);
			}		
			map.put("status", "1");
			map.put("sort", "oper_time");
			map.put("dir", "desc");
			map.put("cancy", "1");
			map.put("busi_type", "2");
			mApplication.sendRequest(this, "queryOrderGoodsWithOutLogin", map);
		} else if (type == 1) {
			map = new HashMap<String, Object>();
			map.put("start", pageNow * pageSize);
			map.put("limit", pageSize);
			map.put("domain_no", 2300);
			map.put("status", status);
			map.put("weight_unit", good.weight_unit);
			map.put("goods_type", good.goods_type);
			map.put("goods_name", good.goods_name);
			map.put("client_name", good.client_name);
			// A null or empty bound is passed on unchanged. A set bound is scaled by 100 and sent as
			// a Double rather than a String.
			if(good.freightageS==null||"".equals(good.freightageS)){
				map.put("num2_s", good.freightageS);
			}else{
			Double dd=Double.parseDouble(good.freightageS)*100;
			map.put("num2_s",Double.parseDouble(NumberUtils.String2String2(dd)));
			}
			if(good.freightageE==null||"".equals(good.freightageE)){
				map.put("num2_e", good.freightageE);
			}else{
				Double ddd=Double.parseDouble(good.freightageE)*100;
				map.put("num2_e",Double.parseDouble(NumberUtils.String2String2(ddd)));
			}		
			map.put("order_type", good.order_type);
			mApplication.sendRequest(this, "queryAuctionHall", map);
		}
	}

	@OnClick({ R.id.rbt_goods, R.id.rbt_master, R.id.img_down,R.id.img_screen })
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.rbt_goods:// 货源
			rbt_goods.setChecked(true);
			rbt_master.setChecked(false);
			img_down.setClickable(false);
			// Going to goods always resets paging and filter and reloads; status is cleared only
			// after initDa, which the goods query does not read.
			type = 0;		
			pageNow = 0;
			pageSize = 8;
			refreshOrLoadMore = refresh;
			good=new Goods();
			UIHelper.showLoadingDialog(mContext);
			initDa();
			status="";
			screenPopWindow = new ScreenPopWindow(mContext, mApplication, type);
			screenPopWindow.setOnclick(this);
			rbt_goods.setEnabled(false);
			tt=0;
			break;
		case R.id.rbt_master://拍卖
			rbt_master.setChecked(true);
			rbt_goods.setChecked(false);	
			img_down.setClickable(true);
			type = 1;
			TRTSLog.e("===tt=="+tt);
			// The first visit to auction reloads and builds both popups; a later click while tt is
			// 1 only opens the status popup.
			if(tt==0){
				pageNow = 0;
				pageSize = 8;
				refreshOrLoadMore = refresh;
				good=new Goods();
				status="";
				UIHelper.showLoadingDialog(mContext);
				initDa();				
				screenPopWindow = new ScreenPopWindow(mContext, mApplication, type);
				screenPopWindow.setOnclick(this);
				masterPopWindow = new MasterPopWindow(mContext,mApplication);
				masterPopWindow.setOnclick(this);
				rbt_goods.setEnabled(true);
				tt=1;
			}else{					
				masterPopWindow.showAsDropDown(rg, 0, 0);
			}		
			break;
		case R.id.img_down: //下拉
			// Clickable only in auction mode, where masterPopWindow has already been built.
			masterPopWindow.showAsDropDown(rg, 0, 0);
			break;
		case R.id.img_screen: //筛选
			screenPopWindow.showAsDropDown(v_top, 0, 0);
			break;
		}
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		// Dispatches on the request tag. An empty list adds the placeholder into framelayout
		// unless one is already there, and a non-empty list removes it.
		UIHelper.closeLoadingDialog();
		if("queryOrderGoodsWithOutLogin".equals(tag)){
			if(refreshOrLoadMore ==refresh){
				goods=new ArrayList<Goods>();
				goods=(List<Goods>) data;
				adapter=new GoodsAdapter(mContext, goods,mApplication,type);
				lv_gooods.setAdapter(adapter);
				lv_gooods.stopRefresh();
				// The footer is dropped once the rows fetched cover the total: with 8 total rows,
				// page 0 and size 8, 8 <= 8, so no further page is offered.
				if(mApplication.total_rows_count<=(pageNow+1)*pageSize){
					lv_gooods.removeFooterView();
				}
				
				if(aa==0){
					screenPopWindow = new ScreenPopWindow(mContext, mApplication, type);
					screenPopWindow.setOnclick(this);
					aa=1;
				}
				
			}else if(refreshOrLoadMore==loadMore){
				goods.addAll((List<Goods>) data);
				systime=Long.parseLong(DateUtil.getTimess(mApplication.systime));
				adapter.notifyDataSetChanged();
				lv_gooods.stopLoadMore();
				lv_gooods.removeFooterView();
			}
			
			
			if(goods.size()==0){
				FrameLayout frameLayout=(FrameLayout) mView.findViewById(R.id.framelayout);
				if(frameLayout.findViewById(R.id.loadimg)==null){
					UIHelper.addview1(mContext, frameLayout);
				}
			}else{
				FrameLayout frameLayout=(FrameLayout) mView.findViewById(R.id.framelayout);
				if(frameLayout.findViewById(R.id.loadimg)!=null){
					UIHelper.remoview(frameLayout);
				}			
			}
			
			// Reset on every response; it passes type, trade_type and order_id to the detail
			// screen with REQUESTCODE, so onActivityResult can react to its result.
			lv_gooods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					Bundle bd=new Bundle();
					bd.putString("type", type+"");
					bd.putString("trade_type", goods.get(position-1).trade_type);
					bd.putString("order_id", goods.get(position-1).order_id);
				    startActivityForResult(new Intent(mContext, GoodsDetailActivity.class).putExtras(bd), REQUESTCODE);					
				}
			});
			
		}
		if("queryAuctionHall".equals(tag)){
			if(refreshOrLoadMore ==refresh){
				goods=new ArrayList<Goods>();
				goods=(List<Goods>) data;
				// Each auction item is stamped with the server time before the adapter is built,
				// and the tick loop keeps that value current afterwards.
				systime=Long.parseLong(DateUtil.getTimess(mApplication.systime));
				if(goods.size()>0){
					for (int i = 0; i < goods.size(); i++) {
						goods.get(i).sysTime=DateUtil.timedate1(""+systime);
					}
				}
				adapter=new GoodsAdapter(mContext, goods,mApplication,type);			
				if(flag==1){
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				flag++;
				lv_gooods.setAdapter(adapter);
				lv_gooods.stopRefresh();
				if(mApplication.total_rows_count<=(pageNow+1)*pageSize){
					lv_gooods.removeFooterView();
				}			
			}else if(refreshOrLoadMore==loadMore){
				goods.addAll((List<Goods>) data);
				systime=Long.parseLong(DateUtil.getTimess(mApplication.systime));
				adapter.notifyDataSetChanged();
				lv_gooods.stopLoadMore();
				lv_gooods.removeFooterView();
			}						
			if(goods.size()==0){
				FrameLayout frameLayout=(FrameLayout) mView.findViewById(R.id.framelayout);
				if(frameLayout.findViewById(R.id.loadimg)==null){
					UIHelper.addview1(mContext, frameLayout);
				}
			}else{
				FrameLayout frameLayout=(FrameLayout) mView.findViewById(R.id.framelayout);
				if(frameLayout.findViewById(R.id.loadimg)!=null){
					UIHelper.remoview(frameLayout);
				}			
			}
						
			lv_gooods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					Bundle bd=new Bundle();
					bd.putString("type", type+"");
					// Auction rows open the detail screen with an empty trade_type.
					bd.putString("trade_type", "");
					bd.putString("order_id", goods.get(position-1).order_id);
				    startActivityForResult(new Intent(mContext, GoodsDetailActivity.class).putExtras(bd), REQUESTCODE);					
				}
			});
			
		}
	}
	
	@Override
	public void handleError(Object tag, Object data) {
		UIHelper.closeLoadingDialog();
		// A failed load-more rolls pageNow back by one, so the next attempt asks for the same page
		// again.
		if(refreshOrLoadMore==loadMore){
			pageNow-=1;
			lv_gooods.stopLoadMore();
		}else if(refreshOrLoadMore == refresh){
			lv_gooods.stopRefresh();
		}
	}
	
	private int REQUESTCODE=100;
	private int RESULTCODE=101;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A detail screen that returns 101 triggers a re-send of the last map from the first page,
		// with the same filters and endpoint. The response is handled as a refresh.
		if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
			refreshOrLoadMore=refresh;
			pageNow=0;
			map.put("start", 0);
			if(type==0){
				mApplication.sendRequest(this, "queryOrderGoodsWithOutLogin", map);
			}else if(type==1){
				mApplication.sendRequest(this, "queryAuctionHall", map);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRefresh() {
		Log.i("Test", "下拉刷新");
		refreshOrLoadMore=refresh;
		pageNow=0;		
		initDa();
	}

	@Override
	public void onLoadMore() {
		Log.i("Test", "加载更多");
		if(mApplication.total_rows_count<=(pageNow+1)*pageSize){
			lv_gooods.stopLoadMore();
			lv_gooods.removeFooterView();
		}else{
			lv_gooods.addFooterView();
			refreshOrLoadMore=loadMore;
			pageNow+=1;
			initDa();
		}
	}

	@Override
	public void sure(int type,Goods good) {
		this.type=type;
		this.good=good;
		refreshOrLoadMore = refresh;
		pageNow = 0;
		UIHelper.showLoadingDialog(mContext);
		initDa();
	}

	@Override
	public void master(String status) {
		this.status=status;
		refreshOrLoadMore = refresh;
		pageNow = 0;
		UIHelper.showLoadingDialog(mContext);
		initDa();
	}
	@Override
	public void onDestroy() {
		handler.removeMessages(0);
		flag=1;
		super.onDestroy();
	}
	
}
