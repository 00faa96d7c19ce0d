/*
 * Edits one transport-price listing and sends it to the server, either as a draft or as a
 * submission. The screen is prefilled from the GoodsDetailInfo extra. Spinners are filled from
 * lists held by the application, and start and end addresses and attachments are picked in child
 * activities whose results come back through onActivityResult. Spinner listeners, text watchers
 * and those results write into plain fields. initrr later reads those fields into one
 * "saveOrderTransit" request. Choosing a transport type fires a "PUBS" request, and its reply
 * rebuilds the resource spinner in handleUiData, so the resource list always follows the chosen
 * type.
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.miterel.driver.entity.Pushlish;
import com.miterel.driver.entity.Yunplain;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form state lives in instance fields rather than being read from views at send time. The one
 * exception is the price fields, which initrr reads straight from their EditTexts.
 */
public class GuaPaiPriceActivity extends BaseActivity {

	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.lay_start)
	private LinearLayout lay_start;
	@ViewInject(R.id.tv_start_site)
	private TextView tv_start_site;
	@ViewInject(R.id.lay_end)
	private LinearLayout lay_end;
	@ViewInject(R.id.tv_end_site)
	private TextView tv_end_site;

	@ViewInject(R.id.sp_source)
	private Spinner sp_source;
	@ViewInject(R.id.sp_type)
	private Spinner sp_type;
	@ViewInject(R.id.sp_daoda)
	private Spinner sp_daoda;
	@ViewInject(R.id.edt_weights)
	private EditText edt_weights;
	@ViewInject(R.id.edt_volume)
	private EditText edt_volume;

	@ViewInject(R.id.edt_price)
	private EditText edt_price;

	@ViewInject(R.id.sp_danjia)
	private Spinner sp_danjia;
	@ViewInject(R.id.sp_time)
	private Spinner sp_time;
	@ViewInject(R.id.edt_pricedan)
	private EditText edt_pricedan;
	@ViewInject(R.id.edt_time)
	private EditText edt_time;

	@ViewInject(R.id.tv_time)
	private TextView tv_time;

	@ViewInject(R.id.tv_explain)
	private EditText tv_explain;
	@ViewInject(R.id.lay_explain)
	private LinearLayout lay_explain;

	@ViewInject(R.id.tv_upy)
	private TextView tv_upy;

	private BaseApplication mApplication;
	private Context mContext;

	/**
	 * Each spinner below uses a pair of parallel lists: the display name and the id sit at the
	 * same index. The listener maps the selected position back to the id with get(position).
	 */
	private List<Bill> types = null;
	private List<String> typeName = null;
	private List<String> typeId = null;
	private ArrayAdapter<String> typeAdapter = null;

	private List<Bill> sources = null;
	private List<String> sourceName = null;
	private List<String> sourceId = null;
	private ArrayAdapter<String> sourceAdapter = null;

	/**
	 * Fixed three-entry list with a blank first entry. A blank choice sends an empty arrivedType.
	 */
	private List<String> daoName = null;
	private List<String> daoId = null;
	private ArrayAdapter<String> daoAdapter = null;
	/**
	 * Holds the id chosen in sp_daoda: "", "1" or "2".
	 */
	private String arrivedType = "";

	private List<Bill> danList = null;
	private List<String> danName = null;
	private List<String> danId = null;
	private ArrayAdapter<String> danAdapter = null;

	private List<Bill> timelist = null;
	private List<String> timeName = null;
	private List<String> timeId = null;
	private ArrayAdapter<String> timeAdapter = null;

	/**
	 * Id of the selected resource type. Save and submit both refuse to proceed while it is empty,
	 * and each PUBS reply resets it.
	 */
	private String sourceValue = "";
	private String danValue = "";
	/**
	 * Keeps the full display label including the "元/" prefix; initrr sends only the part after the
	 * slash.
	 */
	private String dan = "";

	private GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();

	/**
	 * Read from the "type" extra. "edit" restores attachment state in initss, and "add" makes
	 * initrr send orderId "0".
	 */
	private String typess = "";

	/**
	 * urls and code describe the uploaded attachment. They are sent as "s10" and "attachid", and
	 * UplodYActivity results replace both.
	 */
	private String urls = "";
	/**
	 * Used both to parse today's date and the chosen validity date into millisecond stamps for
	 * comparison. Non-padded months and days such as those built in the date picker still parse,
	 * because SimpleDateFormat parsing does not require the pattern's digit count.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * One AddressInfo instance is reused for both the start and end picker. Each click overwrites
	 * all its fields before launching.
	 */
	private AddressInfo addressInfo = new AddressInfo();
	/**
	 * 0 for the start address and 1 for the end address, passed to PushNewSiteActivity as "type".
	 */
	private int type = 0;
	private int year = 0;
	private int month = 0;
	private int day = 0;

	/**
	 * Attachment code sent as "attachid"; stays "0" until an edit prefill or upload result
	 * replaces it.
	 */
	private String code = "0";

	/**
	 * Reply of the last successful saveOrderTransit request; its order_id and order_no are copied
	 * into the fields below.
	 */
	private Pushlish pushlish = null;
	private String order_id = "";
	private String order_no = "";

	/**
	 * Rebuilt from scratch on every initrr call, so no key from a previous send carries over.
	 */
	private Map<String, Object> map = null;
	/**
	 * 1 means submit and 3 means save as draft. The confirm dialogs set it just before initrr, and
	 * handleUiData reads it to pick the success message.
	 */
	private int status = 1;

	/**
	 * load and spaces are snapshots of the weight and volume fields taken when save or submit
	 * passes validation.
	 */
	private String load = ""; // 载重量
	private String spaces = ""; // 有效容积

	private String validityStr = ""; // 有效日期
	private String shiptype = "";
	private String unitTime = "";// 单位

	private String transitTime = "";// 在途时限

	/**
	 * Start and end address ids and names start from goodsDetailInfo, are replaced by picker
	 * results, and are all sent in initrr. An empty start or end province name blocks save and
	 * submit.
	 */
	private String provinceSt = "";// 出发地省
	private String provinceStN = "";
	private String citySt = "";// 出发地市
	private String cityStName = "";
	private String countySt = "";// 出发地县
	private String countyStN = "";
	private String addrSt = "";// 出发详细地址
	private String provinceRe = "";// 目的地省
	private String provinceReN = "";
	private String cityRe = "";// 目的地市
	private String cityReName = "";
	private String countyRe = "";// 目的地县
	private String countyReN = "";
	private String addrRe = "";// 目的地详细地址

	/**
	 * One entry per row shown in lay_explain, in insertion order, which becomes op1/attribute1,
	 * op2/attribute2 and so on. tv_add caps it at 12 rows.
	 */
	private List<Yunplain> yunplains = new ArrayList<Yunplain>();
	/**
	 * Kept as a field so the button listeners built inside showdialog can dismiss the dialog after
	 * it is created.
	 */
	private Dialog messdialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_price);
		// Injection must come before initss, which writes to the injected views.
		ViewUtils.inject(this);

		initTitile("发布运价", title_layout, 3);

		// mContext and mApplication are set here and used later by initdata, the validation toasts
		// and initrr.
		mContext = this;
		mApplication = (BaseApplication) getApplication();

		initss();

		init();

	}

	/**
	 * Copies the incoming GoodsDetailInfo into views and address fields. The extras bundle and the
	 * goodsDetailInfo extra are read without checks, so both must be present for "add" as well as
	 * "edit".
	 */
	private void initss() {
		goodsDetailInfo = (GoodsDetailInfo) getIntent().getExtras()
				.getSerializable("goodsDetailInfo");

		typess = getIntent().getExtras().getString("type");
		// Only an edit restores the existing attachment; an add keeps code "0" and empty urls.
		if ("edit".equals(typess)) {
			code = goodsDetailInfo.fileCode;
			urls = goodsDetailInfo.s10;
		}
         
		// 出发地省 市 县 详细地址
		tv_start_site.setText(goodsDetailInfo.provinceStN + " "
				+ goodsDetailInfo.cityStName + " "
				+ goodsDetailInfo.countyStN + " " + goodsDetailInfo.addrSt);

		// The id and name fields mirror what the text view shows, so an unchanged address is sent
		// exactly as received.
		provinceSt = goodsDetailInfo.provinceSt;
		provinceStN = goodsDetailInfo.provinceStN;
		citySt = goodsDetailInfo.citySt;
		cityStName = goodsDetailInfo.cityStName;
		countySt = goodsDetailInfo.countySt;
		countyStN = goodsDetailInfo.countyStN;
		addrSt = goodsDetailInfo.addrSt;

		tv_end_site.setText(goodsDetailInfo.provinceReN + " "
				+ goodsDetailInfo.cityReName + " "
				+ goodsDetailInfo.countyReN + " " + goodsDetailInfo.addrRe);

		provinceRe = goodsDetailInfo.provinceRe;
		provinceReN = goodsDetailInfo.provinceReN;
		cityRe = goodsDetailInfo.cityRe;
		cityReName = goodsDetailInfo.cityReName;
		countyRe = goodsDetailInfo.countyRe;
		countyReN = goodsDetailInfo.countyReN;
		addrRe = goodsDetailInfo.addrRe;

		// The null, empty and lone "." checks run first because Double.parseDouble would throw on
		// any of them. A zero value leaves the field blank instead of showing 0.
		if (goodsDetailInfo.load != null
				&& !"".equals(goodsDetailInfo.load)
				&& !".".equals(goodsDetailInfo.load)
				&& Double.parseDouble(goodsDetailInfo.load) != 0) {
			edt_weights.setText(NumberUtils.String2String3(Double
					.parseDouble(goodsDetailInfo.load)));
		}

		if (goodsDetailInfo.spaces != null
				&& !"".equals(goodsDetailInfo.spaces)
				&& !".".equals(goodsDetailInfo.spaces)
				&& Double.parseDouble(goodsDetailInfo.spaces) != 0) {
			edt_volume.setText(NumberUtils.String2String3(Double
					.parseDouble(goodsDetailInfo.spaces)));
		}

		if (goodsDetailInfo.price1 != null
				&& !"".equals(goodsDetailInfo.price1)
				&& !".".equals(goodsDetailInfo.price1)
				&& Double.parseDouble(goodsDetailInfo.price1) != 0) {
			// Prices are shown through String2String2 while weight and volume use String2String3,
			// matching the two- and three-decimal limits enforced by the watchers in initssss.
			edt_price.setText(NumberUtils.String2String2(Double
					.parseDouble(goodsDetailInfo.price1)));
		}

		if (goodsDetailInfo.price2 != null
				&& !"".equals(goodsDetailInfo.price2)
				&& !".".equals(goodsDetailInfo.price2)
				&& Double.parseDouble(goodsDetailInfo.price2) != 0) {
			edt_pricedan.setText(NumberUtils.String2String2(Double
					.parseDouble(goodsDetailInfo.price2)));
		}

		// Unlike the checks above, this guard has no lone "." test.
		if (goodsDetailInfo.transit_time != null
				&& !"".equals(goodsDetailInfo.transit_time)
				&& Double.parseDouble(goodsDetailInfo.transit_time) != 0) {
			edt_time.setText(NumberUtils.String2String0(Double
					.parseDouble(goodsDetailInfo.transit_time)));
		}
        
		// validity is converted for display by DateUtil.timedate. Save and submit then re-parse
		// this text with sdf.
		tv_time.setText(DateUtil.timedate(goodsDetailInfo.validity));
		tv_explain.setText(goodsDetailInfo.remark);
		// Remark text is capped at 500 characters through UIHelper.
		UIHelper.setEditMaxLengh(tv_explain,500);

	}

	/**
	 * Builds the four application-backed and fixed spinners, preselects entries matching
	 * goodsDetailInfo, recreates saved plain rows, and finally attaches the numeric input
	 * limiters.
	 */
	@Override
	protected void initdata() {
		// 单位
		timelist = mApplication.getTimespanList();
		timeName = new ArrayList<String>();
		timeId = new ArrayList<String>();
		for (int x = 0; x < timelist.size(); x++) {
			timeName.add(timelist.get(x).name);
			timeId.add(timelist.get(x).id);

		}
		timeAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, timeName);
		sp_time.setAdapter(timeAdapter);
		// The listener, not the preselect loop below, copies the chosen id into unitTime. Until
		// some selection is reported, unitTime stays "".
		sp_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				unitTime = timeId.get(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Matches by display name. If names repeat, the last match wins; if none match, the
		// spinner keeps its current selection.
		for (int x = 0; x < timeName.size(); x++) {
			if (goodsDetailInfo.unittime.equals(timeName.get(x))) {
				sp_time.setSelection(x);
			}
		}

		// 单价
		danList = mApplication.getDanspanList();
		danName = new ArrayList<String>();
		danId = new ArrayList<String>();
		for (int x = 0; x < danList.size(); x++) {
			// Names are shown with a "元/" prefix, so the preselect below must add the same prefix
			// to price2_unit_value before comparing.
			danName.add("元/" + danList.get(x).name);
			danId.add(danList.get(x).id);

		}
		danAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, danName);
		sp_danjia.setAdapter(danAdapter);
		sp_danjia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// dan keeps the prefixed label. For a label "元/X", initrr later sends "X" as
				// price2_unit_value.
				danValue = danId.get(position);
				dan = danName.get(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		for (int x = 0; x < danName.size(); x++) {
			if (("元/" + goodsDetailInfo.price2_unit_value).equals(danName.get(x))) {
				sp_danjia.setSelection(x);
			}
		}

		// 运输类型
		types = mApplication.getYunspanList();
		typeName = new ArrayList<String>();
		typeId = new ArrayList<String>();
		for (int x = 0; x < types.size(); x++) {
			typeName.add(types.get(x).name);
			typeId.add(types.get(x).id);

		}
		typeAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, typeName);
		sp_type.setAdapter(typeAdapter);
		// Each reported type selection sends a fresh PUBS request filtered by logis_mode=<id>.
		// Changing the type therefore refreshes the resource spinner, and the initial selection
		// does so too.
		sp_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				shiptype = typeId.get(position);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("tab_name", "tabf_logis_resource_type");
				map.put("domain_no", 2300);
				map.put("status", 1);
				map.put("link", "logis_mode=" + shiptype);
				baseApplication.sendRequest(GuaPaiPriceActivity.this, "PUBS",
						map);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Matched by logis_mode_name. Setting the selection here leads to the PUBS request above
		// once the spinner reports it.
		for (int x = 0; x < typeName.size(); x++) {
			if (goodsDetailInfo.logis_mode_name.equals(typeName.get(x))) {
				sp_type.setSelection(x);
			}
		}

		// 直达 途径
		daoName = new ArrayList<String>();
		daoId = new ArrayList<String>();
		// The blank entry lets an unset arrive_type match index 0.
		daoName.add("");
		daoName.add("直达");
		daoName.add("途径");
		daoId.add("");
		daoId.add("1");
		daoId.add("2");
		daoAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, daoName);
		sp_daoda.setAdapter(daoAdapter);
		sp_daoda.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				arrivedType = daoId.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Unlike the name-based matches above, arrive_type is compared with the ids.
		for (int x = 0; x < daoId.size(); x++) {
			if (goodsDetailInfo.arrive_type.equals(daoId.get(x))) {
				sp_daoda.setSelection(x);

			}
		}

		// Only rows with a non-empty op or attribute are recreated. Each gets a new Yunplain, so
		// edits land in yunplains and not in goodsDetailInfo's list.
		for (int x = 0; x < goodsDetailInfo.yunplains.size(); x++) {
			if (!"".equals(goodsDetailInfo.yunplains.get(x).op)
					|| !"".equals(goodsDetailInfo.yunplains.get(x).attribute)) {
				Yunplain yunplain = new Yunplain();
				yunplain.op = goodsDetailInfo.yunplains.get(x).op;
				yunplain.attribute = goodsDetailInfo.yunplains.get(x).attribute;
				addview(goodsDetailInfo.yunplains.get(x).op,
						goodsDetailInfo.yunplains.get(x).attribute, yunplain);
			}
		}

		initssss();
	}

	/**
	 * Four watchers share one scheme: at most nine integer digits, three decimals for weight and
	 * volume, and two decimals for the prices. Deleting from an Editable inside afterTextChanged
	 * re-runs the watcher, so each pass removes one character until the text fits.
	 */
	private void initssss() {
		edt_weights.addTextChangedListener(new TextWatcher() {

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
				// Example: "1234567890" has no dot and ten characters, so the last one is dropped,
				// leaving "123456789".
				int posDot = temp.indexOf("."); // 小数点位置,负数无小数点
				// 无小数点
				if (posDot < 0) {
					if (temp.length() > 9) {
						// Removes the last character.
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				} else {
					// 整數部分過長
					if (posDot > 9) {
						// Removes the character just before the dot, shortening the integer part
						// by one per pass.
						s.delete(posDot - 1, posDot);
						return;
					}
				}
				// Example: "1.2345" has posDot 1 and four decimals, so the character at index 5 is
				// removed, giving "1.234".
				if (temp.length() - posDot - 1 > 3) {
					s.delete(posDot + 4, posDot + 5);

				}

			}
		});

		edt_volume.addTextChangedListener(new TextWatcher() {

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
				int posDot = temp.indexOf("."); // 小数点位置,负数无小数点
				// 无小数点
				if (posDot < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				} else {
					// 整數部分過長
					if (posDot > 9) {
						s.delete(posDot - 1, posDot);
						return;
					}
				}
				if (temp.length() - posDot - 1 > 3) {
					s.delete(posDot + 4, posDot + 5);

				}

			}
		});

		edt_price.addTextChangedListener(new TextWatcher() {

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
				int posDot = temp.indexOf("."); // 小数点位置,负数无小数点
				// 无小数点
				if (posDot < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				} else {
					// 整數部分過長
					if (posDot > 9) {
						s.delete(posDot - 1, posDot);
						return;
					}
				}
				// Prices allow two decimals: "3.456" has three, so index 4 is removed, giving
				// "3.45".
				if (temp.length() - posDot - 1 > 2) {
					s.delete(posDot + 3, posDot + 4);

				}

			}
		});

		edt_pricedan.addTextChangedListener(new TextWatcher() {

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
				int posDot = temp.indexOf("."); // 小数点位置,负数无小数点
				// 无小数点
				if (posDot < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				} else {
					// 整數部分過長
					if (posDot > 9) {
						s.delete(posDot - 1, posDot);
						return;
					}
				}
				if (temp.length() - posDot - 1 > 2) {
					s.delete(posDot + 3, posDot + 4);

				}

			}
		});

	}

	/**
	 * Handles clicks for the address pickers, attachment upload, adding a row, save, submit and
	 * the validity date picker.
	 */
	@OnClick({ R.id.lay_start, R.id.tv_upy, R.id.lay_end, R.id.tv_save,
			R.id.tv_tijiao, R.id.tv_time, R.id.tv_add })
	public void Onclick(View v) {
		Intent inte = null;
		switch (v.getId()) {
		case R.id.lay_start:
			// Fills the shared addressInfo with the current start address so the picker opens on
			// it. Request code 11 routes the result back to the start fields.
			type = 0;
			addressInfo.setProvinceId(provinceSt);
			addressInfo.setCityId(citySt);
			addressInfo.setCountyId(countySt);
			addressInfo.setAddress(addrSt);

			addressInfo.setProvinceName(provinceStN);
			addressInfo.setCityName(cityStName);
			addressInfo.setCountyName(countyStN);
			inte = new Intent(this, PushNewSiteActivity.class);
			inte.putExtra("type", type);
			inte.putExtra("addressInfo", addressInfo);
			this.startActivityForResult(inte, 11);
			break;
		case R.id.lay_end:
			// Same as the start case, but with the end address and request code 12.
			type = 1;
			addressInfo.setProvinceId(provinceRe);
			addressInfo.setCityId(cityRe);
			addressInfo.setCountyId(countyRe);
			addressInfo.setAddress(addrRe);

			addressInfo.setProvinceName(provinceReN);
			addressInfo.setCityName(cityReName);
			addressInfo.setCountyName(countyReN);
			inte = new Intent(this, PushNewSiteActivity.class);
			inte.putExtra("type", type);
			inte.putExtra("addressInfo", addressInfo);
			this.startActivityForResult(inte, 12);
			break;

		case R.id.tv_upy:
			// Passes the current urls and code so the upload screen starts from the existing
			// attachment. Request code 888 routes the reply back.
			inte = new Intent(this, UplodYActivity.class);
			inte.putExtra("urls", urls);
			inte.putExtra("code", code);
			this.startActivityForResult(inte, 888);

			break;

		case R.id.tv_add:
			// Rows beyond twelve are ignored silently, which keeps initrr's op/attribute keys
			// within op1 to op12.
			if (yunplains.size() < 12) {
				addview("", "", new Yunplain());
			}

			break;
		// Checks run in a fixed order and stop at the first failure with a toast. Empty numeric
		// fields are allowed, a lone "." is rejected, and an explicit zero is rejected.
		case R.id.tv_save:
			if ("".equals(provinceStN)) {
				UIHelper.ToastMessage(mContext, "请选择起运地址");
				return;
			}

			if ("".equals(provinceReN)) {
				UIHelper.ToastMessage(mContext, "请选择运达地址");
				return;
			}

			if ("".equals(sourceValue)) {
				UIHelper.ToastMessage(mContext, "资源类型不能为空");
				return;
			}

			if (!"".equals(edt_weights.getText().toString())) {
				if (".".equals(edt_weights.getText().toString())) {
					UIHelper.ToastMessage(mContext, "不是有效数字");
					return;
				} else if (Double.parseDouble(edt_weights.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "载重量不能小于0.001");
					return;
				}
			}

			if (!"".equals(edt_volume.getText().toString())) {
				if (".".equals(edt_volume.getText().toString())) {
					UIHelper.ToastMessage(mContext, "不是有效数字");
					return;
				} else if (Double.parseDouble(edt_volume.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "有效容积不能小于0.001");
					return;
				}

			}

			if (!"".equals(edt_price.getText().toString())) {
				if (".".equals(edt_price.getText().toString())) {
					UIHelper.ToastMessage(mContext, "不是有效数字");
					return;
				} else if (Double.parseDouble(edt_price.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "整车价不能小于0.01");
					return;
				}

			}
			if (!"".equals(edt_pricedan.getText().toString())) {
				if (".".equals(edt_pricedan.getText().toString())) {
					UIHelper.ToastMessage(mContext, "不是有效数字");
					return;
				} else if (Double.parseDouble(edt_pricedan.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "零担价不能小于0.01");
					return;
				}
			}

			// The transit time has no lone "." check, so Double.parseDouble can still receive "."
			// here.
			if (!"".equals(edt_time.getText().toString())
					&& Double.parseDouble(edt_time.getText().toString()) == 0) {
				UIHelper.ToastMessage(mContext, "运输时间不能小于1");
				return;
			}
			if ("".equals(tv_time.getText().toString())) {
				UIHelper.ToastMessage(mContext, "有效日期不能为空");
				return;
			}

			// Today's date is rebuilt from year, month and day and parsed with sdf, which drops
			// the time of day. A validity date equal to today therefore passes, and only an
			// earlier day is rejected.
			Calendar cal = Calendar.getInstance();
			long time1 = 0;
			long time2=0;
			try {
				Date date = sdf.parse(cal.get(Calendar.YEAR) + "-"
						+ (cal.get(Calendar.MONTH) + 1) + "-"
						+ cal.get(Calendar.DAY_OF_MONTH));
				time2 = sdf.parse(tv_time.getText().toString()).getTime();
				time1=date.getTime();

			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (time1 > time2) {
				UIHelper.ToastMessage(mContext, "有效日期不能小于当前时间");
				return;
			}

			// These snapshots are taken before the dialog opens. initrr reads them, while prices
			// and remark are read from the views at confirm time.
			transitTime = edt_time.getText().toString();
			validityStr = tv_time.getText().toString();
			load = edt_weights.getText().toString();
			spaces = edt_volume.getText().toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示").setMessage("是否存草稿")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							for (int x = 0; x < yunplains.size(); x++) {
								TRTSLog.e(yunplains.size() + "==yunplains=="
										+ x + "==op=" + yunplains.get(x).op
										+ "==attr=" + yunplains.get(x).attribute);
							}
							// Marks the request as a draft; handleUiData uses this to choose the
							// draft success message.
							status = 3;// 存草稿
							initrr();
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

		// Runs the same validation as save. The only difference is that confirmation sends status
		// 1.
		case R.id.tv_tijiao:
			if ("".equals(provinceStN)) {
				UIHelper.ToastMessage(mContext, "请选择起运地址");
				return;
			}

			if ("".equals(provinceReN)) {
				UIHelper.ToastMessage(mContext, "请选择运达地址");
				return;
			}

			if ("".equals(sourceValue)) {
				UIHelper.ToastMessage(mContext, "资源类型不能为空");
				return;
			}

			if (!"".equals(edt_weights.getText().toString())) {
				if (".".equals(edt_weights.getText().toString())) {
					UIHelper.ToastMessage(mContext, "不是有效数字");
					return;
				} else if (Double.parseDouble(edt_weights.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "载重量不能小于0.001");
					return;
				}
			}

			if (!"".equals(edt_volume.getText().toString())) {
				if (".".equals(edt_volume.getText().toString())) {
					UIHelper.ToastMessage(mContext, "不是有效数字");
					return;
				} else if (Double.parseDouble(edt_volume.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "有效容积不能小于0.001");
					return;
				}

			}

			if (!"".equals(edt_price.getText().toString())) {
				if (".".equals(edt_price.getText().toString())) {
					UIHelper.ToastMessage(mContext, "不是有效数字");
					return;
				} else if (Double.parseDouble(edt_price.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "整车价不能小于0.01");
					return;
				}

			}
			if (!"".equals(edt_pricedan.getText().toString())) {
				if (".".equals(edt_pricedan.getText().toString())) {
					UIHelper.ToastMessage(mContext, "不是有效数字");
					return;
				} else if (Double.parseDouble(edt_pricedan.getText().toString()) == 0) {
					UIHelper.ToastMessage(mContext, "零担价不能小于0.01");
					return;
				}
			}

			if (!"".equals(edt_time.getText().toString())
					&& Double.parseDouble(edt_time.getText().toString()) == 0) {
				UIHelper.ToastMessage(mContext, "运输时间不能小于1");
				return;
			}
			if ("".equals(tv_time.getText().toString())) {
				UIHelper.ToastMessage(mContext, "有效日期不能为空");
				return;
			}

			Calendar cals = Calendar.getInstance();
			long times1 = 0;
			long times2=0;
			try {
				Date dates = sdf.parse(cals.get(Calendar.YEAR) + "-"
						+ (cals.get(Calendar.MONTH) + 1) + "-"
						+ cals.get(Calendar.DAY_OF_MONTH));
				times2 = sdf.parse(tv_time.getText().toString()).getTime();
				times1=dates.getTime();

			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (times1 > times2) {
				UIHelper.ToastMessage(mContext, "有效日期不能小于当前时间");
				return;
			}

			
			transitTime = edt_time.getText().toString();
			validityStr = tv_time.getText().toString();
			load = edt_weights.getText().toString();
			spaces = edt_volume.getText().toString();
			AlertDialog.Builder builders = new AlertDialog.Builder(context);
			builders.setTitle("提示").setMessage("是否提交")
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							for (int x = 0; x < yunplains.size(); x++) {
								TRTSLog.e(yunplains.size() + "==yunplains=="
										+ x + "==op=" + yunplains.get(x).op
										+ "==attr=" + yunplains.get(x).attribute);
							}
							status = 1;
							initrr();
							dialog.dismiss();

						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			builders.create();
			builders.show();

			break;

		case R.id.tv_time:
			final Calendar c = Calendar.getInstance();
			// The dialog gets a null date listener. The custom positive button below reads the
			// picker directly instead.
			final DatePickerDialog datePicker = new DatePickerDialog(this,
					null, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "完成",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							DatePicker dp = datePicker.getDatePicker();

							year = dp.getYear();
							// DatePicker months are zero-based, so 1 is added before building the
							// "year-month-day" text that sdf parses.
							month = dp.getMonth() + 1;
							day = dp.getDayOfMonth();
							// The text is set before the past-date check. A past date stays on
							// screen with a toast, and save or submit rejects it again.
							tv_time.setText(year + "-" + month + "-" + day);

							Calendar cale = Calendar.getInstance();
							long timea = 0;
							long timeb = 0;
							try {
								Date date = sdf.parse(cale.get(Calendar.YEAR)
										+ "-" + (cale.get(Calendar.MONTH) + 1)
										+ "-" + cale.get(Calendar.DAY_OF_MONTH));
								timeb = sdf.parse(tv_time.getText().toString()).getTime();

								timea=date.getTime();
							} catch (ParseException e) {
								e.printStackTrace();
							}

							if (timea > timeb) {
								UIHelper.ToastMessage(mContext, "有效日期不能小于当前时间");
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

		default:
			break;
		}

	}

	/**
	 * Receives replies by request tag: a successful save stores the returned order ids and shows a
	 * result dialog, and a PUBS reply rebuilds the resource spinner.
	 */
	@Override
	public void handleUiData(Object tag, Object result) {

		if ("saveOrderTransit".equals(tag) && result != null) {

			pushlish = (Pushlish) result;
			order_id = pushlish.order_id;
			order_no = pushlish.order_no;
			// Picks the success message according to status, which is 3 for a draft and 1 for a
			// submission.
			if (status == 3) {
				showdialog("存草稿成功");
			}else {
				showdialog("发布运力成功");
			}
		}

		if ("PUBS".equals(tag) && result != null) {
			TRTSLog.e("===PUB====");
			sources = (List<Bill>) result;
			// Cleared so an id from the previous transport type is never sent. If the new list is
			// empty, it stays "" and save and submit are blocked.
			sourceValue = "";
			sourceName = new ArrayList<String>();
			sourceId = new ArrayList<String>();
			for (int x = 0; x < sources.size(); x++) {
				sourceName.add(sources.get(x).name);
				sourceId.add(sources.get(x).id);

			}
			sourceAdapter = new ArrayAdapter<String>(mContext,
					R.layout.spinner_item_layout2, sourceName);
			sp_source.setAdapter(sourceAdapter);
			sp_source.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					sourceValue = sourceId.get(position);

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			// Preselects by logis_resource_name; the listener then stores the matching id in
			// sourceValue.
			for (int x = 0; x < sourceName.size(); x++) {
				if (goodsDetailInfo.logis_resource_name.equals(sourceName
						.get(x))) {
					sp_source.setSelection(x);
				}
			}

		}
	}

	@Override
	public void handleError(Object tag, Object result) {
		super.handleError(tag, result);

	}

	/**
	 * Shows a loading dialog and flattens the form into one request map. The numeric values are
	 * scaled before sending: weight and volume are multiplied by 1000 and the prices by 100, then
	 * formatted through NumberUtils and parsed back to doubles.
	 */
	private void initrr() {
		UIHelper.showLoadingDialog(mContext);
		map = new HashMap<String, Object>();

		// A new listing sends orderId "0" and no orderNo. Otherwise the existing order's id and
		// number identify the record to update.
		if ("add".equals(typess)) {
			map.put("orderId", "0");

		} else {
			map.put("orderId", goodsDetailInfo.orderId);
			map.put("orderNo", goodsDetailInfo.orderNo);

		}

		map.put("status", status);

		map.put("provinceSt", provinceSt);
		map.put("provinceStN", provinceStN);
		map.put("citySt", citySt);
		map.put("cityStName", cityStName);
		map.put("countySt", countySt);
		map.put("countyStN", countyStN);
		map.put("addrSt", addrSt);
		map.put("provinceRe", provinceRe);
		map.put("provinceReN", provinceReN);
		map.put("cityRe", cityRe);
		map.put("cityReName", cityReName);
		map.put("countyRe", countyRe);
		map.put("countyReN", countyReN);
		map.put("addrRe", addrRe);

		// The guard checks the live view text, but the value sent comes from the load snapshot
		// taken at validation. Example: a weight of 2.5 goes through as 2500 after formatting.
		if (!"".equals(edt_weights.getText().toString())
				&& !".".equals(edt_weights.getText().toString())) {

			map.put("load",
					Double.parseDouble(NumberUtils.String2String3(Double
							.parseDouble(load) * 1000)));// 保留三位小数
		}

		if (!"".equals(edt_volume.getText().toString())
				&& !".".equals(edt_volume.getText().toString())) {
			map.put("spaces",
					Double.parseDouble(NumberUtils.String2String3(Double
							.parseDouble(spaces) * 1000)));// 保留三位小数
		}

		if (!"".equals(edt_price.getText().toString())
				&& !".".equals(edt_price.getText().toString())) {
			// Example: a price of 12.34 is multiplied to 12.34 * 100 and then formatted and
			// re-parsed, so about 1234 is sent.
			map.put("price1", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_price
					.getText().toString()) * 100)));// 保留两位小数

			TRTSLog.e("===price1===" + Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_price
					.getText().toString()) * 100)));// 保留两位小数
		}
		if (!"".equals(edt_pricedan.getText().toString())
				&& !".".equals(edt_pricedan.getText().toString())) {
			map.put("price2", Double.parseDouble(NumberUtils.String2String2(Double.parseDouble(edt_pricedan
					.getText().toString()) * 100)));// 保留两位小数
		}

		if (!"".equals(edt_time.getText().toString())
				&& !".".equals(edt_time.getText().toString())) {

			map.put("transitTime", Double.parseDouble(transitTime));
		}

		map.put("arrivedType", arrivedType);

		map.put("unitTime", unitTime);
		map.put("validityStr", validityStr);
		map.put("logisMode", shiptype);
		map.put("logisResource", sourceValue);
		map.put("price2_unit", danValue);
		// Takes the unit after the "元/" prefix, for example "X" from "元/X".
		map.put("price2_unit_value", dan.split("/")[1]);
		map.put("remark", tv_explain.getText().toString());
		map.put("s10", urls);
		// Row keys are numbered from 1 in list order. Removing a row shifts every later row down
		// one number.
		for (int x = 0; x < yunplains.size(); x++) {
			map.put("op" + (x + 1), yunplains.get(x).op);
			map.put("attribute" + (x + 1), yunplains.get(x).attribute);

		}
		map.put("attachid", code);
		// The "saveOrderTransit" tag is what handleUiData matches to recognise the reply.
		mApplication.sendRequest(this, "saveOrderTransit", map);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 121 is accepted from the address picker; any other result leaves the
		// current address unchanged.
		if (requestCode == 11) {
			if (resultCode == 121) {
				// On result 121 the returned intent is read without a null check, so the picker
				// must always return one with "addressInfo".
				AddressInfo addressInfo = (AddressInfo) data
						.getSerializableExtra("addressInfo");

				tv_start_site.setText(addressInfo.getArea() + " "
						+ addressInfo.getAddress());

				provinceSt = addressInfo.getProvinceId();
				provinceStN = addressInfo.getProvinceName();
				citySt = addressInfo.getCityId();
				cityStName = addressInfo.getCityName();
				countySt = addressInfo.getCountyId();
				countyStN = addressInfo.getCountyName();
				addrSt = addressInfo.getAddress();

			}
		} else if (requestCode == 12) {
			if (resultCode == 121) {

				AddressInfo addressInfo = (AddressInfo) data
						.getSerializableExtra("addressInfo");

				tv_end_site.setText(addressInfo.getArea() + " "
						+ addressInfo.getAddress());

				provinceRe = addressInfo.getProvinceId();
				provinceReN = addressInfo.getProvinceName();
				cityRe = addressInfo.getCityId();
				cityReName = addressInfo.getCityName();
				countyRe = addressInfo.getCountyId();
				countyReN = addressInfo.getCountyName();
				addrRe = addressInfo.getAddress();

			}
		} else if (requestCode == 888) {
			// Each upload result replaces code and urls.
			if (resultCode == UplodActivity.RESULT_UPLOD) {
				// A missing intent keeps the previous attachment code and urls.
				if (data != null) {
					code = data.getStringExtra("code");
					urls = data.getStringExtra("urls");
				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Adds one editable row bound to the given Yunplain. The same object is stored in yunplains,
	 * so edits in the row reach initrr without any lookup.
	 */
	private void addview(String issstring, String miaosstring,
			final Yunplain yunplain) {

		final View view = LayoutInflater.from(context).inflate(
				R.layout.item_explain, null);
		final EditText edt_shuo = (EditText) view.findViewById(R.id.edt_shuo);
		final EditText edt_miao = (EditText) view.findViewById(R.id.edt_miao);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes both the row and its Yunplain, which keeps the twelve-row cap and the op
				// numbering in step with what is shown.
				lay_explain.removeView(view);
				yunplains.remove(yunplain);
			}
		});

		// Initial text is set before the watchers are attached, so it is not trimmed and does not
		// trigger the field update.
		edt_shuo.setText(issstring);
		edt_miao.setText(miaosstring);

		edt_shuo.addTextChangedListener(new TextWatcher() {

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
				// 非ASCII字符按两个计, 总长度超过20则截断
				int len = 0;
				for (int x = 0; x < s.toString().length(); x++) {
					char c = s.toString().charAt(x);
					// Characters from 0x0000 through 0x0080 count as one. Example: ten non-ASCII
					// characters reach exactly 20 and are kept, while an eleventh pushes the count
					// to 22 and everything from index 10 on is deleted.
					if ((c >= 0x0000 && c <= 0x0080)) {
						len++;
					} else {
						len += 2;
					}
					if (len <= 20) {

					} else {
						s.delete(x, s.length());
						break;
					}

				}
				// Read from the view after any truncation, so the Yunplain always holds the
				// trimmed text.
				yunplain.op = edt_shuo.getText().toString();
			}
		});

		edt_miao.addTextChangedListener(new TextWatcher() {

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
				// 非ASCII字符按两个计, 总长度超过20则截断
				int len = 0;
				for (int x = 0; x < s.toString().length(); x++) {
					char c = s.toString().charAt(x);
					if ((c >= 0x0000 && c <= 0x0080)) {
						len++;
					} else {
						len += 2;
					}
					if (len <= 20) {

					} else {
						s.delete(x, s.length());
						break;
					}

				}
				// Like op, the attribute is read after truncation, so it never holds more than the
				// 20-unit limit.
				yunplain.attribute = edt_miao.getText().toString();
			}
		});
		// The view and the list entry are added together, so the position in lay_explain matches
		// the position in yunplains.
		lay_explain.addView(view);
		yunplains.add(yunplain);

	}

	/**
	 * Shows the given message in a custom dialog. The yes button sets result 250 and closes this
	 * screen, and the no button only closes the dialog.
	 */
	private void showdialog(String mess) {

		final View view = inflater.inflate(R.layout.push_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		
		tv_phone.setText(mess);

		view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				messdialog.dismiss();

			}
		});

		view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result 250 is set before finish so the calling screen receives it.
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
