/*
 * Loads one dispatch order's transport details from the driver server, shows them, lets the driver
 * enter the received quantity, and confirms delivery. After a fetch or a submit succeeds, its
 * network callback stores the result in a field (indexTail, or rpcMessage) and posts message 0 or
 * 1 to the handler, which does the view work. Confirming delivery sends dvr_id, the typed quantity
 * and the n12 value copied from the loaded record. On success the GPS tracking service stops and
 * the screen hands over to DischargeActivity. Either request opens LoginActivity when the server
 * returns a particular error code.
 */
package com.miterel.driver.ui.transport;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyveno.common.OkHttpException;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.utils.JsonUtils;
import com.cyveno.common.utils.NumberUtils;
import com.cyveno.common.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.IndexTail;
import com.miterel.driver.service.GpsBackService;
import com.miterel.driver.ui.DriverBaseActivity;
import com.miterel.driver.ui.LoginActivity;

import org.json.JSONObject;

/**
 * 运输详情
 */
public class TransportDetailActivity extends DriverBaseActivity {

    @ViewInject(R.id.lay_title)
    private RelativeLayout lay_title;

    /**
     * Order id read from the launching intent's extras. It goes into the detail request path and
     * the finish request, and is passed on to DischargeActivity.
     */
    private String dvr_id = "";

    /**
     * Read from the extras and only forwarded to DischargeActivity; it does not affect this
     * screen.
     */
    private String status = "";

    @ViewInject(R.id.tv_shipper_name)
    private TextView tv_shipper_name;

    @ViewInject(R.id.img_rank)
    private ImageView img_rank;

    @ViewInject(R.id.tv_tuck_no)
    private TextView tv_tuck_no;

    @ViewInject(R.id.tv_task_source)
    private TextView tv_task_source;

    @ViewInject(R.id.tv_site_start)
    private TextView tv_site_start;

    @ViewInject(R.id.tv_shipper)
    private TextView tv_shipper;

    @ViewInject(R.id.tv_site_end)
    private TextView tv_site_end;

    @ViewInject(R.id.tv_consignee)
    private TextView tv_consignee;

    @ViewInject(R.id.tv_goods_type)
    private TextView tv_goods_type;

    @ViewInject(R.id.tv_breed)
    private TextView tv_breed;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.img_icon)
    private ImageView img_icon;

    @ViewInject(R.id.tv_plan_num)
    private TextView tv_plan_num;

    @ViewInject(R.id.tv_st_num)
    private TextView tv_st_num;

    @ViewInject(R.id.edt_re_num)
    private EditText edt_re_num;

    @ViewInject(R.id.tv_date_yan)
    private TextView tv_date_yan;

    @ViewInject(R.id.tv_date_st)
    private TextView tv_date_st;

    @ViewInject(R.id.tv_weight_value)
    private TextView tv_weight_value;

    /**
     * Result of the gettaskinfo request. It stays null until that request succeeds, so message 0
     * changes nothing if it arrives earlier.
     */
    private IndexTail indexTail = null;

    /**
     * Copied from the loaded record in message 0 and sent back with the finish request; it stays
     * empty if the details never loaded.
     */
    private String n12 = "";

    @ViewInject(R.id.tv_status)
    private TextView tv_status;

    /**
     * Request code used when DischargeActivity is started from message 1.
     */
    public int INDEXTAIL = 11;

    /**
     * Built in onCreate; the finish request's success callback passes it to stopService.
     */
    Intent gpsServiceIntent;

    /**
     * Created during construction on the main thread, so it uses that thread's looper. Every view
     * update from the network callbacks goes through its queue.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Fills the screen from indexTail. Both start and end addresses drop the detail
                // part when it is null, so "P C D A" becomes "P C D".
                case 0:
                    //运输单数据
                    if (indexTail!=null) {
                        // Saved so initRequestQi can send it back with the finish request.
                        n12=indexTail.n12;
                        tv_tuck_no.setText("派车单编号：" + indexTail.dvr_no);
                        tv_shipper_name.setText("托运方：" + indexTail.client_name);
                        Glide.with(mContext).load(Constants.FILE_URL
                                + indexTail.client_credit).into(img_rank);
                        tv_status.setText(indexTail.status_value);
                        tv_task_source.setText("任务来源：" + indexTail.logis_name);
                        if (indexTail.addr_st!=null) {
                            tv_site_start.setText(indexTail.province_st_n + " " + indexTail.city_st_name
                                    + " " + indexTail.county_st_n + " " + indexTail.addr_st);
                        }else{
                            tv_site_start.setText(indexTail.province_st_n + " " + indexTail.city_st_name
                                    + " " + indexTail.county_st_n);
                        }
                        tv_shipper.setText("发货人：" + indexTail.consigner + " " + indexTail.phonecon);
                        if (indexTail.addr_re!=null) {
                            tv_site_end.setText(indexTail.province_re_n + " " + indexTail.city_re_name
                                    + " " + indexTail.county_re_n + " " + indexTail.addr_re);
                        }else{
                            tv_site_end.setText(indexTail.province_re_n + " " + indexTail.city_re_name
                                    + " " + indexTail.county_re_n);
                        }
                        tv_consignee.setText("收货人：" + indexTail.recipients + " " + indexTail.phonere);
                        tv_goods_type.setText(indexTail.goods_type);
                        tv_breed.setText(indexTail.n1_value);
                        tv_name.setText(indexTail.goods_name);
                        // Prefills the editable received quantity with num4 formatted by
                        // NumberUtils. A null or empty num4 leaves the field as typed; a
                        // non-numeric one makes Double.parseDouble throw NumberFormatException.
                        if (indexTail.num4 != null && !"".equals(indexTail.num4))
                            edt_re_num.setText(NumberUtils.String2String3(Double
                                    .parseDouble(indexTail.num4)));
                        if (indexTail.givedate != null) {
                            // Only the text before the first space is shown, so "A B" displays
                            // "A".
                            String[] index_go = indexTail.givedate.split(" ");
                            tv_date_yan.setText(index_go[0]);
                        }
                        tv_date_st.setText(indexTail.lade_real);
                        Glide.with(mContext)
                                .load(Constants.FILE_URL + indexTail.s1)
                                .placeholder(R.drawable.img_goods)
                                .error(R.drawable.img_goods).into(img_icon);

                        // With a unit, the planned and received amounts get it appended and
                        // tv_weight_value shows it. Without one, the bare numbers are shown and
                        // tv_weight_value keeps its layout text.
                        if (indexTail.weight_unit_value != null) {
                            if (indexTail.weight != null
                                    && !"".equals(indexTail.weight))
                                tv_plan_num.setText(NumberUtils.String2String3(Double
                                        .parseDouble(indexTail.weight)) + indexTail.weight_unit_value);
                            if (indexTail.num4 != null && !"".equals(indexTail.num4))
                                tv_st_num.setText(NumberUtils.String2String3(Double
                                        .parseDouble(indexTail.num4)) + indexTail.weight_unit_value);
                            tv_weight_value.setText(indexTail.weight_unit_value);
                        }else{
                            if (indexTail.weight != null
                                    && !"".equals(indexTail.weight))
                                tv_plan_num.setText(NumberUtils.String2String3(Double
                                        .parseDouble(indexTail.weight)));
                            if (indexTail.num4 != null && !"".equals(indexTail.num4))
                                tv_st_num.setText(NumberUtils.String2String3(Double
                                        .parseDouble(indexTail.num4)));
                        }
                    }

                    break;
                // Runs after the finish request succeeds: shows the server message, opens
                // DischargeActivity with IsFist true, reports RESULT_OK to this screen's caller
                // and closes this screen.
                case 1:
                    UIHelper.ToastMessage(mContext, rpcMessage);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("dvr_id", dvr_id);
                    mBundle.putString("status", status);
                    mBundle.putBoolean("IsFist",true);
                    startActivityForResult(new Intent(mContext,DischargeActivity.class).putExtras(mBundle),INDEXTAIL);
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };



    /**
     * Filled from the finish response's rpc_msg field just before message 1 is sent; message 1
     * toasts it.
     */
    private String rpcMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject binds the @ViewInject fields and the
        // @OnClick method. initView uses edt_re_num, so it has to run after inject.
        setContentView(R.layout.activity_transport_detail);
        ViewUtils.inject(this);
        initTitileNew("运输详情", 2);
        initView();
        init();

        // Kept in a field because the finish success callback needs the same intent to stop the
        // service.
        gpsServiceIntent = new Intent(this, GpsBackService.class);
    }

    private void initView() {
        // getExtras returns null when the activity was started without extras, and this call would
        // then throw NullPointerException, so callers must supply dvr_id and status.
        dvr_id = getIntent().getExtras().getString("dvr_id");
        status = getIntent().getExtras().getString("status");
        // Trims each edit back to at most 9 integer digits and at most 3 decimal places. Each
        // delete fires the watcher again until the text fits.
        edt_re_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                // 限制整数部分长度与小数位数（最多三位）
                int posDot = temp.indexOf(".");
                // posDot is -1 when there is no dot. That case is treated as a whole number, so
                // only the total length is capped at 9 and no decimal limit applies. When the text
                // is longer than 9, the last character is removed, so "1234567890" becomes
                // "123456789". The delete fires this
                // watcher again, which then sees 9 characters and stops.
                if (posDot < 0) {
                    if (temp.length() > 9) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                    return;
                }
                // An integer part longer than 9 digits loses the digit just before the dot. For
                // example, "1234567890.5" (posDot 10) loses index 9 and becomes "123456789.5".
                if (posDot > 9) {
                    s.delete(posDot - 1, posDot);
                    return;
                }
                // More than three decimals: the character at posDot+4 (the fourth decimal) is
                // removed. For example "12.3456" has posDot 2 and 4 decimals, so index 6 goes and
                // it becomes "12.345".
                if (temp.length() - posDot - 1 > 3) {
                    s.delete(posDot + 4, posDot + 5);
                }
            }

        });
    }

    @Override
    protected void requestData() {
        // The loading dialog is closed in both callbacks, so a request that never calls back
        // leaves it showing.
        UIHelper.showLoadingDialog(mContext);
        RequestParams params = new RequestParams();
        // A POST with empty params; the order id is in the path and the session id in the query.
        // It reads BaseApplication.driverLoginReceive directly, so it needs a logged-in session.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(
                Constants.DRIVER_URL
                        + "gettaskinfo/" + dvr_id
                        + "?sessionid=" + BaseApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        // The handle was given IndexTail.class, so the success object is cast to
                        // that type. Display is left to message 0.
                        indexTail = (IndexTail) responseObj;
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException okHttpException = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, okHttpException.getEmsg());
                        // For this error code the driver is sent to LoginActivity with request
                        // code 1001, and the application's FIST_LOGINING flag is reset. Other
                        // errors only show their message.
                        if ("MLL-0000000003".equals(okHttpException.getEcode())) {
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                            application.FIST_LOGINING = false;
                        }
                    }
                }, IndexTail.class));

    }

    /**
     * Bound to tv_finish by ViewUtils.inject. Only the positive button of the confirmation dialog
     * submits; the negative one just dismisses it.
     */
    @OnClick(value = R.id.tv_finish)
    public void Onclick(View v) {
        if (v.getId() == R.id.tv_finish) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示")
                    .setMessage("是否运达完成？")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    // The loading dialog is shown here rather than in
                                    // initRequestQi; that method's callbacks close it.
                                    UIHelper.showLoadingDialog(mContext);
                                    initRequestQi();
                                    dialog.dismiss();
                                }

                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
            builder.create();
            builder.show();
        }

    }

    /**
     * 请求是否运达
     */
    protected void initRequestQi() {
        RequestParams params = new RequestParams();
        params.put("dvr_id", dvr_id);
        // The trimmed text is sent as typed, even if it is empty. The watcher only limits its
        // length and decimals.
        params.put("weight_real", edt_re_num.getText().toString().trim());
        // If the details never loaded, this is still the initial empty string.
        params.put("n12", n12);
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(
                Constants.DRIVER_URL
                        + "finish"
                        + "?sessionid=" + BaseApplication.driverLoginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // If parsing or reading rpc_msg throws, the exception is only printed.
                            // Message 1 is then never sent, the screen stays open and the GPS
                            // service keeps running.
                            JSONObject jsonObject = JsonUtils.getJsonObject(responseObj.toString());
                            rpcMessage = JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg");
                            handler.sendEmptyMessage(1);
                            // Stops background location reporting once the order is finished,
                            // after message 1 is queued.
                            stopService(gpsServiceIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        UIHelper.closeLoadingDialog();
                        OkHttpException okHttpException = (OkHttpException) reasonObj;
                        UIHelper.ToastMessage(mContext, okHttpException.getEmsg());
                        // Same session handling as the detail request: a toast, then LoginActivity
                        // for this specific code.
                        if ("MLL-0000000003".equals(okHttpException.getEcode())) {
                            startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                            application.FIST_LOGINING = false;
                        }
                    }
                }));
    }



}
