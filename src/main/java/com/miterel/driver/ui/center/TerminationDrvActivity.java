/*
 * Shows a form for terminating a vehicle dispatch and sends a "YUNSHUWANCHENG" request when the
 * confirm button is pressed. The request carries only id and tstc_ind, read from the launching
 * intent. Radio choices are recorded in cont1 and dis1, and switching between the two dispute
 * outcomes swaps which part of the form is visible. The activity closes only when the reply is
 * "success".
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

// 终止派车
public class TerminationDrvActivity extends BaseActivity{
	/**
	 * Fields are injected by ViewUtils.inject in onCreate, so none of the injected views can be
	 * used before that call.
	 */
	private Context mContext;
	private BaseApplication mApplication;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	// id 
	private String id;
	private String tstc_ind;

	// 是否退款
	@ViewInject(R.id.termination_group1)
	private RadioGroup group1;
	@ViewInject(R.id.removereplay_continue)
	private RadioButton continue1;
	@ViewInject(R.id.removereplay_canle)
	private RadioButton canle;
	private String cont1;

	// 定损人
	@ViewInject(R.id.removepact_defparty)
	private Spinner defparty;
	// 定损金额
	@ViewInject(R.id.removepact_money)
	private EditText money;
	// 纠纷处理结果
	@ViewInject(R.id.termination_group2)
	private RadioGroup group2;
	@ViewInject(R.id.removereplay_result)
	private RadioButton result;
	@ViewInject(R.id.windey_dissent1)
	private RadioButton dissent;
	@ViewInject(R.id.removepact_visility)
	private RelativeLayout visility;
	// 纠纷处理结果标签1
	private String dis1;
	// 卖家拒绝分摊
	@ViewInject(R.id.removereplay_continue1)
	private RadioButton continue2;
	@ViewInject(R.id.removereplay_canle1)
	private RadioButton canle1;
	
	@ViewInject(R.id.examine_sure)
	private TextView sure;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terminationdrv);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication)getApplication();
		initTitile("终止派车", titleLayout, 3);
		// 初始化
		init();
		group1.setOnCheckedChangeListener(changeListener);
		group2.setOnCheckedChangeListener(changeListener);
		
		// result and dissent clear each other by hand, so only one stays checked. Choosing result
		// hides group2 and shows the loss-assessment block (dis1 "1"), while choosing dissent does
		// the reverse (dis1 "2").
		result.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					dissent.setChecked(false);
					group2.setVisibility(View.GONE);
					visility.setVisibility(View.VISIBLE);
					dis1 = "1";
				}		
			}
		});
		dissent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					result.setChecked(false);
					group2.setVisibility(View.VISIBLE);	
					visility.setVisibility(View.GONE);
					dis1 = "2";
				}		
			}
		});
	}
	@OnClick(R.id.examine_sure)
	public void click(View v){
		// The dialog is closed in handleUiData or handleError, whichever answers.
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this,"YUNSHUWANCHENG",id ,tstc_ind);
		
	}
	@Override
	protected void initdata() {
		Intent intent = this.getIntent();
		id = intent.getStringExtra("id");
		tstc_ind = intent.getStringExtra("tstc_ind");
	}
	
	/**
	 * Shared by both radio groups: either continue button sets cont1 to "1" and either cancel
	 * button sets "2". The group that changed last decides the value.
	 */
	RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.removereplay_continue:
			case R.id.removereplay_continue1:
				cont1 = "1";				
				break;
			case R.id.removereplay_canle:
			case R.id.removereplay_canle1:
				cont1 = "2";
				break;
			default:
				break;
			}		
		}
	};
	
	@Override
	public void handleUiData(Object tag, Object data) {
		UIHelper.closeLoadingDialog();
		if("YUNSHUWANCHENG".equals(tag)){
			// Any reply other than "success" leaves the form open for another try.
			if(data.equals("success")){
				finish();
			}
		}
	}
	@Override
	public void handleError(Object tag, Object data) {
		UIHelper.closeLoadingDialog();
	}
}
