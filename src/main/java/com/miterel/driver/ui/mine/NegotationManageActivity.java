/*
 * Shows a driver's negotiations under five status tabs, each backed by its own ItemFragment placed
 * in one container. initdata reads tstc_ind from the launching intent and asks for status counts.
 * handleUiData then builds all five fragments and stores the count for the tab waiting on this
 * side. It opens that tab if the count is nonzero, otherwise the all tab. Tab clicks, select-all
 * and the filter popup all act on the fragment at position, which ties these callbacks together.
 * manager is first set in handleUiData, so tab switching depends on that response having arrived.
 */
package com.miterel.driver.ui.mine;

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
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.ConCountInfo;
import com.miterel.driver.ui.goodssource.fragment.ItemFragment;
import com.miterel.driver.ui.popupwindow.PopupWindow_NegScreen;
import com.miterel.driver.view.ViewPagerIndicateTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 洽谈管理
 */
public class NegotationManageActivity extends BaseActivity implements PopupWindow_NegScreen.PopNegScreen,
        ViewPagerIndicateTwo.setIndexClick {
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.indicator)
    private ViewPagerIndicateTwo indicator;
    @ViewInject(R.id.negotitaion_viewpager)
    private LinearLayout viewpager;
    @ViewInject(R.id.negotiation_all)
    private CheckBox all;
    @ViewInject(R.id.screen)
    private ImageView screen;
    @ViewInject(R.id.zhanweilin)
    private View zhanwei;
    @ViewInject(R.id.negotiation_cancle)
    private TextView cancle;

    /**
     * Tab titles; index i pairs with states[i], which each fragment receives as column_id, the all
     * tab getting an empty string.
     */
    private String[] indexs = {"全部", "待托运方处理", "待承运方处理", "已成交", "已取消"};
    private String[] states = {"", "11", "1", "99", "-1"};
    /**
     * Badge counts handed to the indicator; only index 1 or index 2 is filled, from the server
     * count.
     */
    private int[] flags = {0, 0, 0, 0, 0};
    private Map<String, Object> map = new HashMap<String, Object>();
    /**
     * Side flag from the intent: "1" and "2" decide which tab holds the pending count and which
     * company key the filter fills.
     */
    private String tstc_ind;
    private int position = 0;// 当前活动的页卡索引
    @ViewInject(R.id.negotation_statebar)
    private RelativeLayout stateBar;
    private BaseApplication mApplication;
    private List<ItemFragment> mList;
    private ItemFragment fragment;
    private ConCountInfo infos;
    private FragmentTransaction transaction;

    private FragmentManager manager;
    private List<ConCountInfo> list;
    private PopupWindow_NegScreen popWindow;
    private Context mContext;

    /**
     * Parameters for the status-count request; busi_type is fixed for this screen.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactmanager);
        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        initTitile("洽谈管理", titleLayout, 2);
        init();
        indicator.setClick(this);
    }

    @Override
    protected void initdata() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras containing tstc_ind.
        tstc_ind = extras.getString("tstc_ind");
        mList = new ArrayList<ItemFragment>();
        popWindow = new PopupWindow_NegScreen(mContext, mApplication,
                tstc_ind, "1");
        hashMap.put("tstc_ind", tstc_ind);
        hashMap.put("busi_type", "7");
        // handleUiData picks out this reply by the same action string.
        mApplication
                .sendRequest(this, "GETSTATUSCOUNT", hashMap);
    }

    @Override
    public void handleUiData(Object action, Object result) {
        if (action.equals("GETSTATUSCOUNT")) {
            list = (List<ConCountInfo>) result;
            // Keeps the count of the tab awaiting this side: state "11" when tstc_ind is "1",
            // state "1" when it is "2"; if several entries match, the last one wins.
            if (tstc_ind.equals("1")) {
                infos = new ConCountInfo();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState().equals("11")) {
                        infos.setCount(list.get(i).getCount());
                    }

                }
            } else if (tstc_ind.equals("2")) {
                infos = new ConCountInfo();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState().equals("1")) {
                        infos.setCount(list.get(i).getCount());
                    }

                }
            }
            // All five fragments are built before any is shown, so mList indices match indexs and
            // states.
            for (int i = 0; i < indexs.length; i++) {
                fragment = new ItemFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("i", i);
                bundle.putString("column_id", states[i]);
                bundle.putString("tstc_ind", tstc_ind);
                fragment.setArguments(bundle);
                mList.add(fragment);
            }
            // Example: side "1" and the server reports state "11" with count "3", so flags[1]
            // becomes 3, fragment 1 is added and position becomes 1. The count must be a numeric
            // string for parseInt.
            if (tstc_ind.equals("1")) {
                flags[1] = Integer.parseInt(infos.getCount());
            } else if (tstc_ind.equals("2")) {
                flags[2] = Integer.parseInt(infos.getCount());
            }
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            if (tstc_ind.equals("1")) {
                if (flags[1] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(1));
                    transaction.commit();
                    position = 1;
                } else {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(0));
                    transaction.commit();
                }
            } else if (tstc_ind.equals("2")) {
                if (flags[2] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(2));
                    transaction.commit();
                    position = 2;
                } else {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(0));
                    transaction.commit();
                }
            }
            // The indicator is drawn only once the counts are known, so its badges match flags.
            indicator.resetText(R.layout.layout_indicate_two, indexs, flags);
            indicator.setOk();
        }

    }

    @Override
    public void handleError(Object action, Object error) {
        // Any failed request closes the screen.
        finish();
    }

    @OnClick({R.id.screen, R.id.negotiation_all, R.id.negotiation_cancle})
    public void click(View v) {
        switch (v.getId()) {

            case R.id.screen:
                // Fragments exist only after the count reply, so the popup and select-all do
                // nothing before it.
                if (mList == null || mList.size() == 0) {
                    return;
                }
                popWindow.showAsDropDown(zhanwei);
                // The listener is attached each time the popup opens, so popSure and popCanle come
                // back here.
                popWindow.setOnPopClick(this);
                break;

            case R.id.negotiation_all:
                if (mList == null || mList.size() == 0) {
                    return;
                }
                // Passes the checkbox state to the fragment of the tab now shown.
                mList.get(position).select(all.isChecked());

                break;

            default:
                break;
        }
    }

    @Override
    public void popSure(String provinceSt, String citySt, String countySt,
                        String provinceRe, String cityRe, String countyRe, String weightUnit) {
        popWindow.dismiss();
        map = new HashMap<String, Object>();
        map.put("goods_name", popWindow.name.getText().toString());
        // An empty field or a lone "." would break parseDouble, so either counts as no bound.
        // Otherwise the price is multiplied by 100 before formatting: "12.5" becomes 1250.0.
        if (!popWindow.lowerPrice.getText().toString().equals("")
                && !popWindow.lowerPrice.getText().toString().equals(".")) {
            map.put("num2_s", NumberUtils.String2String0(Double
                    .parseDouble(popWindow.lowerPrice.getText().toString()) * 100));
        } else {
            map.put("num2_s", "");
        }
        if (!popWindow.topPrice.getText().toString().equals("")
                && !popWindow.topPrice.getText().toString().equals(".")) {
            map.put("num2_e", NumberUtils.String2String0(Double
                    .parseDouble(popWindow.topPrice.getText().toString()) * 100));
        } else {
            map.put("num2_e", "");
        }
        // Side "1" filters on logis_name and side "2" on client_name. The unused key is set to
        // empty so the check below can read both.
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
        map.put("province_re", provinceRe);
        map.put("city_re", cityRe);
        map.put("county_re", countyRe);
        map.put("discuss_no", popWindow.number.getText().toString());
        map.put("weight_unit", weightUnit);
        // Any non-empty goods name, price bound, company, start or end province, number or weight
        // unit turns the filter icon yellow. City and county alone do not.
        if (!map.get("goods_name").equals("")
                || !map.get("num2_s").equals("")
                || !map.get("num2_e").equals("")
                || (!map.get("logis_name").equals("") || !map.get("client_name")
                .equals("")) || !map.get("province_st").equals("")
                || !map.get("province_re").equals("")
                || !map.get("discuss_no").equals("")
                || !map.get("weight_unit").equals("")) {
            screen.setImageResource(R.drawable.icon_fliteryellow);
        } else {
            screen.setImageResource(R.drawable.screen2x);
        }
        // The visible fragment gets screenMap, every other fragment gets screenMapsend with the
        // same map.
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
        // replace swaps out whichever fragment is shown. Select-all is unchecked because its state
        // belonged to the previous tab.
        transaction = manager.beginTransaction();
        transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
        all.setChecked(false);
        transaction.commit();
    }

    @Override
    public void popCanle() {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Builds a map of empty filter values and restores the default icon, then hands it to the
        // fragments the same way popSure does.
        map = new HashMap<String, Object>();
        map.put("goods_name", "");
        if (tstc_ind.equals("1")) {
            map.put("logis_name", "");
        } else {
            map.put("client_name", "");
        }
        map.put("num2_s", "");
        map.put("num2_e", "");
        map.put("province_st", "");
        map.put("city_st", "");
        map.put("county_st", "");
        map.put("province_re", "");
        map.put("city_re", "");
        map.put("county_re", "");
        map.put("discuss_no", "");
        map.put("weight_unit", "");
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
