/*
 * Shows one vehicle's details for the id passed in the launching intent. onCreate reads that id
 * and shows a loading dialog, initdata sends a QUERYCARDETAILS request with it, and handleUiData
 * fills the labels and licence image when the matching response arrives. The amend button opens
 * Vehicle_Amend_Activity with the id and the last loaded details. A RESULT_OK coming back sends
 * the same request again, so the screen shows the edited values.
 */
package com.miterel.driver.ui.center.vehicle;

import android.content.Intent;
import android.os.Bundle;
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
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.VehicleDetailsInfo;

public class Vehicle_Details_Activity extends BaseActivity implements HandleActivityForResult {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	
	@ViewInject(R.id.vehicle_details_vin)
	private TextView vehicle_details_vin;
	@ViewInject(R.id.vehicle_details_driving_license)
	private ImageView vehicle_details_driving_license;
	
	private String car_id;
	
	/**
	 * Last details received; null until the first QUERYCARDETAILS response, so an amend tap before
	 * then passes null to the amend screen.
	 */
	private VehicleDetailsInfo info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_details_layout);
		ViewUtils.inject(this);
		initTitile("查看", titleLayout, 3);
		car_id=getIntent().getStringExtra("id");
		UIHelper.showLoadingDialog(context);
		init();
	}
	@Override
	protected void initdata() {
		baseApplication.sendRequest(this, "QUERYCARDETAILS",car_id);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK reloads, whatever the request code, and shows the loading dialog again
		// before the request goes out.
		if(resultCode==RESULT_OK)
		{
			UIHelper.showLoadingDialog(context);
			initdata();
		}
	}

	@Override
	public void handleUiData(Object id, Object object) {
		if (id.equals("QUERYCARDETAILS")) {
			
			info=(VehicleDetailsInfo) object;
			
			getTextView(R.id.vehicle_details_car_number).setText(info.getCarNo());
			getTextView(R.id.vehicle_details_dead_weight).setText(info.getLoad()+"吨");
			
			// Only a num2 of "1" shows as valid and every other value shows as invalid; num2 must
			// be non-null, since equals is called on it.
			getTextView(R.id.vehicle_details_status).setText(
					info.getNum2().equals("1") ? "有效" : "无效");
			
			vehicle_details_vin.setText(info.getVehicleLicenseFront());
			
			ImageUtil imageUtil=new ImageUtil(context);
			// Without an image name the view keeps whatever it showed before, for example the
			// previous image after a reload.
			if(info.getStr1()!=null&&!info.getStr1().equals("")){
			imageUtil.display(vehicle_details_driving_license, Constants.IMAG_URL+"/"+info.getStr1());
			}
		}
	}
	@OnClick({R.id.vehicle_details_amend })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vehicle_details_amend:// 修改
			Bundle bundle=new Bundle();
			bundle.putString("id", car_id);
			bundle.putSerializable("info", info);
			UIHelper.startActivityRequest(context, Vehicle_Amend_Activity.class, bundle,this,99);
			break;
		}
	}

}
