/*
 * Collects warehouse-receipt filter criteria and returns them to the calling screen as an activity
 * result. The "flag" extra from the caller picks the field labels and the state list. The
 * goods-type list is filled once the goods-class request answers in handleUiData. Spinner
 * listeners turn the chosen rows into codes held in flag and typeflag. The confirm button checks
 * the date and quantity ranges, packs the fields into a WearHouseModel under "info" and finishes
 * with RESULT_OK; the cancel button clears the inputs and puts both spinners back on their first
 * row.
 */
package com.miterel.driver.mylib.ui.mine;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.GoodsClass;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.WearHouseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WearScreenActivity extends BaseActivity {
	private EditText spinner;//名称
	private EditText number;//仓单号
	private LinearLayout linear;
	private TextView name;
	private TextView times;
	private RelativeLayout state;
	private RelativeLayout wearname;
	private TextView timestart;
	private TextView timeend;
	private EditText useablestart;
	private EditText useableend;
	private EditText goodsname;
	private Button canle;
	private Button sure;
	private Spinner spinner1;
	private ArrayAdapter<String> adapter;
	private ArrayAdapter<String> adapter2;
	private RelativeLayout titleLayout;
	private Context mContext;
	private Spinner goodstype;
  private List<GoodsClass> classes;//商品种类
	private BaseApplicationOne mApplication;
	private WearHouseModel info;
	/**
	 * Today's date, recorded in initdata; both date pickers open on it.
	 */
	private int year;
	private int monthOfYear;
	private int dayOfMonth;
	/**
	 * State labels for source "1"; listener maps their row positions to codes.
	 */
	private String[] states ={"全部","正常","注销","质押"};
	/**
	 * State labels for source "2"; with only three rows, only the codes "", "99" and "0" can be
	 * chosen here.
	 */
	private String[] states2=new String[]{"全部","正常","清卡"};
	private List<String> types;

	private String flag2="";//来源标识，"1" 或 "2"

	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//时间格式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wearscreen);
		ViewUtils.inject(this);
		initViewId();
		mContext=this;
		mApplication=(BaseApplicationOne)getApplication();
		// The caller's "flag" extra decides in initdata which labels and which state list are
		// shown.
		flag2=getIntent().getStringExtra("flag");
		initTitile("筛选", titleLayout, 3);
		init();


	}

	/**
	 * Binds the views, wires the shared click listener to both buttons and both date fields, and
	 * puts the text watcher on both quantity fields.
	 */
	private void initViewId() {
		titleLayout=(RelativeLayout)findViewById(R.id.title_layout);
		number=(EditText)findViewById(R.id.wearscreen_number);
		linear=(LinearLayout)findViewById(R.id.screen_linear);
		goodsname=(EditText)findViewById(R.id.wearscreen_goodsname);
		spinner=(EditText)findViewById(R.id.wearscreen_spinner);
		wearname=(RelativeLayout)findViewById(R.id.wearscreen_wearname);
		useablestart=(EditText)findViewById(R.id.wearscreen_useablestart);
		useableend=(EditText)findViewById(R.id.wearscreen_useablend);
		timestart=(TextView)findViewById(R.id.wearscreen_timestart);
		timeend=(TextView)findViewById(R.id.wearscreen_timeend);
		goodstype=(Spinner)findViewById(R.id.wearscreen_goodstype);
		state=(RelativeLayout)findViewById(R.id.wearscreen_state);
		spinner1=(Spinner)findViewById(R.id.wearscreen_spinner1);
		canle=(Button)findViewById(R.id.wearscreen_canle);
		sure=(Button)findViewById(R.id.wearscreen_sure);
		name=(TextView)findViewById(R.id.wear_name);
		times=(TextView)findViewById(R.id.wear_times);
		canle.setOnClickListener(clickListener);
		sure.setOnClickListener(clickListener);
		timestart.setOnClickListener(clickListener);
		timeend.setOnClickListener(clickListener);
		useablestart.addTextChangedListener(textWatcher);
		useableend.addTextChangedListener(textWatcher);
	}

	/**
	 * Keeps the quantity fields to at most six characters before the dot and three after it by
	 * deleting the character that crosses a limit.
	 */
	TextWatcher textWatcher=new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String temp = s.toString();
			int posDot = temp.indexOf(".");
			// A missing dot only gets the 7-character length cap.
			if (posDot < 0) {
				// Deleting index 6 removes the seventh character. The change re-enters this
				// watcher, so pasted text such as "12345678" is cut twice and ends as "123456".
				if (s.length() >= 7) {
					s.delete(6, 7);
				}
				return;
			}
			// A dot at index 7 or later means seven or more digits before it; for example,
			// "1234567.5" loses its seventh digit and becomes "123456.5".
			if (posDot >= 7) {
				s.delete(6, 7);
				return;
			}
			// Digits after the dot are counted as length minus posDot minus 1. For "12.3456" that
			// gives 7 - 2 - 1 = 4, so the fourth decimal at index 6 is removed, leaving "12.345".
			if (temp.length() - posDot - 1 > 3) {
				s.delete(posDot + 4, posDot + 5);
			}
		}
	};


	@Override
	protected void initdata() {		//初始化数据
		// Source "2" relabels the number and date fields; any other flag keeps the layout's
		// labels.
		if(flag2.equals("2")){
			name.setText("库存编号");
			times.setText("入库日期");
		}
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects.
		monthOfYear = c.get(Calendar.MONTH);
		dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
		if(flag2.equals("1")){
			adapter=new ArrayAdapter<String>(mContext, R.layout.arrayadapter_item, states);
			spinner1.setAdapter(adapter);
		}else if(flag2.equals("2")){
			adapter=new ArrayAdapter<String>(mContext, R.layout.arrayadapter_item, states2);
			spinner1.setAdapter(adapter);
		}
		spinner1.setOnItemSelectedListener(listener);
		// The goods-type spinner has no adapter yet; it gets one in handleUiData once the
		// goods-class request started below answers.
		goodstype.setOnItemSelectedListener(listener2);
		//请求
		mApplication.sendRequest(this, "FOR_ECOMMERCE_MOBILE_GOODSCLASS");
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		// Builds the goods-type rows as "全部" followed by each class's type name in list order, so
		// row n (n ≥ 1) stands for classes.get(n - 1).
		if(tag.equals("FOR_ECOMMERCE_MOBILE_GOODSCLASS")){
			classes = (List<GoodsClass>) data;
			types=new ArrayList<String>();
			types.add("全部");
			if(classes.size()>0){
				for (int i = 0; i < classes.size(); i++) {
					types.add(classes.get(i).getType_name());
				}
			}

			adapter2=new ArrayAdapter<String>(mContext, R.layout.arrayadapter_item, types);
			goodstype.setAdapter(adapter2);
		}
	}

	@Override
	public void handleError(Object tag, Object data) {

	}

	private String flag="";//传递参数
	private String typeflag="";//传递的商品种类参数

	/**
	 * Maps the chosen state row to the code sent as state: row 0 to "", row 1 to "99", row 2 to
	 * "0", and any later row to "10". With the source-"1" list, row 3 (质押) gives "10".
	 */
	AdapterView.OnItemSelectedListener listener=new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {
			if (position == 0) {
				flag = "";
			}else if (position == 1) {
				flag = "99";
			}else if (position == 2) {
				flag = "0";
			}else {
				flag="10";
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	AdapterView.OnItemSelectedListener listener2=new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Row 0 is the "全部" entry added in handleUiData, so it gives an empty type, and later
			// rows shift down by one to index classes.
			if(position!=0){
				GoodsClass c=classes.get(position-1);
				typeflag=c.getType_id();
			}else {
				typeflag="";
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	View.OnClickListener  clickListener= new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel clears the inputs and returns both spinners to row 0, which their listeners
			// map to empty flag and typeflag codes; the screen stays open.
			if (v.getId() == R.id.wearscreen_canle) {
				spinner1.setSelection(0);
				goodstype.setSelection(0);
				timestart.setText("");
				timeend.setText("");
				useablestart.setText("");
				useableend.setText("");
				goodsname.setText("");
				number.setText("");
			} else if (v.getId() == R.id.wearscreen_sure) {
				// The date order is checked only when both dates are set, so a one-sided range
				// goes through unchecked.
				if(!timestart.getText().toString().equals("")&&!timeend.getText().toString().equals("")){
					long startLong = 0;
					long endLong = 0;
					try {
						// The picker writes unpadded text, such as month index 2 as "3". The
						// yyyy-MM-dd parser still reads it because it ignores pattern letter
						// counts when fields are separated.
						startLong = simpleDateFormat
								.parse(timestart.getText().toString()).getTime();
						endLong = simpleDateFormat
								.parse(timeend.getText().toString())
								.getTime();
					} catch (ParseException e) {

						e.printStackTrace();
					}
					// Equal dates pass. Only an end strictly before the start is rejected, and the
					// screen stays open.
					if (endLong < startLong) {

						UIHelper.ToastMessage(mContext,"开始时间不能大于结束时间");
						return;
					}
				}
				// An empty field and a lone "." are skipped because Double.parseDouble throws on
				// both, and the text watcher allows either one.
				if(!useablestart.getText().toString().equals("")&&!useablestart.getText().toString().equals(".")&&!useableend.getText().toString().equals("")&&!useableend.getText().toString().equals(".")){
					if(Double.parseDouble(useablestart.getText().toString())>Double.parseDouble(useableend.getText().toString())){
						UIHelper.ToastMessage(mContext,"开始量不能大于结束量");
						return;
					}
				}

				// Each field goes in as raw text and is empty when unset. State and goods type
				// carry the codes from the two spinner listeners, and the name comes from the
				// EditText named spinner.
				info = new WearHouseModel();
				info.setState(flag);
				info.setOper_times(timestart.getText().toString());
				info.setOper_timee(timeend.getText().toString());
				info.setWeight_avb(useablestart.getText().toString());
				info.setWeight_end(useableend.getText().toString());
				info.setGoodsName(goodsname.getText().toString());
				info.setNumber(number.getText().toString());
				info.setName(spinner.getText().toString());
				info.setGoodsType(typeflag);
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("info", info);
				intent.putExtras(bundle);
				// The caller reads the filter from the "info" extra of this RESULT_OK result.
				setResult(RESULT_OK, intent);
				WearScreenActivity.this.finish();
			} else if (v.getId() == R.id.wearscreen_timestart) {
				// Both pickers open on the date recorded in initdata, not on the text already in
				// the field. They write month + 1 because DatePicker months start at 0.
				new DatePickerDialog(WearScreenActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int yeard, int monthOfYeard, int dayOfMonthd) {
						timestart.setText(yeard + "-"
								+ (monthOfYeard + 1) + "-" + dayOfMonthd);
					}
				}, year, monthOfYear, dayOfMonth).show();
			} else if (v.getId() == R.id.wearscreen_timeend) {
				new DatePickerDialog(WearScreenActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int yearde, int monthOfYearde, int dayOfMonthde) {
						timeend.setText(yearde + "-"
								+ (monthOfYearde + 1) + "-" + dayOfMonthde);
					}
				}, year, monthOfYear, dayOfMonth).show();
			}

		}
	};





}
