/*
 * Lets a driver set a new password. The driver id arrives as an Intent extra and is kept in dvrid.
 * The save button checks both password fields and, if they pass, sends a reset request carrying
 * that id and the new password. handleUiData then confirms with a toast and closes the screen.
 */
package com.miterel.driver.ui.center.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;

import java.util.HashMap;

public class Driver_ResetPossword_Activity extends BaseActivity{
	@ViewInject(R.id.driver_pssword)
	private EditText driver_password;//登录密码

	@ViewInject(R.id.driver_new_password)
	private EditText driver_new_pssword;//确认密码
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
    private String dvrid  = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, which finds the annotated fields by id
		// inside it; in the reverse order those fields stay null.
		setContentView(R.layout.driver_resetpassword_layout);
		ViewUtils.inject(this);
		initTitile("重置密码", titleLayout, 3);
		init();
	}

	@Override
	protected void initdata() {
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent, which replaces the empty default.
		dvrid = intent.getStringExtra("dvrid");

	}

	@OnClick(R.id.driver_password_save)
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.driver_password_save:
				HashMap<String,String> params=new HashMap<String,String>();
				params.put("driverId", dvrid);
				// Checks run in order and only the first failure is shown; for example 'abc12' in
				// the first field stops at the length check, and 'abcdef' against 'abcdeg' reaches
				// the mismatch check.
				if (driver_password.getText().toString().equals("")) {
					UIHelper.ToastMessage(context, "请输入登录密码");
				} else if(driver_password.getText().toString().length()<6){
					UIHelper.ToastMessage(context, "密码长度范围为6-12");
				}else if (driver_new_pssword.getText().toString().equals("")) {
					UIHelper.ToastMessage(context, "请输入确认密码");
				}else if(driver_new_pssword.getText().toString().length()<6){
					UIHelper.ToastMessage(context, "密码长度范围为6-12");
				}else if(!driver_password.getText().toString().equals(driver_new_pssword.getText().toString())){
					UIHelper.ToastMessage(context, "两次输入密码不一致");
				}else {
					// Both fields are equal by this point, so sending the confirmation text sends
					// the password entered.
					params.put("pwd",driver_new_pssword.getText().toString());
					UIHelper.showLoadingDialog(context);
					baseApplication.sendRequest(this, "RESETPOSSWORD", params);
				}
				break;

		}

	}
	@Override
	public void handleUiData(Object data, Object type) {
		UIHelper.ToastMessage(context, "重置密码成功");
		finish();
	}
}
