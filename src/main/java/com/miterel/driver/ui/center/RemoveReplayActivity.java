/*
 * Lets the counterparty agree to or refuse a contract-termination request. initdata fills the
 * read-only fields from the DetailsInfo that the detail screen put in the intent, with no network
 * call. Each of the two buttons opens a confirmation dialog, whose positive button sends
 * CANCEL_CONCTRACT_AGREE or CANCEL_CONCTRACT_REFUSE with the request id and tstc_ind. On a success
 * response handleUiData finishes with RESULT_OK, which the detail screen answers by reloading.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 回复解除合同
 */
public class RemoveReplayActivity extends BaseActivity {
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;

	// 合同号
	@ViewInject(R.id.removepact_contract)
	private TextView contract;
	// 日期
	@ViewInject(R.id.removepact_date)
	private TextView date;
	// 状态
	@ViewInject(R.id.removepact_state)
	private TextView state;
	// 解约原因
	@ViewInject(R.id.removereplay_reason)
	private TextView reason;
	// 说明
	@ViewInject(R.id.removereplay_explain)
	private TextView explain;
	// 违约方
	@ViewInject(R.id.removepact_defparty)
	private TextView defparty;
	// 是否同意
	@ViewInject(R.id.removereplay_result)
	private RadioButton result;
	// 金额
	@ViewInject(R.id.removepact_money)
	private TextView money;
	// tstc_ind
	private String tstc_ind;
	// objectionsid 解约单id
	private String objectionsid;
	// 网络请求类
	private BaseApplication mApplication;
	// 活动上下文
	private Context mContext;
	@ViewInject(R.id.tv2)
	private TextView tv2;

	@ViewInject(R.id.removereplay_refuse)
	private TextView refuse;
	@ViewInject(R.id.removereplay_reply)
	private TextView reply;

	/**
	 * Record passed in under the "info" extra. initdata dereferences it at once, so the caller
	 * must supply it.
	 */
	private DetailsInfo info;
	/**
	 * Formats the epoch-millisecond creation time held in getN7.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_removereplay);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("回复解除合同", titleLayout, 3);
		init();
	}

	/**
	 * Each button only opens its confirmation dialog. Nothing is sent until the positive button is
	 * pressed.
	 */
	@OnClick({ R.id.removereplay_refuse, R.id.removereplay_reply })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.removereplay_refuse:
			dialog1();
			break;

		case R.id.removereplay_reply:
			dialog2();
			break;
		}
	}

	/**
	 * Confirms and sends the agreement. The negative button just closes the dialog, so nothing is
	 * sent.
	 */
	protected void dialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("同意解除合同");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(mContext);
						mApplication.sendRequest(RemoveReplayActivity.this,
								"CANCEL_CONCTRACT_AGREE",
								objectionsid, tstc_ind);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	/**
	 * Confirms and sends the refusal, with the same id and indicator as the agreement.
	 */
	protected void dialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("拒绝解除合同");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(mContext);
						mApplication.sendRequest(RemoveReplayActivity.this,
								"CANCEL_CONCTRACT_REFUSE",
								objectionsid, tstc_ind);

					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}

	@Override
	protected void initdata() {
		Intent intent = getIntent();
		objectionsid = intent.getStringExtra("id");
		tstc_ind = intent.getStringExtra("tstc_ind");
		// The id and indicator are only stored here and are used later by the two dialogs.
		info = (DetailsInfo) intent.getSerializableExtra("info");

		contract.setText(info.getOrderNumber());
		// getN7 must be a decimal epoch-millisecond string for Long.parseLong.
		String str = sdf.format(new Date(
				Long.parseLong(info.getN7())));
		date.setText(str);
		state.setText(info.getState());
		reason.setText(info.getNum2());
		explain.setText(info.getRemark());
		// The party at fault: "1" is the shipper, "2" the carrier, and anything else means no
		// party is at fault.
		if (info.getObjid().equals("1")) {
			defparty.setText("托运方");
		} else if (info.getObjid().equals("2")) {
			defparty.setText("承运方");
		} else {
			defparty.setText("无违约");
		}
		result.setText(info.getAtt58());
		// The amount appears only when getAtt59 is exactly "1". An empty or null value, or any
		// other value, hides both views (8 is View.GONE).
		if (TextUtils.isEmpty(info.getAtt59())) {
			tv2.setVisibility(8);
			money.setVisibility(8);
		} else {
			if (info.getAtt59().equals("1")) {
				// For example, a fee of "5000" divided by 100 is shown as 50.0 元.
				money.setText(Double.parseDouble(info.getFee3()) / 100 + " 元");
			}else{
				tv2.setVisibility(8);
				money.setVisibility(8);
			}

		}
	}

	@Override
	public void handleUiData(Object arg0, Object arg1) {
		// Closes the loading dialog for every response, including ones that match neither tag
		// below.
		UIHelper.closeLoadingDialog();
		// 同意解除合同
		if (arg0.equals("CANCEL_CONCTRACT_AGREE")
				&& arg1.equals("success")) {
			setResult(RESULT_OK);
			finish();
		}
		// 拒绝解除合同
		if (arg0.equals("CANCEL_CONCTRACT_REFUSE")
				&& arg1.equals("success")) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void handleError(Object arg0, Object arg1) {
		// On failure the screen stays open, so the user can confirm again.
		UIHelper.closeLoadingDialog();
	}
}
