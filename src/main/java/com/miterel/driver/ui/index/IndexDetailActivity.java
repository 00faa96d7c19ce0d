/*
 * Shows one dispatch order and lets the driver confirm departure with a shipped amount and an
 * uploaded goods photo. initView reads the order id and status from the intent, picks the live or
 * history layout, and refreshes login info; requestData then loads the task into indexTail, and
 * handler message 0 copies it into the views. Tapping start checks the amount and photo, then
 * either sends the start request at once or first runs the MDP chain of NFC check, shipment status
 * and pickup, each step calling the next. A successful start restarts GpsBackService with this
 * order's ids, and handler message 1 closes the screen.
 */
package com.miterel.driver.ui.index;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.ShipmentStatusEnum;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.cyveno.common.OkHttpException;
import com.cyveno.common.entity.DriverLoginReceive;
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
import com.miterel.driver.entity.MockBean;
import com.miterel.driver.entity.MockLocation;
import com.miterel.driver.service.GpsBackService;
import com.miterel.driver.ui.DriverBaseActivity;
import com.miterel.driver.ui.LoginActivity;
import com.miterel.driver.ui.MyLocationListener;

import org.json.JSONObject;

/**
 * 发车界面
 */
public class IndexDetailActivity extends DriverBaseActivity {

    @ViewInject(R.id.tv_shipper_name)
    private TextView tv_shipper_name;

    @ViewInject(R.id.tv_status)
    private TextView tv_status;

    @ViewInject(R.id.img_rank)
    private ImageView img_rank;

    @ViewInject(R.id.tv_task_source)

    private TextView tv_task_source;

    @ViewInject(R.id.tv_shipper)
    private TextView tv_shipper;

    @ViewInject(R.id.tv_tuck_no)
    private TextView tv_tuck_no;

    @ViewInject(R.id.tv_consignee)
    private TextView tv_consignee;

    @ViewInject(R.id.tv_site_start)
    private TextView tv_site_start;

    @ViewInject(R.id.tv_site_end)
    private TextView tv_site_end;

    /**
     * Shows the goods photo returned by UplodGoodsActivity in onActivityResult, not the task's own
     * image, which goes to img_icon.
     */
    @ViewInject(R.id.img_goods)
    private ImageView img_goods;

    @ViewInject(R.id.tv_breed)
    private TextView tv_breed;

    @ViewInject(R.id.tv_date)
    private TextView tv_date;

    @ViewInject(R.id.tv_plan_num)
    private TextView tv_plan_num;

    /**
     * Departure amount: prefilled by handler message 0, trimmed while typing by the TextWatcher in
     * initView, checked in Onclick and sent as num4 by initRequestQi.
     */
    @ViewInject(R.id.edt_st_num)
    private EditText edt_st_num;

    @ViewInject(R.id.img_uplod)
    private ImageView img_uplod;

    @ViewInject(R.id.tv_breed1)
    private TextView tv_breed1;

    @ViewInject(R.id.tv_date_st)
    private TextView tv_date_st;

    @ViewInject(R.id.tv_date_re)
    private TextView tv_date_re;

    @ViewInject(R.id.tv_re_num)
    private TextView tv_re_num;

    @ViewInject(R.id.tv_st_num)
    private TextView tv_st_num;

    @ViewInject(R.id.tv_goods_type)
    private TextView tv_goods_type;

    @ViewInject(R.id.tv_goods_type1)
    private TextView tv_goods_type1;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_name1)
    private TextView tv_name1;

    @ViewInject(R.id.img_icon)
    private ImageView img_icon;

    @ViewInject(R.id.tv_weight_value)
    private TextView tv_weight_value;//重量单位

    @ViewInject(R.id.tv_date_yan)
    private TextView tv_date_yan;//验货时间

    /**
     * lay_task_old holds the read-only history fields and lay_task_now holds the editable
     * departure form; initView shows exactly one of them based on the status extra.
     */
    @ViewInject(R.id.lay_task_old)
    private LinearLayout lay_task_old;

    @ViewInject(R.id.lay_task_now)
    private LinearLayout lay_task_now;

    @ViewInject(R.id.lay_title)
    private RelativeLayout lay_title;

    @ViewInject(R.id.tv_plan_num1)
    private TextView tv_plan_num1;

    /**
     * These four are copied from indexTail in handler message 0; only isNeedInvoice is read later,
     * in the departure dialog.
     */
    private String enterpriseCode;
    private String enterpriseIdentity;
    private String enterpriseKey;
    private String isNeedInvoice;
    /**
     * Built once in onCreate and reused, so the stopService and startService calls in
     * initRequestQi refer to the same service component.
     */
    Intent gpsServiceIntent;
    private MockBean mockBean;

    /**
     * Order id from the launching intent; it is part of the gettaskinfo URL and is sent as dvr_id
     * in the start request.
     */
    private String dvr_id = "";
    /**
     * Status extra from the intent; only the value "3" is checked, to choose the layout and status
     * colour before the task has loaded.
     */
    private String status = "";

    private IndexTail indexTail = null;

    /**
     * Copied from indexTail.n12 and sent back unchanged in the start request.
     */
    private String n12 = "";
    /**
     * Set from indexTail.dvr_no and used as the shipment code in every MDP call.
     */
    private String shipmentCode = "";
    /**
     * Taken from the refreshed login's str7 just before initNfc runs.
     */
    private String nfcId = "";
    boolean isCheck = false;//是否点击了，没有点击过：false，点击过：true
    private boolean islogin;

    /**
     * Latest login_info response; it also replaces application.driverLoginReceive, so later
     * requests read its sessionid, custNum4 and str7.
     */
    private DriverLoginReceive loginReceive = null;

    //存储user和password
    private String name = "";
    /**
     * Filled by initLogin from the "login" shared preferences, together with name.
     */
    private String password = "";

    /**
     * Created while the activity is constructed, so it runs on the main thread. Network callbacks
     * pass results to it by message number instead of touching views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // indexTail is assigned in requestData before message 0 is sent; the null
                    // check means a message without loaded data changes nothing.
                    if (null != indexTail) {
                        n12 = indexTail.n12;
                        shipmentCode = indexTail.dvr_no;
                        enterpriseCode = indexTail.enterpriseCode;
                        enterpriseIdentity = indexTail.enterpriseIdentity;
                        enterpriseKey = indexTail.enterpriseKey;
                        isNeedInvoice = indexTail.isNeedInvoice;

                        tv_tuck_no.setText("派车单编号：" + indexTail.dvr_no);
                        tv_shipper_name.setText("托运方：" + indexTail.client_name);
                        Glide.with(mContext)
                                .load(Constants.FILE_URL + indexTail.client_credit)
                                .into(img_rank);
                        tv_status.setText(indexTail.status_value);//运单状态
                        tv_task_source.setText("任务来源：" + indexTail.logis_name);

                        // The street address is appended only when it is non-null. For example,
                        // province, city and county with a null addr_st give just those three
                        // names, separated by spaces.
                        if (indexTail.addr_st != null) {
                            tv_site_start.setText(indexTail.province_st_n + " " + indexTail.city_st_name + " " + indexTail.county_st_n + " " + indexTail.addr_st);
                        } else {
                            tv_site_start.setText(indexTail.province_st_n + " " + indexTail.city_st_name + " " + indexTail.county_st_n);
                        }
                        tv_shipper.setText("发货人：" + indexTail.consigner + " " + indexTail.phonecon);
                        if (indexTail.addr_re != null) {
                            tv_site_end.setText(indexTail.province_re_n + " " + indexTail.city_re_name + " " + indexTail.county_re_n + " " + indexTail.addr_re);
                        } else {
                            tv_site_end.setText(indexTail.province_re_n + " " + indexTail.city_re_name + " " + indexTail.county_re_n);
                        }
                        tv_consignee.setText("收货人：" + indexTail.recipients + " " + indexTail.phonere);

                        // Uses the loaded task's status, not the intent extra: "3" fills the
                        // editable form, and any other value fills the history fields.
                        if ("3".equals(indexTail.status)) {//待发车
                            tv_goods_type.setText(indexTail.goods_type);
                            tv_breed.setText(indexTail.n1_value);
                            tv_name.setText(indexTail.goods_name);

                            // Prefill rule: a num4 that parses to zero falls back to the planned
                            // weight, a non-zero num4 is shown itself, and a null or empty num4
                            // leaves the field untouched. For example, num4 "0" with weight "12"
                            // shows the formatted 12, and num4 "8" shows the formatted 8.
                            if (indexTail.num4 != null && !"".equals(indexTail.num4) && Double.parseDouble(indexTail.num4) == 0) {
                                if (indexTail.weight != null && !"".equals(indexTail.weight)) {
                                    edt_st_num.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.weight)));
                                }
                            } else if (indexTail.num4 != null && !"".equals(indexTail.num4)) {
                                edt_st_num.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.num4)));
                            }

                            if (indexTail.givedate != null) {
                                // Only the text before the first space is shown, so a date
                                // followed by a time loses the time; a value with no space is
                                // shown whole.
                                String[] sp3 = indexTail.givedate.split(" ");
                                tv_date.setText("验货截止日 " + sp3[0]);
                            }

                            // With a known unit, the planned amount gets the unit as a suffix and
                            // the unit label beside the input is set; without one, the bare number
                            // is shown.
                            if (indexTail.weight_unit_value != null) {
                                if (indexTail.weight != null && !"".equals(indexTail.weight)) {
                                    tv_plan_num.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.weight)) + indexTail.weight_unit_value);//后添单位
                                }
                                tv_weight_value.setText(indexTail.weight_unit_value);//重量单位
                            } else {
                                if (indexTail.weight != null && !"".equals(indexTail.weight)) {
                                    tv_plan_num.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.weight)));
                                }
                            }
                        } else {
                            tv_goods_type1.setText(indexTail.goods_type);
                            tv_breed1.setText(indexTail.n1_value);
                            tv_name1.setText(indexTail.goods_name);
                            if (indexTail.givedate != null) {
                                String[] sp4 = indexTail.givedate.split(" ");
                                tv_date_yan.setText(sp4[0]);
                            }
                            tv_date_st.setText(indexTail.lade_real);
                            tv_date_re.setText(indexTail.give_real);

                            // Planned, shipped (num4) and received (weight_real) amounts are each
                            // shown only when present, with the unit appended when one is known.
                            if (indexTail.weight_unit_value != null) {//重量单位
                                if (indexTail.weight != null && !"".equals(indexTail.weight)) {
                                    tv_plan_num1.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.weight)) + indexTail.weight_unit_value);
                                }
                                if (indexTail.num4 != null && !"".equals(indexTail.num4)) {
                                    tv_st_num.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.num4)) + indexTail.weight_unit_value);//发货量
                                }
                                if (indexTail.weight_real != null && !"".equals(indexTail.weight_real)) {
                                    tv_re_num.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.weight_real)) + indexTail.weight_unit_value);//收货量
                                }
                            } else {
                                if (indexTail.weight != null && !"".equals(indexTail.weight)) {
                                    tv_plan_num1.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.weight)));
                                }
                                if (indexTail.num4 != null && !"".equals(indexTail.num4)) {
                                    tv_st_num.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.num4)));
                                }
                                if (indexTail.weight_real != null && !"".equals(indexTail.weight_real)) {
                                    tv_re_num.setText(NumberUtils.String2String3(Double.parseDouble(indexTail.weight_real)));
                                }
                            }
                        }

                        // The placeholder drawable shows while loading and the same drawable is
                        // used on error, so img_icon never stays blank.
                        Glide.with(mContext)
                                .load(Constants.FILE_URL + indexTail.s1)
                                .placeholder(R.drawable.img_goods)
                                .error(R.drawable.img_goods)
                                .into(img_icon);
                        hsregesit();
                    }
                    break;
                case 1:
                    // msgqi holds the start response's rpc_msg, set in initRequestQi before this
                    // message is sent.
                    UIHelper.ToastMessage(mContext, msgqi);
                    // RESULT_OK tells the activity that opened this screen that the start request
                    // succeeded.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };
    /**
     * Set from UplodGoodsActivity's result; code_top must be non-empty before departure and is
     * sent as load_attach_detail_id_s.
     */
    private String urls_top = "";
    private String code_top = "";
    /**
     * Request and result codes for the upload screen; onActivityResult only accepts this exact
     * pair.
     */
    private int REQUESTTOP = 232;
    private int RESUTTOP = 343;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_detail);
        ViewUtils.inject(this);
        initTitileNew("任务详情", 2);
        // initView starts the login refresh asynchronously, so the views may show nothing until
        // the task arrives.
        initView();
        gpsServiceIntent = new Intent(this, GpsBackService.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras with
        // dvr_id and status.
        dvr_id = getIntent().getExtras().getString("dvr_id");
        status = getIntent().getExtras().getString("status");
        initLogin();

        // This must agree with the handler's branch, which checks indexTail.status for the same
        // "3" to decide which views to fill.
        if ("3".equals(status)) {
            lay_task_now.setVisibility(View.VISIBLE);
            lay_task_old.setVisibility(View.GONE);
            tv_status.setTextColor(getResources().getColorStateList(R.color.red));
        } else {
            lay_task_now.setVisibility(View.GONE);
            lay_task_old.setVisibility(View.VISIBLE);
            tv_status.setTextColor(getResources().getColorStateList(R.color.theme_color));
        }

        // The first tap selects all of the text so typing replaces the prefilled amount, and a
        // second tap clears the flag. isCheck is set after setText because setText triggers
        // afterTextChanged, which resets the flag.
        edt_st_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheck) {
                    edt_st_num.setText(edt_st_num.getText().toString());
                    edt_st_num.selectAll();
                    isCheck = true;
                } else {
                    isCheck = false;
                }
            }
        });
        edt_st_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the flag, so the next tap selects all of the text again.
                isCheck = false;
                String temp = s.toString();
                // 判断小数点后只能输入三位
                int posDot = temp.indexOf(".");

                //没有小数点时限制整数位数
                if (posDot < 0) {
                    if (temp.length() > 9) {
                        // s.delete calls afterTextChanged again with the shorter text, so return
                        // stops this pass from working on the stale temp. With "1234567890" this
                        // removes the last character, leaving "123456789".
                        s.delete(temp.length() - 1, temp.length());
                        return;
                    }
                    // Text with no dot and at most nine digits is accepted as typed.
                    return;
                }

                // A dot after 9 integer digits removes the character at posDot - 1 to keep the
                // integer part short.
                if (posDot > 9) {// 整数部分超过9位
                    s.delete(posDot - 1, posDot);// 删除多余输入的字（不会显示出来）
                    return;
                }
                // More than three digits after the dot removes the fourth decimal. For "12.3456",
                // posDot is 2 and 7 - 2 - 1 = 4, so index 6 is deleted, giving "12.345". The
                // delete runs this watcher again, which trims a pasted run one digit per pass.
                if (temp.length() - posDot - 1 > 3) {
                    s.delete(posDot + 4, posDot + 5);// 删除多余输入的字（不会显示出来）
                }
            }
        });
    }

    /**
     * The loading dialog opened here is closed by both callbacks. The URL reads
     * application.driverLoginReceive.sessionid, so a session must already exist when this screen
     * opens.
     */
    private void initLogin() {
        UIHelper.showLoadingDialog(mContext);
        SharedPreferences prefs = getSharedPreferences("login", MODE_PRIVATE);
        name = prefs.getString("username", "");
        password = prefs.getString("password", "");

        RequestParams params = new RequestParams();
        params.put("name", name.trim());
        params.put("str4", "888888");
        params.put("domain_no", "2300");
        params.put("referer", Constants.SERVICE_URL);

        // Only the trimmed name goes into the body, together with the fixed str4, domain_no and
        // referer values.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "login_info?sessionid=" + application.driverLoginReceive.sessionid, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UIHelper.closeLoadingDialog();
                loginReceive = (DriverLoginReceive) responseObj;
                BaseApplication.USER_LOGINING_TRADE = true;//判断登陆
                application.driverLoginReceive = loginReceive;
                // init() from the base class runs only after the refreshed login is stored, so
                // anything it starts already sees the new session.
                init();
            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                OkHttpException exception = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, exception.getEmsg());
            }
        }, DriverLoginReceive.class));
    }

    @Override
    protected void requestData() {
        RequestParams params = new RequestParams();
        // An empty body is posted; the order id and session travel in the URL.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "gettaskinfo/" + dvr_id + "?sessionid=" + application.driverLoginReceive.sessionid, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                indexTail = (IndexTail) responseObj;
                // Rendering is handed to handler message 0, which reads indexTail on the main
                // thread.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                OkHttpException exception = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, exception.getEmsg());
                // This error code also opens LoginActivity with request code 1001 and clears
                // FIST_LOGINING; other codes only show the toast.
                if (("MLL-0000000003").equals(exception.getEcode())) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                    application.FIST_LOGINING = false;
                }
            }
        }, IndexTail.class));
    }

    private OnResultListener getOnResultListener() {
        return new OnResultListener() {
            @Override
            public void onSuccess() {
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                UIHelper.closeLoadingDialog();
                final String str = "失败 " +
                        "\n" + "error code:" + errCode +
                        "\n" + "error message:" + errMsg;
            }
        };
    }

    @OnClick({R.id.img_uplod, R.id.tv_start})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                // A tap before the task has loaded is ignored.
                if (indexTail == null) {
                    return;
                }
                // Status "-2" blocks departure with a cancellation message.
                if ("-2".equals(indexTail.status)) {
                    UIHelper.ToastMessage(mContext, "该运单已被取消，无法进行操作");
                    return;
                }
                if ("".equals(edt_st_num.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "起运量不能为空");
                    return;
                }
                // A lone "." passes the empty check but would make Double.parseDouble throw, so it
                // is rejected first.
                if (".".equals(edt_st_num.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "起运量必须大于0");
                    return;
                }
                if (Double.parseDouble(edt_st_num.getText().toString()) <= 0) {
                    UIHelper.ToastMessage(mContext, "起运量必须大于0");
                    return;
                }
                // The amount must lie within one third to three times the planned weight, both
                // ends included. With weight 30, values 10 through 90 pass, 9.9 fails the lower
                // check and 90.1 fails the upper one.
                if (Double.parseDouble(edt_st_num.getText().toString()) < Double.parseDouble(indexTail.weight) / 3) {
                    UIHelper.ToastMessage(mContext, "起运量不能小于计划量的1/3");
                    return;
                }
                if (Double.parseDouble(edt_st_num.getText().toString()) > Double.parseDouble(indexTail.weight) * 3) {
                    UIHelper.ToastMessage(mContext, "起运量不能超过计划量的三倍");
                    return;
                }
                // A departure is refused until a photo has been uploaded, because code_top is only
                // set by the upload screen's result.
                if ("".equals(code_top)) {
                    UIHelper.ToastMessage(mContext, "货源图片不能为空");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示").setMessage("是否起运？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                UIHelper.showLoadingDialog(mContext);
                                // When custNum4 and isNeedInvoice are both "1", the MDP chain runs
                                // first. A str7 that is non-empty and not the text "null" starts
                                // with the NFC check; otherwise the shipment status is queried
                                // directly. Any other case sends the start request at once. The
                                // loading dialog shown here is closed by whichever step ends the
                                // chain.
                                if ("1".equals(application.driverLoginReceive.custNum4) && "1".equals(isNeedInvoice)) {
                                    if (application.driverLoginReceive.str7 != null && !"".equals(application.driverLoginReceive.str7) && !"null".equals(application.driverLoginReceive.str7)) {
                                        nfcId = application.driverLoginReceive.str7;
                                        initNfc();
                                    } else {
                                        gainStatus();
                                    }
                                } else {
                                    initRequestQi();
                                }
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create();
                builder.show();
                break;
            case R.id.img_uplod:
                // Passes the current photo url and code, which may be empty on the first upload.
                startActivityForResult(new Intent(IndexDetailActivity.this, UplodGoodsActivity.class)
                        .putExtra("urls_top", urls_top)
                        .putExtra("code_top", code_top), REQUESTTOP);
                break;
        }
    }

    private void gainStatus() {
        // If the shipment is CONFIRMED, initStart takes a location and reports pickup before the
        // start request; any other status sends the start request directly. A failure closes the
        // dialog, shows a toast and stops the chain.
        MDPLocationCollectionManager.getShipmentStatus(IndexDetailActivity.this, shipmentCode, new OnDownloadResultListener() {
            @Override
            public void onSuccess(Object o) {
                if (o.equals(ShipmentStatusEnum.CONFIRMED)) {
                    Log.d("IndexDetailActivity", o.toString() + "");
                    initStart();
                } else {
                    initRequestQi();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.d("DischargeActivity", "s:" + s + "        s1:" + s1);
                UIHelper.closeLoadingDialog();
                UIHelper.ToastMessage(mContext, "获取状态失败，请重试！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With this pair, data is read without a null check, so the upload screen must return both
        // extras.
        if (requestCode == REQUESTTOP && resultCode == RESUTTOP) {
            code_top = data.getExtras().getString("code_top");
            urls_top = data.getExtras().getString("urls_top");
            Glide.with(mContext)
                    .load(Constants.FILE_URL + urls_top)
                    .into(img_goods);
        }
    }

    private void initNfc() {
        // On success, the listener's "CheckNfc" branch moves on to gainStatus.
        MDPLocationCollectionManager.checkNfc(IndexDetailActivity.this, shipmentCode, nfcId, getOnResultListener(shipmentCode, "CheckNfc"));
    }

    private void initStart() {
        // The callback is registered after the client is started; each call replaces any callback
        // registered earlier.
        mLocationClient.start();
        myListener.setOnLocationclich(new MyLocationListener.OnLocationclich() {
            @Override
            public void obtain(BDLocation location) {
                // The fix's coordinates and address text become the location passed to pickup, and
                // the client is stopped once the first fix has been used.
                mockBean = new MockBean();
                mockBean.baiduLatitude = location.getLatitude();
                mockBean.baiduLongitude = location.getLongitude();
                mockBean.location = location.getAddrStr();

                MDPLocationCollectionManager.pickup(IndexDetailActivity.this, shipmentCode, MockLocation.init(mockBean), getOnResultListener(shipmentCode, "Pickup"));
                mLocationClient.stop();
            }
        });
    }

    /**
     * Shared by the NFC check and pickup; operate routes success to the next step, with "Pickup"
     * leading to initRequestQi and "CheckNfc" leading to gainStatus. Both outcomes stop the
     * location client, and a failure also shows errMsg and closes the dialog, ending the chain.
     */
    private OnResultListener getOnResultListener(final String shipmentCode, final String operate) {
        return new OnResultListener() {
            @Override
            public void onSuccess() {
                mLocationClient.stop();
                if ("Pickup".equals(operate)) {
                    initRequestQi();
                }
                if ("CheckNfc".equals(operate)) {
                    gainStatus();
                }

            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                mLocationClient.stop();
                String str = "失败 " +
                        "\n" + "error code:" + errCode +
                        "\n" + "error message:" + errMsg;
                UIHelper.ToastMessage(mContext, errMsg);
                UIHelper.closeLoadingDialog();
            }
        };
    }


    /**
     * Final step of every departure path. It sends the order id, the trimmed amount as typed, n12
     * and the photo code.
     */
    protected void initRequestQi() {
        RequestParams params = new RequestParams();
        params.put("dvr_id", dvr_id);
        params.put("num4", edt_st_num.getText().toString().trim());
        params.put("n12", n12);
        params.put("load_attach_detail_id_s", code_top);
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "start?sessionid=" + application.driverLoginReceive.sessionid, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = JsonUtils.getJsonObject(responseObj.toString());
                    // msgqi must be set before message 1 is sent, because the handler shows it as
                    // the toast.
                    msgqi = JsonUtils.getJsonValueToKey(jsonObject, "rpc_msg");
                    handler.sendEmptyMessage(1);
                    //定位调用
                    stopService(gpsServiceIntent);
                    gpsServiceIntent.putExtra("dvrId", dvr_id);
                    gpsServiceIntent.putExtra("driverId", indexTail.driver_id);
                    gpsServiceIntent.putExtra("contractId", indexTail.contract_id);
                    startService(gpsServiceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                OkHttpException exception = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, exception.getEmsg());
                // Same handling as in requestData: this error code opens LoginActivity with
                // request code 1001.
                if (("MLL-0000000003").equals(exception.getEcode())) {
                    startActivityForResult(new Intent(mContext, LoginActivity.class), 1001);
                    application.FIST_LOGINING = false;
                }
            }
        }));
    }

    /**
     * Written by initRequestQi and read by handler message 1.
     */
    private String msgqi = "";

    private void hsregesit() {
    }
}
