/*
 * Shows one contract-termination request loaded from the server and lets the user either withdraw
 * it or open the reply screen. initdata reads the request id and tstc_ind from the launching
 * intent and sends FIND_CANCEL_CONTRACT_DETAIL. handleUiData takes the response with that tag,
 * fills every field, keeps the DetailsInfo in info and sets the action button's text. That button
 * either starts RemoveReplayActivity for a result or, after a confirmation, sends
 * CANCEL_CONTRACT_DETAIL. A successful reply reloads the details and sets isOperate, so leaving
 * through back then also reports RESULT_OK to the caller.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
 * 解除合同详情
 */
public class RemovePact_DerailsActivity extends BaseActivity {
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;

	@ViewInject(R.id.removepact_visility)
	private RelativeLayout visility;
	@ViewInject(R.id.removepact_apply)
	private TextView apply;
	@ViewInject(R.id.removepact_contract)
	private TextView contract;
	@ViewInject(R.id.removepact_date)
	private TextView date;
	@ViewInject(R.id.removepact_state)
	private TextView state;
	@ViewInject(R.id.removepact_treatestyle)
	private TextView treatstyle;
	@ViewInject(R.id.removepact_forword)
	private TextView forword;
	@ViewInject(R.id.removepact_time)
	private TextView time;
	@ViewInject(R.id.removepact_dissentstate)
	private TextView dissentstate;
	@ViewInject(R.id.removepact_treate)
	private TextView treate;
	@ViewInject(R.id.removepact_treatetime)
	private TextView treatetime;
	@ViewInject(R.id.removepact_reason)
	private TextView reason;
	@ViewInject(R.id.removepact_explain)
	private TextView explain;
	@ViewInject(R.id.removepact_defparty)
	private TextView defparty;
	@ViewInject(R.id.removepact_money)
	private TextView money;
	/**
	 * Action button whose text, set in handleUiData, decides what a click does: 回复 (reply) opens
	 * the reply screen, and any other text asks to withdraw the request.
	 */
	@ViewInject(R.id.removepact_canle)
	private TextView canle;
	@ViewInject(R.id.removepact_dissent)
	private RadioButton dissent;
	@ViewInject(R.id.removepact_linear)
	private LinearLayout linear;
	@ViewInject(R.id.tv2)
	private TextView tv2;

	// tstc_ind
	private String titc_ind;
	/**
	 * Id of the termination request, taken from the "id" extra and sent with every request.
	 */
	private String objection_id;

	private BaseApplication mApplication;
	private Context mContext;
	/**
	 * Last detail record received. It stays null until the first FIND_CANCEL_CONTRACT_DETAIL
	 * response and is passed on to the reply screen as a Serializable.
	 */
	private DetailsInfo info;

	/**
	 * Request code that onActivityResult uses to recognise the return from RemoveReplayActivity.
	 */
	private final int RESQUET = 1;

	/**
	 * Turns the server's epoch-millisecond strings into local date-time text, shared by the three
	 * time fields.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_removepactdetails);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("解除合同详情", titleLayout, 3);
		// setContentView and ViewUtils.inject must run before init, so that the injected views
		// exist when initdata and the handlers use them.
		init();
	}

	@Override
	protected void initdata() {
		Bundle bundle = getIntent().getExtras();

		titc_ind = bundle.getString("tstc_ind");
		objection_id = bundle.getString("id");

		// 提交接口请求
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "FIND_CANCEL_CONTRACT_DETAIL",
				objection_id, titc_ind);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int vid = v.getId();
				if (vid == R.id.back) {
					// isOperate only tells the caller whether the reply screen changed something.
					// Finishing without a result means no refresh is needed.
					if (!isOperate) {
						finish();
					} else {
						setResult(RESULT_OK);
						finish();
					}
				}
			}
		});
	}

	@OnClick(R.id.removepact_canle)
	public void click(View view) {
		int vid = view.getId();
		if (vid == R.id.removepact_canle) {
			// The text set in handleUiData chooses the branch. For a pending request the user
			// filed, the button reads 取消 and ends up in dialog2.
			if (canle.getText().equals("回复")) {
				Bundle b = new Bundle();
				b.putSerializable("info", info);
				b.putString("id", objection_id);
				b.putString("tstc_ind", titc_ind);
				Intent intent = new Intent(mContext, RemoveReplayActivity.class);
				intent.putExtras(b);
				// The reply screen gets the already loaded info, so it needs no second fetch. Its
				// outcome comes back in onActivityResult.
				startActivityForResult(intent, RESQUET);
			} else {
				dialog2();
			}

		}
	}

	protected void dialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否取消解除合同");
		builder.setTitle("");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(mContext);
						// On success handleUiData finishes this screen with RESULT_OK.
						mApplication
								.sendRequest(RemovePact_DerailsActivity.this,
										"CANCEL_CONTRACT_DETAIL",
										objection_id, titc_ind);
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
	 * Set once the reply screen reports success. From then on, back returns RESULT_OK so the list
	 * that opened this screen can refresh.
	 */
	private boolean isOperate = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the reply screen triggers a reload. Cancelling out of it
		// leaves the shown data as it was.
		if (RESQUET == requestCode) {
			if (resultCode == RESULT_OK) {
				isOperate = true;
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(this,
						"FIND_CANCEL_CONTRACT_DETAIL", objection_id,
						titc_ind);
			}
		}
	}

	@Override
	public void handleUiData(Object arg0, Object arg1) {
		// Closes the dialog for whichever request answered, before branching on the tag in arg0.
		UIHelper.closeLoadingDialog();
		// 解除合同申请单详情
		if (arg0.equals("FIND_CANCEL_CONTRACT_DETAIL")) {
			// The action row is shown first and hidden again further down when the request is no
			// longer pending.
			linear.setVisibility(View.VISIBLE);
			info = (DetailsInfo) arg1;
			apply.setText(info.getFreightNumber());
			contract.setText(info.getOrderNumber());
			// getN7, getGivedate and getN6 must hold epoch milliseconds as decimal strings,
			// because Long.parseLong accepts nothing else.
			String str = sdf.format(new Date(
					Long.parseLong(info.getN7())));
			date.setText(str);
			state.setText(info.getState());
			treatstyle.setText(info.getAtt60());
			// Who filed the request: "1" is the shipper, "2" the carrier, and any other value the
			// center.
			if (info.getPresenter().equals("1")) {
				forword.setText("托运方");
			} else if (info.getPresenter().equals("2")) {
				forword.setText("承运方");
			} else {
				forword.setText("中心");
			}
			String st = sdf.format(new Date(
					Long.parseLong(info.getGivedate())));
			time.setText(st);
			// Status "1" awaits a reply, "2" is completed, "-2" cancelled, "-4" revoked, and every
			// other value is shown as refused.
			if (info.getStatus().equals("1")) {
				dissentstate.setText("待回复");
			} else if (info.getStatus().equals("2")) {
				dissentstate.setText("已完成");
			} else if(info.getStatus().equals("-2")){
				dissentstate.setText("已取消");
			}else if(info.getStatus().equals("-4")){
				dissentstate.setText("撤销");
			}else {
				dissentstate.setText("已拒绝");
			}
			treate.setText(info.getLogisName());
			String ti = sdf.format(new Date(
					Long.parseLong(info.getN6())));
			treatetime.setText(ti);
			reason.setText(info.getNum2());
			explain.setText(info.getRemark());
			if (info.getObjid().equals("1")) {
				defparty.setText("托运方");
			} else if (info.getObjid().equals("2")) {
				defparty.setText("承运方");
			} else {
				defparty.setText("无违约");
			}
			dissent.setText(info.getAtt58());

			// When getAtt59 is null, neither branch runs and the amount views keep their layout
			// defaults.
			if (info.getAtt59() != null) {
				if (info.getAtt59().equals("1")) {
					// The fee string is divided by 100, so "12345" is shown as 123.45 元.
					money.setText(Double.parseDouble(info.getFee3()) / 100
							+ " 元");
				} else {
					// 8 is View.GONE, so the amount label and value take no space.
					tv2.setVisibility(8);
					money.setVisibility(8);
				}
			}
			// Only pending requests ("1") keep the action row. If the presenter equals this user's
			// indicator, for example both "1", the user filed it and may withdraw it. Otherwise
			// the user is the counterparty and may reply.
			if (info.getStatus().equals("1")) {
				if (info.getPresenter().equals(titc_ind)) {
					canle.setText("取消");
				} else {
					canle.setText("回复");
				}
			} else {
				linear.setVisibility(View.GONE);
			}
		}

		// 取消解除合同申请单
		if (arg0.equals("CANCEL_CONTRACT_DETAIL")
				&& arg1.equals("success")) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void handleError(Object arg0, Object arg1) {
		// On failure only the dialog closes, and the screen keeps whatever it showed before.
		UIHelper.closeLoadingDialog();
	}

}
