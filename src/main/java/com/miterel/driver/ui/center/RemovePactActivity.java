/*
 * Hosts the contract-cancellation management screen: five status tabs, each backed by its own list
 * fragment, with a filter popup shared across all of them. initdata reads the buy/sell type from
 * the intent and requests per-status counts under "GETSTATUSCOUNT". Only when that reply reaches
 * handleUiData are the fragments, the fragment manager and the tab counts created, so tab
 * switching, select-all and the filter all depend on that reply having arrived. popSure and
 * popCanle build one filter map and hand it to every fragment; only the visible fragment reloads
 * at once.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.popupwindow.PopupWindow_CanleScreen;
import com.miterel.driver.view.ViewPagerIndicateTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class RemovePactActivity extends BaseActivity implements
		PopupWindow_CanleScreen.PopCanleScreen, ViewPagerIndicateTwo.setIndexClick{

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;// 标题栏控件
	@ViewInject(R.id.screen)
	private ImageView screen;// 筛选按钮
	
	@ViewInject(R.id.negotiation_cancle)
	// 全选，取消按钮
	private TextView cancle;
	@ViewInject(R.id.negotiation_all)
	private CheckBox all;// 全选按钮

	@ViewInject(R.id.indicator)
	private ViewPagerIndicateTwo indicator;// 顶部选项卡

	private BaseApplication mApplication;// 全局变量
	private Context mContext;// 上下文
	@ViewInject(R.id.negotation_statebar)
	private RelativeLayout stateBar;
	@ViewInject(R.id.negotation_statebar)
	private RelativeLayout statebar;// 状态栏
	@ViewInject(R.id.negotitaion_viewpager)
	private LinearLayout viewpager;// 内容列表
	private List<ConCountInfo> list;// 每项总数集合
	private RemovePactItemFragment fragment;// 替换fragment

	private FragmentTransaction transaction;
	private FragmentManager manager;

	private List<RemovePactItemFragment> mList;// fragment列表

	private PopupWindow_CanleScreen popWindow;// 筛选框

	@ViewInject(R.id.zhanweilin)
	private View zhanwei;// 筛选框起始View

	private ConCountInfo infos;// 具体状态和数量信息
	
	private String tstc_ind;//合同买卖类型

	private Map<String, Object> map = new HashMap<String, Object>();

	/**
	 * indexs, states and flags are parallel by tab index. Tab i shows label indexs[i], passes
	 * states[i] to its fragment as the status filter ("" for all), and shows flags[i] as its
	 * count.
	 */
	private String[] indexs = new String[] { "全部", "待回复", "已解除", "已拒绝", "已取消" };
	private String[] states = new String[] { "", "1", "2", "-1", "-2" };// 各选项卡对应的状态
	private int[] flags = new int[] { 0, 0, 0, 0, 0 };// 各选项卡上显示的数量
	/**
	 * Index of the tab whose fragment is showing; select-all and filter reloads go only to
	 * mList.get(position).
	 */
	private int position=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactmanager);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("解除合同管理", titleLayout, 2);
		init();
		indicator.setClick(this);
	}

	private HashMap<String, String> hashMap = new HashMap<String, String>();

	@Override
	protected void initdata() {
		// The intent must carry a "tstc_ind" extra; the rest of the class only branches on the
		// values "1" and "2".
		tstc_ind=getIntent().getExtras().getString("tstc_ind");
        hashMap.put("tstc_ind", tstc_ind);
		hashMap.put("busi_type", "28");
		mApplication.sendRequest(RemovePactActivity.this, "GETSTATUSCOUNT",
				hashMap);
		mList = new ArrayList<RemovePactItemFragment>();

		popWindow = new PopupWindow_CanleScreen(mContext,tstc_ind);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object requestKey, Object result) {
		// Takes the count of the entry whose state is "1" (the 待回复 tab); if several entries match,
		// the last one wins.
		if (requestKey.equals("GETSTATUSCOUNT")) {
			list = (List<ConCountInfo>) result;
			if(tstc_ind.equals("1")){
			 infos=new ConCountInfo();
			for (int i = 0; i < list.size(); i++) {
				if(list.get(i).getState().equals("1")){
					infos.setCount(list.get(i).getCount());
				}
			}
			}else if(tstc_ind.equals("2")){
				infos=new ConCountInfo();
				for (int i = 0; i < list.size(); i++) {
					if(list.get(i).getState().equals("1")){
						infos.setCount(list.get(i).getCount());
					}
				}
			}
			// One fragment per tab; the fragment reads "i", "state" and "tstc_ind" from these
			// arguments when its view is created.
			for (int i = 0; i < indexs.length; i++) {
				fragment = new RemovePactItemFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("i", i);
				bundle.putString("state", states[i]);
				bundle.putString("tstc_ind",tstc_ind);
				fragment.setArguments(bundle);
				mList.add(fragment);
			}
			if(tstc_ind.equals("1")){
				flags[1] = Integer.parseInt(infos.getCount());
			}else if(tstc_ind.equals("2")){
				flags[1] = Integer.parseInt(infos.getCount());
			}
			// Opens on the pending tab when it has items, otherwise on 全部. For example, a pending
			// count of "3" gives flags[1] = 3, adds mList.get(1) and sets position to 1; a count
			// of "0" adds mList.get(0) and leaves position at 0.
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			if(tstc_ind.equals("1")){
				if(flags[1]!=0){
					transaction.add(R.id.negotitaion_viewpager, mList.get(1));
					transaction.commit();
					position=1;
				}else{
					transaction.add(R.id.negotitaion_viewpager, mList.get(0));
					transaction.commit();
				}
			}else if(tstc_ind.equals("2")){
				if(flags[1]!=0){
					transaction.add(R.id.negotitaion_viewpager, mList.get(1));
					transaction.commit();
					position=1;
				}else{
					transaction.add(R.id.negotitaion_viewpager, mList.get(0));
					transaction.commit();
				}
			}
			// Redraws the tabs so that the pending tab shows flags[1]; the other tabs keep 0.
			indicator.resetText(R.layout.layout_indicate_two, indexs, flags);
			indicator.setOk();
			
		}
	}

	/**
	 * Any failed request, including the initial count request, closes the screen.
	 */
	@Override
	public void handleError(Object requestKey, Object error) {
		finish();
	}

	@OnClick({ R.id.screen, R.id.negotiation_cancle, R.id.negotiation_all })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.negotiation_all:
			// Fragments exist only after the count reply, so clicks before that are ignored.
			if (mList == null || mList.size() == 0) {
				return;
			}
			mList.get(position).select(all.isChecked());
			break;
		case R.id.screen:
			if (mList == null || mList.size() == 0) {
				return;
			}
			// The popup drops down from the zhanwei view, and this activity receives its confirm
			// and cancel callbacks.
			popWindow.showAsDropDown(zhanwei);
			popWindow.setOnPopClick(this);
			break;
		}
	}

	@Override
	public void popSure() {
		popWindow.dismiss();
		map = new HashMap<String, Object>();
		map.put("obj_no", popWindow.dissent.getText().toString());
		map.put("subs_no", popWindow.contract.getText().toString());
		if (popWindow.lowerDate.getText().toString().equals("")
				|| popWindow.lowerDate.getText().toString() == null) {
			map.put("demur_dateS", "");
		} else {
			map.put("demur_dateS", popWindow.lowerDate.getText().toString());
		}
		if (popWindow.topDate.getText().toString().equals("")
				|| popWindow.topDate.getText().toString() == null) {
			map.put("demur_dateE", "");
		} else {
			map.put("demur_dateE", popWindow.topDate.getText().toString());
		}
		if (popWindow.type.getText().toString().equals("托运方")) {
			map.put("presenter", 1);
		} else if (popWindow.type.getText().toString().equals("承运方")) {
			map.put("presenter", 2);
		} else {
			map.put("presenter", "");
		}
		if (popWindow.def.getText().toString().equals("托运方")) { 
			map.put("obj_id", 1);
		} else if (popWindow.def.getText().toString().equals("承运方")) {
			map.put("obj_id", 2);
		} else {
			map.put("obj_id", "");
		}
		if(tstc_ind.equals("1")){
		map.put("seller_name", popWindow.sides.getText().toString());
		map.put("buyer_name", "");
		}else{
			map.put("buyer_name", popWindow.sides.getText().toString());
			map.put("seller_name", "");
		}
		// The plain icon means every filter field is empty; any non-empty field switches to the
		// yellow icon.
		if (map.get("obj_no").equals("")&&map.get("subs_no").equals("")&&map.get("demur_dateS").equals("")&&map.get("demur_dateE").equals("")&&map.get("presenter").equals("")&&map.get("obj_id").equals("")&&(map.get("seller_name").equals("")&&map.get("buyer_name").equals(""))) {
			screen.setImageResource(R.drawable.screen2x);
		} else {
			screen.setImageResource(R.drawable.icon_fliteryellow);
		}
		// The visible fragment merges the map and reloads. The others only merge it, so they apply
		// the filter on their next query, for example when a tab switch recreates their view.
		for (int i = 0; i < mList.size(); i++) {
			if(position==i){
				mList.get(position).screenMap(map);
			}else{
				mList.get(i).screenMapsend(map);
			}
		}
	}

	@Override
	public void setindicateClisk(int position) {
		this.position=position;
		// The manager is assigned in handleUiData, so this depends on the count reply having
		// arrived. replace recreates the chosen fragment's view, which sends a new query.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
		transaction.commit();
	}

	@Override
	public void popCanle() {
		// Clears every filter key and restores the plain icon, then distributes the map the same
		// way popSure does.
		map = new HashMap<String, Object>();
		map.put("obj_no", "");
		if(tstc_ind.equals("1")){
		map.put("seller_name", "");
		}else{
			map.put("buyer_name", "");
		}
		map.put("subs_no", "");
		map.put("demur_dateS", "");
		map.put("demur_dateE", "");
		map.put("presenter", "");
		map.put("obj_id", "");
		screen.setImageResource(R.drawable.screen2x);
		for (int i = 0; i < mList.size(); i++) {
			if(position==i){
				mList.get(position).screenMap(map);
			}else{
			mList.get(i).screenMapsend(map);
			}
		}
	}
}
