/*
 * Provides a vehicle filter form whose two text fields and three spinners feed one
 * VerhiclRequestInfo; the confirm button hands it to a VehicleSure callback, while reset clears
 * the form and calls vehicleCanleClick. SpinnerChoose writes spinner selections into the request
 * immediately, while the text fields are copied only on confirm, with no format check. Car-type
 * choices come from the application's getTraspanList, and a leading placeholder offsets the
 * spinner positions by one from that list. Both callbacks are skipped until setVehicleSure
 * supplies a listener.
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
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.entity.VerhiclRequestInfo;

import java.util.List;

@SuppressLint("ValidFragment")
public class VehicleScreen extends BaseFragment {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	
	@ViewInject(R.id.vehicle_screen_carbinding)
	private EditText vehicle_screen_carbinding;
	@ViewInject(R.id.vehicle_screen_car)
	private EditText vehicle_screen_car;
	@ViewInject(R.id.vehicle_screen_status)
	private Spinner vehicle_screen_status;
	@ViewInject(R.id.vehicle_screen_cartype)
	private Spinner vehicle_screen_cartype;
	@ViewInject(R.id.vehicle_screen_workstatus)
	private Spinner vehicle_screen_workstatus;
	
	private String[] status={"请选择","有效","无效"};
	private String[] vehicleStatus={"请选择","空闲","忙碌"};
	
	private VerhiclRequestInfo requestInfo;
	
	private VehicleSure vehicleSure;
	
	/**
	 * carTypes mirrors cartypeList shifted by one: position 0 is the placeholder and position k
	 * holds the name of cartypeList entry k-1.
	 */
	private String[] carTypes;
	private List<Bill> cartypeList;

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			mView = (ViewGroup) inflater.inflate(R.layout.vehiclescreen_layout, null);
			ViewUtils.inject(this, mView);
			initView();
				setChenJinStatusBar(titleLayout);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	private void initView(){
		// An empty listener makes the root clickable, so taps on blank areas are consumed instead
		// of reaching views beneath.
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		requestInfo=new VerhiclRequestInfo();
		
		ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(getActivity(), R.layout.tv_spinner, status);
		vehicle_screen_status.setAdapter(arrayAdapter);
		
		ArrayAdapter<String> workAdapter=new ArrayAdapter<String>(getActivity(), R.layout.tv_spinner, vehicleStatus);
		vehicle_screen_workstatus.setAdapter(workAdapter);
		
		UIHelper.setEditMaxLengh(vehicle_screen_car, 50);
		UIHelper.setEditMaxLengh(vehicle_screen_carbinding, 50);
		
		// The activity's Application must be a BaseApplicationOne, or this cast throws; an empty
		// list leaves only the placeholder in the spinner.
		cartypeList = ((BaseApplicationOne) getActivity().getApplication()).getTraspanList();
		carTypes = new String[cartypeList.size()+1];
		carTypes[0] = "请选择";
		for (int i = 0; i < cartypeList.size(); i++) {
			carTypes[i + 1] = cartypeList.get(i).name;
		}
		ArrayAdapter<String> arrayAdapter2=new ArrayAdapter<String>(getActivity(), R.layout.tv_spinner, carTypes);
		vehicle_screen_cartype.setAdapter(arrayAdapter2);
		
		vehicle_screen_status.setOnItemSelectedListener(new SpinnerChoose(vehicle_screen_status));
		vehicle_screen_workstatus.setOnItemSelectedListener(new SpinnerChoose(vehicle_screen_workstatus));
		vehicle_screen_cartype.setOnItemSelectedListener(new SpinnerChoose(vehicle_screen_cartype));
	}
	
	@OnClick({R.id.vehicle_screen_reset,R.id.vehicle_screen_sure})
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.vehicle_screen_reset://重置
			
			vehicle_screen_car.setText("");
			// Returning the spinners to index 0 lets SpinnerChoose, on a change, clear car_type,
			// status and num3.
			vehicle_screen_cartype.setSelection(0);
			vehicle_screen_carbinding.setText("");
			vehicle_screen_status.setSelection(0);
			vehicle_screen_workstatus.setSelection(0);
			if(vehicleSure!=null)
			{
				vehicleSure.vehicleCanleClick();	
			}
			break;
		case R.id.vehicle_screen_sure://确定
			
			// The car field fills car_no and the carbinding field fills driver_name; both are sent
			// as typed, including empty strings.
			requestInfo.setCar_no(vehicle_screen_car.getText().toString());
			requestInfo.setDriver_name(vehicle_screen_carbinding.getText().toString());
			
			if(vehicleSure!=null)
			{
				vehicleSure.vehicleSureClick(requestInfo);
			}
			break;
		}
	}

	
	public interface VehicleSure{
		void vehicleSureClick(VerhiclRequestInfo requestInfo1);
		void vehicleCanleClick();
	}
	
	public void setVehicleSure(VehicleSure vehicleSure)
	{
		this.vehicleSure=vehicleSure;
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
			// Spinners are told apart by reference. Car type sends the id, not the name, of the
			// chosen entry: with three types, position 2 sends cartypeList.get(1).id, and position
			// 0 sends an empty string.
			if(spinner==vehicle_screen_cartype)
			{
				if(arg2==0)
				{
					requestInfo.setCar_type("");
				}else
				{
					requestInfo.setCar_type(cartypeList.get(arg2-1).id);
				}
			}else if(spinner==vehicle_screen_status)
			{
				// Status index 1 gives "1" and index 2 gives "0"; work status passes its index
				// through, so the busy entry at index 2 gives "2".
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
			}else if(spinner==vehicle_screen_workstatus)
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
