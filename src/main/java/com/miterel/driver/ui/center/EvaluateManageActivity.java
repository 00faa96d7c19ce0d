/*
 * Hosts three evaluation tabs whose status filters depend on the tstc_ind extra. initdata asks for
 * per-status counts (GETSTATUSCOUNT). The reply sums the counts for states 30 and 32 (tstc_ind
 * "1") or 30 and 33 (otherwise), creates one EvaluateItemFragment per tab, and shows the second
 * tab when that sum is non-zero, else the first. Indicator clicks swap the reused fragment
 * instances in and out of the container. Filter popup confirm or cancel reloads the visible tab
 * and stores the same filters in the others. Any request error closes the activity.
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
import com.miterel.driver.ui.popupwindow.PopupWindow_EvlScreen;
import com.miterel.driver.view.ViewPagerIndicateTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评价管理
 */
public class EvaluateManageActivity extends BaseActivity implements PopupWindow_EvlScreen.PopElvScreen,ViewPagerIndicateTwo.setIndexClick{

	@ViewInject(R.id.screen)
	private ImageView screen;
	@ViewInject(R.id.negotiation_cancle)
	private TextView cancle;
	@ViewInject(R.id.negotiation_all)
	private CheckBox all;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;//全局layout
	@ViewInject(R.id.negotation_statebar)
	private RelativeLayout statebar;
	@ViewInject(R.id.zhanweilin)
	private View zhanwei;
	@ViewInject(R.id.indicator)
	private ViewPagerIndicateTwo indicator;
	@ViewInject(R.id.negotitaion_viewpager)
	private LinearLayout viewpager;

	private Map<String,Object> map = new HashMap<String, Object>();
	private PopupWindow_EvlScreen popWindow;
	private Context mContext;
	private FragmentManager manager;
	private BaseApplication mApplication;
	private EvaluateItemFragment fragment;
	private List<EvaluateItemFragment> mList;
	/**
	 * Tab labels; index i pairs with states[i] or states1[i] and flags[i].
	 */
	private String[] indexs = new String[]{"全部","待评价","已评价"};
	/**
	 * Status filter per tab when tstc_ind is "1"; the empty string on the first tab sends no
	 * status value.
	 */
	private String[] states = new String[]{"","30,32","33,35,99"};
	/**
	 * Status filter per tab for any other tstc_ind value.
	 */
	private String[] states1 = new String[]{"","30,33","32,35,99"};
	private FragmentTransaction transaction;
	/**
	 * Badge counts passed to the indicator; only flags[1] is ever set here.
	 */
	private int[] flags = new int[]{0,0,0};
	/**
	 * Index of the tab currently shown. The filter handlers use it to choose which fragment
	 * reloads immediately.
	 */
	private int position = 0;
	private List<ConCountInfo> list;
	private ConCountInfo infos;

	private String tstc_ind;
	private HashMap<String, String> hashMap = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactmanager);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();

		initTitile("评价管理", titleLayout, 2);
		init();
		indicator.setClick(this);
	}

	@Override
	protected void initdata() {
		// The intent must carry extras containing "tstc_ind"; getExtras() returns null when there
		// are none.
		tstc_ind = this.getIntent().getExtras().getString("tstc_ind");
		//获取各状态数量
		hashMap.put("tstc_ind", tstc_ind);
		hashMap.put("busi_type", "9");
		mApplication.sendRequest(this,"GETSTATUSCOUNT", hashMap);
		mList = new ArrayList<EvaluateItemFragment>();
		popWindow = new PopupWindow_EvlScreen(mContext,tstc_ind);
	}
	@Override
	public void handleUiData(Object tag, Object data) {
		if(tag.equals("GETSTATUSCOUNT")){
			list = (List<ConCountInfo>) data;
			int count1 = 0;
			// Example: with tstc_ind "1" and rows 30:"4", 32:"3", 33:"5", count1 becomes 7. A
			// count that is not numeric adds 0.
			for (int i = 0; i < list.size(); i++) {
				if (tstc_ind.equals("1")) {
					if (list.get(i).getState().equals("30")) {
						try {
							count1 = count1 + Integer.parseInt(list.get(i).getCount());
						} catch (NumberFormatException e) {
							count1 = count1 + 0;
						}
					} else if (list.get(i).getState().equals("32")) {
						try {
							count1 = count1 + Integer.parseInt(list.get(i).getCount());
						} catch (NumberFormatException e) {
							count1 = count1 + 0;
						}
					}
				} else {
					if (list.get(i).getState().equals("30")) {
						try {
							count1 = count1 + Integer.parseInt(list.get(i).getCount());
						} catch (NumberFormatException e) {
							count1 = count1 + 0;
						}
					} else if (list.get(i).getState().equals("33")) {
						try {
							count1 = count1 + Integer.parseInt(list.get(i).getCount());
						} catch (NumberFormatException e) {
							count1 = count1 + 0;
						}
					}
				}
				
			}
			//根据tstc_ind加载不同状态的fragment
			if(tstc_ind.equals("1")){
				// Fragments are created only after the count reply arrives, so mList stays empty
				// until then.
				for (int i = 0; i < indexs.length; i++) {
					fragment = new EvaluateItemFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("i", i);
					bundle.putString("state", states[i]);
					bundle.putString("tstc_ind", tstc_ind);
					fragment.setArguments(bundle);
					mList.add(fragment);
				}
			}else{
				for (int i = 0; i < indexs.length; i++) {
					fragment = new EvaluateItemFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("i", i);
					bundle.putString("state", states1[i]);
					bundle.putString("tstc_ind", tstc_ind);
					fragment.setArguments(bundle);
					mList.add(fragment);
				}
			}

			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			// A non-zero sum shows the second tab and sets its badge. Otherwise the first tab is
			// shown and position stays 0.
			if (count1 != 0) {
				flags[1] = count1;
				transaction.add(R.id.negotitaion_viewpager, mList.get(1));
				transaction.commit();
				position = 1;
			} else {
				transaction.add(R.id.negotitaion_viewpager, mList.get(0));
				transaction.commit();
			}
			indicator.resetText(R.layout.layout_indicate_two, indexs, flags);
			indicator.setOk();
		}
	}

	@Override
	public void handleError(Object tag, Object data) {
		// Any failed request, including the count request, finishes the activity.
		finish();
	}

	@OnClick({R.id.screen})
	public void click(View v){
		switch (v.getId()) {
		case R.id.screen:
			// The filter popup is not shown until the tabs exist.
			if (mList == null) {
				return;
			} else if (mList.size() == 0) {
				return;
			}
			popWindow.showAsDropDown(zhanwei);
			popWindow.setOnPopClick(this);
			break;
		default:
			break;
		}
	}
	@Override
	public void popSure() {
		popWindow.dismiss();
		// All four keys are always put, so an emptied field overwrites an earlier filter in each
		// fragment's merged map.
		map = new HashMap<String, Object>();
		map.put("contract_no", popWindow.contract.getText().toString());
		map.put("other_name", popWindow.sides.getText().toString());
		if(!popWindow.lowerDate.getText().toString().equals("") && popWindow.lowerDate.getText().toString()!=null){
			map.put("date6_s", popWindow.lowerDate.getText().toString());
		}else{
			map.put("date6_s", "");
		}
		if(!popWindow.topDate.getText().toString().equals("") && popWindow.topDate.getText().toString()!=null){
			map.put("date6_e", popWindow.topDate.getText().toString());
		}else{
			map.put("date6_e", "");
		}
		// The filter icon switches to the highlighted image when any field is non-empty.
		if (map.get("contract_no").equals("") && map.get("other_name").equals("") && map.get("date6_s").equals("") && map.get("date6_e").equals("")) {
			screen.setImageResource(R.drawable.screen2x);
		}else{
			screen.setImageResource(R.drawable.icon_fliteryellow);
		}

		// Only the visible tab reloads now; the others store the filters and apply them on their
		// next query.
		for(int i = 0 ; i < mList.size() ; i++){
			if (position == i) {
				mList.get(position).screenMap(map);
			} else {
				mList.get(i).screenMapsend(map);
			}
		}
	}
	@Override
	public void setindicateClisk(int position) {
		this.position = position;
		transaction = manager.beginTransaction();
		// Fragment instances are reused, so a tab brought back keeps its parameter map, including
		// any stored filters.
		transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
		transaction.commit();
	} 
	@Override
	public void popCanle() {
		// Clearing sets all four filter keys to empty strings and spreads them the same way as
		// popSure.
		map = new HashMap<String, Object>();
		map.put("contract_no", "");
		map.put("date6_s", "");
		map.put("date6_e", "");
		map.put("other_name", "");
		screen.setImageResource(R.drawable.screen2x);
		for(int i = 0 ; i < mList.size() ; i++){
			if (position == i) {
				mList.get(position).screenMap(map);
			} else {
				mList.get(i).screenMapsend(map);
			}
		}
	}
}
