/*
 * Shows a form for creating one dispatch record against a contract: picking a vehicle, its driver,
 * quantities and four dates, then submitting them. On start it asks the application for
 * measurement units and the vehicle list, and each reply comes back through handleUiData keyed by
 * a flag string. Choosing a vehicle fills its load and unit and triggers a driver request, whose
 * reply feeds a second popup. Submitting runs a fixed chain of checks, builds the request map in
 * the drvnum field, and only sends it after the user confirms in a dialog. A successful ADDDRV
 * reply closes the screen with RESULT_OK.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.CarNo;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.PublicAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AddTrukingActivity extends BaseActivity {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	
	/**
	 * Set in onCreate and used as the owner of every toast and loading dialog shown by this
	 * screen.
	 */
	private Context mContext;
	@ViewInject(R.id.itemdrv_number)
	private TextView itemdrv_number;
	@ViewInject(R.id.itemdrv_volume)
	private TextView itemdrv_volume;
	@ViewInject(R.id.itemdrv_name)
	private TextView itemdrv_name;
	@ViewInject(R.id.itemdrv_papers)
	private TextView itemdrv_papers;
	@ViewInject(R.id.itemdrv_phone)
	private TextView itemdrv_phone;
	@ViewInject(R.id.itemdrv_plan)
	private EditText itemdrv_plan;
	@ViewInject(R.id.examine_sure)
	private TextView sure;
	private BaseApplication mApplication;
	private Calendar calendar;
	private DatePickerDialog pickerDialog;
	@ViewInject(R.id.itemdrv_pickip_starttime)
	private TextView itemdrv_pickip_starttime;
	@ViewInject(R.id.itemdrv_pickip_endttime)
	private TextView itemdrv_pickip_endttime;
	@ViewInject(R.id.itemdrv_unload_starttime)
	private TextView itemdrv_unload_starttime;
	@ViewInject(R.id.itemdrv_unload_endttime)
	private TextView itemdrv_unload_endttime;
	@ViewInject(R.id.itemdrv_goods_number)
	private EditText itemdrv_goods_number;
	@ViewInject(R.id.itemdrv_goods_unit)
	private Spinner itemdrv_goods_unit;
	@ViewInject(R.id.itemdrv_weightvalue3)
	private TextView itemdrv_weightvalue3;
	@ViewInject(R.id.itemdrv_distance)
	private EditText itemdrv_distance;
	@ViewInject(R.id.itemdrv_unit_weight)
	private EditText itemdrv_unit_weight;
	@ViewInject(R.id.itemdrv_unit_volume)
	private EditText itemdrv_unit_volume;

	/**
	 * Both popups stay null until their list reply arrives, which is why click checks for null
	 * before showing either one.
	 */
	private ListPopupWindow vehiclesPop;
	private ListPopupWindow driversPop;
	/**
	 * Kept so the popup's click position can be mapped back to the vehicle record, since veList is
	 * built from it in the same order.
	 */
	List<CarNo> carNoList;
	private List<String> veList;
	private List<String> carList;
	List<CarInfo> carnameList;
	/**
	 * Id of the unit entry whose name equals the chosen vehicle's weight_unit_value. It is sent as
	 * n6s and keeps its earlier value if no entry matches.
	 */
	private String valueWeight;
	/**
	 * Vehicle id from the vehicle popup, sent as n5s. dvrverId holds the driver id from the driver
	 * popup, sent as n4s.
	 */
	private String carId;
	private String dvrverId;
	/**
	 * Contract id passed in by the caller. It is parsed with Integer.parseInt when the request map
	 * is built.
	 */
	private String id;
	/**
	 * Quantity still waiting to be shipped, passed in as the "waitweight" extra. The planned
	 * amount may not exceed it.
	 */
	private String waitweihght;
	/**
	 * Id of the unit picked in the goods-unit spinner, sent under addParamsExt as amount_unit.
	 */
	private String amountWeight;
	List<Bill> amountUnits;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcontractdrv);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("新建派车单", titleLayout, 3);
		// Captured once here and never updated, so every date picker opens on the day this screen
		// was created.
		calendar = Calendar.getInstance();
		init();
	}

	@Override
	protected void initdata() {
		Intent intent  = getIntent();
		id= intent.getStringExtra("id");
		waitweihght= intent.getStringExtra("waitweight");
		UIHelper.showLoadingDialog(mContext);	
		// Query for the unit table: table name, domain number, a link filter and a status filter,
		// sent under the flag PUB.
		Map<String, Object> mValue = new HashMap<String, Object>();
		mValue.put("tab_name", "tabf_metric_unit");
		mValue.put("domain_no", 2300);
		mValue.put("link", "dim_type=1");
		mValue.put("status", 1);
		baseApplication.sendRequest(this, "PUB", mValue);
		mApplication.sendRequest(this, "get_vehicles");
		UIHelper.setEditMaxPrice(itemdrv_plan, 2, 9.9999999999e8);
		UIHelper.setEditMaxPrice(itemdrv_distance, 2, 9.9999999999e8);
		UIHelper.setEditMaxPrice(itemdrv_unit_weight, 2, 9.9999999999e8);
		UIHelper.setEditMaxPrice(itemdrv_unit_volume, 2, 9.9999999999e8);
		UIHelper.setEditMaxPrice(itemdrv_goods_number, 2, 9.9999999999e8);
	}
	/**
	 * Filled only when every submit check passes and read later by the confirm dialog, so the
	 * dialog always sends the last form that passed.
	 */
	private HashMap drvnum;
	@Override
	public void handleUiData(Object flag, Object data) {
		if(flag.equals("ADDDRV")){
			UIHelper.ToastMessage(mContext, "新建派车单成功");
			setResult(RESULT_OK);
			finish();
		}
		if (flag.equals("PUB")){
			amountUnits=(List<Bill>)	data;
			// A Spinner usually reports its initial selection after getting an adapter, so
			// amountWeight normally gets the first unit's id without any user action.
			itemdrv_goods_unit.setAdapter(new PublicAdapter(this, amountUnits));
			itemdrv_goods_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					amountWeight = amountUnits.get(position).id;
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		if (flag.equals("get_vehicles")){
			carNoList=(List<CarNo>)data;
			// Built in the same order as carNoList, so one popup position indexes both lists.
			veList = new ArrayList<String>();
			for (CarNo carNo : carNoList) {
				veList.add(carNo.car_no);
			}

			vehiclesPop = new ListPopupWindow(this);
			vehiclesPop.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, veList));
			vehiclesPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			vehiclesPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			vehiclesPop.setAnchorView(itemdrv_number);
			// Modal popup: a tap outside dismisses it, and the controls behind it do not react
			// meanwhile.
			vehiclesPop.setModal(true);// 外层点击消失，并且后面其他按钮也无效
			vehiclesPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					carId = carNoList.get(position).id;
					itemdrv_number.setText(veList.get(position));
					itemdrv_volume.setText(carNoList.get(position).load);
					itemdrv_weightvalue3.setText(carNoList.get(position).weight_unit_value);
					// Driver fields are cleared because the driver list belongs to the previous
					// vehicle. They stay empty until a driver is picked from the new list.
					itemdrv_name.setText("");
					itemdrv_papers.setText("");
					itemdrv_phone.setText("");
					// Scans the whole unit list with no break, so when several names match, the
					// last match's id wins.
					for (int i = 0; i < baseApplication.getDanspanList().size(); i++) {
						if(carNoList.get(position).weight_unit_value.equals(baseApplication.getDanspanList().get(i).name)){
							valueWeight = baseApplication.getDanspanList().get(i).id;
						}
					}
					vehiclesPop.dismiss();
					UIHelper.showLoadingDialog(mContext);
					// Asks for the drivers of the chosen vehicle. Their reply replaces driversPop
					// with a new popup built from that list.
					mApplication.sendRequest(AddTrukingActivity.this,
							"GET_DRIVERS", carNoList.get(position).id + "");
				}
			});
		}
		if (flag.equals("GET_DRIVERS")) {
			// Each GET_DRIVERS reply rebuilds the list and the popup, so an earlier vehicle's
			// drivers are not kept. carList follows carnameList's order.
			carnameList=(List<CarInfo>)data;
			carList = new ArrayList<String>();
			for (CarInfo carInfo : carnameList) {
				carList.add(carInfo.getName());
			}

			driversPop = new ListPopupWindow(this);
			driversPop.setAdapter(new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, carList));
			driversPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			driversPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			driversPop.setAnchorView(itemdrv_name);
			driversPop.setModal(true);// 外层点击消失，并且后面其他按钮也无效
			driversPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dvrverId = carnameList.get(position).getId();
					itemdrv_name.setText(carList.get(position));
					itemdrv_papers.setText(carnameList.get(position).getPapers());
					itemdrv_phone.setText(carnameList.get(position).getPhone());
					driversPop.dismiss();
				}
			});

		}
	}
	/**
	 * Writes the picked date as year-month-day with zero padding. DatePicker months are
	 * zero-based, hence the +1: month index 2 and day 5 give the text "-03-05" after the year.
	 */
	private void setDateDialog(final TextView textView) {
		pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

			@SuppressLint("SetTextI18n")
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				textView.setText(year
						+ "-"
						+ (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1)
								: (monthOfYear + 1)) + "-"
						+ (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
				.get(Calendar.DAY_OF_MONTH));
		pickerDialog.show();
	}
	@OnClick({ R.id.examine_sure, R.id.itemdrv_number, R.id.itemdrv_name,
		R.id.itemdrv_pickip_starttime, R.id.itemdrv_pickip_endttime,
		R.id.itemdrv_unload_starttime, R.id.itemdrv_unload_endttime})
	public void click(View v) throws JSONException {
		switch (v.getId()) {
      case R.id.itemdrv_name:
			if (driversPop != null) {
				driversPop.show();
			}
			break;
      case R.id.itemdrv_number:
			if (vehiclesPop != null) {
				vehiclesPop.show();
			}
			break;
			case R.id.itemdrv_pickip_starttime:
				setDateDialog(itemdrv_pickip_starttime);
				break;
			case R.id.itemdrv_pickip_endttime:
				setDateDialog(itemdrv_pickip_endttime);
				break;
			case R.id.itemdrv_unload_starttime:
				setDateDialog(itemdrv_unload_starttime);
				break;
			case R.id.itemdrv_unload_endttime:
				setDateDialog(itemdrv_unload_endttime);
				break;
			case R.id.examine_sure:
				if(!FinanceHelper.getCarNumBer(itemdrv_number.getText().toString().trim())){
					UIHelper.ToastMessage(mContext,"请输入正确的车牌号码");
					return;
				}
				if(itemdrv_name.getText().toString().trim().equals("")){
					UIHelper.ToastMessage(mContext,"司机姓名不能为空");
					return;
				}
				// Volume comes from the chosen vehicle's load. The empty test runs before
				// parseDouble through short-circuit ||, so an empty field never reaches the parse.
				if(itemdrv_volume.getText().toString().trim().equals("")||Double.parseDouble(itemdrv_volume.getText().toString().trim())==0){
					UIHelper.ToastMessage(mContext,"有效容积不能为空或0");
					return;
				}
				if(itemdrv_plan.getText().toString().trim().equals("")||Double.parseDouble(itemdrv_plan.getText().toString().trim())==0){
					UIHelper.ToastMessage(mContext,"计划量不能为空或0");
					return;
				}
				// The plan must fit the vehicle. With volume 30 and plan 32, 30 < 32 holds and the
				// form is rejected, while a plan of 30 passes.
				if(Double.parseDouble(itemdrv_volume.getText().toString().trim())<Double.parseDouble(itemdrv_plan.getText().toString().trim().trim())){
					UIHelper.ToastMessage(mContext,"计划量不能大于载重量/有效容积");
					return;
				}
				
				// Second upper bound on the plan: the contract's waiting quantity taken from the
				// intent.
				if(Double.parseDouble(itemdrv_plan.getText().toString().trim())>Double.parseDouble(waitweihght)){
					UIHelper.ToastMessage(mContext,"计划量不能大于待运量");
					return;
				}
				// Every value is wrapped in a one-element JSONArray. The request keys are plural,
				// and each one here carries a single vehicle entry.
				JSONArray carNo = new JSONArray();
				carNo.put(itemdrv_number.getText().toString().trim());
				JSONArray name = new JSONArray();
				name.put(itemdrv_name.getText().toString().trim());
				JSONArray volume = new JSONArray(); 
				volume.put(itemdrv_volume.getText().toString().trim());
				JSONArray plans = new JSONArray();
				plans.put(itemdrv_plan.getText().toString().trim().trim());
				JSONArray n6s = new JSONArray();
				n6s.put(valueWeight);
				JSONArray n4s = new JSONArray();
				n4s.put(dvrverId);
				JSONArray n5s = new JSONArray();
				n5s.put(carId);
				JSONArray amount_unit = new JSONArray();
				amount_unit.put(amountWeight);
				// These checks run after the arrays above are built. Returning here simply drops
				// them, because nothing has been stored in drvnum yet.
				if(!FinanceHelper.isIdCardNumber(itemdrv_papers.getText().toString().trim())){
				            UIHelper.ToastMessage(mContext,"请输入正确的身份证号码");
								 return ;
				}
				JSONArray papers = new JSONArray();
				papers.put(itemdrv_papers.getText().toString().trim());
				if(!FinanceHelper.isMobileNO(itemdrv_phone.getText().toString())){
	              UIHelper.ToastMessage(mContext,"请输入正确的电话号码");
	              return;
				}
				JSONArray phone = new JSONArray();
				phone.put(itemdrv_phone.getText().toString());
				
				if(itemdrv_distance.getText().toString().trim().equals("")){
					UIHelper.ToastMessage(mContext,"请输入运输距离");
					return;
				}
				JSONArray distance = new JSONArray();
				// Distance goes through NumberUtils.String2String2 and is parsed back, so the
				// array holds a number rather than the typed text.
				distance.put(Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(itemdrv_distance.getText().toString()))));
				if(itemdrv_pickip_starttime.getText().toString().trim().equals("")){
					UIHelper.ToastMessage(mContext,"请选择要求提货最早时间");
					return;
				}
				// Both sides go through DateUtil.getTimesvalue from the same yyyy-MM-dd form, and
				// the test is strict, so today's date passes and only earlier days fail.
				if(Long.parseLong(DateUtil.getTimesvalue(itemdrv_pickip_starttime.getText().toString().trim()))<Long.parseLong(DateUtil.getTimesvalue(new SimpleDateFormat("yyyy-MM-dd").format(new Date())))){
					UIHelper.ToastMessage(mContext,"要求提货最早时间不能小于当前时间");
					return;
				}
				JSONArray pickip_starttime = new JSONArray();
				pickip_starttime.put(Long.parseLong(DateUtil.getTimesvalue(itemdrv_pickip_starttime.getText().toString().trim())));
				
				if(itemdrv_pickip_endttime.getText().toString().trim().equals("")){
					UIHelper.ToastMessage(mContext,"请选择要求提货最晚时间");
					return;
				}
				// Together with the two checks below, this enforces pickup start ≤ pickup end ≤
				// unload start ≤ unload end. Equal dates are allowed at each step.
				if(Long.parseLong(DateUtil.getTimesvalue(itemdrv_pickip_starttime.getText().toString().trim()))>Long.parseLong(DateUtil.getTimesvalue(itemdrv_pickip_endttime.getText().toString()))){
					UIHelper.ToastMessage(mContext,"要求提货最早时间不能大于要求提货最晚时间");
					return;
				}
				JSONArray pickip_endttime = new JSONArray();
				pickip_endttime.put(Long.parseLong(DateUtil.getTimesvalue(itemdrv_pickip_endttime.getText().toString().trim())));
				
				if(itemdrv_unload_starttime.getText().toString().trim().equals("")){
					UIHelper.ToastMessage(mContext,"请选择要求卸货最早时间");
					return;
				}
				if(Long.parseLong(DateUtil.getTimesvalue(itemdrv_pickip_endttime.getText().toString()))>Long.parseLong(DateUtil.getTimesvalue(itemdrv_unload_starttime.getText().toString()))){
					UIHelper.ToastMessage(mContext,"要求提货最晚时间不能大于要求卸货最早时间");
					return;
				}
				JSONArray unload_starttime = new JSONArray();
				unload_starttime.put(Long.parseLong(DateUtil.getTimesvalue(itemdrv_unload_starttime.getText().toString().trim())));
				
				if(itemdrv_unload_endttime.getText().toString().trim().equals("")){
					UIHelper.ToastMessage(mContext,"请选择要求卸货晚早时间");
					return;
				}
				if(Long.parseLong(DateUtil.getTimesvalue(itemdrv_unload_starttime.getText().toString()))>Long.parseLong(DateUtil.getTimesvalue(itemdrv_unload_endttime.getText().toString()))){
					UIHelper.ToastMessage(mContext,"要求卸货最早时间不能大于要求卸货最晚时间");
					return;
				}
				JSONArray unload_endttime = new JSONArray();
				unload_endttime.put(Long.parseLong(DateUtil.getTimesvalue(itemdrv_unload_endttime.getText().toString())));
				
				if(itemdrv_unit_weight.getText().toString().trim().equals("")){
					UIHelper.ToastMessage(mContext,"请输入单位重量");
					return;
				}
				JSONArray unit_weight = new JSONArray();
	            unit_weight.put(Double.parseDouble(itemdrv_unit_weight.getText().toString().trim()));
	            
	            if(itemdrv_unit_volume.getText().toString().trim().equals("")){
					UIHelper.ToastMessage(mContext,"请输入单位体积");
					return;
				}
	            JSONArray unit_volume = new JSONArray();
	            unit_volume.put(Double.parseDouble(itemdrv_unit_volume.getText().toString().trim()));
	            
	            if(itemdrv_goods_number.getText().toString().trim().equals("")){
					UIHelper.ToastMessage(mContext,"请输入货物数量");
					return;
				}
	            JSONArray goods_number = new JSONArray();
	            goods_number.put(Double.parseDouble(itemdrv_goods_number.getText().toString().trim()));
	            
	          
				// Core fields go at the top level. Names, papers and phones travel as s2s, s3s and
				// s4s, the planned amount as weights, and the ids as n4s, n5s and n6s.
				drvnum = new HashMap<String,Object>();
				drvnum.put("contract_id", Integer.parseInt(id));
				drvnum.put("car_nos", carNo);
				drvnum.put("loads",volume);
				drvnum.put("s2s", name);
				drvnum.put("s3s", papers);
				drvnum.put("s4s", phone);
				drvnum.put("weights", plans);
				drvnum.put("n4s", n4s);
				drvnum.put("n5s", n5s);
				drvnum.put("n6s", n6s);
				// The time window, distance and per-unit figures are grouped in a nested map under
				// addParamsExt rather than at the top level.
				Map<String,Object> array = new HashMap<String,Object>(); 
				array.put("transport_distance", distance);
				array.put("delivery_earliest_time", pickip_starttime);
				array.put("delivery_latest_time", pickip_endttime);
				array.put("unload_earliest_time", unload_starttime);
				array.put("unload_latest_time", unload_endttime);
				array.put("per_weight", unit_weight);
				array.put("per_volume", unit_volume);
				array.put("amount_unit", amount_unit);
				array.put("amount", goods_number);
				drvnum.put("addParamsExt", array);
				// Nothing is sent here. The request goes out only from the dialog's confirm
				// button, using the drvnum just built.
				dialog();
				break;
		}
	}
	/**
	 * Confirming dismisses the dialog, shows the loading dialog and sends drvnum under the flag
	 * ADDDRV. Cancelling leaves drvnum alone, and the next submit rebuilds it.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认生成派车单");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(mContext);
						mApplication.sendRequest(AddTrukingActivity.this,"ADDDRV",drvnum);
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}
	@Override
	public void handleError(Object flag, Object data) {
	}
}
