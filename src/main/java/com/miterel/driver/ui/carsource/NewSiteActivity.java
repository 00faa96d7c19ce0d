/*
 * Collects a new shipper address and sends it to the server as a "saveAddr" request through
 * BaseApplication. The region comes from an AddressPopWindow: its popSure callback stores the
 * province, city and county ids, and popDiss hides the overlay. The save tap reads the text
 * fields, checks them in a fixed order, and only then builds the request. handleUiData toasts the
 * reply, sets result code 100 and closes the screen, so SendMessageActivity reloads its list.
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
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建发货地址
 * 
 */
public class NewSiteActivity extends BaseActivity implements AddressPopWindow.popsure {
	private Context mContext;
	private BaseApplication mApplication;
	@ViewInject(R.id.page)
	private LinearLayout page;
	@ViewInject(R.id.lay_place)
	private LinearLayout lay_place;
	@ViewInject(R.id.title)
	private TextView tv_title;
	@ViewInject(R.id.tv_place)
	private TextView tv_place;
	@ViewInject(R.id.tv_save)
	private TextView tv_save;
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

	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.pop_trans)
	private View trans;

	private List<ProvinceModel> mList;
	private AddressPopWindow pop;

	/**
	 * These start empty and are overwritten only by popSure. The save request sends them as
	 * cityNo, areaNo and countyNo.
	 */
	private String textProId = "";
	private String textCityId = "";
	private String textCountyId = "";
	private String descrip = "";

	private String address = "";
	private String phone = "";
	private String people = "";
	private String danwei = "";

	private String title = "";

	/**
	 * Request parameters, rebuilt on every save tap that passes validation.
	 */
	private Map<String, Object> map = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_site);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) this.getApplication();

		initTitile("新建发货信息", title_layout, 3);
		init();

	}

	@Override
	protected void initdata() {
		// Caps typed input at 100 characters for the address, 50 for the contact and unit, and 18
		// for the credit code. The phone field gets no cap here.
		UIHelper.setEditMaxLengh(edt_address, 100);
		UIHelper.setEditMaxLengh(edt_people, 50);
		UIHelper.setEditMaxLengh(edt_danwei, 50);
		UIHelper.setEditMaxLengh(edt_credit_code, 18);
	}

	@OnClick({ R.id.lay_place, R.id.tv_save, R.id.back })
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.lay_place:
			// A new popup is built on every tap from the application's region list. The trans
			// overlay is shown behind it and hidden again in popDiss.
			mList = mApplication.getDataList();
			pop = new AddressPopWindow(mContext, mList);
			trans.setVisibility(View.VISIBLE);
			pop.showAtLocation(page, Gravity.BOTTOM, 0, 0);
			// Registering this activity routes the popup's popSure and popDiss callbacks back
			// here.
			pop.setpop(this);
			break;

		case R.id.tv_save:
			address = edt_address.getText().toString().trim();
			phone = edt_phone.getText().toString().trim();
			people = edt_people.getText().toString().trim();
			danwei = edt_danwei.getText().toString().trim();
			descrip = tv_place.getText().toString().trim();

			// The first failed check toasts and returns, so each tap shows at most one message.
			// This check and the next compare the untrimmed place text.
			if ("".equals(tv_place.getText().toString())) {
				UIHelper.ToastMessage(mContext, "起运地不能为空");
				return;
			}
			TRTSLog.e("===tv_place===" + tv_place.getText().toString());
			if ("- - - - - -".equals(tv_place.getText().toString())) {
				UIHelper.ToastMessage(mContext, "请选择正确起运地");
				return;
			}

			// A city or county id of "-1" from the picker counts as an incomplete choice and
			// blocks saving.
			if ("-1".equals(textCityId) || "-1".equals(textCountyId)) {
				UIHelper.ToastMessage(mContext, "请选择正确起运地");
				return;
			}

			if ("".equals(phone)) {
				UIHelper.ToastMessage(mContext, "发货人电话不能为空");
				return;
			}
			// The phone passes if any one of the three FinanceHelper checks accepts it. The empty
			// branch means success simply falls through.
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

			if ("".equals(danwei)) {
				UIHelper.ToastMessage(mContext, "发货单位不能为空");
				return;
			}

			if (!FinanceHelper.isCreditCode(edt_credit_code.getText().toString().trim())) {
				UIHelper.ToastMessage(mContext, "发货单位统一社会信用代码输入有误，请重新输入！");
				return;
			}
			
			if ((edt_credit_code.getText().toString().trim()).equals("")) {
				UIHelper.ToastMessage(mContext, "发货单位统一社会信用代码不能为空");
				return;
			}

			// When not logged in, this opens LoginActivity and sends nothing. The user must tap
			// save again after logging in.
			if (!mApplication.USER_LOGINING) {
				UIHelper.startActivity(mContext, LoginActivity.class);
			} else {
				UIHelper.showLoadingDialog(mContext);
				map = new HashMap<String, Object>();
				map.put("cityNo", textProId);
				map.put("areaNo", textCityId);
				map.put("countyNo", textCountyId);
				map.put("addr", address);
				map.put("linkman", people);
				map.put("phone", phone);
				map.put("ss1", danwei);
				// num2 is fixed at 2, the same value SendMessageActivity puts in its
				// queryLadingAddr request.
				map.put("num2", 2);
				map.put("ss2", edt_credit_code.getText().toString().trim());
				// The reply is delivered to handleUiData under the type "saveAddr".
				mApplication.sendRequest(this, "saveAddr", map);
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
		// Names are joined with no separator, while the edit screen puts spaces between them.
		tv_place.setText(proName + cityName + countyName);

		textProId = ProId;
		textCityId = CityId;
		textCountyId = CountyId;
		TRTSLog.e("textProId=" + ProId + ",textCityId=" + CityId + ",textCountyId=" + CountyId);
	}

	@Override
	public void handleUiData(Object type, Object data) {
		// Only a non-null "saveAddr" reply is handled, and its data is cast to String for the
		// toast. Result 100 is the code SendMessageActivity waits for, together with request code
		// 200, before it reloads.
		if ("saveAddr".equals(type)) {
			if (data != null) {
				String result = (String) data;
				UIHelper.ToastMessage(mContext, result);
				setResult(100);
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
