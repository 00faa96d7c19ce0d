/*
 * Publishes or edits a freight bidding order. The form is filled from a GoodsDetailInfo passed in
 * the intent, and the user edits amounts, times, addresses, invoice and options, then saves a
 * draft or submits as a "saveOrders" request. Spinner listeners and text watchers write choices
 * straight back into the shared goodsDetailInfo, while initrr reads the amounts again from the
 * EditTexts when it builds the request map. Money and rate values are stored scaled: initll
 * divides them by 100 (num3 by 1000) for display, and initrr multiplies them back. Child screens
 * for addresses, contract, upload, invoice and payment reply through onActivityResult by request
 * code, and the server reply arrives in handleUiData, which opens the payment screen after a
 * submit or reports a saved draft.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.miterel.driver.entity.Pushlish;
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
import com.miterel.driver.view.time.DateTimepickerDialog;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the TextWatcher for edt_yunjia, edt_chengyun and edt_fudu through its own
 * onTextChanged and afterTextChanged, and as the HandleActivityForResult that receives network
 * replies in handleUiData and handleError.
 */
public class GuaPaiMakertActivity extends BaseActivity implements TextWatcher, HandleActivityForResult {
    /**
     * initdata replaces this with the instance passed in the intent. Every spinner listener,
     * MyTextWatcher and address reply writes into whichever instance this field holds when it
     * runs, and handleUiData passes that same object on to the payment screen.
     */
    private GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
    //货物种类
    private List<Bill> typeList;
    /**
     * typeName and typeId are filled in one loop from typeList, so index i of each comes from the
     * same entry and a spinner position maps to its id by that index. The id goes to goodsType,
     * while initll matches a stored order by the name in goodsTypeValue.
     */
    private List<String> typeName;
    private List<String> typeId;
    private ArrayAdapter<String> typeAdapter;
    //结算单位
    private List<Bill> danList = new ArrayList<>();
    /**
     * Filled from the application's unit list. The name at a position is matched against
     * weightUnitValue in initll and against delivy.unit_value after a contract is picked, and the
     * id at the same index becomes weightUnit.
     */
    private List<String> danName;
    private List<String> danId;
    private ArrayAdapter<String> danAdapter;

    private List<Bill> fuList = new ArrayList<>();
    private List<String> fuName;
    private List<String> fuId;
    private ArrayAdapter<String> fuAdapter;

    /**
     * Two fixed settlement options with ids "0" and "1", stored in n18. An n18 of "0" makes the
     * freight, dispatch and inspection deadlines mandatory on save and submit, and position 0 also
     * shows the payment layouts.
     */
    private List<String> jiaoName;
    private List<String> jiaoId;
    private ArrayAdapter<String> jiaoAdapter;

    /**
     * Invoice options. takertName and takertId start with an extra entry whose id is "0", so index
     * i+1 in these lists matches index i in takertList. The id goes to n15, where "0" means no
     * invoice.
     */
    private List<Bill> takertList = new ArrayList<>();
    private List<String> takertName;
    private List<String> takertId;
    private ArrayAdapter<String> takertAdapter;

    /**
     * Two fixed options with ids "1" and "2", stored in n19 and matched back in initll by id.
     */
    private List<String> jieName;
    private List<String> jieId;
    private ArrayAdapter<String> jieAdapter;

    /**
     * Goods classes from the application. Each class carries its own goods list, which the class
     * listener copies into goodsLists. The class id goes to n1.
     */
    private List<GoodsClass> classes;
    private List<String> typeNames;
    private List<String> typeIds;
    private ArrayAdapter<String> tyAdapter;

    /**
     * Rebuilt on every class selection from the selected GoodsClass, so goodsIds and goodsNames
     * line up only with the sp_pinming adapter that was created at the same time.
     */
    private List<GoodsList> goodsLists;
    private List<String> goodsNames;
    private List<String> goodsIds;
    private ArrayAdapter<String> gAdapter;

    /**
     * Quote mode options with ids "1" and "2". The listener stores the id in orderType, and initll
     * picks the position by matching bidType.
     */
    private List<String> chuNames;
    private List<String> chuIds;
    private ArrayAdapter<String> chuAdapter;

    /**
     * Deal mode options. Position 0 has id "202", which hides lay_xuanze and skips the select-time
     * checks. Position 1 has id "201", which requires a select time later than the bidding end.
     */
    private List<String> chengNames;
    private List<String> chengIds;
    private ArrayAdapter<String> chengAdapter;


    /**
     * Save and submit both parse the start, end and select times with this pattern. Text in any
     * other form, including an empty string, makes parse throw a ParseException. The handler
     * catches it, and the time values from that one onward keep their initial 0.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Holds the same units as danName with a "元/" prefix. It is built in the same order from
     * danList, so a given position means the same unit in both sp_danwei and sp_yundanwei.
     */
    private List<String> yundanName;
    private List<String> yundanId;
    private ArrayAdapter<String> yunadpter;


    /**
     * 通用布局
     */
    @ViewInject(R.id.title_layout)
    private RelativeLayout title_layout;
    @ViewInject(R.id.sp_type)
    private Spinner sp_type;
    @ViewInject(R.id.tv_tijiao)
    private TextView tv_tijiao;
    @ViewInject(R.id.edt_goodsNum)
    private EditText edt_goodsNum;
    @ViewInject(R.id.sp_danwei)
    private Spinner sp_danwei;
    @ViewInject(R.id.edt_priceAll)
    private EditText edt_priceAll;
    @ViewInject(R.id.lay_start)
    private LinearLayout lay_start;
    @ViewInject(R.id.tv_start_name)
    private TextView tv_start_name;
    @ViewInject(R.id.tv_start_site)
    private TextView tv_start_site;
    @ViewInject(R.id.tv_start_phone)
    private TextView tv_start_phone;
    @ViewInject(R.id.lay_end)
    private LinearLayout lay_end;
    @ViewInject(R.id.tv_end_name)
    private TextView tv_end_name;
    @ViewInject(R.id.tv_end_site)
    private TextView tv_end_site;
    @ViewInject(R.id.tv_end_phone)
    private TextView tv_end_phone;
    @ViewInject(R.id.edt_yunjia)
    private EditText edt_yunjia;
    /**
     * Declared as a TextView because the freight shown here is written by the watchers and by
     * initll from quantity × unit price.
     */
    @ViewInject(R.id.edt_yushufei)
    private TextView edt_yushufei;
    @ViewInject(R.id.edt_fudu)
    private EditText edt_fudu;
    @ViewInject(R.id.edt_yufu)
    private EditText edt_yufu;
    /**
     * Shows the prepay amount in money. It is derived from the freight and the percent in
     * edt_yufu, and its own text is never sent.
     */
    @ViewInject(R.id.tv_yufu)
    private TextView tv_yufu;
    @ViewInject(R.id.tv_yundanwei)
    private TextView tv_yundanwei;
    @ViewInject(R.id.sp_yundanwei)
    private Spinner sp_yundanwei;
    @ViewInject(R.id.tv_pushm_yun)
    private TextView tv_pushm_yun;
    @ViewInject(R.id.edt_chengyun)
    private EditText edt_chengyun;
    @ViewInject(R.id.edt_yunfeiday)
    private EditText edt_yunfeiday;
    @ViewInject(R.id.edt_time_start)
    private TextView edt_time_start;  //开始时间
    @ViewInject(R.id.edt_time_end)
    private TextView edt_time_end;  //结束时间
    @ViewInject(R.id.edt_time_select)
    private TextView edt_time_select;  //挑选时间开始
    /**
     * Bound to the edt_yundaday view. It holds the dispatch deadline, which is stored as n8 and
     * sent as n8.
     */
    @ViewInject(R.id.edt_yundaday)
    private EditText edt_paiche;
    @ViewInject(R.id.edt_yanhuo)
    private EditText edt_yanhuo;
    @ViewInject(R.id.edt_yanpiao)
    private EditText edt_yanpiao;
    @ViewInject(R.id.sp_jiaoshou)
    private Spinner sp_jiaoshou;
    @ViewInject(R.id.sp_jiesuan)
    private Spinner sp_jiesuan;
    @ViewInject(R.id.sp_takert)
    private Spinner sp_takert;
    @ViewInject(R.id.sp_pinzhong)
    private Spinner sp_pinzhong;
    @ViewInject(R.id.sp_pinming)
    private Spinner sp_pinming;
    @ViewInject(R.id.edt_yunshuyao)
    private EditText edt_yunshuyao;
    @ViewInject(R.id.edt_qiehuo)
    private EditText edt_qiehuo;
    @ViewInject(R.id.edt_huowu)
    private EditText edt_huowu;
    @ViewInject(R.id.edt_buchong)
    private EditText edt_buchong;
    @ViewInject(R.id.tv_save)
    private TextView tv_save;
    @ViewInject(R.id.edt_kaipiao)
    private EditText edt_kaipiao;
    @ViewInject(R.id.lay_pushmpiao)
    private LinearLayout lay_pushmpiao;
    @ViewInject(R.id.sp_chujia)
    private Spinner sp_chujia;
    @ViewInject(R.id.sp_chengjiao)
    private Spinner sp_chengjiao;
    @ViewInject(R.id.rg_push)
    private RadioGroup rg_push;
    @ViewInject(R.id.rbt_free)
    private RadioButton rbt_free;
    @ViewInject(R.id.rbt_contact)
    private RadioButton rbt_contact;
    @ViewInject(R.id.lay_aa)
    private LinearLayout lay_aa;
    @ViewInject(R.id.lay_fukanp)  //付款凭证
    private LinearLayout lay_fukanp;
    @ViewInject(R.id.lay_xuanze)
    private LinearLayout lay_xuanze;

    /**
     * Opens the invoice editor. It is visible only while an invoice option other than the first is
     * selected.
     */
    @ViewInject(R.id.pushsource_ticket)
    private TextView ticket;


    /**
     * Request code for the invoice editor. A RESULT_OK reply to it replaces invoiceInfo.
     */
    private final int INVOICEREQUEST = 66;
    /**
     * Rebuilt from scratch on every initrr call, so no value from an earlier request carries over.
     */
    private Map<String, Object> mapPush;
    private String type = "";
    /**
     * Attachment code. It stays "0" until edit mode copies a non-empty goodsDetailInfo.cc into it
     * or an upload reply replaces it. It is sent as attachid and copied into fileCode on submit.
     */
    private String code = "0";
    private String urls = "";
    private Map<String, Object> map;
    /**
     * 0 means free entry and 1 means contract-based entry. In mode 1 the class listener prefers
     * the goods of the picked contract over goodsDetailInfo.goodsId.
     */
    private int point = 0;
    /**
     * Sent as status. Both save and submit set it to 3 before they call initrr.
     */
    private int stats = 1;
    /**
     * Set to 1 by submit and 3 by save. After a successful reply, handleUiData opens the payment
     * screen only when this is 1.
     */
    private int payFlag = 1;
    /**
     * Sent as n16. Free mode resets it to "0", and a picked contract sets it to the contract's
     * carry_id_s.
     */
    private String carryId = "0";
    /**
     * The contract picked through ChoiceContractActivity. It is also created empty when the order
     * arrives with goodsSource "2", which keeps a later cancelled pick from switching the screen
     * back to free mode.
     */
    private Delivy delivy;
    private Context mContext;
    private BaseApplication mApplication;
    /**
     * Starts as goodsDetailInfo.invoice and is replaced by the invoice editor's reply. It is read
     * only when n15 is not "0", and save and submit require it to be non-null with a non-empty
     * company in that case.
     */
    private InvoiceInfo invoiceInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, which looks up each @ViewInject field by
        // its id in the current content view.
        setContentView(R.layout.activity_push_makert);
        ViewUtils.inject(this);
        // mContext and mApplication are assigned before init() because initdata uses both, for
        // building adapters and for reading the application's lists.
        mContext = this;
        mApplication = (BaseApplication) getApplication();
        initTitile("发布竞价", title_layout, 3);
        init();
    }

    @Override
    protected void initdata() {
        // The extras must hold a serializable "goodsDetailInfo" and a "type" string. Everything
        // the form shows comes from this object, not from the default instance created with the
        // field.
        goodsDetailInfo = (GoodsDetailInfo) getIntent().getExtras().getSerializable("goodsDetailInfo");
        invoiceInfo = goodsDetailInfo.invoice;
        type = getIntent().getExtras().getString("type");
        // Only in edit mode are the attachment code and urls taken from the order. An empty cc
        // maps to "0", the same value a new order starts with.
        if ("edit".equals(type)) {
            if ("".equals(goodsDetailInfo.cc)) {
                code = "0";
            } else {
                code = goodsDetailInfo.cc;
            }
            urls = goodsDetailInfo.urls;
        }
        // Fills the sender and receiver blocks first. The spinner setup below and initll then
        // cover the remaining fields.
        initpalce();

        chengNames = new ArrayList<>();
        chengIds = new ArrayList<>();
        chengNames.add("自动撮合");
        chengNames.add("选择成交");
        chengIds.add("202");
        chengIds.add("201");
        chengAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, chengNames);
        sp_chengjiao.setAdapter(chengAdapter);
        sp_chengjiao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Replaces dealType with the "202" or "201" id whenever a position is selected,
                // regardless of the code the order arrived with.
                goodsDetailInfo.dealType = chengIds.get(position);

                if ("202".equals(goodsDetailInfo.dealType)) {
                    lay_xuanze.setVisibility(View.GONE);
                } else {
                    lay_xuanze.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        TRTSLog.e("==goodsDetailInfo.dealType===" + goodsDetailInfo.dealType);

        // A stored dealType of "1" selects position 0 and "2" selects position 1. Any other value
        // leaves the spinner at its default position, whose listener then writes "202".
        for (int i = 0; i < chengIds.size(); i++) {
            if ("1".equals(goodsDetailInfo.dealType)) {
                sp_chengjiao.setSelection(0);
            } else if ("2".equals(goodsDetailInfo.dealType)) {
                sp_chengjiao.setSelection(1);
            }
        }

        chuNames = new ArrayList<>();
        chuIds = new ArrayList<>();
        chuNames.add("一次报价");
        chuIds.add("1");
        chuNames.add("多次报价");
        chuIds.add("2");
        chuAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item_layout2, chuNames);
        sp_chujia.setAdapter(chuAdapter);
        sp_chujia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                goodsDetailInfo.orderType = chuIds.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The class and goods lists come from the application. An empty class list leaves both
        // spinners without items, so no listener writes n1, goodsId or goodsName.
        classes = mApplication.getGoodspanList();
        typeNames = new ArrayList<>();
        typeIds = new ArrayList<>();
        for (int i = 0; i < classes.size(); i++) {
            typeNames.add(classes.get(i).getType_name());
            typeIds.add(classes.get(i).getType_id());
        }
        tyAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, typeNames);
        sp_pinzhong.setAdapter(tyAdapter);
        sp_pinzhong.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each class selection updates n1 and installs a new goods adapter with a new
                // listener, so the goods selection has to be applied again right here.
                goodsDetailInfo.n1 = typeIds.get(position);
                goodsLists = classes.get(position).getGoodsLists();
                goodsNames = new ArrayList<>();
                goodsIds = new ArrayList<>();
                for (int i = 0; i < goodsLists.size(); i++) {
                    goodsNames.add(goodsLists.get(i).getGoods_name());
                    goodsIds.add(goodsLists.get(i).getGoods_id());
                }

                gAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, goodsNames);
                sp_pinming.setAdapter(gAdapter);
                sp_pinming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        goodsDetailInfo.goodsId = goodsIds.get(position);
                        goodsDetailInfo.goodsName = goodsNames.get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                // In contract mode with a loaded contract, the goods is matched by
                // delivy.goods_id. Otherwise goodsDetailInfo.goodsId is matched, so it must not be
                // null. If nothing matches, the new adapter's default position stays selected and
                // its listener stores that goods.
                if (delivy != null && delivy.goods_id != null && point == 1) {
                    TRTSLog.e("==goods_id===" + delivy.goods_id);
                    TRTSLog.e("==goods_name===" + delivy.goods_name);
                    for (int i = 0; i < goodsIds.size(); i++) {
                        if (delivy.goods_id.equals(goodsIds.get(i))) {
                            sp_pinming.setSelection(i);
                        }
                    }
                } else {
                    for (int i = 0; i < goodsIds.size(); i++) {
                        if (goodsDetailInfo.goodsId.equals(goodsIds.get(i))) {
                            sp_pinming.setSelection(i);
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        jieName = new ArrayList<>();
        jieId = new ArrayList<>();
        jieName.add("起运量");
        jieId.add("1");
        jieName.add("运达量");
        jieId.add("2");
        jieAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item_layout2, jieName);
        sp_jiesuan.setAdapter(jieAdapter);
        sp_jiesuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                goodsDetailInfo.n19 = jieId.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        jiaoName = new ArrayList<>();
        jiaoId = new ArrayList<>();
        jiaoName.add("线上交收");
        jiaoId.add("0");
        jiaoName.add("线下交收");
        jiaoId.add("1");
        jiaoAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, jiaoName);
        sp_jiaoshou.setAdapter(jiaoAdapter);
        sp_jiaoshou.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 (id "0") shows lay_aa and the payment-voucher layout, and position 1
                // hides both. The same id decides which deadline checks save and submit run.
                goodsDetailInfo.n18 = jiaoId.get(position);
                if (position == 0) {
                    lay_aa.setVisibility(View.VISIBLE);
                    lay_fukanp.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    lay_aa.setVisibility(View.GONE);
                    lay_fukanp.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        takertList = mApplication.getTakertList();
        takertName = new ArrayList<>();
        takertId = new ArrayList<>();
        // The first entry is added before the loop, which shifts every application entry one
        // position down the list.
        takertName.add("无");
        takertId.add("0");
        for (int i = 0; i < takertList.size(); i++) {
            takertName.add(takertList.get(i).name);
            takertId.add(takertList.get(i).id);
        }
        takertAdapter = new ArrayAdapter<>(mContext, R.layout.spinner_item_layout2, takertName);
        sp_takert.setAdapter(takertAdapter);
        sp_takert.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 means no invoice. It hides the invoice layout and the ticket button,
                // and it sets n15 to "0", which skips the invoice checks and makes initrr send a
                // blank invoice object.
                goodsDetailInfo.n15 = takertId.get(position);
                if (position == 0) {
                    lay_pushmpiao.setVisibility(View.GONE);
                    ticket.setVisibility(View.GONE);
                } else {
                    lay_pushmpiao.setVisibility(View.VISIBLE);
                    ticket.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Goods types from the application. The chosen id goes to goodsType, and initll matches a
        // stored order by the display name in goodsTypeValue.
        typeList = mApplication.getTypesList();
        typeName = new ArrayList<>();
        typeId = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            typeName.add(typeList.get(i).name);
            typeId.add(typeList.get(i).id);
        }
        typeAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, typeName);
        sp_type.setAdapter(typeAdapter);
        sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                goodsDetailInfo.goodsType = typeId.get(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // danList feeds both unit spinners below, so they list the same units in the same order.
        danList = mApplication.getDanspanList();
        danName = new ArrayList<>();
        danId = new ArrayList<>();
        for (int i = 0; i < danList.size(); i++) {
            danName.add(danList.get(i).name);
            danId.add(danList.get(i).id);
        }
        danAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2,
                danName);
        sp_danwei.setAdapter(danAdapter);
        sp_danwei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Choosing a unit moves sp_yundanwei to the same position, and that spinner's
                // listener does the reverse. This keeps the quantity unit and the price-per-unit
                // label showing the same unit.
                goodsDetailInfo.weightUnit = danId.get(arg2);
                goodsDetailInfo.weight_unit_value = danName.get(arg2);
                sp_yundanwei.setSelection(arg2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        yundanName = new ArrayList<>();
        yundanId = new ArrayList<>();
        for (int i = 0; i < danList.size(); i++) {
            // A unit named X is listed as 元/X. Its id is the same id as in danId.
            yundanName.add("元/" + danList.get(i).name);
            yundanId.add(danList.get(i).id);
        }
        yunadpter = new ArrayAdapter<>(mContext, R.layout.spinner_item_layout2, yundanName);
        sp_yundanwei.setAdapter(yunadpter);
        sp_yundanwei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads danId and danName rather than the yundan lists, so weight_unit_value holds
                // the bare unit name without the 元/ prefix.
                goodsDetailInfo.weightUnit = danId.get(position);
                goodsDetailInfo.weight_unit_value = danName.get(position);
                sp_danwei.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fuList = mApplication.getPriceList();
        fuName = new ArrayList<>();
        fuId = new ArrayList<>();
        for (int i = 0; i < fuList.size(); i++) {
            fuName.add(fuList.get(i).name);
            fuId.add(fuList.get(i).id);
        }
        fuAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, fuName);


        // Payment timing is fixed: the label shows 生成合同后 and payType is "1" for every order this
        // screen sends.
        tv_pushm_yun.setText("生成合同后");
        goodsDetailInfo.payType = "1";

        // initll must run after every adapter and id list above exists, because it maps the loaded
        // ids and names to spinner positions.
        initll();
        TRTSLog.e("==goodsDetailInfo.goodsSource===" + goodsDetailInfo.goodsSource);
        // goodsSource "2" starts the screen in contract mode with class and goods locked.
        // setChecked does not fire the OnClick handler, so the contract chooser is not opened
        // here.
        if ("2".equals(goodsDetailInfo.goodsSource)) {
            point = 1;
            rbt_contact.setChecked(true);
            sp_pinzhong.setEnabled(false);
            sp_pinming.setEnabled(false);
            delivy = new Delivy();
        } else {
            point = 0;
            carryId = "0";
            rbt_free.setChecked(true);
            sp_pinzhong.setEnabled(true);
            sp_pinming.setEnabled(true);
        }
    }

    /**
     * Copies the stored values of goodsDetailInfo into the form. Spinners are matched by id or by
     * display name, and scaled amounts are divided back for display. The equals calls run on n18,
     * n19, bidType, goodsClassValue, goodsTypeValue, weightUnitValue and n15, so each of these
     * must be non-null.
     */
    private void initll() {
        for (int i = 0; i < jiaoName.size(); i++) {
            if (goodsDetailInfo.n18.equals(jiaoId.get(i))) {
                sp_jiaoshou.setSelection(i);
            }
        }
        for (int i = 0; i < jieName.size(); i++) {
            if (goodsDetailInfo.n19.equals(jieId.get(i))) {
                sp_jiesuan.setSelection(i);
            }
        }
        for (int i = 0; i < chuIds.size(); i++) {
            if (goodsDetailInfo.bidType.equals(chuIds.get(i))) {
                sp_chujia.setSelection(i);
            }

        }
        // The class is matched by display name rather than by id. Selecting it fires the class
        // listener, which rebuilds the goods spinner and selects the stored goods.
        for (int i = 0; i < typeNames.size(); i++) {
            if (goodsDetailInfo.goodsClassValue.equals(typeNames.get(i))) {
                sp_pinzhong.setSelection(i);
            }
        }
        for (int i = 0; i < typeName.size(); i++) {
            if (goodsDetailInfo.goodsTypeValue.equals(typeName.get(i))) {
                sp_type.setSelection(i);
            }
        }
        // Both unit spinners are set to the same index, so their positions already agree when
        // their listeners run.
        for (int i = 0; i < danName.size(); i++) {
            if (goodsDetailInfo.weightUnitValue.equals(danName.get(i))) {
                sp_danwei.setSelection(i);
                sp_yundanwei.setSelection(i);
            }
        }

        for (int i = 0; i < takertId.size(); i++) {
            if (goodsDetailInfo.n15.equals(takertId.get(i))) {
                sp_takert.setSelection(i);
            }
        }


        // A numeric value is shown only when its text can be parsed. Empty text and a lone "." are
        // skipped because Double.parseDouble rejects both.
        if (goodsDetailInfo.weight != null && !"".equals(goodsDetailInfo.weight) &&
                !".".equals(goodsDetailInfo.weight)) {
            edt_goodsNum.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weight)));
        }
        if (goodsDetailInfo.totalPrice != null && !"".equals(goodsDetailInfo.totalPrice) &&
                !".".equals(goodsDetailInfo.totalPrice) && Double.parseDouble(goodsDetailInfo.totalPrice) != 0) {
            // Stored in hundredths, so "123450" shows as 1234.50. A zero total leaves the box
            // empty instead of showing 0.00.
            edt_priceAll.setText(NumberUtils.String2String2(Double.
                    parseDouble(goodsDetailInfo.totalPrice) / 100));
        }
        if (goodsDetailInfo.num2 != null && !"".equals(goodsDetailInfo.num2) &&
                !".".equals(goodsDetailInfo.num2)) {
            edt_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num2) / 100));
        }
        if (goodsDetailInfo.freightage != null && !"".equals(goodsDetailInfo.freightage) &&
                !".".equals(goodsDetailInfo.freightage)) {
            edt_yushufei.setText(NumberUtils.String2String2
                    (Double.parseDouble(goodsDetailInfo.freightage) / 100));
        }
        if (goodsDetailInfo.num3 != null && !"".equals(goodsDetailInfo.num3) &&
                !".".equals(goodsDetailInfo.num3)) {
            // num3 is stored as 1000 times the percent shown. For example, "30000" shows as 30.00.
            edt_yufu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num3) / 1000));
        }
        if (goodsDetailInfo.freightage != null && !"".equals(goodsDetailInfo.freightage) &&
                !".".equals(goodsDetailInfo.freightage)) {
            if (goodsDetailInfo.num3 != null && !"".equals(goodsDetailInfo.num3) &&
                    !".".equals(goodsDetailInfo.num3)) {
                // Dividing freightage by 100, num3 by 1000 and the percent by 100 gives one
                // division by 10^7. For example, freightage 150000 and num3 30000 give 450.00元,
                // which is 30% of 1500.00.
                tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble
                        (goodsDetailInfo.freightage) * Double.parseDouble(goodsDetailInfo.num3) / 10000000) + "元");
            }
        }
        if (goodsDetailInfo.carrybail != null && !"".equals(goodsDetailInfo.carrybail) &&
                !".".equals(goodsDetailInfo.carrybail)) {
            edt_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.carrybail) / 100));
        }
        if (!"".equals(goodsDetailInfo.n17) &&
                !".".equals(goodsDetailInfo.n17)) {
            // n17 is stored in hundredths, like num2 and carrybail.
            edt_fudu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.n17) / 100));
        }

        // The deadline fields are copied as text without scaling, and save and submit read them
        // back unchanged.
        edt_yunfeiday.setText(goodsDetailInfo.n7);
        edt_paiche.setText(goodsDetailInfo.n8);
        edt_yanhuo.setText(goodsDetailInfo.n9);
        edt_yanpiao.setText(goodsDetailInfo.n10);
        edt_kaipiao.setText(goodsDetailInfo.n14);
        edt_yunshuyao.setText("" + goodsDetailInfo.att58);
        edt_qiehuo.setText("" + goodsDetailInfo.att59);
        edt_huowu.setText("" + goodsDetailInfo.att60);
        edt_buchong.setText("" + goodsDetailInfo.remark);

        edt_time_start.setText("" + goodsDetailInfo.startTime);
        edt_time_end.setText("" + goodsDetailInfo.endTime);
        edt_time_select.setText("" + goodsDetailInfo.selectTime);

        // The watchers are attached only after all the text above is set. Filling the form
        // therefore triggers no recalculation, no trimming and no copy into the att fields.
        initsss();


    }

    /**
     * Attaches the input watchers. Quantity, prepay percent and total price each get their own
     * trimming rules. Unit price, carrier deposit and price step share the activity's own watcher.
     * Each of the four long text fields gets a MyTextWatcher with its slot index.
     */
    private void initsss() {

        edt_goodsNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputes freight as quantity × unit price, so 10 × 25.5 gives 255.00, and then
                // the prepay amount. The freight is written first because the second step reads
                // edt_yushufei back.
                if (!edt_goodsNum.getText().toString().equals("")
                        && !edt_yunjia.getText().toString().equals("")
                        && !edt_goodsNum.getText().toString().equals(".")
                        && !edt_yunjia.getText().toString().equals(".")

                        ) {
                    edt_yushufei.setText(NumberUtils.String2String2(Double.
                            parseDouble(edt_goodsNum.getText().toString()) *
                            Double.parseDouble(edt_yunjia.getText().toString())));
                } else {
                    edt_yushufei.setText("0.00");
                }
                if (!edt_yushufei.getText().toString().equals("")
                        && !edt_yufu.getText().toString().equals("")
                        && !edt_yushufei.getText().toString().equals(".")
                        && !edt_yufu.getText().toString().equals(".")
                        ) {
                    // The prepay amount is freight × percent / 100, so 255.00 and 30 give 76.50.
                    // If either value is empty or ".", 0.00 is shown.
                    tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString()) *
                            Double.parseDouble(edt_yufu.getText().toString()) / 100));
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
                // Quantity allows at most nine integer digits and three decimals. Each delete
                // changes the text again, so the trimmed text comes back through this watcher.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                // posDot is -1 when there is no dot. That case applies only the overall
                // nine-character cap, removing the tenth character when it arrives.
                if (posDot < 0) {
                    if (temp.length() > 9) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                    return;
                }
                // A dot placed after more than nine digits removes the digit just before it, so
                // "1234567890." becomes "123456789.".
                if (posDot > 9) {
                    s.delete(posDot - 1, posDot);
                    return;
                }
                // A fourth decimal is removed, so "1.2345" becomes "1.234".
                if (temp.length() - posDot - 1 > 3) {
                    s.delete(posDot + 4, posDot + 5);
                }

            }
        });
        // Editing the prepay percent runs the same freight and prepay calculation as the quantity
        // watcher, so the prepay amount follows each keystroke.
        edt_yufu.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!edt_goodsNum.getText().toString().equals("")
                        && !edt_yunjia.getText().toString().equals("")
                        && !edt_goodsNum.getText().toString().equals(".")
                        && !edt_yunjia.getText().toString().equals(".")
                        ) {
                    edt_yushufei.setText(NumberUtils.String2String2(Double.
                            parseDouble(edt_goodsNum.getText().toString()) *
                            Double.parseDouble(edt_yunjia.getText().toString())));
                } else {
                    edt_yushufei.setText("0.00");
                }
                if (!edt_yushufei.getText().toString().equals("")
                        && !edt_yufu.getText().toString().equals("")
                        && !edt_yushufei.getText().toString().equals(".")
                        && !edt_yufu.getText().toString().equals(".")
                        ) {
                    tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString()) *
                            Double.parseDouble(edt_yufu.getText().toString()) / 100));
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
                String temp = s.toString();
                // Empty text or a lone dot is left as typed, because the range check below needs a
                // number that Double.parseDouble accepts.
                if ("".equals(temp) || ".".equals(temp)) {
                    return;
                }
                // Values up to 100 may have at most three characters before the dot and two
                // decimals, so "12.345" becomes "12.34".
                if (Double.parseDouble(temp) <= 100) {

                    int posDot = temp.indexOf(".");
                    if (posDot < 0) {
                        if (temp.length() > 3) {
                            s.delete(temp.length() - 1, temp.length());
                        }
                        return;
                    }
                    // A dot placed after more than three characters removes the character just
                    // before it.
                    if (posDot > 3) {
                        s.delete(posDot - 1, posDot);
                        return;
                    }
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                } else {
                    // Any value above 100 loses its last character, so "101" becomes
                    // "10". The shortened text passes through this watcher again.
                    s.delete(temp.length() - 1, temp.length());
                }


            }
        });
        // Total price keeps at most nine integer digits and two decimals. This watcher does no
        // calculation.
        edt_priceAll.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot < 0) {
                    if (temp.length() > 9) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                    return;
                }
                if (posDot > 9) {
                    s.delete(posDot - 1, posDot);
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }

            }
        });
        // These three fields share the activity's onTextChanged and afterTextChanged. Only
        // edt_yunjia enters the freight formula, but a change in any of the three recomputes
        // freight and prepay.
        edt_yunjia.addTextChangedListener(this);
        edt_chengyun.addTextChangedListener(this);
        edt_fudu.addTextChangedListener(this);
        
        // The index decides which goodsDetailInfo field receives the text: 0 is att58, 1 is att59,
        // 2 is att60 and 3 is remark.
        edt_yunshuyao.addTextChangedListener(new MyTextWatcher(edt_yunshuyao,0));
        edt_qiehuo.addTextChangedListener(new MyTextWatcher(edt_qiehuo,1));
        edt_huowu.addTextChangedListener(new MyTextWatcher(edt_huowu,2));
        edt_buchong.addTextChangedListener(new MyTextWatcher(edt_buchong,3));


    }

    /**
     * Holds the last queryLadingAddr reply. Only its first entry is read.
     */
    private List<AddressInfo> addressInfos;
    private int startyear = 0, startmonth = 0, startday = 0, endyear = 0, endmonth = 0,
            endday = 0, selectyear = 0, selectmonth = 0, selectday = 0;
    //时间选择器所编辑的时间：0 开始，1 结束，2 选择成交
    private int timePickerIndex = 0;

    /**
     * Kept as a field because showdialog creates its button listeners before the dialog exists,
     * and they read this field at click time to dismiss it.
     */
    private Dialog messdialog;

    /**
     * Fills the sender and receiver blocks from goodsDetailInfo. Province, city, county and street
     * are joined with single spaces.
     */
    private void initpalce() {
        tv_start_name.setText("" + goodsDetailInfo.consigner);
        tv_start_phone.setText("" + goodsDetailInfo.phoneCon);
        tv_start_site.setText(goodsDetailInfo.provinceStN + " " + goodsDetailInfo.cityStName + " " + goodsDetailInfo.countyStN +
                " " + goodsDetailInfo.addrSt);

        tv_end_name.setText("" + goodsDetailInfo.recipients);
        tv_end_phone.setText("" + goodsDetailInfo.phoneRe);
        tv_end_site.setText(goodsDetailInfo.provinceReN + " " + goodsDetailInfo.cityReName + " " + goodsDetailInfo.countyReN +
                " " + goodsDetailInfo.addrRe);

    }

    @OnClick({R.id.edt_time_start, R.id.pushsource_ticket, R.id.edt_time_select, R.id.lay_start, R.id.lay_end,
            R.id.tv_uplod, R.id.edt_time_end, R.id.tv_save, R.id.tv_tijiao, R.id.rbt_contact, R.id.rbt_free})
    public void Onclick(View view) {
        switch (view.getId()) {

            case R.id.edt_time_select://选择时间
                // timePickerIndex is set before the dialog is built because the constructor
                // receives it together with all three time views and goodsDetailInfo. The callback
                // then writes the chosen time only into this view.
                timePickerIndex = 2;
                DateTimepickerDialog dateTimepicker = new DateTimepickerDialog(GuaPaiMakertActivity.this, System
                        .currentTimeMillis(), goodsDetailInfo, edt_time_start, edt_time_end, edt_time_select, timePickerIndex);
                dateTimepicker.setOnDateTimeSetListener(new DateTimepickerDialog.OnDateTimeSetListener() {

                    @Override
                    public void OnDateTimeSet(DialogInterface dialog, String time) {
                        edt_time_select.setText(time);
                    }
                });
                dateTimepicker.show();
                break;
            case R.id.edt_time_end: //选择结束时间
                timePickerIndex = 1;
                DateTimepickerDialog dateTimepickerend = new DateTimepickerDialog(GuaPaiMakertActivity.this, System
                        .currentTimeMillis(), goodsDetailInfo, edt_time_start, edt_time_end, edt_time_select, timePickerIndex);
                dateTimepickerend.setOnDateTimeSetListener(new DateTimepickerDialog.OnDateTimeSetListener() {

                    @Override
                    public void OnDateTimeSet(DialogInterface dialog, String time) {
                        edt_time_end.setText(time);
                    }
                });
                dateTimepickerend.show();
                break;
            case R.id.edt_time_start: //选择开始时间
                timePickerIndex = 0;
                DateTimepickerDialog dateTimepickerstart = new DateTimepickerDialog(GuaPaiMakertActivity.this, System
                        .currentTimeMillis(), goodsDetailInfo, edt_time_start, edt_time_end, edt_time_select, timePickerIndex);
                dateTimepickerstart.setOnDateTimeSetListener(new DateTimepickerDialog.OnDateTimeSetListener() {

                    @Override
                    public void OnDateTimeSet(DialogInterface dialog, String time) {
                        edt_time_start.setText(time);
                    }
                });
                dateTimepickerstart.show();
                break;
            // Contract mode locks class and goods and opens the contract chooser. Its reply
            // arrives under request code 12.
            case R.id.rbt_contact:
                point = 1;
                sp_pinzhong.setEnabled(false);
                sp_pinming.setEnabled(false);
                startActivityForResult(new Intent(mContext, ChoiceContractActivity.class), 12);
                break;
            // Free mode unlocks the spinners and resets the carry id that is sent as n16. A
            // contract already held in delivy is kept.
            case R.id.rbt_free:
                point = 0;
                carryId = "0";
                sp_pinzhong.setEnabled(true);
                sp_pinming.setEnabled(true);
                break;
            // Save and submit run the same checks in the same order and stop at the first failure
            // with a toast. They differ in what they copy into goodsDetailInfo and in the payFlag
            // set on confirm.
            case R.id.tv_save: //存为草稿

                if ("".equals(edt_time_start.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "开始时间不能为空");
                    return;
                }
                // All three times are parsed before any comparison. A ParseException stops at the
                // first value that cannot be parsed, so that value and the later ones keep 0. An
                // empty select time therefore leaves time4 at 0.
                long time = System.currentTimeMillis();
                long time2 = 0;
                long time3 = 0;
                long time4 = 0;

                try {
                    time2 = simpleDateFormat.parse(edt_time_start.getText().toString()).getTime();
                    time3 = simpleDateFormat.parse(edt_time_end.getText().toString()).getTime();
                    time4 = simpleDateFormat.parse(edt_time_select.getText().toString()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();

                }
                // The start must not be earlier than the current clock. A start equal to the
                // current millisecond passes.
                if (time > time2) {
                    UIHelper.ToastMessage(mContext, "开始时间不能小于当前时间");
                    return;
                }

                if ("".equals(edt_time_end.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "结束时间不能为空");
                    return;
                }
                // The start must be strictly earlier than the end, so equal times are rejected.
                if (time2 >= time3) {
                    UIHelper.ToastMessage(mContext, "开始时间不能大于等于结束时间");
                    return;
                }
                // The text before the first space is the yyyy-MM-dd part of the pattern. Start and
                // end must share it, so the bidding cannot run across midnight.
                String[] str3 = edt_time_start.getText().toString().split(" ");
                String[] str4 = edt_time_end.getText().toString().split(" ");
                if (str3.length < 1) {
                    str3[0] = "";
                }
                if (str4.length < 1) {
                    str4[0] = "";
                }
                if (!str3[0].equals(str4[0])) {
                    UIHelper.ToastMessage(mContext, "竞价开始时间与结束时间不能跨天");
                    return;
                }
                // Only deal type "201" needs a select time, and it must be strictly later than the
                // bidding end. Under "202" the select field is neither checked nor required.
                if (!"202".equals(goodsDetailInfo.dealType)) {
                    if ("".equals(edt_time_select.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "选择成交时间不能为空");
                        return;
                    } else if (time3 >= time4) {
                        UIHelper.ToastMessage(mContext, "选择成交结束时间必须大于竞价结束时间");
                        return;
                    }
                }


                // Quantity must be parseable and non-zero. Its watcher already limits it to three
                // decimals.
                if ("".equals(edt_goodsNum.getText().toString()) || ".".equals(edt_goodsNum.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "货物量不能为空");
                    return;
                }
                if (Double.parseDouble(edt_goodsNum.getText().toString()) == 0) {
                    UIHelper.ToastMessage(mContext, "货物量不能为0");
                    return;
                }
                // An address counts as set when its province id is non-null and non-empty. Loading
                // a contract clears both ids to empty, so addresses have to be picked again.
                if (goodsDetailInfo.provinceSt == null) {
                    UIHelper.ToastMessage(mContext, "发货地址不能为空");
                    return;
                }
                if ("".equals(goodsDetailInfo.provinceSt)) {
                    UIHelper.ToastMessage(mContext, "发货地址不能为空");
                    return;
                }
                if (goodsDetailInfo.provinceRe == null) {
                    UIHelper.ToastMessage(mContext, "收货地址不能为空");
                    return;
                }
                if ("".equals(goodsDetailInfo.provinceRe)) {
                    UIHelper.ToastMessage(mContext, "收货地址不能为空");
                    return;
                }
                if ("".equals(edt_yunjia.getText().toString()) || ".".equals(edt_yunjia.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "运输起始单价不能为空");
                    return;
                }

                // The unit price must be at least 0.01, the price step at least 0.01, and the step
                // no larger than the unit price. For example, a unit price of 5 with a step of 6
                // is rejected and a step of 5 passes.
                if (Double.parseDouble(edt_yunjia.getText().toString()) < 0.01) {
                    UIHelper.ToastMessage(mContext, "运输起始单价不能小于0.01");
                    return;
                }

                if ("".equals(edt_fudu.getText().toString()) || ".".equals(edt_fudu.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "降价幅度不能为空");
                    return;
                }
                if (Double.parseDouble(edt_fudu.getText().toString()) < 0.01) {
                    UIHelper.ToastMessage(mContext, "降价幅度不能小于0.01");
                    return;
                }
                if (Double.parseDouble(edt_fudu.getText().toString()) >
                        Double.parseDouble(edt_yunjia.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "降价幅度不能大于运输起始单价");
                    return;
                }
                if ("".equals(edt_yufu.getText().toString()) || ".".equals(edt_yufu.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "预付运费不能为空");
                    return;
                }
                if ("".equals(edt_chengyun.getText().toString()) || ".".equals(edt_chengyun.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "承运保证金不能为空");
                    return;
                }
                TRTSLog.e("==goodsDetailInfo.n18===" + goodsDetailInfo.n18);
                // When n18 is "0", the freight, dispatch and inspection deadlines are required. If
                // an invoice is also chosen (n15 not "0"), the invoicing and invoice-check
                // deadlines and the invoice company are required too. For any other n18, only the
                // invoice company is checked.
                if ("0".equals(goodsDetailInfo.n18)) {
                    if ("".equals(edt_yunfeiday.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "运费截止日不能为空");
                        return;
                    }
                    if ("".equals(edt_paiche.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "派车截止日不能为空");
                        return;
                    }
                    if ("".equals(edt_yanhuo.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "验货截止日不能为空");
                        return;
                    }
                    if (!"0".equals(goodsDetailInfo.n15)) {
                        if ("".equals(edt_kaipiao.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "开票截止日不能为空");
                            return;
                        }
                        if ("".equals(edt_yanpiao.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "验票截止日不能为空");
                            return;
                        }
                        if (invoiceInfo == null) {
                            UIHelper.ToastMessage(mContext, "发票信息不能为空");
                            return;
                        }
                        if ("".equals(invoiceInfo.getCompany())) {
                            UIHelper.ToastMessage(mContext, "发票信息不能为空");
                            return;
                        }
                    }
                } else {
                    if (!"0".equals(goodsDetailInfo.n15)) {
                        if (invoiceInfo == null) {
                            UIHelper.ToastMessage(mContext, "发票信息不能为空");
                            return;
                        }
                        if ("".equals(invoiceInfo.getCompany())) {
                            UIHelper.ToastMessage(mContext, "发票信息不能为空");
                            return;
                        }
                    }
                }

                // Save copies the form into goodsDetailInfo. Total price is stored × 100, so 12.5
                // becomes "1250.0". Freight is stored unscaled, prepay as percent / 100 × freight,
                // and n17 as the raw step text.
                goodsDetailInfo.weight = edt_goodsNum.getText().toString();
                if (!"".equals(edt_priceAll.getText().toString()) &&
                        !".".equals(edt_priceAll.getText().toString())) {
                    goodsDetailInfo.totalPrice = Double.parseDouble(edt_priceAll.getText().toString()) * 100 + "";
                }

                if (!"".equals(edt_yushufei.getText().toString()) &&
                        !".".equals(edt_yushufei.getText().toString())) {
                    goodsDetailInfo.freightage = Double.parseDouble(edt_yushufei.getText().toString()) + "";
                }
                if (!"".equals(edt_yufu.getText().toString()) && !"".equals(edt_yushufei.getText().toString()) &&
                        !".".equals(edt_yufu.getText().toString()) && !".".equals(edt_yushufei.getText().toString())) {
                    // For example, a percent of 30 and freight of 255.00 give "76.5".
                    goodsDetailInfo.prepay = (Double.parseDouble(edt_yufu.getText().toString()) / 100) *
                            Double.parseDouble(edt_yushufei.getText().toString()) + "";
                }

                goodsDetailInfo.n17 = edt_fudu.getText().toString();
                goodsDetailInfo.num2 = edt_yunjia.getText().toString();
                goodsDetailInfo.num3 = edt_yufu.getText().toString();
                goodsDetailInfo.n7 = edt_yunfeiday.getText().toString();
                goodsDetailInfo.n10 = edt_yanpiao.getText().toString();

                goodsDetailInfo.startTime = edt_time_start.getText().toString();
                goodsDetailInfo.endTime = edt_time_end.getText().toString();
                goodsDetailInfo.selectTime = edt_time_select.getText().toString();

                // Nothing is sent until the user confirms. Only confirming sets status 3 and
                // payFlag 3 and calls initrr with the current type, and cancelling leaves both
                // flags as they were.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示").setMessage("是否存草稿").setPositiveButton("确认", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stats = 3;
                                payFlag = 3;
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
                break;
            // Runs the same checks as save. On confirm it sets payFlag 1, so the reply opens the
            // payment screen.
            case R.id.tv_tijiao:

                if ("".equals(edt_time_start.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "开始时间不能为空");
                    return;
                }
                // Uses the same parse-then-compare order as save, with time5, time6 and time7 as
                // start, end and select.
                long time1 = System.currentTimeMillis();
                long time5 = 0;
                long time6 = 0;
                long time7 = 0;

                try {
                    time5 = simpleDateFormat.parse(edt_time_start.getText().toString()).getTime();
                    time6 = simpleDateFormat.parse(edt_time_end.getText().toString()).getTime();
                    time7 = simpleDateFormat.parse(edt_time_select.getText().toString()).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();

                }

                if (time1 > time5) {
                    UIHelper.ToastMessage(mContext, "开始时间不能小于当前时间");
                    return;
                }

                if ("".equals(edt_time_end.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "结束时间不能为空");
                    return;
                }
                if (time5 >= time6) {
                    UIHelper.ToastMessage(mContext, "开始时间不能大于等于结束时间");
                    return;
                }

                String[] str1 = edt_time_start.getText().toString().split(" ");
                String[] str2 = edt_time_end.getText().toString().split(" ");
                if (str1.length < 1) {
                    str1[0] = "";
                }
                if (str2.length < 1) {
                    str2[0] = "";
                }
                if (!str1[0].equals(str2[0])) {
                    UIHelper.ToastMessage(mContext, "竞价开始时间与结束时间不能跨天");
                    return;
                }
                if (!"202".equals(goodsDetailInfo.dealType)) {
                    if ("".equals(edt_time_select.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "选择成交时间不能为空");
                        return;
                    }
                    else if (time6 >= time7) {
                        UIHelper.ToastMessage(mContext, "选择成交结束时间必须大于竞价结束时间");
                        return;
                    }
                }


                if ("".equals(edt_goodsNum.getText().toString()) || ".".equals(edt_goodsNum.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "货物量不能为空");
                    return;
                }
                if (Double.parseDouble(edt_goodsNum.getText().toString()) == 0) {
                    UIHelper.ToastMessage(mContext, "货物量不能为0");
                    return;
                }
                if (goodsDetailInfo.provinceSt == null) {
                    UIHelper.ToastMessage(mContext, "发货地址不能为空");
                    return;
                }
                if ("".equals(goodsDetailInfo.provinceSt)) {
                    UIHelper.ToastMessage(mContext, "发货地址不能为空");
                    return;
                }
                if (goodsDetailInfo.provinceRe == null) {
                    UIHelper.ToastMessage(mContext, "收货地址不能为空");
                    return;
                }
                if ("".equals(goodsDetailInfo.provinceRe)) {
                    UIHelper.ToastMessage(mContext, "收货地址不能为空");
                    return;
                }
                if ("".equals(edt_yunjia.getText().toString()) || ".".equals(edt_yunjia.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "运输起始单价不能为空");
                    return;
                }

                if (Double.parseDouble(edt_yunjia.getText().toString()) < 0.01) {
                    UIHelper.ToastMessage(mContext, "运输起始单价不能小于0.01");
                    return;
                }

                if ("".equals(edt_fudu.getText().toString()) || ".".equals(edt_fudu.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "降价幅度不能为空");
                    return;
                }
                if (Double.parseDouble(edt_fudu.getText().toString()) < 0.01) {
                    UIHelper.ToastMessage(mContext, "降价幅度不能小于0.01");
                    return;
                }
                if (Double.parseDouble(edt_fudu.getText().toString()) >
                        Double.parseDouble(edt_yunjia.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "降价幅度不能大于运输起始单价");
                    return;
                }


                if ("".equals(edt_yufu.getText().toString()) || ".".equals(edt_yufu.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "预付运费不能为空");
                    return;
                }
                if ("".equals(edt_chengyun.getText().toString()) || ".".equals(edt_chengyun.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "承运保证金不能为空");
                    return;
                }
                TRTSLog.e("==goodsDetailInfo.n18===" + goodsDetailInfo.n18);
                if ("0".equals(goodsDetailInfo.n18)) {
                    if ("".equals(edt_yunfeiday.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "运费截止日不能为空");
                        return;
                    }
                    if ("".equals(edt_paiche.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "派车截止日不能为空");
                        return;
                    }
                    if ("".equals(edt_yanhuo.getText().toString())) {
                        UIHelper.ToastMessage(mContext, "验货截止日不能为空");
                        return;
                    }
                    if (!"0".equals(goodsDetailInfo.n15)) {
                        if ("".equals(edt_kaipiao.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "开票截止日不能为空");
                            return;
                        }
                        if ("".equals(edt_yanpiao.getText().toString())) {
                            UIHelper.ToastMessage(mContext, "验票截止日不能为空");
                            return;
                        }
                        if (invoiceInfo == null) {
                            UIHelper.ToastMessage(mContext, "发票信息不能为空");
                            return;
                        }
                        if ("".equals(invoiceInfo.getCompany())) {
                            UIHelper.ToastMessage(mContext, "发票信息不能为空");
                            return;
                        }
                    }
                } else {
                    if (!"0".equals(goodsDetailInfo.n15)) {
                        if (invoiceInfo == null) {
                            UIHelper.ToastMessage(mContext, "发票信息不能为空");
                            return;
                        }
                        if ("".equals(invoiceInfo.getCompany())) {
                            UIHelper.ToastMessage(mContext, "发票信息不能为空");
                            return;
                        }
                    }
                }

                // Unlike save, submit also stores carrybail and n17 as parsed doubles, n14, n8, n9
                // and fileCode from code. It leaves startTime, endTime and selectTime as they
                // were.
                goodsDetailInfo.weight = edt_goodsNum.getText().toString();
                if (!"".equals(edt_priceAll.getText().toString()) &&
                        !".".equals(edt_priceAll.getText().toString())) {
                    goodsDetailInfo.totalPrice = Double.parseDouble(edt_priceAll.getText().toString()) * 100 + "";
                }

                if (!"".equals(edt_yushufei.getText().toString()) &&
                        !".".equals(edt_yushufei.getText().toString())) {
                    goodsDetailInfo.freightage = Double.parseDouble(edt_yushufei.getText().toString()) + "";
                }
                if (!"".equals(edt_yufu.getText().toString()) && !"".equals(edt_yushufei.getText().toString()) &&
                        !".".equals(edt_yufu.getText().toString()) && !".".equals(edt_yushufei.getText().toString())) {
                    goodsDetailInfo.prepay = (Double.parseDouble(edt_yufu.getText().toString()) / 100) *
                            Double.parseDouble(edt_yushufei.getText().toString()) + "";
                }

                goodsDetailInfo.n7 = edt_yunfeiday.getText().toString();
                goodsDetailInfo.num2 = edt_yunjia.getText().toString();
                goodsDetailInfo.num3 = edt_yufu.getText().toString();
                goodsDetailInfo.n7 = edt_yunfeiday.getText().toString();
                goodsDetailInfo.n10 = edt_yanpiao.getText().toString();
                goodsDetailInfo.fileCode = code;
                if (!"".equals(edt_chengyun.getText().toString()) && !".".equals(edt_chengyun.getText().toString())) {
                    goodsDetailInfo.carrybail = Double.parseDouble(edt_chengyun.getText().toString()) + "";
                }
                if (!"".equals(edt_fudu.getText().toString()) && !".".equals(edt_fudu.getText().toString())) {
                    goodsDetailInfo.n17 = Double.parseDouble(edt_fudu.getText().toString()) + "";
                }

                goodsDetailInfo.n14 = edt_kaipiao.getText().toString();
                goodsDetailInfo.n8 = edt_paiche.getText().toString();
                goodsDetailInfo.n9 = edt_yanhuo.getText().toString();


                // Confirming sets payFlag 1, so handleUiData opens MasterMoneyActivity with the
                // reply.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setTitle("提示").setMessage("是否提交并支付").setPositiveButton("确认", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stats = 3;
                                payFlag = 1;
                                initrr(type);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder1.create();
                builder1.show();
                break;
            // The upload screen receives the current urls and code. Its reply under request 888
            // replaces both.
            case R.id.tv_uplod:
                startActivityForResult(new Intent(this, UplodActivity.class).putExtra
                        ("urls", urls).putExtra("code", code), 888);
                break;
            // The address pickers reply with result 11 for the sender and 22 for the receiver,
            // under request codes 111 and 222.
            case R.id.lay_start: //发货方
                startActivityForResult(new Intent(
                        mContext, SendMessageActivity.class), 111);
                break;
            case R.id.lay_end: //收货方
                startActivityForResult(new Intent(
                        mContext, CollectMessageActivity.class), 222);
                break;
            case R.id.pushsource_ticket: //发票
                // The editor receives the current invoiceInfo, which may be null, and replies
                // under INVOICEREQUEST.
                Bundle bundleInvoice = new Bundle();
                bundleInvoice.putSerializable("invoice", invoiceInfo);
                UIHelper.startActivityRequest(mContext, InvoiceEditActivity.class, bundleInvoice, GuaPaiMakertActivity.this, INVOICEREQUEST);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the saveOrders request from goodsDetailInfo and the current text of the form, shows
     * the loading dialog and hands the map to mApplication.sendRequest. handleUiData closes the
     * dialog when the reply arrives.
     */
    protected void initrr(String type) {
        UIHelper.showLoadingDialog(mContext);
        mapPush = new HashMap<String, Object>();
        // A type of "add" sends orderId "0". Any other value, including "edit" or a null type,
        // sends the stored order id and order number.
        if ("add".equals(type)) {
            mapPush.put("orderId", "0");
        } else {
            mapPush.put("orderId", goodsDetailInfo.orderId);
            mapPush.put("orderNo", goodsDetailInfo.orderNo);
        }
        mapPush.put("goodsId", goodsDetailInfo.goodsId);

        mapPush.put("goodsName", goodsDetailInfo.goodsName);

        // busiType 4 and tradeMode "202" are fixed for every order this screen sends. The chosen
        // deal mode goes separately as tradeType.
        mapPush.put("busiType", 4);
        mapPush.put("goodsType", goodsDetailInfo.goodsType);

        mapPush.put("weight", edt_goodsNum.getText().toString());
        mapPush.put("weightUnit", goodsDetailInfo.weightUnit);
        if (!"".equals(edt_priceAll.getText().toString()) &&
                !".".equals(edt_priceAll.getText().toString())) {
            // Each amount is scaled to hundredths, formatted through NumberUtils and parsed back
            // to a Double before it goes into the map.
            mapPush.put("totalPrice", Double.parseDouble(NumberUtils.String2String2
                    (Double.parseDouble(edt_priceAll.getText().toString()) * 100)));
        }

        // status is 3 for both save and submit. payFlag, not status, decides what handleUiData
        // does with the reply.
        mapPush.put("status", stats);
        mapPush.put("provinceSt", goodsDetailInfo.provinceSt);
        mapPush.put("provinceStN", goodsDetailInfo.provinceStN);
        mapPush.put("citySt", goodsDetailInfo.citySt);
        mapPush.put("cityStName", goodsDetailInfo.cityStName);
        mapPush.put("countySt", goodsDetailInfo.countySt);
        mapPush.put("countyStN", goodsDetailInfo.countyStN);
        //发货人信息
        mapPush.put("addrSt", goodsDetailInfo.addrSt);
        mapPush.put("custCon", goodsDetailInfo.custCon);
        mapPush.put("consigner", goodsDetailInfo.consigner);
        mapPush.put("phoneCon", goodsDetailInfo.phoneCon);
        //收货人信息
        mapPush.put("provinceRe", goodsDetailInfo.provinceRe);
        mapPush.put("provinceReN", goodsDetailInfo.provinceReN);
        mapPush.put("cityRe", goodsDetailInfo.cityRe);
        mapPush.put("cityReName", goodsDetailInfo.cityReName);
        mapPush.put("countyRe", goodsDetailInfo.countyRe);
        mapPush.put("countyReN", goodsDetailInfo.countyReN);
        mapPush.put("addrRe", goodsDetailInfo.addrRe);
        mapPush.put("custRe", goodsDetailInfo.custRe);
        mapPush.put("recipients", goodsDetailInfo.recipients);
        mapPush.put("phoneRe", goodsDetailInfo.phoneRe);
        //运费信息
        if (!"".equals(edt_yushufei.getText().toString()) &&
                !".".equals(edt_yushufei.getText().toString())) {
            // Sent × 100 here, so 255.00 becomes 25500.0, while the click handler stored
            // goodsDetailInfo.freightage unscaled.
            mapPush.put("freightage", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString()) * 100)));
        }
        // This is the same prepay formula as in the click handler. prepay, n17 and freightage, num2
        // and carrybail go ×100 like totalPrice; num3 goes ×1000.
        if (!"".equals(edt_yufu.getText().toString()) && !"".equals(edt_yushufei.getText().toString()) &&
                !".".equals(edt_yufu.getText().toString()) && !".".equals(edt_yushufei.getText().toString())) {
            // Multiplies by the percent without dividing by 100. A percent of 30 and freight of
            // 255.00 give 7650.00, which is 100 times the 76.5 the click handler stored in
            // goodsDetailInfo.prepay.
            mapPush.put("prepay", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString()) *
                    Double.parseDouble(edt_yushufei.getText().toString()))));
        }
        mapPush.put("n7", edt_yunfeiday.getText().toString());
        mapPush.put("payType", goodsDetailInfo.payType);
        mapPush.put("n19", goodsDetailInfo.n19);
        //发票信息
        mapPush.put("n15", goodsDetailInfo.n15);

        // n15 must be non-null. With an invoice chosen, each key comes from invoiceInfo, which the
        // checks require to be non-null with a company. With no invoice, the same keys are sent
        // blank, with "0" for the region codes.
        if (!goodsDetailInfo.n15.equals("0")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("company", invoiceInfo.getCompany());
                jsonObject.put("taxid", invoiceInfo.getTaxid());
                jsonObject.put("taxAddr", invoiceInfo.getTaxAddr());
                jsonObject.put("taxPhone", invoiceInfo.getTaxPhone());
                jsonObject.put("taxBank", invoiceInfo.getTaxBank());
                jsonObject.put("taxAccount", invoiceInfo.getTaxAccount());
                jsonObject.put("shipName", invoiceInfo.getShipName());
                jsonObject.put("shipPhone", invoiceInfo.getShipPhone());
                jsonObject.put("postCode", invoiceInfo.getPostCode());
                jsonObject.put("countryNo", invoiceInfo.getCountryNo());
                jsonObject.put("cityNo", invoiceInfo.getCityNo());
                jsonObject.put("areaNo", invoiceInfo.getAreaNo());
                jsonObject.put("countyNo", invoiceInfo.getCountyNo());
                jsonObject.put("areaName", invoiceInfo.getAreaName());
                jsonObject.put("addr", invoiceInfo.getAddr());
                mapPush.put("invoice", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("company", "");
                jsonObject.put("taxid", "");
                jsonObject.put("taxAddr", "");
                jsonObject.put("taxPhone", "");
                jsonObject.put("taxBank", "");
                jsonObject.put("taxAccount", "");
                jsonObject.put("shipName", "");
                jsonObject.put("shipPhone", "");
                jsonObject.put("postCode", "");
                jsonObject.put("countryNo", "0");
                jsonObject.put("cityNo", "0");
                jsonObject.put("areaNo", "0");
                jsonObject.put("countyNo", "0");
                jsonObject.put("areaName", "");
                jsonObject.put("addr", "");
                mapPush.put("invoice", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        mapPush.put("n1", goodsDetailInfo.n1);
        mapPush.put("n10", edt_yanpiao.getText().toString());
        mapPush.put("n18", goodsDetailInfo.n18);
        mapPush.put("tradeMode", "202");
        mapPush.put("att58", edt_yunshuyao.getText().toString());
        mapPush.put("att59", edt_qiehuo.getText().toString());
        mapPush.put("att60", edt_huowu.getText().toString());
        mapPush.put("remark", edt_buchong.getText().toString());
        mapPush.put("n14", edt_kaipiao.getText().toString());
        // n16 carries the contract's carry id in contract mode and "0" in free mode.
        mapPush.put("n16", carryId);
        mapPush.put("tradeType", goodsDetailInfo.dealType);
        if (!"".equals(edt_yunjia.getText().toString()) &&
                !".".equals(edt_yunjia.getText().toString())) {
            mapPush.put("num2", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yunjia.getText().toString()) * 100)));
        }

        if (!"".equals(edt_yufu.getText().toString()) && !".".equals(edt_yufu.getText().toString())) {
            // num3 is the prepay percent × 1000, so 30 becomes 30000.0, which reverses the
            // division in initll.
            mapPush.put("num3", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString()) * 1000)));
        }
        // The attachment code from the upload screen, or "0", is sent under attachid.
        mapPush.put("attachid", code);
        if (!"".equals(edt_chengyun.getText().toString()) && !".".equals(edt_chengyun.getText().toString())) {
            mapPush.put("carrybail", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_chengyun.getText().toString()) * 100)));
        }
        if (!"".equals(edt_fudu.getText().toString()) && !".".equals(edt_fudu.getText().toString())) {
            mapPush.put("n17", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_fudu.getText().toString()) * 100)));
        }
        mapPush.put("d2Str", edt_time_start.getText().toString());
        mapPush.put("d3Str", edt_time_end.getText().toString());
        mapPush.put("d4Str", edt_time_select.getText().toString());
        mapPush.put("n8", edt_paiche.getText().toString());
        mapPush.put("n9", edt_yanhuo.getText().toString());
        mapPush.put("orderType", goodsDetailInfo.orderType);


        // Fixed extension values wrapped in a JSONObject. goodsSource is always sent as "1",
        // whatever goodsSource chose the starting mode.
        Map<String, String> map = new HashMap<>();
        map.put("poundDifference", "0");
        map.put("managementFee", "0");    //管理费
        map.put("extPayType", "0");
        map.put("goodsSource", "1");    //货物来源
        map.put("oilCardType", "2");    //油卡类型
        map.put("oilCardValue", "0");
        mapPush.put("trxOrderGoodsExt", new JSONObject(map));
        // The action name "saveOrders" is what handleUiData matches when the reply comes back.
        mApplication.sendRequest(GuaPaiMakertActivity.this, "saveOrders", mapPush, type);
    }


    /**
     * Handles child-screen replies by request code: addresses (111 and 222), contract (12), upload
     * (888), payment (123) and invoice (INVOICEREQUEST). Each branch also checks the result code,
     * other result codes are ignored, and super runs last for every request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {// 货源地址
            if (resultCode == 11) {
                // Copies the picked address into the sender views and into goodsDetailInfo. The
                // provinceSt set here is the value the save and submit checks look for.
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                tv_start_name.setText("" + addressInfo.getName());
                tv_start_phone.setText("" + addressInfo.getPhone());
                tv_start_site.setText(addressInfo.getProvinceName() + " " + addressInfo.getCityName() + " " + addressInfo.getCountyName() +
                        " " + addressInfo.getAddress());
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
            }
        } else if (requestCode == 222) {
            if (resultCode == 22) {
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
                tv_end_name.setText("" + addressInfo.getName());
                tv_end_phone.setText("" + addressInfo.getPhone());
                tv_end_site.setText(addressInfo.getProvinceName() + " " + addressInfo.getCityName() + " " + addressInfo.getCountyName() +
                        " " + addressInfo.getAddress());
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
            }
        } else if (requestCode == 12) {
            // A reply of 11 returns to free mode only when no contract has been loaded, not even
            // the empty one created for goodsSource "2".
            if (resultCode == 11 && delivy == null) {
                point = 0;
                carryId = "0";
                rbt_free.setChecked(true);
                sp_pinzhong.setEnabled(true);
                sp_pinming.setEnabled(true);
            }
            if (resultCode == 123) {
                delivy = (Delivy) data.getSerializableExtra("delivy");

                // The goods is matched here directly only when the contract's class equals the
                // class already in n1, because the class spinner's selection does not change in
                // that case. Otherwise, selecting the class below rebuilds the goods list, and the
                // class listener matches delivy.goods_id.
                if (goodsDetailInfo.n1.equals(delivy.goods_class)) {

                    if (delivy != null && point == 1) {
                        TRTSLog.e("==goods_id===" + delivy.goods_id);
                        TRTSLog.e("==goods_name===" + delivy.goods_name);
                        for (int i = 0; i < goodsIds.size(); i++) {
                            if (delivy.goods_id.equals(goodsIds.get(i))) {
                                sp_pinming.setSelection(i);
                            }
                        }
                    }
                }

                for (int i = 0; i < typeIds.size(); i++) {
                    if (delivy.goods_class.equals(typeIds.get(i))) {
                        sp_pinzhong.setSelection(i);
                    }
                }


                // Weight is copied unscaled and the unit is matched by name. The sp_danwei
                // listener then moves sp_yundanwei to the same position.
                edt_goodsNum.setText(delivy.weight);
                for (int i = 0; i < danName.size(); i++) {
                    if (delivy.unit_value.equals(danName.get(i))) {
                        sp_danwei.setSelection(i);
                    }
                }
                // The contract price is in hundredths, like totalPrice. A missing or zero price
                // leaves the total box as it was.
                if (delivy.price != null && !"".equals(delivy.price) && Double.parseDouble(delivy.price) != 0) {
                    edt_priceAll.setText(NumberUtils.String2String2(Double.parseDouble(delivy.price) / 100));
                }
                // Loading a contract clears both addresses in the views and in goodsDetailInfo.
                // Save and submit then reject the form until new addresses are picked.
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
            // code starts as "0". Each upload result replaces code and urls.
            if (resultCode == UplodActivity.RESULT_UPLOD && data != null) {
                code = data.getStringExtra("code");
                urls = data.getStringExtra("urls");
            }
        } else if (requestCode == 123) {
            // Result 250 from the payment screen resets type to add and shows the success dialog,
            // whose confirm button closes this screen.
            if (resultCode == 250) {
                type = "add";
                TRTSLog.e("==type==" + type);
                showdialog("提交成功");
            }
            // Result 251 returns the created order's id and number and switches type to edit. A
            // later save or submit then sends this orderId and orderNo.
            if (resultCode == 251) {
                String order_id = data.getStringExtra("order_id");
                String order_no = data.getStringExtra("order_no");
                goodsDetailInfo.orderId = order_id;
                goodsDetailInfo.orderNo = order_no;

                type = "edit";
                TRTSLog.e("==type==" + type);
            }

        } else if (requestCode == INVOICEREQUEST) {
            if (resultCode == RESULT_OK) {
                // Replaces invoiceInfo with the edited copy. Any result other than RESULT_OK
                // leaves it unchanged.
                invoiceInfo = (InvoiceInfo) data.getSerializableExtra("invoice");
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives replies from mApplication.sendRequest. It closes the loading dialog first, then
     * handles saveOrders and queryLadingAddr by action name, and ignores a null saveOrders reply.
     */
    @Override
    public void handleUiData(Object action, Object obj) {
        UIHelper.closeLoadingDialog();
        if ("saveOrders".equals(action)) {
            if (obj != null) {

                // The reply is passed on together with goodsDetailInfo as the click handler's
                // copies left it.
                Pushlish pushlish = (Pushlish) obj;

                Bundle bundle = new Bundle();
                bundle.putSerializable("goodsDetailInfo", goodsDetailInfo);
                bundle.putSerializable("pushlish", pushlish);

                // After a submit, the payment screen opens with request code 123, and its results
                // 250 and 251 come back through onActivityResult. A draft only shows the message
                // dialog.
                if (payFlag == 1) {
                    UIHelper.ToastMessage(mContext, "提交成功");
                    Intent intent = new Intent(mContext, MasterMoneyActivity.class);
                    startActivityForResult(intent.putExtras(bundle), 123);
                } else {
                    showdialog("存草稿成功");
                }
            }
        }
        if ("queryLadingAddr".equals(action)) {
            // Only the first address is used, so the list must not be empty. Its num2 decides the
            // block: "2" fills the sender and "1" fills the receiver. Unlike the picker replies,
            // this leaves custCon and custRe unchanged.
            addressInfos = (List<AddressInfo>) obj;
            AddressInfo addressInfo = addressInfos.get(0);
            if ("2".equals(addressInfo.getNum2())) {
                tv_start_name.setText("" + addressInfo.getName());
                tv_start_phone.setText("" + addressInfo.getPhone());
                tv_start_site.setText(addressInfo.getProvinceName() + " " + addressInfo.getCityName() + " " +
                        addressInfo.getCountyName() + " " + addressInfo.getAddress());
                goodsDetailInfo.consigner = "" + addressInfo.getName();
                goodsDetailInfo.phoneCon = "" + addressInfo.getPhone();
                goodsDetailInfo.provinceStN = addressInfo.getProvinceName();
                goodsDetailInfo.cityStName = addressInfo.getCityName();
                goodsDetailInfo.countyStN = addressInfo.getCountyName();
                goodsDetailInfo.addrSt = addressInfo.getAddress();
                goodsDetailInfo.provinceSt = addressInfo.getProvinceId();
                goodsDetailInfo.citySt = addressInfo.getCityId();
                goodsDetailInfo.countySt = addressInfo.getCountyId();
            } else if ("1".equals(addressInfo.getNum2())) {
                tv_end_name.setText("" + addressInfo.getName());
                tv_end_phone.setText("" + addressInfo.getPhone());
                tv_end_site.setText(addressInfo.getProvinceName() + " " + addressInfo.getCityName() + " " +
                        addressInfo.getCountyName() + " " + addressInfo.getAddress());
                goodsDetailInfo.recipients = "" + addressInfo.getName();
                goodsDetailInfo.phoneRe = "" + addressInfo.getPhone();
                goodsDetailInfo.provinceReN = addressInfo.getProvinceName();
                goodsDetailInfo.cityReName = addressInfo.getCityName();
                goodsDetailInfo.countyReN = addressInfo.getCountyName();
                goodsDetailInfo.addrRe = addressInfo.getAddress();
                goodsDetailInfo.provinceRe = addressInfo.getProvinceId();
                goodsDetailInfo.cityRe = addressInfo.getCityId();
                goodsDetailInfo.countyRe = addressInfo.getCountyId();
            }
        }
    }


    @Override
    public void handleError(Object apiType, Object data) {
        super.handleError(apiType, data);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * Shared by edt_yunjia, edt_chengyun and edt_fudu. It recomputes freight as quantity × unit
     * price and then prepay as freight × percent / 100, using the same empty and "." guards as the
     * quantity watcher.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!edt_goodsNum.getText().toString().equals("")
                && !edt_yunjia.getText().toString().equals("") &&
                !edt_goodsNum.getText().toString().equals(".")
                && !edt_yunjia.getText().toString().equals(".")

                ) {
            edt_yushufei.setText(NumberUtils.String2String2(Double.
                    parseDouble(edt_goodsNum.getText().toString()) *
                    Double.parseDouble(edt_yunjia.getText().toString())));
        } else {
            edt_yushufei.setText("0.00");
        }
        if (!edt_yushufei.getText().toString().equals("")
                && !edt_yufu.getText().toString().equals("")
                && !edt_yushufei.getText().toString().equals(".")
                && !edt_yufu.getText().toString().equals(".")
                ) {
            tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString()) *
                    Double.parseDouble(edt_yufu.getText().toString()) / 100));
        } else {
            tv_yufu.setText("0.00");
        }
    }

    /**
     * Limits unit price, carrier deposit and price step to nine integer digits and two decimals.
     * For example, "12.345" becomes "12.34", and a tenth digit typed without a dot is removed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        if (posDot < 0) {
            if (temp.length() > 9) {
                s.delete(temp.length() - 1, temp.length());
            }
            return;
        }
        if (posDot > 9) {
            s.delete(posDot - 1, posDot);
            return;
        }
        if (temp.length() - posDot - 1 > 2) {
            s.delete(posDot + 3, posDot + 4);
        }
    }


    /**
     * Shows a custom dialog with message d. The no button only closes it. The yes button returns
     * result 250 to the caller and finishes this screen, for both the submit-success message and
     * the draft message.
     */
    private void showdialog(String d) {
        // The view is inflated without a parent and then set as the whole content of the dialog.
        View v11 = inflater.inflate(R.layout.push_dialog, null);
        AlertDialog.Builder builderdialog = new AlertDialog.Builder(mContext);
        TextView toast = (TextView) v11.findViewById(R.id.tv_phone);
        toast.setText(d);
        View no = v11.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v11) {
                messdialog.dismiss();
            }
        });
        View yes = v11.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v11) {
                setResult(250);
                finish();
                messdialog.dismiss();
            }
        });
        builderdialog.setView(v11);
        messdialog = builderdialog.create();
        messdialog.show();
    }

    /**
     * Keeps a long text field within a width budget and copies its text into the goodsDetailInfo
     * field chosen by the slot index i.
     */
    public class MyTextWatcher implements TextWatcher {
        private EditText editText;
        private int i;

        public MyTextWatcher(EditText e, int i) {
            this.editText = e;
            this.i = i;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // ASCII characters count 1, others 2; cut the text once the total exceeds 500
            int counter = 0;
            // This loop's i shadows the field i. The if chain after the loop therefore reads the
            // field, which is the slot index.
            for (int i = 0; i < s.toString().length(); i++) {
                char tmp = s.toString().charAt(i);
                if (tmp >= 0 && tmp <= 128) {
                    counter += 1;
                } else {
                    counter += 2;
                }
                // The cut starts at the character that crossed the limit. 250 wide characters add
                // up to exactly 500 and stay, while a 251st would make 502 and is removed together
                // with everything after it.
                if (counter > 500) {
                    s.delete(i, s.length());
                    break;
                }
            }
            // The text is read back from the EditText after any trimming, so the stored field
            // holds the shortened text.
            if (i == 0) {
                goodsDetailInfo.att58 = editText.getText().toString();
            } else if (i == 1) {
                goodsDetailInfo.att59 = editText.getText().toString();
            } else if (i == 2) {
                goodsDetailInfo.att60 = editText.getText().toString();
            } else if (i == 3) {
                goodsDetailInfo.remark = editText.getText().toString();
            }
        }
    }


}
