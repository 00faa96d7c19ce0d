/*
 * Provides a driver filter form whose two spinners and three text fields are gathered into one
 * VerhiclRequestInfo and handed to a DriverSure callback. Spinner choices are written into the
 * request as soon as they are selected, while the text fields are copied only when the confirm
 * button passes validation. The reset button clears the form and calls driverCanleClick instead.
 * Both calls are skipped until the host supplies a callback through setDriverSure.
 */
package com.miterel.driver.ui.center.vehicle.screen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.entity.VerhiclRequestInfo;

@SuppressLint("ValidFragment")
public class DriverScreen extends BaseFragment {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	
	@ViewInject(R.id.driver_screen_status)
	private Spinner driver_screen_status;
	@ViewInject(R.id.driver_screen_workstatus)
	private Spinner driver_screen_workstatus;
	
	@ViewInject(R.id.driver_screen_carbinding)
	private EditText driver_screen_carbinding;
	@ViewInject(R.id.driver_screen_phone)
	private EditText driver_screen_phone;
	@ViewInject(R.id.driver_screen_name)
	private EditText driver_screen_name;
	
	/**
	 * Index 0 of both arrays is the placeholder, which SpinnerChoose maps to an empty filter
	 * value.
	 */
	private String[] status={"请选择","有效","无效"};
	private String[] vehicleStatus={"请选择","空闲","忙碌"};
	
	/**
	 * One instance is reused for every confirm, so the callback receives the same object each time
	 * with its fields overwritten.
	 */
	private VerhiclRequestInfo requestInfo;
	
	private DriverSure driverSure;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			mView = (ViewGroup) inflater.inflate(R.layout.driverscreen_layout, null);
			ViewUtils.inject(this, mView);
			initView();
				setChenJinStatusBar(titleLayout);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	private void initView(){
		// An empty listener makes the root clickable, so taps on blank areas are consumed rather
		// than passing to views beneath.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		requestInfo=new VerhiclRequestInfo();
		
		ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(getActivity(), R.layout.tv_spinner, status);
		driver_screen_status.setAdapter(arrayAdapter);
		
		ArrayAdapter<String> workAdapter=new ArrayAdapter<String>(getActivity(), R.layout.tv_spinner, vehicleStatus);
		driver_screen_workstatus.setAdapter(workAdapter);
		
		// Only the car and name fields get the 50-character cap; the phone field keeps whatever
		// limit the layout defines.
		UIHelper.setEditMaxLengh(driver_screen_carbinding, 50);
		UIHelper.setEditMaxLengh(driver_screen_name, 50);

		driver_screen_status.setOnItemSelectedListener(new SpinnerChoose(driver_screen_status));
		driver_screen_workstatus.setOnItemSelectedListener(new SpinnerChoose(driver_screen_workstatus));
	}
	
	@OnClick({R.id.driver_screen_reset,R.id.driver_screen_sure})
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.driver_screen_reset://重置
			
			driver_screen_carbinding.setText("");
			driver_screen_phone.setText("");
			driver_screen_name.setText("");
			// Moving the spinners back to index 0 lets their listener, on a change, clear status
			// and num3 to empty.
			driver_screen_workstatus.setSelection(0);
			driver_screen_status.setSelection(0);
			if(driverSure!=null)
			{
				driverSure.driverCanleClick();	
			}
			break;
		case R.id.driver_screen_sure://确定
			
			// Empty fields skip the format check and are sent as empty strings. A non-empty value
			// that fails the check shows a toast and returns before the callback, leaving any
			// field copied earlier in this click already set.
			if(!driver_screen_carbinding.getText().toString().equals("")&&!FinanceHelper.getCarNumBer(driver_screen_carbinding.getText().toString()))
			{
				UIHelper.ToastMessage(getActivity(),"请输入正确的车牌号码");
				return;
			}
			requestInfo.setCar_no(driver_screen_carbinding.getText().toString());
			
			if(!driver_screen_phone.getText().toString().equals("")&&!FinanceHelper.isMobileNO(driver_screen_phone.getText().toString()))
			{
				UIHelper.ToastMessage(getActivity(),"请输入正确的手机号码");
				return;
			}
			requestInfo.setPhone(driver_screen_phone.getText().toString());
		
			requestInfo.setDriver_name(driver_screen_name.getText().toString());
			
			if(driverSure!=null)
			{
				driverSure.driverSureClick(requestInfo);
			}
			break;
		}
	}

	
	public interface DriverSure{
		void driverSureClick(VerhiclRequestInfo requestInfo1);
		void driverCanleClick();
	}
	
	public void setDriverSure(DriverSure driverSure)
	{
		this.driverSure=driverSure;
	}
	
	class SpinnerChoose implements AdapterView.OnItemSelectedListener
	{

		private Spinner spinner;
		
		public SpinnerChoose(Spinner spinner)
		{
			this.spinner=spinner;
		}
		
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,
				int arg2, long arg3) {
			// The listener is shared, so it tells the spinners apart by reference. For status,
			// index 1 gives "1" and index 2 gives "0". For work status the index itself becomes
			// num3, so the busy entry at index 2 gives "2".
			if(spinner==driver_screen_status)
			{
				if(arg2==0)
				{
					requestInfo.setStatus("");
				}else if(arg2==1)
				{
					requestInfo.setStatus("1");
				}else
				{
					requestInfo.setStatus("0");
				}
			}else if(spinner==driver_screen_workstatus)
			{
				if(arg2==0)
				{
					requestInfo.setNum3("");
				}else
				{
					requestInfo.setNum3(""+arg2);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
		
	}
}
