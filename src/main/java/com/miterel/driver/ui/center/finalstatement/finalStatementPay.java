/*
 * Loads one settlement's payment figures and a verification image, then submits a payment after
 * the user enters a password and the image code and confirms a dialog. initdata reads the id and
 * tstc_ind extras and initRequest fires both fetches. handleUiData routes each response by tag,
 * filling the rows from SETTLEMENTPAYDETAIL and showing the ETRADE_SAFEPAY_VTCODE image bytes. A
 * successful SETTLEMENTPAY returns RESULT_OK and closes the screen, while a failed one fetches a
 * new verification image.
 */
package com.miterel.driver.ui.center.finalstatement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.SettlementPayInfo;
import com.miterel.driver.view.CustomCommonView;

import java.util.HashMap;

/**
 * 尾款结算单支付页面
 */
public class finalStatementPay extends BaseActivity {
    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;
    @ViewInject(R.id.pay_number)
    private CustomCommonView pay_number;
    @ViewInject(R.id.pay_name)
    private CustomCommonView pay_name;
    @ViewInject(R.id.pay_time)
    private CustomCommonView pay_time;
    @ViewInject(R.id.pay_state)
    private CustomCommonView pay_state;
    @ViewInject(R.id.pay_totalfreight)
    private CustomCommonView pay_totalfreight;
    @ViewInject(R.id.pay_alreadymoney)
    private CustomCommonView pay_alreadymoney;
    @ViewInject(R.id.pay_alreadycard)
    private CustomCommonView pay_alreadycard;
    @ViewInject(R.id.pay_waittotal)
    private CustomCommonView pay_waittotal;
    @ViewInject(R.id.pay_accountfund)
    private CustomCommonView pay_accountfund;
    @ViewInject(R.id.pay_waitmoney)
    private CustomCommonView pay_waitmoney;
    @ViewInject(R.id.pay_waitcard)
    private CustomCommonView pay_waitcard;
    @ViewInject(R.id.pay_administrative)
    private CustomCommonView pay_administrative;
    @ViewInject(R.id.pay_password)
    private EditText pay_password;
    @ViewInject(R.id.pay_testingcode)
    private EditText pay_testingcode;
    @ViewInject(R.id.pay_codeimg)
    private ImageView pay_codeimg;
    @ViewInject(R.id.statement_pay)
    private TextView statement_pay;
    /**
     * Both come from intent extras and are parsed as longs when paying.
     */
    private String id, tstc_ind;
    /**
     * Null until the detail response arrives; set in handleUiData and read by exportData and the
     * pay request.
     */
    private SettlementPayInfo settlementPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finalstatementpay_layout);
        ViewUtils.inject(this);
        initTitile("结算单支付", title_layout, 3);
        init();
    }

    @Override
    protected void initdata() {
        tstc_ind = getIntent().getStringExtra("tstc_ind");
        id = getIntent().getStringExtra("id");
        initRequest();
    }

    private void initRequest() {
        UIHelper.showLoadingDialog(context);
        // Two separate requests; handleUiData handles each tag on its own, so neither depends on
        // the other arriving first.
        baseApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
        baseApplication.sendRequest(this, "SETTLEMENTPAYDETAIL", id);
    }

    /**
     * Needs settlementPayInfo to be set; each row gets a label plus the server-formatted value,
     * with money rows suffixed by the yuan character.
     */
    private void exportData() {
        pay_number.setContent("结算单编号：", settlementPayInfo.getSettlement_no());
        pay_name.setContent("会员名称：", settlementPayInfo.getCust_name());
        pay_time.setContent("生成时间：", DateUtil.timedate1(settlementPayInfo.getCreate_time()));
        pay_state.setContent("结算单状态：", settlementPayInfo.getStatus_v());
        pay_totalfreight.setContent("总运费：", settlementPayInfo.getFreightage_real_v() + "元");
        pay_alreadymoney.setContent("已付现金：", settlementPayInfo.getCash_paid_v() + "元");
        pay_alreadycard.setContent("已付油卡：", settlementPayInfo.getOil_card_money_paid_v() + "元");
        pay_waittotal.setContent("待付总额：", settlementPayInfo.getNeed_pay_v() + "元");
        pay_accountfund.setContent("账户总金额：", settlementPayInfo.getAvlb_fund() + "元");
        pay_waitmoney.setContent("待付现金：", settlementPayInfo.getCash_balance_v() + "元");
        pay_waitcard.setContent("待付油卡：", settlementPayInfo.getOil_card_balance_v() + "元");
        pay_administrative.setContent("收取管理费：", settlementPayInfo.getManagement_fee_v() + "元");
    }


    @OnClick({R.id.statement_pay, R.id.pay_codeimg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statement_pay:  //支付结算单
                // Both fields are checked after trimming, so whitespace-only input counts as
                // empty; the password is checked first, so only one toast shows at a time.
                if (TextUtils.isEmpty(pay_password.getText().toString().trim())) {
                    UIHelper.ToastMessage(context, "请输入密码");
                } else if (TextUtils.isEmpty(pay_testingcode.getText().toString().trim())) {
                    UIHelper.ToastMessage(context, "请输入验证码");
                } else {
                    initPayRequest();
                }
                break;
            case R.id.pay_codeimg:  //重新获取验证码
                // Tapping the image asks for a new one; the reply replaces the bitmap in
                // handleUiData.
                baseApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
                break;
        }
    }

    private void initPayRequest() {
        // The payment is sent only from this dialog's confirm button; cancel just closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认支付结算单");
        builder.setTitle("");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showLoadingDialog(context);
                HashMap<String, Object> map = new HashMap<>();
                // tstc_ind and id must be numeric strings, or Long.parseLong throws.
                // settlementPayInfo may still be null if the detail response has not arrived.
                map.put("tstcind", Long.parseLong(tstc_ind));
                map.put("id", Long.parseLong(id));
                // status is sent only once the detail has loaded with a non-empty status;
                // otherwise the map has no status key.
                if (settlementPayInfo != null && !TextUtils.isEmpty(settlementPayInfo.getStatus())) {
                    map.put("status", Long.parseLong(settlementPayInfo.getStatus()));
                }
                // Password and code are sent as typed, without the trimming used by the emptiness
                // checks.
                map.put("password", pay_password.getText().toString());
                // tid is read from the static BaseApplicationOne field at the moment of
                // confirming.
                map.put("tid", BaseApplicationOne.tid);
                map.put("checkDigit", pay_testingcode.getText().toString());

                baseApplication.sendRequest(finalStatementPay.this, "SETTLEMENTPAY", map);
            }
        });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    @Override
    public void handleUiData(Object tag, Object data) {
        // Null data is skipped and a failed cast is caught and logged; BitmapFactory returns null
        // for undecodable bytes, which clears the image.
        if("ETRADE_SAFEPAY_VTCODE".equals(tag)&&data!=null){
            try {
                byte[] bytes=(byte[]) data;
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                pay_codeimg.setImageBitmap(bitmap);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The detail is rendered as soon as it arrives, since exportData reads every figure from
        // settlementPayInfo.
        if ("SETTLEMENTPAYDETAIL".equals(tag)) {
            settlementPayInfo = (SettlementPayInfo) data;
            exportData();
        }
        if ("SETTLEMENTPAY".equals(tag)) {
            UIHelper.ToastMessage(context, "支付成功");
            // RESULT_OK lets a caller that waits for it, as the list screen does, reload its data.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void handleError(Object tag, Object data) {
        // Only a failed payment refreshes the image so the user can retry with a new code; errors
        // for other tags do nothing here.
        if("SETTLEMENTPAY".equals(tag)){
            baseApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
        }
    }
}
