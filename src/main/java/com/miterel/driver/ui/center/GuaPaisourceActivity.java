/*
 * Edits a goods-source order that arrives in the intent as a GoodsDetailInfo, and sends it to the
 * server either as a draft or as a submitted order. onCreate reads the intent in inttrr; initdata
 * then fills the spinners from fixed lists or from lists held by BaseApplication. initll copies
 * the stored order into the views, scaling stored amounts down, and initsss then attaches the
 * watchers that derive freight and prepay. Spinner listeners, MyTextWatcher and onActivityResult
 * write into the shared goodsDetailInfo, while Onclick validates the form, sets stats and calls
 * initrr, which builds the request map and sends it under the tag "saveOrders". handleUiData
 * reports the outcome in a dialog that can close the screen with result code 250.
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
import com.miterel.driver.mylib.util.DateUtil;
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
 * Implements TextWatcher so that one instance can limit and recompute three money fields.
 * Implements HandleActivityForResult so that it can be passed to UIHelper.startActivityRequest for
 * the invoice editor.
 */
public class GuaPaisourceActivity extends BaseActivity implements TextWatcher, HandleActivityForResult {

	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.lay_start)
	private LinearLayout lay_start;
	@ViewInject(R.id.tv_start_name)
	private TextView tv_start_name;
	@ViewInject(R.id.tv_start_phone)
	private TextView tv_start_phone;
	@ViewInject(R.id.tv_start_site)
	private TextView tv_start_site;
	@ViewInject(R.id.lay_end)
	private LinearLayout lay_end;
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
	@ViewInject(R.id.sp_type)
	private Spinner sp_type;

	@ViewInject(R.id.edt_goodsNum)
	private EditText edt_goodsNum;
	@ViewInject(R.id.sp_danwei)
	private Spinner sp_danwei;
	@ViewInject(R.id.edt_priceAll)
	private EditText edt_priceAll;
	@ViewInject(R.id.edt_qiNum)
	private EditText edt_qiNum;
	@ViewInject(R.id.sp_danweiqi)
	private Spinner sp_danweiqi;

	@ViewInject(R.id.edt_yunjia)
	private EditText edt_yunjia;
	/**
	 * This is a TextView, not an EditText: the freight total is only ever written by code, as
	 * goods quantity times unit freight, or loaded from the stored order.
	 */
	@ViewInject(R.id.edt_yushufei)
	private TextView edt_yushufei;
	/**
	 * Holds the prepay percentage typed by the user; tv_yufu below shows the resulting amount in
	 * yuan.
	 */
	@ViewInject(R.id.edt_yufu)
	private EditText edt_yufu;
	@ViewInject(R.id.tv_yufu)
	private TextView tv_yufu;
	@ViewInject(R.id.edt_buchong)
	private EditText edt_buchong;
	@ViewInject(R.id.edt_managementcost)
	private EditText edt_managementcost;
	@ViewInject(R.id.edt_pounds)
	private EditText edt_pounds;

	@ViewInject(R.id.sp_zhifu)
	private Spinner sp_zhifu;

	@ViewInject(R.id.edt_chengyun)
	private EditText edt_chengyun;
	@ViewInject(R.id.edt_yunfeiday)
	private EditText edt_yunfeiday;
	@ViewInject(R.id.edt_sureday)
	private EditText edt_sureday;
	@ViewInject(R.id.edt_gascard)
	private EditText edt_gascard;// 油卡比例
	@ViewInject(R.id.edt_gascard_unit)
	private TextView edt_gascard_unit;
	@ViewInject(R.id.choose_gascard)
	private TextView choose_gascard;
	@ViewInject(R.id.edt_yundaday)
	private EditText edt_paiche;
	@ViewInject(R.id.edt_yanhuo)
	private EditText edt_yanhuo;
	@ViewInject(R.id.edt_yanpiao)
	private EditText edt_yanpiao;
	@ViewInject(R.id.layout_card)
	private RelativeLayout layout_card;

	@ViewInject(R.id.choose_payment)
	private Spinner choose_payment;

	@ViewInject(R.id.rg_push)
	private RadioGroup rg_push;

	@ViewInject(R.id.rbt_free)
	private RadioButton rbt_free;
	@ViewInject(R.id.rbt_contact)
	private RadioButton rbt_contact;

	@ViewInject(R.id.lay_pushpiao)
	private LinearLayout lay_pushpiao;
	@ViewInject(R.id.edt_kaipiao)
	private EditText edt_kaipiao;

	@ViewInject(R.id.edt_time)
	private TextView edt_time;
	@ViewInject(R.id.sp_jiesuan)
	private Spinner sp_jiesuan;

	@ViewInject(R.id.sp_jiaoshou)
	private Spinner sp_jiaoshou;
	@ViewInject(R.id.sp_takert)
	private Spinner sp_takert;
	@ViewInject(R.id.sp_chujia)
	private Spinner sp_chujia;

	@ViewInject(R.id.goods_origina)
	private RelativeLayout goods_origina;
	@ViewInject(R.id.tv_save)
	private TextView tv_save;
	@ViewInject(R.id.tv_tijiao)
	private TextView tv_tijiao;

	@ViewInject(R.id.pushsource_ticket)
	private TextView ticket;

	@ViewInject(R.id.edt_yunshuyao)
	private EditText edt_yunshuyao;
	@ViewInject(R.id.edt_qiehuo)
	private EditText edt_qiehuo;
	@ViewInject(R.id.edt_huowu)
	private EditText edt_huowu;

	@ViewInject(R.id.tv_push_yun)
	private TextView tv_push_yun;

	/**
	 * Shows "元/" followed by the unit chosen in sp_danwei or sp_danweiqi, so the unit freight
	 * label follows the quantity unit.
	 */
	@ViewInject(R.id.tv_yundanwei)
	private TextView tv_yundanwei;

	@ViewInject(R.id.add_edit_appoint)
	private LinearLayout add_edit_appoint;

	@ViewInject(R.id.lay_fup)
	private LinearLayout lay_fup;

	@ViewInject(R.id.tv_uplod)
	private TextView tv_uplod;
	@ViewInject(R.id.sp_send_sms)
	private Spinner sp_send_sms;// 是否发送短信
	@ViewInject(R.id.lay_aa)
	private LinearLayout lay_aa;
	/**
	 * Replaced in inttrr by the object from the intent, so this initial instance is not what the
	 * screen edits. The spinner listeners, MyTextWatcher and onActivityResult write into it, and
	 * initrr reads ids and addresses from it.
	 */
	private GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();

	private Context mContext;
	private BaseApplication mApplication;
	/**
	 * Filled by the date picker's positive button; month is stored 1-based after adding 1 to the
	 * picker's 0-based month.
	 */
	private int year, month, day;

	/**
	 * Each spinner below uses a pair of parallel lists: the name at index i is what the spinner
	 * shows, and the id at the same index is what gets stored, so a spinner position indexes both
	 * lists.
	 */
	private List<Bill> typeList = null;
	private List<String> typeName = null;
	private List<String> typeId = null;
	private ArrayAdapter<String> typeAdapter = null;

	private List<Bill> danList = new ArrayList<Bill>();
	private List<String> danName = null;
	private List<String> danId = null;
	private ArrayAdapter<String> danAdapter = null;

	private List<Bill> fuList = new ArrayList<Bill>();
	private List<String> fuName = null;
	private List<String> fuId = null;
	private ArrayAdapter<String> fuAdapter = null;

	private List<String> jiaoName = null;
	private List<String> jiaoId = null;
	private ArrayAdapter<String> jiaoAdapter = null;

	private List<Bill> takertList = new ArrayList<Bill>();
	private List<String> takertName = null;
	private List<String> takertId = null;
	private ArrayAdapter<String> takertAdapter = null;

	private List<String> jieName = null;
	private List<String> jieId = null;
	private ArrayAdapter<String> jieAdapter = null;
	private List<GoodsClass> classes = null;
	private List<String> typeNames = null;
	private List<String> typeIds = null;
	private ArrayAdapter<String> tyAdapter = null;

	private List<GoodsList> goodsLists = null;
	private List<String> goodsNames = null;
	private List<String> goodsIds = null;
	private ArrayAdapter<String> gAdapter = null;
	private List<String> chuNames = null;// 报价方式
	private List<String> chuIds = null;
	private ArrayAdapter<String> chuAdapter = null;

	private List<String> danNameq = null;
	private List<String> danIdq = null;
	private ArrayAdapter<String> danqAdapter = null;

	private List<Bill> zhiList = null;
	private List<String> zhiName = null;
	private List<String> zhiId = null;
	private ArrayAdapter<String> zhiAdapter = null;

	/**
	 * Parses both the chosen validity date and today's date built from a Calendar, so validity
	 * checks compare midnight values at day precision.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private InvoiceInfo invoiceInfo;// 发票信息
	/**
	 * Request code for the invoice editor; onActivityResult matches it to read back the edited
	 * InvoiceInfo.
	 */
	private final int INVOICEREQUEST = 66;// 发票请求码

	/**
	 * Position 0 maps to extPayType "1" and hides the oil-card row; position 1 maps to "2" and
	 * shows layout_card, where the oil-card ratio is entered.
	 */
	private String[] cardPayment = { "现金", "现金或油卡" };
	/**
	 * Extra address values (getSs2) from the address pickers, sent as s19 and s20; they start from
	 * the stored order's s19 and s20 in initll.
	 */
	private String startExtra = "";
	private String endExtra = "";
	private String extPayType = "1";// 1 现金 2油卡

	private List<String> smsName = null;
	private List<String> smsId = null;
	private ArrayAdapter<String> smsAdapter = null;
	/**
	 * "0" or "1" as chosen in sp_send_sms; sent as n4 inside the nested trxOrderGoodsExt object.
	 */
	private String isSendSmsId = "0";
	/**
	 * Request body, rebuilt from scratch on each initrr call.
	 */
	private Map<String, Object> map = null;
	/**
	 * Chosen validity date without zero padding, written next to the padded text in edt_time.
	 */
	private String timesss = "";
	/**
	 * "edit" or another value from the intent; initrr sends orderId "0" only for "add", otherwise
	 * the stored orderId and orderNo, and passes this value on to sendRequest.
	 */
	private String type = "";
	/**
	 * Attachment id sent as attachid; "0" stands for none. It is handed to UplodActivity and
	 * replaced by what that screen returns.
	 */
	private String code = "0";
	private String urls = "";
	/**
	 * 1 for submit, 3 for draft. It must be set before initrr runs, because initrr sends it as
	 * status and handleUiData reads it later to choose the success message.
	 */
	private int stats = 1;
	/**
	 * 1 while the contract option is active. Only then does the goods-class listener pick the
	 * goods from delivy instead of from goodsDetailInfo.goodsId.
	 */
	private int point = 0;
	/**
	 * Sent as n16; "0" means not tied to a contract, otherwise it holds delivy.carry_id_s from the
	 * contract chooser.
	 */
	private String carryId = "0";
	/**
	 * Contract returned by ChoiceContractActivity. It is non-null either after a pick or, for a
	 * stored contract order, as an empty Delivy set in initdata.
	 */
	private Delivy delivy = null;
	/**
	 * Kept as a field so that the dialog's own button listeners can dismiss it after it is
	 * created.
	 */
	private Dialog messdialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the layout must be set before ViewUtils.inject binds the @ViewInject
		// fields, and inttrr must replace goodsDetailInfo before init runs the code that reads it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pushsource);
		ViewUtils.inject(this);
		initTitile("发布货源", title_layout, 3);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		inttrr();
		init();
	}

	/**
	 * Requires intent extras that carry a GoodsDetailInfo under "goodsDetailInfo"; without them
	 * the calls below throw a NullPointerException. The invoice starts from the stored order's
	 * invoice.
	 */
	private void inttrr() {
		goods_origina.setVisibility(View.GONE);
		goodsDetailInfo = (GoodsDetailInfo) getIntent().getExtras().getSerializable("goodsDetailInfo");
		invoiceInfo = goodsDetailInfo.invoice;
		type = getIntent().getExtras().getString("type");
		// Only in edit mode are the attachment id and urls taken from the stored order; an empty
		// cc is normalised to "0", the same value used when nothing is attached.
		if ("edit".equals(type)) {
			if ("".equals(goodsDetailInfo.cc)) {
				code = "0";
			} else {
				code = goodsDetailInfo.cc;
			}
			urls = goodsDetailInfo.urls;
		}
	}

	/**
	 * Builds the cash / cash-or-oil-card spinner. Its listener keeps extPayType and the visibility
	 * of the oil-card row in step with the chosen position.
	 */
	private void initAddCard() {
		final ArrayAdapter<String> aa = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout5, cardPayment);
		choose_payment.setAdapter(aa);
		// A Spinner reports its initial selection once laid out, so extPayType and layout_card are
		// set from position 0 even before the user touches it.
		choose_payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (arg2 == 0) {
					layout_card.setVisibility(View.GONE);
					extPayType = "1";
				} else {
					layout_card.setVisibility(View.VISIBLE);
					extPayType = "2";
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Builds each spinner and its listener, then calls initll to preselect values from the stored
	 * order. That call must come last, because initll searches jiaoName, jieName, zhiName,
	 * chuNames, typeNames, typeName, smsId, danName and takertName, all created above it.
	 */
	@Override
	protected void initdata() {
		// Address text is filled first from the stored consigner and recipient fields.
		initpalce();
		zhiName = new ArrayList<String>();
		zhiId = new ArrayList<String>();
		// Time-unit choices: "天" maps to id "1" and "小时" to id "2"; both the id (n20) and the
		// display text (n20_value) are stored, and initll matches on the text.
		zhiName.add("天");
		zhiName.add("小时");
		zhiId.add("1");
		zhiId.add("2");
		zhiAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, zhiName);
		sp_zhifu.setAdapter(zhiAdapter);
		sp_zhifu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				goodsDetailInfo.n20 = zhiId.get(arg2);
				goodsDetailInfo.n20_value = zhiName.get(arg2);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		initAddCard();
		chuNames = new ArrayList<String>();
		chuIds = new ArrayList<String>();
		// Quote modes: "一口价" maps to id "100" and "可洽谈" to id "101", stored as tradeType.
		chuNames.add("一口价");
		chuIds.add("100");
		chuNames.add("可洽谈");
		chuIds.add("101");
		chuAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, chuNames);
		sp_chujia.setAdapter(chuAdapter);
		sp_chujia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				goodsDetailInfo.tradeType = chuIds.get(arg2);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Goods classes come from BaseApplication. Each class carries its own goods list, which
		// feeds the dependent sp_pinming spinner.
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
			// Selecting a class stores its id as n1, then rebuilds sp_pinming from that class's
			// goods and installs a fresh listener on it. Each class change therefore replaces the
			// goods choices.
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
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
				sp_pinming.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						goodsDetailInfo.goodsId = goodsIds.get(arg2);
						goodsDetailInfo.goodsName = goodsNames.get(arg2);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
				// With a contract chosen, the goods from the contract are preselected; otherwise
				// the stored goodsId is kept when it exists in the new class. The loops do not
				// break, so if an id appeared twice the last match would win.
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

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		jieName = new ArrayList<String>();
		jieId = new ArrayList<String>();
		// Settlement basis: "起运量" maps to id "1" and "运达量" to id "2", stored as n19.
		jieName.add("起运量");
		jieId.add("1");
		jieName.add("运达量");
		jieId.add("2");
		jieAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, jieName);
		sp_jiesuan.setAdapter(jieAdapter);
		sp_jiesuan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				goodsDetailInfo.n19 = jieId.get(arg2);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		smsName = new ArrayList<String>();
		smsId = new ArrayList<String>();
		// SMS choice: "否" maps to "0" and "是" to "1"; only isSendSmsId changes, not
		// goodsDetailInfo.
		smsName.add("否");
		smsId.add("0");
		smsName.add("是");
		smsId.add("1");
		smsAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, smsName);
		sp_send_sms.setAdapter(smsAdapter);
		sp_send_sms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				isSendSmsId = smsId.get(arg2);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		jiaoName = new ArrayList<String>();
		jiaoId = new ArrayList<String>();
		// Settlement mode: position 0, id "0", shows lay_aa and lay_fup; position 1, id "1", hides
		// them. Onclick demands the deadline, prepay and carry-bail fields only when n18 is "0",
		// which matches these visible sections.
		jiaoName.add("线上交收");
		jiaoId.add("0");
		jiaoName.add("线下交收");
		jiaoId.add("1");
		jiaoAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, jiaoName);
		sp_jiaoshou.setAdapter(jiaoAdapter);
		sp_jiaoshou.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				goodsDetailInfo.n18 = jiaoId.get(arg2);
				if (arg2 == 0) {
					lay_aa.setVisibility(View.VISIBLE);
					lay_fup.setVisibility(View.VISIBLE);
				} else if (arg2 == 1) {
					lay_aa.setVisibility(View.GONE);
					lay_fup.setVisibility(View.GONE);
				}

			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		takertList = mApplication.getTakertList();
		takertName = new ArrayList<String>();
		takertId = new ArrayList<String>();
		// A leading "无" entry with id "0" is added before the application's list, so position 0
		// always means no invoice type. At position 0 the invoice section and ticket button are
		// hidden, Onclick skips the invoice checks and initrr sends a blank invoice.
		takertName.add("无");
		takertId.add("0");
		for (int i = 0; i < takertList.size(); i++) {
			takertName.add(takertList.get(i).name);
			takertId.add(takertList.get(i).id);
		}
		takertAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, takertName);
		sp_takert.setAdapter(takertAdapter);
		sp_takert.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				goodsDetailInfo.n15 = takertId.get(arg2);
				if (arg2 == 0) {
					lay_pushpiao.setVisibility(View.GONE);
					ticket.setVisibility(View.GONE);
				} else {
					lay_pushpiao.setVisibility(View.VISIBLE);
					ticket.setVisibility(View.VISIBLE);
				}
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Logistics types from BaseApplication, stored as goodsType.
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
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				goodsDetailInfo.goodsType = typeId.get(arg2);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		danList = mApplication.getDanspanList();
		danName = new ArrayList<String>();
		danId = new ArrayList<String>();
		for (int i = 0; i < danList.size(); i++) {
			danName.add(danList.get(i).name);
			danId.add(danList.get(i).id);
		}
		danAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, danName);
		sp_danwei.setAdapter(danAdapter);
		// Picking a quantity unit stores weightUnit, updates the "元/unit" label and mirrors the
		// position onto sp_danweiqi. Setting a spinner to the position it already has does not
		// fire its listener again, which stops the two listeners from calling each other forever.
		sp_danwei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				goodsDetailInfo.weightUnit = danId.get(arg2);
				tv_yundanwei.setText("元/" + danName.get(arg2));
				sp_danweiqi.setSelection(arg2);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// A second pair of unit lists built from the same danList, so each index lines up with
		// danName and danId.
		danNameq = new ArrayList<String>();
		danIdq = new ArrayList<String>();
		for (int i = 0; i < danList.size(); i++) {
			danNameq.add(danList.get(i).name);
			danIdq.add(danList.get(i).id);
		}
		danqAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, danName);
		sp_danweiqi.setAdapter(danAdapter);
		// The minimum-quantity unit follows sp_danwei and back. Only sp_danwei's listener writes
		// weightUnit, so a change here reaches the order through sp_danwei.setSelection.
		sp_danweiqi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				tv_yundanwei.setText("元/" + danName.get(arg2));
				sp_danwei.setSelection(arg2);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		fuList = mApplication.getPriceList();
		fuName = new ArrayList<String>();
		fuId = new ArrayList<String>();
		for (int i = 0; i < fuList.size(); i++) {
			fuName.add(fuList.get(i).name);
			fuId.add(fuList.get(i).id);
		}
		// The payment timing label and payType "1" are fixed; no control on this screen changes
		// them.
		tv_push_yun.setText("生成合同后");
		goodsDetailInfo.payType = "1";
		initll();
		TRTSLog.e("==goodsDetailInfo.n16===" + goodsDetailInfo.n16);
		// n16 must hold integer text; a positive value marks an order tied to a contract. Such an
		// order opens with the contract radio checked and the goods spinners locked, and its goods
		// can only change by picking another contract.
		if (Integer.valueOf("" + goodsDetailInfo.n16) > 0) {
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
	 * Preselects spinners by comparing the stored display texts (n18_value, n19_value and the
	 * others) with the spinner names, so those stored texts must be non-null. It then fills the
	 * text fields, dividing stored amounts by 100 (for example num2 "12345" shows as 123.45) and
	 * the prepay percentage and oil-card value by 1000.
	 */
	private void initll() {
		TRTSLog.e("===goodsDetailInfo.n20_value==" + goodsDetailInfo.n20_value);
		for (int i = 0; i < jiaoName.size(); i++) {
			if (goodsDetailInfo.n18_value.equals(jiaoName.get(i))) {
				sp_jiaoshou.setSelection(i);
			}
		}
		for (int i = 0; i < jieName.size(); i++) {
			if (goodsDetailInfo.n19_value.equals(jieName.get(i))) {
				sp_jiesuan.setSelection(i);
			}
		}
		for (int i = 0; i < zhiName.size(); i++) {
			if (goodsDetailInfo.n20_value.equals(zhiName.get(i))) {
				sp_zhifu.setSelection(i);
			}
		}
		for (int i = 0; i < chuNames.size(); i++) {
			if (goodsDetailInfo.trade_type_value.equals(chuNames.get(i))) {
				sp_chujia.setSelection(i);
			}
		}
		for (int i = 0; i < typeNames.size(); i++) {
			if (goodsDetailInfo.goods_class_value.equals(typeNames.get(i))) {
				sp_pinzhong.setSelection(i);
			}
		}
		for (int i = 0; i < typeName.size(); i++) {
			if (goodsDetailInfo.goods_logis_value.equals(typeName.get(i))) {
				sp_type.setSelection(i);
			}
		}
		// The SMS choice is matched by id, not by text, and only when the extension object and its
		// n4 are present; otherwise the spinner keeps position 0, "否".
		for (int i = 0; i < smsId.size(); i++) {
			if (goodsDetailInfo.getTrxOrderGoodsExt() != null
					&& goodsDetailInfo.getTrxOrderGoodsExt().getN4() != null
					&& goodsDetailInfo.getTrxOrderGoodsExt().getN4().equals(smsId.get(i))) {
				sp_send_sms.setSelection(i);
			}
		}
		for (int i = 0; i < danName.size(); i++) {
			if (goodsDetailInfo.weight_unit_value.equals(danName.get(i))) {
				sp_danwei.setSelection(i);
			}
		}
		// A null n15_value selects "无" at position 0; otherwise the matching invoice type is
		// chosen.
		for (int i = 0; i < takertName.size(); i++) {
			if (goodsDetailInfo.n15_value == null) {
				sp_takert.setSelection(0);
			} else {
				if (goodsDetailInfo.n15_value.equals(takertName.get(i))) {
					sp_takert.setSelection(i);
				}
			}

		}

		// Quantities are shown with three decimals, matching the three decimals the quantity
		// watchers allow; weight and num4 must be numeric text or parseDouble throws.
		edt_goodsNum.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weight)));
		edt_qiNum.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.num4)));
		// A stored total price of zero leaves the field empty instead of showing 0.00, so it does
		// not look like an entered price.
		if (Double.parseDouble(goodsDetailInfo.totalPrice) == 0.00) {
			edt_priceAll.setText("");
		} else {
			edt_priceAll
					.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.totalPrice) / 100));
		}
		edt_yunjia
				.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num2) / 100));
		edt_yushufei
				.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.freightage) / 100));
		// num3 is the prepay percentage scaled by 1000 (12500 shows as 12.50); initrr multiplies
		// by 1000 on the way back.
		edt_yufu
				.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num3) / 1000));
		// The prepay amount comes from the stored prepay divided by 100 plus "元", not recomputed,
		// because the watchers are not attached yet.
		tv_yufu.setText(
				NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.prepay) / 100) + "元");
		edt_chengyun
				.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.carrybail) / 100));
		edt_sureday.setText(goodsDetailInfo.n6);
		edt_yunfeiday.setText(goodsDetailInfo.n7);
		edt_paiche.setText(goodsDetailInfo.n8);
		edt_yanhuo.setText(goodsDetailInfo.n9);
		edt_yanpiao.setText(goodsDetailInfo.n10);
		edt_kaipiao.setText(goodsDetailInfo.n14);
		edt_time.setText(DateUtil.timedate(goodsDetailInfo.validity));
		edt_yunshuyao.setText("" + goodsDetailInfo.att58);
		edt_qiehuo.setText("" + goodsDetailInfo.att59);
		edt_huowu.setText("" + goodsDetailInfo.att60);
		edt_buchong.setText("" + goodsDetailInfo.remark);
		startExtra = goodsDetailInfo.s19;
		endExtra = goodsDetailInfo.s20;
		edt_pounds.setText(goodsDetailInfo.getTrxOrderGoodsExt().getPoundDifference());
		edt_managementcost.setText(NumberUtils.String2String2(
				Double.parseDouble(goodsDetailInfo.getTrxOrderGoodsExt().getManagementFee()) / 100));
		// Selecting position 1 makes initAddCard's listener set extPayType to "2" and show the
		// oil-card row, where the stored oilCardValue is shown divided by 1000.
		if (goodsDetailInfo.getTrxOrderGoodsExt().getExtPayType().equals("1")) {
			choose_payment.setSelection(0);
		} else {
			choose_payment.setSelection(1);
			edt_gascard.setText(NumberUtils.String2String2(Double.parseDouble(
					goodsDetailInfo.getTrxOrderGoodsExt().getOilCardValue()) / 1000));
		}
		// Watchers are attached only after every field above is filled, so loading the stored
		// values neither triggers recomputation nor trims the loaded text.
		initsss();

	}

	/**
	 * Attaches the input limits and recomputation watchers; it must run after initll so that the
	 * stored values are taken as they are.
	 */
	private void initsss() {
		edt_goodsNum.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {

				String temp = arg0.toString();
				int posDot = temp.indexOf(".");
				// This path covers text with no dot. When a 10th character arrives, it is
				// removed, so the length goes back to 9. Up to 3 decimals are kept, so "1.2345"
				// becomes "1.234".
				if (posDot < 0) {
					if (temp.length() > 9) {
						arg0.delete(temp.length() - 1, temp.length());
					}
					return;
				}
				// A dot placed beyond nine integer digits (for example inserted after ten digits)
				// deletes the digit just before it, keeping at most nine integer digits.
				if (posDot > 9) {
					arg0.delete(posDot - 1, posDot);
					return;
				}
				if (temp.length() - posDot - 1 > 3) {
					arg0.delete(posDot + 4, posDot + 5);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Recomputes freight as quantity × unit freight, then the prepay amount as freight ×
			// percent ÷ 100, for example 10 × 25.5 = 255.00 and 255 × 20 ÷ 100 = 51.00. Empty or
			// lone "." inputs show 0.00 instead of reaching parseDouble. When afterTextChanged
			// trims a character, that edit fires this method again, so the totals follow the
			// trimmed text.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!edt_goodsNum.getText().toString().equals("")
						&& !edt_yunjia.getText().toString().equals("")
						&& !edt_goodsNum.getText().toString().equals(".")
						&& !edt_yunjia.getText().toString().equals(".")) {
					edt_yushufei.setText(NumberUtils.String2String2(
							Double.parseDouble(edt_goodsNum.getText().toString())
									* Double.parseDouble(edt_yunjia.getText().toString())));
				} else {
					edt_yushufei.setText("0.00");
				}
				if (!edt_yushufei.getText().toString().equals("")
						&& !edt_yufu.getText().toString().equals("")
						&& !edt_yushufei.getText().toString().equals(".")
						&& !edt_yufu.getText().toString().equals(".")) {
					tv_yufu.setText(NumberUtils.String2String2(Double
							.parseDouble(edt_yushufei.getText().toString())
							* Double.parseDouble(edt_yufu.getText().toString()) / 100));
				} else {
					tv_yufu.setText("0.00");
				}
			}
		});
		// The minimum carry quantity gets the same 9-integer, 3-decimal limits as the goods
		// quantity, but it feeds no total, so nothing is recomputed.
		edt_qiNum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

				String temp = arg0.toString();
				int posDot = temp.indexOf(".");
				if (posDot < 0) {
					if (temp.length() > 9) {
						arg0.delete(temp.length() - 1, temp.length());
					}
					return;
				}
				if (posDot > 9) {
					arg0.delete(posDot - 1, posDot);
					return;
				}
				if (temp.length() - posDot - 1 > 3) {
					arg0.delete(posDot + 4, posDot + 5);
				}
			}
		});
		edt_yufu.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {

				String temp = arg0.toString();
				// The prepay percent must be at most 100, with up to 3 integer digits and 2
				// decimals. Above 100, the last character is dropped, so "101"
				// becomes "10". Empty text and "." are left alone so that parseDouble is never
				// called on them.
				if (!"".equals(temp) && !".".equals(temp)) {
					if (Double.parseDouble(temp) <= 100) {
						int posDot = temp.indexOf(".");
						if (posDot < 0) {
							if (temp.length() > 3) {
								arg0.delete(temp.length() - 1, temp.length());
							}
							return;
						}
						// With the value at most 100, a dot after more than three integer digits
						// can only come from leading zeros; the digit before the dot is then
						// dropped.
						if (posDot > 3) {
							arg0.delete(posDot - 1, posDot);
							return;
						}
						// More than two decimals drops the third, so "12.345" becomes "12.34".
						if (temp.length() - posDot - 1 > 2) {
							arg0.delete(posDot + 3, posDot + 4);
						}
					} else {
						arg0.delete(temp.length() - 1, temp.length());
					}

				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Same recomputation, triggered by the prepay percent. Empty text and "." show 0.00
			// instead of being parsed.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!edt_goodsNum.getText().toString().equals("")
						&& !edt_yunjia.getText().toString().equals("")
						&& !edt_goodsNum.getText().toString().equals(".")
						&& !edt_yunjia.getText().toString().equals(".")) {
					edt_yushufei.setText(NumberUtils.String2String2(
							Double.parseDouble(edt_goodsNum.getText().toString())
									* Double.parseDouble(edt_yunjia.getText().toString())));
				} else {
					edt_yushufei.setText("0.00");
				}
				if (!edt_yushufei.getText().toString().equals("")
						&& !edt_yufu.getText().toString().equals("")
						&& !edt_yufu.getText().toString().equals(".")) {
					tv_yufu.setText(NumberUtils.String2String2(Double
							.parseDouble(edt_yushufei.getText().toString())
							* Double.parseDouble(edt_yufu.getText().toString()) / 100));
				} else {
					tv_yufu.setText("0.00");
				}
			}
		});
		// The three money fields share this activity's own watcher: nine integer digits, two
		// decimals, and a freight and prepay recomputation on every change.
		edt_priceAll.addTextChangedListener(this);
		edt_yunjia.addTextChangedListener(this);
		edt_chengyun.addTextChangedListener(this);

		// The position argument picks which goodsDetailInfo field each text box updates: 0 att58,
		// 1 att59, 2 att60, 3 remark.
		edt_yunshuyao.addTextChangedListener(new MyTextWatcher(edt_yunshuyao, 0));
		edt_qiehuo.addTextChangedListener(new MyTextWatcher(edt_qiehuo, 1));
		edt_huowu.addTextChangedListener(new MyTextWatcher(edt_huowu, 2));
		edt_buchong.addTextChangedListener(new MyTextWatcher(edt_buchong, 3));
	}

	/**
	 * Fills the two address blocks from the stored order. Province, city, county and street are
	 * joined with spaces in that order, the same format onActivityResult uses.
	 */
	private void initpalce() {
		tv_start_name.setText("" + goodsDetailInfo.consigner);
		tv_start_phone.setText("" + goodsDetailInfo.phoneCon);
		tv_start_site.setText(goodsDetailInfo.provinceStN + " " + goodsDetailInfo.cityStName + " "
				+ goodsDetailInfo.countyStN + " " + goodsDetailInfo.addrSt);
		tv_end_name.setText("" + goodsDetailInfo.recipients);
		tv_end_phone.setText("" + goodsDetailInfo.phoneRe);
		tv_end_site.setText(goodsDetailInfo.provinceReN + " " + goodsDetailInfo.cityReName + " "
				+ goodsDetailInfo.countyReN + " " + goodsDetailInfo.addrRe);
	}

	@OnClick({ R.id.lay_start, R.id.lay_end, R.id.tv_save, R.id.edt_time, R.id.tv_tijiao,
			R.id.rbt_free, R.id.rbt_contact, R.id.tv_uplod, R.id.pushsource_ticket })
	public void Onclick(View view) {
		// Dispatches clicks for the views listed in @OnClick: address pickers, save, submit, date,
		// the two contract radios, upload and invoice.
		switch (view.getId()) {
		case R.id.lay_start:// 发货地址
			// Request code 111 is answered in onActivityResult only when the result code is 11.
			startActivityForResult(new Intent(mContext, SendMessageActivity.class), 111);
			break;
		case R.id.lay_end:// 收货地址
			// Request code 222 is answered in onActivityResult only when the result code is 22.
			startActivityForResult(new Intent(mContext, CollectMessageActivity.class), 222);

			break;
		// Draft save runs the same checks as submit, in the same order. The first failing check
		// shows a toast and returns, so the user sees one problem at a time. Only after every
		// check passes is the confirmation dialog shown.
		case R.id.tv_save: {
			if (!"".equals(edt_goodsNum.getText().toString())
					&& !".".equals(edt_goodsNum.getText().toString())) {
				// Text that is neither empty nor "." is parsed; a value of exactly zero is
				// rejected, for example "0.000".
				if (Double.parseDouble(edt_goodsNum.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "货物量不能为0");
					return;
				}
			} else {
				UIHelper.ToastMessage(mContext, "货物量不能为空");
				return;
			}
			if (!"".equals(edt_qiNum.getText().toString())
					&& !".".equals(edt_qiNum.getText().toString())) {
				if (Double.parseDouble(edt_qiNum.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "最小承运量不能为0");
					return;
				}
			} else {
				UIHelper.ToastMessage(mContext, "最小承运量不能为空");
				return;
			}
			// The minimum carry quantity may equal the goods quantity but not exceed it: 30
			// against 25 is rejected, 25 against 25 passes.
			if (Double.parseDouble(edt_qiNum.getText().toString()) > Double
					.parseDouble(edt_goodsNum.getText().toString())) {
				UIHelper.ToastMessage(mContext, "最小承运量不能大于货物量");
				return;
			}
			// A province id is null or empty when no address was picked or after a contract pick
			// cleared both addresses in onActivityResult.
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
			if ("".equals(edt_yunjia.getText().toString())
					|| ".".equals(edt_yunjia.getText().toString())) {
				UIHelper.ToastMessage(mContext, "运价不能为空");
				return;
			}
			// n18 "0" is the first settlement mode. Only then are prepay, carry bail and the four
			// deadlines required. In both modes an invoice with a non-empty company is needed
			// whenever an invoice type other than "无" is chosen.
			if ("0".equals(goodsDetailInfo.n18)) {
				if ("".equals(edt_yufu.getText().toString())
						|| ".".equals(edt_yufu.getText().toString())) {
					UIHelper.ToastMessage(mContext, "预付运费不能为空");
					return;
				}
				if ("".equals(edt_chengyun.getText().toString())
						|| ".".equals(edt_chengyun.getText().toString())) {
					UIHelper.ToastMessage(mContext, "承运保证金不能为空");
					return;
				}
				if ("".equals(edt_yunfeiday.getText().toString())) {
					UIHelper.ToastMessage(mContext, "运费截止日不能为空");
					return;
				}
				if ("".equals(edt_paiche.getText().toString())) {
					UIHelper.ToastMessage(mContext, "派车截止日不能为空");
					return;
				}
				if ("".equals(edt_sureday.getText().toString())) {
					UIHelper.ToastMessage(mContext, "支付截止日不能为空");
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
					if(invoiceInfo == null){
						UIHelper.ToastMessage(mContext, "发票信息不能为空");
						return;
					}else{
						if ("".equals(invoiceInfo.getCompany())) {
							UIHelper.ToastMessage(mContext, "发票信息不能为空");
							return;
						}
					}
					
				}
			} else {
				if (!"0".equals(goodsDetailInfo.n15)) {
					if(invoiceInfo == null){
						UIHelper.ToastMessage(mContext, "发票信息不能为空");
						return;
					}else{
						if ("".equals(invoiceInfo.getCompany())) {
							UIHelper.ToastMessage(mContext, "发票信息不能为空");
							return;
						}
					}
					
				}
			}
			if ("".equals(edt_time.getText().toString())) {
				UIHelper.ToastMessage(mContext, "发布有效期不能为空");
				return;
			}
			// Today is rebuilt as a date-only string so that the comparison is by day: choosing
			// today passes and choosing yesterday fails. If either parse fails, both values stay 0
			// and the check passes.
			Calendar calendarse = Calendar.getInstance();
			long timessss = 0;
			long timessst = 0;
			try {
				Date datess = simpleDateFormat.parse(calendarse.get(Calendar.YEAR) + "-"
						+ (calendarse.get(Calendar.MONTH) + 1) + "-" + calendarse.get(Calendar.DATE));
				timessss = simpleDateFormat.parse(edt_time.getText().toString()).getTime();
				timessst = datess.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (timessst > timessss) {
				UIHelper.ToastMessage(mContext, "发布有效期不能小于当前时间");
				return;
			}
			// These later checks use trimmed text, so input made only of spaces counts as empty.
			if (TextUtils.isEmpty(edt_buchong.getText().toString().trim())) {
				UIHelper.ToastMessage(context, "补充说明不能为空");
				return;
			}
			if (TextUtils.isEmpty(edt_managementcost.getText().toString().trim())) {
				UIHelper.ToastMessage(context, "管理费不能为空");
				return;
			}
			if (TextUtils.isEmpty(edt_pounds.getText().toString().trim())) {
				UIHelper.ToastMessage(context, "磅差不能为空");
				return;
			}

			// The oil-card ratio is required only when the payment spinner is on its second
			// option.
			if (extPayType.equals("2")) {
				if (TextUtils.isEmpty(edt_gascard.getText().toString().trim())) {
					UIHelper.ToastMessage(context, "油卡比例不能为空");
					return;
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示").setMessage("是否存草稿").setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							// stats is set to 3 before initrr so that the request is sent as a
							// draft and handleUiData later shows the draft message.
							stats = 3;
							initrr(type);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
						}
					});
			builder.create();
			builder.show();
			break;
		}
		// Submit repeats the draft checks. The only differences are that the date check sits
		// inside the else branch and that confirming sets stats to 1.
		case R.id.tv_tijiao: {
			if (!"".equals(edt_goodsNum.getText().toString())
					&& !".".equals(edt_goodsNum.getText().toString())) {
				if (Double.parseDouble(edt_goodsNum.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "货物量不能为0");
					return;
				}
			} else {
				UIHelper.ToastMessage(mContext, "货物量不能为空");
				return;
			}
			if (!"".equals(edt_qiNum.getText().toString())
					&& !".".equals(edt_qiNum.getText().toString())) {
				if (Double.parseDouble(edt_qiNum.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "最小承运量不能为0");
					return;
				}
			} else {
				UIHelper.ToastMessage(mContext, "最小承运量不能为空");
				return;
			}
			if (Double.parseDouble(edt_qiNum.getText().toString()) > Double
					.parseDouble(edt_goodsNum.getText().toString())) {
				UIHelper.ToastMessage(mContext, "最小承运量不能大于货物量");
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
			if ("".equals(edt_yunjia.getText().toString())
					|| ".".equals(edt_yunjia.getText().toString())) {
				UIHelper.ToastMessage(mContext, "运价不能为空");
				return;
			}
			if ("0".equals(goodsDetailInfo.n18)) {
				if ("".equals(edt_yufu.getText().toString())
						|| ".".equals(edt_yufu.getText().toString())) {
					UIHelper.ToastMessage(mContext, "预付运费不能为空");
					return;
				}
				if ("".equals(edt_chengyun.getText().toString())
						|| ".".equals(edt_chengyun.getText().toString())) {
					UIHelper.ToastMessage(mContext, "承运保证金不能为空");
					return;
				}
				if ("".equals(edt_yunfeiday.getText().toString())) {
					UIHelper.ToastMessage(mContext, "运费截止日不能为空");
					return;
				}
				if ("".equals(edt_paiche.getText().toString())) {
					UIHelper.ToastMessage(mContext, "派车截止日不能为空");
					return;
				}
				if ("".equals(edt_sureday.getText().toString())) {
					UIHelper.ToastMessage(mContext, "支付截止日不能为空");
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
					if(invoiceInfo == null){
						UIHelper.ToastMessage(mContext, "发票信息不能为空");
						return;
					}else{
						if ("".equals(invoiceInfo.getCompany())) {
							UIHelper.ToastMessage(mContext, "发票信息不能为空");
							return;
						}
					}
				}
			} else {
				if (!"0".equals(goodsDetailInfo.n15)) {
					if(invoiceInfo == null){
						UIHelper.ToastMessage(mContext, "发票信息不能为空");
						return;
					}else{
						if ("".equals(invoiceInfo.getCompany())) {
							UIHelper.ToastMessage(mContext, "发票信息不能为空");
							return;
						}
					}
				}
			}
			if ("".equals(edt_time.getText().toString())) {
				UIHelper.ToastMessage(mContext, "发布有效期不能为空");
				return;
			} else {
				Calendar calendarse = Calendar.getInstance();
				long timessss = 0;
				long timessst = 0;
				try {
					Date datess = simpleDateFormat.parse(calendarse.get(Calendar.YEAR) + "-"
							+ (calendarse.get(Calendar.MONTH) + 1) + "-"
							+ calendarse.get(Calendar.DATE));
					timessss = simpleDateFormat.parse(edt_time.getText().toString()).getTime();
					timessst = datess.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if (timessst > timessss) {
					UIHelper.ToastMessage(mContext, "发布有效期不能小于当前时间");
					return;
				}
			}
			if (TextUtils.isEmpty(edt_buchong.getText().toString().trim())) {
				UIHelper.ToastMessage(context, "补充说明不能为空");
				return;
			}
			if (TextUtils.isEmpty(edt_managementcost.getText().toString().trim())) {
				UIHelper.ToastMessage(context, "管理费不能为空");
				return;
			}
			if (TextUtils.isEmpty(edt_pounds.getText().toString().trim())) {
				UIHelper.ToastMessage(context, "磅差不能为空");
				return;
			}

			if (extPayType.equals("2")) {
				if (TextUtils.isEmpty(edt_gascard.getText().toString().trim())) {
					UIHelper.ToastMessage(context, "油卡比例不能为空");
					return;
				}
			}
			TRTSLog.e("==code==" + code);
			TRTSLog.e("===code===" + code);

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示").setMessage("是否提交").setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							// stats 1 marks a published order; initrr sends it as status and
							// handleUiData picks the published message from it.
							stats = 1;
							initrr(type);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							dialog.dismiss();
						}
					});
			builder.create();
			builder.show();
			break;
		}
		case R.id.edt_time:
			// The picker opens on today and has no date-set listener; the date is read from the
			// DatePicker inside the custom positive button instead.
			final Calendar calendar = Calendar.getInstance();
			DatePickerDialog datePicker = new DatePickerDialog(mContext, null,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker datePicker1 = datePicker.getDatePicker();
							year = datePicker1.getYear();
							// DatePicker months are 0-based, so 1 is added; month and day are
							// zero-padded so that edt_time reads as yyyy-MM-dd, for example month
							// 3 and day 7 become "03" and "07".
							month = datePicker1.getMonth() + 1;
							day = datePicker1.getDayOfMonth();
							String sm = "";
							String sd = "";
							if (month < 10) {
								sm = "0" + month;
							} else {
								sm = "" + month;
							}
							if (day < 10) {
								sd = "0" + day;
							} else {
								sd = "" + day;
							}
							edt_time.setText(year + "-" + sm + "-" + sd);
							timesss = year + "-" + month + "-" + day;

							long times = 0;
							long timess = 0;
							Calendar calendar = Calendar.getInstance();
							try {
								Date date = simpleDateFormat.parse(calendar.get(Calendar.YEAR)
										+ "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
										+ calendar.get(Calendar.DATE));
								timess = simpleDateFormat.parse(edt_time.getText().toString())
										.getTime();
								times = date.getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}
							// A past date only triggers a warning here; the text is still set, and
							// Onclick blocks saving until it is changed.
							if (times > timess) {
								UIHelper.ToastMessage(mContext, "发布有效期不能小于当前时间");
							}
						}

					});
			datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			datePicker.show();
			break;
		case R.id.rbt_free:
			// Going back to free entry drops the contract link and unlocks the goods spinners;
			// delivy itself is kept.
			point = 0;
			carryId = "0";
			sp_pinzhong.setEnabled(true);
			sp_pinming.setEnabled(true);
			break;
		case R.id.rbt_contact:
			// The goods spinners are locked before the chooser opens. onActivityResult unlocks
			// them again when the chooser returns result code 11 and no contract was ever chosen.
			point = 1;
			sp_pinzhong.setEnabled(false);
			sp_pinming.setEnabled(false);
			startActivityForResult(new Intent(mContext, ChoiceContractActivity.class), 12);
			break;
		case R.id.tv_uplod:
			// The current urls and attachment code are passed in so that the upload screen can
			// show them; its reply on request code 888 replaces both.
			startActivityForResult(
					new Intent(this, UplodActivity.class).putExtra("urls", urls).putExtra("code",
							code),
					888);
			break;
		case R.id.pushsource_ticket:
			// The current invoice, possibly null, goes to the editor; the edited one comes back
			// under the same "invoice" key with RESULT_OK.
			Bundle bundle = new Bundle();
			bundle.putSerializable("invoice", invoiceInfo);
			UIHelper.startActivityRequest(mContext, InvoiceEditActivity.class, bundle, this,
					INVOICEREQUEST);
			break;
		default:

			break;
		}
	}

	/**
	 * Builds the full request from the form and goodsDetailInfo and sends it. The loading dialog
	 * opened first is closed in handleUiData. Money values are multiplied by 100, rounded to two
	 * decimals through String2String2 and parsed back to double, for example price "1234.5"
	 * becomes 123450.0. Optional money keys are left out when their field is empty or ".".
	 */
	private void initrr(String types) {
		UIHelper.showLoadingDialog(mContext);
		map = new HashMap<String, Object>();
		// Only a type of "add" sends orderId "0"; any other type resends the stored orderId and
		// orderNo.
		if ("add".equals(types)) {
			map.put("orderId", "0");
		} else {
			map.put("orderId", goodsDetailInfo.orderId);
			map.put("orderNo", goodsDetailInfo.orderNo);
		}
		map.put("goodsId", goodsDetailInfo.goodsId);
		map.put("goodsName", goodsDetailInfo.goodsName);
		map.put("busiType", 4);
		map.put("goodsType", goodsDetailInfo.goodsType);
		// Quantities go out as the raw field text, not scaled, unlike the money values.
		map.put("weight", edt_goodsNum.getText().toString());
		map.put("weightUnit", goodsDetailInfo.weightUnit);
		if (!"".equals(edt_priceAll.getText().toString())
				&& !".".equals(edt_priceAll.getText().toString())) {
			map.put("totalPrice", Double.parseDouble(
					NumberUtils.String2String2(Double.parseDouble(edt_priceAll.getText().toString()) * 100)));
		}
		// status carries stats: 1 for submit, 3 for draft.
		map.put("status", stats);
		map.put("provinceSt", goodsDetailInfo.provinceSt);
		map.put("provinceStN", goodsDetailInfo.provinceStN);
		map.put("citySt", goodsDetailInfo.citySt);
		map.put("cityStName", goodsDetailInfo.cityStName);
		map.put("countySt", goodsDetailInfo.countySt);
		map.put("countyStN", goodsDetailInfo.countyStN);
		map.put("addrSt", goodsDetailInfo.addrSt);
		map.put("custCon", goodsDetailInfo.custCon);
		map.put("consigner", goodsDetailInfo.consigner);
		map.put("phoneCon", goodsDetailInfo.phoneCon);
		map.put("provinceRe", goodsDetailInfo.provinceRe);
		map.put("provinceReN", goodsDetailInfo.provinceReN);
		map.put("cityRe", goodsDetailInfo.cityRe);
		map.put("cityReName", goodsDetailInfo.cityReName);
		map.put("countyRe", goodsDetailInfo.countyRe);
		map.put("countyReN", goodsDetailInfo.countyReN);
		map.put("addrRe", goodsDetailInfo.addrRe);
		map.put("custRe", goodsDetailInfo.custRe);
		map.put("recipients", goodsDetailInfo.recipients);
		map.put("phoneRe", goodsDetailInfo.phoneRe);
		if (!("".equals(edt_yushufei.getText().toString()))
				&& !".".equals(edt_yushufei.getText().toString())) {
			map.put("freightage", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString()) * 100)));
		}
		// Prepay is recomputed from the fields with the same freight × percent ÷ 100 rule, not
		// read from tv_yufu, and sent ×100.
		if (!("".equals(edt_yufu.getText().toString())) && !("".equals(edt_yushufei.getText().toString()))
				&& !".".equals(edt_yufu.getText().toString())
				&& !".".equals(edt_yushufei.getText().toString())) {
			map.put("prepay", Double.parseDouble(NumberUtils.String2String2(
					Double.parseDouble(edt_yushufei.getText().toString())
							* Double.parseDouble(edt_yufu.getText().toString()))));
		}
		map.put("n7", edt_yunfeiday.getText().toString());
		map.put("validityStr", edt_time.getText().toString());
		map.put("payType", goodsDetailInfo.payType);
		map.put("n6", edt_sureday.getText().toString());
		map.put("n20", goodsDetailInfo.n20);
		map.put("n19", goodsDetailInfo.n19);
		map.put("n15", goodsDetailInfo.n15);
		// When an invoice type other than "无" is chosen, invoiceInfo is copied field by field;
		// Onclick has already ensured it is non-null with a non-empty company. Otherwise a blank
		// invoice with empty strings and "0" codes is sent, so the invoice key is present either
		// way. n15 must be non-null here.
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
				
				jsonObject.put("areaName",invoiceInfo.getAreaName() );
				jsonObject.put("addr", invoiceInfo.getAddr());
				map.put("invoice", jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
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
				
				jsonObject.put("areaName","" );
				jsonObject.put("addr", "");
				map.put("invoice", jsonObject);
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		map.put("n1", goodsDetailInfo.n1);
		map.put("n10", edt_yanpiao.getText().toString());
		map.put("n18", goodsDetailInfo.n18);
		map.put("tradeMode", "16");
		map.put("att58", edt_yunshuyao.getText().toString());
		map.put("att59", edt_qiehuo.getText().toString());
		map.put("att60", edt_huowu.getText().toString());
		map.put("remark", edt_buchong.getText().toString());
		map.put("num4", edt_qiNum.getText().toString());
		map.put("n14", edt_kaipiao.getText().toString());
		// carryId is "0" unless a contract was picked after free entry was last chosen.
		map.put("n16", carryId);
		map.put("tradeType", goodsDetailInfo.tradeType);

		if (!"".equals(edt_yunjia.getText().toString())
				&& !".".equals(edt_yunjia.getText().toString())) {
			map.put("num2", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yunjia.getText().toString()) * 100)));
		}
		if (!"".equals(edt_yufu.getText().toString()) && !".".equals(edt_yufu.getText().toString())) {
			// The prepay percentage is scaled by 1000, the inverse of initll's division, so 12.5
			// is sent as 12500.0.
			map.put("num3", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString()) * 1000)));
		}
		map.put("attachid", code);
		if (!"".equals(edt_chengyun.getText().toString())
				&& !".".equals(edt_chengyun.getText().toString())) {
			map.put("carrybail", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_chengyun.getText().toString()) * 100)));
		}
		map.put("n8", edt_paiche.getText().toString());
		map.put("n9", edt_yanhuo.getText().toString());
		map.put("s19", startExtra);
		map.put("s20", endExtra);
		// The extension values go out as a nested JSON object: pound difference and management fee
		// as trimmed text, the payment mode, and an oil-card value that is "0" whenever cash only
		// is chosen. oilCardType is "2" in both branches.
		Map<String, Object> mm = new HashMap<String, Object>();
		mm.put("poundDifference", edt_pounds.getText().toString().trim());
		mm.put("managementFee", edt_managementcost.getText().toString().trim());
		mm.put("extPayType", extPayType);
		mm.put("goodsSource", "1");
		if (extPayType.equals("2")) {
			mm.put("oilCardType", "2");
			mm.put("oilCardValue", edt_gascard.getText().toString().trim());
		} else {
			mm.put("oilCardType", "2");
			mm.put("oilCardValue", "0");
		}
		mm.put("n4", isSendSmsId);
		map.put("trxOrderGoodsExt", new JSONObject(mm));
		// The tag "saveOrders" comes back to handleUiData, which uses it to recognise this reply.
		mApplication.sendRequest(this, "saveOrders", map, types);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the address pickers copy both the display names and the region ids into
		// goodsDetailInfo; the province ids are what Onclick checks. The intent must carry an
		// AddressInfo under "addressInfo", because it is read without a null check.
		if (requestCode == 111) {
			if (resultCode == 11) {

				AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
				tv_start_name.setText("" + addressInfo.getName());
				tv_start_phone.setText("" + addressInfo.getPhone());
				tv_start_site.setText(addressInfo.getProvinceName() + " " + addressInfo.getCityName()
						+ " " + addressInfo.getCountyName() + " " + addressInfo.getAddress());
				goodsDetailInfo.consigner = "" + addressInfo.getName();
				// getSs1 feeds the customer id and getSs2 feeds startExtra, which initrr sends as
				// s19.
				goodsDetailInfo.custCon = "" + addressInfo.getSs1();
				goodsDetailInfo.phoneCon = "" + addressInfo.getPhone();
				goodsDetailInfo.provinceStN = addressInfo.getProvinceName();
				goodsDetailInfo.cityStName = addressInfo.getCityName();
				goodsDetailInfo.countyStN = addressInfo.getCountyName();
				goodsDetailInfo.addrSt = addressInfo.getAddress();

				goodsDetailInfo.provinceSt = addressInfo.getProvinceId();
				goodsDetailInfo.citySt = addressInfo.getCityId();
				goodsDetailInfo.countySt = addressInfo.getCountyId();
				startExtra = addressInfo.getSs2();
			}
		} else if (requestCode == 222) {
			if (resultCode == 22) {
				AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("addressInfo");
				tv_end_name.setText("" + addressInfo.getName());
				tv_end_phone.setText("" + addressInfo.getPhone());
				tv_end_site.setText(addressInfo.getProvinceName() + " " + addressInfo.getCityName()
						+ " " + addressInfo.getCountyName() + " " + addressInfo.getAddress());
				goodsDetailInfo.recipients = "" + addressInfo.getName();
				// The receiving side mirrors the sending side: getSs1 becomes custRe and getSs2
				// becomes endExtra, sent as s20.
				goodsDetailInfo.custRe = "" + addressInfo.getSs1();
				goodsDetailInfo.phoneRe = "" + addressInfo.getPhone();
				goodsDetailInfo.provinceReN = addressInfo.getProvinceName();
				goodsDetailInfo.cityReName = addressInfo.getCityName();
				goodsDetailInfo.countyReN = addressInfo.getCountyName();
				goodsDetailInfo.addrRe = addressInfo.getAddress();

				goodsDetailInfo.provinceRe = addressInfo.getProvinceId();
				goodsDetailInfo.cityRe = addressInfo.getCityId();
				goodsDetailInfo.countyRe = addressInfo.getCountyId();
				endExtra = addressInfo.getSs2();
			}
		} else if (requestCode == 12) {
			// A chooser that returns result code 11 while no contract was ever picked reverts the
			// form to free entry, undoing the spinner lock set when the contract radio was
			// clicked.
			if (resultCode == 11 && delivy == null) {
				point = 0;
				carryId = "0";

				rbt_free.setChecked(true);
				sp_pinzhong.setEnabled(true);
				sp_pinming.setEnabled(true);
			}
			// A picked contract preselects its goods when its class already matches n1. Selecting
			// its class in sp_pinzhong then rebuilds the goods list, and because point is 1 the
			// listener picks delivy.goods_id. Weight, unit and price, divided by 100, are copied,
			// carryId takes the contract's carry_id_s, and both addresses are cleared, so the user
			// must pick them again before Onclick accepts the form.
			if (resultCode == 123) {
				delivy = (Delivy) data.getSerializableExtra("delivy");
				if (goodsDetailInfo.n1.equals(delivy.goods_class) && delivy != null && point == 1) {
					TRTSLog.e("==goods_id===" + delivy.goods_id);
					TRTSLog.e("==goods_name===" + delivy.goods_name);
					for (int i = 0; i < goodsIds.size(); i++) {
						if (delivy.goods_id.equals(goodsIds.get(i))) {
							sp_pinming.setSelection(i);
						}
					}
				}

				for (int j = 0; j < typeIds.size(); j++) {
					if (delivy.goods_class.equals(typeIds.get(j))) {
						sp_pinzhong.setSelection(j);
					}
				}
				edt_goodsNum.setText(delivy.weight);
				for (int i = 0; i < danName.size(); i++) {
					if (delivy.unit_value.equals(danName.get(i))) {
						sp_danwei.setSelection(i);
					}
				}
				if (!(delivy.price == null) && !"".equals(delivy.price)) {
					edt_priceAll.setText(NumberUtils.String2String2(Double.parseDouble(delivy.price) / 100));
				}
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
			// The attachment code and urls are replaced only when the upload screen returns
			// RESULT_UPLOD with data.
			if (resultCode == UplodActivity.RESULT_UPLOD) {
				if (data != null) {
					code = data.getStringExtra("code");
					urls = data.getStringExtra("urls");
				}
			}
		} else if (requestCode == INVOICEREQUEST) {
			if (resultCode == RESULT_OK) {
				invoiceInfo = (InvoiceInfo) data.getSerializableExtra("invoice");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		UIHelper.closeLoadingDialog();
		if ("saveOrders".equals(tag) && data != null) {
			if (stats == 1) {
				showdialog("发布货源成功");
			} else {
				showdialog("存草稿成功");
			}
		}
	}

	@Override
	public void handleError(Object tag, Object data) {
		super.handleError(tag, data);
	}

	/**
	 * Shared by edt_priceAll, edt_yunjia and edt_chengyun: the Editable passed in belongs to
	 * whichever field changed. It keeps at most nine integer digits and two decimals, for example
	 * "12.345" becomes "12.34".
	 */
	@Override
	public void afterTextChanged(Editable arg0) {

		String temp = arg0.toString();
		int posDot = temp.indexOf(".");
		if (posDot < 0) {
			if (temp.length() > 9) {
				arg0.delete(temp.length() - 1, temp.length());
			}
			return;
		}
		if (posDot > 9) {
			arg0.delete(posDot - 1, posDot);
			return;
		}
		if (temp.length() - posDot - 1 > 2) {
			arg0.delete(posDot + 3, posDot + 4);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!edt_goodsNum.getText().toString().equals("")
				&& !edt_yunjia.getText().toString().equals("")
				&& !edt_goodsNum.getText().toString().equals(".")
				&& !edt_yunjia.getText().toString().equals(".")) {
			edt_yushufei.setText(
					NumberUtils.String2String2(Double.parseDouble(edt_goodsNum.getText().toString())
							* Double.parseDouble(edt_yunjia.getText().toString())));
		} else {
			edt_yushufei.setText("0.00");
		}
		if (!edt_yushufei.getText().toString().equals("")
				&& !edt_yufu.getText().toString().equals("")
				&& !edt_yushufei.getText().toString().equals(".")
				&& !edt_yufu.getText().toString().equals(".")) {
			tv_yufu.setText(NumberUtils.String2String2(
					Double.parseDouble(edt_yushufei.getText().toString())
							* Double.parseDouble(edt_yufu.getText().toString()) / 100));
		} else {
			tv_yufu.setText("0.00");
		}
	}

	/**
	 * Caps a free-text field at a weight of 500 and copies its text into the goodsDetailInfo field
	 * chosen by position after every edit.
	 */
	public class MyTextWatcher implements TextWatcher {

		private EditText editText;
		private int position;

		public MyTextWatcher(EditText editText, int position) {
			this.editText = editText;
			this.position = position;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Characters with codes 0x00 to 0x80 weigh 1 and all others weigh 2. Once the running
			// total passes 500, everything from the character that crossed the limit onward is
			// deleted: 250 double-weight characters reach exactly 500 and stay, while a 251st
			// brings the total to 502 and is removed. That deletion fires this method again, which
			// recounts and stores the trimmed text.
			int number = 0;
			for (int index = 0; index < editable.toString().length(); index++) {
				char c = editable.toString().charAt(index);
				if (c >= 0x00 && c <= 0x80) {
					number += 1; // 英文
				} else {
					number += 2; // 中文
				}
				if (number > 500) {
					editable.delete(index, editable.length());
					break;
				}
			}
			if (position == 0) {
				goodsDetailInfo.att58 = editText.getText().toString();
			} else if (position == 1) {
				goodsDetailInfo.att59 = editText.getText().toString();
			} else if (position == 2) {
				goodsDetailInfo.att60 = editText.getText().toString();
			} else if (position == 3) {
				goodsDetailInfo.remark = editText.getText().toString();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}
	}

	/**
	 * Inflates push_dialog to show the result message. messdialog is assigned before the dialog is
	 * shown, so both button handlers can dismiss it. The "yes" button sets result code 250 and
	 * finishes the activity; "no" only closes the dialog.
	 */
	private void showdialog(String str) {
		final View view = inflater.inflate(R.layout.push_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		((TextView) view.findViewById(R.id.tv_phone)).setText(str);
		view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				messdialog.dismiss();
			}
		});
		view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(250);
				finish();
				messdialog.dismiss();
			}
		});
		builder.setView(view);
		messdialog = builder.create();
		messdialog.show();
	}
}
