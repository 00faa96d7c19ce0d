/*
 * Collects a bidding order from a form and sends it to the server as a "saveOrders" request,
 * either to submit it and go on to payment or to keep it as a draft. onCreate asks PubDicts to
 * load dictionaries and runs init() once dictsLeft, counted down by handleUiData and handleError,
 * reaches zero. initdata fills the spinners from application lists and wires text watchers that
 * keep the computed freight and prepay figures current. Spinner listeners, address and contract
 * results and MyTextWatcher all write into the shared goodsDetailInfo; the two button branches of
 * Onclick validate the form before a confirm dialog calls initrr to build the request map. The
 * reply comes back through handleUiData, which opens MasterMoneyActivity for submits, and that
 * screen's result codes switch type between "add" and "edit" so a later send updates the saved
 * order.
 */
package com.miterel.driver.ui.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.miterel.driver.view.time.DateTimepickerDialog.OnDateTimeSetListener;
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
 * 发布竞价
 */
public class PushMakertActivity extends BaseActivity implements TextWatcher,
		HandleActivityForResult {
	/** 还没回复的字典请求数 */
	private int dictsLeft;
	private Context mContext;
	/**
	 * Shared record of the order being built: spinner listeners, address and contract results,
	 * MyTextWatcher and the button branches write into it, initrr reads ids and address fields
	 * from it, and it is handed to the time pickers and serialized into the bundle for
	 * MasterMoneyActivity.
	 */
	private GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
	@ViewInject(R.id.pushsource_ticket)
	private TextView ticket;
	@ViewInject(R.id.sp_jiesuan)
	private Spinner sp_jiesuan;
	@ViewInject(R.id.sp_jiaoshou)
	private Spinner sp_jiaoshou;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.sp_type)
	private Spinner sp_type;
	@ViewInject(R.id.sp_danwei)
	private Spinner sp_danwei;
	@ViewInject(R.id.rg_push)
	private RadioGroup rg_push;
	@ViewInject(R.id.rbt_free)
	private RadioButton rbt_free;
	/**
	 * Each spinner is backed by a pair of parallel lists, a name list shown by its adapter and an
	 * id list filled in the same loop, so spinner position p always maps to idList.get(p). The
	 * same pairing holds for the dan, fu, jiao, takert, jie, chu, cheng and yundan lists below.
	 */
	private List<Bill> typeList = null;
	private List<String> typeName = null;
	private List<String> typeId = null;
	private ArrayAdapter<String> typeAdapter = null;
	/**
	 * danList feeds both sp_danwei and sp_yundanwei in the same order, so the two spinners have
	 * equal counts and a position in one means the same unit in the other; their listeners rely on
	 * this when they mirror each other.
	 */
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
	/**
	 * The takert name and id lists get an extra "无" entry with id "0" in front, so spinner
	 * position p corresponds to takertList.get(p - 1) for p of 1 or more.
	 */
	private List<Bill> takertList = new ArrayList<Bill>();
	private List<String> takertName = null;
	private List<String> takertId = null;
	private ArrayAdapter<String> takertAdapter = null;
	@ViewInject(R.id.sp_takert)
	private Spinner sp_takert;
	private List<String> jieName = null;
	private List<String> jieId = null;
	private ArrayAdapter<String> jieAdapter = null;
	@ViewInject(R.id.sp_pinzhong)
	private Spinner sp_pinzhong;
	@ViewInject(R.id.sp_pinming)
	private Spinner sp_pinming;
	/**
	 * Goods classes from the application; each class carries its own goods list, which becomes the
	 * contents of sp_pinming when that class is picked in sp_pinzhong.
	 */
	private List<GoodsClass> classes = null;
	private List<String> typeNames = null;
	private List<String> typeIds = null;
	private ArrayAdapter<String> tyAdapter = null;
	private List<GoodsList> goodsLists = null;
	private List<String> goodsNames = null;
	private List<String> goodsIds = null;
	private ArrayAdapter<String> gAdapter = null;
	@ViewInject(R.id.sp_chujia)
	private Spinner sp_chujia;
	@ViewInject(R.id.sp_chengjiao)
	private Spinner sp_chengjiao;
	@ViewInject(R.id.lay_xuanze)
	private LinearLayout lay_xuanze;
	private List<String> chuNames = null;
	private List<String> chuIds = null;
	private ArrayAdapter<String> chuAdapter = null;
	private List<String> chengNames = null;
	private List<String> chengIds = null;
	private ArrayAdapter<String> chengAdapter = null;
	@ViewInject(R.id.edt_time_start)
	private TextView edt_time_start;
	@ViewInject(R.id.edt_time_end)
	private TextView edt_time_end;
	@ViewInject(R.id.edt_time_select)
	private TextView edt_time_select;
	/**
	 * Pattern used to parse the start, end and select-deal time texts into milliseconds for the
	 * ordering checks; text in any other form fails to parse and leaves that value at 0.
	 */
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Sent as "status" in the request; both the submit and the draft confirm buttons set it to 3
	 * before calling initrr.
	 */
	private int stats = 1;
	/**
	 * Read by handleUiData when the saveOrders reply arrives: 1 opens the payment screen, any
	 * other value (3 for drafts) shows the saved-draft dialog instead.
	 */
	private int submitMode = 1;
	@ViewInject(R.id.tv_tijiao)
	private TextView tv_tijiao;
	@ViewInject(R.id.edt_priceAll)
	private EditText edt_priceAll;
	/**
	 * Shows the prepay amount computed as freight × percent / 100; the percent itself is typed
	 * into edt_yufu.
	 */
	@ViewInject(R.id.tv_yufu)
	private TextView tv_yufu;
	@ViewInject(R.id.edt_goodsNum)
	private EditText edt_goodsNum;
	/**
	 * Holds the computed freight (goods amount × unit freight price); it is written by the
	 * watchers, not typed, and initrr reads its text.
	 */
	@ViewInject(R.id.edt_yushufei)
	private TextView edt_yushufei;
	@ViewInject(R.id.lay_fukanp)
	private LinearLayout lay_fukanp;
	@ViewInject(R.id.sp_yundanwei)
	private Spinner sp_yundanwei;
	private List<String> yundanName = null;
	private List<String> yundanId = null;
	private ArrayAdapter<String> yunadpter = null;
	@ViewInject(R.id.edt_huowu)
	private EditText edt_huowu;
	// 文件上传
	private String urls = "";
	private String code = "0";
	@ViewInject(R.id.edt_qiehuo)
	private EditText edt_qiehuo;
	@ViewInject(R.id.edt_buchong)
	private EditText edt_buchong;

	@ViewInject(R.id.edt_kaipiao)
	private EditText edt_kaipiao;
	@ViewInject(R.id.edt_yanpiao)
	private EditText edt_yanpiao;
	/**
	 * Request code used for the invoice editor; onActivityResult only takes the invoice when this
	 * code comes back with RESULT_OK.
	 */
	private final int INVOICEREQUEST = 66;
	/**
	 * Null until the invoice editor returns one. Both button branches refuse to continue while the
	 * selected takert option is not "0" and this is null or has an empty company, which is what
	 * lets initrr read it without a null check.
	 */
	private InvoiceInfo invoiceInfo;
	@ViewInject(R.id.lay_pushmpiao)
	private LinearLayout lay_pushmpiao;
	@ViewInject(R.id.edt_yufu)
	private EditText edt_yufu;
	@ViewInject(R.id.edt_fudu)
	private EditText edt_fudu;
	@ViewInject(R.id.lay_aa)
	private LinearLayout lay_aa;
	@ViewInject(R.id.edt_chengyun)
	private EditText edt_chengyun;
	@ViewInject(R.id.edt_yunjia)
	private EditText edt_yunjia;
	@ViewInject(R.id.lay_start)
	private LinearLayout lay_start;
	@ViewInject(R.id.lay_end)
	private LinearLayout lay_end;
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
	private BaseApplication mApplication;
	@ViewInject(R.id.edt_yunfeiday)
	private EditText edt_yunfeiday;
	@ViewInject(R.id.edt_yunshuyao)
	private EditText edt_yunshuyao;
	@ViewInject(R.id.tv_pushm_yun)
	private TextView tv_pushm_yun;
	@ViewInject(R.id.tv_uplod)
	private TextView tv_uplod;
	@ViewInject(R.id.tv_save)
	private TextView tv_save;
	@ViewInject(R.id.edt_yundaday)
	private EditText edt_paiche;
	@ViewInject(R.id.edt_yanhuo)
	private EditText edt_yanhuo;

	/**
	 * Request maps for the two address queries and for saveOrders; each is rebuilt on every call
	 * rather than reused.
	 */
	private Map<String, Object> mapshou = null;
	private Map<String, Object> mapfa = null;
	private Map<String, Object> mapPush = null;

	/**
	 * "add" sends orderId "0" so the server creates an order; it becomes "edit" after
	 * MasterMoneyActivity returns 251 with order id and number, so the next send updates that
	 * order, and returns to "add" on 250.
	 */
	private String type = "add";
	private int startyear = 0;
	private int startmonth = 0;
	private int startday = 0;
	private int endyear = 0;
	private int endmonth = 0;
	private int endday = 0;
	private int selectyear = 0;
	private int selectmonth = 0;
	private int selectday = 0;

	/**
	 * Sent as "n16"; "0" in free mode, replaced by delivy.carry_id_s when a contract is chosen and
	 * reset to "0" by the free radio button.
	 */
	private String carryId = "0";
	/**
	 * Contract returned by ChoiceContractActivity; while set and point is 1, the class spinner
	 * listener re-selects the contract's goods each time it rebuilds the goods list.
	 */
	private Delivy delivy = null;
	private List<AddressInfo> addressInfos = null;
	/**
	 * Kept as a field so the button listeners inside showdialog, created before the dialog exists,
	 * can dismiss it later.
	 */
	private Dialog messdialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_makert);

		// xUtils fills every @ViewInject field and binds the @OnClick method here; those fields
		// are null before this call, so it must come right after setContentView and before any
		// view use.
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("发布竞价", title_layout, 3);
		// 字典未取齐时先向服务器要，取齐后再填下拉框
		dictsLeft = PubDicts.load(this);
		// PubDicts.load returns how many dictionary requests are still outstanding. When it is 0
		// no reply will arrive to count down, so init() has to be called here directly or it would
		// never run.
		if (dictsLeft == 0) {
			init();
		}
	}

	@Override
	protected void initdata() {
		// The loading dialog is closed by handleUiData on the first non-dictionary reply, which
		// here is whichever address query answers first.
		UIHelper.showLoadingDialog(mContext);
		// The two address queries differ only in num2 and are both sorted newest first by
		// oper_time. handleUiData tells the replies apart by the num2 of the first returned
		// address: "2" fills the start (sender) block, "1" the end (receiver) block.
		mapfa = new HashMap<String, Object>();
		mapfa.put("sort", "oper_time");
		mapfa.put("dir", "desc");
		mapfa.put("num2", 2);
		mApplication.sendRequest(this, "queryLadingAddr", mapfa);
		mapshou = new HashMap<String, Object>();
		mapshou.put("sort", "oper_time");
		mapshou.put("dir", "desc");
		mapshou.put("num2", 1);
		mApplication.sendRequest(this, "queryLadingAddr", mapshou);
		// Deal-type options: position 0 "自动撮合" maps to id "202", position 1 "选择成交" to "201"; the
		// chosen id goes to goodsDetailInfo.dealType and later to "tradeType".
		chengNames = new ArrayList<String>();
		chengIds = new ArrayList<String>();
		chengNames.add("自动撮合");
		chengNames.add("选择成交");
		chengIds.add("202");
		chengIds.add("201");
		chengAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, chengNames);
		sp_chengjiao.setAdapter(chengAdapter);
		sp_chengjiao.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				goodsDetailInfo.dealType = chengIds.get(arg2);
				// Id "202" hides lay_xuanze. The button checks likewise require edt_time_select
				// only when dealType is not "202", so the visibility and the validation must stay
				// in step.
				if ("202".equals(goodsDetailInfo.dealType)) {
					lay_xuanze.setVisibility(View.GONE);
				} else {
					lay_xuanze.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Quote-type options map "一次报价" to "1" and "多次报价" to "2", stored as
		// goodsDetailInfo.orderType and sent as "orderType".
		chuNames = new ArrayList<String>();
		chuIds = new ArrayList<String>();
		chuNames.add("一次报价");
		chuIds.add("1");
		chuNames.add("多次报价");
		chuIds.add("2");
		chuAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, chuNames);
		sp_chujia.setAdapter(chuAdapter);
		sp_chujia.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				goodsDetailInfo.orderType = chuIds.get(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		classes = mApplication.getGoodspanList();
		typeNames = new ArrayList<String>();
		typeIds = new ArrayList<String>();
		for (int i = 0; i < classes.size(); i++) {
			typeNames.add(classes.get(i).getType_name());
			typeIds.add(classes.get(i).getType_id());
		}
		tyAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, typeNames);
		sp_pinzhong.setAdapter(tyAdapter);
		// Each class selection stores the class id in n1, rebuilds the goods name and id lists
		// from that class, and gives sp_pinming a fresh adapter and listener, so the goods choices
		// always belong to the current class.
		sp_pinzhong.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				goodsDetailInfo.n1 = typeIds.get(arg2);
				goodsLists = classes.get(arg2).getGoodsLists();
				goodsNames = new ArrayList<String>();
				goodsIds = new ArrayList<String>();
				for (int i = 0; i < goodsLists.size(); i++) {
					goodsNames.add(goodsLists.get(i).getGoods_name());
					goodsIds.add(goodsLists.get(i).getGoods_id());
				}
				gAdapter = new ArrayAdapter<String>(mContext,
						R.layout.spinner_item_layout2, goodsNames);
				sp_pinming.setAdapter(gAdapter);
				sp_pinming.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						goodsDetailInfo.goodsId = goodsIds.get(arg2);
						goodsDetailInfo.goodsName = goodsNames.get(arg2);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
				// Reapplies the contract's goods after the list is rebuilt, because
				// onActivityResult moves sp_pinzhong and this listener then replaces the goods
				// adapter. Example: a contract goods_id equal to goodsIds.get(2) puts sp_pinming
				// on position 2; with duplicate ids the last match wins.
				if (delivy != null && point == 1) {
					TRTSLog.e("==goods_id===" + delivy.goods_id);
					TRTSLog.e("==goods_name===" + delivy.goods_name);
					for (int j = 0; j < goodsIds.size(); j++) {
						if (delivy.goods_id.equals(goodsIds.get(j))) {
							sp_pinming.setSelection(j);
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Settlement-basis options map "起运量" to "1" and "运达量" to "2"; the id goes to n19.
		jieName = new ArrayList<String>();
		jieId = new ArrayList<String>();
		jieName.add("起运量");
		jieId.add("1");
		jieName.add("运达量");
		jieId.add("2");
		jieAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, jieName);
		sp_jiesuan.setAdapter(jieAdapter);
		sp_jiesuan.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				goodsDetailInfo.n19 = jieId.get(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Delivery options map "线上交收" (position 0) to "0" and "线下交收" (position 1) to "1". Position
		// 0 shows lay_aa and lay_fukanp, and only when n18 is "0" do the button checks demand the
		// freight, dispatch and inspection deadline fields.
		jiaoName = new ArrayList<String>();
		jiaoId = new ArrayList<String>();
		jiaoName.add("线上交收");
		jiaoId.add("0");
		jiaoName.add("线下交收");
		jiaoId.add("1");
		jiaoAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, jiaoName);
		sp_jiaoshou.setAdapter(jiaoAdapter);
		sp_jiaoshou.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				goodsDetailInfo.n18 = jiaoId.get(arg2);
				if (arg2 == 0) {
					lay_aa.setVisibility(View.VISIBLE);
					lay_fukanp.setVisibility(View.VISIBLE);
				} else if (arg2 == 1) {
					lay_aa.setVisibility(View.GONE);
					lay_fukanp.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// Position 0 ("无", id "0") hides the invoice row and the ticket link. n15 "0" also makes
		// the button checks skip the invoice fields and initrr send an all-blank invoice object.
		takertList = mApplication.getTakertList();
		takertName = new ArrayList<String>();
		takertId = new ArrayList<String>();
		takertName.add("无");
		takertId.add("0");
		for (int i = 0; i < takertList.size(); i++) {
			takertName.add(takertList.get(i).name);
			takertId.add(takertList.get(i).id);
		}
		takertAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, takertName);
		sp_takert.setAdapter(takertAdapter);
		sp_takert.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				goodsDetailInfo.n15 = takertId.get(arg2);
				if (arg2 == 0) {
					lay_pushmpiao.setVisibility(View.GONE);
					ticket.setVisibility(View.GONE);
				} else {
					lay_pushmpiao.setVisibility(View.VISIBLE);
					ticket.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		typeList = mApplication.getTypesList();
		typeName = new ArrayList<String>();
		typeId = new ArrayList<String>();
		for (int i = 0; i < typeList.size(); i++) {
			typeName.add(typeList.get(i).name);
			typeId.add(typeList.get(i).id);
		}
		typeAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, typeName);
		sp_type.setAdapter(typeAdapter);
		sp_type.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				goodsDetailInfo.goodsType = typeId.get(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Picking a unit stores its id and name and moves sp_yundanwei to the same position, and
		// sp_yundanwei's listener does the reverse. The mirroring ends after one round because a
		// Spinner only reports a selection when its position changes.
		danList = mApplication.getDanspanList();
		danName = new ArrayList<String>();
		danId = new ArrayList<String>();
		for (int i = 0; i < danList.size(); i++) {
			danName.add(danList.get(i).name);
			danId.add(danList.get(i).id);
		}
		danAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, danName);
		sp_danwei.setAdapter(danAdapter);
		sp_danwei.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				goodsDetailInfo.weightUnit = danId.get(arg2);
				goodsDetailInfo.weight_unit_value = danName.get(arg2);
				sp_yundanwei.setSelection(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Price-unit labels are "元/" plus each unit name, in danList order, so yundan position p
		// and dan position p name the same unit.
		yundanName = new ArrayList<String>();
		yundanId = new ArrayList<String>();
		for (int i = 0; i < danList.size(); i++) {
			yundanName.add("元" + "/" + danList.get(i).name);
			yundanId.add(danList.get(i).id);
		}
		yunadpter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, yundanName);
		sp_yundanwei.setAdapter(yunadpter);
		sp_yundanwei.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Writes the unit from the dan lists at the same position, so choosing from either
				// spinner leaves goodsDetailInfo with the same weightUnit and weight_unit_value.
				goodsDetailInfo.weightUnit = danId.get(arg2);
				goodsDetailInfo.weight_unit_value = danName.get(arg2);
				sp_danwei.setSelection(arg2);
			}

			@Override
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
		fuAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, fuName);
		// The payment-timing label and payType "1" are fixed here; no control on this screen
		// changes them, and initrr sends payType as set.
		tv_pushm_yun.setText("生成合同后");
		goodsDetailInfo.payType = "1";
		// Wires the text watchers; it needs the injected views and runs at the end of initdata.
		initsss();
	}

	private void initsss() {
		// Watcher for the goods amount. onTextChanged recomputes freight = amount × unit price,
		// e.g. 10 × 2.5 gives 25.00, then prepay = freight × percent / 100, e.g. 25 × 30 / 100
		// gives 7.50. An empty field or a lone "." shows "0.00" instead of letting parseDouble
		// throw.
		TextWatcher watcher1 = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!edt_goodsNum.getText().toString().equals("")
						&& !edt_yunjia.getText().toString().equals("")
						&& !edt_goodsNum.getText().toString().equals(".")
						&& !edt_yunjia.getText().toString().equals(".")) {
					edt_yushufei.setText(NumberUtils.String2String2(Double
							.parseDouble(edt_goodsNum.getText().toString())
							* Double.parseDouble(edt_yunjia.getText()
									.toString())));
				} else {
					edt_yushufei.setText("0.00");
				}
				if (!edt_yushufei.getText().toString().equals("")
						&& !edt_yufu.getText().toString().equals("")
						&& !edt_yushufei.getText().toString().equals(".")
						&& !edt_yufu.getText().toString().equals(".")) {
					tv_yufu.setText(NumberUtils.String2String2(Double
							.parseDouble(edt_yushufei.getText().toString())
							* Double.parseDouble(edt_yufu.getText().toString())
							/ 100));
				} else {
					tv_yufu.setText("0.00");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Limits the amount to 9 integer digits and 3 decimals, removing one character per
				// pass; each removal fires the watcher again. Example: "1.2345" has its dot at 1
				// and four decimals, so index 5 is removed and "1.234" remains. onTextChanged has
				// already run on the longer text, and the removal reruns it with the trimmed
				// value.
				String temp = editable.toString();
				int posDot = temp.indexOf(".");
				if (posDot < 0) {
					if (temp.length() > 9) {
						editable.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				// Reached when digits are inserted in front of an existing dot; the digit just
				// before the dot goes. Example: "1123456789.5" has its dot at 10, so index 9 is
				// removed, giving "112345678.5".
				if (posDot > 9) {
					editable.delete(posDot - 1, posDot);
					return;
				}

				if (temp.length() - posDot - 1 > 3) {
					editable.delete(posDot + 4, posDot + 5);
				}
			}
		};
		edt_goodsNum.addTextChangedListener(watcher1);

		// 预付比例输入框，不超过100
		TextWatcher watcher3 = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				if (!edt_goodsNum.getText().toString().equals("")
						&& !edt_yunjia.getText().toString().equals("")
						&& !edt_goodsNum.getText().toString().equals(".")
						&& !edt_yunjia.getText().toString().equals(".")) {
					edt_yushufei.setText(NumberUtils.String2String2(Double
							.parseDouble(edt_goodsNum.getText().toString())
							* Double.parseDouble(edt_yunjia.getText()
									.toString())));
				} else {
					edt_yushufei.setText("0.00");
				}
				if (!edt_yushufei.getText().toString().equals("")
						&& !edt_yufu.getText().toString().equals("")
						&& !edt_yushufei.getText().toString().equals(".")
						&& !edt_yufu.getText().toString().equals(".")) {
					tv_yufu.setText(NumberUtils.String2String2(Double
							.parseDouble(edt_yushufei.getText().toString())
							* Double.parseDouble(edt_yufu.getText().toString())
							/ 100));
				} else {
					tv_yufu.setText("0.00");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// The percentage is capped at 100, with up to 3 integer digits and 2 decimals. Above
			// 100, the last character is removed; for example, "150" becomes "15". That
			// removal fires the watcher again until the value fits.
			@Override
			public void afterTextChanged(Editable editable) {
				String temp = editable.toString();
				// Empty text or a lone "." is left alone, since parseDouble would throw on it.
				if ("".equals(temp) || ".".equals(temp)) {

				} else if (Double.parseDouble(temp) > 100) {
					editable.delete(temp.length() - 1, temp.length());
				} else {
					int posDot = temp.indexOf(".");
					if (posDot < 0) {
						if (temp.length() > 3) {
							editable.delete(temp.length() - 1,
									temp.length());
						}
						return;
					}

					// Catches extra leading digits that keep the value at or below 100. Example:
					// "0099.5" parses to 99.5, its dot is at 4, so index 3 goes and "009.5"
					// remains.
					if (posDot > 3) {
						editable.delete(posDot - 1, posDot);
						return;
					}

					if (temp.length() - posDot - 1 > 2) {
						editable.delete(posDot + 3, posDot + 4);
					}
				}

			}
		};
		edt_yufu.addTextChangedListener(watcher3);

		// 货物价格总额输入框
		TextWatcher watcher2 = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String temp = editable.toString();
				int posDot = temp.indexOf(".");
				if (posDot < 0) {
					if (temp.length() > 9) {
						editable.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				if (posDot > 9) {
					editable.delete(posDot - 1, posDot);
					return;
				}

				if (temp.length() - posDot - 1 > 2) {
					editable.delete(posDot + 3, posDot + 4);
				}
			}
		};
		edt_priceAll.addTextChangedListener(watcher2);

		// 运价起始价输入框
		edt_yunjia.addTextChangedListener(this);
		// 运价承运保证金输入框
		edt_chengyun.addTextChangedListener(this);
		// 运费降幅比例输入框
		edt_fudu.addTextChangedListener(this);

		// The position argument picks the goodsDetailInfo field to mirror: 0 att58, 1 att59, 2
		// att60, 3 remark.
		edt_yunshuyao.addTextChangedListener(new MyTextWatcher(edt_yunshuyao, 0));

		edt_qiehuo.addTextChangedListener(new MyTextWatcher(edt_qiehuo, 1));

		edt_huowu.addTextChangedListener(new MyTextWatcher(edt_huowu, 2));

		// 补充信息输入框
		edt_buchong.addTextChangedListener(new MyTextWatcher(edt_buchong, 3));

	}

	@OnClick({ R.id.lay_start, R.id.lay_end, R.id.pushsource_ticket,
			R.id.rbt_contact, R.id.rbt_free, R.id.tv_save, R.id.tv_tijiao,
			R.id.edt_time_start, R.id.edt_time_end, R.id.edt_time_select,
			R.id.tv_uplod })
	public void Onclick(View view) {
		switch (view.getId()) {
		// Sender picker; onActivityResult only accepts its answer under request 111 with result
		// code 11.
		case R.id.lay_start:
			startActivityForResult(new Intent(mContext,
					SendMessageActivity.class), 111);
			break;
		// Receiver picker; accepted under request 222 with result code 22.
		case R.id.lay_end:
			startActivityForResult(new Intent(mContext,
					CollectMessageActivity.class), 222);
			break;
		// Passes the current invoiceInfo, null on first use, under INVOICEREQUEST so the editor
		// can show what was entered before.
		case R.id.pushsource_ticket:
			Bundle aa = new Bundle();
			aa.putSerializable("invoice", invoiceInfo);
			UIHelper.startActivityRequest(mContext, InvoiceEditActivity.class,
					aa, this, INVOICEREQUEST);
			break;
		// Free mode: clears the contract link and re-enables the class and goods spinners that
		// contract mode had locked.
		case R.id.rbt_free:
			point = 0;
			carryId = "0";
			sp_pinzhong.setEnabled(true);
			sp_pinming.setEnabled(true);
			break;
		// Contract mode locks the class and goods spinners, since the chosen contract supplies
		// them; the choice comes back under request 12.
		case R.id.rbt_contact:
			point = 1;
			sp_pinzhong.setEnabled(false);
			sp_pinming.setEnabled(false);
			Intent aaa = new Intent(mContext, ChoiceContractActivity.class);
			startActivityForResult(aaa, 12);
			break;
		// Checks run in a fixed order and the first failure shows a toast and returns, so nothing
		// is copied or sent until every rule passes.
		case R.id.tv_tijiao:
			/** 竞价开始时间 */
			if ("".equals(edt_time_start.getText().toString())) {
				UIHelper.ToastMessage(mContext, "开始时间不能为空");
				return;
			}
			// A ParseException leaves the value that failed, and any parsed after it, at 0.
			// Example: an empty end time leaves end and select at 0; the empty-end check further
			// down reports it.
			long start = 0;
			long starity = System.currentTimeMillis();
			long end = 0;
			long select = 0;
			try {
				start = simpleDateFormat
						.parse(edt_time_start.getText().toString()).getTime();
				end = simpleDateFormat
						.parse(edt_time_end.getText().toString()).getTime();
				select = simpleDateFormat.parse(
						edt_time_select.getText().toString()).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Rejects a start that is not later than now; an unparseable start stays 0 and is
			// rejected here as well.
			if (starity > start) {
				UIHelper.ToastMessage(mContext, "开始时间不能小于当前时间");
				return;
			}

			if ("".equals(edt_time_end.getText().toString())) {
				UIHelper.ToastMessage(mContext, "结束时间不能为空");
				return;
			}
			if (start >= end) {
				UIHelper.ToastMessage(mContext, "开始时间不能大于等于结束时间");
				return;
			}
			// Compares the text before the first space, the yyyy-MM-dd part, so start "D 09:00:00"
			// and end "D 17:00:00" pass, while any end on a different date part is refused even
			// when it is only minutes later.
			String[] stares = edt_time_start.getText().toString().split(" ");
			String[] endes = edt_time_end.getText().toString().split(" ");
			if (stares.length < 1) {
				stares[0] = "";
			}
			if (endes.length < 1) {
				endes[0] = "";
			}
			if (!stares[0].equals(endes[0])) {
				UIHelper.ToastMessage(mContext, "竞价开始时间与结束时间不能跨天");
				return;
			}

			// 选择成交 竞价结束时间必须小于选择成交结束时间
			if (!"202".equals(goodsDetailInfo.dealType)) {
				if ("".equals(edt_time_select.getText().toString())) {
					UIHelper.ToastMessage(mContext, "选择成交时间不能为空");
					return;
				}
				// The select-deal deadline has to fall strictly after the bidding end; equal times
				// are refused.
				if (end >= select) {
					UIHelper.ToastMessage(mContext, "选择成交结束时间必须大于竞价结束时间");
					return;
				}
			}

			if ("".equals(edt_goodsNum.getText().toString())
					|| ".".equals(edt_goodsNum.getText().toString())) {
				UIHelper.ToastMessage(mContext, "货物量不能为空");
				return;
			}
			// An amount that parses to zero, such as "0" or "0.00", passes the empty check but is
			// rejected here.
			if (Double.parseDouble(edt_goodsNum.getText().toString()) == 0) {
				UIHelper.ToastMessage(mContext, "货物量不能为0");
				return;
			}

			// provinceSt is null until a sender address arrives and is set to "" when a contract
			// result clears the addresses, so both cases are rejected.
			if (goodsDetailInfo.provinceSt == null) {
				UIHelper.ToastMessage(mContext, "发货地址不能为空");
				return;
			} else if ("".equals(goodsDetailInfo.provinceSt)) {
				UIHelper.ToastMessage(mContext, "发货地址不能为空");
				return;
			}
			if (goodsDetailInfo.provinceRe == null) {
				UIHelper.ToastMessage(mContext, "收货地址不能为空");
				return;
			} else if ("".equals(goodsDetailInfo.provinceRe)) {
				UIHelper.ToastMessage(mContext, "收货地址不能为空");
				return;
			}

			if ("".equals(edt_yunjia.getText().toString())
					|| ".".equals(edt_yunjia.getText().toString())) {
				UIHelper.ToastMessage(mContext, "运输起始单价不能为空");
				return;
			}
			// The unit freight price must be at least 0.01, and the price drop below must lie
			// between 0.01 and that price. Example: price 5 with drop 6 is refused, while drop 5
			// passes.
			if (Double.parseDouble(edt_yunjia.getText().toString()) < 0.01) {
				UIHelper.ToastMessage(mContext, "运输起始单价不能小于0.01");
				return;
			}
			if ("".equals(edt_fudu.getText().toString())
					|| ".".equals(edt_fudu.getText().toString())) {
				UIHelper.ToastMessage(mContext, "降价幅度不能为空");
				return;
			}
			if (Double.parseDouble(edt_fudu.getText().toString()) < 0.01) {
				UIHelper.ToastMessage(mContext, "降价幅度不能小于0.01");
				return;
			}
			if (Double.parseDouble(edt_fudu.getText().toString()) > Double
					.parseDouble(edt_yunjia.getText().toString())) {
				UIHelper.ToastMessage(mContext, "降价幅度不能大于运输起始单价");
				return;
			}
			// The prepay percent and the carrier deposit only have to be non-empty and not a lone
			// "."; no range is checked for them here.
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

			TRTSLog.e("==goodsDetailInfo.n18===" + goodsDetailInfo.n18);
			// 线上交收
			if ("0".equals(goodsDetailInfo.n18)) {
				// 运费
				if ("".equals(edt_yunfeiday.getText().toString())) {
					UIHelper.ToastMessage(mContext, "运费截止日不能为空");
					return;
				}
				// 派车
				if ("".equals(edt_paiche.getText().toString())) {
					UIHelper.ToastMessage(mContext, "派车截止日不能为空");
					return;
				}
				if ("".equals(edt_yanhuo.getText().toString())) {
					UIHelper.ToastMessage(mContext, "验货截止日不能为空");
					return;
				}
				if (!"0".equals(goodsDetailInfo.n15)) {
					// 开票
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
					} else if ("".equals(invoiceInfo.getCompany())) {
						UIHelper.ToastMessage(mContext, "发票信息不能为空");
						return;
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
			// Copies the values into goodsDetailInfo for the payment screen. totalPrice is scaled
			// by 100, e.g. 12.5 becomes "1250.0", and prepay is percent / 100 × freight, e.g. 30
			// and 25 give "7.5". initrr builds the request separately from the field texts.
			goodsDetailInfo.weight = edt_goodsNum.getText().toString();
			// 货物价格总额
			if (!"".equals(edt_priceAll.getText().toString())
					&& !".".equals(edt_priceAll.getText().toString())) {
				goodsDetailInfo.totalPrice = ""
						+ Double.parseDouble(edt_priceAll.getText().toString())
						* 100;
			}
			if (!"".equals(edt_yushufei.getText().toString())
					&& !".".equals(edt_yushufei.getText().toString())) {
				goodsDetailInfo.freightage = ""
						+ Double.parseDouble(edt_yushufei.getText().toString());
			}
			if (!"".equals(edt_yufu.getText().toString())
					&& !"".equals(edt_yushufei.getText().toString())
					&& !".".equals(edt_yufu.getText().toString())
					&& !".".equals(edt_yushufei.getText().toString())) {
				goodsDetailInfo.prepay = ""
						+ Double.parseDouble(edt_yufu.getText().toString())
						/ 100
						* Double.parseDouble(edt_yushufei.getText().toString());
			}

			goodsDetailInfo.n7 = edt_yunfeiday.getText().toString();
			// 运价起始单价输入框
			if (!"".equals(edt_yunjia.getText().toString())
					&& !".".equals(edt_yunjia.getText().toString())) {
				goodsDetailInfo.num2 = ""
						+ Double.parseDouble(edt_yunjia.getText().toString());
			}
			if (!"".equals(edt_yufu.getText().toString())
					&& !".".equals(edt_yufu.getText().toString())) {
				goodsDetailInfo.num3 = ""
						+ Double.parseDouble(edt_yufu.getText().toString());
			}
			// 降价幅度
			if (!"".equals(edt_fudu.getText().toString())
					&& !".".equals(edt_fudu.getText().toString())) {
				goodsDetailInfo.n17 = ""
						+ Double.parseDouble(edt_fudu.getText().toString());
			}
			goodsDetailInfo.startTime = edt_time_start.getText().toString();
			goodsDetailInfo.endTime = edt_time_end.getText().toString();
			goodsDetailInfo.selectTime = edt_time_select.getText().toString();
			goodsDetailInfo.n10 = edt_yanpiao.getText().toString();
			goodsDetailInfo.fileCode = code;
			// 承运保证金
			if (!"".equals(edt_chengyun.getText().toString())
					&& !".".equals(edt_chengyun.getText().toString())) {
				goodsDetailInfo.carrybail = ""
						+ Double.parseDouble(edt_chengyun.getText().toString());
			}
			goodsDetailInfo.n14 = edt_kaipiao.getText().toString();
			goodsDetailInfo.n8 = edt_paiche.getText().toString();
			goodsDetailInfo.n9 = edt_yanhuo.getText().toString();
			// The positive button sets stats and submitMode before initrr, because the reply
			// handler reads submitMode to decide between the payment screen and the draft dialog.
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("提示")
					.setMessage("是否提交并支付")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									stats = 3;
									// 1 为提交，成功后进入支付页
									submitMode = 1;
									initrr(type);
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			dialog.create();
			dialog.show();
			break;
		// Runs the same checks as the submit branch. Unlike it, it does not copy the three times
		// or n14, n8 and n9 into goodsDetailInfo; initrr reads those straight from the text
		// fields, so the request is the same either way.
		case R.id.tv_save:
			/** 竞价开始时间 */
			if ("".equals(edt_time_start.getText().toString())) {
				UIHelper.ToastMessage(mContext, "开始时间不能为空");
				return;
			}
			long start1 = 0;
			long starity1 = System.currentTimeMillis();
			long end1 = 0;
			long select1 = 0;
			try {
				start1 = simpleDateFormat
						.parse(edt_time_start.getText().toString()).getTime();
				end1 = simpleDateFormat.parse(edt_time_end.getText().toString())
						.getTime();
				select1 = simpleDateFormat.parse(
						edt_time_select.getText().toString()).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (starity1 > start1) {
				UIHelper.ToastMessage(mContext, "开始时间不能小于当前时间");
				return;
			}

			if ("".equals(edt_time_end.getText().toString())) {
				UIHelper.ToastMessage(mContext, "结束时间不能为空");
				return;
			}
			if (start1 >= end1) {
				UIHelper.ToastMessage(mContext, "开始时间不能大于等于结束时间");
				return;
			}
			String[] stares1 = edt_time_start.getText().toString().split(" ");
			String[] endes1 = edt_time_end.getText().toString().split(" ");
			if (stares1.length < 1) {
				stares1[0] = "";
			}
			if (endes1.length < 1) {
				endes1[0] = "";
			}
			if (!stares1[0].equals(endes1[0])) {
				UIHelper.ToastMessage(mContext, "竞价开始时间与结束时间不能跨天");
				return;
			}

			// 选择成交 竞价结束时间必须小于选择成交结束时间
			if (!"202".equals(goodsDetailInfo.dealType)) {
				if ("".equals(edt_time_select.getText().toString())) {
					UIHelper.ToastMessage(mContext, "选择成交时间不能为空");
					return;
				}
				if (end1 >= select1) {
					UIHelper.ToastMessage(mContext, "选择成交结束时间必须大于竞价结束时间");
					return;
				}
			}

			if ("".equals(edt_goodsNum.getText().toString())
					|| ".".equals(edt_goodsNum.getText().toString())) {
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
			} else if ("".equals(goodsDetailInfo.provinceSt)) {
				UIHelper.ToastMessage(mContext, "发货地址不能为空");
				return;
			}
			if (goodsDetailInfo.provinceRe == null) {
				UIHelper.ToastMessage(mContext, "收货地址不能为空");
				return;
			} else if ("".equals(goodsDetailInfo.provinceRe)) {
				UIHelper.ToastMessage(mContext, "收货地址不能为空");
				return;
			}

			if ("".equals(edt_yunjia.getText().toString())
					|| ".".equals(edt_yunjia.getText().toString())) {
				UIHelper.ToastMessage(mContext, "运输起始单价不能为空");
				return;
			}
			if (Double.parseDouble(edt_yunjia.getText().toString()) < 0.01) {
				UIHelper.ToastMessage(mContext, "运输起始单价不能小于0.01");
				return;
			}
			if ("".equals(edt_fudu.getText().toString())
					|| ".".equals(edt_fudu.getText().toString())) {
				UIHelper.ToastMessage(mContext, "降价幅度不能为空");
				return;
			}
			if (Double.parseDouble(edt_fudu.getText().toString()) < 0.01) {
				UIHelper.ToastMessage(mContext, "降价幅度不能小于0.01");
				return;
			}
			if (Double.parseDouble(edt_fudu.getText().toString()) > Double
					.parseDouble(edt_yunjia.getText().toString())) {
				UIHelper.ToastMessage(mContext, "降价幅度不能大于运输起始单价");
				return;
			}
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

			TRTSLog.e("==goodsDetailInfo.n18===" + goodsDetailInfo.n18);
			// 线上交收
			if ("0".equals(goodsDetailInfo.n18)) {
				// 运费
				if ("".equals(edt_yunfeiday.getText().toString())) {
					UIHelper.ToastMessage(mContext, "运费截止日不能为空");
					return;
				}
				// 派车
				if ("".equals(edt_paiche.getText().toString())) {
					UIHelper.ToastMessage(mContext, "派车截止日不能为空");
					return;
				}
				if ("".equals(edt_yanhuo.getText().toString())) {
					UIHelper.ToastMessage(mContext, "验货截止日不能为空");
					return;
				}
				if (!"0".equals(goodsDetailInfo.n15)) {
					// 开票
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
					} else if ("".equals(invoiceInfo.getCompany())) {
						UIHelper.ToastMessage(mContext, "发票信息不能为空");
						return;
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

			goodsDetailInfo.weight = edt_goodsNum.getText().toString();
			// 货物价格总额
			if (!"".equals(edt_priceAll.getText().toString())
					&& !".".equals(edt_priceAll.getText().toString())) {
				goodsDetailInfo.totalPrice = ""
						+ Double.parseDouble(edt_priceAll.getText().toString())
						* 100;
			}
			if (!"".equals(edt_yushufei.getText().toString())
					&& !".".equals(edt_yushufei.getText().toString())) {
				goodsDetailInfo.freightage = ""
						+ Double.parseDouble(edt_yushufei.getText().toString());
			}
			if (!"".equals(edt_yufu.getText().toString())
					&& !"".equals(edt_yushufei.getText().toString())
					&& !".".equals(edt_yufu.getText().toString())
					&& !".".equals(edt_yushufei.getText().toString())) {
				goodsDetailInfo.prepay = ""
						+ Double.parseDouble(edt_yufu.getText().toString())
						/ 100
						* Double.parseDouble(edt_yushufei.getText().toString());
			}

			goodsDetailInfo.n7 = edt_yunfeiday.getText().toString();
			// 运价起始单价输入框
			if (!"".equals(edt_yunjia.getText().toString())
					&& !".".equals(edt_yunjia.getText().toString())) {
				goodsDetailInfo.num2 = ""
						+ Double.parseDouble(edt_yunjia.getText().toString());
			}
			if (!"".equals(edt_yufu.getText().toString())
					&& !".".equals(edt_yufu.getText().toString())) {
				goodsDetailInfo.num3 = ""
						+ Double.parseDouble(edt_yufu.getText().toString());
			}
			// 降价幅度
			if (!"".equals(edt_fudu.getText().toString())
					&& !".".equals(edt_fudu.getText().toString())) {
				goodsDetailInfo.n17 = ""
						+ Double.parseDouble(edt_fudu.getText().toString());
			}
			goodsDetailInfo.n10 = edt_yanpiao.getText().toString();
			goodsDetailInfo.fileCode = code;
			// 承运保证金
			if (!"".equals(edt_chengyun.getText().toString())
					&& !".".equals(edt_chengyun.getText().toString())) {
				goodsDetailInfo.carrybail = ""
						+ Double.parseDouble(edt_chengyun.getText().toString());
			}
			AlertDialog.Builder dialog1 = new AlertDialog.Builder(context);
			dialog1.setTitle("提示")
					.setMessage("是否存草稿")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									stats = 3;
									// 3 为存草稿
									submitMode = 3;
									initrr(type);
									dialog.dismiss();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			dialog1.create();
			dialog1.show();

			break;
		// Hands over the current urls and code so the upload screen starts from the existing
		// attachment; its answer comes back under request 888.
		case R.id.tv_uplod:
			startActivityForResult(
					new Intent(this, UplodActivity.class).putExtra("urls", urls)
							.putExtra("code", code), 888);
			break;
		// Each time field opens the same picker with all three time views, goodsDetailInfo and
		// timePickerIndex (0 start, 1 end, 2 select-deal); the listener writes the chosen text
		// back into that field only.
		case R.id.edt_time_start:
			timePickerIndex = 0;
			DateTimepickerDialog aff = new DateTimepickerDialog(PushMakertActivity.this,
					System.currentTimeMillis(), goodsDetailInfo,
					edt_time_start, edt_time_end, edt_time_select,
					timePickerIndex);
			aff.setOnDateTimeSetListener(new OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(DialogInterface dialog,
						String startDt) {
					edt_time_start.setText(startDt);
				}
			});
			aff.show();
			break;
		case R.id.edt_time_end:
			timePickerIndex = 1;
			DateTimepickerDialog afff = new DateTimepickerDialog(PushMakertActivity.this,
					System.currentTimeMillis(), goodsDetailInfo,
					edt_time_start, edt_time_end, edt_time_select,
					timePickerIndex);
			afff.setOnDateTimeSetListener(new OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(DialogInterface dialog, String endDt) {
					edt_time_end.setText(endDt);
				}
			});
			afff.show();
			break;
		case R.id.edt_time_select:
			timePickerIndex = 2;
			DateTimepickerDialog affff = new DateTimepickerDialog(
					PushMakertActivity.this, System.currentTimeMillis(),
					goodsDetailInfo, edt_time_start, edt_time_end,
					edt_time_select, timePickerIndex);
			affff.setOnDateTimeSetListener(new OnDateTimeSetListener() {
				@Override
				public void OnDateTimeSet(DialogInterface dialog, String endDt) {
					edt_time_select.setText(endDt);
				}
			});
			affff.show();
			break;
		}

	}

	/**
	 * @param type
	 *            add 时新建订单，否则按已有订单号修改
	 */
	protected void initrr(String type) {
		// The loading dialog stays up until handleUiData receives the saveOrders reply, which
		// closes it before acting on the result.
		UIHelper.showLoadingDialog(mContext);
		mapPush = new HashMap<String, Object>();
		// A new order goes out as orderId "0". In edit mode the id and number stored from
		// MasterMoneyActivity's 251 result are sent instead.
		if ("add".equals(type)) {
			mapPush.put("orderId", "0");
		} else {
			mapPush.put("orderId", goodsDetailInfo.orderId);
			mapPush.put("orderNo", goodsDetailInfo.orderNo);
		}
		mapPush.put("goodsId", goodsDetailInfo.goodsId);
		mapPush.put("goodsName", goodsDetailInfo.goodsName);
		mapPush.put("busiType", 4);
		mapPush.put("goodsType", goodsDetailInfo.goodsType);
		mapPush.put("weight", edt_goodsNum.getText().toString());
		mapPush.put("weightUnit", goodsDetailInfo.weightUnit);
		// Money values are sent scaled by 100 after a round trip through
		// NumberUtils.String2String2 and parseDouble; a total price of 12.5 is sent as 1250.
		if (!"".equals(edt_priceAll.getText().toString())
				&& !".".equals(edt_priceAll.getText().toString())) {
			mapPush.put(
					"totalPrice",
					Double.parseDouble(NumberUtils.String2String2(Double
							.parseDouble(edt_priceAll.getText().toString())
							* 100)));
		}
		mapPush.put("status", stats);

		// Address fields come from goodsDetailInfo, set by the picker results or by the most
		// recent saved address from queryLadingAddr.
		mapPush.put("provinceSt", goodsDetailInfo.provinceSt);
		mapPush.put("provinceStN", goodsDetailInfo.provinceStN);
		mapPush.put("citySt", goodsDetailInfo.citySt);
		mapPush.put("cityStName", goodsDetailInfo.cityStName);
		mapPush.put("countySt", goodsDetailInfo.countySt);
		mapPush.put("countyStN", goodsDetailInfo.countyStN);
		mapPush.put("addrSt", goodsDetailInfo.addrSt);
		mapPush.put("custCon", goodsDetailInfo.custCon);
		mapPush.put("consigner", goodsDetailInfo.consigner);
		mapPush.put("phoneCon", goodsDetailInfo.phoneCon);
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
		if (!"".equals(edt_yushufei.getText().toString())
				&& !".".equals(edt_yushufei.getText().toString())) {
			mapPush.put("freightage",
					Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yushufei.getText().toString()) * 100)));
		}
		// Percent × freight with no division, so freight 25 and percent 30 give 750, the 7.50
		// prepay on the same ×100 scale as freightage (2500).
		if (!"".equals(edt_yufu.getText().toString())
				&& !"".equals(edt_yushufei.getText().toString())
				&& !".".equals(edt_yufu.getText().toString())
				&& !".".equals(edt_yushufei.getText().toString())) {
			mapPush.put("prepay", Double.parseDouble(NumberUtils.String2String2(
					Double.parseDouble(edt_yufu.getText().toString())
							* Double.parseDouble(edt_yushufei.getText()
									.toString()))));
		}
		mapPush.put("n7", edt_yunfeiday.getText().toString());
		mapPush.put("payType", goodsDetailInfo.payType);
		mapPush.put("n19", goodsDetailInfo.n19);
		mapPush.put("n15", goodsDetailInfo.n15);
		// Any n15 other than "0" sends the edited invoice; otherwise the key still goes out, with
		// empty strings and "0" for the number fields.
		if (!goodsDetailInfo.n15.equals("0")) {
			JSONObject values = new JSONObject();
			try {
				values.put("company", invoiceInfo.getCompany());
				values.put("taxid", invoiceInfo.getTaxid());
				values.put("taxAddr", invoiceInfo.getTaxAddr());
				values.put("taxPhone", invoiceInfo.getTaxPhone());
				values.put("taxBank", invoiceInfo.getTaxBank());
				values.put("taxAccount", invoiceInfo.getTaxAccount());
				values.put("shipName", invoiceInfo.getShipName());
				values.put("shipPhone", invoiceInfo.getShipPhone());
				values.put("postCode", invoiceInfo.getPostCode());
				values.put("countryNo", invoiceInfo.getCountryNo());
				values.put("cityNo", invoiceInfo.getCityNo());
				values.put("areaNo", invoiceInfo.getAreaNo());
				values.put("countyNo", invoiceInfo.getCountyNo());
				values.put("areaName", invoiceInfo.getAreaName());
				values.put("addr", invoiceInfo.getAddr());

				mapPush.put("invoice", values);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			JSONObject values = new JSONObject();
			try {
				values.put("company", "");
				values.put("taxid", "");
				values.put("taxAddr", "");
				values.put("taxPhone", "");
				values.put("taxBank", "");
				values.put("taxAccount", "");
				values.put("shipName", "");
				values.put("shipPhone", "");
				values.put("postCode", "");
				values.put("countryNo", "0");
				values.put("cityNo", "0");
				values.put("areaNo", "0");
				values.put("countyNo", "0");
				values.put("areaName", "");
				values.put("addr", "");

				mapPush.put("invoice", values);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mapPush.put("n1", goodsDetailInfo.n1);
		// 验票截止日
		mapPush.put("n10", edt_yanpiao.getText().toString());
		mapPush.put("n18", goodsDetailInfo.n18);
		// tradeMode is always "202"; the selected deal type travels separately as "tradeType".
		mapPush.put("tradeMode", "202");
		mapPush.put("att58", edt_yunshuyao.getText().toString());
		mapPush.put("att59", edt_qiehuo.getText().toString());
		mapPush.put("att60", edt_huowu.getText().toString());
		mapPush.put("remark", edt_buchong.getText().toString());
		// 开票截止日
		mapPush.put("n14", edt_kaipiao.getText().toString());
		mapPush.put("n16", carryId);
		mapPush.put("tradeType", goodsDetailInfo.dealType);
		if (!"".equals(edt_yunjia.getText().toString())
				&& !".".equals(edt_yunjia.getText().toString())) {
			mapPush.put("num2",
					Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yunjia.getText().toString()) * 100)));
		}
		if (!"".equals(edt_yufu.getText().toString())
				&& !".".equals(edt_yufu.getText().toString())) {
			// The prepay percent is scaled by 1000, not 100, so 30 is sent as 30000.
			mapPush.put("num3",
					Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString()) * 1000)));
		}
		mapPush.put("attachid", code);
		// 承运保证金
		if (!"".equals(edt_chengyun.getText().toString())
				&& !".".equals(edt_chengyun.getText().toString())) {
			mapPush.put("carrybail",
					Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_chengyun.getText().toString()) * 100)));
		}
		if (!"".equals(edt_fudu.getText().toString())
				&& !".".equals(edt_fudu.getText().toString())) {
			mapPush.put("n17", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_fudu.getText().toString()) * 100)));
		}
		// The three times go out as the raw field text in the simpleDateFormat pattern, not as
		// milliseconds.
		mapPush.put("d2Str", edt_time_start.getText().toString());
		mapPush.put("d3Str", edt_time_end.getText().toString());
		mapPush.put("d4Str", edt_time_select.getText().toString());
		mapPush.put("n8", edt_paiche.getText().toString());
		mapPush.put("n9", edt_yanhuo.getText().toString());
		mapPush.put("orderType", goodsDetailInfo.orderType);
		// Fixed extension values are wrapped in a JSONObject and sent under trxOrderGoodsExt with
		// every order.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("poundDifference", "0");
		maps.put("managementFee", "0");
		maps.put("extPayType", "0");
		maps.put("goodsSource", "1");
		maps.put("oilCardType", "2");
		maps.put("oilCardValue", "0");
		JSONObject jsonObject = new JSONObject(maps);
		mapPush.put("trxOrderGoodsExt", jsonObject);
		// type is passed with the request, and the reply returns to handleUiData tagged
		// "saveOrders".
		mApplication.sendRequest(this, "saveOrders", mapPush, type);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Fills the sender block and the goodsDetailInfo start fields from the chosen address,
		// replacing any address that queryLadingAddr or a contract set earlier.
		if (requestCode == 111) {
			if (resultCode == 11) {
				AddressInfo addressInfo = (AddressInfo) data
						.getSerializableExtra("addressInfo");
				tv_start_name.setText(addressInfo.getName() + "");
				tv_start_phone.setText(addressInfo.getPhone() + "");
				tv_start_site.setText(addressInfo.getProvinceName() + " "
						+ addressInfo.getCityName() + " "
						+ addressInfo.getCountyName() + " "
						+ addressInfo.getAddress());
				goodsDetailInfo.consigner = addressInfo.getName() + "";
				goodsDetailInfo.custCon = addressInfo.getSs1() + "";
				goodsDetailInfo.phoneCon = addressInfo.getPhone() + "";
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
				AddressInfo addressInfo = (AddressInfo) data
						.getSerializableExtra("addressInfo");
				tv_end_name.setText(addressInfo.getName() + "");
				tv_end_phone.setText(addressInfo.getPhone() + "");
				tv_end_site.setText(addressInfo.getProvinceName() + " "
						+ addressInfo.getCityName() + " "
						+ addressInfo.getCountyName() + " "
						+ addressInfo.getAddress());
				goodsDetailInfo.recipients = addressInfo.getName() + "";
				goodsDetailInfo.custRe = addressInfo.getSs1() + "";
				goodsDetailInfo.phoneRe = addressInfo.getPhone() + "";
				goodsDetailInfo.provinceReN = addressInfo.getProvinceName();
				goodsDetailInfo.cityReName = addressInfo.getCityName();
				goodsDetailInfo.countyReN = addressInfo.getCountyName();
				goodsDetailInfo.addrRe = addressInfo.getAddress();
				goodsDetailInfo.provinceRe = addressInfo.getProvinceId();
				goodsDetailInfo.cityRe = addressInfo.getCityId();
				goodsDetailInfo.countyRe = addressInfo.getCountyId();
			}
		} else if (requestCode == 12) {
			if (resultCode == 11) {
				if (delivy == null) {
					point = 0;
					carryId = "0";
					rbt_free.setChecked(true);
					sp_pinzhong.setEnabled(true);
					sp_pinming.setEnabled(true);
				}
			}
			if (resultCode == 123) {
				delivy = (Delivy) data.getSerializableExtra("delivy");

				// When the contract's class is already selected, moving sp_pinzhong to it fires no
				// listener and the goods list is not rebuilt, so the goods is selected here.
				// Otherwise the class selection below triggers the listener, which rebuilds the
				// list and selects the goods itself.
				if (goodsDetailInfo.n1.equals(delivy.goods_class)
						&& delivy != null && point == 1) {
					TRTSLog.e("==goods_id===" + delivy.goods_id);
					TRTSLog.e("==goods_name===" + delivy.goods_name);
					for (int j = 0; j < goodsIds.size(); j++) {
						if (delivy.goods_id.equals(goodsIds.get(j))) {
							sp_pinming.setSelection(j);
						}
					}
				}

				// (回显)
				for (int i = 0; i < typeIds.size(); i++) {
					if (delivy.goods_class.equals(typeIds.get(i))) {
						sp_pinzhong.setSelection(i);
					}
				}
				// (回显)
				edt_goodsNum.setText(delivy.weight);
				// The unit is matched by display name rather than id; a match moves sp_danwei,
				// which in turn moves sp_yundanwei.
				for (int i = 0; i < danName.size(); i++) {
					if (delivy.unit_value.equals(danName.get(i))) {
						sp_danwei.setSelection(i);
					}
				}

				// The contract price is stored scaled by 100, so it is divided back for display;
				// "125000" shows as 1250.
				if (delivy.price != null && !"".equals(delivy.price)) {
					edt_priceAll.setText(NumberUtils.String2String2(Double
							.parseDouble(delivy.price) / 100));
				}
				carryId = delivy.carry_id_s;

				// Choosing a contract clears both address blocks, and "" provinceSt and provinceRe
				// make the button checks ask for new addresses.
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
				// Each upload result replaces code and urls, an emptied attachment included.
				if (data != null) {
					code = data.getStringExtra("code");
					urls = data.getStringExtra("urls");
				}
			}
		} else if (requestCode == 123) {
			if (resultCode == 250) {
				type = "add";
				showdialog("提交成功");
			}
			if (resultCode == 251) {
				String order_id = data.getStringExtra("order_id");
				String order_no = data.getStringExtra("order_no");
				goodsDetailInfo.orderId = order_id;
				goodsDetailInfo.orderNo = order_no;
				type = "edit";
				TRTSLog.e("==type==" + type);
			}
		} else if (requestCode == INVOICEREQUEST && resultCode == Activity.RESULT_OK) {
			invoiceInfo = (InvoiceInfo) data.getSerializableExtra("invoice");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object type, Object data) {
		// Dictionary replies only count down and start init() after the last one; returning early
		// keeps them from closing the loading dialog or reaching the handlers below.
		if (PubDicts.isReply(type)) {
			if (--dictsLeft == 0) {
				init();
			}
			return;
		}
		UIHelper.closeLoadingDialog();
		// A submit (submitMode 1) opens the payment screen with both the order record and the
		// server reply, and that screen's result arrives under request 123; a draft only shows the
		// confirmation dialog.
		if ("saveOrders".equals(type) && data != null) {
			Pushlish pushlish = (Pushlish) data;
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsDetailInfo", goodsDetailInfo);
			bundle.putSerializable("pushlish", pushlish);
			if (submitMode == 1) {
				UIHelper.ToastMessage(mContext, "提交成功");
				startActivityForResult(new Intent(mContext,
						MasterMoneyActivity.class).putExtras(bundle), 123);
			} else {
				showdialog("存草稿成功");
			}
		} 
		// Only the first, newest address is used, and its num2 decides whether it fills the sender
		// or receiver block; an empty list leaves both blocks as they are.
		if ("queryLadingAddr".equals(type)) {
			addressInfos = (List<AddressInfo>) data;
			if (addressInfos.size() == 0) {
			} else {
				AddressInfo addressInfo = addressInfos.get(0);
				if ("2".equals(addressInfo.getNum2())) {
					tv_start_name.setText(addressInfo.getName() + "");
					tv_start_phone.setText(addressInfo.getPhone() + "");
					tv_start_site.setText(addressInfo.getProvinceName() + " "
							+ addressInfo.getCityName() + " "
							+ addressInfo.getCountyName() + " "
							+ addressInfo.getAddress());
					goodsDetailInfo.consigner = addressInfo.getName() + "";
					goodsDetailInfo.custCon = addressInfo.getSs1() + "";
					goodsDetailInfo.phoneCon = addressInfo.getPhone() + "";
					goodsDetailInfo.provinceStN = addressInfo.getProvinceName();
					goodsDetailInfo.cityStName = addressInfo.getCityName();
					goodsDetailInfo.countyStN = addressInfo.getCountyName();
					goodsDetailInfo.addrSt = addressInfo.getAddress();
					goodsDetailInfo.provinceSt = addressInfo.getProvinceId();
					goodsDetailInfo.citySt = addressInfo.getCityId();
					goodsDetailInfo.countySt = addressInfo.getCountyId();

				} else if ("1".equals(addressInfo.getNum2())) {
					tv_end_name.setText(addressInfo.getName() + "");
					tv_end_phone.setText(addressInfo.getPhone() + "");
					tv_end_site.setText(addressInfo.getProvinceName() + " "
							+ addressInfo.getCityName() + " "
							+ addressInfo.getCountyName() + " "
							+ addressInfo.getAddress());
					goodsDetailInfo.recipients = addressInfo.getName() + "";
					goodsDetailInfo.custRe = addressInfo.getSs1() + "";
					goodsDetailInfo.phoneRe = addressInfo.getPhone() + "";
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
	}

	@Override
	public void handleError(Object type, Object errorCode) {
		// A failed dictionary request also counts down, so init() still runs once every request
		// has answered, whether with data or with an error.
		if (PubDicts.isReply(type) && --dictsLeft == 0) {
			init();
		}
		super.handleError(type, errorCode);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Shared by edt_yunjia, edt_chengyun and edt_fudu. It runs the same two-step freight and
	 * prepay recalculation as the watchers in initsss, so any of the three fields refreshes
	 * edt_yushufei and tv_yufu.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!edt_goodsNum.getText().toString().equals("")
				&& !edt_yunjia.getText().toString().equals("")
				&& !edt_goodsNum.getText().toString().equals(".")
				&& !edt_yunjia.getText().toString().equals(".")) {
			edt_yushufei.setText(NumberUtils.String2String2(Double
					.parseDouble(edt_goodsNum.getText().toString())
					* Double.parseDouble(edt_yunjia.getText().toString())));
		} else {
			edt_yushufei.setText("0.00");
		}
		if (!edt_yushufei.getText().toString().equals("")
				&& !edt_yufu.getText().toString().equals("")
				&& !edt_yushufei.getText().toString().equals(".")
				&& !edt_yufu.getText().toString().equals(".")) {
			tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(edt_yushufei
					.getText().toString())
					* Double.parseDouble(edt_yufu.getText().toString()) / 100));
		} else {
			tv_yufu.setText("0.00");
		}
	}

	/**
	 * Shared by edt_yunjia, edt_chengyun and edt_fudu. It keeps at most 9 integer digits and 2
	 * decimals, removing one character per pass; the removal fires this method again. posDot < 0
	 * covers "no dot" (-1). Example: "12.345" has posDot 2 and 3
	 * decimals, so index 5 is removed, giving "12.34".
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		String temp = editable.toString();
		int posDot = temp.indexOf(".");
		if (posDot < 0) {
			// The removed character is the last one. For example, "1234567890" becomes
			// "123456789".
			if (temp.length() > 9) {
				editable.delete(temp.length() - 1, temp.length());
			}
			return;
		}

		// A dot after more than 9 integer digits removes the digit just before the dot. Example:
		// "1234567890.5" becomes "123456789.5".
		if (posDot > 9) {
			editable.delete(posDot - 1, posDot);
			return;
		}

		if (temp.length() - posDot - 1 > 2) {
			editable.delete(posDot + 3, posDot + 4);
		}
	}

	/**
	 * Caps a free-text field at a weight of 500 and mirrors its text into the goodsDetailInfo
	 * field chosen by position, so initrr and the payment screen see the latest text.
	 */
	public class MyTextWatcher implements TextWatcher {

		private EditText editText;
		private int position;

		public MyTextWatcher(EditText editText, int position) {
			super();
			this.editText = editText;
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// ASCII 字符计 1，其他字符计 2，总数超过 500 时截断
			int counter = 0;
			// Example: 250 CJK characters weigh exactly 500 and pass; a 251st brings the count to
			// 502 at index 250, so everything from there on is removed. The removal fires this
			// method again, which then stores the trimmed text.
			for (int i = 0; i < editable.toString().length(); i++) {
				char tmp = editable.toString().charAt(i);
				if (tmp >= 0 && tmp <= 128) {
					counter++;
				} else {
					counter += 2;
				}
				if (counter > 500) {
					editable.delete(i, editable.length()); // 删除多余的字符。切记是i不是i+1。
					break;
				}

			}

			// The stored value is taken after trimming, so goodsDetailInfo never holds more than
			// the allowed weight.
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
	}

	/**
	 * Tells the picker which of the three time fields it is editing: 0 start, 1 end, 2
	 * select-deal.
	 */
	private int timePickerIndex = 0;
	/**
	 * 1 while contract mode is chosen, 0 in free mode; the goods re-selection from delivy only
	 * happens when it is 1.
	 */
	private int point = 0;

	/**
	 * Shows a message with two buttons: "no" only closes the dialog, while "yes" opens
	 * CenterMasterActivity and finishes this screen, dropping the form.
	 */
	private void showdialog(String mess) {
		View view = inflater.inflate(R.layout.push_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		((TextView) view.findViewById(R.id.tv_phone)).setText(mess);
		view.findViewById(R.id.no).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						messdialog.dismiss();
					}
				});
		view.findViewById(R.id.yes).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						UIHelper.startActivity(context, CenterMasterActivity.class);
						finish();
						messdialog.dismiss();
					}
				});
		builder.setView(view);
		messdialog = builder.create();
		messdialog.show();
	}
}
