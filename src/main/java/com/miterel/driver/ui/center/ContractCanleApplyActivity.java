/*
 * Lets the user apply to cancel a contract whose number, date, state, side flag and id arrive as
 * Intent extras. A details request returns cancellation options, and handleUiData inflates one row
 * per option into canle_stype. Each row has a radio button, a party spinner and an optional amount
 * field, and its listeners write the shared fields tim, objRt, objId, fee3 and penalty. On
 * confirm, dialog() reads those fields, checks them and sends the cancel request. On a "success"
 * reply the activity finishes with RESULT_OK.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.adapter.mine.CanleInfo;
import com.miterel.driver.adapter.mine.ObjectionInfo;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ContractCanleApplyActivity extends BaseActivity {
	private Context mContext;
	private BaseApplication mApplication;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	private String name;
	@ViewInject(R.id.canle_stype)
	private LinearLayout canle_stype;

	/**
	 * Spinner choices in every row; position 0 maps to objId "2" and position 1 to objId "1".
	 */
	private String[] defvalue = { "承运方", "托运方" };

	@ViewInject(R.id.removepact_contract)
	private TextView contract;

	@ViewInject(R.id.removepact_date)
	private TextView date;

	@ViewInject(R.id.removepact_state)
	private TextView state;
	@ViewInject(R.id.removereplay_reason)
	private EditText reason;
	@ViewInject(R.id.removereplay_explain)
	private EditText explain;

	@ViewInject(R.id.examine_sure)
	private TextView sure;

	/**
	 * Side flag from the Intent, sent as "buysell" in the cancel request.
	 */
	private String tstc_ind;
	private String id;
	/**
	 * Set to "go" the first time any option is checked and not cleared when it is unchecked;
	 * dialog() treats null as "nothing chosen".
	 */
	private String tim;
	private String objId;
	private String objRt;
	@ViewInject(R.id.canle_tv1)
	private TextView canle_tv1;
	@ViewInject(R.id.canle_tv3)
	private TextView canle_tv3;

	private ObjectionInfo infos;
	// 赔偿金额
	private String fee3 = "0";
	/**
	 * Copied from the checked option; "2" hides the amount row, and only "1" makes dialog() send
	 * the entered amount.
	 */
	private String penalty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canlecontract);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) this.getApplication();
		Intent intent = getIntent();

		canle_tv1.setText(Html.fromHtml("解除原因<font color = 'red'>*</font>:"));
		canle_tv3.setText(Html.fromHtml("处理结果<font color = 'red'>*</font>:"));
		contract.setText(intent.getStringExtra("no"));
		date.setText(intent.getStringExtra("date"));
		state.setText(intent.getStringExtra("state"));
		UIHelper.setEditMaxLengh(reason, 2000);
		UIHelper.setEditMaxLengh(explain, 1000);
		name = intent.getStringExtra("name");
		tstc_ind = intent.getStringExtra("tstc_ind");
		id = intent.getStringExtra("id");
		initTitile(name, titleLayout, 3);
		init();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initdata() {
		// Requests the option list for this contract; the reply reaches handleUiData under the
		// same key, which builds the rows.
		mApplication.sendRequest(this, "CANLEAPPLEDETAILS", id, tstc_ind);
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定提交解除申请");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Validation runs after the dialog is dismissed, so a failed check only
						// shows a toast and the user must tap submit again.
						Map<String, Object> map = new HashMap<String, Object>();
						if (null == tim) {
							UIHelper.ToastMessage(mContext, "请选择一项处理结果");
						} else {
							map.put("buysell", tstc_ind);
							map.put("contractId", id);
							map.put("objRt", objRt);
							map.put("objId", objId);
							if (penalty.equals("1")) {
								try {
									// Sends the amount scaled by 100, so "12.5" becomes 1250.0
									// before NumberUtils formats it; unparsable text such as "."
									// is sent as the integer 0 instead.
									map.put(
											"fee3",
											NumberUtils.String2String0(Double
													.parseDouble(fee3) * 100));
								} catch (Exception e) {
									map.put("fee3", 0);
								}
							} else {
								map.put("fee3", "0");
							}
							// Only whitespace counts as empty; the reason is sent untrimmed, and
							// the note field is optional.
							if (reason.getText().toString().trim().equals("")) {
								UIHelper.ToastMessage(mContext, "解除原因不能为空");
							} else {
								map.put("objDesc", reason.getText().toString());
								map.put("remark", explain.getText().toString());
								UIHelper.showLoadingDialog(mContext);
								mApplication.sendRequest(
										ContractCanleApplyActivity.this,
										"CONCTRACT_CANCEL_APPLY", map);
							}
						}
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

	@OnClick({ R.id.examine_sure })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.examine_sure:
			dialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one option row and binds its listeners; position must equal the row's index in
	 * canle_stype, because the check handler uses it to uncheck every other row.
	 */
	private View addViewPosition(final CanleInfo info, final int position) {
		final View canle = LayoutInflater.from(mContext).inflate(
				R.layout.item_canlecontact, null);
		final RadioButton canle_remo = (RadioButton) canle
				.findViewById(R.id.removereplay_result);
		final Spinner canle_remo_spinner = (Spinner) canle
				.findViewById(R.id.removepact_defparty);
		final RelativeLayout removepact_pay = (RelativeLayout) canle
				.findViewById(R.id.isdedit);
		final RelativeLayout removepact_visility = (RelativeLayout) canle
				.findViewById(R.id.removepact_visility);
		final EditText removepact_money = (EditText) canle
				.findViewById(R.id.removepact_money);
		canle_remo.setText(info.getDescrip());
		canle_remo_spinner.setAdapter(new ArrayAdapter<String>(context,
				R.layout.tv_spinner, defvalue));
		removepact_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the text before any trimming, so selectionIndex reflects what was just
				// typed.
				String money = removepact_money.getText().toString();
				int selectionIndex = money.indexOf(".");
				fee3 = s.toString();
				if (selectionIndex < 0) {
					// Without a dot, a 10th digit is dropped: "1234567890" becomes "123456789".
					// The deletion re-enters this watcher, which then stores the trimmed text in
					// fee3.
					if (s.length() >= 10) { // 整数部分最多9位
						s.delete(9, 10); // 删除多余输入的字（不会显示出来）
					}
					if (selectionIndex == 0) {
						s.insert(0, "0");
					}
				} else { // 如果包含小数点
					// With a dot, a third decimal is dropped: "1.234" has 3 decimals, so the
					// character at selectionIndex + 3 is deleted, leaving "1.23".
					if (money.length() - selectionIndex - 1 > 2) { // 如果包含的小数点的位数大于2
						s.delete(selectionIndex + 3, selectionIndex + 4); // 删除多余输入的字（不会显示出来）
					}
				}
			}
		});
		canle_remo_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Keeps objId in step when the party is changed after the row is already
						// checked.
						if (position == 0) {
							objId = "2";
						} else {
							objId = "1";
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
		canle_remo
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							tim = "go";
							objRt = info.getId();
							fee3 = removepact_money.getText().toString();
							removepact_visility.setVisibility(View.VISIBLE);
							penalty = info.getPenalty();
							// Re-derives objId from the current spinner choice, because the
							// spinner listener may have run for a different row.
							if (canle_remo_spinner.getSelectedItemId() == 0) {
								objId = "2";
							} else {
								objId = "1";
							}
							if (info.getPenalty().equals("2")) {
								removepact_pay.setVisibility(View.GONE);
							} else {
								removepact_pay.setVisibility(View.VISIBLE);
							}
							// 只保留当前选中的一项
							for (int i = 0; i < infos.getInfos().size(); i++) {
								if (i != position) {
									LinearLayout row = (LinearLayout) canle_stype
											.getChildAt(i);
									((RadioButton) row.getChildAt(0))
											.setChecked(false);
								}
							}
						} else {
							removepact_pay.setVisibility(View.GONE);
							removepact_visility.setVisibility(View.GONE);
						}

					}
				});
		return canle;
	}

	@Override
	public void handleUiData(Object key, Object data) {
		if (key.equals("CANLEAPPLEDETAILS")) {
			infos = (ObjectionInfo) data;
			// Clears old rows first, so a repeated reply does not duplicate options; rows are
			// added in list order, which the uncheck loop relies on.
			canle_stype.removeAllViews();
			for (int m = 0; m < infos.getInfos().size(); m++) {
				canle_stype.addView(addViewPosition(infos.getInfos().get(m), m));
			}
		}
		if (key.equals("CONCTRACT_CANCEL_APPLY")) {
			if ("success".equals(data)) {
				UIHelper.ToastMessage(mContext, "提交解除合同申请成功");
				// The caller checks RESULT_OK before reloading its list.
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
