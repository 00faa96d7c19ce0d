/*
 * Runs a batch payment for the delivery orders whose ids and n12 values arrive as intent extras.
 * initdata requests a payment summary and a verification-code image, and handleUiData routes each
 * reply by its request tag to fill the totals, the order list and the code image. On pay, the
 * password and code are checked for emptiness and a confirmation dialog sends the payment request.
 * A successful payment returns RESULT_OK to the caller and closes the screen, and tapping a list
 * item opens that order's transaction details.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.BatchPaymentAdapter;
import com.miterel.driver.ui.center.entity.BatchPaymentInfo;
import com.miterel.driver.view.NoScrollListView;

import java.util.HashMap;

/**
 * 批量支付
 */
public class BatchTruckPayActivity extends BaseActivity implements MyBaseAdapter.OnItemBtnClickListener{

    @ViewInject(R.id.title_layout)
    private RelativeLayout titleLayout;
    @ViewInject(R.id.batchpay_trucking)
    private NoScrollListView batchpay_trucking;//待支付委托单
    private String ids;//传过来的id值
    private String n12;
    private BatchPaymentAdapter paymentAdapter;
    private BatchPaymentInfo batchPaymentInfo;
    @ViewInject(R.id.bacth_password)
    private EditText bacth_password;
    @ViewInject(R.id.bacth_code)
    private EditText bacth_code;
    @ViewInject(R.id.batch_code_img)
    private ImageView batch_code_img;

    /**
     * Parameters for the summary request; each initdata call overwrites its two keys instead of
     * adding new ones.
     */
    private HashMap<String, Object> hashMap = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.truckbacthpay_layout);
        ViewUtils.inject(this);

        initTitile("批量支付", titleLayout, 3);

        // Placeholder text showing 0 until the summary arrives, when the real transfer amount
        // replaces it.
        getTextView(R.id.bacth_pay_reminder).setText(Html.fromHtml("提示<font color='#ff0000'>*</font>：本次支付成功后，平台会划转给承运方运费0元"));
        // ids and n12 must be set before initdata builds its request map, so they are read before
        // init() runs.
        ids = getIntent().getStringExtra("ids");
        n12 = getIntent().getStringExtra("n12s");
        init();
    }

    @Override
    protected void initdata() {
        UIHelper.showLoadingDialog(context);
        hashMap.put("dvrIds", ids);
        hashMap.put("n12", n12);
        baseApplication.sendRequest(this, "SHOWBATCHPAYINFO", hashMap);
        initcode();
    }

    /**
     * 获取网银验证码
     */
    private void initcode() {
        // Takes no parameters and is reused by the refresh button, so each call fetches a new
        // image and replaces the shown one.
        baseApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void handleUiData(Object jsontag, Object result) {
        // Replies are matched by the tag string passed to sendRequest, so each tag below must
        // match its request name exactly.
        if (jsontag.equals("SHOWBATCHPAYINFO")) {//展示批量支付
            batchPaymentInfo = (BatchPaymentInfo) result;
            try {
                // Amounts arrive as strings and are parsed to double before formatting. If one
                // fails to parse, the catch skips the remaining fields, but the list and reminder
                // below are still set.
                getTextView(R.id.batch_transportation_total).setText(NumberUtils.String2String2(Double.parseDouble(batchPaymentInfo.getT_freightage())) + "元");
                getTextView(R.id.batch_advance_transportation_total).setText(NumberUtils.String2String2(Double.parseDouble(batchPaymentInfo.getT_prepay())) + "元");
                getTextView(R.id.batch_already_transportation_total).setText(NumberUtils.String2String2(Double.parseDouble(batchPaymentInfo.getT_prepay())) + "元");

                // A negative freeze means funds are released, so the label changes and the
                // absolute value is shown. For example, -120.5 shows 120.5 under the unfreeze
                // label.
                if(Double.parseDouble(batchPaymentInfo.getFreeze()) < 0){
                    getTextView(R.id.batch_this_time_freeze_text).setText("本次解冻：");
                    getTextView(R.id.batch_this_time_freeze).setText(NumberUtils.String2String2(Math.abs(Double.parseDouble(batchPaymentInfo.getFreeze()))) + "元");
                }else{
                    getTextView(R.id.batch_this_time_freeze).setText(NumberUtils.String2String2(Double.parseDouble(batchPaymentInfo.getFreeze())) + "元");
                }
                //账户可用余额
                getTextView(R.id.batch_balance_of_account).setText(NumberUtils.String2String2(Double.parseDouble(batchPaymentInfo.getAvlb_fund())) + "元");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The activity registers as the item-button listener, so tapping a row in the list
            // calls itemBtnClick.
            paymentAdapter = new BatchPaymentAdapter(baseApplication, context, batchPaymentInfo.getDetailDtoModelList());
            batchpay_trucking.setAdapter(paymentAdapter);
            paymentAdapter.setItemBtnClickListener(this);
            // dvr_down is inserted as received, without the NumberUtils formatting used for the
            // other amounts.
            getTextView(R.id.bacth_pay_reminder).setText
                    (Html.fromHtml("提示<font color='#ff0000'>*</font>：本次支付成功后，平台会划转给承运方运费" + batchPaymentInfo.getDvr_down() + "元"));
        }

        if (jsontag.equals("ETRADE_SAFEPAY_VTCODE")) {//获取银行验证码
            if (result != null) {
                try {
                    // The reply is cast to image bytes. If they cannot be decoded, decodeByteArray
                    // returns null and the image view is cleared.
                    byte[] mByte = (byte[]) result;
                    Bitmap bitMap = BitmapFactory.decodeByteArray(mByte, 0, mByte.length);
                    batch_code_img.setImageBitmap(bitMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // RESULT_OK tells the calling screen to refresh its data before this one closes.
        if(jsontag.equals("BARTCH_PAYMENT_TRUCKING")){
            UIHelper.ToastMessage(context, "支付成功");
            setResult(RESULT_OK);//成功修改刷新数据
            finish();
        }

    }

    @OnClick({R.id.batchpay_back, R.id.batchpay_payment, R.id.batch_refresh_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.batchpay_back://返回
                finish();
                break;

            case R.id.batchpay_payment://批量支付
                // A separate string map is built for each attempt, so failed validation leaves
                // nothing behind in the summary map.
                final HashMap<String, String> map = new HashMap<String, String>();

                map.put("dvrIds", ids);
                map.put("n12", n12);

                // Only an exactly empty field is rejected, so whitespace passes. The password is
                // checked before the code, and each failure returns before any dialog opens.
                if (bacth_password.getText().toString().equals("")) {
                    UIHelper.ToastMessage(context, "密码不能为空");
                    return;
                }

                map.put("password", bacth_password.getText().toString());

                if (bacth_code.getText().toString().equals("")) {
                    UIHelper.ToastMessage(context, "验证码不能为空");
                    return;
                }

                map.put("checkDigit", bacth_code.getText().toString());
                // tid comes from a static field on the application class, not from this screen.
                map.put("tid", BaseApplicationOne.tid);

                // Nothing is sent yet; the payment request waits for the user to confirm.
                dialog(map);

                break;

            case R.id.batch_refresh_code://刷新验证码
                initcode();
                break;
            default:
                break;
        }
    }

    /**
     * Only the confirm button sends the request. Cancel just closes the dialog, leaving the
     * entered values in place for another attempt.
     */
    protected void dialog(final HashMap<String, String> map) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认支付");
        builder.setTitle("");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showLoadingDialog(context);
                // The loading dialog is shown before the request so the user sees progress. The
                // success reply is handled in the BARTCH_PAYMENT_TRUCKING branch of handleUiData.
                baseApplication.sendRequest(BatchTruckPayActivity.this, "BARTCH_PAYMENT_TRUCKING", map);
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

    /**
     * 查看交易详情
     */
    @Override
    public void itemBtnClick(Object params) {
        // The adapter passes the order id as a String, and a different type would fail at this
        // cast.
        String id = (String) params;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // tstc_ind is always "1" when opened from this batch screen.
        bundle.putString("tstc_ind", "1");
        UIHelper.startActivity(context,Truking_Details_Activity.class,bundle);
    }

}
