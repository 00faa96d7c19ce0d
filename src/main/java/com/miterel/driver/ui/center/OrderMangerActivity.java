/*
 * Hosts the order tabs: one OrderItemFragment per entry in states, shown one at a time in the
 * negotitaion_viewpager container. initdata requests GETSTATUSCOUNT, and only its reply fills the
 * badge counts, creates the fragments and picks the opening tab; until then mList is empty and the
 * screen button does nothing. Indicator clicks swap the shown fragment and update position, which
 * the select-all and filter handlers use to reach the visible fragment. Filter choices from the
 * popup go to every fragment, but only the visible one reloads at once.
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
import com.miterel.driver.ui.popupwindow.PopupWindow_OrderScreen;
import com.miterel.driver.view.ViewPagerIndicateTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 订单管理界面
 */

public class OrderMangerActivity extends BaseActivity implements PopupWindow_OrderScreen.PopOrderScreen,
		ViewPagerIndicateTwo.setIndexClick {
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	private Context mContext;
	private BaseApplication mApplication;
	@ViewInject(R.id.screen)
	private ImageView screen;
	@ViewInject(R.id.negotiation_all)
	private CheckBox all;
	@ViewInject(R.id.negotiation_cancle)
	private TextView cancle;
	@ViewInject(R.id.negotitaion_viewpager)
	private LinearLayout viewpager;
	@ViewInject(R.id.indicator)
	private ViewPagerIndicateTwo indicator;
	@ViewInject(R.id.zhanweilin)
	private View zhanwei;
	@ViewInject(R.id.negotation_statebar)
	private RelativeLayout statebar;

	private PopupWindow_OrderScreen popWindow;
	private Map<String, Object> map = new HashMap<String, Object>();
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private OrderItemFragment fragment;
	/**
	 * indexs, states and flags are parallel by index: tab i shows label indexs[i], queries status
	 * states[i] and carries badge count flags[i].
	 */
	private String[] indexs = new String[] { "全部", "待双方支付", "待托运方支付", "待承运方支付", "已生成合同", "已取消", "已撤销" };
	private String[] states = new String[] { "", "1", "2", "3", "99", "-1", "-2" };
	private int[] flags = new int[] { 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Index in mList of the fragment now on screen.
	 */
	private int position = 0;
	private List<OrderItemFragment> mList;// fragment对象集合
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
		mApplication = (BaseApplication) this.getApplication();
		initTitile("订单管理", titleLayout, 2);
		init();
		indicator.setClick(this);
	}

	@Override
	protected void initdata() {
		// The intent must carry extras holding tstc_ind, since every later branch compares it.
		Bundle extras = this.getIntent().getExtras();
		tstc_ind = extras.getString("tstc_ind");
		hashMap.put("tstc_ind", tstc_ind);
		hashMap.put("busi_type", "8");
		mApplication.sendRequest(this, "GETSTATUSCOUNT", hashMap);
		// Stays empty until the count reply arrives, which click relies on to ignore the screen
		// button.
		mList = new ArrayList<OrderItemFragment>();
		// 创建popwindow，并传参
		popWindow = new PopupWindow_OrderScreen(mContext, mApplication, tstc_ind);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object tag, Object data) {
		if (tag.equals("GETSTATUSCOUNT")) {
			list = (List<ConCountInfo>) data;// 各状态的数量
			// The two needed counts go into one ConCountInfo. The count for state "1" goes to
			// count, and the second count (state "2" or "3", depending on tstc_ind) is stored in
			// its state field.
			if (tstc_ind.equals("1")) {// 委托方
				infos = new ConCountInfo();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getState().equals("1")) {// 待双方支付
						infos.setCount(list.get(i).getCount());
					} else if (list.get(i).getState().equals("2")) {// 待托运方支付
						infos.setState(list.get(i).getCount());
					}
				}

			} else if (tstc_ind.equals("2")) {
				infos = new ConCountInfo();
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getState().equals("1")) {// 待双方支付
						infos.setCount(list.get(i).getCount());
					} else if (list.get(i).getState().equals("3")) {// 待承运方支付
						infos.setState(list.get(i).getCount());
					}
				}
			}
			// These counts become badges: flags[1] and flags[2] for tstc_ind "1", flags[1] and
			// flags[3] for "2". Other badges stay 0.
			if (tstc_ind.equals("1")) {
				flags[1] = Integer.parseInt(infos.getCount());
				flags[2] = Integer.parseInt(infos.getState());
			} else if (tstc_ind.equals("2")) {
				flags[1] = Integer.parseInt(infos.getCount());
				flags[3] = Integer.parseInt(infos.getState());
			}

			// Each fragment receives its tab index, status and tstc_ind as arguments, which it
			// reads in its onCreateView.
			for (int i = 0; i < indexs.length; i++) {
				fragment = new OrderItemFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("i", i);
				bundle.putString("state", states[i]);
				bundle.putString("tstc_ind", tstc_ind);
				fragment.setArguments(bundle);
				mList.add(fragment);
			}
			manager = getSupportFragmentManager();
			transaction = manager.beginTransaction();
			// Opens the first tab with a nonzero badge, checking 1 and then 2 or 3, else tab 0.
			// Example: tstc_ind "2", flags[1] 0 and flags[3] 4 show fragment 3 and set position 3.
			if (tstc_ind.equals("1")) {
				if (flags[1] != 0) {
					transaction.add(R.id.negotitaion_viewpager, mList.get(1));
					transaction.commit();
					position = 1;
				} else if (flags[2] != 0) {
					transaction.add(R.id.negotitaion_viewpager, mList.get(2));
					transaction.commit();
					position = 2;
				} else {
					transaction.add(R.id.negotitaion_viewpager, mList.get(0));
					transaction.commit();
				}

			} else if (tstc_ind.equals("2")) {// 承运方
				if (flags[1] != 0) {
					transaction.add(R.id.negotitaion_viewpager, mList.get(1));
					transaction.commit();
					position = 1;
				} else if (flags[3] != 0) {// 待承运方支付
					transaction.add(R.id.negotitaion_viewpager, mList.get(3));
					transaction.commit();
					position = 3;
				} else {
					transaction.add(R.id.negotitaion_viewpager, mList.get(0));
					transaction.commit();
				}

			}

			indicator.resetText(R.layout.layout_indicate_two, indexs, flags);
			indicator.setOk();
		}
	}

	@Override
	public void handleError(Object tag, Object data) {
		// Any reported error closes the screen.
		finish();
	}

	@OnClick({ R.id.screen, R.id.negotiation_cancle, R.id.negotiation_all })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.screen:// 筛选条件
			// The filter popup opens only after the fragments exist.
			if (mList != null) {
				if (mList.size() == 0) {
					return;
				}
				popWindow.showAsDropDown(zhanwei);
				popWindow.setOnPopClick(OrderMangerActivity.this);
			}
			break;
		case R.id.negotiation_all:// 全选
			// Select-all is applied to the visible fragment's adapter.
			if (mList != null && position < mList.size()) {
				mList.get(position).select(all.isChecked());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void popSure(String provinceSt, String citySt, String countySt, String province, String city, String county) {
		// 根据筛选条件设置筛选图片
		popWindow.dismiss();
		// A fresh map each time. Fragments merge it with putAll, so each key here overwrites the
		// previous filter value.
		map = new HashMap<String, Object>();
		map.put("goods_name", popWindow.name.getText().toString());
		if (tstc_ind.equals("1")) {
			map.put("logis_name", popWindow.company.getText().toString());
			map.put("client_name", "");
		} else {
			map.put("client_name", popWindow.company.getText().toString());
			map.put("logis_name", "");
		}
		map.put("province_st", provinceSt);
		map.put("city_st", citySt);
		map.put("county_st", countySt);
		map.put("province_re", province);
		map.put("city_re", city);
		map.put("county_re", county);
		map.put("tstc_no", popWindow.number.getText().toString());
		// The highlighted icon is shown when any of name, company, start province, receiving
		// province or number is set. The city and county fields are not checked.
		if (map.get("goods_name").equals("") && (map.get("logis_name").equals("") && map.get("client_name").equals("")) && map.get("province_st").equals("") && map.get("province_re").equals("") && map.get("tstc_no").equals("")) {
			screen.setImageResource(R.drawable.screen2x);
		} else {
			screen.setImageResource(R.drawable.icon_fliteryellow);
		}
		// The visible fragment reloads now, while the others only store the filters for their next
		// query.
		for (int i = 0; i < mList.size(); i++) {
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
		// Adding the fragment back runs its onCreateView and so init, which queries with its
		// stored filters. Select-all is cleared for the new tab.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
		all.setChecked(false);
		transaction.commit();
	}

	@Override
	public void popCanle() {
		// Clears the filters by writing empty strings to the filter keys. It then restores the
		// plain icon and pushes the map the same way popSure does.
		map = new HashMap<String, Object>();
		map.put("goods_name", "");
		if (tstc_ind.equals("1")) {
			map.put("logis_name", "");
		} else {
			map.put("client_name", "");
		}
		map.put("province_st", "");
		map.put("city_st", "");
		map.put("county_st", "");
		map.put("province_re", "");
		map.put("city_re", "");
		map.put("county_re", "");
		map.put("tstc_no", "");
		screen.setImageResource(R.drawable.screen2x);
		for (int i = 0; i < mList.size(); i++) {
			if (position == i) {
				mList.get(position).screenMap(map);
			} else {
				mList.get(i).screenMapsend(map);
			}

		}
	}

}
