/*
 * Handles one withdrawal record screen, whose mode comes from the "edit" intent extra: "0" shows
 * an existing record with a delete button, "1" shows a record that is changed through the
 * Dialog_OutEdit popup, and any other value submits a new withdrawal. Every server call goes
 * through mApplication.sendRequest with a request name, and the reply arrives in handleUiData
 * under that same name. A verification image reply is decoded into bm, shown on screen and pushed
 * into the popup if it is open. A "0000" reply to a submit, delete or edit sets RESULT_OK and
 * closes the screen.
 */
package com.miterel.driver.mylib.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.Input;
import com.miterel.driver.mylib.popupwindow.Dialog_OutEdit;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.MoneyUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.FundInfo;

public class MineOutFundActivity extends BaseActivity implements Dialog_OutEdit.LogPay {

	private RelativeLayout title_layout;
	private Context mContext;
	private BaseApplicationOne mApplication;
	private EditText money, vercode, paypass;
	private Button edittetxt, infund;
	private TextView another, settlebank, username, banknumber, canamount,
			capital, status_outfund;
	private String canmoney, edit, bank, number, name, status, id_2;// id_2结算银行id
	private LinearLayout canmoneylinear, linear, outfund_status_linear, opear;
	private Bitmap bm;
	private ImageView imgcode;
	private FundInfo info;
	private Input input;
	private Dialog_OutEdit dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_outfund);
		ViewUtils.inject(this);
		initViewId();
		intent = getIntent();
		edit = intent.getStringExtra("edit");
		// id_2 is the settlement bank id, and it is copied into both the new-withdrawal and edit
		// requests.
		id_2 = intent.getStringExtra("id");
		canmoney = intent.getStringExtra("canmoney"); // 可出金额
		if (canmoney != null) {
			canamount.setText(canmoney);
		}
		if (edit.equals("0")) {
			initTitile("出金详情", title_layout, 31);
			info = (FundInfo) intent.getSerializableExtra("info");
			status = info.getState();
			// A record whose state is "已删除" or contains "取消" or "完成" loses its operation bar, and
			// its amount can no longer be edited.
			if (status.equals("已删除") || status.contains("取消")
					|| status.contains("完成")) {
				opear.setVisibility(View.GONE); // 已删除，取消，完成不可编辑
				money.setEnabled(false);
			}
			outfund_status_linear.setVisibility(View.VISIBLE); // 出金状态框
			settlebank.setEnabled(false);
			banknumber.setEnabled(false);
			username.setEnabled(false);
			status_outfund.setText(status);
			settlebank.setText(info.getBank());
			banknumber.setText(info.getSum());
			username.setText(info.getUse());
			money.setText(info.getNumber());
			// Relabelling the button sends its clicks to the delete confirmation, because the
			// click handler submits only when the label reads "出金".
			infund.setText("删除");

		} else if (edit.equals("1")) {
			initTitile("出金编辑", title_layout, 31);
			info = (FundInfo) intent.getSerializableExtra("info");
			outfund_status_linear.setVisibility(View.VISIBLE); // 出金状态框
			status_outfund.setText(info.getState());
			settlebank.setText(info.getBank());
			banknumber.setText(info.getSum());
			username.setText(info.getUse());
			money.setText(info.getNumber());
			// In edit mode the main button is hidden, so changes can be made only through the edit
			// button and its popup.
			infund.setVisibility(View.GONE);

		} else {
			initTitile("出金", title_layout, 31);
			bank = intent.getStringExtra("bank");
			if (bank != null) {
				settlebank.setText(bank);
			}
			number = intent.getStringExtra("number");
			if (number != null) {
				banknumber.setText(number);
			}
			name = intent.getStringExtra("name");
			if (name != null) {
				username.setText(name);
			}
			linear.setVisibility(View.VISIBLE);
			// For a new withdrawal the main button keeps its layout label, and the edit button is
			// hidden.
			edittetxt.setVisibility(View.GONE);
		}
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		init();
	}

	private void initViewId() {
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		money = (EditText) findViewById(R.id.infund_amount);
		settlebank = (TextView) findViewById(R.id.infund_settlebank);
		username = (TextView) findViewById(R.id.infund_username);
		canmoneylinear = (LinearLayout) findViewById(R.id.infund_canmoney);
		banknumber = (TextView) findViewById(R.id.infund_banknumer);
		canamount = (TextView) findViewById(R.id.infund_canamount);
		linear = (LinearLayout) findViewById(R.id.linear);
		status_outfund = (TextView) findViewById(R.id.infund_status);
		outfund_status_linear = (LinearLayout) findViewById(R.id.outfund_status_linear);
		edittetxt = (Button) findViewById(R.id.edit);
		vercode = (EditText) findViewById(R.id.infund_vercode);
		paypass = (EditText) findViewById(R.id.infund_paypass);
		another = (TextView) findViewById(R.id.infund_another);
		infund = (Button) findViewById(R.id.rujin);
		capital = (TextView) findViewById(R.id.infund_capital);
		imgcode = (ImageView) findViewById(R.id.infund_imgcode);
		opear = (LinearLayout) findViewById(R.id.opear);

		infund.setOnClickListener(listener);
		edittetxt.setOnClickListener(listener);
		another.setOnClickListener(listener);
		money.addTextChangedListener(watcher);

	}

	@Override
	protected void initdata() {
		another.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		UIHelper.showLoadingDialog(mContext);
		// A verification image is fetched as soon as the screen starts, because every submit needs
		// the code it shows.
		mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");

	}

	@Override
	public void handleUiData(Object edtion, Object object) {
		UIHelper.closeLoadingDialog();

		if (edtion.equals("ETRADE_SAFEPAY_VTCODE") && object != null) {
			// 交易安全码验证码
			try {
				byte[] bt = (byte[]) object;
				// bm is kept in a field so that a popup opened later can be given the current
				// image.
				bm = BitmapFactory.decodeByteArray(bt, 0, bt.length);
				imgcode.setImageBitmap(bm);
				if (dialog != null && dialog.isShowing()) {
					dialog.imgcode(bm);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (edtion.equals("FOR_ECOMMERCE_MONEY_OUTPUT")) {
			// 出金
			if ("0000".equals(object)) {
				setResult(Activity.RESULT_OK);
				finish();
			}

		}

		if (edtion.equals("FOR_ECOMMERCE_MONEY_OUTPUTDEL")) {
			// 删除出金
			if ("0000".equals(object)) {
				setResult(Activity.RESULT_OK);
				finish();
			}

		}
		if (edtion.equals("FOR_ECOMMERCE_MONEY_OUTPUTEDIT")) {
			// 编辑出金
			if ("0000".equals(object)) {
				setResult(Activity.RESULT_OK);
				finish();
			}

		}
		super.handleUiData(edtion, object);
	}

	@Override
	public void handleError(Object edtion, Object object) {
		// Any failed request other than the verification image itself fetches a fresh
		// verification image; the base error handler is then called.
		UIHelper.closeLoadingDialog();
		// Skipping the refetch when the image request itself fails keeps a failing image request
		// from retrying without end.
		if (!"ETRADE_SAFEPAY_VTCODE".equals(edtion)) {
			mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
		}
		super.handleError(edtion, object);
	}

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.rujin) {
				if (infund.getText().equals("出金")) {
					input = new Input();
					input.password = paypass.getText().toString();
					input.amount = money.getText().toString();
					input.bank_id_zx = id_2; // 结算账户唯一id
					// An empty account number stops the submit with a toast, and no request is
					// sent.
					if (banknumber.getText().toString().equals("")) {
						UIHelper.ToastMessage(mContext, "该会员未与银行绑定");
					} else {
						input.acct_no = banknumber.getText().toString();
						input.checkcode = vercode.getText().toString();
						UIHelper.showLoadingDialog(mContext);
						mApplication.sendRequest(MineOutFundActivity.this,
								"FOR_ECOMMERCE_MONEY_OUTPUT", input);
					}

				} else {
					dialog();
				}

			} else if (v.getId() == R.id.infund_another) {
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(MineOutFundActivity.this,
						"ETRADE_SAFEPAY_VTCODE");

			} else if (v.getId() == R.id.edit) {
				// Each click creates a new popup whose confirm and refresh actions call back into
				// logpaySure and logpayImg, and it is handed the image held at that moment.
				dialog = new Dialog_OutEdit(mContext);
				dialog.setLogPay(MineOutFundActivity.this);
				dialog.show();
				dialog.imgcode(bm); // 传入图片
			}

		}
	};
	Intent intent;

	// 删除确认
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除当前出金记录");
		builder.setTitle("");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(mContext);
				// The delete path is reached in mode "0", where info holds the record, and the
				// request is keyed by that record's seq.
				mApplication.sendRequest(MineOutFundActivity.this,
						"FOR_ECOMMERCE_MONEY_OUTPUTDEL",
						info.getSeq());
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

	private TextWatcher watcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every change rewrites the capital view with the amount converted by
			// MoneyUtil.toChinese.
			String str = MoneyUtil.toChinese(money.getText().toString());
			capital.setText(str);
		}

		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString();
			int posDot = temp.indexOf("."); // 返回该字符首次出现的索引值
			// With no dot, only the length is capped: a 10th character is
			// removed, so "1234567890" becomes "123456789".
			if (posDot < 0) {
				if (s.length() >= 10) {
					s.delete(9, 10);
				}
				return;
			}

			// More than two digits after the dot removes the third one; for "12.345" posDot is 2
			// and 6 - 2 - 1 = 3, so delete(5, 6) leaves "12.34".
			if (temp.length() - posDot - 1 > 2) {
				s.delete(posDot + 3, posDot + 4);
			}

		}
	};

	// 修改点击确定，发出请求
	@Override
	public void logpaySure(String paypass, String vercode) {
		// The edit request combines the password and code typed in the popup with the amount,
		// account name and account number on screen, plus the record's seq.
		input = new Input();
		input.password = paypass;
		input.checkcode = vercode;
		input.amount = money.getText().toString();
		input.bank_no_c = username.getText().toString(); // 户名
		if (banknumber.getText().toString().equals("")) {
			UIHelper.ToastMessage(mContext, "银行账号不能为空");
		} else {
			input.acct_no = banknumber.getText().toString();
			input.seq = info.getSeq();
			input.bank_id_zx = id_2; // 结算银行唯一id
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(MineOutFundActivity.this,
					"FOR_ECOMMERCE_MONEY_OUTPUTEDIT", input);
		}

	}

	@Override
	public void logpayImg() {
		// No loading dialog is shown here, and when the image arrives handleUiData forwards it to
		// the popup if the popup is still showing.
		mApplication.sendRequest(MineOutFundActivity.this,
				"ETRADE_SAFEPAY_VTCODE");

	}
}
