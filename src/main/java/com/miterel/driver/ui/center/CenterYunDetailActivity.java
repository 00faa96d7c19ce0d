/*
 * Shows the detail of one order whose id, status and cur_ver arrive as Intent extras, and lets the
 * user act on it. initdata sends a "showdetail" request, and handleUiData receives the
 * GoodsDetailInfo reply. The reply fills a read-only set of views and a parallel editable set (the
 * fields ending in 11 and the edt_ boxes), then picks which action buttons to show from the
 * status_v text. goodsDetailInfo is the shared state: the spinners, the numeric text watchers and
 * the editable explanation rows all write into it, and the guapai and bianji buttons hand it to
 * GuaPaiPriceActivity. The zhaipai, cancle, huifu, zanting and tijiao actions each need a
 * confirmation and then a request, and a "success" reply closes the screen with result 111.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.miterel.driver.entity.Yunplain;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.view.ScreenDialog;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TextWatcher itself, so one watcher serves the weight, volume, price1, price2 and
 * transit-time boxes. onTextChanged copies all five into goodsDetailInfo, and afterTextChanged
 * trims extra decimals.
 */
public class CenterYunDetailActivity extends BaseActivity implements
		TextWatcher {
	/** 标题布局 **/
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;

	@ViewInject(R.id.tv_bianhao)
	private TextView tv_bianhao;
	@ViewInject(R.id.tv_zhaipai)
	private TextView tv_zhaipai;
	@ViewInject(R.id.tv_guapai)
	private TextView tv_guapai;
	@ViewInject(R.id.tv_huifu)
	private TextView tv_huifu;
	@ViewInject(R.id.tv_cancle)
	private TextView tv_cancle;
	@ViewInject(R.id.tv_zanting)
	private TextView tv_zanting;
	@ViewInject(R.id.tv_tijiao)
	private TextView tv_tijiao;
	@ViewInject(R.id.tv_bianji)
	private TextView tv_bianji;
	@ViewInject(R.id.tv_type)
	private TextView tv_type;
	@ViewInject(R.id.tv_weight)
	private TextView tv_weight;
	@ViewInject(R.id.tv_volume)
	private TextView tv_volume;
	@ViewInject(R.id.tv_site_start)
	private TextView tv_site_start;
	@ViewInject(R.id.tv_addre_start)
	private TextView tv_addre_start;
	@ViewInject(R.id.tv_site_end)
	private TextView tv_site_end;
	@ViewInject(R.id.tv_addre_end)
	private TextView tv_addre_end;

	@ViewInject(R.id.edt_bianhao)
	private EditText edt_bianhao;
	@ViewInject(R.id.edt_weight)
	private EditText edt_weight;
	@ViewInject(R.id.edt_volume)
	private EditText edt_volume;
	@ViewInject(R.id.edt_addre_start)
	private EditText edt_addre_start;
	@ViewInject(R.id.edt_addre_end)
	private EditText edt_addre_end;
	@ViewInject(R.id.edt_price1)
	private EditText edt_price1;
	@ViewInject(R.id.edt_price2)
	private EditText edt_price2;
	@ViewInject(R.id.edt_time_yunshu)
	private EditText edt_time_yunshu;
	@ViewInject(R.id.tv_time_push11)
	private TextView tv_time_push11;
	@ViewInject(R.id.tv_zhuangtai11)
	private TextView tv_zhuangtai11;
	@ViewInject(R.id.edt_remark)
	private EditText edt_remark;

	@ViewInject(R.id.tv_price1)
	private TextView tv_price1;
	@ViewInject(R.id.tv_price2)
	private TextView tv_price2;
	@ViewInject(R.id.tv_time_yunshu)
	private TextView tv_time_yunshu;
	@ViewInject(R.id.tv_way_daoda)
	private TextView tv_way_daoda;
	@ViewInject(R.id.tv_time_youxiao)
	private TextView tv_time_youxiao;
	@ViewInject(R.id.tv_time_push)
	private TextView tv_time_push;
	@ViewInject(R.id.tv_zhuangtai)
	private TextView tv_zhuangtai;
	@ViewInject(R.id.tv_remark)
	private TextView tv_remark;
	@ViewInject(R.id.tv_site_start11)
	private TextView tv_site_start11;
	@ViewInject(R.id.tv_site_end11)
	private TextView tv_site_end11;
	@ViewInject(R.id.tv_time_youxiao11)
	private TextView tv_time_youxiao11;

	@ViewInject(R.id.tv_add)
	private TextView tv_add;

	@ViewInject(R.id.lay_explain)
	private LinearLayout lay_explain;
	@ViewInject(R.id.lay_explain11)
	private LinearLayout lay_explain11;
	@ViewInject(R.id.bottom_layout)
	private LinearLayout bottom_layout;
	@ViewInject(R.id.imgs)
	private ImageView imgs;
	@ViewInject(R.id.imgs_dai)
	private ImageView imgs_dai;

	@ViewInject(R.id.sp_type)
	private Spinner sp_type;
	@ViewInject(R.id.sp_way_daoda)
	private Spinner sp_way_daoda;
	@ViewInject(R.id.sp_way_price2)
	private Spinner sp_way_price2;
	@ViewInject(R.id.sp_way_time)
	private Spinner sp_way_time;

	/**
	 * Set from the "id" extra in onCreate. It is sent as order_id in every showdetail request and
	 * as the id argument of each confirmed action.
	 */
	private String id = "";// 运单id
	/**
	 * Read only by initrr, which compares it with the codes "0", "1", "3" and "5". The buttons
	 * shown after loading follow goodsDetailInfo.status_v instead.
	 */
	private String status = "";// 运单状态
	/**
	 * Starts as an empty object, so the arrival-mode spinner can write into it before the reply
	 * arrives. handleUiData replaces it with the loaded object, and later edits, row changes and
	 * button hand-offs all use that loaded instance.
	 */
	private GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
	/**
	 * Refers to the same list as goodsDetailInfo.yunplains, not a copy, so rows that add or remove
	 * items change the loaded object.
	 */
	private List<Yunplain> yunplains = null;
	/** 车种 **/
	private List<Bill> typebills = new ArrayList<Bill>();
	private List<String> typeName = null;
	/**
	 * Filled in the same loop as typeName, so index i of both lists describes typebills.get(i).
	 */
	private List<String> typeId = null;
	private ArrayAdapter<String> typeAdapter = null;

	/**
	 * Parallel lists: spinner position 0 maps to id "1" and position 1 to id "2".
	 */
	private List<String> daoName = null;
	private List<String> daoId = null;
	private ArrayAdapter<String> daoAdapter = null;

	/**
	 * Price units taken from BaseApplication.getDanspanList in initss.
	 */
	private List<Bill> price2bills = new ArrayList<Bill>();
	private List<String> price2Name = null;
	/**
	 * Index 0 of price2Name and price2Id is an empty placeholder, so entry i+1 matches
	 * price2bills.get(i).
	 */
	private List<String> price2Id = null;
	private ArrayAdapter<String> price2Adapter = null;

	/**
	 * Parallel lists for the time-unit spinner: position 0 maps to "1" and position 1 to "2".
	 */
	private List<String> timeName = null;
	private List<String> timeId = null;
	private ArrayAdapter<String> timeAdapter = null;

	/**
	 * Taken from the "cur_ver" extra and sent with every confirmed action, together with id.
	 */
	private String cur_ver = "";// 最新的版本号

	private Context mContext;
	private BaseApplication mApplication;

	/**
	 * Rebuilt for every showdetail request, in initdata and in onActivityResult.
	 */
	private Map<String, Object> map = null;

	/**
	 * Each holds an unpadded "year-month-day" string, written only when the matching date dialog
	 * is confirmed.
	 */
	private String time_start = "";
	private String time_end = "";
	/**
	 * The month fields are 1-based, because the picker's 0-based month has 1 added before it is
	 * stored.
	 */
	private int startyear = 0;
	private int startmonth = 0;
	private int startday = 0;
	private int endyear = 0;
	private int endmonth = 0;
	private int endday = 0;

	/**
	 * Holds the most recent region dialog; each tap on a site view replaces it.
	 */
	private ScreenDialog pop;
	/** 区域属性 **/
	private String proId;
	/**
	 * The start-site picks are stored in the lower-case-d fields. The proID, cityID and countyID
	 * fields below store the destination picks; the two sets differ only in letter case.
	 */
	private String cityId;
	private String countyId;
	private String proID;
	private String cityID;
	private String countyID;

	/**
	 * Region data read from BaseApplication.getDataList each time a site dialog opens.
	 */
	private List<ProvinceModel> mList;

	/**
	 * The launching Intent must carry extras: the Bundle is dereferenced directly, and a missing
	 * key leaves that field null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yun_detail);
		// Must run after setContentView and before any @ViewInject field is used, otherwise those
		// fields stay null.
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("运力详情", title_layout, 3);

		Bundle b = getIntent().getExtras();
		id = b.getString("id");
		status = b.getString("status");
		cur_ver = b.getString("cur_ver");

		// initss runs here because it needs the injected spinners and mContext, which is set just
		// above.
		initss();
		init();

	}

	/**
	 * Fills the four spinners. Car types and price units come from lists held by BaseApplication;
	 * arrival mode and time unit are fixed two-entry lists. Only the arrival-mode listener writes
	 * back into goodsDetailInfo; the other three listeners do nothing.
	 */
	private void initss() {
		// 始发车种
		typebills = ((BaseApplication) getApplication()).getCarspanList();
		typeName = new ArrayList<String>();
		typeId = new ArrayList<String>();
		// If getCarspanList returns an empty list, the car-type spinner is left with no entries.
		for (int i = 0; i < typebills.size(); i++) {
			typeName.add(typebills.get(i).name);
			typeId.add(typebills.get(i).id);
		}

		typeAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, typeName);
		sp_type.setAdapter(typeAdapter);
		sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 到达方式
		daoName = new ArrayList<String>();
		daoId = new ArrayList<String>();
		daoName.add("直达");
		daoName.add("途径");
		daoId.add("1");
		daoId.add("2");

		daoAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, daoName);
		sp_way_daoda.setAdapter(daoAdapter);
		sp_way_daoda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Maps the chosen position through daoId, so the first entry stores "1" and the
				// second stores "2".
				goodsDetailInfo.arrive_type = daoId.get(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 设定价格 元/
		price2bills = ((BaseApplication) getApplication()).getDanspanList();
		price2Name = new ArrayList<String>();
		price2Id = new ArrayList<String>();
		// Example: if price2bills holds two Bills named A and B, the names become "", "元/A", "元/B"
		// and the ids become "", A.id, B.id.
		price2Name.add("");
		price2Id.add("");
		for (int i = 0; i < price2bills.size(); i++) {
			price2Name.add("元/" + price2bills.get(i).name);
			price2Id.add(price2bills.get(i).id);
		}
		price2Adapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, price2Name);
		sp_way_price2.setAdapter(price2Adapter);
		sp_way_price2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 天、月
		timeName = new ArrayList<String>();
		timeId = new ArrayList<String>();
		timeName.add("天");
		timeName.add("月");
		timeId.add("1");
		timeId.add("2");

		timeAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, timeName);
		sp_way_time.setAdapter(timeAdapter);
		sp_way_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Sets button visibility from the numeric status extra. tv_guapai is always shown, and status
	 * "0" hides the delete button.
	 */
	private void initrr() {
		tv_guapai.setVisibility(View.VISIBLE);
		tv_cancle.setVisibility((("3").equals(status)) ? View.VISIBLE
				: View.GONE);
		tv_zhaipai.setVisibility((("1").equals(status)) ? View.VISIBLE
				: View.GONE);
		tv_zanting.setVisibility((("1").equals(status)) ? View.VISIBLE
				: View.GONE);
		tv_zhaipai.setVisibility((("5").equals(status)) ? View.VISIBLE
				: View.GONE);
		tv_huifu.setVisibility((("5").equals(status)) ? View.VISIBLE
				: View.GONE);

		if (("0").equals(status)) {
			tv_cancle.setVisibility(View.GONE);
		}
	}

	/**
	 * The parameter is the status_v text from the reply, not the status field. "已上架" shows zhaipai
	 * and zanting; "已暂停" shows zhaipai and huifu; "待上架" shows cancle, tijiao and bianji. Any other
	 * text leaves only guapai visible.
	 */
	private void intdess(String status) {
		tv_guapai.setVisibility(View.VISIBLE);
		tv_zhaipai.setVisibility(("已上架").equals(status)
				|| ("已暂停").equals(status) ? View.VISIBLE : View.GONE);
		tv_cancle.setVisibility(("待上架").equals(status) ? View.VISIBLE
				: View.GONE);
		tv_huifu.setVisibility(("已暂停").equals(status) ? View.VISIBLE
				: View.GONE);
		tv_zanting.setVisibility(("已上架").equals(status) ? View.VISIBLE
				: View.GONE);

		tv_tijiao.setVisibility(("待上架").equals(status) ? View.VISIBLE
				: View.GONE);
		tv_bianji.setVisibility(("待上架").equals(status) ? View.VISIBLE
				: View.GONE);

	}

	/**
	 * Shows the loading dialog and sends "showdetail" with order_id and domain_no. The reply comes
	 * back through handleUiData with the same code.
	 */
	@Override
	protected void initdata() {
		UIHelper.showLoadingDialog(mContext);
		map = new HashMap<String, Object>();
		map.put("order_id", id);
		map.put("domain_no", 2300);
		mApplication.sendRequest(this, "showdetail", map);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child that returns RESULT_OK (-1) triggers a reload, so this screen shows whatever
		// the child changed.
		if (resultCode == RESULT_OK) {
			UIHelper.showLoadingDialog(mContext);
			map = new HashMap<String, Object>();
			map.put("order_id", id);
			map.put("domain_no", 2300);
			mApplication.sendRequest(this, "showdetail", map);
		}

		// Independent of the reload above: a return from request 222 with code 250 is passed to
		// this screen's caller as 333, and the screen closes.
		if (requestCode == 222 && resultCode == 250) {
			setResult(333);
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dispatches on the request code. Only "showdetail" uses data as an object; the action codes
	 * react only when data equals "success".
	 */
	@Override
	public void handleUiData(Object code, Object data) {
		// A null reply leaves every view unchanged.
		if ("showdetail".equals(code) && data != null) {
			goodsDetailInfo = (GoodsDetailInfo) data;
			// Buttons are set first, from the status text of the new reply.
			intdess(goodsDetailInfo.status_v);
			tv_bianhao.setText(goodsDetailInfo.orderNo);
			tv_type.setText(goodsDetailInfo.logis_resource_name);
			// Pattern used for weight, volume, prices and transit time: null, an empty string or a
			// value that parses to 0 shows blank text; anything else is formatted with a unit.
			// Text that is not numeric makes parseDouble throw NumberFormatException.
			if (goodsDetailInfo.load != null
					&& !(goodsDetailInfo.load).equals("")) {
				if (Double.parseDouble(goodsDetailInfo.load) != 0) {
					tv_weight.setText(NumberUtils
							.String2String3(Double
									.parseDouble(goodsDetailInfo.load))
							+ "吨");
				} else {
					tv_weight.setText("");
				}
			} else {
				tv_weight.setText("");
			}
			if (goodsDetailInfo.spaces != null
					&& !(goodsDetailInfo.spaces).equals("")) {
				if (Double.parseDouble(goodsDetailInfo.spaces) != 0) {
					tv_volume.setText(NumberUtils
							.String2String3(Double
									.parseDouble(goodsDetailInfo.spaces))
							+ "立方米");
				} else {
					tv_volume.setText("");
				}
			} else {
				tv_volume.setText("");
			}
			tv_site_start.setText(goodsDetailInfo.provinceStN + " "
					+ goodsDetailInfo.cityStName + " "
					+ goodsDetailInfo.countyStN);
			tv_site_start11.setText(goodsDetailInfo.provinceStN + " "
					+ goodsDetailInfo.cityStName + " "
					+ goodsDetailInfo.countyStN);
			tv_addre_start.setText(goodsDetailInfo.addrSt);
			tv_site_end.setText(goodsDetailInfo.provinceReN + " "
					+ goodsDetailInfo.cityReName + " "
					+ goodsDetailInfo.countyReN);
			tv_site_end11.setText(goodsDetailInfo.provinceReN + " "
					+ goodsDetailInfo.cityReName + " "
					+ goodsDetailInfo.countyReN);
			tv_addre_end.setText(goodsDetailInfo.addrRe);
			if (goodsDetailInfo.price1 != null
					&& !(goodsDetailInfo.price1).equals("")) {
				if (Double.parseDouble(goodsDetailInfo.price1) != 0) {
					// Prices use String2String2, weight and volume use String2String3, and transit
					// time uses String2String0, each followed by its own unit text.
					tv_price1
							.setText(NumberUtils.String2String2(Double
									.parseDouble(goodsDetailInfo.price1))
									+ "元");
				} else {
					tv_price1.setText("");
				}
			} else {
				tv_price1.setText("");
			}
			if (goodsDetailInfo.price2 != null
					&& !(goodsDetailInfo.price2).equals("")) {
				if (Double.parseDouble(goodsDetailInfo.price2) != 0) {
					// The unit after "元/" comes from price2_unit_value in the reply, not from the
					// price-unit spinner.
					tv_price2.setText(NumberUtils.String2String2(Double
							.parseDouble(goodsDetailInfo.price2))
							+ "元/"
							+ goodsDetailInfo.price2_unit_value);
				} else {
					tv_price2.setText("");
				}
			} else {
				tv_price2.setText("");
			}
			if (goodsDetailInfo.transit_time != null
					&& !(goodsDetailInfo.transit_time).equals("")) {
				if (Double.parseDouble(goodsDetailInfo.transit_time) != 0) {
					tv_time_yunshu
							.setText(NumberUtils.String2String0(Double
									.parseDouble(goodsDetailInfo.transit_time))
									+ goodsDetailInfo.unittime);
				} else {
					tv_time_yunshu.setText("");
				}
			} else {
				tv_time_yunshu.setText("");
			}

			// The read-only and editable date views both show validity through DateUtil.timedate.
			tv_time_youxiao.setText(DateUtil
					.timedate(goodsDetailInfo.validity));
			tv_time_youxiao11.setText(DateUtil
					.timedate(goodsDetailInfo.validity));
			tv_time_push
					.setText(DateUtil.timedate1(goodsDetailInfo.operTime));
			tv_time_push11
					.setText(DateUtil.timedate1(goodsDetailInfo.operTime));
			tv_zhuangtai.setText(goodsDetailInfo.status_v);
			tv_remark.setText(goodsDetailInfo.remark);

			// The image loads only when s10 is non-empty; otherwise the previous image stays in
			// place.
			if (goodsDetailInfo.s10 != null && !("").equals(goodsDetailInfo.s10)) {
				new ImageUtil(mContext).display(imgs, Constants.IMAG_URL
						+ goodsDetailInfo.s10);
			}

			// An arrive_type other than "1" or "2" leaves tv_way_daoda unchanged.
			if(("1").equals(goodsDetailInfo.arrive_type)){
				tv_way_daoda.setText("直达");
			}else if(("2").equals(goodsDetailInfo.arrive_type)){
				tv_way_daoda.setText("途径");
			}

			// Clearing the container first means a reload after onActivityResult does not
			// duplicate rows.
			lay_explain.removeAllViews();
			yunplains = goodsDetailInfo.yunplains;
			// goodsDetailInfo.yunplains must not be null. A null op or attribute counts as
			// non-empty here, because "".equals(null) is false. This method sets lay_explain to
			// VISIBLE but never hides it.
			for (int i = 0; i < yunplains.size(); i++) {
				if (!("").equals(yunplains.get(i).op)
						|| !("").equals(yunplains.get(i).attribute)) {
					lay_explain.setVisibility(View.VISIBLE);
					addview(yunplains.get(i).op, yunplains.get(i).attribute);
				}
			}

			// The shared watcher's onTextChanged reads all five boxes at once. If it stayed
			// attached, filling edt_weight would copy the still-stale price and time boxes into
			// goodsDetailInfo. Removing it first also avoids registering it twice when the detail
			// reloads.
			edt_volume.removeTextChangedListener(this);
			edt_weight.removeTextChangedListener(this);
			edt_price1.removeTextChangedListener(this);
			edt_price2.removeTextChangedListener(this);
			edt_time_yunshu.removeTextChangedListener(this);
			edt_bianhao.setText(goodsDetailInfo.orderNo);
			edt_weight.setText(goodsDetailInfo.load);
			edt_volume.setText(goodsDetailInfo.spaces);
			// Re-attached only after the weight and volume boxes are filled. The price and time
			// boxes keep their watcher detached until they are filled just below.
			edt_volume.addTextChangedListener(this);
			edt_weight.addTextChangedListener(this);

			tv_site_start11.setText(goodsDetailInfo.provinceStN + " "
					+ goodsDetailInfo.cityStName + " "
					+ goodsDetailInfo.countyStN);
			edt_addre_start.setText(goodsDetailInfo.addrSt);
			tv_site_end11.setText(goodsDetailInfo.provinceReN + " "
					+ goodsDetailInfo.cityReName + " "
					+ goodsDetailInfo.countyReN);
			edt_addre_end.setText(goodsDetailInfo.addrRe);
			edt_price1.setText(goodsDetailInfo.price1);
			edt_price2.setText(goodsDetailInfo.price2);
			edt_time_yunshu.setText(goodsDetailInfo.transit_time);
			edt_price1.addTextChangedListener(this);
			edt_price2.addTextChangedListener(this);
			edt_time_yunshu.addTextChangedListener(this);
			tv_time_youxiao11.setText(DateUtil
					.timedate(goodsDetailInfo.validity));
			tv_time_push11.setText(DateUtil.timedate(goodsDetailInfo.operTime));
			tv_zhuangtai11.setText(goodsDetailInfo.status_v);
			edt_remark.setText(goodsDetailInfo.remark);

			if (goodsDetailInfo.s10 != null && !("").equals(goodsDetailInfo.s10)) {
				new ImageUtil(mContext).display(imgs_dai, Constants.IMAG_URL
						+ goodsDetailInfo.s10);
			}

			// Same filter for the editable list. Each row is bound to its loaded Yunplain, which is
			// already in goodsDetailInfo.yunplains, so addview11 does not add it again.
			lay_explain11.removeAllViews();
			yunplains = goodsDetailInfo.yunplains;
			for (int i = 0; i < yunplains.size(); i++) {
				if (!("").equals(yunplains.get(i).op)
						|| !("").equals(yunplains.get(i).attribute)) {
					lay_explain11.setVisibility(View.VISIBLE);
					addview11(yunplains.get(i).op, yunplains.get(i).attribute,
							yunplains.get(i));
				}
			}

		}
		// Each action code follows the same path: a toast, result 111 for the caller, then finish.
		// A reply other than "success" is ignored here.
		if ("cancel".equals(code) && "success".equals(data)) {
			UIHelper.ToastMessage(mContext, "撤牌成功");
			setResult(111);
			finish();
		}
		if ("delete".equals(code) && "success".equals(data)) {
			UIHelper.ToastMessage(mContext, "删除成功");
			setResult(111);
			finish();
		}
		if ("regain".equals(code) && "success".equals(data)) {
			UIHelper.ToastMessage(mContext, "恢复成功");
			setResult(111);
			finish();
		}
		if ("stop".equals(code) && "success".equals(data)) {
			UIHelper.ToastMessage(mContext, "暂停成功");
			setResult(111);
			finish();
		}
		if ("submit".equals(code) && "success".equals(data)) {
			UIHelper.ToastMessage(mContext, "提交成功");
			setResult(111);
			finish();
		}
	}

	/**
	 * Errors are left entirely to BaseActivity.
	 */
	@Override
	public void handleError(Object code, Object data) {
		super.handleError(code, data);
	}

	@OnClick({ R.id.tv_zhaipai, R.id.tv_guapai, R.id.tv_add, R.id.tv_cancle,
			R.id.tv_huifu, R.id.tv_zanting, R.id.tv_site_start11,
			R.id.tv_site_end11, R.id.tv_time_push11, R.id.tv_time_youxiao11,
			R.id.tv_bianji,R.id.tv_tijiao })
	public void Onclick(View v) {
		// Routes every view listed in @OnClick. Status actions go through the initrrr
		// confirmation, the edit flows open GuaPaiPriceActivity, and the site and date views open
		// pickers.
		switch (v.getId()) {
		case R.id.tv_zhaipai:
			initrrr("是否撤牌", "cancel");
			break;
		case R.id.tv_guapai:
			Bundle b = new Bundle();
			b.putSerializable("goodsDetailInfo", goodsDetailInfo);
			b.putString("type", "add");
			if (goodsDetailInfo != null) {
				// Request code 222 ties into onActivityResult: a returned 250 closes this screen
				// with 333, and RESULT_OK reloads the detail.
				startActivityForResult(new Intent(mContext,
						GuaPaiPriceActivity.class).putExtras(b), 222);
			}
			break;
		case R.id.tv_cancle:
			initrrr("是否删除", "delete");
			break;
		case R.id.tv_huifu:
			if (goodsDetailInfo != null
					&& goodsDetailInfo.validity == null
					|| (Long.parseLong(goodsDetailInfo.validity) >= Long
							.parseLong(DateUtil
									.getTimess(goodsDetailInfo.sysTime)))) {
				initrrr("是否恢复", "regain");
			} else {
				UIHelper.ToastMessage(mContext, "运力单发布有效日期大于当前日期,请修改后再操作");
				return;
			}
			break;
		case R.id.tv_zanting:
			initrrr("是否暂停", "stop");
			break;
		case R.id.tv_tijiao:
			// The check runs only when validity is present. Submission stops when the validity
			// number is smaller than the number DateUtil.getTimess builds from sysTime. For
			// example, validity "100" against "200" shows the toast and returns before the dialog
			// opens. A null validity goes straight to confirmation.
			if (goodsDetailInfo != null
					&& goodsDetailInfo.validity != null) {
				TRTSLog.e("===sysTime==="
						+ goodsDetailInfo.sysTime);
				if (Long.parseLong(goodsDetailInfo.validity) 
						< Long.parseLong(DateUtil.getTimess(goodsDetailInfo.sysTime))) {
					UIHelper.ToastMessage(mContext,"运力单发布有效日期大于当前日期,请修改后再操作");
					return;
				}
			}			
			initrrr("是否提交","submit");
			break;
		case R.id.tv_bianji:
			Bundle b2 = new Bundle();
			b2.putSerializable("goodsDetailInfo", goodsDetailInfo);
			b2.putString("type", "edit");
			if (goodsDetailInfo != null) {
				startActivityForResult(new Intent(mContext,
						GuaPaiPriceActivity.class).putExtras(b2), 222);
			}
			break;
		case R.id.tv_add:
			// Adds an empty read-only row to lay_explain. That row is not tied to any Yunplain, so
			// it does not change goodsDetailInfo.
			addview("", "");
			break;

		// 编辑页面 ,出发地、目的地
		case R.id.tv_site_start11:
			// A new ScreenDialog is built on every tap with the current region list. The callback
			// updates the visible text and stores the chosen ids.
			mList = mApplication.getDataList();
			pop = new ScreenDialog(context, mList);
			pop.setpop(new ScreenDialog.popsure() {
				@Override
				public void popSure(String addr, String proId, String cityId,
						String countyId) {
					tv_site_start11.setText(addr);
					CenterYunDetailActivity.this.proId = proId;
					CenterYunDetailActivity.this.cityId = cityId;
					CenterYunDetailActivity.this.countyId = countyId;
				}
			});
			pop.show();
			break;
		case R.id.tv_site_end11:
			mList = mApplication.getDataList();
			pop = new ScreenDialog(context, mList);
			pop.setpop(new ScreenDialog.popsure() {
				@Override
				public void popSure(String addr, String proId, String cityId,
						String countyId) {
					tv_site_end11.setText(addr);
					CenterYunDetailActivity.this.proID = proId;
					CenterYunDetailActivity.this.cityID = cityId;
					CenterYunDetailActivity.this.countyID = countyId;
				}
			});
			pop.show();
			break;

		case R.id.tv_time_push11:
			// The picker opens on today's date with no date-set listener; the chosen values are
			// read only when the positive button is pressed.
			Calendar c = Calendar.getInstance();
			final DatePickerDialog datePicker = new DatePickerDialog(mContext,
					null, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker datePicker2 = datePicker.getDatePicker();
							startyear = datePicker2.getYear();
							// DatePicker months are 0-based, so month index 2 is stored as 3, and
							// the text is built without zero padding.
							startmonth = datePicker2.getMonth() + 1;
							startday = datePicker2.getDayOfMonth();
							tv_time_push11.setText(startyear + "-"
									+ startmonth + "-" + startday);

							time_start = startyear + "-" + startmonth + "-"
									+ startday;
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

		case R.id.tv_time_youxiao11:
			// Works like the push-time picker, but fills the end fields and time_end.
			Calendar c1 = Calendar.getInstance();
			final DatePickerDialog datePicker1 = new DatePickerDialog(mContext,
					null, c1.get(Calendar.YEAR), c1.get(Calendar.MONTH),
					c1.get(Calendar.DAY_OF_MONTH));
			datePicker1.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker datePicker2 = datePicker1.getDatePicker();
							endyear = datePicker2.getYear();
							endmonth = datePicker2.getMonth() + 1;
							endday = datePicker2.getDayOfMonth();
							tv_time_youxiao11.setText(endyear + "-" + endmonth
									+ "-" + endday);

							time_end = endyear + "-" + endmonth + "-" + endday;
						}
					});
			datePicker1.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			datePicker1.show();
			break;

		}
	}

	/**
	 * Shows a confirm dialog titled with the given message. On confirm it sends a request whose
	 * code is pamas, along with id and cur_ver; handleUiData receives the reply under that same
	 * code. Cancel only dismisses the dialog.
	 */
	private void initrrr(String title, final String pamas) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示")
				.setMessage(title)
				.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								UIHelper.showLoadingDialog(context);
								mApplication.sendRequest(
										CenterYunDetailActivity.this, pamas, id,
										cur_ver);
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
		builder.create();
		builder.show();
	}


	/**
	 * Inflates one read-only explanation row into lay_explain. The row is display-only and keeps
	 * no link to any Yunplain.
	 */
	private void addview(String op, String attribute) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.item_yun_explain, null);
		TextView edt_shuo = (TextView) view.findViewById(R.id.edt_shuo);
		TextView edt_miao = (TextView) view.findViewById(R.id.edt_miao);
		edt_shuo.setText(op);
		edt_miao.setText(attribute);
		lay_explain.addView(view);

	}

	private void addview11(final String op, final String attribute,
			final Yunplain yunplain) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.item_yun_explain11, null);

		final EditText edt_shuo11 = (EditText) view
				.findViewById(R.id.edt_shuo11);
		final EditText edt_miao11 = (EditText) view
				.findViewById(R.id.edt_miao11);

		// 取消
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		// Each row gets its own delete handler, which captures both this row's view and its
		// Yunplain, so it removes the right pair from the layout and from the list.
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lay_explain11.removeView(view);
				// The row's Yunplain is removed from the list along with its row.
				goodsDetailInfo.yunplains.remove(yunplain);
			}
		});

		// The text is set before the watchers are attached, so filling a loaded row does not write
		// back into its Yunplain.
		edt_shuo11.setText(op);
		edt_miao11.setText(attribute);

		lay_explain11.addView(view);

		edt_shuo11.addTextChangedListener(new TextWatcher() {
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
				// The first edit box writes yunplain.op, and the second box writes attribute.
				yunplain.op = edt_shuo11.getText().toString();
			}
		});

		edt_miao11.addTextChangedListener(new TextWatcher() {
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
				yunplain.attribute = edt_miao11.getText().toString();
			}
		});

		// Only a blank row adds its Yunplain to goodsDetailInfo.yunplains. For rows built from
		// loaded plans, the watchers write into the Yunplain passed in, which is already in the
		// list.
		if (("").equals(op) && ("").equals(attribute)) {
			goodsDetailInfo.yunplains.add(yunplain);
		}
	}

	/** 小数点后最多保留三位 **/
	@Override
	public void afterTextChanged(Editable s) {
		// Only the first dot is considered, and text with no dot is left unchanged.
		String content = s.toString();
		int posDot = content.indexOf(".");

		if (posDot < 0) {
			return;
		}
		// Example: "12.3456" has its dot at 2; 7 - 2 - 1 = 4 decimals, so index 6 ('6') is
		// deleted, giving "12.345". The deletion notifies the watchers again, so a longer tail is
		// trimmed one character per pass until three decimals remain.
		if (content.length() - posDot - 1 > 3) {
			s.delete(posDot + 4, posDot + 5);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// All five fields are copied on every keystroke, whichever box changed, so goodsDetailInfo
		// always matches the current text of all five boxes.
		goodsDetailInfo.load = edt_weight.getText().toString();
		goodsDetailInfo.spaces = edt_volume.getText().toString();
		goodsDetailInfo.price1 = edt_price1.getText().toString();
		goodsDetailInfo.price2 = edt_price2.getText().toString();
		goodsDetailInfo.transit_time = edt_time_yunshu.getText().toString();
	}
}
