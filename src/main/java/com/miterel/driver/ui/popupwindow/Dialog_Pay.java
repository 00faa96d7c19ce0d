/*
 * Shows a title-less dialog that asks for a payment password and a verification code, with a
 * tappable code image. Tapping the image asks the LogPay listener for a new code, which the caller
 * displays through imgcode. Confirm passes both trimmed inputs to logpaySure once neither is
 * empty.
 */
package com.miterel.driver.ui.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;

public class Dialog_Pay extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private View popView;
    private TextView canle, sure;
    private EditText password, code;
    private ImageView img;
    private LogPay logPay;

    public Dialog_Pay(Context context) {
        super(context);
        this.context = context;
        // The no-title feature has to be requested before setContentView, as the platform
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.dialog_pay, null);
        setContentView(popView);
        setCanceledOnTouchOutside(true);
        // clickListener is a field initializer, so it already exists when init attaches it to the
        // views.
        init();
    }

    /**
     * Replaces the code image. img is set during construction, so this works on any constructed
     * dialog.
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

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel clears the inputs before closing, so reopening the same dialog starts
                // empty.
                case R.id.pay_canle:
                    password.setText("");
                    code.setText("");
                    dismiss();
                    break;
                case R.id.pay_sure:
                    // Without a LogPay set, confirm does nothing, not even the empty-field checks.
                    if (logPay != null) {
                        if ("".equals(password.getText().toString().trim())) {
                            UIHelper.ToastMessage(context, "支付密码不能为空");
                            return;
                        }
                        if ("".equals(code.getText().toString().trim())) {
                            UIHelper.ToastMessage(context, "验证码不能为空");
                            return;
                        }
                        logPay.logpaySure(password.getText().toString().trim(), code.getText()
                                .toString().trim());
                        // Both fields are cleared after reporting, but the dialog stays open.
                        password.setText("");
                        code.setText("");
                    }
                    break;
                case R.id.orderpay_codeimg:
                    if (logPay != null) {
                        logPay.logpayImg();
                    }
                    break;

                default:
                    break;
            }

        }
    };

    public void setLogPay(LogPay logPay) {
        this.logPay = logPay;
    }

    public interface LogPay {
        public void logpayImg();

        public void logpaySure(String password, String code);
    }
}
