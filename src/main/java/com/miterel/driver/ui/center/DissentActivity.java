/*
 * Shows a form for raising an objection against a record passed in through the launching intent,
 * and submits it to the server. initdata fills the read-only fields from the DetailsInfo extra and
 * requests the objection types under the tag GET_OBJECTION_TYPE. handleUiData then binds those
 * types to the spinner, whose selection listener keeps the chosen type id in obj. The submit
 * button opens a confirmation dialog that sends SUBMITOBJ with the type id, both text fields and
 * the ids extra. A "success" reply returns RESULT_OK and closes the screen.
 */
package com.miterel.driver.ui.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.PublicAdapter;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 提出异议
 */
public class DissentActivity extends BaseActivity{
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;//全局layout

	@ViewInject(R.id.dissent_state)
	private TextView state;
	@ViewInject(R.id.dissent_time)
	private TextView time;
	@ViewInject(R.id.dissent_trucknumber)
	private TextView trucknumber;
	@ViewInject(R.id.dissent_type)
	private Spinner type;
	@ViewInject(R.id.dissent_contract)
	private EditText contract;
	@ViewInject(R.id.dissent_issue)
	private EditText issue;
	@ViewInject(R.id.dissent_submit)
	private TextView submit;

	private Context mContext;

	private DetailsInfo info;
	private PublicAdapter adapter;
	private BaseApplication mApplication;

	//提交数据
	private String obj = "";//异议批注类型
	/**
	 * Value of the "ids" extra, sent as dvr_id with the submission.
	 */
	private String ids;
	private HashMap<String, Object> hashMap;

	/**
	 * Formats the millisecond timestamp carried by info.getDate() for display.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dissent);
		ViewUtils.inject(this);
		mContext = this;

		mApplication = (BaseApplication) getApplication();

		initTitile("提出异议", titleLayout, 3);
		init();
	}

	@Override
	protected void initdata() {
		//获取传递数据
		Intent intent = getIntent();
		// Precondition: the launching intent carries a serializable DetailsInfo under "info",
		// because the lines below read from it directly.
		info = (DetailsInfo) intent.getSerializableExtra("info");
		ids = intent.getStringExtra("ids");
		//设置跳转传递数据
		state.setText(info.getState());
		// A null or empty date leaves the time field blank; otherwise the string is parsed as
		// epoch milliseconds, and a non-numeric value makes Long.parseLong throw
		// NumberFormatException.
		if(info.getDate() != null && info.getDate().length() != 0 ){
			String date = sdf.format(new Date(Long.parseLong(info.getDate())));
			time.setText(date);
		}
		trucknumber.setText(info.getOrderNumber());
		//设置输入框最大字段数
		UIHelper.setEditMaxLengh(contract, 2000);
		UIHelper.setEditMaxLengh(issue, 1000);
		//加载异议批注内容
		UIHelper.showLoadingDialog(mContext);
		// The loading dialog opened here is closed in handleUiData when the reply arrives.
		mApplication.sendRequest(this, "GET_OBJECTION_TYPE", "3");
		//给spinner设置监听事件
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same list the adapter was built from in handleUiData,
				// so the stored id matches the row shown.
				obj = mApplication.getObjiction().get(position).id;
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	//对话框
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否提出异议");
		builder.setTitle("");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(mContext);
				// A new map is built on each confirmation, so the text fields are read at the
				// moment the user confirms.
				hashMap = new HashMap<String, Object>();
				hashMap.put("dvr_id", ids);
				hashMap.put("obj_type", obj);//异议批注id
				hashMap.put("obj_desc", contract.getText().toString());//异议批注内容
				hashMap.put("remark", issue.getText().toString());//备注
				mApplication.sendRequest(DissentActivity.this, "SUBMITOBJ", hashMap);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@OnClick(R.id.dissent_submit)
	public void click(View v){
		dialog();
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		UIHelper.closeLoadingDialog();
		// Only a SUBMITOBJ reply equal to "success" closes the screen; any other reply leaves the
		// form open with the loading dialog dismissed.
		if(tag.equals("SUBMITOBJ") && data.equals("success")){
			UIHelper.ToastMessage(mContext, "提出异议成功");
			DissentActivity.this.setResult(Activity.RESULT_OK);
			finish();
		}
		if(tag.equals("GET_OBJECTION_TYPE")){
			// The adapter is created only once the types have arrived, so the spinner stays empty
			// and obj stays blank until then.
			adapter = new PublicAdapter(mContext,mApplication.getObjiction());
			type.setAdapter(adapter);
		}
	}
}
