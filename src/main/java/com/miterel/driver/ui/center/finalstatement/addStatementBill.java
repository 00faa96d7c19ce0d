/*
 * Screen for adding an invoice to one settlement. The initdata hook reads the settlement id, fills
 * the type spinner and sets input limits. Tapping either date field opens a picker that writes
 * yyyy-MM-dd text. The confirm button validates every field, then initRequest sends the values
 * under the ADDINVOICE code. When handleUiData gets that code back it shows a toast, sets
 * RESULT_OK and closes; finalStatementBill then reloads its list.
 */
package com.miterel.driver.ui.center.finalstatement;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.PublicAdapter;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 
 * 新增发票
 * 
 */
public class addStatementBill extends BaseActivity {
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.add_bill_tax_rate)
	private EditText add_bill_tax_rate;
	@ViewInject(R.id.add_startbilldate)
	private TextView add_startbilldate;
	@ViewInject(R.id.add_billdate)
	private TextView add_billdate;
	@ViewInject(R.id.add_billtype)
	private Spinner add_billtype;
	@ViewInject(R.id.add_billmoney)
	private EditText add_billmoney;
	/**
	 * Set to the current date in initdata; both pickers always open on this date, not on a date
	 * already chosen.
	 */
	private Calendar calendar;
	private DatePickerDialog pickerDialog;
	private String id;//结算单id
	/**
	 * Set only by the spinner listener in initEvent and parsed as a long in initRequest.
	 */
	private String ticketType;//发票类别

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addstatementbill_layout);
		ViewUtils.inject(this);
		initTitile("新增发票", title_layout, 3);
		init();
	}

	@OnClick({ R.id.add_startbilldate,R.id.add_billdate,R.id.add_sure })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_startbilldate:
			pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// The picker gives a zero-based month, so 1 is added; a month or day below 10
					// gets a leading zero, e.g. month index 2 and day 5 give -03-05 after the
					// year.
					add_startbilldate.setText(year + "-" + ((monthOfYear+1) < 10 ? "0" + (monthOfYear+1) : (monthOfYear+1)) + "-" + (dayOfMonth < 10 ? ("0" + (dayOfMonth)) : (dayOfMonth)));
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			pickerDialog.show();
			break;
		case R.id.add_billdate:
			pickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// Same format as the issue date, so both texts can go through
					// DateUtil.getTimesvalue and take the midnight suffix in initRequest.
					add_billdate.setText(year + "-" + ((monthOfYear+1) < 10 ? "0" + (monthOfYear+1) : (monthOfYear+1)) + "-" + (dayOfMonth < 10 ? ("0" + (dayOfMonth)) : (dayOfMonth)));
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			pickerDialog.show();
			break;
		case R.id.add_sure:
			Log.d("addStatementBill", "11111111111111111111111");
			// Checks run in this order: amount, tax rate, receive date, issue date. The first
			// empty field shows its toast and returns, so one tap shows at most one message.
			if(TextUtils.isEmpty(add_billmoney.getText().toString())){
				UIHelper.ToastMessage(context, "发票金额不能为空");
				return;
			}
			if(TextUtils.isEmpty(add_bill_tax_rate.getText().toString())){
				UIHelper.ToastMessage(context, "税率不能为空");
				return;
			}
			if(TextUtils.isEmpty(add_billdate.getText().toString())){
				UIHelper.ToastMessage(context, "收到发票日期不能为空");
				return;
			}
			if(TextUtils.isEmpty(add_startbilldate.getText().toString())){
				UIHelper.ToastMessage(context, "开票日期不能为空");
				return;
			}
			// Both date texts are turned into numbers by DateUtil.getTimesvalue and compared. An
			// issue date later than the receive date is rejected; equal dates pass.
			if(Long.parseLong(DateUtil.getTimesvalue(add_startbilldate.getText().toString()))> Long.parseLong(DateUtil.getTimesvalue(add_billdate.getText().toString()))){
				UIHelper.ToastMessage(context, "开票日期不能大于收票日期");
				return;
			}
			
			initRequest();
			break;
		}
	}
	
	
	@Override
	public void handleUiData(Object requestCode, Object result) {
		// Only the ADDINVOICE reply is handled; RESULT_OK lets the launching list screen reload.
		if (requestCode.equals("ADDINVOICE")) {
			UIHelper.ToastMessage(context, "新增发票成功");
			setResult(RESULT_OK);
			finish();
		}
	}

	private void initRequest() {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Ids go out as longs and amounts as doubles, although the screen holds them as text; each
		// date gets " 00:00:00" appended to form a full timestamp string.
		hashMap.put("settlement_id", Long.parseLong(id));//结算单id
		hashMap.put("invoice_type", Long.parseLong(ticketType));//发票类型
		hashMap.put("invoice_amount", Double.parseDouble(add_billmoney.getText().toString().trim()));//发票金额
		hashMap.put("tax_rate", Double.parseDouble(add_bill_tax_rate.getText().toString().trim()));//税率
		hashMap.put("received_invoice_time", add_billdate.getText().toString() + " 00:00:00");//收票日期
		hashMap.put("d1", add_startbilldate.getText().toString() + " 00:00:00");//开票日期
		baseApplication.sendRequest(this, "ADDINVOICE", hashMap);
	}
	
	

	@Override
	protected void initdata() {
		calendar = Calendar.getInstance();
		id = getIntent().getStringExtra("id");//结算单id
		// The spinner and its listener read the same getTakertList() list, so a selected position
		// indexes straight into it.
		add_billtype.setAdapter(new PublicAdapter(context,  baseApplication.getTakertList()));
		initEvent();
	}
	
	public void initEvent() {
		// 9.9999999999E8 is 999999999.99, the largest two-decimal value below one billion; the tax
		// rate is capped at 100.
		UIHelper.setEditMaxPrice(add_billmoney, 2, Double.valueOf("9.9999999999E8"));//控件，小数位数，最大值
		UIHelper.setEditMaxPrice(add_bill_tax_rate, 2, 100L);//控件，金额小数位数，上限值
		add_billtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView, int position, long rowId) {
				// Keeps the id of the chosen entry, not its position, for initRequest to send.
				ticketType = baseApplication.getTakertList().get(position).id;//发票类型id
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}



}
