/*
 * Collects a deposit amount, payment password and image captcha for a bank deposit and submits
 * them. The bank id, bank name, account number and holder name arrive as intent extras; initdata
 * shows them and requests a captcha image, which handleUiData decodes from bytes into imgcode. A
 * TextWatcher limits the amount field and echoes it in Chinese capital form in capital. A submit
 * sends an Input under FOR_ECOMMERCE_MONEY_INPUT; a "0000" reply closes the screen, and any other
 * failed request fetches a fresh captcha.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.Input;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.MoneyUtil;
import com.miterel.driver.mylib.util.UIHelper;

/**
 * 银行入金（充值）
 */
public class MineInFundActivity extends BaseActivity {
	private Context mContext;
	private RelativeLayout title_layout;
	private Button infund;
	private EditText money, vercode, paypass;
	private TextView settlebank, username, banknumber, another, capital;
	/**
	 * Filled from intent extras in initdata; bankid is later sent as input.bank_id_zx.
	 */
	private String bankid, bank, number, name;
	private Input input;
	private ImageView imgcode;
	private BaseApplicationOne mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_infund);
		ViewUtils.inject(this);
		initViewId();
		initTitile("入金", title_layout, 31);
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		init();
	}

	private void initViewId() {
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		money = (EditText) findViewById(R.id.infund_amount);
		settlebank = (TextView) findViewById(R.id.infund_settlebank);
		username = (TextView) findViewById(R.id.infund_username);
		banknumber = (TextView) findViewById(R.id.infund_banknumer);
		vercode = (EditText) findViewById(R.id.infund_vercode);
		paypass = (EditText) findViewById(R.id.infund_paypass);
		another = (TextView) findViewById(R.id.infund_another);
		infund = (Button) findViewById(R.id.rujin);
		capital = (TextView) findViewById(R.id.infund_capital);
		imgcode = (ImageView) findViewById(R.id.infund_imgcode);
		infund.setOnClickListener(listener);
		another.setOnClickListener(listener);
	}

	@Override
	protected void initdata() {
		Intent intent = getIntent();
		bankid = intent.getStringExtra("id");
		bank = intent.getStringExtra("bank");
		// Each extra is shown only if present; a missing one leaves the view's layout text in
		// place.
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
		// Underlines the link that asks for a new captcha image.
		another.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		money.addTextChangedListener(watcher);
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Converts the whole current field text on every change, not only the changed range.
			String s1 = MoneyUtil.toChinese(money.getText().toString());
			capital.setText(s1);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString();
			// 如果包含小数点的话,开始截取
			int posDot = temp.indexOf(".");
			// With no dot, input is capped at 9 characters by dropping the 10th,
			// e.g. "1234567890" becomes "123456789". Editing s here triggers this watcher again.
			if (posDot < 0) {
				if (temp.length() >= 10) {
					s.delete(9, 10);
				}

				return;
			} else {
				// Example: "12.345" has the dot at 2 and 6-2-1=3 decimals, so the character at
				// index 5 is dropped, giving "12.34".
				if ((temp.length() - posDot - 1) > 2) // 如果有小数点后面有超过2位
				{
					s.delete(posDot + 3, posDot + 4); // 删除掉
				}
			}
		}
	};

	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.rujin) {
				input = new Input();
				// The Input fields are filled before validation, so a new Input is built even when
				// a check below returns early.
				input.password = paypass.getText().toString();
				input.amount = money.getText().toString();
				input.bank_id_zx = bankid;
				// The bank binding is checked before the empty-field checks, so an unbound account
				// is reported first.
				if (banknumber.getText().toString().equals("")) {
					UIHelper.ToastMessage(mContext, "该会员未与银行绑定");
					return;
				} else {
					input.acct_no = banknumber.getText().toString(); // 如果这个校验没通过，这个参数不上传
				}
				input.checkcode = vercode.getText().toString();
				// Amount, password and captcha are checked in that order, and only the first empty
				// one is reported.
				if (money.getText().toString().equals("")) {
					UIHelper.ToastMessage(mContext, "请输入金金额");
					return;
				} else if (paypass.getText().toString().equals("")) {
					UIHelper.ToastMessage(mContext, "请输入密码");
					return;
				} else if (vercode.getText().toString().equals("")) {
					UIHelper.ToastMessage(mContext, "请输入验证码");
					return;
				} else {
					UIHelper.showLoadingDialog(mContext);
					mApplication.sendRequest(MineInFundActivity.this,
							"FOR_ECOMMERCE_MONEY_INPUT", input);
				}

			} else if (v.getId() == R.id.infund_another) {
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(MineInFundActivity.this,
						"ETRADE_SAFEPAY_VTCODE");

			}
		}
	};

	@Override
	public void handleUiData(Object action_name, Object object) {
		// The loading dialog is closed for every response before the action is handled.
		UIHelper.closeLoadingDialog();
		if (action_name.equals("ETRADE_SAFEPAY_VTCODE")) { // 验证码图片
			if (object != null) {
				// A failed cast is caught and printed. If the bytes are not a decodable image,
				// decodeByteArray returns null and the image view is cleared.
				try {
					byte[] data = (byte[]) object;
					Bitmap bm = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					imgcode.setImageBitmap(bm);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		if (action_name.equals("FOR_ECOMMERCE_MONEY_INPUT")) {
			// Only the reply "0000" counts as success; any other reply leaves the screen open with
			// what was entered.
			if ("0000".equals(object)) {
				UIHelper.ToastMessage(mContext, "操作成功");
				finish();
			}
		}
		super.handleUiData(action_name, object);
	}

	@Override
	public void handleError(Object obj, Object msg) {
		// Any failed request other than the captcha request itself loads a new captcha image.
		if (!"ETRADE_SAFEPAY_VTCODE".equals(obj)) {
			mApplication.sendRequest(MineInFundActivity.this, "ETRADE_SAFEPAY_VTCODE");
		}
	}
}
