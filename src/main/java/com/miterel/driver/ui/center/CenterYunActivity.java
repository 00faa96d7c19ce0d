/*
 * Manages the capacity list as five status tabs, each a CenterYunFragment created with the
 * column_id that matches its tab. Only one fragment is attached to the container at a time, and
 * clicking the indicator swaps it in. position records the visible tab; the select-all checkbox
 * and the filter results are sent to that fragment. Confirming or cancelling the filter popup
 * builds a ten-key map and passes it to every fragment: the visible one through screenMap and the
 * others through screenMapsend.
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
import com.miterel.driver.ui.popupwindow.YunPopupWindow;
import com.miterel.driver.view.ViewPagerIndicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运力管理界面
 */
public class CenterYunActivity extends BaseActivity implements YunPopupWindow.PopNegScreen,ViewPagerIndicate.setIndexClick{
	@ViewInject(R.id.title_layout)
	private RelativeLayout					titleLayout;

	@ViewInject(R.id.screen)			// 筛选
	private ImageView						screen;
	@ViewInject(R.id.tv_zhaipai)		// 摘牌
	private TextView                        tv_zhaipai;
	@ViewInject(R.id.negotiation_all)
	private CheckBox						all;
	@ViewInject(R.id.zhanweilin)
	private View							zhanwei;


	@ViewInject(R.id.negotation_statebar)
	private LinearLayout					stateBar;

	@ViewInject(R.id.indicator)
	private ViewPagerIndicate				indicator;
	@ViewInject(R.id.negotitaion_viewpager)
	private LinearLayout					viewpager;

	private FragmentTransaction				transaction;
	private List<CenterYunFragment>	mList;
	private CenterYunFragment	fragment;
	private FragmentManager					manager;
	/**
	 * indexs holds the tab labels and states holds the column_id for the tab at the same index;
	 * the arrays must stay the same length, because initdata loops over indexs and reads
	 * states[i].
	 */
	private	String[] indexs = new String[]{"全部","待上架","已上架","已暂停","已下架"};
	private String[] states = new String[]{"","3","1","5","0"};

	// 筛选框
	private 	YunPopupWindow		popWindow;
	private 	BaseApplication					mApplication;
	private 	Context							mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_yun);
		ViewUtils.inject(this);
		this.mContext = this;
		this.mApplication = (BaseApplication) this.getApplication();
		this.initTitile("运力管理", titleLayout, 2);//initTitile(初始化title)
		init();
		PubDicts.load(this);// 详情、编辑页读的字典
		indicator.setClick(this);
	}

	@Override
	protected void initdata() {
		// All five fragments are created up front, but only the first is added; the others are
		// attached only when their tab is clicked.
		mList = new ArrayList<CenterYunFragment>();
		popWindow = new YunPopupWindow(mContext,mApplication);
		for (int i = 0; i < indexs.length; i++) {
			fragment = new CenterYunFragment();
			Bundle bundle = new Bundle();
				bundle.putString("column_id", states[i]);
				fragment.setArguments(bundle);

			mList.add(fragment);
		}
		manager = this.getSupportFragmentManager();
		transaction = manager.beginTransaction();
		transaction.add(R.id.negotitaion_viewpager, mList.get(0));
		transaction.commit();
		indicator.resetText(R.layout.layout_indicate, indexs);
		indicator.setOk();
	}

	@OnClick({ R.id.screen, R.id.negotiation_all,R.id.tv_zhaipai })
	public void click(View v) {
		switch (v.getId()) {
		 case R.id.negotiation_all:// 全选
		 // Applies the select-all checkbox state to the visible tab's fragment only.
		 mList.get(position).select(all.isChecked());
		 break;
		case R.id.screen:			// 筛选
			popWindow.showAsDropDown(zhanwei);
			// The listener is set again on each open; popSure or popCanle then receives the
			// outcome.
			popWindow.setOnPopClick(this);
			break;
		case R.id.tv_zhaipai: 		// 摘牌

			break;
		default:
			break;
		}
	}


	/**
	 * Index of the visible tab; it starts at 0 to match the fragment added in initdata.
	 */
	private int position = 0;

	@Override
	public void setindicateClisk(int position) {
		this.position = position;
		transaction = manager.beginTransaction();
		transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
		// Unchecks select-all on every tab switch, so each tab starts with it cleared.
		all.setChecked(false);
		transaction.commit();
	}
	/**
	 * Holds the last filter sent to the fragments; each confirm or cancel replaces it with a new
	 * map instead of clearing it.
	 */
	private Map<String,Object> map = new HashMap<String, Object>();
	@Override
	public void popSure(String provinceSt, String citySt, String countySt, String provinceRe, String cityRe,
			String countyRe,String type) {
		// Type "1" restores the same default icon that popCanle sets, type "2" sets the other
		// icon, and any other type leaves the icon unchanged.
		if("1".equals(type)){

			screen.setImageResource(R.drawable.screen2x);
		} else if("2".equals(type)){
			screen.setImageResource(R.drawable.icon_fliteryellow);
		}
		popWindow.dismiss();
		// The keys combine popup fields (type, number, start and end time) with the six region
		// arguments; a null region argument throws at its toString call.
		map = new HashMap<String, Object>();
		map.put("logis_resource", popWindow.type.toString());
		map.put("order_no", popWindow.number.getText().toString());
		map.put("order_timeS", popWindow.time_start.toString());
		map.put("order_timeE", popWindow.time_end.toString());
		map.put("province_st", provinceSt.toString());
		map.put("city_st", citySt.toString());
		map.put("county_st", countySt.toString());
		map.put("province_re", provinceRe.toString());
		map.put("city_re", cityRe.toString());
		map.put("county_re", countyRe.toString());
		// The visible fragment gets screenMap and every other fragment gets screenMapsend, so all
		// tabs carry the same filter.
		for (int i = 0; i < mList.size(); i++) {
			if(position==i){
				mList.get(position).screenMap(map);
			}else {
				mList.get(i).screenMapsend(map);
			}
		}
	}

	@Override
	public void popCanle() {
		// Cancelling sends the same ten keys with empty values and restores the default icon,
		// split between the fragments the same way as in popSure.
		map = new HashMap<String, Object>();
		map.put("logis_resource", "");
		map.put("order_no", "");
		map.put("order_timeS", "");
		map.put("order_timeE", "");
		map.put("province_st", "");
		map.put("city_st", "");
		map.put("county_st", "");
		map.put("province_re", "");
		map.put("city_re", "");
		map.put("county_re", "");
		screen.setImageResource(R.drawable.screen2x);
		for (int i = 0; i < mList.size(); i++) {
			if(position==i){
				mList.get(position).screenMap(map);
			}else {
				mList.get(i).screenMapsend(map);
			}
		}
	}
}
