/*
 * Hosts the goods-source list as three SourceFragment tabs that share one container and one filter
 * popup. initdata builds one fragment for each entry of indexs, with the matching column_id from
 * states, shows the first one and fills the custom indicator. A tab click swaps the fragment in
 * place and records position. The select-all box and the filter popup act through that position: a
 * confirmed or cleared filter is built into one map and pushed to the visible fragment through
 * screenMap and to the others through screenMapsend.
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
import com.miterel.driver.ui.popupwindow.GoodsPopupWindow;
import com.miterel.driver.view.ViewPagerIndicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货源管理
 */
public class SourceActivity extends BaseActivity implements GoodsPopupWindow.PopNegScreen,
		ViewPagerIndicate.setIndexClick {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;

	/** 货源管理viewpager */
	@ViewInject(R.id.negotitaion_viewpager)
	private LinearLayout viewpager;
	/** 全选、取消全选CheckBox */
	@ViewInject(R.id.negotiation_all)
	private CheckBox all;
	@ViewInject(R.id.tv_zhaipai)
	private TextView tv_zhaipai;
	@ViewInject(R.id.negotation_statebar)
	private LinearLayout stateBar;
	@ViewInject(R.id.screen)
	private ImageView screen;
	@ViewInject(R.id.zhanweilin)
	private View zhanwei;
	private GoodsPopupWindow popWindow;
	/**
	 * 自定义指示器
	 */
	@ViewInject(R.id.indicator)
	private ViewPagerIndicate indicator;

	private Context mContext;
	/**
	 * Tab labels, matched by index with states. For example, tab 1 (待支付) loads column_id "10", and
	 * tab 0 sends an empty column_id.
	 */
	private String[] indexs = { "全部", "待支付", "已成交" };
	/**
	 * Must be at least as long as indexs, because initdata reads states[i] for every label.
	 */
	private String[] states = { "", "10", "6" };

	private List<SourceFragment> mList;
	private SourceFragment fragment;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private BaseApplication mApplication;

	/**
	 * Last filter built. A new HashMap replaces it on each change, so a map already handed to a
	 * fragment is not changed afterwards by this class.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	/**
	 * Index of the visible tab in mList. It is updated by setindicateClisk and read by select-all
	 * and both filter callbacks.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_source);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("货源管理", titleLayout, 2);
		init();
		PubDicts.load(this);// 详情、编辑页读的字典
		// Registers this activity for the indicator's setindicateClisk callbacks.
		indicator.setClick(this);
	}

	@Override
	protected void initdata() {
		mList = new ArrayList<SourceFragment>();
		popWindow = new GoodsPopupWindow(mContext, mApplication, "1");
		for (int i = 0; i < indexs.length; i++) {
			fragment = new SourceFragment();
			Bundle bundle = new Bundle();
			bundle.putString("column_id", states[i]);
			// Every tab gets the same fixed indicator; only column_id differs between them.
			bundle.putString("tstc_ind", "1");
			fragment.setArguments(bundle);
			mList.add(fragment);
		}
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();
		// Only the first fragment is added here. The others enter the container later through
		// replace.
		transaction.add(R.id.negotitaion_viewpager, mList.get(0));
		transaction.commit();
		indicator.resetText(R.layout.layout_indicate, indexs);
		indicator.setOk();
	}

	// 监听
	@OnClick({ R.id.negotiation_all, R.id.tv_zhaipai, R.id.screen })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.negotiation_all:
			// Select-all applies only to the visible tab's fragment.
			mList.get(position).select(all.isChecked());
			break;
		case R.id.screen:
			// The listener is set before every show, so popSure and popCanle always reach this
			// activity.
			popWindow.setOnPopClick(SourceActivity.this);
			popWindow.showAsDropDown(zhanwei);
			break;
		}
	}

	@Override
	public void setindicateClisk(int position) {
		this.position = position;
		// replace swaps out whichever fragment was shown. Select-all is reset because the new tab
		// starts with no selection.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
		all.setChecked(false);
		transaction.commit();
	}

	@Override
	public void popSure(String provinceSt, String citySt, String countySt,
			String provinceRe, String cityRe, String countyRe,
			String screenType) {
		// The filter icon reflects screenType: "1" shows the normal icon, "2" the highlighted one,
		// and any other value leaves the icon as it is.
		if ("1".equals(screenType)) {
			screen.setImageResource(R.drawable.screen2x);
		} else if ("2".equals(screenType)) {
			screen.setImageResource(R.drawable.icon_fliteryellow); // 黄色
		}
		popWindow.dismiss();

		// Reads the name, order number and weight range straight from the popup's fields, plus the
		// regions passed in as arguments.
		map = new HashMap<String, Object>();
		map.put("goods_name", popWindow.name.getText().toString());
		map.put("order_no", popWindow.number.getText().toString());
		map.put("weightS", popWindow.lowerPrice.getText().toString());
		map.put("weightE", popWindow.topPrice.getText().toString());
		map.put("province_st", provinceSt.toString());
		map.put("city_st", citySt.toString());
		map.put("county_st", countySt.toString());
		map.put("province_re", provinceRe.toString());
		map.put("city_re", cityRe.toString());
		map.put("county_re", countyRe.toString());
		map.put("order_time_s", popWindow.time_start.toString());
		map.put("order_time_e", popWindow.time_end.toString());
		map.put("weight_unit", popWindow.weight_unit.toString());
		// The visible fragment gets the map through screenMap and every other fragment through
		// screenMapsend, so all tabs share one filter.
		for (int i = 0; i < mList.size(); i++) {
			if (position == i) {
				mList.get(position).screenMap(map);
			} else {
				mList.get(i).screenMapsend(map);
			}
		}

	}

	@Override
	public void popCanle() {
		// Clearing sends the same keys as popSure with empty strings, so each fragment receives a
		// complete map.
		map = new HashMap<String, Object>();
		map.put("goods_name", "");
		map.put("order_no", "");
		map.put("weightS", "");
		map.put("weightE", "");
		map.put("province_st", "");
		map.put("city_st", "");
		map.put("county_st", "");
		map.put("province_re", "");
		map.put("city_re", "");
		map.put("county_re", "");
		map.put("order_time_s", "");
		map.put("order_time_e", "");
		map.put("weight_unit", ""); // 重量单位
		// Restores the normal filter icon, the same one popSure shows for screenType "1".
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
