/*
 * Lists orders in status tabs, one TrukItemFragment per tab, in a mode taken from the "tstc_ind"
 * intent extra. initdata sends a GETSTATUSCOUNT request. When handleUiData gets the counts, it
 * builds the fragments, opens the first tab with rows waiting and fills the ViewPagerIndicateTwo
 * tab strip. Tab clicks come back through setindicateClisk, which swaps the shown fragment and
 * updates position, the index every other handler uses to reach the visible fragment. Filter
 * choices from PopupWindow_DrvScreen arrive in popSure or popCanle and go to every fragment, but
 * only the visible one reloads at once.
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
import com.miterel.driver.ui.popupwindow.PopupWindow_DrvScreen;
import com.miterel.driver.view.ViewPagerIndicateTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TruckingActivity extends BaseActivity implements PopupWindow_DrvScreen.PopDrvScreen,ViewPagerIndicateTwo.setIndexClick {
	@ViewInject(R.id.title_layout)private RelativeLayout titleLayout;
	@ViewInject(R.id.negotation_statebar)private RelativeLayout statebar;
	@ViewInject(R.id.negotiation_all)private CheckBox all;
	@ViewInject(R.id.negotiation_cancle)private TextView cancle;
	@ViewInject(R.id.negotitaion_viewpager)private LinearLayout viewpager;
	@ViewInject(R.id.zhanweilin)private View zhanwei;
	@ViewInject(R.id.indicator)
    private ViewPagerIndicateTwo indicator;
	@ViewInject(R.id.screen)private ImageView screen;

	private Context mContext;
	private List<TrukItemFragment> mList;
	private TrukItemFragment fragment;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private PopupWindow_DrvScreen popWindow;
	private Map<String, Object> map = new HashMap<>();

	/**
	 * Tab labels for mode "2" (indexs) and mode "1" (indexs2); each is parallel to the states
	 * array of the same length, whose entry at the same index is the status filter handed to that
	 * tab's fragment, with "" for the all-statuses tab.
	 */
	private String[] indexs = new String[] { "全部", "待起运", "运输中","待托运方验货","验货异议中", "已完成","已取消" };
	private String[] indexs2 = new String[] { "全部", "待托运方验货","验货异议中", "已完成","已取消" };
	private String[] states = new String[] {"", "3","9", "12", "55","99","-2" };
	private String[] states2 = new String[] {"", "12", "55","99","-2" };

	/**
	 * Badge counts per tab, parallel to indexs and indexs2; only indices 1 and 2 of flags and
	 * index 1 of flagstwo are filled from the status counts.
	 */
	private int[] flags = new int[] { 0, 0, 0, 0, 0, 0, 0 };
	private int[] flagstwo = new int[] { 0, 0, 0, 0, 0 };
	/**
	 * Index in mList of the fragment being shown; select-all, popSure and popCanle all act on
	 * mList.get(position), so it must change together with each fragment transaction.
	 */
	private int position = 0;
	private List<ConCountInfo> list;
	private String tstc_ind;
	/**
	 * Holder for the counts picked out of the GETSTATUSCOUNT reply; its state field is reused to
	 * carry a count, not a status.
	 */
	private ConCountInfo infos;
	private HashMap<String, String> hashMap = new HashMap<>();
	private BaseApplication mApplication;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactmanager);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("派车单管理", titleLayout, 2);
		init();
		indicator.setClick(this);
	}

	@Override
	protected void initdata() {
		// The extra must be present, and handleUiData only builds tabs when it is "1" or "2".
		tstc_ind=getIntent().getExtras().getString("tstc_ind");
		hashMap.put("tstc_ind", tstc_ind);
		hashMap.put("busi_type", "35");
		// The reply comes back to handleUiData under the same tag, which is where the tabs get
		// built; a failed reply goes to handleError instead.
		mApplication.sendRequest(this, "GETSTATUSCOUNT", hashMap);
		mList = new ArrayList<>();
		popWindow=new PopupWindow_DrvScreen(mContext, mApplication, tstc_ind);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object tag, Object data) {
		if(tag.equals("GETSTATUSCOUNT")){
			list=(List<ConCountInfo>)data;
			// Mode "1": the count for status "12" is kept in infos.state, which stays "0" when
			// that status is missing from the reply.
			if(tstc_ind.equals("1")){
				infos=new ConCountInfo();
				infos.setState("0");
				for(int i=0;i<list.size();i++){
					if(list.get(i).getState().equals("12")){
						infos.setState(list.get(i).getCount());
					}
				}
			}else if(tstc_ind.equals("2")){
				infos=new ConCountInfo();
				infos.setCount("0");
				infos.setState("0");
				for(int i=0;i<list.size();i++){
					if(list.get(i).getState().equals("3")){
						infos.setCount(list.get(i).getCount());
					}else if(list.get(i).getState().equals("9")){
						infos.setState(list.get(i).getCount());
					}
				}
			}
			// One fragment per tab, each given its tab index, status filter and mode as arguments,
			// so mList order matches the tab order.
			if(tstc_ind.equals("2")){
				for (int i = 0; i < indexs.length; i++) {
					fragment = new TrukItemFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("i", i);
					bundle.putString("state", states[i]);
					bundle.putString("tstc_ind", tstc_ind);
					fragment.setArguments(bundle);
					mList.add(fragment);
				}
			}else if(tstc_ind.equals("1")){
				for (int i = 0; i < indexs2.length; i++) {
					fragment = new TrukItemFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("i", i);
					bundle.putString("state", states2[i]);
					bundle.putString("tstc_ind", tstc_ind);
					fragment.setArguments(bundle);
					mList.add(fragment);
				}	
			}
			// Moves the picked counts into the badge slots of their tabs: tab 1 of five holds
			// status "12"; tabs 1 and 2 of seven hold "3" and "9".
			if(tstc_ind.equals("1")){
				flagstwo[1]=Integer.parseInt(infos.getState());
			}else if(tstc_ind.equals("2")){
				flags[1]=Integer.parseInt(infos.getCount());
				flags[2]=Integer.parseInt(infos.getState());
			}
			manager=getSupportFragmentManager();
			transaction=manager.beginTransaction();
			// Opens on the first tab with rows waiting. For example, mode "2" with 0 for "3" and 4
			// for "9" shows tab 2 and sets position to 2; with both 0 it shows index 0 and
			// position stays 0.
			if(tstc_ind.equals("1")){
				if(flagstwo[1]!=0){
				    transaction.add(R.id.negotitaion_viewpager,mList.get(1));
					transaction.commit();
					position = 1;
				}else{
					transaction.add(R.id.negotitaion_viewpager,mList.get(0));
					transaction.commit();
				}
			}else if(tstc_ind.equals("2")){
				if(flags[1]!=0){
				    transaction.add(R.id.negotitaion_viewpager,mList.get(1));
					transaction.commit();
					position=1;	
				}else if(flags[2]!=0){
					transaction.add(R.id.negotitaion_viewpager,mList.get(2));
					transaction.commit();
					position=2;
				}else{
					transaction.add(R.id.negotitaion_viewpager,mList.get(0));
					transaction.commit();	
				}
			}
			if(tstc_ind.equals("2")){
			// The boolean array has one entry per tab and is false only at the tab whose status is
			// "55", in both modes.
			indicator.resetText(R.layout.layout_indicate_two, indexs, flags, new boolean[]{true,true,true,true,false,true,true});
			}else{
			 indicator.resetText(R.layout.layout_indicate_two, indexs2, flagstwo, new boolean[]{true,true,false,true,true});
			}
			indicator.setOk();
		}
	}

	@Override
	public void handleError(Object tag, Object data) {
		// Any failed request, including the initial status count, closes the screen, because
		// without that reply no tabs exist.
		finish();
	}

	@OnClick({R.id.screen, R.id.negotiation_all})
	public void click(View view){
		switch (view.getId()) { //全选
			case R.id.negotiation_all:
				// Select-all only affects the fragment currently shown, once the fragments exist.
				if(mList==null||mList.size()==0) return;
				mList.get(position).select(all.isChecked());
				break;
				
			case R.id.screen: 
				if(mList==null||mList.size()==0) return;
				// The popup is anchored below the zhanwei view, and this activity registers itself
				// as listener on each open, so popSure and popCanle land here.
				popWindow.showAsDropDown(zhanwei);
				popWindow.setOnPopClick(this);
				break;
	
			default:
				break;
		}
	}

	@Override
	public void popSure(String provinceSt, String citySt, String countySt, String provinceRe,
						String cityRe, String countyRe, String weightUnit, String payType) {
		popWindow.dismiss();
		map=new HashMap<>();
		map.put("goods_name", popWindow.name.getText().toString());
		// An empty or lone "." price field sends ""; otherwise the value is multiplied by 100
		// before NumberUtils.String2String0 formats it, so "12.5" hands it 1250.0.
		if(popWindow.lowerPrice.getText().toString().equals("")||popWindow.lowerPrice.getText().toString().equals(".")){
			map.put("num2_s","");
		}else{
			map.put("num2_s",NumberUtils.String2String0(Double.parseDouble(popWindow.lowerPrice.getText().toString())*100));
		}
		if(popWindow.topPrice.getText().toString().equals("")||popWindow.topPrice.getText().toString().equals(".")){
			map.put("num2_e","");
		}else{
			map.put("num2_e",NumberUtils.String2String0(Double.parseDouble(popWindow.topPrice.getText().toString())*100));
		}
		// The single company field fills logis_name in mode "1" and client_name otherwise, and the
		// other key is sent blank.
		if(tstc_ind.equals("1")){
			map.put("logis_name", popWindow.company.getText().toString());
			map.put("client_name","");
		}else{
			map.put("client_name", popWindow.company.getText().toString());
			map.put("logis_name","");
		}
		map.put("province_st", provinceSt);
        map.put("city_st", citySt);
        map.put("county_st", countySt);
        map.put("province_re", provinceRe);
        map.put("city_re", cityRe);
        map.put("county_re", countyRe);
        map.put("dvr_no", popWindow.number.getText().toString());
        map.put("contract_no", popWindow.contract.getText().toString());
        map.put("weight_unit", weightUnit);
        map.put("pay_type", payType);
        // Picks the plain filter icon only when every field tested here is blank; the city and
        // county keys are left out of the test, only the provinces count.
        if(map.get("goods_name").equals("")&&map.get("num2_s").equals("")&&map.get("num2_e").equals("")
        		&&(map.get("logis_name").equals("")&& map.get("client_name").equals(""))&&map.get("province_st").equals("")
        		&& map.get("province_re").equals("")&&map.get("dvr_no").equals("")&&map.get("weight_unit").equals("")
        		&& map.get("contract_no").equals("")&&map.get("pay_type").equals("")){
        	screen.setImageResource(R.drawable.screen2x);
        }else{
        	screen.setImageResource(R.drawable.icon_fliteryellow);
        }
        // Only the visible fragment reloads now via screenMap; the others just merge the map
        // through screenMapsend and use it on their next request.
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
		// The parameter shadows the field; this stores the clicked tab as the current one.
		this.position=position;
		transaction=manager.beginTransaction();
		// replace drops the previous tab's fragment, and the select-all box is cleared because its
		// state applied to that fragment's rows.
		transaction.replace(R.id.negotitaion_viewpager, mList.get(position));
		all.setChecked(false);
	  transaction.commit();
	}

	@Override
	public void popCanle() {
		// 点击重置
		map=new HashMap<>();
		map.put("goods_name", "");
		// Only the company key for this mode is blanked; popSure only ever sends "" for the other
		// one.
		if(tstc_ind.equals("1")){
			map.put("logis_name", "");
		}else{
			map.put("client_name", "");
		}
		map.put("num2_s","");
		map.put("num2_e","");
		map.put("province_st", "");
        map.put("city_st", "");
        map.put("county_st", "");
        map.put("province_re", "");
        map.put("city_re", "");
        map.put("county_re", "");
        map.put("dvr_no", "");
        map.put("weight_unit", "");
        map.put("contract_no", "");
        map.put("pay_type", "");
        // Resets to the unfiltered icon directly, since every filter value here is blank.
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
