/*
 * Shows contract records split into nine status tabs, each a ContractItemFragment limited to one
 * status code or code list. initdata asks for per-status counts with GETSTATUSCOUNT; handleUiData
 * turns the counts into tab badges, builds all nine fragments and shows the first tab that has
 * pending items. After that the indicator switches tabs by replacing the shown fragment, and the
 * filter popup sends one filter map to every fragment, with the shown one handled through a
 * different call. The position field ties these together: it names the fragment that the
 * select-all box and the filters treat as current.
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
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.popupwindow.PopupWindow_NegScreen;
import com.miterel.driver.view.ViewPagerIndicateTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合同管理
 */
public class ContractActivity extends BaseActivity implements PopupWindow_NegScreen.PopNegScreen,
                                                              ViewPagerIndicateTwo.setIndexClick {
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.indicator)
    private ViewPagerIndicateTwo indicator;
    @ViewInject(R.id.screen)
    private ImageView screen;
    @ViewInject(R.id.negotation_statebar)
    private RelativeLayout statebar;
    @ViewInject(R.id.negotitaion_viewpager)
    private LinearLayout viewpager;
    @ViewInject(R.id.negotiation_all)
    private CheckBox all;
    @ViewInject(R.id.zhanweilin)
    private View zhanwei;
    @ViewInject(R.id.negotiation_cancle)
    private TextView cancle;
    private Context mContext;
    private BaseApplication mApplication;
    private FragmentTransaction transaction;
    private Map<String, Object> map = new HashMap<String, Object>();
    /**
     * indexs, states and flags run in parallel by tab index: the label, the status code(s) given
     * to that tab's fragment, and the badge count.
     */
    private String[] indexs = new String[]{"全部","待托运方支付","运输中","待承运方开票","待托运方验票","验票异议中","已终止","已完成","待评价"};
    /**
     * The last entry is a comma-joined code list and is narrowed to two codes in handleUiData
     * depending on tstc_ind.
     */
    private String[] states = new String[]{"","1","80","20","25","60","-2","99","30,32,33"};
    /**
     * Only indexes 1, 4 and 8 (tstc_ind "1") or 2, 3 and 8 (tstc_ind "2") are set; the rest stay
     * 0.
     */
    private int[] flags = new int[]{0,0,0,0,0,0,0,0,0};
    private String busi_type, tstc_ind;
    private FragmentManager manager;
    private HashMap<String, String> hashMap = new HashMap<>();
    private ContractItemFragment fragment;
    private ConCountInfo infos;
    private List<ContractItemFragment> mList;
    private List<ConCountInfo> list;
    private PopupWindow_NegScreen popWindow;
    /**
     * Index of the tab whose fragment is shown; starts at 0 and is set by the first-tab choice and
     * by indicator clicks.
     */
    private int position=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactmanager);
        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        initTitile("合同管理", titleLayout, 2);
        init();
        indicator.setClick(this);
    }

    @Override
    protected void initdata() {
        Bundle b = getIntent().getExtras();
        tstc_ind = b.getString("tstc_ind");
        busi_type = b.getString("busi_type");
        hashMap.put("tstc_ind", tstc_ind);
        // The count request always uses busi_type "9", while the busi_type from the Intent is only
        // handed to the fragments.
        hashMap.put("busi_type","9");
        mApplication.sendRequest(this, "GETSTATUSCOUNT", hashMap);
        mList = new ArrayList<ContractItemFragment>();
        // The filter popup is built once here and reused on every screen click.
        popWindow = new PopupWindow_NegScreen(mContext, mApplication, tstc_ind,"2");
    }

    @Override
    public void handleError(Object apiName, Object error) {
        // Any failed request closes the screen, since without the counts no tabs are built.
        finish();
    }

    @OnClick({R.id.screen, R.id.negotiation_all, R.id.negotiation_cancle})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.negotiation_all:
                // Both actions are ignored until handleUiData has built the fragments.
                if(mList==null||mList.size()==0){
                    return;
                }
                // Applies the checkbox state to the shown fragment only.
                mList.get(position).select(all.isChecked());
                break;
            case R.id.screen:
                if(mList==null||mList.size()==0){
                    return;
                }
                popWindow.showAsDropDown(zhanwei);
                popWindow.setOnPopClick(this);
                break;
        }
    }

    @Override
    public void handleUiData(Object apiName, Object back) {
        if(apiName.equals("GETSTATUSCOUNT")){
            int count=0;
            list = (List<ConCountInfo>) back;
            // ConCountInfo is reused as a pair of counters: its count field holds the first badge
            // and its state field the second. For tstc_ind "1" those are statuses "1" and "25",
            // while "30" and "32" are summed for the last tab, whose code list becomes "30,32".
            if(tstc_ind.equals("1")){
                states[states.length-1] = "30,32";
                infos = new ConCountInfo();
                infos.setCount("0");
                infos.setState("0");
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getState().equals("1")){
                        infos.setCount(list.get(i).getCount());
                    }else if(list.get(i).getState().equals("25")){
                        infos.setState(list.get(i).getCount());
                    }else if(list.get(i).getState().equals("30")){
                        // Counts are parsed with Integer.parseInt, so each must be a decimal
                        // integer string.
                        count+=Integer.parseInt(list.get(i).getCount());
                    }else if(list.get(i).getState().equals("32")){
                        count+=Integer.parseInt(list.get(i).getCount());
                    }
                }
            }else if(tstc_ind.equals("2")) {
                // For tstc_ind "2" the badges come from statuses "80" and "20", and "30" plus "33"
                // are summed, matching the "30,33" code list.
                states[states.length-1] = "30,33";
                infos = new ConCountInfo();
                infos.setCount("0");
                infos.setState("0");
                for(int i=0;i<list.size();i++){
                    if(list.get(i).getState().equals("80")){
                        infos.setCount(list.get(i).getCount());
                    }else if(list.get(i).getState().equals("20")){
                        infos.setState(list.get(i).getCount());
                    }else if(list.get(i).getState().equals("30")){
                        count+=Integer.parseInt(list.get(i).getCount());
                    }else if(list.get(i).getState().equals("33")){
                        count+=Integer.parseInt(list.get(i).getCount());
                    }
                }
            }
            // One fragment per tab, each given its index, its status code(s), tstc_ind and
            // busi_type as arguments; all nine are created here though only one is added at first.
            for(int i=0;i<indexs.length;i++){
                fragment = new ContractItemFragment();
                Bundle b = new Bundle();
                b.putInt("i", i);
                b.putString("state",states[i]);
                b.putString("tstc_ind",tstc_ind);
                b.putString("busi_type",busi_type);
                fragment.setArguments(b);
                mList.add(fragment);
            }
            // Example: tstc_ind "1" with status "1" count 0, "25" count 3 and "30" plus "32"
            // totalling 5 gives flags[1]=0, flags[4]=3 and flags[8]=5.
            if(tstc_ind.equals("1")){
                flags[1] = Integer.parseInt(infos.getCount());
                flags[4] = Integer.parseInt(infos.getState());
                flags[8] = count;
            }else if(tstc_ind.equals("2")){
                flags[2] = Integer.parseInt(infos.getCount());
                flags[3] = Integer.parseInt(infos.getState());
                flags[8] = count;
            }
            // manager is assigned only here, so tab switching in setindicateClisk relies on this
            // having run.
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            // The first tab shown is the first non-zero badge in order; in the example flags[1] is
            // 0 and flags[4] is 3, so tab 4 is added and position becomes 4. With every badge at
            // 0, tab 0 is shown and position stays 0.
            if(tstc_ind.equals("1")){
                if(flags[1]!=0){
                    transaction.add(R.id.negotitaion_viewpager, mList.get(1));
                    transaction.commit();
                    position=1;
                }else{
                    if(flags[4]!=0){
                        transaction.add(R.id.negotitaion_viewpager, mList.get(4));
                        transaction.commit();
                        position=4;
                    }else {
                        if(flags[8]!=0){
                            transaction.add(R.id.negotitaion_viewpager, mList.get(8));
                            transaction.commit();
                            position=8;
                        }else{
                            transaction.add(R.id.negotitaion_viewpager, mList.get(0));
                            transaction.commit();
                        }
                    }
                }
            }else if(tstc_ind.equals("2")){
                if(flags[2]!=0){
                    transaction.add(R.id.negotitaion_viewpager, mList.get(2));
                    transaction.commit();
                    position=2;
                }else{
                    if(flags[3]!=0){
                        transaction.add(R.id.negotitaion_viewpager, mList.get(3));
                        transaction.commit();
                        position=3;
                    }else {
                        if(flags[8]!=0){
                            transaction.add(R.id.negotitaion_viewpager, mList.get(8));
                            transaction.commit();
                            position=8;
                        }else{
                            transaction.add(R.id.negotitaion_viewpager, mList.get(0));
                            transaction.commit();
                        }
                    }
                }
            }
            // The indicator receives the labels, the badge counts and one boolean per tab, all in
            // tab order.
            indicator.resetText(R.layout.layout_indicate_two, indexs, flags, new boolean[]{true,false,true,false,false,false,true,true,false});
            indicator.setOk();
        }
    }

    @Override
    public void popSure(String pro_start, String city_start, String area_start, String pro_end, String city_end, String area_end, String type) {
        popWindow.dismiss();
        map = new HashMap<String, Object>();
        map.put("goods_name",popWindow.name.getText().toString());
        // An empty price field or a lone "." sends an empty value; otherwise the price is
        // multiplied by 100 before formatting, e.g. "12.5" becomes 1250.0 before
        // NumberUtils.String2String2.
        if (popWindow.lowerPrice.getText().toString().equals("") || popWindow.lowerPrice.getText().toString().equals(".")) {
            map.put("num2_start","");
        } else {
            map.put("num2_start", NumberUtils.String2String2(Double.parseDouble(popWindow.lowerPrice.getText().toString()) * 100));
        }
        if (popWindow.topPrice.getText().toString().equals("") || popWindow.topPrice.getText().toString().equals(".")) {
            map.put("num2_end","");
        }else {
            map.put("num2_end", NumberUtils.String2String2(Double.parseDouble(popWindow.topPrice.getText().toString()) * 100));
        }
        if(tstc_ind.equals("1")){
            map.put("other_name",popWindow.company.getText().toString());
        }else{
            map.put("other_name",popWindow.company.getText().toString());
        }
        map.put("province_st",pro_start);
        map.put("city_st",city_start);
        map.put("county_st",area_start);
        map.put("province_re",pro_end);
        map.put("city_re",city_end);
        map.put("county_re",area_end);
        map.put("contract_no",popWindow.number.getText().toString());
        map.put("weight_unit", type);
        // The filter icon shows the default image only when all eight of these fields are empty;
        // the city and county fields are not part of this check.
        if(map.get("goods_name").equals("")&&map.get("num2_start").equals("")&&map.get("num2_end").equals("")&&
           map.get("other_name").equals("")&&map.get("province_st").equals("")&&map.get("province_re").equals("")&&
           map.get("contract_no").equals("")&&map.get("weight_unit").equals("")){
            screen.setImageResource(R.drawable.screen2x);
        }else{
            screen.setImageResource(R.drawable.icon_fliteryellow);
        }
        // The shown fragment gets the map through screenMap and every other fragment through
        // screenMapsend, so all tabs receive the same filter.
        for(int i=0;i<mList.size();i++){
            if(position==i){
                mList.get(position).screenMap(map);
            }else{
                mList.get(i).screenMapsend(map);
            }
        }
    }

    @Override
    public void setindicateClisk(int position) {
        // position must follow the shown fragment, because select-all and the filter dispatch use
        // it.
        this.position=position;
        transaction = manager.beginTransaction();
        // replace swaps out whichever fragment is in the container for the clicked tab's fragment.
        transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
        transaction.commit();

    }

    @Override
    public void popCanle() {
        // Clearing sends the same twelve keys as popSure, all empty, so the fragments receive a
        // complete map either way.
        map = new HashMap<String, Object>();
        map.put("goods_name","");
        map.put("other_name","");
        map.put("num2_start","");
        map.put("num2_end","");
        map.put("province_st","");
        map.put("city_st","");
        map.put("county_st","");
        map.put("province_re","");
        map.put("city_re","");
        map.put("county_re","");
        map.put("contract_no","");
        map.put("weight_unit", "");
        screen.setImageResource(R.drawable.screen2x);
        for(int i=0;i<mList.size();i++){
            if(position==i){
                mList.get(position).screenMap(map);
            }else{
                mList.get(i).screenMapsend(map);
            }
        }
    }
}
