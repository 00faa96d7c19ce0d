/*
 * Creates a new delivery address. Tapping the region row opens an AddressPopWindow, whose popSure
 * callback fills tv_place with the chosen names and stores the province, city and county ids.
 * Saving trims the inputs, checks them in order and sends "saveAddr" with those ids. A non-null
 * response shows a fixed success toast and finishes with result code 100, which
 * CollectMessageActivity uses as its signal to reload after request 200.
 */
package com.miterel.driver.ui.carsource;

import android.content.Context;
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
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.popupwindow.AddressPopWindow;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewEndSiteActivity extends BaseActivity implements
		AddressPopWindow.popsure {

	private Context mContext;
	private BaseApplication mApplication;

	@ViewInject(R.id.tv_save)
	private TextView tv_save;
	@ViewInject(R.id.tv_place)
	private TextView tv_place;
	@ViewInject(R.id.page)
	private LinearLayout page;
	@ViewInject(R.id.lay_place)
	private LinearLayout lay_place;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.edt_address)
	private EditText edt_address;
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;
	@ViewInject(R.id.edt_people)
	private EditText edt_people;
	@ViewInject(R.id.edt_danwei)
	private EditText edt_danwei;
	@ViewInject(R.id.edt_credit_code)
	private EditText edt_credit_code;

	@ViewInject(R.id.pop_trans)
	private View trans;

	private List<ProvinceModel> mList;
	private AddressPopWindow pop;

	/**
	 * 地址接口中需要的封装的数据
	 */
	private String textProId = "";// 省份id
	/**
	 * Empty until a region is picked in the popup. They are sent as cityNo, areaNo and countyNo
	 * respectively.
	 */
	private String textCityId = "";// 城市id
	private String textCountyId = "";// 区县id
	private String descrip = "";
	private String address = "";
	private String phone = "";
	private String people = "";
	private String danwei = "";

	private Map<String, Object> map = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_site);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("新建收货信息", title_layout, 3);
		init();
	}

	@Override
	protected void initdata() {
		// The same caps as the edit screen: 100 for the address, 50 for contact and unit, and 18
		// for the credit code.
		UIHelper.setEditMaxLengh(edt_address, 100);
		UIHelper.setEditMaxLengh(edt_people, 50);
		UIHelper.setEditMaxLengh(edt_danwei, 50);
		UIHelper.setEditMaxLengh(edt_credit_code, 18);
	}

	@OnClick({ R.id.back, R.id.lay_place, R.id.tv_save })
	public void Onclick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.lay_place:
				// A fresh popup is built on each tap from the application's cached province list.
				// trans is shown as an overlay until popDiss hides it.
				mList = mApplication.getDataList();
				pop = new AddressPopWindow(mContext, mList);
				trans.setVisibility(View.VISIBLE); // pop出现时，透明布局可见
				pop.showAtLocation(page, Gravity.BOTTOM, 0, 0);
				pop.setpop(this);
				break;
			case R.id.tv_save:

				address = edt_address.getText().toString().trim();
				phone = edt_phone.getText().toString().trim();
				people = edt_people.getText().toString().trim();
				danwei = edt_danwei.getText().toString().trim();
				descrip = tv_place.getText().toString().trim();

				// Unlike on the edit screen, an empty region row is refused here, before the
				// placeholder and "-1" id checks.
				if (("").equals(tv_place.getText().toString())) {
					UIHelper.ToastMessage(mContext, "到达地不能为空");
					return;
				}

				if ("- - - - - -".equals(tv_place.getText().toString())) {
					UIHelper.ToastMessage(mContext, "请选择正确到达地");
					return;
				}

				// A "-1" city or county id from the picker still counts as no valid destination.
				if ("-1".equals(textCityId) || "-1".equals(textCountyId)) {
					UIHelper.ToastMessage(mContext, "请选择正确到达地");
					return;
				}

				// The phone is accepted if any one of the three phone checks matches and is
				// refused only when all of them fail.
				if (("").equals(phone)) {
					UIHelper.ToastMessage(mContext, "收货人电话不能为空");
					return;
				} else if (!FinanceHelper.isLinephone(phone)
						&& !FinanceHelper.isMobileNO(phone)
						&& !FinanceHelper.isphone(phone)) {
					UIHelper.ToastMessage(mContext, "收货人电话输入有误，请重新输入！");
					return;
				}

				if (("").equals(people)) {
					UIHelper.ToastMessage(mContext, "收货人不能为空");
					return;
				}
				if (("").equals(danwei)) {
					UIHelper.ToastMessage(mContext, "收货单位不能为空");
					return;
				}
				
				// The credit code must be present here before isCreditCode checks its format.
				if (("").equals(edt_credit_code.getText().toString().trim())) {
					UIHelper.ToastMessage(mContext, "收货单位统一社会信用代码不能为空");
					return;
				}

				if (!FinanceHelper.isCreditCode(edt_credit_code.getText().toString().trim())) {
					UIHelper.ToastMessage(mContext, "发货单位统一社会信用代码输入有误，请重新输入！");
					return;
				}

				UIHelper.showLoadingDialog(mContext);
				map = new HashMap<String, Object>();
				// The province id goes under cityNo, the city id under areaNo and the county id
				// under countyNo, the same keys the edit screen sends. num2 is fixed at 1, the
				// value CollectMessageActivity queries with.
				map.put("cityNo", textProId);
				map.put("areaNo", textCityId);
				map.put("countyNo", textCountyId);
				map.put("addr", address);
				map.put("linkman", people);
				map.put("phone", phone);
				map.put("ss1", danwei);
				map.put("num2", 1);
				map.put("ss2", edt_credit_code.getText().toString().trim());
				mApplication.sendRequest(this, "saveAddr", map);

			default:
				break;
		}
	}


	@Override
	public void popDiss() {
		trans.setVisibility(View.GONE); // pop消失时，透明布局隐藏
	}

	@Override
	public void popSure(String descrp, String descrc, String descrr,
			String distict, String city, String county) {
		pop.dismiss();
		// The names are concatenated without spaces here, unlike on the edit screen.
		tv_place.setText(descrp + descrc + descrr);
		textProId = distict;
		textCityId = city;
		textCountyId = county;

		TRTSLog.e("textProId=" + textProId + ",textCityId=" + textCityId
				+ ",textCountyId=" + textCountyId);
	}

	@Override
	public void handleUiData(Object tag, Object o) {

		// The server's returned text is not shown; a fixed success message is used instead.
		if( "saveAddr".equals(tag)){
			if(o!=null){
				String returnMessage = (String) o;
				UIHelper.ToastMessage(mContext,"新建收货地址成功");
				setResult(100);
				finish();
			}
		}

	}

	@Override
	public void handleError(Object tag, Object o) {
		super.handleError(tag, o);
	}
}
