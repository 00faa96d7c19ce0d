/*
 * Runs the form for publishing or drafting a cargo offer. It fills its drop-downs from lists held
 * by BaseApplication, collects sending and receiving addresses, quantities, amounts, deadlines,
 * invoice data and oil-card terms, checks them, and posts them as one saveOrders request. onCreate
 * asks PubDicts for dictionaries and runs init only once the pending count in dictsLeft reaches
 * zero, counted down by handleUiData and handleError. The spinner listeners, address replies,
 * child-screen results and MyTextWatcher all write into the shared goodsDetailInfo. When the
 * submit or save button passes its checks and the user confirms, initrr reads that object and the
 * text fields back into the request map.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Delivy;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.entity.GoodsClass;
import com.miterel.driver.mylib.entity.GoodsList;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.carsource.CollectMessageActivity;
import com.miterel.driver.ui.carsource.SendMessageActivity;
import com.miterel.driver.ui.center.entity.InvoiceInfo;
import com.miterel.driver.ui.center.note.InvoiceEditActivity;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher itself to serve edt_priceAll, edt_yunjia and edt_chengyun. It implements
 * HandleActivityForResult so it can pass itself to UIHelper.startActivityRequest when opening the
 * invoice editor.
 */
public class PushsourceActivity extends BaseActivity implements TextWatcher, HandleActivityForResult {
    /** 还没回复的字典请求数 */
    private int dictsLeft;
    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;
    @ViewInject(R.id.tv_start_name)
    private TextView tv_start_name;
    @ViewInject(R.id.tv_start_phone)
    private TextView tv_start_phone;
    @ViewInject(R.id.tv_start_site)
    private TextView tv_start_site;
    @ViewInject(R.id.tv_end_name)
    private TextView tv_end_name;
    @ViewInject(R.id.tv_end_phone)
    private TextView tv_end_phone;
    @ViewInject(R.id.tv_end_site)
    private TextView tv_end_site;
    @ViewInject(R.id.sp_pinzhong)
    private Spinner sp_pinzhong;
    @ViewInject(R.id.sp_pinming)
    private Spinner sp_pinming;
    @ViewInject(R.id.sp_danwei)
    private Spinner sp_danwei;
    @ViewInject(R.id.sp_danweiqi)
    private Spinner sp_danweiqi;
    @ViewInject(R.id.sp_type)
    private Spinner sp_type;
    @ViewInject(R.id.sp_zhifu)
    private Spinner sp_zhifu;
    @ViewInject(R.id.sp_takert)
    private Spinner sp_takert;
    @ViewInject(R.id.sp_jiaoshou)
    private Spinner sp_jiaoshou;
    @ViewInject(R.id.sp_chujia)
    private Spinner sp_chujia;
    @ViewInject(R.id.tv_tijiao)
    private TextView tv_tijiao;
    @ViewInject(R.id.tv_save)
    private TextView tv_save;
    @ViewInject(R.id.sp_jiesuan)
    private Spinner sp_jiesuan;
    @ViewInject(R.id.edt_huowu)
    private EditText edt_huowu;
    @ViewInject(R.id.edt_qiehuo)
    private EditText edt_qiehuo;
    @ViewInject(R.id.rg_push)
    private RadioGroup rg_push;
    @ViewInject(R.id.rbt_contact)
    private RadioButton rbt_contact;
    @ViewInject(R.id.rbt_free)
    private RadioButton rbt_free;
    @ViewInject(R.id.pushsource_ticket)
    private TextView ticket;
    @ViewInject(R.id.lay_pushpiao)
    private LinearLayout lay_pushpiao;
    @ViewInject(R.id.edt_pounds)
    private EditText edt_pounds;
    @ViewInject(R.id.add_edit_appoint)
    private LinearLayout add_edit_appoint;
    @ViewInject(R.id.choose_payment)
    private Spinner choose_payment;
    @ViewInject(R.id.edt_managementcost)
    private EditText edt_managementcost;
    @ViewInject(R.id.layout_card)
    private RelativeLayout layout_card;
    @ViewInject(R.id.edt_gascard)
    private EditText edt_gascard;
    @ViewInject(R.id.edt_gascard_unit)
    private TextView edt_gascard_unit;
    @ViewInject(R.id.choose_gascard)
    private TextView choose_gascard;
    @ViewInject(R.id.goods_origina)
    private RelativeLayout goods_origina;
    /**
     * Invoice details returned by InvoiceEditActivity. It stays null until that screen returns
     * RESULT_OK. Whenever a receipt clerk other than 无 is chosen, submit and save require it, with
     * a non-empty company.
     */
    private InvoiceInfo invoiceInfo;
    /**
     * Shared holder for the form's choices. Spinner listeners, address results and MyTextWatcher
     * write into it, and initrr reads ids, names and addresses back out of it when building the
     * request.
     */
    private GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
    private Context mContext;
    private BaseApplication mApplication;
    /**
     * 费用类型
     */
    private List<Bill> typeList = null;
    private List<String> typeName = null;
    private List<String> typeId = null;
    private ArrayAdapter<String> typeAdapter = null;
    /**
     * 货物单位
     */
    private List<Bill> danList = new ArrayList<Bill>();
    private List<String> danName = null;
    private List<String> danId = null;
    private ArrayAdapter<String> danAdapter = null;
    /**
     * 支付方式
     */
    private List<Bill> fuList = new ArrayList<Bill>();
    private List<String> fuName = null;
    private List<String> fuId = null;
    private ArrayAdapter<String> fuAdapter = null;
    /**
     * 交收方式
     */
    private List<String> jiaoName = null;
    private List<String> jiaoId = null;
    private ArrayAdapter<String> jiaoAdapter = null;
    /**
     * 电子回单员数据
     */
    private List<Bill> takertList = new ArrayList<Bill>();
    private List<String> takertName = null;
    private List<String> takertId = null;
    private ArrayAdapter<String> takertAdapter = null;
    /**
     * 结算类型
     */
    private List<String> jieName = null;
    private List<String> jieId = null;
    private ArrayAdapter<String> jieAdapter = null;
    /**
     * 品类
     */
    private List<GoodsClass> classes = null;
    private List<String> typeNames = null;
    private List<String> typeIds = null;
    private ArrayAdapter<String> tyAdapter = null;
    /**
     * 品名
     */
    private List<GoodsList> goodsLists = null;
    private List<String> goodsNames = null;
    private List<String> goodsIds = null;
    private ArrayAdapter<String> gAdapter = null;
    /**
     * 出价类型
     */
    private List<String> chuNames = null;
    private List<String> chuIds = null;
    private ArrayAdapter<String> chuAdapter = null;
    /**
     * 货物单位起
     */
    private List<String> danNameq = null;
    private List<String> danIdq = null;
    private ArrayAdapter<String> danqAdapter = null;
    /**
     * 截止日单位(天/小时)
     */
    private List<Bill> zhiList = null;
    private List<String> zhiName = null;
    private List<String> zhiId = null;
    private ArrayAdapter<String> zhiAdapter = null;
    /**
     * 发布有效期
     */
    @ViewInject(R.id.edt_time)
    private TextView edt_time;
    /**
     * Parses both the chosen validity date and today's date rebuilt from Calendar fields. Numeric
     * parsing in SimpleDateFormat accepts the unpadded month and day built from Calendar, such as
     * 3 rather than 03, so both strings parse with the same pattern.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 货物量
     */
    @ViewInject(R.id.edt_goodsNum)
    private EditText edt_goodsNum;
    /**
     * 最小承运量
     */
    @ViewInject(R.id.edt_qiNum)
    private EditText edt_qiNum;
    /**
     * 运单单位
     */
    @ViewInject(R.id.tv_yundanwei)
    private TextView tv_yundanwei;
    /**
     * 运价
     */
    @ViewInject(R.id.edt_yunjia)
    private EditText edt_yunjia;
    /**
     * 运输要求
     */
    @ViewInject(R.id.edt_yunshuyao)
    private EditText edt_yunshuyao;
    /**
     * 预付运费
     */
    @ViewInject(R.id.tv_yufu)
    private TextView tv_yufu;
    /**
     * 预付比例
     */
    @ViewInject(R.id.edt_yufu)
    private EditText edt_yufu;
    /**
     * 承运保证金
     */
    @ViewInject(R.id.edt_chengyun)
    private EditText edt_chengyun;
    /**
     * 预计运费
     */
    @ViewInject(R.id.edt_yushufei)
    private TextView edt_yushufei;
    @ViewInject(R.id.tv_push_yun)
    private TextView tv_push_yun;
    /**
     * 支付截止日
     */
    @ViewInject(R.id.edt_sureday)
    private EditText edt_sureday;
    /**
     * 运费截止日期
     */
    @ViewInject(R.id.edt_yunfeiday)
    private EditText edt_yunfeiday;
    /**
     * 派车截止日期
     */
    @ViewInject(R.id.edt_yundaday)
    private EditText edt_paiche;
    /**
     * 验货截止日期
     */
    @ViewInject(R.id.edt_yanhuo)
    private EditText edt_yanhuo;
    /**
     * 合计金额
     */
    @ViewInject(R.id.edt_priceAll)
    private EditText edt_priceAll;
    /**
     * 开票截止日期
     */
    @ViewInject(R.id.edt_kaipiao)
    private EditText edt_kaipiao;
    /**
     * 验票截止日期
     */
    @ViewInject(R.id.edt_yanpiao)
    private EditText edt_yanpiao;
    /**
     * 备注
     */
    @ViewInject(R.id.edt_buchong)
    private EditText edt_buchong;
    @ViewInject(R.id.lay_aa)
    private LinearLayout lay_aa;
    @ViewInject(R.id.lay_fup)
    private LinearLayout lay_fup;
    /**
     * 年月日
     */
    private int year;
    private int month;
    private int day;
    /**
     * 起
     */
    @ViewInject(R.id.lay_start)
    private LinearLayout lay_start;
    /**
     * 到
     */
    @ViewInject(R.id.lay_end)
    private LinearLayout lay_end;
    /**
     * 申请发票
     */
    private final int INVOICEREQUEST = 66;
    /**
     * 是否发送短信
     */
    @ViewInject(R.id.sp_send_sms)
    private Spinner sp_send_sms;
    private List<String> smsName = null;
    private List<String> smsId = null;
    private ArrayAdapter<String> smsAdapter = null;
    /**
     * 是否发送短信(0否，1是)
     */
    private String isSendSmsId = "0";
    /**
     * Query maps for queryLadingAddr, sorted by oper_time descending. handleUiData treats a num2
     * of 2 as a sending address and 1 as a receiving address, and only ever uses the first entry
     * of each reply.
     */
    private Map<String, Object> mapshou = null;
    private Map<String, Object> mapfa = null;

    /**
     * 保存或提交的参数
     */
    private Map<String, Object> map = null;
    /**
     * Unpadded form of the chosen date. Month 3 and day 7 give a -3-7 tail here, while edt_time
     * shows -03-07 and is the value the checks and the request use.
     */
    private String timesss = "";
    /**
     * Tag handed to sendRequest together with saveOrders. Both the submit and save confirmations
     * set it to add before calling initrr.
     */
    private String type = "";
    /**
     * Attachment id from UplodActivity, sent as attachid. It is 0 until the upload screen returns
     * one, and it is passed back in with urls whenever that screen is reopened.
     */
    private String code = "0";
    private String urls = "";
    /**
     * 1 while the form follows a chosen contract (rbt_contact) and 0 in free mode. The category
     * listener preselects the contract's goods only when this is 1 and delivy is set.
     */
    private int point = 0;
    /**
     * Status sent in initrr: 1 for submit, 3 for draft. handleUiData reads it again after the
     * reply to choose between the publish and draft success messages.
     */
    private int stats = 1;
    /**
     * Source cargo id sent as n16. It is 0 in free mode and the chosen contract's carry_id_s after
     * a contract is returned.
     */
    private String carryId = "0";
    /**
     * Contract returned by ChoiceContractActivity with result 123. rbt_free resets it to null, and
     * a later result 11 keeps free mode only while it is null.
     */
    private Delivy delivy = null;
    /**
     * Holds the latest queryLadingAddr reply. Each of the two replies overwrites it before its
     * first entry is applied.
     */
    private List<AddressInfo> addressInfos = null;
    /**
     * Kept in a field so that the dialog's own yes and no views, wired before create, can dismiss
     * it later.
     */
    private Dialog messdialog = null;

    /**
     * Labels for choose_payment. In initAddCard, position 0 maps to extPayType 1 and position 1
     * maps to 2.
     */
    private String[] cardPayment = {"现金", "现金或油卡"};
    /**
     * Starts at 1 to match the first entry, which choose_payment shows before any selection.
     */
    private String extPayType = "1";//1现金，2现金或油卡
    /**
     * Set from getSs2 of the address picked in SendMessageActivity or of the latest sending
     * address, and sent as s19.
     */
    private String sendAddrExt = "";//发货地址扩展信息
    /**
     * Receiving counterpart of sendAddrExt: set from getSs2 of the receiving address and sent as
     * s20.
     */
    private String receiveAddrExt = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject has to follow setContentView, because it binds the @ViewInject fields
        // and @OnClick handlers to views in this layout. Every widget field is null before it
        // runs.
        setContentView(R.layout.activity_pushsource);
        ViewUtils.inject(this);
        initTitile("发布货源", title_layout, 3);
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        // 字典未取齐时先向服务器要，取齐后再填下拉框
        dictsLeft = PubDicts.load(this);
        // If no dictionary request is outstanding, init runs at once. Otherwise it is left to
        // whichever dictionary reply or error brings dictsLeft down to zero.
        if (dictsLeft == 0) {
            init();
        }
    }

    @Override
    protected void initdata() {
        goods_origina.setVisibility(View.GONE);
        // A fresh holder is made here, so anything stored in goodsDetailInfo before this point is
        // dropped. The spinner listeners set below fill it again.
        goodsDetailInfo = new GoodsDetailInfo();
        // The loading dialog opened here stays up until the first non-dictionary reply reaches
        // handleUiData, which closes it.
        UIHelper.showLoadingDialog(mContext);
        mapfa = new HashMap<String, Object>();
        mapfa.put("sort", "oper_time");
        mapfa.put("dir", "desc");
        mapfa.put("num2", 2);
        // Two separate queryLadingAddr calls, one per side. handleUiData tells the replies apart
        // by the num2 of the first returned entry, not by which map was sent.
        mApplication.sendRequest(this, "queryLadingAddr", mapfa);
        mapshou = new HashMap<String, Object>();
        mapshou.put("sort", "oper_time");
        mapshou.put("dir", "desc");
        mapshou.put("num2", 1);
        mApplication.sendRequest(this, "queryLadingAddr", mapshou);

        /**
         * 截止日单位(1天，2小时)
         */
        zhiName = new ArrayList<String>();
        zhiId = new ArrayList<String>();
        zhiName.add("天");
        zhiName.add("小时");
        zhiId.add("1");
        zhiId.add("2");
        zhiAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, zhiName);
        // sp_zhifu shows the deadline unit list. Position 0 stores n20 as 1 (天) and position 1
        // stores 2 (小时), together with the label in n20_value.
        sp_zhifu.setAdapter(zhiAdapter);
        sp_zhifu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                goodsDetailInfo.n20 = zhiId.get(arg2);
                goodsDetailInfo.n20_value = zhiName.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 油卡加款选择
         */
        initAddCard();

        /**
         * 出价类型
         */
        chuNames = new ArrayList<String>();
        chuIds = new ArrayList<String>();
        chuNames.add("一口价");
        chuIds.add("100");
        chuNames.add("可洽谈");
        chuIds.add("101");
        chuAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, chuNames);
        sp_chujia.setAdapter(chuAdapter);
        sp_chujia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Stores 100 for position 0 (一口价) and 101 for position 1 (可洽谈). The stored id, not
                // the position, is sent as tradeType.
                goodsDetailInfo.tradeType = chuIds.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 品类
         */
        classes = mApplication.getGoodspanList();
        typeNames = new ArrayList<String>();
        typeIds = new ArrayList<String>();
        for (int i = 0; i < classes.size(); i++) {
            typeNames.add(classes.get(i).getType_name());
            typeIds.add(classes.get(i).getType_id());
        }
        tyAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, typeNames);
        sp_pinzhong.setAdapter(tyAdapter);
        sp_pinzhong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, final int arg2,
                                       long arg3) {
                TRTSLog.e("==p32323t===");
                // Each category choice records n1 and rebuilds the goods spinner from that
                // category's own list. This replaces goodsLists, goodsNames and goodsIds, which
                // the inner listener and onActivityResult read.
                goodsDetailInfo.n1 = typeIds.get(arg2);
                goodsLists = classes.get(arg2).getGoodsLists();
                goodsNames = new ArrayList<String>();
                goodsIds = new ArrayList<String>();
                for (int i = 0; i < goodsLists.size(); i++) {
                    goodsNames.add(goodsLists.get(i).getGoods_name());
                    goodsIds.add(goodsLists.get(i).getGoods_id());
                }
                gAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, goodsNames);
                sp_pinming.setAdapter(gAdapter);
                // A listener is attached on every rebuild. It reads the current goodsIds and
                // goodsNames fields when an entry is selected, so goodsId and goodsName always
                // come from the latest list.
                sp_pinming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                        goodsDetailInfo.goodsId = goodsIds.get(arg2);
                        goodsDetailInfo.goodsName = goodsNames.get(arg2);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
                TRTSLog.e("==point===" + point);
                // In contract mode this selects the goods whose id matches the contract once the
                // list is rebuilt; if no id matches, the default entry stays. This covers
                // contracts in another category, because onActivityResult changes the category and
                // this listener runs afterwards.
                if (delivy != null && point == 1) {
                    TRTSLog.e("==goods_id===" + delivy.goods_id);
                    TRTSLog.e("==goods_name===" + delivy.goods_name);
                    for (int p = 0; p < goodsIds.size(); p++) {
                        if (delivy.goods_id.equals(goodsIds.get(p))) {
                            sp_pinming.setSelection(p);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 结算
         */
        jieName = new ArrayList<String>();
        jieId = new ArrayList<String>();
        jieName.add("起运量");
        jieId.add("1");
        jieName.add("运达量");
        jieId.add("2");
        jieAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, jieName);
        sp_jiesuan.setAdapter(jieAdapter);
        sp_jiesuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                goodsDetailInfo.n19 = jieId.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 短信通知
         */
        smsName = new ArrayList<String>();
        smsId = new ArrayList<String>();
        smsName.add("否");
        smsId.add("0");
        smsName.add("是");
        smsId.add("1");
        smsAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, smsName);
        sp_send_sms.setAdapter(smsAdapter);
        sp_send_sms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // isSendSmsId is sent as n4 inside trxOrderGoodsExt. Position 0 (否) gives 0, which
                // is also the field's starting value.
                isSendSmsId = smsId.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 交收
         */
        jiaoName = new ArrayList<String>();
        jiaoId = new ArrayList<String>();
        jiaoName.add("线上交收");
        jiaoId.add("0");
        jiaoName.add("线下交收");
        jiaoId.add("1");
        jiaoAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, jiaoName);
        sp_jiaoshou.setAdapter(jiaoAdapter);
        sp_jiaoshou.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Position 0 (线上交收) shows the prepayment and deadline sections, and submit then
                // requires prepay ratio, bail and four deadlines. Position 1 hides them and skips
                // those checks, though whatever text they hold is still sent by initrr.
                goodsDetailInfo.n18 = jiaoId.get(arg2);
                if (arg2 == 0) {
                    lay_aa.setVisibility(View.VISIBLE);
                    lay_fup.setVisibility(View.VISIBLE);
                } else if (arg2 == 1) {
                    lay_aa.setVisibility(View.GONE);
                    lay_fup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 电子回单员
         */
        takertList = mApplication.getTakertList();
        takertName = new ArrayList<String>();
        takertId = new ArrayList<String>();
        // A leading 无 entry with id 0 is added, so position 0 means no clerk. Every later position
        // is one ahead of its index in takertList.
        takertName.add("无");
        takertId.add("0");
        for (int i = 0; i < takertList.size(); i++) {
            takertName.add(takertList.get(i).name);
            takertId.add(takertList.get(i).id);
        }
        takertAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, takertName);
        sp_takert.setAdapter(takertAdapter);
        sp_takert.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, final int arg2,
                                       long arg3) {
                // An n15 of 0 hides the invoice section and the ticket link, drops the invoice
                // checks on submit, and makes initrr send an empty invoice. Any other id shows
                // them and requires invoice details.
                goodsDetailInfo.n15 = takertId.get(arg2);
                if (arg2 == 0) {
                    lay_pushpiao.setVisibility(View.GONE);
                    ticket.setVisibility(View.GONE);
                } else {
                    lay_pushpiao.setVisibility(View.VISIBLE);
                    ticket.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 费用类型
         */
        typeList = mApplication.getTypesList();
        typeName = new ArrayList<String>();
        typeId = new ArrayList<String>();
        for (int i = 0; i < typeList.size(); i++) {
            typeName.add(typeList.get(i).name);
            typeId.add(typeList.get(i).id);
        }
        typeAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, typeName);
        sp_type.setAdapter(typeAdapter);
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Stores the fee-type id under goodsType; initrr sends it unchanged under the same
                // key.
                goodsDetailInfo.goodsType = typeId.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 货物单位
         */
        danList = mApplication.getDanspanList();
        danName = new ArrayList<String>();
        danId = new ArrayList<String>();
        for (int i = 0; i < danList.size(); i++) {
            danName.add(danList.get(i).name);
            danId.add(danList.get(i).id);
        }
        danAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, danName);
        sp_danwei.setAdapter(danAdapter);
        sp_danwei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                // Choosing a unit relabels the rate as 元/unit and moves sp_danweiqi to the same
                // position. This keeps the goods quantity and the minimum load in one unit.
                goodsDetailInfo.weightUnit = danId.get(arg2);
                tv_yundanwei.setText("元/" + danName.get(arg2));
                sp_danweiqi.setSelection(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 货物单位起
         */
        danNameq = new ArrayList<String>();
        danIdq = new ArrayList<String>();
        for (int i = 0; i < danList.size(); i++) {
            danNameq.add(danList.get(i).name);
            danIdq.add(danList.get(i).id);
        }
        danqAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, danName);
        // sp_danweiqi is given danAdapter, the same adapter as sp_danwei, so a position means the
        // same unit in both spinners and the mirrored setSelection calls line up.
        sp_danweiqi.setAdapter(danAdapter);
        sp_danweiqi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // Does not set weightUnit itself. Moving sp_danwei to the same position lets that
                // listener record the id; if sp_danwei is already there, weightUnit already
                // matches.
                tv_yundanwei.setText("元/" + danName.get(arg2));
                sp_danwei.setSelection(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        /**
         * 预付运费支付方式
         */
        fuList = mApplication.getPriceList();
        fuName = new ArrayList<String>();
        fuId = new ArrayList<String>();
        for (int i = 0; i < fuList.size(); i++) {
            fuName.add(fuList.get(i).name);
            fuId.add(fuList.get(i).id);
        }
        // The prepayment timing is fixed on this screen. The label reads 生成合同后 and payType is set
        // to 1, which initrr sends unchanged.
        tv_push_yun.setText("生成合同后");
        goodsDetailInfo.payType = "1";
        // initsss runs after every spinner is wired, so the text watchers it attaches are the last
        // setup step.
        initsss();
    }
    /**
     * 初始化油卡加款方式
     */
    private void initAddCard() {
        choose_payment.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout5,
                cardPayment));
        choose_payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 hides the card-ratio row and sets extPayType to 1; any other position
                // shows it and sets 2. Submit requires edt_gascard only for 2, and initrr sends
                // its value as oilCardValue or 0 accordingly.
                if (arg2 == 0) {
                    layout_card.setVisibility(View.GONE);
                    extPayType = "1";
                }else {
                    layout_card.setVisibility(View.VISIBLE);
                    extPayType = "2";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }


    /**
     * Attaches limiters and live-sum watchers. The sums are recomputed by the own watchers of
     * edt_goodsNum and edt_yufu, and by the activity itself on edt_priceAll, edt_yunjia and
     * edt_chengyun; the four free-text fields get MyTextWatcher.
     */
    private void initsss() {
        edt_goodsNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Estimated freight is quantity × rate, and prepayment is that estimate × ratio /
                // 100. For 20 × 15 the estimate is 300, and with a ratio of 10 tv_yufu shows 30.
                // Empty text or a lone dot gives 0.00 and never reaches parseDouble.
                if (!edt_goodsNum.getText().toString().equals("")
                        && !edt_yunjia.getText().toString().equals("")
                        && !edt_goodsNum.getText().toString().equals(".")
                        && !edt_yunjia.getText().toString().equals(".")) {
                    edt_yushufei.setText(NumberUtils.String2String2(Double.parseDouble(edt_goodsNum.getText().toString())
                            * Double.parseDouble(edt_yunjia.getText().toString())));
                } else {
                    edt_yushufei.setText("0.00");
                }
                // Reads the estimate back from edt_yushufei just after setting it, so the ratio
                // applies to the value as displayed.
                if (!edt_yushufei.getText().toString().equals("")
                        && !edt_yufu.getText().toString().equals("")
                        && !edt_yushufei.getText().toString().equals(".")
                        && !edt_yufu.getText().toString().equals(".")) {
                    tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString())
                            * Double.parseDouble(edt_yufu.getText().toString()) / 100));
                } else {
                    tv_yufu.setText("0.00");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from s inside afterTextChanged calls this method again, so one
                // character goes per call until the text fits. With 10 digits before the dot, the
                // character at index 9 is dropped; "1234567890.5" becomes "123456789.5". A fourth
                // decimal is dropped; "1.2345" becomes "1.234". Text with no dot is capped at 9
                // characters in total.
                String contents = s.toString();
                int length = contents.length();
                int ln = contents.indexOf(".");
                if (ln >= 0) {
                    //只允许输入9位整数和3位小数
                    if (ln > 9) {
                        s.delete(ln - 1, ln);
                        return;
                    }
                    if ((length - ln - 1) > 3) {
                        s.delete(ln + 4, ln + 5);
                    }
                } else {
                    if (length > 9) {
                        s.delete(length - 1, length);
                    }
                }
            }
        });
        // Same 9-digit, 3-decimal limiter as edt_goodsNum, but with no sums, since the minimum
        // load does not enter either calculation.
        edt_qiNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contents = s.toString();
                int length = contents.length();
                int ln = contents.indexOf(".");
                if (ln >= 0) {
                    //只允许输入9位整数和3位小数
                    if (ln > 9) {
                        s.delete(ln - 1, ln);
                        return;
                    }
                    if ((length - ln - 1) > 3) {
                        s.delete(ln + 4, ln + 5);
                    }
                } else {
                    if (length > 9) {
                        s.delete(length - 1, length);
                    }
                }
            }
        });
        // Repeats both sums so that changing the ratio updates tv_yufu at once, not only when
        // quantity or rate change.
        edt_yufu.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!edt_goodsNum.getText().toString().equals("")
                        && !edt_yunjia.getText().toString().equals("")
                        && !edt_goodsNum.getText().toString().equals(".")
                        && !edt_yunjia.getText().toString().equals(".")) {
                    edt_yushufei.setText(NumberUtils.String2String2(Double.parseDouble(edt_goodsNum.getText().toString())
                            * Double.parseDouble(edt_yunjia.getText().toString())));
                } else {
                    edt_yushufei.setText("0.00");
                }
                if (!edt_yushufei.getText().toString().equals("")
                        && !edt_yufu.getText().toString().equals("")
                        && !edt_yushufei.getText().toString().equals(".")
                        && !edt_yufu.getText().toString().equals(".")) {
                    tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString())
                            * Double.parseDouble(edt_yufu.getText().toString()) / 100));
                } else {
                    tv_yufu.setText("0.00");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String contents = s.toString();
                // Empty text and a lone dot are skipped, since parseDouble would throw on them.
                if (!"".equals(contents) && !".".equals(contents)) {
                    // A value above 100 loses its last character on each call; "150"
                    // becomes "15". Below that, the text is held to 3 integer digits and 2
                    // decimals, so "12.345" becomes "12.34".
                    if (Double.parseDouble(contents) > 100) {
                        s.delete(contents.length() - 1, contents.length());
                    } else {
                        int length = contents.length();
                        int ln = contents.indexOf(".");
                        if (ln >= 0) {
                            //只允许输入3位整数和2位小数
                            if (ln > 3) {
                                s.delete(ln - 1, ln);
                                return;
                            }
                            if ((length - ln - 1) > 2) {
                                s.delete(ln + 3, ln + 4);
                            }
                        } else {
                            if (length > 3) {
                                s.delete(length - 1, length);
                            }
                        }
                    }
                }
            }
        });
        // The activity's own watcher both recomputes the sums and caps these three fields at 9
        // integer digits and 2 decimals. That is one decimal fewer than edt_goodsNum and edt_qiNum
        // allow.
        edt_priceAll.addTextChangedListener(this);
        edt_yunjia.addTextChangedListener(this);
        edt_chengyun.addTextChangedListener(this);
        // Each free-text field gets its own MyTextWatcher. The position picks which
        // goodsDetailInfo field it mirrors: 0 to 3 map to att58, att59, att60 and remark.
        edt_yunshuyao.addTextChangedListener(new MyTextWatcher(edt_yunshuyao, 0));
        edt_qiehuo.addTextChangedListener(new MyTextWatcher(edt_qiehuo, 1));
        edt_huowu.addTextChangedListener(new MyTextWatcher(edt_huowu, 2));
        edt_buchong.addTextChangedListener(new MyTextWatcher(edt_buchong, 3));
        //编辑输入框,最大值为1000;
        UIHelper.setEditMaxPrice(edt_pounds,0,1000d);
        //编辑输入框,保留两位小数,最大值约为10亿;
        UIHelper.setEditMaxPrice(edt_managementcost,2,999999999.99d);
        //编辑输入框,保留两位小数,最大值为100;
        UIHelper.setEditMaxPrice(edt_gascard,2,100d);

    }

    /**
     * Handles every clickable control on the form. Most cases start a child screen, and the
     * replies are routed by request code in onActivityResult.
     */
    @OnClick({R.id.lay_start, R.id.tv_tijiao, R.id.lay_end, R.id.tv_save, R.id.edt_time, R.id.tv_uplod,
            R.id.rbt_contact, R.id.rbt_free, R.id.pushsource_ticket})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.rbt_contact:
                // Contract mode locks the category and goods spinners so the contract's goods stay
                // chosen. If the picker returns result 11 while no contract is held,
                // onActivityResult switches back to free mode.
                point = 1;
                sp_pinzhong.setEnabled(false);
                sp_pinming.setEnabled(false);
                startActivityForResult(new Intent(mContext, ChoiceContractActivity.class), 12);
                break;
            case R.id.rbt_free:
                // Free mode drops the contract and its carry id and unlocks both spinners. Fields
                // already filled from a contract keep their values.
                point = 0;
                carryId = "0";
                delivy = null;
                sp_pinzhong.setEnabled(true);
                sp_pinming.setEnabled(true);
                break;
            case R.id.edt_time:
                Calendar c = Calendar.getInstance();
                // The dialog is given no OnDateSetListener. The custom positive button below reads
                // the picker directly instead.
                final DatePickerDialog datePicker = new DatePickerDialog(mContext, null, c
                        .get(Calendar.YEAR), c.get(Calendar.MONTH), c
                        .get(Calendar.DAY_OF_MONTH));
                datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DatePicker dp = datePicker.getDatePicker();
                                year = dp.getYear();
                                // DatePicker months start at 0, hence the +1. Month 3 and day 7
                                // are padded to 03 and 07 for edt_time.
                                month = dp.getMonth() + 1;
                                day = dp.getDayOfMonth();

                                String m = "", d = "";
                                if (month < 10) {
                                    m = "0" + month;
                                } else {
                                    m = "" + month;
                                }

                                if (day < 10) {
                                    d = "0" + day;
                                } else {
                                    d = "" + day;
                                }
                                edt_time.setText(year + "-" + m + "-" + d);
                                timesss = year + "-" + month + "-" + day;
                                long timeStemp = 0l;
                                long timeStempcs = 0l;
                                Calendar cs = Calendar.getInstance();
                                try {
                                    // Today is rebuilt from Calendar fields and parsed, so both
                                    // stamps fall at midnight and the comparison is by whole day:
                                    // choosing today passes and choosing yesterday shows the
                                    // toast. If either parse throws, both stamps stay 0 and the
                                    // check passes.
                                    Date dates = simpleDateFormat
                                            .parse(cs.get(Calendar.YEAR) + "-"
                                                    + (cs.get(Calendar.MONTH) + 1)
                                                    + "-"
                                                    + cs.get(Calendar.DAY_OF_MONTH));
                                    Date date = simpleDateFormat
                                            .parse(edt_time.getText().toString());
                                    TRTSLog.e("==datecs==" + cs.get(Calendar.YEAR) + "-"
                                            + cs.get(Calendar.MONTH) + "-"
                                            + cs.get(Calendar.DAY_OF_MONTH));
                                    TRTSLog.e("==date==" + edt_time.getText().toString());
                                    timeStemp = date.getTime();
                                    timeStempcs = dates.getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                TRTSLog.e("==timeStempcs==" + timeStempcs);
                                TRTSLog.e("==timeStemp==" + timeStemp);
                                // By the time this toast appears, the chosen date is already in
                                // edt_time. Submit and save therefore repeat the same comparison
                                // before anything is sent.
                                if (timeStempcs > timeStemp) {
                                    UIHelper.ToastMessage(mContext, "发布有效期不能小于当前时间");
                                    return;
                                }
                            }
                        });
                datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                datePicker.show();
                break;
            case R.id.lay_start:
                // Request codes 111 and 222 pair with result codes 11 and 22 in onActivityResult.
                // Any other result leaves the existing address untouched.
                startActivityForResult(new Intent(mContext, SendMessageActivity.class), 111);
                break;
            case R.id.lay_end:
                startActivityForResult(new Intent(mContext, CollectMessageActivity.class), 222);
                break;
            case R.id.tv_uplod:
                // Passes the current urls and code to the upload screen. A reply under 888 with
                // RESULT_UPLOD and data replaces both.
                startActivityForResult(new Intent(this, UplodActivity.class).putExtra("urls", urls)
                        .putExtra("code", code), 888);
                break;
            case R.id.tv_tijiao:
                // Checks run in a fixed order and stop at the first failure with its own toast.
                // The order is quantity present and nonzero; minimum load present, nonzero and not
                // above quantity; both addresses; then the rate. Addresses blanked by a contract
                // pick fail the empty-string branches.
                if ("".equals(edt_goodsNum.getText().toString()) || ".".equals(edt_goodsNum.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "货物量不能为空");
                    return;
                } else if (Double.parseDouble(edt_goodsNum.getText().toString()) == 0) {
                    UIHelper.ToastMessage(mContext, "货物量不能为0");
                    return;
                } else if ("".equals(edt_qiNum.getText().toString()) || ".".equals(edt_qiNum.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "最小承运量不能为空");
                    return;
                } else if (Double.parseDouble(edt_qiNum.getText().toString()) == 0) {
                    UIHelper.ToastMessage(mContext, "最小承运量不能为0");
                    return;
                } else if (Double.parseDouble(edt_qiNum.getText().toString()) > Double.parseDouble(edt_goodsNum.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "最小承运量不能大于货物量");
                    return;
                } else if (goodsDetailInfo.provinceSt == null) {
                    UIHelper.ToastMessage(mContext, "发货地址不能为空");
                    return;
                } else if ("".equals(goodsDetailInfo.provinceSt)) {
                    UIHelper.ToastMessage(mContext, "发货地址不能为空");
                    return;
                } else if (goodsDetailInfo.provinceRe == null) {
                    UIHelper.ToastMessage(mContext, "收货地址不能为空");
                    return;
                } else if ("".equals(goodsDetailInfo.provinceRe)) {
                    UIHelper.ToastMessage(mContext, "收货地址不能为空");
                    return;
                } else if ("".equals(edt_yunjia.getText().toString()) || ".".equals(edt_yunjia.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "运价不能为空");
                    return;
                } else {
                    // Online settlement (n18 of 0) also needs the prepay ratio, bail and four
                    // deadlines. With a clerk chosen, it further needs the invoice and ticket
                    // deadlines and an invoice with a company. Offline settlement needs only the
                    // invoice, and only when a clerk is chosen.
                    if ("0".equals(goodsDetailInfo.n18)) {
                        if ("".equals(edt_yufu.getText().toString()) || ".".equals(edt_yufu.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "预付运费不能为空");
                            return;
                        } else if ("".equals(edt_chengyun.getText().toString()) || ".".equals(edt_chengyun.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "承运保证金不能为空");
                            return;
                        } else if ("".equals(edt_yunfeiday.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "运费截止日不能为空");
                            return;
                        } else if ("".equals(edt_paiche.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "派车截止日不能为空");
                            return;
                        } else if ("".equals(edt_sureday.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "支付截止日不能为空");
                            return;
                        } else if ("".equals(edt_yanhuo.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "验货截止日不能为空");
                            return;
                        } else {
                            if (!"0".equals(goodsDetailInfo.n15)) {
                                if ("".equals(edt_kaipiao.getText().toString())) {
                                    UIHelper.ToastMessage(mContext, "开票截止日不能为空");
                                    return;
                                } else if ("".equals(edt_yanpiao.getText().toString())) {
                                    UIHelper.ToastMessage(mContext, "验票截止日不能为空");
                                    return;
                                } else if (invoiceInfo == null) {
                                    UIHelper.ToastMessage(mContext, "发票信息不能为空");
                                    return;
                                } else if ("".equals(invoiceInfo.getCompany())) {
                                    UIHelper.ToastMessage(mContext, "发票信息不能为空");
                                    return;
                                }
                            }
                        }
                    } else {
                        if (!"0".equals(goodsDetailInfo.n15)) {
                            if (invoiceInfo == null) {
                                UIHelper.ToastMessage(mContext, "发票信息不能为空");
                                return;
                            } else if ("".equals(invoiceInfo.getCompany())) {
                                UIHelper.ToastMessage(mContext, "发票信息不能为空");
                                return;
                            }
                        }
                    }
                    // An empty validity date stops here. A filled one is parsed and compared with
                    // today in the same way as in the date picker.
                    if ("".equals(edt_time.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "发布有效期不能为空");
                        return;
                    }
                    long timeStemp = 0l;
                    long timeStempcs = 0l;
                    Calendar cs = Calendar.getInstance();
                    try {
                        Date dates = simpleDateFormat.parse(cs.get(Calendar.YEAR) + "-"
                                + (cs.get(Calendar.MONTH) + 1) + "-"
                                + cs.get(Calendar.DAY_OF_MONTH));
                        Date date = simpleDateFormat.parse(edt_time.getText().toString());
                        timeStemp = date.getTime();
                        timeStempcs = dates.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (timeStempcs > timeStemp) {
                        UIHelper.ToastMessage(mContext, "发布有效期不能小于当前时间");
                        return;
                    }

                    // These fields are required whatever the settlement mode: supplementary note,
                    // management fee and pound difference, plus the oil-card ratio when extPayType
                    // is 2. Because of trim, text made only of spaces counts as empty.
                    if (TextUtils.isEmpty(edt_buchong.getText().toString().trim())){
                        UIHelper.ToastMessage(context, "补充说明不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(edt_managementcost.getText().toString().trim())){
                        UIHelper.ToastMessage(context, "管理费不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(edt_pounds.getText().toString().trim())){
                        UIHelper.ToastMessage(context, "磅差不能为空");
                        return;
                    }

                    if (extPayType.equals("2")){
                        if (TextUtils.isEmpty(edt_gascard.getText().toString().trim())){
                            UIHelper.ToastMessage(context, "油卡比例不能为空");
                            return;
                        }
                    }

                    // Nothing is sent until the user confirms. Confirming sets status 1, so
                    // handleUiData reports a publish rather than a draft.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示").setMessage("是否提交")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            type = "add";
                            stats = 1;
                            initrr(type);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
                break;
            case R.id.tv_save:
                // Same checks as submit, in the same order; only the confirm text and the status
                // differ. Any change to one list has to be made in the other too.
                if ("".equals(edt_goodsNum.getText().toString()) || ".".equals(edt_goodsNum.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "货物量不能为空");
                    return;
                } else if (Double.parseDouble(edt_goodsNum.getText().toString()) == 0) {
                    UIHelper.ToastMessage(mContext, "货物量不能为0");
                    return;
                } else if ("".equals(edt_qiNum.getText().toString()) || ".".equals(edt_qiNum.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "最小承运量不能为空");
                    return;
                } else if (Double.parseDouble(edt_qiNum.getText().toString()) == 0) {
                    UIHelper.ToastMessage(mContext, "最小承运量不能为0");
                    return;
                } else if (Double.parseDouble(edt_qiNum.getText().toString()) > Double.parseDouble(edt_goodsNum.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "最小承运量不能大于货物量");
                    return;
                } else if (goodsDetailInfo.provinceSt == null) {
                    UIHelper.ToastMessage(mContext, "发货地址不能为空");
                    return;
                } else if ("".equals(goodsDetailInfo.provinceSt)) {
                    UIHelper.ToastMessage(mContext, "发货地址不能为空");
                    return;
                } else if (goodsDetailInfo.provinceRe == null) {
                    UIHelper.ToastMessage(mContext, "收货地址不能为空");
                    return;
                } else if ("".equals(goodsDetailInfo.provinceRe)) {
                    UIHelper.ToastMessage(mContext, "收货地址不能为空");
                    return;
                } else if ("".equals(edt_yunjia.getText().toString()) || ".".equals(edt_yunjia.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "运价不能为空");
                    return;
                } else {
                    if ("0".equals(goodsDetailInfo.n18)) {
                        if ("".equals(edt_yufu.getText().toString()) || ".".equals(edt_yufu.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "预付运费不能为空");
                            return;
                        } else if ("".equals(edt_chengyun.getText().toString()) || ".".equals(edt_chengyun.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "承运保证金不能为空");
                            return;
                        } else if ("".equals(edt_yunfeiday.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "运费截止日不能为空");
                            return;
                        } else if ("".equals(edt_paiche.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "派车截止日不能为空");
                            return;
                        } else if ("".equals(edt_sureday.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "支付截止日不能为空");
                            return;
                        } else if ("".equals(edt_yanhuo.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "验货截止日不能为空");
                            return;
                        } else {
                            if (!"0".equals(goodsDetailInfo.n15)) {
                                if ("".equals(edt_kaipiao.getText().toString())) {
                                    UIHelper.ToastMessage(mContext, "开票截止日不能为空");
                                    return;
                                } else if ("".equals(edt_yanpiao.getText().toString())) {
                                    UIHelper.ToastMessage(mContext, "验票截止日不能为空");
                                    return;
                                } else if (invoiceInfo == null) {
                                    UIHelper.ToastMessage(mContext, "发票信息不能为空");
                                    return;
                                } else if ("".equals(invoiceInfo.getCompany())) {
                                    UIHelper.ToastMessage(mContext, "发票信息不能为空");
                                    return;
                                }
                            }
                        }
                    } else {
                        if (!"0".equals(goodsDetailInfo.n15)) {
                            if (invoiceInfo == null) {
                                UIHelper.ToastMessage(mContext, "发票信息不能为空");
                                return;
                            } else if ("".equals(invoiceInfo.getCompany())) {
                                UIHelper.ToastMessage(mContext, "发票信息不能为空");
                                return;
                            }
                        }
                    }
                    if ("".equals(edt_time.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "发布有效期不能为空");
                        return;
                    }
                    long timeStemp = 0l;
                    long timeStempcs = 0l;
                    Calendar cs = Calendar.getInstance();
                    try {
                        Date dates = simpleDateFormat.parse(cs.get(Calendar.YEAR) + "-"
                                + (cs.get(Calendar.MONTH) + 1) + "-"
                                + cs.get(Calendar.DAY_OF_MONTH));
                        Date date = simpleDateFormat.parse(edt_time.getText().toString());
                        timeStemp = date.getTime();
                        timeStempcs = dates.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (timeStempcs > timeStemp) {
                        UIHelper.ToastMessage(mContext, "发布有效期不能小于当前时间");
                        return;
                    }

                    if (TextUtils.isEmpty(edt_buchong.getText().toString().trim())){
                        UIHelper.ToastMessage(context, "补充说明不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(edt_managementcost.getText().toString().trim())){
                        UIHelper.ToastMessage(context, "管理费不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(edt_pounds.getText().toString().trim())){
                        UIHelper.ToastMessage(context, "磅差不能为空");
                        return;
                    }

                    if (extPayType.equals("2")){
                        if (TextUtils.isEmpty(edt_gascard.getText().toString().trim())){
                            UIHelper.ToastMessage(context, "油卡比例不能为空");
                            return;
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示").setMessage("是否存草稿")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            type = "add";
                            // Status 3 marks the request as a draft and also selects the draft
                            // message in handleUiData.
                            stats = 3;
                            initrr(type);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create();
                    builder.show();
                }
                break;
            case R.id.pushsource_ticket:
                Bundle bundle = new Bundle();
                // Passes the current invoiceInfo, null on first use, to the editor. INVOICEREQUEST
                // ties the reply to its branch in onActivityResult.
                bundle.putSerializable("invoice", invoiceInfo);
                UIHelper.startActivityRequest(mContext, InvoiceEditActivity.class, bundle, this, INVOICEREQUEST);
                break;
        }
    }

    /**
     * 保存或提交货源
     *
     * @param type
     */
    private void initrr(String type) {
        // Builds the saveOrders body. Amounts go through NumberUtils.String2String2 scaled by 100,
        // so a rate of 15.5 is sent as 1550 and a bail of 200 as 20000. The prepay ratio is scaled
        // by 1000 instead, so 30 is sent as 30000.
        UIHelper.showLoadingDialog(mContext);
        map = new HashMap<String, Object>();
        map.put("orderId", 0);
        map.put("goodsId", goodsDetailInfo.goodsId);//货物编号
        map.put("goodsName", goodsDetailInfo.goodsName);//货物名称
        map.put("busiType", 4);
        map.put("goodsType", goodsDetailInfo.goodsType);//费用类型id
        map.put("weight", edt_goodsNum.getText().toString());//重量
        map.put("weightUnit", goodsDetailInfo.weightUnit);//计量单位
        // totalPrice is added only when edt_priceAll holds a number. Otherwise the key is absent
        // rather than 0, and the same applies to freightage, prepay, num2, num3 and carrybail.
        if (!"".equals(edt_priceAll.getText().toString()) && !".".equals(edt_priceAll.getText().toString())) {
            map.put("totalPrice", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_priceAll.getText().toString()) * 100)));//合计金额
        }
        map.put("status", stats);//状态(1发布，3草稿)
        /**
         * 发货地址
         */
        map.put("provinceSt", goodsDetailInfo.provinceSt);//发货省
        map.put("provinceStN", goodsDetailInfo.provinceStN);//发货省name
        map.put("citySt", goodsDetailInfo.citySt);//发货市
        map.put("cityStName", goodsDetailInfo.cityStName);//发货市name
        map.put("countySt", goodsDetailInfo.countySt);//发货区
        map.put("countyStN", goodsDetailInfo.countyStN);//发货区name
        map.put("addrSt", goodsDetailInfo.addrSt);//发货详细地址
        map.put("custCon", goodsDetailInfo.custCon);//发货人公司
        map.put("consigner", goodsDetailInfo.consigner);//发货人
        map.put("phoneCon", goodsDetailInfo.phoneCon);//发货电话
        /**
         * 收货地址
         */
        map.put("provinceRe", goodsDetailInfo.provinceRe);//收货省
        map.put("provinceReN", goodsDetailInfo.provinceReN);//收货省name
        map.put("cityRe", goodsDetailInfo.cityRe);//收货市
        map.put("cityReName", goodsDetailInfo.cityReName);//收货市name
        map.put("countyRe", goodsDetailInfo.countyRe);//收货区
        map.put("countyReN", goodsDetailInfo.countyReN);//收货区name
        map.put("addrRe", goodsDetailInfo.addrRe);//收货详细地址
        map.put("custRe", goodsDetailInfo.custRe);//收货人公司
        map.put("recipients", goodsDetailInfo.recipients);//收货人
        map.put("phoneRe", goodsDetailInfo.phoneRe);//收货电话

        if (!"".equals(edt_yushufei.getText().toString()) && !".".equals(edt_yushufei.getText().toString())) {
            map.put("freightage", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString()) * 100)));//预计运费
        }
        if (!"".equals(edt_yufu.getText().toString()) && !"".equals(edt_yushufei.getText().toString()) && !".".equals(edt_yufu.getText().toString()) && !".".equals(edt_yushufei.getText().toString())) {
            // Computed from the two text fields, not read from tv_yufu; 375 × 30 / 100 = 112.5 is sent
            // ×100 as 11250. It is only included when both fields hold a number.
            map.put("prepay", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString()) * Double.parseDouble(edt_yufu.getText().toString()))));//预付运费
        }
        map.put("n7", edt_yunfeiday.getText().toString());//运费截止日
        map.put("validityStr", edt_time.getText().toString());//发布有效期
        map.put("payType", goodsDetailInfo.payType);//支付方式
        map.put("n6", edt_sureday.getText().toString());//支付截止日
        map.put("n20", goodsDetailInfo.n20);//截止日单位(1天，2小时)
        map.put("n19", goodsDetailInfo.n19);//结算方式(1起运量，2运达量)
        map.put("n15", goodsDetailInfo.n15);//电子回单员编号，0为无
        // The full invoice JSON is sent only when a clerk is chosen and an invoice was returned.
        // Otherwise every key is still present, with empty text and the four area numbers set to
        // 0.
        if (!goodsDetailInfo.n15.equals("0") && invoiceInfo != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("company", invoiceInfo.getCompany());
                json.put("taxid", invoiceInfo.getTaxid());
                json.put("taxAddr", invoiceInfo.getTaxAddr());
                json.put("taxPhone", invoiceInfo.getTaxPhone());
                json.put("taxBank", invoiceInfo.getTaxBank());
                json.put("taxAccount", invoiceInfo.getTaxAccount());
                json.put("shipName", invoiceInfo.getShipName());
                json.put("shipPhone", invoiceInfo.getShipPhone());
                json.put("postCode", invoiceInfo.getPostCode());
                json.put("countryNo", invoiceInfo.getCountryNo());
                json.put("cityNo", invoiceInfo.getCityNo());
                json.put("areaNo", invoiceInfo.getAreaNo());
                json.put("countyNo", invoiceInfo.getCountyNo());
                json.put("areaName", invoiceInfo.getAreaName());
                json.put("addr", invoiceInfo.getAddr());
                // map.put comes after all the json.put calls, so if any of them throws, the
                // invoice key is left out of the map.
                map.put("invoice", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject json = new JSONObject();
            try {
                json.put("company", "");
                json.put("taxid", "");
                json.put("taxAddr", "");
                json.put("taxPhone", "");
                json.put("taxBank", "");
                json.put("taxAccount", "");
                json.put("shipName", "");
                json.put("shipPhone", "");
                json.put("postCode", "");
                json.put("countryNo", "0");
                json.put("cityNo", "0");
                json.put("areaNo", "0");
                json.put("countyNo", "0");
                json.put("areaName", "");
                json.put("addr", "");
                map.put("invoice", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("n1", goodsDetailInfo.n1);//货物分类
        map.put("n10", edt_yanpiao.getText().toString());//验票截止日
        map.put("n18", goodsDetailInfo.n18);//交收方式(0线上交收，1线下交收)
        // tradeMode 16, busiType 4 and orderId 0 are fixed for every request built here.
        map.put("tradeMode", "16");//交易方式
        map.put("att58", edt_yunshuyao.getText().toString());//运输要求
        map.put("att59", edt_qiehuo.getText().toString());//切货要求
        map.put("att60", edt_huowu.getText().toString());//货物要求
        map.put("remark", edt_buchong.getText().toString());//备注
        map.put("num4", edt_qiNum.getText().toString());//最小承运量
        map.put("n14", edt_kaipiao.getText().toString());//开票截止日
        map.put("n16", carryId);//来源货源编号
        map.put("tradeType", goodsDetailInfo.tradeType);//出价类型(100一口价，101可洽谈)
        if (!"".equals(edt_yunjia.getText().toString()) && !".".equals(edt_yunjia.getText().toString())) {
            map.put("num2", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yunjia.getText().toString()) * 100)));//运价
        }
        if (!"".equals(edt_yufu.getText().toString()) && !".".equals(edt_yufu.getText().toString())) {
            map.put("num3", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString()) * 1000)));//预付比例
        }
        map.put("attachid", code);//上传图片编号
        if (!"".equals(edt_chengyun.getText().toString()) && !".".equals(edt_chengyun.getText().toString())) {
            map.put("carrybail", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_chengyun.getText().toString()) * 100)));//承运保证金
        }
        map.put("n8", edt_paiche.getText().toString());//派车截止日
        map.put("n9", edt_yanhuo.getText().toString());//验货截止日
        map.put("s19", sendAddrExt);//发货扩展地址
        map.put("s20", receiveAddrExt);//收货扩展地址

        // Extension fields go into a second map, wrapped as JSON under trxOrderGoodsExt. Pound
        // difference and management fee are sent as trimmed text and are not scaled.
        HashMap<String,Object> m = new HashMap<String,Object>();
        /**
         * 磅差、管理费、加款信息
         */
        m.put("poundDifference", edt_pounds.getText().toString().trim());//磅差
        m.put("managementFee", edt_managementcost.getText().toString().trim());//管理费

        /**
         * 油卡信息
         */
        m.put("extPayType", extPayType);//加款方式

        m.put("goodsSource", "1");//货源模式
        // oilCardType is 2 in both branches; only oilCardValue changes, taking the entered ratio
        // for cash-or-card and 0 for cash.
        if (extPayType.equals("2")) {
            m.put("oilCardType", "2");//油卡类型
            m.put("oilCardValue", edt_gascard.getText().toString().trim());//油卡比例
        }else {
            m.put("oilCardType", "2");
            m.put("oilCardValue", "0");
        }
        /**
         * 是否发送短信
         */
        m.put("n4",isSendSmsId);
        map.put("trxOrderGoodsExt", new JSONObject(m));

        // The reply comes back named saveOrders, to handleUiData on success or to handleError
        // otherwise.
        mApplication.sendRequest(this, "saveOrders", map, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Replies are matched by request code first and result code second. Every path ends in
        // super.onActivityResult.
        if (requestCode == 111) {
            if (resultCode == 11) {
                // The address screen returns an AddressInfo extra. The picked entry replaces the
                // sending side in both the labels and goodsDetailInfo, using getSs1 as the company
                // and getSs2 as the extension sent as s19.
                AddressInfo addressInfo = (AddressInfo) data
                        .getSerializableExtra("addressInfo");
                tv_start_name.setText("" + addressInfo.getName());
                tv_start_phone.setText("" + addressInfo.getPhone());

                tv_start_site.setText(addressInfo.getProvinceName() + " "
                        + addressInfo.getCityName() + " "
                        + addressInfo.getCountyName() + " "
                        + addressInfo.getAddress());
                goodsDetailInfo.consigner = "" + addressInfo.getName();
                goodsDetailInfo.custCon = "" + addressInfo.getSs1();
                goodsDetailInfo.phoneCon = "" + addressInfo.getPhone();
                goodsDetailInfo.provinceStN = addressInfo.getProvinceName();
                goodsDetailInfo.cityStName = addressInfo.getCityName();
                goodsDetailInfo.countyStN = addressInfo.getCountyName();
                goodsDetailInfo.addrSt = addressInfo.getAddress();
                goodsDetailInfo.provinceSt = addressInfo.getProvinceId();
                goodsDetailInfo.citySt = addressInfo.getCityId();
                goodsDetailInfo.countySt = addressInfo.getCountyId();
                sendAddrExt = addressInfo.getSs2();
            }
        } else if (requestCode == 222) {
            if (resultCode == 22) {
                // Receiving counterpart of the sending branch: it uses result 22, fills the
                // receiving fields and sets receiveAddrExt.
                AddressInfo addressInfo = (AddressInfo) data
                        .getSerializableExtra("addressInfo");
                tv_end_name.setText("" + addressInfo.getName());
                tv_end_phone.setText("" + addressInfo.getPhone());
                tv_end_site.setText(addressInfo.getProvinceName() + " "
                        + addressInfo.getCityName() + " "
                        + addressInfo.getCountyName() + " "
                        + addressInfo.getAddress());
                goodsDetailInfo.recipients = "" + addressInfo.getName();
                goodsDetailInfo.custRe = "" + addressInfo.getSs1();
                goodsDetailInfo.phoneRe = "" + addressInfo.getPhone();
                goodsDetailInfo.provinceReN = addressInfo.getProvinceName();
                goodsDetailInfo.cityReName = addressInfo.getCityName();
                goodsDetailInfo.countyReN = addressInfo.getCountyName();
                goodsDetailInfo.addrRe = addressInfo.getAddress();
                goodsDetailInfo.provinceRe = addressInfo.getProvinceId();
                goodsDetailInfo.cityRe = addressInfo.getCityId();
                goodsDetailInfo.countyRe = addressInfo.getCountyId();
                receiveAddrExt = addressInfo.getSs2();
            }
        } else if (requestCode == 12) {
            if (resultCode == 11) {
                // Result 11 from the contract picker restores free mode only while no contract is
                // held. A contract chosen earlier stays active.
                if (delivy == null) {
                    point = 0;
                    carryId = "0";
                    rbt_free.setChecked(true);
                    sp_pinzhong.setEnabled(true);
                    sp_pinming.setEnabled(true);
                }
            }
            if (resultCode == 123) {
                // The order matters. Goods are picked directly only when the contract's category
                // is already selected, since selecting the same category again does not rerun its
                // listener. Otherwise the category is changed below, and its listener picks the
                // goods after rebuilding the list.
                delivy = (Delivy) data.getSerializableExtra("delivy");
                TRTSLog.e("==goodsDetailInfo.n1===" + goodsDetailInfo.n1);
                TRTSLog.e("==delivy.goods_class===" + delivy.goods_class);
                if (goodsDetailInfo.n1.equals(delivy.goods_class) && delivy != null && point == 1) {
                    TRTSLog.e("==goods_id===" + delivy.goods_id);
                    TRTSLog.e("==goods_name===" + delivy.goods_name);
                    for (int p = 0; p < goodsIds.size(); p++) {
                        if (delivy.goods_id.equals(goodsIds.get(p))) {
                            sp_pinming.setSelection(p);
                        }
                    }
                }
                TRTSLog.e("==goods_id===" + delivy.goods_id);
                TRTSLog.e("==goods_name===" + delivy.goods_name);
                for (int p = 0; p < typeIds.size(); p++) {
                    if (delivy.goods_class.equals(typeIds.get(p))) {
                        sp_pinzhong.setSelection(p);
                        TRTSLog.e("==pppp===");
                    }
                }
                // Quantity and unit come from the contract. The unit is matched by its label
                // against danName, not by its id.
                edt_goodsNum.setText(delivy.weight);
                for (int h = 0; h < danName.size(); h++) {
                    if (delivy.unit_value.equals(danName.get(h))) {
                        sp_danwei.setSelection(h);
                    }
                }
                // The contract price is held ×100, so 12345 appears as 123.45 in edt_priceAll,
                // which initrr later sends ×100 again.
                if (delivy.price != null && !"".equals(delivy.price)) {
                    edt_priceAll.setText(NumberUtils.String2String2(Double.parseDouble(delivy.price) / 100));
                }
                // Both addresses are blanked to empty strings, so submit and save refuse until new
                // ones are picked or chosen.
                carryId = delivy.carry_id_s;
                tv_start_name.setText("");
                tv_start_phone.setText("");
                tv_start_site.setText("");
                goodsDetailInfo.consigner = "";
                goodsDetailInfo.custCon = "";
                goodsDetailInfo.phoneCon = "";
                goodsDetailInfo.provinceStN = "";
                goodsDetailInfo.cityStName = "";
                goodsDetailInfo.countyStN = "";
                goodsDetailInfo.addrSt = "";
                goodsDetailInfo.provinceSt = "";
                goodsDetailInfo.citySt = "";
                goodsDetailInfo.countySt = "";
                tv_end_name.setText("");
                tv_end_phone.setText("");
                tv_end_site.setText("");
                goodsDetailInfo.recipients = "";
                goodsDetailInfo.custRe = "";
                goodsDetailInfo.phoneRe = "";
                goodsDetailInfo.provinceReN = "";
                goodsDetailInfo.cityReName = "";
                goodsDetailInfo.countyReN = "";
                goodsDetailInfo.addrRe = "";
                goodsDetailInfo.provinceRe = "";
                goodsDetailInfo.cityRe = "";
                goodsDetailInfo.countyRe = "";
            }
        } else if (requestCode == 888) {
            if (resultCode == UplodActivity.RESULT_UPLOD) {
                // code and urls are replaced only when the upload screen returns RESULT_UPLOD with
                // data. Any other result keeps the earlier values.
                if (data != null) {
                    code = data.getStringExtra("code");
                    urls = data.getStringExtra("urls");
                }
            }
        } else if (requestCode == INVOICEREQUEST) {
            // Only RESULT_OK replaces invoiceInfo. Leaving the editor any other way keeps the
            // previous invoice, or null.
            if (resultCode == RESULT_OK) {
                //得到发票信息
                invoiceInfo = (InvoiceInfo) data.getSerializableExtra("invoice");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Single callback for successful network replies. netMethodName is the name that was given to
     * sendRequest.
     */
    @Override
    public void handleUiData(Object netMethodName, Object result) {
        // Dictionary replies only count down dictsLeft and run init at zero. They return before
        // the loading dialog is closed and before the saveOrders and address branches.
        if (PubDicts.isReply(netMethodName)) {
            if (--dictsLeft == 0) {
                init();
            }
            return;
        }
        UIHelper.closeLoadingDialog();
        // A null result shows no success dialog, and the loading dialog has already been closed
        // above.
        if ("saveOrders".equals(netMethodName) && result != null) {
            if (stats == 1) {
                showdialog("发布货源成功");
            } else {
                showdialog("存草稿成功");
            }
        }
        if ("queryLadingAddr".equals(netMethodName)) {
            // The reply is cast unchecked to a list of AddressInfo. Only its first entry is used,
            // and that entry's num2 decides which side it fills; an empty list leaves both sides
            // as they were.
            addressInfos = (List<AddressInfo>) result;
            if (addressInfos.size() != 0) {
                AddressInfo addressInfofa = addressInfos.get(0);
                // Sets the same fields as the 111 branch of onActivityResult, so a saved address
                // and a freshly picked one look alike to the checks and to initrr.
                if ("2".equals(addressInfofa.getNum2())) {//发货地址
                    tv_start_name.setText("" + addressInfofa.getName());
                    TRTSLog.e("==addressInfofa.getPhone()==" + addressInfofa.getPhone());
                    tv_start_phone.setText("" + addressInfofa.getPhone());
                    tv_start_site.setText(addressInfofa.getProvinceName() + " "
                            + addressInfofa.getCityName() + " "
                            + addressInfofa.getCountyName() + " "
                            + addressInfofa.getAddress());
                    goodsDetailInfo.consigner = "" + addressInfofa.getName();
                    goodsDetailInfo.custCon = "" + addressInfofa.getSs1();
                    TRTSLog.e("===goodsDetailInfo.custCon===" + goodsDetailInfo.custCon);
                    goodsDetailInfo.phoneCon = "" + addressInfofa.getPhone();
                    goodsDetailInfo.provinceStN = addressInfofa
                            .getProvinceName();
                    goodsDetailInfo.cityStName = addressInfofa.getCityName();
                    goodsDetailInfo.countyStN = addressInfofa.getCountyName();
                    goodsDetailInfo.addrSt = addressInfofa.getAddress();
                    goodsDetailInfo.provinceSt = addressInfofa.getProvinceId();
                    goodsDetailInfo.citySt = addressInfofa.getCityId();
                    goodsDetailInfo.countySt = addressInfofa.getCountyId();
                    sendAddrExt = addressInfofa.getSs2();
                } else if ("1".equals(addressInfofa.getNum2())) {//收货地址
                    tv_end_name.setText("" + addressInfofa.getName());
                    TRTSLog.e("==addressInfofa.getPhone()==" + addressInfofa.getPhone());
                    tv_end_phone.setText("" + addressInfofa.getPhone());
                    tv_end_site.setText(addressInfofa.getProvinceName() + " "
                            + addressInfofa.getCityName() + " "
                            + addressInfofa.getCountyName() + "  "
                            + addressInfofa.getAddress());
                    goodsDetailInfo.recipients = "" + addressInfofa.getName();
                    goodsDetailInfo.custRe = "" + addressInfofa.getSs1();
                    goodsDetailInfo.phoneRe = "" + addressInfofa.getPhone();
                    goodsDetailInfo.provinceReN = addressInfofa
                            .getProvinceName();
                    goodsDetailInfo.cityReName = addressInfofa.getCityName();
                    goodsDetailInfo.countyReN = addressInfofa.getCountyName();
                    goodsDetailInfo.addrRe = addressInfofa.getAddress();
                    goodsDetailInfo.provinceRe = addressInfofa.getProvinceId();
                    goodsDetailInfo.cityRe = addressInfofa.getCityId();
                    goodsDetailInfo.countyRe = addressInfofa.getCountyId();
                    receiveAddrExt = addressInfofa.getSs2();
                }
            }
        }
    }

    @Override
    public void handleError(Object netMethodName, Object errInfo) {
        // Failed dictionary requests count down too, so an error does not keep init from running.
        // The error is then passed on to the base handler.
        if (PubDicts.isReply(netMethodName) && --dictsLeft == 0) {
            init();
        }
        super.handleError(netMethodName, errInfo);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by edt_priceAll, edt_yunjia and edt_chengyun. An edit in any of them recomputes both
     * sums as edt_goodsNum's watcher does, even when the edited field is not part of the product.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!edt_goodsNum.getText().toString().equals("")
                && !edt_yunjia.getText().toString().equals("")
                && !edt_goodsNum.getText().toString().equals(".")
                && !edt_yunjia.getText().toString().equals(".")) {
            edt_yushufei.setText(NumberUtils.String2String2(Double.parseDouble(edt_goodsNum.getText().toString())
                    * Double.parseDouble(edt_yunjia.getText().toString())));
        } else {
            edt_yushufei.setText("0.00");
        }
        if (!edt_yushufei.getText().toString().equals("")
                && !edt_yufu.getText().toString().equals("")
                && !edt_yushufei.getText().toString().equals(".")
                && !edt_yufu.getText().toString().equals(".")) {
            tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString())
                    * Double.parseDouble(edt_yufu.getText().toString()) / 100));
        } else {
            tv_yufu.setText("0.00");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from s reruns this method, so one character goes per call until the text fits.
        // 1.234 becomes 1.23, and 1234567890.5 loses the digit just before the dot.
        String contents = s.toString();
        int length = contents.length();
        int ln = contents.indexOf(".");
        if (ln >= 0) {
            //只允许输入9位整数和2位小数
            if (ln > 9) {
                s.delete(ln - 1, ln);
                return;
            }
            if ((length - ln - 1) > 2) {
                s.delete(ln + 3, ln + 4);
            }
        } else {
            if (length > 9) {
                s.delete(length - 1, length);
            }
        }
    }

    private void showdialog(String text) {
        // Uses the inflater inherited from BaseActivity; the layout's tv_phone view carries the
        // message. yes opens SourceActivity and finishes this screen, while no only closes the
        // dialog and leaves the form filled.
        View view = inflater.inflate(R.layout.push_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_phone.setText(text);
        view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                messdialog.dismiss();
            }
        });
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.startActivity(context, SourceActivity.class);
                finish();
                messdialog.dismiss();
            }
        });
        builder.setView(view);
        messdialog = builder.create();
        messdialog.show();
    }

    /**
     * Caps a free-text field by weighted length and copies its text into the goodsDetailInfo field
     * chosen by position.
     */
    public class MyTextWatcher implements TextWatcher {
        private EditText editText;
        private int position;

        /**
         * @param editText
         * @param position 0运输要求1切货要求，2货物要求，3补充说明
         */
        public MyTextWatcher(EditText editText, int position) {
            this.editText = editText;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Chars from 0x0000 to 0x0080 count 1 and all others count 2. Once the total passes
            // 500, the text is cut from the current char on. 250 Chinese chars reach exactly 500,
            // so a 251st is removed; 499 ASCII chars plus one Chinese char make 501, so that char
            // is cut.
            int max = 0;
            for (int i = 0; i < s.toString().length(); i++) {
                char charAt = s.toString().charAt(i);
                if (charAt >= 0x0000 && charAt <= 0x0080) {
                    max = max + 1;
                } else {
                    max = max + 2;
                }
                if (max > 500) {
                    // Deleting reruns afterTextChanged with the shorter text, which then passes
                    // the loop and is copied.
                    s.delete(i, s.length());
                    break;
                }
            }
            TRTSLog.e("===max==" + this.editText.getText().toString());
            // The copy reads editText rather than s. By this point both hold the same, possibly
            // shortened, text.
            if (position == 0) {
                goodsDetailInfo.att58 = this.editText.getText().toString();
            } else if (position == 1) {
                goodsDetailInfo.att59 = this.editText.getText().toString();
            } else if (position == 2) {
                goodsDetailInfo.att60 = this.editText.getText().toString();
            } else if (position == 3) {
                goodsDetailInfo.remark = this.editText.getText().toString();
            }
        }
    }

}
