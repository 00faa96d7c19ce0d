/*
 * Hosts one list fragment per objection state under a tab indicator, and passes filter and
 * select-all actions on to those fragments. When the GETSTATUSCOUNT reply arrives, it builds eight
 * WindeyItemFragment instances whose arguments carry the tab index, the matching state code from
 * states, and tstc_ind. It then seeds the badge counts in flags and attaches the first tab that
 * has pending items. position tracks the attached tab, and a tab click replaces the attached
 * fragment. Confirming or resetting the filter sends the filter map to every fragment, but only
 * the attached one queries right away.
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
import com.miterel.driver.ui.popupwindow.PopupWindow_TickScreen;
import com.miterel.driver.view.ViewPagerIndicateTwo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindeyActivity extends BaseActivity implements
        PopupWindow_TickScreen.PopTickScreen, ViewPagerIndicateTwo.setIndexClick {
    @ViewInject(R.id.zhanweilin)
    private View zhanwei;
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.negotitaion_viewpager)
    private LinearLayout viewpager;
    /**
     * Filter conditions last built by popSure or popCanle; each call replaces it with a new map,
     * so fragments never share a map that is later changed here.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    /**
     * 全选与取消操作栏
     */
    @ViewInject(R.id.negotation_statebar)
    private RelativeLayout statebar;
    /**
     * 全选按钮
     */
    @ViewInject(R.id.negotiation_all)
    private CheckBox all;
    /**
     * 取消运达异议按钮
     */
    @ViewInject(R.id.negotiation_cancle)
    private TextView cancle;
    /**
     * 筛选弹窗
     */
    private PopupWindow_TickScreen popWindow;
    /**
     * 筛选按钮
     */
    @ViewInject(R.id.screen)
    private ImageView screen;
    /**
     * 各状态标签的文字
     */
    private String[] indexs = new String[]{"全部", "运达异议中", "待托运方处理",
            "待承运方处理", "托运方拒绝", "承运方拒绝", "已取消", "已完成"};
    /**
     * 每个状态标签对应的值，用于查询
     */
    private String[] states = new String[]{"", "2", "11", "1", "5", "15", "-1",
            "99"};
    /**
     * 状态指示器
     */
    @ViewInject(R.id.indicator)
    private ViewPagerIndicateTwo indicator;
    /**
     * fragment管理器
     */
    private FragmentManager manager;
    /**
     * 状态fragment
     */
    private WindeyItemFragment fragment;
    /**
     * 保存每个状态标签对应的fragment
     */
    private List<WindeyItemFragment> mList;
    /**
     * 每个状态标签显示的数量标记
     */
    private int[] flags = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * fragment事务管理器
     */
    private FragmentTransaction transaction;
    private Context mContext;
    private BaseApplication mApplication;
    /**
     * 当前选中的标签序号
     */
    private int position = 0;
    /**
     * Side indicator read from the launching intent; the code branches on "1" and "2", and the
     * value is passed to the filter popup and to every tab fragment.
     */
    private String tstc_ind;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Request parameters for GETSTATUSCOUNT, filled in initdata with the side and a fixed business
     * type.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    /**
     * Per-state counts from the GETSTATUSCOUNT reply, scanned once to fill infos.
     */
    private List<ConCountInfo> list;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactmanager);
        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        initTitile("运达异议管理", titleLayout, 2);
        init();
        indicator.setClick(this);
    }

    /**
     * Sends two requests: the objection type reply creates the filter popup, and the status count
     * reply builds the tabs. The launching intent must carry extras with tstc_ind, or getExtras()
     * returns null here.
     */
    protected void initdata() {
        mApplication.sendRequest(this, "GET_OBJECTION_TYPE", "3");
        tstc_ind = getIntent().getExtras().getString("tstc_ind");
        hashMap.put("tstc_ind", tstc_ind);
        hashMap.put("busi_type", "30");

        mApplication.sendRequest(this, "GETSTATUSCOUNT", hashMap);
        // Starts empty; the filter and select-all clicks treat an empty mList as tabs not yet
        // built.
        mList = new ArrayList<WindeyItemFragment>();
    }

    /**
     * Holds the two badge counts in the setCount and setState fields. count gets the count for
     * state "2". state gets the count for "11" when tstc_ind is "1", or for "1" when tstc_ind is
     * "2".
     */
    private ConCountInfo infos;

    /**
     * Replies for both requests sent in initdata arrive here, told apart by their request code.
     */
    public void handleUiData(Object uiCode, Object uiData) {
        if (uiCode.equals("GET_OBJECTION_TYPE")) {
            popWindow = new PopupWindow_TickScreen(mContext, mApplication, tstc_ind);
        }
        if (uiCode.equals("GETSTATUSCOUNT")) {
            list = (List<ConCountInfo>) uiData;
            if (tstc_ind.equals("1")) {
                infos=new ConCountInfo();
                // If a state appears more than once, the last entry wins. Both states are expected
                // in the reply, because their values are parsed as integers below.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState().equals("2")){
                        infos.setCount(list.get(i).getCount());
                    }else if(list.get(i).getState().equals("11")){
                        infos.setState(list.get(i).getCount());
                    }
                }
            } else if (tstc_ind.equals("2")) {
                infos=new ConCountInfo();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState().equals("2")){
                        infos.setCount(list.get(i).getCount());
                    }else if(list.get(i).getState().equals("1")){
                        infos.setState(list.get(i).getCount());
                    }
                }
            }
            // One fragment per label, sharing its index with indexs and states. For example, i = 2
            // gets state "11" and the label for waiting on the shipper side.
            for (int i = 0; i < indexs.length; i++) {
                fragment = new WindeyItemFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("i", i);
                bundle.putString("state", states[i]);
                bundle.putString("tstc_ind", tstc_ind);
                fragment.setArguments(bundle);
                mList.add(fragment);
            }
            // Only slot 1 and one other slot are filled from the reply: slot 2 for side "1", slot
            // 3 for side "2".
            if (tstc_ind.equals("1")) {
                flags[1] = Integer.parseInt(infos.getCount());
                flags[2] = Integer.parseInt(infos.getState());
            } else if (tstc_ind.equals("2")) {
                flags[1] = Integer.parseInt(infos.getCount());
                flags[3] = Integer.parseInt(infos.getState());
            }
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            // Opens on the first tab with a non-zero count in the order 1, 2, 4, 5, falling back
            // to the "all" tab with position left at 0. For example, a count of 0 for state 2 and
            // 3 for state 11 gives flags[1]=0 and flags[2]=3, so tab 2 is attached and position
            // becomes 2.
            if (tstc_ind.equals("1")) {
                if (flags[1] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(1));
                    transaction.commit();
                    position = 1;
                } else if (flags[2] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(2));
                    transaction.commit();
                    position = 2;
                } else if (flags[4] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(4));
                    transaction.commit();
                    position = 4;
                } else if (flags[5] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(5));
                    transaction.commit();
                    position = 5;
                } else {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(0));
                    transaction.commit();
                }
            } else if (tstc_ind.equals("2")) {
                if (flags[1] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(1));
                    transaction.commit();
                    position = 1;
                } else if (flags[3] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(3));
                    transaction.commit();
                    position = 3;
                } else if (flags[4] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(4));
                    transaction.commit();
                    position = 4;
                } else if (flags[5] != 0) {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(5));
                    transaction.commit();
                    position = 5;
                } else {
                    transaction.add(R.id.negotitaion_viewpager, mList.get(0));
                    transaction.commit();
                }
            }
            // The labels and counts are drawn after the starting fragment is attached and position
            // is set.
            indicator.resetText(R.layout.layout_indicate_two, indexs, flags);
            indicator.setOk();
        }
    }

    /**
     * Any failed request closes the screen, including the count request that the tabs are built
     * from.
     */
    public void handleError(Object exceptionId, Object exceptionData) {
        finish();
    }

    /**
     * Handles the filter icon and the select-all box; the cancel button is bound by the tab
     * fragments themselves.
     */
    @OnClick({R.id.screen, R.id.negotiation_all, R.id.negotiation_cancle})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.screen:
                if (mList == null || mList.size() == 0) {
                    return;
                }
                // The popup exists only after the objection type reply. Its confirm and cancel
                // buttons call back into popSure and popCanle here.
                if (popWindow != null) {
                    popWindow.showAsDropDown(zhanwei);
                    popWindow.setOnPopClick(this);
                }
                break;
            case R.id.negotiation_all:
                // position must match the attached fragment. The initial selection and
                // setindicateClisk keep it in step. Ignored until the tab fragments have been created.
                if (mList == null || mList.size() == 0) {
                    all.setChecked(false);
                    return;
                }
                // Applies the box state to every row of the attached tab only; other tabs keep
                // their own selection.
                mList.get(position).select(all.isChecked());
                break;

            default:
                break;
        }
    }

    @Override
    public void popSure(String type) {
        popWindow.dismiss();
        map = new HashMap<String, Object>();
        map.put("obj_no", popWindow.dissent.getText().toString());
        map.put("subs_no", popWindow.contract.getText().toString());
        map.put("demur_dateS", popWindow.lowerDate.getText().toString());
        map.put("demur_dateE", popWindow.topDate.getText().toString());
        map.put("obj_type", type);
        if (tstc_ind.equals("1")) {
            map.put("buyer_name", "");
            map.put("seller_name", popWindow.sides.getText().toString());
        } else {
            map.put("buyer_name", popWindow.sides.getText().toString());
            map.put("seller_name", "");
        }
        // The icon shows whether any condition is set: all fields empty restores the plain icon,
        // and any non-empty field switches to the highlighted one.
        if (map.get("obj_no").equals("")
                &&
                map.get("subs_no").equals("")
                &&
                map.get("demur_dateS").equals("")
                &&
                map.get("demur_dateE").equals("")
                &&
                map.get("obj_type").equals("")
                &&
                (map.get("seller_name").equals("") && map.get("buyer_name").equals(""))
                ) {
            screen.setImageResource(R.drawable.screen2x);
        } else {
            screen.setImageResource(R.drawable.icon_fliteryellow);
        }
        // The attached fragment merges the map and reloads from page 0 now. The others only merge
        // it, so their next query uses the same conditions.
        for (int i = 0; i < mList.size(); i++) {
            if (position == i) {
                mList.get(position).screenMap(map);
            } else {
                mList.get(i).screenMapsend(map);
            }
        }
    }

    @Override
    public void setindicateClisk(int i) {
        position = i;
        transaction = manager.beginTransaction();
        transaction.replace(R.id.negotitaion_viewpager, mList.get(i));
        all.setChecked(false);
        transaction.commit();
    }

    @Override
    public void popCanle() {
        map = new HashMap<String, Object>();
        map.put("obj_no", "");
        if (tstc_ind.equals("1")) {
            map.put("seller_name", "");
        } else {
            map.put("buyer_name", "");
        }
        map.put("subs_no", "");
        map.put("demur_dateS", "");
        map.put("demur_dateE", "");
        map.put("obj_type", "");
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
