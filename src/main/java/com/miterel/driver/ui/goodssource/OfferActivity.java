/*
 * Shows one goods order's details and lets the user submit a per-unit price bid on it before a
 * deadline. onCreate reads the GoodsDetailInfo and a server time from the Intent. intiss fills the
 * header views and starts a once-per-second Handler countdown toward endTime, which keeps the
 * shared day/hour/min/s fields current. The radio group swaps three detail fragments into one
 * container. A bid click validates the typed price against the countdown and the starting unit
 * price, then sends a "bid" request either directly or through a pay-password dialog that first
 * needs an image check code.
 */
package com.miterel.driver.ui.goodssource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.goodssource.fragment.OfferGoodsInfoFragment;
import com.miterel.driver.ui.goodssource.fragment.OfferOtherInfoFragment;
import com.miterel.driver.ui.goodssource.fragment.OfferTransportInfoFragment;
import com.miterel.driver.ui.popupwindow.Dialog_Pay;
import com.miterel.driver.view.ScllorTabView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * ***************************************************
 *
 * @Function:报价信息
 * ***************************************************
 */
public class OfferActivity extends BaseActivity implements Dialog_Pay.LogPay {

    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;
    @ViewInject(R.id.tv_cheng)
    private TextView tv_cheng;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_dan)
    private TextView tv_dan;//单价
    @ViewInject(R.id.offer_time)
    private TextView offer_time;//报价剩余时间
    @ViewInject(R.id.tv_danbao)
    private TextView tv_danbao;//上次报价单位
    @ViewInject(R.id.tv_jiangjia)
    private TextView tv_jiangjia;//下降单价
    @ViewInject(R.id.edt_price)
    private EditText edt_price;//报价
    /**
     * Set in onCreate and used as the Context for toasts, loading dialogs, the pay dialog and
     * image loading.
     */
    private Context mContext;
    private BaseApplication mApplication;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Read from the Intent in onCreate and assumed non-null by every later method; the same object
     * is handed to all three fragments.
     */
    private GoodsDetailInfo goodsDetailInfo = null;
    /**
     * Rebuilt for each "bid" request; holds the request parameters sent through
     * mApplication.sendRequest.
     */
    private Map<String, Object> map = null;
    private OfferGoodsInfoFragment offerGoodsInfoFragment = null;
    private OfferOtherInfoFragment offerOtherInfoFragment = null;
    private OfferTransportInfoFragment offerTransportInfoFragment = null;
    /**
     * Starting time in milliseconds from the Intent; each countdown tick subtracts it from endTime
     * and then advances it by 1000, so it works as a local clock.
     */
    private Long systime;

    @ViewInject(R.id.tv_orderNo)
    private TextView tv_orderNo;//货物编号
    @ViewInject(R.id.img_rat)
    private ImageView img_rat;//等级星
    @ViewInject(R.id.tv_proStart)
    private TextView tv_proStart;//起始地省
    @ViewInject(R.id.tv_siteStart)
    private TextView tv_siteStart;//起始地市区
    @ViewInject(R.id.tv_proEnd)
    private TextView tv_proEnd;//目的地省
    @ViewInject(R.id.tv_siteEnd)
    private TextView tv_siteEnd;//目的地市区
    @ViewInject(R.id.goods_detail_rg)
    private RadioGroup goods_detail_rg;
    @ViewInject(R.id.goods_info_rb)
    private RadioButton goods_info_rb;
    @ViewInject(R.id.other_info_rb)
    private RadioButton other_info_rb;
    @ViewInject(R.id.transport_info_rb)
    private RadioButton transport_info_rb;
    @ViewInject(R.id.radio_bottom_line)
    private ScllorTabView scllorTabView;
    @ViewInject(R.id.tv_baojia)
    private TextView tv_baojia;//报价
    @ViewInject(R.id.tv_baoPrice)
    private TextView tv_baoPrice;//上次报价金额
    @ViewInject(R.id.tv_clientName)
    private TextView tv_clientName;//客户经理
    @ViewInject(R.id.tv_timeSelect)
    private TextView tv_timeSelect;//装货日期
    @ViewInject(R.id.lay_select)
    private LinearLayout lay_select;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * countDown posts the first tick only while this is 1, so repeated calls cannot start a second
     * self-rescheduling message loop.
     */
    private int flag = 1;//判断倒计时执行的次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        ViewUtils.inject(OfferActivity.this);
        initTitile("报价", title_layout, 3);
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        manager = getSupportFragmentManager();
        // getExtras() must not be null here; a missing "systime" extra makes getLong return 0.
        goodsDetailInfo = (GoodsDetailInfo) getIntent().getExtras().getSerializable("goodsDetailInfo");
        systime = getIntent().getExtras().getLong("systime");
        init();
    }

    @Override
    protected void initdata() {
        intiss();
        initFragments();
    }

    private void intiss() {
        countDown();
        // Only dealType "1" hides lay_select and only "2" shows it; any other value leaves the
        // label and visibility as set in the layout.
        if ("1".equals(goodsDetailInfo.dealType)) {//自动撮合
            tv_cheng.setText("自动撮合");
            lay_select.setVisibility(View.GONE);
        } else if ("2".equals(goodsDetailInfo.dealType)) {//选择成交
            tv_cheng.setText("选择成交");
            lay_select.setVisibility(View.VISIBLE);
        }
        if (goodsDetailInfo.endTime != null && !"".equals(goodsDetailInfo.endTime)) {
            // endTime must contain a space, because index 1 of the split is read; only the text
            // after the first space is appended after startTime.
            String endTimeParts[] = goodsDetailInfo.endTime.split(" ");
            tv_time.setText(goodsDetailInfo.startTime + "-" + endTimeParts[1]);
        }
        tv_dan.setText("元/" + goodsDetailInfo.weightUnitValue);
        tv_timeSelect.setText(goodsDetailInfo.selectTime);
        tv_danbao.setText("上次报价（元/" + goodsDetailInfo.weightUnitValue + "）");
        tv_clientName.setText(goodsDetailInfo.clientName);
        tv_orderNo.setText(goodsDetailInfo.orderNo);
        tv_proStart.setText(goodsDetailInfo.provinceStN);
        tv_siteStart.setText(goodsDetailInfo.cityStName + " " + goodsDetailInfo.countyStN);
        tv_proEnd.setText(goodsDetailInfo.provinceReN);
        tv_siteEnd.setText(goodsDetailInfo.cityReName + " " + goodsDetailInfo.countyReN);
        // The empty and "." checks keep parseDouble from throwing; the stored value is divided by
        // 100 before formatting, so "1250" is passed as 12.5.
        if (goodsDetailInfo.n17 != null && !"".equals(goodsDetailInfo.n17) && !".".equals(goodsDetailInfo.n17)) {
            tv_jiangjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.n17) / 100));
        }
        edt_price.addTextChangedListener(textWatcher);//限制报价小数点前最多9位，小数点后最多2位

        ImageUtil imageUtil = new ImageUtil(mContext);
        if (!"".equals(goodsDetailInfo.intel)) {
            imageUtil.display(img_rat, Constants.IMAG_URL + goodsDetailInfo.intel);
        }
        // A missing, empty or "." last bid shows "无" instead of being parsed.
        if (goodsDetailInfo.lastBidPrice == null || "".equals(goodsDetailInfo.lastBidPrice) || ".".equals(goodsDetailInfo.lastBidPrice)) {
            tv_baoPrice.setText("无");
        } else {
            tv_baoPrice.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.lastBidPrice) / 100));
        }
    }

    /**
     * Called from intiss; the first call schedules message 0 one second later, and the handler
     * then reschedules itself every second.
     */
    private void countDown() {
        TRTSLog.e("==goodsDetailInfo.sysTime===" + goodsDetailInfo.sysTime);
        if (flag == 1) {
            handler.sendEmptyMessageDelayed(0, 1000);
        }
        flag++;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly, bypassing the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initFragments() {
        offerGoodsInfoFragment = new OfferGoodsInfoFragment();
        Bundle bundle_goods = new Bundle();
        // Each fragment gets its own Bundle carrying the same goodsDetailInfo object.
        bundle_goods.putSerializable("goodsDetailInfo", goodsDetailInfo);
        offerGoodsInfoFragment.setArguments(bundle_goods);

        offerOtherInfoFragment = new OfferOtherInfoFragment();
        Bundle bundle_other = new Bundle();
        bundle_other.putSerializable("goodsDetailInfo", goodsDetailInfo);
        offerOtherInfoFragment.setArguments(bundle_other);

        offerTransportInfoFragment = new OfferTransportInfoFragment();
        Bundle bundle_trans = new Bundle();
        bundle_trans.putSerializable("goodsDetailInfo", goodsDetailInfo);
        offerTransportInfoFragment.setArguments(bundle_trans);

        // Shows the goods tab first; checking the button afterwards can also fire
        // onCheckedChanged, which replaces the container with the same fragment again.
        addFragmentToStack(offerGoodsInfoFragment);
        goods_info_rb.setChecked(true);
    }

    /**
     * Each case swaps in its fragment; the null checks skip a tab whose fragment initFragments has
     * not yet created.
     */
    @OnRadioGroupCheckedChange(R.id.goods_detail_rg)
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.goods_info_rb:
                if (offerGoodsInfoFragment != null) {
                    addFragmentToStack(offerGoodsInfoFragment);
                }
                break;
            case R.id.other_info_rb:
                if (offerOtherInfoFragment != null) {
                    addFragmentToStack(offerOtherInfoFragment);
                }
                break;
            case R.id.transport_info_rb:
                if (offerTransportInfoFragment != null) {
                    addFragmentToStack(offerTransportInfoFragment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * replace leaves only the given fragment in R.id.framelayout, and the transaction is not added
     * to the back stack.
     */
    public void addFragmentToStack(Fragment fragment) {
        transaction = manager.beginTransaction();
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();
    }

    private Dialog_Pay dialog_Pay;
    private String orderId = null;
    private String freightage = null;


    @OnClick({R.id.tv_baojia, R.id.offer_checkprice})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_baojia:
                // Uses the fields the countdown handler last wrote; all four at zero, or any one
                // negative, counts as the bidding time having ended.
                if ((day == 0 && hour == 0 && min == 0 && s == 0) || day < 0 || hour < 0 || min < 0 || s < 0) {
                    UIHelper.ToastMessage(mContext, "报价时间结束");
                    return;
                }
                if (edt_price.getText().toString().equals("")) {
                    UIHelper.ToastMessage(mContext, "请输入报价");
                    return;
                }
                if (edt_price.getText().toString().equals(".")) {
                    UIHelper.ToastMessage(mContext, "报价不能为“.”");
                    return;
                }
                // The TextWatcher limits length, but input such as "0" still reaches here and is
                // rejected by this check.
                if (Double.parseDouble(edt_price.getText().toString()) <= 0) {
                    UIHelper.ToastMessage(mContext, "报价必须大于0");
                    return;
                }
                // An empty starting price becomes "0", so afterwards every positive bid fails the
                // next check.
                if (goodsDetailInfo.num2 == null || "".equals(goodsDetailInfo.num2)) {
                    goodsDetailInfo.num2 = "0";
                }
                // The starting unit price is also divided by 100; num2 "50000" caps the bid at
                // 500.0, so 500.01 is rejected.
                if (Double.parseDouble(edt_price.getText().toString()) > (Double.parseDouble(goodsDetailInfo.num2) / 100)) {
                    UIHelper.ToastMessage(mContext, "报价不能大于运输起始单价");
                    return;
                }
                // Only the exact string "false" sends the bid without a password; any other value,
                // null included, opens the pay dialog and requests its image code.
                if ("false".equals(goodsDetailInfo.firstBid)) {
                    TRTSLog.e("========goodsDetailInfo.firstBid=======" + goodsDetailInfo.firstBid);
                    UIHelper.showLoadingDialog(mContext);
                    map = new HashMap<String, Object>();
                    map.put("orderId", goodsDetailInfo.orderId);
                    // The typed price is multiplied by 100 and passed through the formatter before
                    // being parsed back, so 12.34 is sent as about 1234.
                    map.put("bidPrice", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_price.getText().toString()) * 100)));
                    mApplication.sendRequest(this, "bid", map);
                } else {
                    dialog_Pay = new Dialog_Pay(mContext);
                    dialog_Pay.setLogPay(this);
                    dialog_Pay.show();
                    mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
                }
                break;
            case R.id.offer_checkprice://查看报价
                Bundle bundle = new Bundle();
                bundle.putString("order_id", goodsDetailInfo.orderId);
                bundle.putString("type", "0");
                UIHelper.startActivity(mContext, MasterResultActivity.class, bundle);
                break;
        }
    }

    @Override
    public void handleUiData(Object apiName, Object reponse) {
        if ("bid".equals(apiName)) {
            if (reponse != null) {
                String data = (String) reponse;
                UIHelper.ToastMessage(mContext, data);
                setResult(RESULT_OK);
                // The dialog exists only when the password path was taken, which is exactly when
                // firstBid is not "false".
                if (!"false".equals(goodsDetailInfo.firstBid)) {
                    dialog_Pay.dismiss();
                }
                finish();
            }
        }
        if (apiName.equals("ETRADE_SAFEPAY_VTCODE")) {
            if (reponse != null) {
                try {
                    // The response is raw image bytes; a cast or decode failure is caught and only
                    // printed, leaving the dialog's old image.
                    byte[] imgcode = (byte[]) reponse;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imgcode, 0, imgcode.length);
                    dialog_Pay.imgcode(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void handleError(Object apiName, Object ex) {
        if ("bid".equals(apiName)) {
            mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
        }
    }

    @Override
    public void logpaySure(String paypsw, String imgcode) {
        orderId = goodsDetailInfo.orderId;
        freightage = goodsDetailInfo.freightage;
        UIHelper.showLoadingDialog(mContext);
        map = new HashMap<String, Object>();
        map.put("orderId", orderId);
        map.put("bidPrice", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_price.getText().toString()) * 100)));
        map.put("password", paypsw);
        map.put("checkDigit", imgcode);
        map.put("tid", BaseApplicationOne.tid);
        mApplication.sendRequest(this, "bid", map);
    }

    @Override
    public void logpayImg() {
        mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
    }

    //限制报价输入时小数点前只能是9位，小数点后两位
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Each change removes at most one character, and that deletion triggers this method again,
        // so the rules below settle over repeated calls.
        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            // 如果没有输入小数点，则限制最多9位
            if (temp.indexOf(".") < 0) {
                // With no point, "1234567890" loses its last character and becomes "1234567890"
                // minus the trailing "0".
                if (temp.length() > 9) {
                    s.delete(temp.length() - 1, temp.length());
                }
                return;
            }
            // 判断小数点前面的数字是否超过9位，超出则删除一位
            if (temp.indexOf(".") > 9) {
                // "1234567890.5" has its point at index 10, so the character at index 9, the "0"
                // just before the point, is removed.
                s.delete(temp.indexOf(".") - 1, temp.indexOf("."));
                return;
            }
            // 判断小数点后面的数字是否超过2位，超出则删除第三位小数
            if (temp.length() - temp.indexOf(".") - 1 > 2) {
                // "12.345" has its point at index 2, so the character at index 5, the third
                // decimal "5", is removed.
                s.delete(temp.indexOf(".") + 3, temp.indexOf(".") + 4);
            }
        }
    };
    /**
     * Written by each countdown tick and read by the bid click to decide whether bidding is still
     * open.
     */
    long day, hour, min, s;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Rescheduled before the work of each tick, so the loop runs until onDestroy
                // removes message 0.
                handler.sendEmptyMessageDelayed(0, 1000);
                // Remaining milliseconds; a value of 90061000 gives day 1, hour 25-24=1, min
                // 1501-1440-60=1 and s 90061-86400-3600-60=1.
                long time = (Long.parseLong(DateUtil.getTimess(goodsDetailInfo.endTime)) - systime);//ms
                day = (time / (1000 * 60 * 60 * 24));
                hour = (time / (1000 * 60 * 60)) - (day * 24);
                min = ((time / (1000 * 60)) - (day * 24 * 60) - (hour * 60));
                s = (time / 1000 - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60));
                // Once time is negative, the integer divisions give negative or zero parts; any
                // negative part shows the ended text.
                if (day < 0 || hour < 0 || min < 0 || s < 0) {
                    offer_time.setText("报价时间结束");
                } else {
                    offer_time.setText(day + "天" + hour + "小时" + min + "分" + s + "秒");
                }
                systime = systime + 1000;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing message 0 stops the self-rescheduling countdown after the activity is gone.
        handler.removeMessages(0);
    }
}
