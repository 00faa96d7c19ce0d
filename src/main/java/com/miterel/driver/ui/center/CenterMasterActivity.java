/*
 * Hosts a tabbed list of bid items, with one CenterMasterFragment per status tab and only the
 * selected one attached to the content container. Tab taps from the indicator arrive in
 * setindicateClisk, which swaps the shown fragment and records its index in position. The filter
 * popup reports back through popSure and popCanle. Both build a filter map and hand it to every
 * fragment: the visible one through screenMap and the rest through screenMapsend. The select-all
 * checkbox acts only on the fragment at position.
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

public class CenterMasterActivity extends BaseActivity implements GoodsPopupWindow.PopNegScreen,
        ViewPagerIndicate.setIndexClick {

    private Context mContext;
    @ViewInject(R.id.indicator)
    private ViewPagerIndicate indicator;
    @ViewInject(R.id.negotitaion_viewpager)
    private LinearLayout viewpager;
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    private List<CenterMasterFragment> mList;
    private CenterMasterFragment fragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    @ViewInject(R.id.negotiation_all)
    private CheckBox all;
    /**
     * indexs holds the tab labels, and states holds the matching column_id at the same index. Both
     * arrays must stay the same length, because initdata loops over indexs.length and reads
     * states[i]. The first tab sends an empty column_id.
     */
    private String[] indexs = {"全部", "待上架", "已上架", "竞价中", "待成交", "已成交","已流标"};
    private String[] states = {"", "3", "7", "1","10", "11", "12"};
    private GoodsPopupWindow popWindow;
    @ViewInject(R.id.negotation_statebar)
    private LinearLayout stateBar;

    @ViewInject(R.id.zhanweilin)
    private View zhanwei;
    @ViewInject(R.id.screen)
    private ImageView screen;
    @ViewInject(R.id.tv_zhaipai)
    private TextView tv_zhaipai;

    private BaseApplication mApplication;
    /**
     * popSure and popCanle replace this with a new HashMap each time instead of clearing it, so a
     * map already handed to a fragment is not emptied in place.
     */
    private Map<String, Object> map = new HashMap();


    /**
     * Index of the tab whose fragment is currently shown. It starts at 0 to match the fragment
     * that initdata adds first.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_master);  //创建布局
        ViewUtils.inject(this);   // viewUtils注入
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        initTitile("竞价管理", titleLayout, 2);  //初始化title

        init();   // init 方法
        PubDicts.load(this);// 详情、编辑页读的字典
        // Registers this activity as the indicator's callback, so tab taps reach setindicateClisk.
        indicator.setClick(this);  // 监听

    }


    @Override
    protected void initdata() {
        mList = new ArrayList<CenterMasterFragment>();
        popWindow = new GoodsPopupWindow(mContext, mApplication,"2");
        // Creates one fragment per tab and tells each its status through the "column_id" argument;
        // for example, the second tab gets "3".
        for (int i = 0; i < indexs.length; i++) {
            fragment = new CenterMasterFragment();
            Bundle bundle = new Bundle();
            bundle.putString("column_id", states[i]);
            fragment.setArguments(bundle);
            mList.add(fragment);
        }
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // Only the first fragment is attached here; the others are created but wait until their
        // tab is chosen.
        transaction.add(R.id.negotitaion_viewpager, mList.get(0));   //add到指定id位置的布局
        transaction.commit();
        indicator.resetText(R.layout.layout_indicate, indexs);
        indicator.setOk();
    }

    @OnClick({R.id.screen,R.id.tv_zhaipai,R.id.negotiation_all})
    public void click(View view) {
        switch (view.getId()) {

            case R.id.negotiation_all:
                // Passes the checkbox state to the fragment being shown and to no other.
                mList.get(position).select(all.isChecked());
                break;

            case R.id.screen:
                popWindow.showAsDropDown(zhanwei);
                // The pop-click listener is set again each time the popup opens.
                popWindow.setOnPopClick(this);
                break;
        }

    }

    @Override
    public void setindicateClisk(int index) {
        position = index;
        transaction = manager.beginTransaction();
        transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
        // The checkbox is cleared on each tab switch, because its state applied only to the
        // previously shown fragment.
        all.setChecked(false);
        transaction.commit();
    }

    @Override
    public void popSure(String fahuoshizhong, String shouhuoshizhong, String zhuangjiashijian, String caceo, String geshu, String bocalong, String ZL) {
        // ZL chooses the filter icon: "1" gives screen2x, "2" gives icon_fliteryellow, and any
        // other value leaves the icon unchanged.
        if ("1".equals(ZL)) {
            screen.setImageResource(R.drawable.screen2x);
        } else if ("2".equals(ZL)) {
            screen.setImageResource(R.drawable.icon_fliteryellow);
        }
        popWindow.dismiss();
        map = new HashMap<String, Object>();
        map.put("goods_name", popWindow.name.getText().toString());  //货物名称
        map.put("order_no", popWindow.number.getText().toString());  //货物编号
        map.put("weightS", popWindow.lowerPrice.getText().toString());  //重量
        map.put("weightE", popWindow.topPrice.getText().toString());
        map.put("province_st", fahuoshizhong.toString());
        map.put("city_st",shouhuoshizhong.toString());
        map.put("county_st", zhuangjiashijian.toString());
        map.put("province_re", caceo.toString());
        map.put("city_re", geshu.toString());
        map.put("county_re", bocalong.toString());
        map.put("d2_s", popWindow.time_start.toString());
        map.put("d2_e", popWindow.time_end.toString());
        map.put("weight_unit", popWindow.weight_unit.toString());
        // The shown fragment receives the filter through screenMap and every other fragment
        // through screenMapsend, so hidden tabs get the same criteria.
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
        // Cancelling sets every filter key used by popSure to an empty string rather than removing
        // the keys, and resets the icon to screen2x.
        map = new HashMap<String, Object>();
        map.put("goods_name", "");  //货物名称
        map.put("order_no", "");  //货物编号
        map.put("weightS", "");  //重量
        map.put("weightE", "");
        map.put("province_st", "");
        map.put("city_st","");
        map.put("county_st", "");
        map.put("province_re", "");
        map.put("city_re", "");
        map.put("county_re", "");
        map.put("d2_s", "" );
        map.put("d2_e", "" );
        map.put("weight_unit","" );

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
