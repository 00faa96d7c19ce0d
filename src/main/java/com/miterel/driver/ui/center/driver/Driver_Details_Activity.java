/*
 * Loads one driver's details for the id passed under "id": initdata sends "DERVERDETAILS", and
 * handleUiData fills the text fields and license and photo images from the reply. The buttons open
 * the amend screen (request 99), ChooseCarActivity (request BINDCODE), the bound-name view or
 * password reset, passing the loaded info or the driver id. onActivityResult sets the binding
 * label directly from a BINDCODE result and reloads all details for any other OK result.
 */
package com.miterel.driver.ui.center.driver;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.VehicleDetailsInfo;

import java.io.Serializable;

/**
 * 司机详情
 */
public class Driver_Details_Activity extends BaseActivity implements HandleActivityForResult {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.driver_details_driving_license)
	private ImageView driver_details_driving_license;
	@ViewInject(R.id.driver_details_operating_license)
	private ImageView driver_details_operating_license;
	// 本人照
	@ViewInject(R.id.driver_details_photo)
	private ImageView driver_details_photo;
	// 证件号码
	@ViewInject(R.id.driver_details_licensenumber)
	private TextView driver_details_licensenumber;
	// 证件类型
	@ViewInject(R.id.driver_details_licensetype)
	private TextView driver_details_licensetype;
	// 证件到期
	@ViewInject(R.id.driver_details_card_enddate)
	private TextView driver_details_card_enddate;
	// 初领日期
	@ViewInject(R.id.driver_details_licensedate)
	private TextView driver_details_licensedate;
	// 有效期起
	@ViewInject(R.id.driver_details_license_startdate)
	private TextView driver_details_license_startdate;
	// 有效期至
	@ViewInject(R.id.driver_details_license_enddate)
	private TextView driver_details_license_enddate;
	@ViewInject(R.id.driver_details_driver_front_photo)
	private ImageView driver_details_driver_front_photo;
	@ViewInject(R.id.driver_details_driver_back_photo)
	private ImageView driver_details_driver_back_photo;
	@ViewInject(R.id.driver_details_driver_taxpayer_front_photo)
	private ImageView driver_details_driver_taxpayer_front_photo;
	@ViewInject(R.id.driver_details_driver_bankcard_front_photo)
	private ImageView driver_details_driver_bankcard_front_photo;

	private String driverid;
	private VehicleDetailsInfo info;
	/**
	 * Request code for ChooseCarActivity, kept apart from the amend screen's 99 so
	 * onActivityResult can update just the binding label.
	 */
	private final int BINDCODE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_details_layout);
		ViewUtils.inject(this);
		initTitile("查看", titleLayout, 3);
		driverid = getIntent().getStringExtra("id");
		UIHelper.showLoadingDialog(context);
		init();
	}

	@Override
	protected void initdata() {
		baseApplication.sendRequest(this, "DERVERDETAILS", driverid);
	}

	@Override
	public void handleUiData(Object requserCode, Object data) {
		if (requserCode.equals("DERVERDETAILS")) {
			// The loaded record is kept in the field because the button handlers pass it, or its
			// bound-detail list, on to other screens.
			info = (VehicleDetailsInfo) data;
			getTextView(R.id.driver_details_car_name).setText(info.getDrivers());
			getTextView(R.id.driver_details_identity_card).setText(info.getIdCard());
			getTextView(R.id.driver_details_driver_phone).setText(info.getPhone());
			getTextView(R.id.driver_details_gender).setText(
					info.getSex().equals("1") ? "男" : info.getSex().equals("2") ? "女" : "");
			getTextView(R.id.driver_details_date_of_birth).setText(info.getBirthdayStr());
			String bindNames = "";
			// Each bound entry's name is prefixed with a space, so bound A and B give " A B".
			for (int i = 0; i < info.getBindDriverDetail().size(); i++) {
				if (info.getBindDriverDetail().get(i).isBind()) {
					bindNames = bindNames + " " + info.getBindDriverDetail().get(i).getDriverName();
				}
			}
			getTextView(R.id.driver_details_binding).setText(bindNames);
			// Only status "1" counts as valid; every other value shows as invalid.
			getTextView(R.id.driver_details_status).setText(info.getStatus().equals("1") ? "有效" : "无效");
			getTextView(R.id.driver_details_establish_date).setText(info.getCreaterTime());
			getTextView(R.id.driver_details_establish_people).setText(info.getCreaterName());
			getTextView(R.id.driver_details_last_edit_time).setText(info.getOperTime());
			getTextView(R.id.driver_details_responsible_person).setText(info.getOperName());
			driver_details_licensenumber.setText(info.getStr5());
			driver_details_licensetype.setText(info.getStr6());
			if (!TextUtils.isEmpty(info.getStr1())) {
				driver_details_card_enddate.setText(info.getStr1());
			}
			// Each date is formatted through DateUtil.timedate only when present; otherwise the
			// layout's text is left as is.
			if (!TextUtils.isEmpty(info.getDate3())) {
				driver_details_license_startdate.setText(DateUtil.timedate(info.getDate3()));
			}
			if (!TextUtils.isEmpty(info.getDate4())) {
				driver_details_license_enddate.setText(DateUtil.timedate(info.getDate4()));
			}
			if (!TextUtils.isEmpty(info.getDate2())) {
				driver_details_licensedate.setText(DateUtil.timedate(info.getDate2()));
			}
			// Each image loads only when its path is non-empty, from Constants.IMAG_URL plus "/"
			// plus the path.
			ImageUtil imageUtil = new ImageUtil(context);
			if (info.getStr1() != null && !info.getStr1().equals("")) {
				imageUtil.display(driver_details_driving_license, Constants.IMAG_URL + "/" + info.getStr1());
			}
			if (info.getStr2() != null && !info.getStr2().equals("")) {
				imageUtil.display(driver_details_operating_license, Constants.IMAG_URL + "/" + info.getStr2());
			}
			if (info.getStr3() != null && !info.getStr3().equals("")) {
				imageUtil.display(driver_details_photo, Constants.IMAG_URL + "/" + info.getStr3());
			}
			if (info.getStr7() != null && !info.getStr7().equals("")) {
				imageUtil.display(driver_details_driver_front_photo, Constants.IMAG_URL + "/" + info.getStr7());
			}
			if (info.getStr8() != null && !info.getStr8().equals("")) {
				imageUtil.display(driver_details_driver_back_photo, Constants.IMAG_URL + "/" + info.getStr8());
			}
			if (info.getDrivingNo() != null && !info.getDrivingNo().equals("")) {
				imageUtil.display(driver_details_driver_taxpayer_front_photo, Constants.IMAG_URL + "/"
						+ info.getDrivingNo());
			}
			if (info.getFileNo() != null && !info.getFileNo().equals("")) {
				imageUtil.display(driver_details_driver_bankcard_front_photo, Constants.IMAG_URL + "/"
						+ info.getFileNo());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == BINDCODE && resultCode == RESULT_OK) {
			// A missing "carNo" becomes empty; ChooseCarActivity sends "" after an unbind and a
			// name after a bind, and the label is replaced without reloading.
			String carNo = data.getStringExtra("carNo") == null ? "" : data.getStringExtra("carNo");
			getTextView(R.id.driver_details_binding).setText(carNo);
		} else if (resultCode == RESULT_OK) {
			UIHelper.showLoadingDialog(context);
			initdata();
		}
	}

	@OnClick({ R.id.driver_details_binding_btn, R.id.driver_details_reset, R.id.driver_details_bind,
			R.id.driver_details_amend })
	public void onClick(View v) {
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.driver_details_amend:
			bundle = new Bundle();
			bundle.putSerializable("info", info);
			UIHelper.startActivityRequest(context, Driver_Amend_Activity.class, bundle, this, 99);
			break;
		case R.id.driver_details_bind:
			bundle = new Bundle();
			bundle.putString("flag", "2");
			bundle.putString("driverId", driverid);
			// The list is passed only when non-empty; ChooseCarActivity then falls back to an
			// empty list.
			if (info.getBindDriverDetail() != null && info.getBindDriverDetail().size() > 0) {
				bundle.putSerializable("info", (Serializable) info.getBindDriverDetail());
			}
			UIHelper.startActivityRequest(context, ChooseCarActivity.class, bundle, this, BINDCODE);
			break;
		case R.id.driver_details_binding_btn:
			bundle = new Bundle();
			// The bound-detail list is passed unfiltered; DriverName_Activity picks out the bound
			// names itself.
			bundle.putSerializable("dervice", (Serializable) info.getBindDriverDetail());
			UIHelper.startActivity(context, DriverName_Activity.class, bundle);
			break;
		case R.id.driver_details_reset:
			bundle = new Bundle();
			// The reset screen receives the driver id under the key "dvrid".
			bundle.putString("dvrid", driverid);
			UIHelper.startActivity(context, Driver_ResetPossword_Activity.class, bundle);
			break;
		}
	}
}
