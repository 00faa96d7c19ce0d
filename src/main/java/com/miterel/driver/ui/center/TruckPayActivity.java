/*
 * Payment screen for either a contract or an order, chosen by the whatpay extra. "0" loads
 * contract details under SHOW_CONTRACT_PAY_DATA; any other value loads order details under
 * SHOWPAYINFO. Both replies fill the same TextViews from a DetailsInfo kept in info. A
 * verification image is requested on start and each time it is tapped. The pay button checks the
 * password, asks for confirmation and sends TYCONTRACTPAY_DEAL or PAY_OR_COMFIRM; a "success"
 * reply to either sets RESULT_OK and closes the screen so the caller can reload.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付界面
 */
public class TruckPayActivity extends BaseActivity {
    private Context mContext;
    private BaseApplication mApplication;
    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.truckpay_carry)
    private TextView carry;//承运人
    @ViewInject(R.id.truckpay_code)
    private TextView code;//运单号
    @ViewInject(R.id.truckpay_goodsname)
    private TextView goodsname;//货品名称
    @ViewInject(R.id.truckpay_receiverplace)
    private TextView receiverolace;//收货地
    @ViewInject(R.id.truckpay_sendplace)
    private TextView sendplace;
    @ViewInject(R.id.truckpay_transportprice)
    private TextView transprice;
    @ViewInject(R.id.truckpay_unitprice)
    private TextView unitprice;
    @ViewInject(R.id.truckpay_weight)
    private TextView weight;
    @ViewInject(R.id.orderpay_freeze)
    private TextView freeze;
    @ViewInject(R.id.orderpay_advance)
    private TextView advance;
    @ViewInject(R.id.orderpay_fund)
    private TextView fund;
    @ViewInject(R.id.orderpay_password)
    private EditText password;
    @ViewInject(R.id.orderpay_testingcode)
    private EditText testing;
    @ViewInject(R.id.truckpay_imgcode)
    private ImageView imgcode;
    @ViewInject(R.id.truckpay_no)
    private TextView no;

    @ViewInject(R.id.truckpay_plan)
    private TextView plan;
    @ViewInject(R.id.pay_tv1)
    private TextView tv1;
    @ViewInject(R.id.freeze_ontime)
    private TextView ontime;
    @ViewInject(R.id.truckpay_pay)
    private TextView pay;
    @ViewInject(R.id.message_truking)
    private TextView message_truking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truckpay);
        ViewUtils.inject(this);
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        initTitile("支付", titleLayout, 3);
        init();
    }

    /**
     * Contract id or order id from the extras; whatpay decides which of the two it is.
     */
    private String id;
    private String whatpay;
    private HashMap<String, Object> hashMap;
    private String tstc_ind;
    private String n12;
    private String status;

    @Override
    protected void initdata() {
        //验证码
        UIHelper.showLoadingDialog(mContext);
        // The image request goes out before the extras are read; its reply is decoded into imgcode
        // in handleUiData.
        mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
        Intent i = getIntent();
        //拿到订单（合同）id
        id = i.getStringExtra("id");
        //0为合同，其他为订单
        whatpay = i.getStringExtra("whatpay");
        tstc_ind = i.getStringExtra("tstc_ind");
        status = i.getStringExtra("status");
        n12 = i.getStringExtra("n12");
        // whatpay must be present, since a missing extra makes this call throw; for "0" the labels
        // switch to contract wording before the contract data is requested.
        if (whatpay.equals("0")) {
            no.setText("合同编号:");
            plan.setText("承运量:");
            message_truking.setText("合同信息:");
            mApplication.sendRequest(this, "SHOW_CONTRACT_PAY_DATA", id);
        } else {
            // Orders are looked up by dvr_id together with tstc_ind.
            Map<String, Object> map = new HashMap<>();
            map.put("dvr_id", id);
            map.put("tstc_ind", tstc_ind);
            mApplication.sendRequest(this, "SHOWPAYINFO", map);
        }

    }

    @OnClick({R.id.truckpay_pay, R.id.truckpay_imgcode})
    public void click(View view) {
        switch (view.getId()) {

            case R.id.truckpay_imgcode:
                mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
                break;
            case R.id.truckpay_pay:
                // An empty trimmed password, or one shorter than 6 characters, stops here with a
                // toast before any dialog.
                if (password.getText().toString().trim().equals("") || password.getText().toString().trim().equals(null)) {
                    UIHelper.ToastMessage(mContext, "请输入密码");
                } else if (password.getText().toString().trim().length() < 6) {
                    UIHelper.ToastMessage(mContext, "请输入正确的密码");
                } else {
                    // Orders also need info, because the pay request reads the freight number from
                    // it; contracts send id and skip that wait.
                    if (whatpay.equals("0")) {
                        dialog("确认支付");
                    } else if (info == null) {
                        UIHelper.ToastMessage(mContext, "支付信息加载中，请稍后");
                    } else {
                        dialog("确认支付");
                    }

                }
                break;
        }

    }

    protected void dialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle("");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showLoadingDialog(mContext);
                if (whatpay.equals("0")) {
                    //支付合同
                    hashMap = new HashMap<String, Object>();
                    // Contract payment sends the password as typed, without trimming, and the code
                    // typed for the verification image as checkDigit.
                    hashMap.put("tid", BaseApplicationOne.tid);
                    hashMap.put("contractId", id);
                    hashMap.put("password", password.getText().toString());
                    hashMap.put("checkDigit", testing.getText().toString());
                    mApplication.sendRequest(TruckPayActivity.this, "TYCONTRACTPAY_DEAL", hashMap);
                } else {
                    hashMap = new HashMap<String, Object>();
                    // Order payment uses info.getFreightNumber() as dvr_id in place of the id
                    // extra, and passes the status and n12 extras through unchanged.
                    hashMap.put("oper_type", "balance_suffpay");
                    hashMap.put("dvr_id", info.getFreightNumber());
                    hashMap.put("password", password.getText().toString().trim());
                    hashMap.put("tid", BaseApplicationOne.tid);
                    hashMap.put("status", status);
                    hashMap.put("checkDigit", testing.getText().toString());
                    hashMap.put("n12", n12);
                    UIHelper.showLoadingDialog(TruckPayActivity.this.mContext);
                    mApplication.sendRequest(TruckPayActivity.this, "PAY_OR_COMFIRM", hashMap);
                }
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    /**
     * Set by either detail reply and null until then; the pay click checks it for orders.
     */
    private DetailsInfo info;

    @Override
    public void handleUiData(Object tag, Object result) {
        // Every reply closes the loading dialog first, whatever tag it carries.
        UIHelper.closeLoadingDialog();
        // Only the exact string "success" counts; any other result leaves the screen open with no
        // message.
        if (tag.equals("PAY_OR_COMFIRM") && result.equals("success")) {
            UIHelper.ToastMessage(mContext, "支付成功");
            setResult(RESULT_OK);
            finish();
        }
        if (tag.equals("TYCONTRACTPAY_DEAL") && result.equals("success")) {
            UIHelper.ToastMessage(mContext, "支付成功");
            setResult(RESULT_OK);
            finish();
        }
        if (tag.equals("SHOW_CONTRACT_PAY_DATA")) {
            info = (DetailsInfo) result;
            carry.setText(info.getLogisName());
            code.setText(info.getOrderNumber());
            goodsname.setText(info.getGoodsName());
            receiverolace.setText(info.getReceiverPlace());
            sendplace.setText(info.getDispatchPlace());
            transprice.setText(info.getFreightage());
            // Contract amounts are shown as received; the order branch below divides them by 100.
            unitprice.setText(info.getNum2() + "元/" + info.getWeightLeft());
            weight.setText(info.getWeight() + info.getWeightLeft());
            freeze.setText(info.getDptpdg() + "元");
            advance.setText(info.getNum3() + "元");
            fund.setText(info.getAvlFund() + "元");

        }
        if (tag.equals("SHOWPAYINFO")) {
            info = (DetailsInfo) result;
            // For orders, a pay type other than "2" relabels the quantity row and shows the
            // waiting weight in place of the weight.
            if (!info.getPayType().equals("2")) {
                plan.setText("计划量:");
                weight.setText(info.getWaitWeight() + info.getWeightLeft());
            } else {
                weight.setText(info.getWeight() + info.getWeightLeft());
            }
            carry.setText(info.getLogisName());
            code.setText(info.getOrderNumber());
            goodsname.setText(info.getGoodsName());
            receiverolace.setText(info.getReceiverPlace());
            sendplace.setText(info.getDispatchPlace());
            // A field that is not a number stops the remaining updates in this block and leaves
            // those views unchanged; fund is still set afterwards.
            try {
                // Order amounts are divided by 100 before formatting. Example: a freightage of
                // "12345" is formatted from 123.45.
                transprice.setText("" + NumberUtils.String2String2(Double.parseDouble(info.getFreightage()) / 100));
                unitprice.setText(NumberUtils.String2String2((Double.parseDouble(info.getNum2()) / 100)) + "元/" + info.getWeightLeft());
                // When freightage is below num3 the label changes; equal or higher keeps the
                // layout's text.
                if (Double.parseDouble(info.getFreightage()) < Double.parseDouble(info.getNum3())) {
                    ontime.setText("本次解冻:");
                }
                // Math.abs makes a negative dptpdg show without its sign.
                freeze.setText(NumberUtils.String2String2(Math.abs(Double.parseDouble(info.getDptpdg()) / 100)) + "元");
                advance.setText(NumberUtils.String2String2(Double.parseDouble(info.getNum3()) / 100) + "元");
            } catch (NumberFormatException e) {
            }
            fund.setText(info.getAvlFund() + "元");
        }
        if (tag.equals("ETRADE_SAFEPAY_VTCODE")) {
            if (result != null) {
                try {
                    // The image bytes are decoded into a Bitmap; if the bytes cannot be decoded,
                    // decodeByteArray returns null and the image view is cleared.
                    byte[] data = (byte[]) result;
                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    imgcode.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handleError(Object tag, Object error) {
        // A failed image request only closes the loading dialog. Any other failed request fetches
        // a fresh verification image. That reply passes through handleUiData, which closes the
        // loading dialog.
        if ("ETRADE_SAFEPAY_VTCODE".equals(tag)) {
            UIHelper.closeLoadingDialog();
            return;
        }
        mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
    }
}
