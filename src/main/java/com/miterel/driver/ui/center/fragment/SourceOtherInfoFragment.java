/*
 * Shows a goods source's extra terms and can set up an editing form for the same data. The terms
 * cover price, prepayment, deposit, invoice, payment and delivery terms, and attachments.
 * onCreateView reads a serialized GoodsDetailInfo from the arguments, and init fills the read-only
 * rows from it, scaling stored amounts (hundredths of a yuan, thousandths of a percent) for
 * display. init also requests the attachment list, whose reply arrives in handleUiData or
 * handleError. intrr fills spinners and editors from the same object and registers this fragment
 * as their TextWatcher, so each edit is written back into goodsDetailInfo in stored units.
 */
package com.miterel.driver.ui.center.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.FileCodeActivity;
import com.miterel.driver.ui.center.note.InvoiceDetailsActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description 货源详情里的其他信息，编辑页面
 */
@SuppressLint("ValidFragment")
public class SourceOtherInfoFragment extends BaseFragment implements TextWatcher {

    /**
     * Unit label "元/" plus the weight unit; both init and intrr set it the same way.
     */
    @ViewInject(R.id.a1)
    private TextView weightUnitText;
    /**
     * Prepay amount in the edit form, in yuan; onTextChanged recomputes it from the prepay
     * percentage and the freight total.
     */
    @ViewInject(R.id.a12)
    private TextView prepayAmountText;
    /**
     * Read-only prepay amount, shown as "(金额…元)" next to the percentage.
     */
    @ViewInject(R.id.a33)
    private TextView prepayAmountLabel;

    @ViewInject(R.id.tv_fapiao)
    private TextView tv_fapiao;
    @ViewInject(R.id.tv_fukuan)
    private TextView tv_fukuan;
    @ViewInject(R.id.tv_yunshu)
    private TextView tv_yunshu;
    /**
     * Freight total in the edit form; onTextChanged parses this text as the base for the prepay
     * amount, so it must hold text Double.parseDouble accepts.
     */
    @ViewInject(R.id.tv_yunshu11)
    private TextView tv_yunshu11;
    @ViewInject(R.id.tv_yunjia)
    private TextView tv_yunjia;
    @ViewInject(R.id.tv_yufu)
    private TextView tv_yufu;
    @ViewInject(R.id.tv_chengyun)
    private TextView tv_chengyun;
    @ViewInject(R.id.tv_zhifu)
    private TextView tv_zhifu;
    @ViewInject(R.id.tv_yunfei)
    private TextView tv_yunfei;
    @ViewInject(R.id.tv_paiche)
    private TextView tv_paiche;
    @ViewInject(R.id.tv_yanhuo)
    private TextView tv_yanhuo;
    @ViewInject(R.id.tv_yanpiao)
    private TextView tv_yanpiao;
    @ViewInject(R.id.tv_kaipiao)
    private TextView tv_kaipiao;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_yunshuyao)
    private TextView tv_yunshuyao;
    @ViewInject(R.id.tv_qiehuo)
    private TextView tv_qiehuo;
    @ViewInject(R.id.tv_huowu)
    private TextView tv_huowu;
    @ViewInject(R.id.tv_buchong)
    private TextView tv_buchong;

    @ViewInject(R.id.edt_yunjia)
    private EditText edt_yunjia;
    @ViewInject(R.id.edt_yufu)
    private EditText edt_yufu;
    @ViewInject(R.id.edt_chengyun)
    private EditText edt_chengyun;
    @ViewInject(R.id.edt_zhifu)
    private EditText edt_zhifu;
    @ViewInject(R.id.edt_yunfei)
    private EditText edt_yunfei;
    @ViewInject(R.id.edt_paiche)
    private EditText edt_paiche;
    @ViewInject(R.id.edt_yanhuo)
    private EditText edt_yanhuo;
    @ViewInject(R.id.edt_yanpiao)
    private EditText edt_yanpiao;
    @ViewInject(R.id.edt_kaipiao)
    private EditText edt_kaipiao;
    /**
     * A TextView, not an editor: only the date picker changes its text, but it is still watched,
     * so a picked date also runs onTextChanged.
     */
    @ViewInject(R.id.tv_timebian)
    private TextView tv_timebian;
    @ViewInject(R.id.edt_yunshuyao)
    private EditText edt_yunshuyao;
    @ViewInject(R.id.edt_qiehuo)
    private EditText edt_qiehuo;
    @ViewInject(R.id.edt_huowu)
    private EditText edt_huowu;
    @ViewInject(R.id.edt_buchong)
    private EditText edt_buchong;
    @ViewInject(R.id.tv_yun_yun)
    private TextView tv_yun_yun;
    /**
     * Attachment link; the GET_ATTACH reply or error sets its text and whether it is enabled.
     */
    @ViewInject(R.id.tv_chakan)
    private TextView tv_chakan;
    @ViewInject(R.id.tv_zhifuday)
    private TextView tv_zhifuday;
    @ViewInject(R.id.tv_chakanbian)
    private TextView tv_chakanbian;

    @ViewInject(R.id.tv_jiesuan)
    private TextView tv_jiesuan;//结算方式
    @ViewInject(R.id.tv_jiaoshou)
    private TextView tv_jiaoshou;//交收方式
    /**
     * Last date confirmed in the picker, with month already 1-based.
     */
    private int year, month, day;

    @ViewInject(R.id.sp_fapiao)
    private Spinner sp_fapiao;
    @ViewInject(R.id.sp_fukuan)
    private Spinner sp_fukuan;

    /**
     * Hidden together with lay_tvpiao when the invoice code n15 is "0".
     */
    @ViewInject(R.id.pushsource_ticket)
    private TextView ticket; //查看发票
    @ViewInject(R.id.lay_tvpiao)
    private LinearLayout lay_tvpiao;  //详情查看发票

    private ArrayAdapter<String> billAdapter;
    private ArrayAdapter<String> moneyAdapter;

    @ViewInject(R.id.export_pounds) //吨位差异
    private TextView export_pounds;

    @ViewInject(R.id.export_payment) //结算方式
    private TextView export_payment;

    @ViewInject(R.id.export_layout_card)  //油卡金额有无
    private RelativeLayout export_layout_card;

    @ViewInject(R.id.gascard_ratio_money) //油卡比例/金额
    private TextView gascard_ratio_money;

    @ViewInject(R.id.export_gascard) //油卡比例数字
    private TextView export_gascard;

    @ViewInject(R.id.export_managementcost) //管理费
    private TextView export_managementcost;

    @ViewInject(R.id.export_goodsSource) //货源渠道
    private TextView export_goodsSource;

    @ViewInject(R.id.lay_jiesuan)
    private LinearLayout lay_jiesuan;
    @ViewInject(R.id.lay_jiesuanbb)
    private RelativeLayout lay_jiesuanbb; //结算方式布局
    @ViewInject(R.id.v_jiesuanbb)
    private View v_jiesuanbb; //结算方式布局

    //交收方式：详情展示
    @ViewInject(R.id.lay_jiaoshou)
    private LinearLayout lay_jiaoshou;

    //付款方式;结算信息：详情展示
    @ViewInject(R.id.lay_jing)
    private LinearLayout lay_jing;

    //卸货要求：结算信息展示
    @ViewInject(R.id.lay_aam)
    private LinearLayout lay_aam;

    //付款方式：详情展示
    @ViewInject(R.id.lay_fukuanm)
    private LinearLayout lay_fukuanm;

    @ViewInject(R.id.lay_jiaoshoubb) //交收方式
    private RelativeLayout lay_jiaoshoubb;
    @ViewInject(R.id.v_jiaoshoubb) //交收方式
    private View v_jiaoshoubb;

    /**
     * Payment-type names mirror getPriceList with no extra entry, so a spinner position equals the
     * list index.
     */
    private List<Bill> moneys = null;
    private List<String> moneyids = null;
    private List<String> moneynames = null;

    /**
     * Invoice-type lists: billnames and billids start with a "无"/"" placeholder, so spinner
     * position p maps to bills.get(p - 1).
     */
    private List<Bill> bills = null;
    private List<String> billids = null;
    private List<String> billnames = null;
    private String[] cardPayment = {"现金", "现金或油卡"}; //结算方式
    private String[] gasCardType = {"油卡", "油卡比例"}; //油卡比例或金额

    /**
     * Model shared by every handler: init and intrr read it, and the spinner listeners, the date
     * picker and onTextChanged write edits into it in place.
     */
    public GoodsDetailInfo goodsDetailInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.item_source_other, container, false);
        // Injection must run before init, which reads the injected views.
        ViewUtils.inject(this, mView);
        mContext = getActivity();
        mApplication = (BaseApplication) getActivity().getApplication();
        // init uses this object with no null check, so the caller must put it under
        // "goodsDetailInfo".
        goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
        init();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Fills the read-only rows and starts the attachment request; the reply is routed by the
     * "GET_ATTACH" tag to handleUiData or handleError.
     */
    private void init() {
        //其他附件
        mApplication.sendRequest(this, "GET_ATTACH", goodsDetailInfo.fileCode);
        //吨位差异

        export_pounds.setText(goodsDetailInfo.getTrxOrderGoodsExt().getPoundDifference());
//        结算方式
        export_payment.setText(goodsDetailInfo.getTrxOrderGoodsExt().getExtPayType().equals("1") ? "现金" : "现金和油卡");
//        油卡比例还是金额
        if (goodsDetailInfo.getTrxOrderGoodsExt().getExtPayType().equals("2")) { //结算方式为油卡
            // Reached only when extPayType is "2"; otherwise the card row keeps the visibility set
            // in the layout, though the payment text reads 现金和油卡 for any value other than "1".
            export_layout_card.setVisibility(View.VISIBLE); //有油卡金额 显示比例
            // oilCardType "1" means a fixed amount in hundredths of a yuan, any other value a
            // ratio in thousandths of a percent: 15000 shows as 150元 or as 15%, formatted by
            // NumberUtils.String2String2.
            gascard_ratio_money.setText(goodsDetailInfo.getTrxOrderGoodsExt().getOilCardType().equals("1") ? "油卡" : "油卡比例");
//          油卡数字
            export_gascard.setText(goodsDetailInfo.getTrxOrderGoodsExt().getOilCardType().equals("1") ? NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.getTrxOrderGoodsExt().getOilCardValue()) / 100) + "元" : NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.getTrxOrderGoodsExt().getOilCardValue()) / 1000) + "%");
        }

//      管理费
        export_managementcost.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.getTrxOrderGoodsExt().getManagementFee()) / 100));
//      货源渠道
        export_goodsSource.setText(goodsDetailInfo.getTrxOrderGoodsExt().getGoodsSource().equals("1") ? "外部" : "内部");

        // Invoice code "0" hides both invoice rows; any other code shows the invoice type name
        // n15_value.
        if (goodsDetailInfo.n15.equals("0")) {
            tv_fapiao.setText("无");
            lay_tvpiao.setVisibility(View.GONE);
            ticket.setVisibility(View.GONE);
        } else {
            tv_fapiao.setText(goodsDetailInfo.n15_value + "");
            lay_tvpiao.setVisibility(View.VISIBLE);
        }
        tv_fukuan.setText(goodsDetailInfo.pay_type_value);
        // Chooses the stage text from the payment type name; a name matching none of the three
        // keeps the text from the layout.
        if ("全款预付".equals(goodsDetailInfo.pay_type_value)) {
            tv_yun_yun.setText("生成合同后");
        } else if ("分批预付".equals(goodsDetailInfo.pay_type_value)) {
            tv_yun_yun.setText("生成派车单后");
        } else if ("货到付款".equals(goodsDetailInfo.pay_type_value)) {
            tv_yun_yun.setText("合同运输完成后");
        }
        // Stored prices are in hundredths of a yuan, so num2 "1250" shows as 12.5 per unit.
        tv_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num2) / 100));
        weightUnitText.setText("元/" + goodsDetailInfo.weight_unit_value);
        tv_yunshu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.freightage) / 100));
        // num3 is a percentage in thousandths: "30000" shows as 30%运输费.
        tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num3) / 1000) + "%运输费");
        // prepay is in hundredths of a yuan, like the other amounts.
        prepayAmountLabel.setText("(金额" + NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.prepay) / 100) + "元)");
        tv_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.carrybail) / 100));
        // n20 "1" selects days; any other value, null included, selects hours.
        if ("1".equals(goodsDetailInfo.n20)) {
            tv_zhifuday.setText("天");
        } else {
            tv_zhifuday.setText("小时");
        }
        tv_zhifu.setText(goodsDetailInfo.n6);
        tv_yunfei.setText(goodsDetailInfo.n7);
        tv_paiche.setText(goodsDetailInfo.n8);
        tv_yanhuo.setText(goodsDetailInfo.n9);
        tv_yanpiao.setText(goodsDetailInfo.n10);
        tv_kaipiao.setText(goodsDetailInfo.n14);
        // validity is the stored time value, turned into display text by DateUtil.timedate.
        tv_time.setText(DateUtil.timedate(goodsDetailInfo.validity));
        tv_yunshuyao.setText(goodsDetailInfo.att58 + "");
        tv_qiehuo.setText(goodsDetailInfo.att59 + "");
        tv_huowu.setText(goodsDetailInfo.att60 + "");
        tv_buchong.setText(goodsDetailInfo.remark + "");
        tv_jiesuan.setText(goodsDetailInfo.n19_value + ""); //结算方式
        TRTSLog.e("==goodsDetailInfo.n18==" + goodsDetailInfo.n18);
        // A null or empty delivery code leaves tv_jiaoshou and the three sections as the layout
        // sets them.
        if (goodsDetailInfo.n18 == null || "".equals(goodsDetailInfo.n18)) {
        } else {
            // Code "0" only shows the delivery name; any other code also hides the payment,
            // settlement and unloading sections.
            if ("0".equals(goodsDetailInfo.n18)) {
                tv_jiaoshou.setText(goodsDetailInfo.n18_value + ""); //交收方式
            } else {
                tv_jiaoshou.setText(goodsDetailInfo.n18_value + "");
                lay_fukuanm.setVisibility(View.GONE);
                lay_jing.setVisibility(View.GONE);
                lay_aam.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prepares the edit form: hides the delivery and settlement rows, fills both spinners and the
     * editors from goodsDetailInfo in display units, then attaches the watchers.
     */
    private void intrr() {
        lay_jiaoshoubb.setVisibility(View.GONE);
        v_jiaoshoubb.setVisibility(View.GONE);
        lay_jiesuanbb.setVisibility(View.GONE);
        v_jiesuanbb.setVisibility(View.GONE);
        bills = mApplication.getTakertList();
        Log.i("==bills===", bills.toString());
        billids = new ArrayList<String>();
        billnames = new ArrayList<String>();
        // Placeholder entry for "no invoice", stored as an empty id and shown as "无".
        billids.add("");
        billnames.add("无");
        for (int i = 0; i < bills.size(); i++) {
            billids.add(bills.get(i).id + "");
            billnames.add(bills.get(i).name + "");
        }

        billAdapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item_layout2, billnames);
        sp_fapiao.setAdapter(billAdapter); //发票
        // Selects the last name equal to n15_value; an empty n15_value falls back to the
        // placeholder at position 0.
        for (int i = 0; i < billnames.size(); i++) {
            if (billnames.get(i).equals(goodsDetailInfo.n15_value)) {
                sp_fapiao.setSelection(i);
            }
            if ("".equals(goodsDetailInfo.n15_value)) {
                sp_fapiao.setSelection(0);
            }
        }
        sp_fapiao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 0 is the placeholder and is stored as "", which the check above maps
                // back to position 0 when the form is filled again.
                if (arg2 == 0) {
                    goodsDetailInfo.n15_value = "";
                } else {
                    goodsDetailInfo.n15_value = billnames.get(arg2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        moneys = mApplication.getPriceList();
        moneyids = new ArrayList<String>();
        moneynames = new ArrayList<String>();
        // Unlike the invoice list there is no placeholder, so a payment type must always be
        // chosen.
        for (int i = 0; i < moneys.size(); i++) {
            moneynames.add(moneys.get(i).name);
            moneyids.add(moneys.get(i).id);
        }
        moneyAdapter = new ArrayAdapter<String>(mContext,
                R.layout.spinner_item_layout2, moneynames);
        sp_fukuan.setAdapter(moneyAdapter);
        for (int i = 0; i < moneynames.size(); i++) {
            if (moneynames.get(i).equals(goodsDetailInfo.pay_type_value)) {
                sp_fukuan.setSelection(i);
            }
        }
        sp_fukuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Stores the name, not the id, matching how init and the selection loop compare
                // pay_type_value.
                goodsDetailInfo.pay_type_value = moneynames.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Editors use the same scaling as the read-only rows: yuan for amounts and plain
        // percentages.
        edt_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num2) / 100));
        weightUnitText.setText("元/" + goodsDetailInfo.weight_unit_value); //单位：元/+单位
        tv_yunshu11.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.freightage) / 100));
        // Shown without the % sign so the text can be parsed back in onTextChanged.
        edt_yufu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num3) / 1000));
        prepayAmountText.setText("" + NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.prepay) / 100));
        edt_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.carrybail) / 100));
        // The edit field for payment time is loaded from and saved to n16.
        edt_zhifu.setText(goodsDetailInfo.n16);
        edt_yunfei.setText(goodsDetailInfo.n7);
        edt_paiche.setText(goodsDetailInfo.n8);
        edt_yanhuo.setText(goodsDetailInfo.n9);
        edt_yanpiao.setText(goodsDetailInfo.n10);
        edt_kaipiao.setText(goodsDetailInfo.n14);
        tv_timebian.setText(DateUtil.timedate(goodsDetailInfo.validity));
        edt_yunshuyao.setText(goodsDetailInfo.att58 + "");
        edt_qiehuo.setText(goodsDetailInfo.att59 + "");
        edt_huowu.setText(goodsDetailInfo.att60 + "");
        edt_buchong.setText(goodsDetailInfo.remark + "");


        // Watchers are attached only after every setText above, so filling the form does not run
        // onTextChanged; one shared watcher means any change rewrites every field.
        edt_yunjia.addTextChangedListener(this);
        edt_yufu.addTextChangedListener(this);
        edt_chengyun.addTextChangedListener(this);
        edt_zhifu.addTextChangedListener(this);
        edt_yunfei.addTextChangedListener(this);
        edt_paiche.addTextChangedListener(this);
        edt_yanhuo.addTextChangedListener(this);
        edt_yanpiao.addTextChangedListener(this);
        edt_kaipiao.addTextChangedListener(this);
        // Watching the date text makes a picked date trigger the same write-back as typing.
        tv_timebian.addTextChangedListener(this);
        edt_yunshuyao.addTextChangedListener(this);
        edt_qiehuo.addTextChangedListener(this);
        edt_huowu.addTextChangedListener(this);
        edt_buchong.addTextChangedListener(this);

    }


    @Override
    public void handleUiData(Object tag, Object data) {
        // Only the list size is used; null data leaves the link as it was.
        if ("GET_ATTACH".equals(tag) && data != null) {//其他信息附件
            List attachs = (List) data;
            if (attachs.size() == 0) {
                tv_chakan.setText("暂无附件");
                tv_chakan.setEnabled(false);
            } else {
                tv_chakan.setText("查看");
                tv_chakan.setEnabled(true);
            }
        }
    }

    @Override
    public void handleError(Object tag, Object error) {
        // A failed request is shown the same way as an empty attachment list.
        if ("GET_ATTACH".equals(tag)) {
            tv_chakan.setText("暂无附件");
            tv_chakan.setEnabled(false);
        }
    }

    /**
     * One handler for the date field, the attachment link and the invoice link, chosen by view id.
     */
    @OnClick({R.id.tv_timebian, R.id.tv_chakan, R.id.pushsource_ticket})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_timebian://有效时间

                // The dialog opens on today's date; its date-set listener is null because the
                // positive button reads the picker itself.
                final Calendar ca = Calendar.getInstance();
                int mYear = ca.get(Calendar.YEAR);
                int mMonth = ca.get(Calendar.MONTH);
                int mDay = ca.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog datePicker = new DatePickerDialog(mContext, null,
                        mYear, mMonth, mDay);
                datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DatePicker datePickers = datePicker
                                        .getDatePicker();
                                year = datePickers.getYear();
                                // DatePicker months start at 0, so index 2 becomes 3 for display
                                // and storage.
                                month = datePickers.getMonth() + 1;
                                day = datePickers.getDayOfMonth();
                                // The text is unpadded, in year-3-5 form, and setting it fires the
                                // watcher on tv_timebian.
                                tv_timebian.setText(year + "-" + month
                                        + "-" + day);
                                timesss = year + "-" + month + "-" + day;
                                // The model's validity is updated only here, on confirm;
                                // onTextChanged does not touch it.
                                goodsDetailInfo.validity = DateUtil.getTimesvalue(timesss);
                            }
                        });
                // Cancel changes nothing; the dialog just closes.
                datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                datePicker.show();
                break;
            case R.id.tv_chakan://其他附件
                // A disabled view receives no clicks, so this runs only after GET_ATTACH reported
                // at least one attachment.
                initrr();
                break;
            case R.id.pushsource_ticket://发票详情
                Bundle bundle = new Bundle();
                // With no invoice object a toast is shown and no screen opens.
                if (goodsDetailInfo.invoice == null) {
                    UIHelper.ToastMessage(mContext, "无发票信息");
                    return;
                }
                bundle.putSerializable("invoice", goodsDetailInfo.invoice);
                UIHelper.startActivity(mContext, InvoiceDetailsActivity.class, bundle);
                break;
        }
    }

    /**
     * Opens the attachment screen with the same fileCode that init sent in the GET_ATTACH request.
     */
    private void initrr() {
        TRTSLog.e("==goodsDetailInfo.fileCode==" + goodsDetailInfo.fileCode);
        Bundle bundle = new Bundle();
        bundle.putString("code", goodsDetailInfo.fileCode);
        UIHelper.startActivity(mContext, FileCodeActivity.class, bundle);
    }

    /**
     * This holds the last date picked in the dialog, in the same unpadded form shown in
     * tv_timebian. goodsDetailInfo.validity takes the same date in milliseconds.
     */
    private String timesss = "";

    /**
     * Trims input to three decimals: for "1.2345" the dot is at 1, four digits follow, so the
     * character at index 5 is removed, giving "1.234".
     */
    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        // No dot, or a dot in front such as ".12345", leaves the text as typed.
        if (posDot <= 0) return;
        // keep at most three digits after the decimal point
        if (temp.length() - posDot - 1 > 3) {
            // Deleting edits s, which runs the watchers again, so a longer tail such as "1.23456"
            // is cut one digit per pass until three remain.
            s.delete(posDot + 4, posDot + 5);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Runs for a change in any watched field and copies every editor into the model, not only the
     * one that changed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        goodsDetailInfo.n16 = edt_zhifu.getText().toString();
        goodsDetailInfo.n7 = edt_yunfei.getText().toString();
        goodsDetailInfo.n8 = edt_paiche.getText().toString();
        goodsDetailInfo.n9 = edt_yanhuo.getText().toString();
        goodsDetailInfo.n10 = edt_yanpiao.getText().toString();
        goodsDetailInfo.n14 = edt_kaipiao.getText().toString();
        goodsDetailInfo.att58 = edt_yunshuyao.getText().toString();
        goodsDetailInfo.att59 = edt_qiehuo.getText().toString();
        goodsDetailInfo.att60 = edt_huowu.getText().toString();
        goodsDetailInfo.remark = edt_buchong.getText().toString();// 补充声明
        // An empty editor leaves num2 at its previous value. Text that Double.parseDouble rejects,
        // such as a lone ".", stops the numeric updates for this keystroke.
        try {
        if (!"".equals(edt_yunjia.getText().toString())) {
            // Converts yuan to stored hundredths as a Double string: "12.5" becomes "1250.0".
            goodsDetailInfo.num2 = (Double.parseDouble(edt_yunjia.getText()
                    .toString()) * 100) + "";
        }
        if (!"".equals(edt_yufu.getText().toString())) {
            // Converts the percentage to thousandths: "30" becomes "30000.0".
            goodsDetailInfo.num3 = (Double.parseDouble(edt_yufu.getText()
                    .toString()) * 1000) + "";
        }
        if (!"".equals(edt_yufu.getText().toString())) {
            // Shows the prepay in yuan: 30 percent of a freight of 2000 is 600.0.
            prepayAmountText.setText("" + Double.parseDouble(edt_yufu.getText().toString()) / 100 * Double.parseDouble(tv_yunshu11.getText().toString()));
            // Stores percentage times freight, 60000.0 for the case above, which is 600 yuan in
            // hundredths because the /100 and *100 cancel.
            goodsDetailInfo.prepay = (Double.parseDouble(edt_yufu.getText()
                    .toString()) * Double.parseDouble(tv_yunshu11.getText().toString())) + "";
        } else {
            // An empty percentage resets both the shown and stored prepay to 0.
            prepayAmountText.setText("0");
            goodsDetailInfo.prepay =  "0";
        }
        if (!"".equals(edt_chengyun.getText().toString())) {
            // Any assignment above that already ran keeps its new value if a later parse throws.
            goodsDetailInfo.carrybail = (Double.parseDouble(edt_chengyun.getText()
                    .toString()) * 100) + "";
        }
        } catch (NumberFormatException e) {
        }

    }
}
