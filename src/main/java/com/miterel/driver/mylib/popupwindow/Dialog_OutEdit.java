/*
 * Shows a dialog without a title where the user enters a payment password and a verification code
 * read from an image, and passes both to a LogPay callback. The constructor inflates the layout
 * before init looks up the views in it. Tapping the image asks the callback for a new code image,
 * and imgcode shows a given bitmap in that image.
 */
package com.miterel.driver.mylib.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.libmycenter_pro.R;

/**
 * 这个是输入支付密码的弹窗
 */
public class Dialog_OutEdit extends Dialog {

	private TextView sure, canle;
	private EditText password;
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel only dismisses; confirm dismisses and passes the trimmed password and code
			// only when a LogPay is set, and otherwise does nothing.
			if (v.getId() == R.id.pay_canle) {
				dismiss();
			} else if (v.getId() == R.id.pay_sure) {
				if (logPay != null) {
					dismiss();
					logPay.logpaySure(password.getText().toString().trim(),
							code.getText().toString().trim());
				}
			} else if (v.getId() == R.id.orderpay_codeimg) {
				if (logPay != null) {
					logPay.logpayImg();
				}
			}

		}
	};
	private LogPay logPay;
	private LayoutInflater inflater;
	private View popView;
	private EditText code;
	private ImageView img;

	public Dialog_OutEdit(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.dialog_outedit, null);
		setContentView(popView);
		setCanceledOnTouchOutside(true);
		init();
	}

	/**
	 * Usable only after construction, because img is looked up during init.
	 */
	public void imgcode(Bitmap bitmap) {
		img.setImageBitmap(bitmap);

	}

	private void init() {
		canle = (TextView) popView.findViewById(R.id.pay_canle);
		sure = (TextView) popView.findViewById(R.id.pay_sure);
		password = (EditText) popView.findViewById(R.id.orderpay_password);
		code = (EditText) popView.findViewById(R.id.orderpay_testingcode);
		img = (ImageView) popView.findViewById(R.id.orderpay_codeimg);
		img.setOnClickListener(clickListener);
		sure.setOnClickListener(clickListener);
		canle.setOnClickListener(clickListener);
	}

	public void setLogPay(LogPay logPay) {
		this.logPay = logPay;
	}

	public interface LogPay {

		public void logpaySure(String vlaue, String testingcode);

		public void logpayImg();
	}

}
