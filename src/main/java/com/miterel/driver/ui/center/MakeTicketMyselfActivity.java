/*
 * Confirms invoicing for a contract by sending an invoice number the user types. initdata shows
 * the contract number, date and state from the Intent and keeps the contract id. A click stores
 * the id and trimmed number in map, dialog2 sends it as "MAKE_TICKET" after confirmation, and a
 * "success" reply finishes the screen with RESULT_OK.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/** 税票确认开票页面
 */
public class MakeTicketMyselfActivity extends BaseActivity {
	
	
	/**
	 * Uses the keys contract_id and invoice_no, unlike the camelCase keys MakeTicketActivity sends
	 * under the same request name.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	
	@ViewInject(R.id.truckpay_code)
	private TextView contract;
	@ViewInject(R.id.truckpay_date)
	private TextView date;
	@ViewInject(R.id.truckpay_state)
	private TextView state;
	@ViewInject(R.id.examine_sure)
	private TextView refuse;
	@ViewInject(R.id.negdetails_pay)
	private TextView sure;
	@ViewInject(R.id.examineticket_invoice)
	private EditText invoice;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	private String id;
	/**
	 * Both are set in onCreate before init runs, and the dialog and request in dialog2 rely on
	 * them.
	 */
	private Context mContext;
	private BaseApplication mApplication;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maketicket);
		ViewUtils.inject(this);
		mContext=this;
		mApplication= (BaseApplication) getApplication();
		initTitile("开票",titleLayout,3);
		init();
	}

	@Override
	protected void initdata() {
		Intent intent = getIntent();
		contract.setText(intent.getStringExtra("no"));
		date.setText(intent.getStringExtra("date"));
		state.setText(intent.getStringExtra("state"));
		id = intent.getStringExtra("id");
	}
	
	/**
	 * No check is made on the number; an empty or blank entry trims to "" and is still sent once
	 * confirmed.
	 */
	@OnClick({R.id.examine_sure})
	public void click(View v) {
		map.put("contract_id", id);
		map.put("invoice_no", invoice.getText().toString().trim());
		dialog2();
	}
	
	protected void dialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认开票");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(mContext);
						mApplication.sendRequest(MakeTicketMyselfActivity.this, "MAKE_TICKET", map);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	/**
	 * Any reply other than "success" leaves the screen open with no message.
	 */
	@Override
	public void handleUiData(Object key, Object result) {
		if(key.equals("MAKE_TICKET")){
			if("success".equals(result)){
				UIHelper.ToastMessage(mContext, "开票成功");
				setResult(RESULT_OK);
				finish();
			}
		}
		
	}

	/**
	 * Errors are ignored, so a failed request leaves the user on this screen.
	 */
	@Override
	public void handleError(Object key, Object result) {
		
	}




}
