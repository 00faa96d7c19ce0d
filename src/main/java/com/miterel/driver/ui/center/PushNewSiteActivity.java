/*
 * Lets the user pick a province, city and county plus a street address for a shipment end point,
 * then returns the result to the caller. initrr copies the AddressInfo from the Intent into the
 * labels and into separate id and name fields. The region popup reports each choice through
 * popSure, which overwrites those fields. Save checks them, writes them back into the same
 * AddressInfo and finishes with result code 121 and the object in the "addressInfo" extra.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.popupwindow.AddressPopWindow;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.List;

public class PushNewSiteActivity extends BaseActivity implements AddressPopWindow.popsure {

	private Context mContext;
	private BaseApplication mApplication;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.edt_address)
	private EditText edt_address;

	@ViewInject(R.id.tv_site)
	private TextView tv_site;
	@ViewInject(R.id.tv_place)
	private TextView tv_place;
	@ViewInject(R.id.tv_save)
	private TextView tv_save;

	@ViewInject(R.id.page)
	private LinearLayout page;
	@ViewInject(R.id.lay_place)
	private LinearLayout lay_place;
	
	/**
	 * Holds -1 when the Intent has no type; only 0 and 1 fill the form, and any other value leaves
	 * the fields empty.
	 */
	private int type;
	/**
	 * The pending region ids and names are kept apart from addressInfo, so addressInfo changes
	 * only when the user saves.
	 */
	private String textProId = "", textCityId = "", textCountyId = "";
	private String textProName = "", textCityName = "", textCountyName = "";
	private String descrip = "", address = "";
	private List<ProvinceModel> mList;
	
	@ViewInject(R.id.pop_trans)
	private View trans;
	private AddressPopWindow pop;
	/**
	 * initrr replaces this with the Intent's serializable extra, which must be present because its
	 * getters are called right away.
	 */
	private AddressInfo addressInfo = new AddressInfo();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.item_new_site);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("编辑发货信息", title_layout, 3);
		initrr();
		init();
	}

	private void initrr() {
		type = getIntent().getIntExtra("type", -1);
		addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressInfo");

		// An empty provinceId marks a new entry and changes only the title; otherwise both
		// branches copy the same fields.
		if(type == 0) {
			tv_site.setText("起运地");
			
			if("".equals(addressInfo.getProvinceId())) {
				title.setText("新建发货信息");
			}
			else {
				title.setText("编辑发货信息");
			}
			tv_place.setText(addressInfo.getProvinceName()+addressInfo.getCityName()+addressInfo.getCountyName());
			edt_address.setText(addressInfo.getAddress());

			textProId = addressInfo.getProvinceId();
			textCityId = addressInfo.getCityId();
			textCountyId = addressInfo.getCountyId();
			
			textProName = addressInfo.getProvinceName();
			textCityName = addressInfo.getCityName();
			textCountyName = addressInfo.getCountyName();
			
		}else if(type == 1) {
			tv_site.setText("运达地");
			
			if("".equals(addressInfo.getProvinceId())) {
				title.setText("新建收货信息");
			}
			else {
				title.setText("编辑收货信息");
			}
			tv_place.setText(addressInfo.getProvinceName()+addressInfo.getCityName()+addressInfo.getCountyName());
			edt_address.setText(addressInfo.getAddress());
			
			textProId = addressInfo.getProvinceId();
			textCityId = addressInfo.getCityId();
			textCountyId = addressInfo.getCountyId();
			
			textProName = addressInfo.getProvinceName();
			textCityName = addressInfo.getCityName();
			textCountyName = addressInfo.getCountyName();
		}
		
		UIHelper.setEditMaxLengh(edt_address, 100); 
	}

	@OnClick(value = { R.id.back, R.id.lay_place, R.id.tv_save })
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.lay_place:
			// The region list is read from the application on each tap, and the translucent
			// overlay stays visible until popDiss hides it.
			mList = mApplication.getDataList();

			pop = new AddressPopWindow(PushNewSiteActivity.this, mList);
			trans.setVisibility(View.VISIBLE);
			pop.showAtLocation(page, Gravity.BOTTOM, 0, 0);
			pop.setpop(PushNewSiteActivity.this);
			break;
		case R.id.tv_save:
			address = edt_address.getText().toString().trim();
			descrip = tv_place.getText().toString().trim();
			TRTSLog.e("===tv_place===" + tv_place.getText().toString().trim());
			// The region text must not be empty or the dashed placeholder, and neither the city id
			// nor the county id may be "-1"; the street address may be empty.
			if ("".equals(descrip)) {
				UIHelper.ToastMessage(mContext, "请选择省市县");
				return;
			}else if ("- - - - - -".equals(descrip)) {
				UIHelper.ToastMessage(mContext, "请选择正确省市县");
				return;
			}else if ("-1".equals(textCityId)||"-1".equals(textCountyId)) {
				UIHelper.ToastMessage(mContext, "请选择正确省市县");
				return;
			}

			// area stores the region text as displayed, next to the separate ids and names.
			addressInfo.setProvinceId(textProId);
			addressInfo.setCityId(textCityId);
			addressInfo.setCountyId(textCountyId);
			addressInfo.setArea(descrip);
			addressInfo.setAddress(address);
			
			addressInfo.setProvinceName(textProName);
			addressInfo.setCityName(textCityName);
			addressInfo.setCountyName(textCountyName);
			
			Intent intent = new Intent();
			intent.putExtra("addressInfo", addressInfo);
			// The caller knows a save by result code 121, while back finishes without setting a
			// result.
			setResult(121, intent);
			finish();
			
			break;

		default:
			break;
		}

	}

	@Override
	protected void initdata() {

	}

	@Override
	public void handleError(Object requestTag, Object object) {
		super.handleError(requestTag, object);

	}

	@Override
	public void handleUiData(Object requestTag, final Object object) {
	
	}

	@Override
	public void popDiss() {
		trans.setVisibility(View.GONE);
	}

	/**
	 * The popup calls this on confirm; it closes the popup and replaces the pending ids and names,
	 * so names A, B and C show as "ABC" in tv_place.
	 */
	@Override
	public void popSure(String tvpro, String tvcity, String tvcountry,
			String proId, String cityId, String countryId) {
		pop.dismiss();
		tv_place.setText(tvpro + tvcity + tvcountry);
		this.textProId = proId;
		this.textCityId = cityId;
		this.textCountyId = countryId;
		
		this.textProName = tvpro;
		this.textCityName = tvcity;
		this.textCountyName = tvcountry;
		
		TRTSLog.e("textProId="+proId+",textCityId="+cityId+",textCountyId="+countryId);
	}

}
