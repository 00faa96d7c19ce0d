/*
 * Edits an existing shipper address that arrives as the serializable "addressInfo" extra. initdata
 * fills the fields from that record. popSure, the AddressPopWindow callback, records newly picked
 * region ids. On save, those ids are copied into the record only if a region was picked; the
 * fields are then validated and "editAddr" is sent with the record id. handleUiData toasts the
 * reply, sets result 101 and finishes, which SendMessageActivity pairs with request code 201 to
 * reload its list.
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
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.popupwindow.AddressPopWindow;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑发货地址
 * 
 */
public class SendEditSiteActivity extends BaseActivity implements AddressPopWindow.popsure {
	private Context mContext;
	private BaseApplication mApplication;
	@ViewInject(R.id.page)
	private LinearLayout page;
	@ViewInject(R.id.lay_place)
	private LinearLayout lay_place;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.tv_place)
	private TextView tv_place;
	@ViewInject(R.id.tv_save)
	private TextView tv_save;
	@ViewInject(R.id.tv_site)
	private TextView tv_site;
	@ViewInject(R.id.tv_ph)
	private TextView tv_ph;
	@ViewInject(R.id.edt_address)
	private EditText edt_address;
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;
	@ViewInject(R.id.edt_people)
	private EditText edt_people;
	@ViewInject(R.id.edt_danwei)
	private EditText edt_danwei;

	@ViewInject(R.id.edt_beizhu)
	private EditText edt_beizhu;
	@ViewInject(R.id.edt_credit_code)
	private EditText edt_credit_code;

	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
    @ViewInject(R.id.pop_trans)
    private View trans;
	
	private List<ProvinceModel> mList;
	private AddressPopWindow pop;

	/**
	 * These stay empty until popSure runs. An empty textProId at save time means the original
	 * region is kept.
	 */
	private String textProId = "";
	private String textCityId = "";
	private String textCountyId = "";
	private String descrip = "";

	private String address = "";
	private String phone = "";
	private String people = "";
	private String danwei = "";

	private String beizhu = "";
	/**
	 * Holds the record being edited. initdata reads it to fill the form, and the save handler
	 * reads and updates it.
	 */
	private AddressInfo addressInfo = null;

	private Map<String, Object> map = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) this.getApplication();
		initTitile("编辑发货地址", title_layout, 3);
		// If the intent carries no extras, getExtras() returns null and this line throws. The
		// "addressInfo" extra is therefore required.
		addressInfo = (AddressInfo) getIntent().getExtras().getSerializable("addressInfo");
		init();

	}

	@Override
	protected void initdata() {
		// The stored region names are joined with no separator. After a new pick, popSure rewrites
		// the text with spaces.
		tv_place.setText(addressInfo.getProvinceName() + addressInfo.getCityName() + addressInfo.getCountyName());
		edt_address.setText(addressInfo.getAddress());
		edt_phone.setText(addressInfo.getPhone());
		edt_people.setText(addressInfo.getName());
		edt_danwei.setText(addressInfo.getSs1());
		edt_credit_code.setText(addressInfo.getSs2());
		
		// These are the same length caps as the new-address screen: 100, 50, 50 and 18.
		UIHelper.setEditMaxLengh(edt_address, 100);
		UIHelper.setEditMaxLengh(edt_people, 50);
		UIHelper.setEditMaxLengh(edt_danwei, 50);
		UIHelper.setEditMaxLengh(edt_credit_code, 18);
	}

	@OnClick({ R.id.lay_place, R.id.tv_save, R.id.back })
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.lay_place:
			mList = mApplication.getDataList();
			pop = new AddressPopWindow(mContext, mList);
			trans.setVisibility(View.VISIBLE);
			pop.showAtLocation(page, Gravity.BOTTOM, 0, 0);
			pop.setpop(this);
			break;

		case R.id.tv_save:
			address = edt_address.getText().toString().trim();
			phone = edt_phone.getText().toString().trim();
			people = edt_people.getText().toString().trim();
			danwei = edt_danwei.getText().toString().trim();
			beizhu = edt_beizhu.getText().toString().trim();
			descrip = tv_place.getText().toString().trim();
			// The ids are copied only when a new region was picked. Example: if the user edits
			// only the phone, textProId is still "", so the request carries the record's original
			// province, city and county ids.
			if (!"".equals(textProId)) {
				addressInfo.setProvinceId(textProId);
				addressInfo.setCityId(textCityId);
				addressInfo.setCountyId(textCountyId);
			}

			TRTSLog.e("===tv_place===" + tv_place.getText().toString());
			// Unlike the new-address screen, there is no empty-place check here. Only the dashed
			// text and "-1" ids are rejected.
			if ("- - - - - -".equals(tv_place.getText().toString())) {
				UIHelper.ToastMessage(mContext, "请选择正确起运地");
				return;
			}

			// Without a new pick both ids are "", so an unchanged region never fails this check.
			if ("-1".equals(textCityId) || "-1".equals(textCountyId)) {
				UIHelper.ToastMessage(mContext, "请选择正确起运地");
				return;
			}

			// The order differs from NewSiteActivity: an empty unit is reported before a bad phone
			// format, and an empty credit code before its format check. Order only decides which
			// toast appears first.
			if ("".equals(phone)) {
				UIHelper.ToastMessage(mContext, "发货人电话不能为空");
				return;
			}

			if ("".equals(danwei)) {
				UIHelper.ToastMessage(mContext, "发货单位不能为空");
				return;
			}

			if (FinanceHelper.isLinephone(phone) || FinanceHelper.isMobileNO(phone)
					|| FinanceHelper.isphone(phone)) {

			} else {
				UIHelper.ToastMessage(mContext, "发货人电话输入有误，请重新输入！");
				return;
			}

			if ("".equals(people)) {
				UIHelper.ToastMessage(mContext, "发货人不能为空");
				return;
			}
			
			if ((edt_credit_code.getText().toString().trim()).equals("")) {
				UIHelper.ToastMessage(mContext, "发货单位统一社会信用代码不能为空");
				return;
			}
			if (!FinanceHelper.isCreditCode(edt_credit_code.getText().toString().trim())) {
				UIHelper.ToastMessage(mContext, "发货单位统一社会信用代码输入有误，请重新输入！");
				return;
			}

			// When not logged in, this opens LoginActivity and sends nothing. The edit must then
			// be saved again.
			if (!mApplication.USER_LOGINING) {
				UIHelper.startActivity(mContext, LoginActivity.class);
			} else {
				UIHelper.showLoadingDialog(mContext);
				map = new HashMap<String, Object>();
				// id selects the record to update. num2 is taken from the record instead of being
				// fixed at 2 as in NewSiteActivity.
				map.put("id", addressInfo.getId());
				map.put("cityNo", addressInfo.getProvinceId());
				map.put("areaNo", addressInfo.getCityId());
				map.put("countyNo", addressInfo.getCountyId());
				map.put("addr", address);
				map.put("linkman", people);
				map.put("phone", phone);
				map.put("ss1", danwei);
				map.put("num2", addressInfo.getNum2());
				map.put("ss2", edt_credit_code.getText().toString().trim());
				mApplication.sendRequest(this, "editAddr", map);
			}

			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void popDiss() {
		trans.setVisibility(View.GONE);
	}
	
	@Override
	public void popSure(String proName, String cityName, String countyName, String ProId, String CityId,
			String CountyId) {
		pop.dismiss();
		// Names are separated by spaces here.
		tv_place.setText(proName + " " + cityName + " " + countyName);

		textProId = ProId;
		textCityId = CityId;
		textCountyId = CountyId;
		TRTSLog.e("textProId=" + ProId + ",textCityId=" + CityId + ",textCountyId=" + CountyId);
	}

	@Override
	public void handleUiData(Object type, Object data) {
		// Only a non-null "editAddr" reply is handled. Result 101 matches request code 201 in
		// SendMessageActivity, which then reloads.
		if ("editAddr".equals(type)) {
			if (data != null) {
				String result = (String) data;
				UIHelper.ToastMessage(mContext, result);
				setResult(101);
				finish();
			}

		}
	}
	@Override
	public void handleError(Object type, Object e) {
		// Errors are passed to the base class unchanged.
		super.handleError(type, e);
	}

}
