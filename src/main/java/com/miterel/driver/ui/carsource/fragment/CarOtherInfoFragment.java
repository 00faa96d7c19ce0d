/*
 * Collects the contract terms for a goods order and writes each spinner choice and text edit
 * straight into the static goodsDetailInfo, which onCreateView reads from the fragment arguments
 * before init wires every view. The fragment is itself the TextWatcher for the unit price and
 * several fee fields. On each change it recomputes the total (CarDetailActivity.wei times the unit
 * price, capped at 999999999.99) and the prepayment (the percentage in edt_yufu applied to that
 * total), copies the fee texts, and limits digits in afterTextChanged. Separate watchers limit the
 * percentage field, three capped numeric fields and four free-text fields. Invoice details are
 * edited in InvoiceEditActivity and come back through onActivityResult.
 */
package com.miterel.driver.ui.carsource.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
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
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.carsource.CarDetailActivity;
import com.miterel.driver.ui.center.entity.InvoiceInfo;
import com.miterel.driver.ui.center.note.InvoiceEditActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The form values do not live in this fragment; every listener writes them into goodsDetailInfo,
 * and the fields here hold only views and spinner data.
 */
@SuppressLint("ValidFragment")
public class CarOtherInfoFragment extends BaseFragment implements TextWatcher{
	@ViewInject(R.id.sp_fapiao)
	private Spinner sp_fapiao;
	@ViewInject(R.id.tv_yunshu)
	private TextView tv_yunshu;
	@ViewInject(R.id.tv_yunshu11)
	public TextView tv_yunshu11;
	@ViewInject(R.id.edt_yufu)
	public EditText edt_yufu;
	@ViewInject(R.id.edt_yanpiao)
	private EditText edt_yanpiao;
	@ViewInject(R.id.lay_piao)
	private LinearLayout lay_piao;// 验票的获取焦点
	@ViewInject(R.id.sp_zhifu)
	private Spinner sp_zhifu;
	@ViewInject(R.id.sp_fukuan)
	private Spinner sp_fukuan;// 付款方式
	@ViewInject(R.id.tv_talk_yun)
	private TextView tv_talk_yun;// 只提字样
	@ViewInject(R.id.sp_jiaoshou)
	private Spinner sp_jiaoshou;// 交收方式
	@ViewInject(R.id.sp_jiesuan)
	private Spinner sp_jiesuan;// 结算依据
	@ViewInject(R.id.lay_aa)
	private LinearLayout lay_aa;// 整个布局
	@ViewInject(R.id.lay_fukuan)
	private LinearLayout lay_fukuan;// 付款方式的布局
	@ViewInject(R.id.edt_chengyun)
	private EditText edt_chengyun;
	@ViewInject(R.id.edt_zhifu)
	private EditText edt_zhifu;// 運費
	@ViewInject(R.id.edt_yunfei)
	private EditText edt_yunfei;
	@ViewInject(R.id.edt_paiche)
	private EditText edt_paiche;
	@ViewInject(R.id.edt_yanhuo)
	private EditText edt_yanhuo;
	@ViewInject(R.id.edt_kaipiao)
	private EditText edt_kaipiao;

	@ViewInject(R.id.pushsource_ticket_taik)
	private TextView ticket_talk;// 发票税率

	@ViewInject(R.id.choose_payment)
	private Spinner choose_payment;
	@ViewInject(R.id.edt_gascard)
	private EditText edt_gascard;
	@ViewInject(R.id.edt_gascard_unit)
	private TextView edt_gascard_unit;
	@ViewInject(R.id.layout_card)
	private RelativeLayout layout_card;
	// 油卡
	@ViewInject(R.id.choose_gascard)
	private TextView choose_gascard;// 查看
	// 磅差
	@ViewInject(R.id.edt_pounds)
	private EditText edt_pounds;

	@ViewInject(R.id.edt_managementcost)
	private EditText edt_managementcost;

	@ViewInject(R.id.a11)
	private TextView amountUnitLabel; //货物单价后面的“元/吨”
	
	@ViewInject(R.id.a12)
	public TextView a12; //合同预付款金额
	
	/**
	 * Each spinner's name list and id list are kept parallel: entry i of the name list is shown,
	 * and entry i of the id list is what the selection listener stores.
	 */
	private List<Bill> takertsList = new ArrayList<Bill>();
	private List<String> takertsName = new ArrayList<String>();
	private List<String> takertsId = new ArrayList<String>();
	private ArrayAdapter<String> takertAdapter = null;
	
	private List<Bill> pricesList = new ArrayList<Bill>();
	private List<String> pricesName = new ArrayList<String>();
	private List<String> pricesId = new ArrayList<String>();
	private ArrayAdapter<String> priceAdapter = null;
	
	private List<String> jshouNames = new ArrayList<String>();//交收方式
	private ArrayAdapter<String> jshouAdapter = null;
	private List<String> jsuanNames = new ArrayList<String>();//结算依据
	private ArrayAdapter<String> jsuanAdapter = null;
	private List<Bill> zhiList = null;//支付方式
	private List<String> zhiName = null;
	private List<String> zhiId = null;
	private ArrayAdapter<String> zhiAdapter = null;
	@ViewInject(R.id.add_edit_appoint)
	private LinearLayout add_edit_appoint;
	@ViewInject(R.id.edt_huowu)
	private EditText edt_huowu;// 货物条款
	@ViewInject(R.id.edt_qiehuo)
	private EditText edt_qiehuo;// 切貨条款
	@ViewInject(R.id.edt_buchong)
	private EditText edt_buchong;
	@ViewInject(R.id.edt_yunshuyao)
	private EditText edt_yunshuyao;
	/**
	 * Static, so it is shared by every instance of this fragment and can be reached from other
	 * classes; onCreateView replaces it with the object from the arguments each time a view is
	 * created.
	 */
	public static GoodsDetailInfo goodsDetailInfo;
	/**
	 * Request code that links the invoice editor's reply back to onActivityResult.
	 */
	private int INVOICEEDITE = 66;
	@ViewInject(R.id.edt_yunjia)
	public EditText edt_yunjia;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The arguments must carry a serialized GoodsDetailInfo under "goodsDetailInfo", because
		// init and every listener dereference it; mView is assigned before the super call's result
		// is returned.
		mView = inflater.inflate(R.layout.car_other_info, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable(
				"goodsDetailInfo");
		// init must run after injection and after goodsDetailInfo is set, because it touches the
		// injected views and writes defaults into that object.
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@OnClick({ R.id.pushsource_ticket_taik })
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.pushsource_ticket_taik:
			// Sends the current invoice to InvoiceEditActivity; the edited copy comes back through
			// onActivityResult under the same "invoice" key.
			Bundle invoiceBundle = new Bundle();
			invoiceBundle.putSerializable("invoice", goodsDetailInfo.invoice);
			Intent invoiceIntent = new Intent(mContext,
					InvoiceEditActivity.class).putExtras(invoiceBundle);
			startActivityForResult(invoiceIntent, INVOICEEDITE);
			break;

		default:
			break;
		}
	}

	/**
	 * Index 0 maps to pay type "1" and index 1 to "2" in initAddCard's listener.
	 */
	private String cardPayment[] = { "现金", "现金或油卡" };

	private void initAddCard() {
		choose_payment.setAdapter(new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout5, cardPayment));
		choose_payment
				.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Position 0 hides the card row and stores "1"; the other entry shows the
						// row and stores "2".
						if (arg2 == 0) {
							layout_card.setVisibility(View.GONE);
							goodsDetailInfo.getTrxOrderGoodsExt()
									.setExtPayType("1");
						} else {
							layout_card.setVisibility(View.VISIBLE);
							goodsDetailInfo.getTrxOrderGoodsExt()
									.setExtPayType("2");

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	private void init() {
		// 支付

		zhiName = new ArrayList<String>();
		zhiId = new ArrayList<String>();
		zhiName.add("天");
		zhiName.add("小时");
		zhiId.add("1");
		zhiId.add("2");

		zhiAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, zhiName);
		sp_zhifu.setAdapter(zhiAdapter);
		sp_zhifu.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				goodsDetailInfo.n20 = zhiId.get(position);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 油卡
		initAddCard();

		// 开票信息
		takertsList = mApplication.getTakertList();
		takertsName = new ArrayList<String>();
		takertsId = new ArrayList<String>();
		takertsName.add("无");
		takertsId.add("0");
		for (int i = 0; i < takertsList.size(); i++) {
			takertsName.add(takertsList.get(i).name);
			takertsId.add(takertsList.get(i).id);
		}
		takertAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, takertsName);
		sp_fapiao.setAdapter(takertAdapter);
		sp_fapiao.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				goodsDetailInfo.n15 = takertsId.get(position);
				// Id "0" marks the leading placeholder, and choosing it hides the tax-rate link
				// and the ticket row; any real entry shows them.
				if ("0".equals(takertsId.get(position))) {
					ticket_talk.setVisibility(View.GONE);
					lay_piao.setVisibility(View.GONE);
				} else {
					ticket_talk.setVisibility(View.VISIBLE);
					lay_piao.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Set on every init, overwriting whatever payType the arguments carried.
		goodsDetailInfo.payType = "1";

		tv_talk_yun.setText("生成合同后");

		// 交收
		jshouNames = new ArrayList<String>();
		jshouNames.add("线上交收");
		jshouNames.add("线下交收");
		jshouAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, jshouNames);
		sp_jiaoshou.setAdapter(jshouAdapter);
		sp_jiaoshou.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 stores "0" and shows both the whole block and the payment row;
				// position 1 stores "1" and hides both.
				if (position == 0) {
					goodsDetailInfo.n18 = "0";
					lay_aa.setVisibility(View.VISIBLE);
					lay_fukuan.setVisibility(View.VISIBLE);
				} else if (position == 1) {
					goodsDetailInfo.n18 = "1";
					lay_aa.setVisibility(View.GONE);
					lay_fukuan.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 结算
		jsuanNames = new ArrayList<String>();
		jsuanNames.add("起运量");
		jsuanNames.add("运达量");
		jsuanAdapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner_item_layout2, jsuanNames);
		sp_jiesuan.setAdapter(jsuanAdapter);
		sp_jiesuan.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only these two positions occur, because the adapter holds exactly two entries.
				if (position == 0) {
					goodsDetailInfo.n19 = "1";// 起运量

				} else if (position == 1) {
					goodsDetailInfo.n19 = "2";// 运达量
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		TRTSLog.e("====edt_yunjia=====" + edt_yunjia.getText().toString());
		// Computes the starting totals from whatever text the fields hold when init runs, before
		// any watcher is attached. An empty field or a lone "." counts as zero, because
		// Double.parseDouble would reject it.
		if (edt_yunjia.getText().toString().equals("")
				|| edt_yunjia.getText().toString().equals(".")) {
			tv_yunshu11.setText("0");
			a12.setText("0");
		} else {
			Log.i("flag", "---" + CarDetailActivity.wei);
			// The total is CarDetailActivity.wei times the unit price, for example 20 × 250 =
			// 5000, formatted by NumberUtils.String2String2; this path applies no 999999999.99
			// cap.
			tv_yunshu11
					.setText(NumberUtils.String2String2(CarDetailActivity.wei
							* Double.parseDouble((edt_yunjia.getText()
									.toString()))));
			if ("".equals(edt_yufu.getText().toString()) || ".".equals(edt_yufu.getText().toString())) {
				a12.setText("0");
			} else {
				String yun = edt_yufu.getText().toString();
				// Applies the percentage to the displayed total, for example 30 / 100 × 5000 =
				// 1500. The total is read back from tv_yunshu11's text, so that view must be set
				// first.
				a12.setText(NumberUtils.String2String2(Double
						.parseDouble(yun) / 100 * Double
						.parseDouble(tv_yunshu11.getText().toString())));
			}
			
		}
		// From here on, unit-price edits go through this fragment's onTextChanged and
		// afterTextChanged.
		edt_yunjia.addTextChangedListener(this);
		
		edt_yufu.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The raw text is stored on every keystroke, including partial states such as ""
				// or ".".
				goodsDetailInfo.num3 = edt_yufu.getText().toString();
				// prepay is freightage times the entered value, concatenated as a double string;
				// for example "100" and "30" give "3000.0". It is left unchanged when freightage
				// is null, empty or ".".
				if (!"".equals(goodsDetailInfo.freightage) && !".".equals(goodsDetailInfo.freightage) && goodsDetailInfo.freightage!=null) {
					if (!"".equals(edt_yufu.getText().toString()) && !".".equals(edt_yufu.getText().toString())) {
						goodsDetailInfo.prepay = Double
								.parseDouble(goodsDetailInfo.freightage
										.toString())
								* Double.parseDouble(edt_yufu.getText()
										.toString()) +"";
					} else {
						goodsDetailInfo.prepay = "0";
					}

				}

				if ("".equals(edt_yufu.getText().toString()) || ".".equals(edt_yufu.getText().toString())) {
					a12.setText("0");

				} else {
					a12.setText(NumberUtils.String2String2(Double
							.parseDouble(edt_yufu.getText().toString())
							/ 100
							* Double.parseDouble(tv_yunshu11.getText()
									.toString())));
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Keeps the value at or below 100 with up to 2 decimals. A value over 100 loses its
			// last character, so "150" becomes "15", and the delete re-enters this
			// method.
			public void afterTextChanged(Editable s) {
				String input = s.toString();
				// An empty field or a lone "." is left as it is, so typing can continue.
				if ("".equals(input)||".".equals(input)) {
				}else {
					double max = Double.parseDouble(input);
					if (max <= 100) {
						int point = input.indexOf(".");
						if (point < 0) {
							// Without a point, a fourth character is removed; for example "0050"
							// parses to 50 but becomes "005".
							if (input.length() > 3) {
								s.delete(s.length() - 1, s.length());
							}
						} else {
							// Applies when leading zeros push the point past index 3; for example
							// "0001.5" loses the zero before the point and becomes "001.5". The
							// return skips the decimal check, which the re-entered call performs.
							if (point > 3) { // 整数部分最多3位
								s.delete(point - 1, point);
								return;
							}
							// For "12.345" the point is at index 2 and three digits follow it, so
							// the character at index 5 is removed, giving "12.34".
							if ((input.length() - point - 1) > 2) { // 只允许2位小数
								s.delete(point + 3, point + 4);
							}
						}

					} else {
						s.delete(input.length() - 1, input.length());
					}
				}
			}
		});
		if (goodsDetailInfo.remark != null) {
			edt_buchong.setText(goodsDetailInfo.remark);
		}

		// These fields share the fragment as their watcher. Typing in any of them recomputes both
		// totals and copies all seven fee values, and afterTextChanged holds each to nine integer
		// digits and two decimals.
		edt_chengyun.addTextChangedListener(this);
		edt_zhifu.addTextChangedListener(this);// 供应商运费
		edt_yunfei.addTextChangedListener(this);// 供应商运费
		edt_paiche.addTextChangedListener(this);
		edt_yanhuo.addTextChangedListener(this);
		edt_kaipiao.addTextChangedListener(this);
		edt_yanpiao.addTextChangedListener(this);
		
		amountUnitLabel.setText("元/" + goodsDetailInfo.amountUnitValue);
		
		// 磅差
		setEditMaxLimit(edt_pounds, 0, 1000d);
		// 管理费
		setEditMaxLimit(edt_managementcost, 2, 999999999.99d);
		// 油卡
		setEditMaxLimit(edt_gascard, 2, 100.00d);
		// The second argument, 0 to 3, selects which goodsDetailInfo field each free-text watcher
		// writes.
		edt_yunshuyao.addTextChangedListener(new MyTextWatcher(edt_yunshuyao, 0));
		edt_qiehuo.addTextChangedListener(new MyTextWatcher(edt_qiehuo, 1));
		edt_huowu.addTextChangedListener(new MyTextWatcher(edt_huowu, 2));
		edt_buchong.addTextChangedListener(new MyTextWatcher(edt_buchong, 3));
	}
	/**
	 * Trims free text to a 500-unit budget, then copies the field's text into the goodsDetailInfo
	 * field chosen by position.
	 */
	public class MyTextWatcher implements TextWatcher{
		private EditText editText;
		private int position;
		public MyTextWatcher(EditText editText,int position){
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
		public void afterTextChanged(Editable s) {
			// 按字节计数，非ASCII字符算2个，超过500截断
			int count = 0;
			// For example, 250 characters outside 0 to 128 reach exactly 500 units, so a 251st
			// such character is removed along with everything after it.
			for (int i = 0; i < s.toString().length(); i++) {
				char c = s.toString().charAt(i);
				if (c >= 0 && c <= 128) {
					count++;
				} else {
					count = count + 2;

				}
				if (count > 500) {
					// Deleting inside afterTextChanged re-enters this watcher, which counts the
					// shortened text and stores it; the outer call then stores the same text.
					s.delete(i, s.length());
					break;
				}
			}
			// A position outside 0 to 3 only trims the text and stores nothing.
			if(position == 0){
				goodsDetailInfo.att58 = editText.getText().toString();
			}else if(position == 1){
				goodsDetailInfo.att59 = editText.getText().toString();
			}else if(position == 2){
				goodsDetailInfo.att60 = editText.getText().toString();
			}else if(position == 3){
				goodsDetailInfo.remark = editText.getText().toString();
			}
			
		
		}	
	}
	/**
	 * 
	 * <p>
	 * Title: setEditMaxLimit
	 * </p>
	 * <p>
	 * Description: 输入判断
	 * </p>
	 * 
	 * @param editText
	 * @param lim
	 *            小数位
	 * @param max
	 *            最大值
	 */
	public void setEditMaxLimit(final EditText editText, final int lim,
			final Double max) {
		// All checks run in onTextChanged. Each setText re-enters this listener synchronously, so
		// the nested call stores the corrected text in the ext object before the outer call
		// continues with its local copy.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The ext setter is chosen by comparing EditText references, so only the three
				// fields passed in init store anything.
				if (editText == edt_managementcost) {
					goodsDetailInfo.getTrxOrderGoodsExt().setManagementFee(
							s.toString());
				} else if (editText == edt_gascard) {
					goodsDetailInfo.getTrxOrderGoodsExt().setOilCardValue(
							s.toString());
				} else if (editText == edt_pounds) {
					goodsDetailInfo.getTrxOrderGoodsExt().setPoundDifference(
							s.toString());
				}
				// 控制小数位
				if (s.toString().contains(".")) {

					// Keeps lim digits after the point: with lim 2, "3.456" becomes "3.45"; with
					// lim 0, as for pounds, "12.5" becomes "12." because the point itself is kept.
					if (s.length() - 1 - s.toString().indexOf(".") > lim) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + lim + 1);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}

				// 第一位为.的处理
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(s.length());
				}

				// 多个0的处理
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(1, s.length()));
						editText.setSelection(editText.getText().length());
						return;
					}
				}

				// 不能大于最大值
				if (!s.toString().trim().equals("")
						&& !s.toString().trim().equals("-")) {
					// A value above max is replaced with max, formatted by the default-locale
					// NumberFormat without grouping; for example, 150 in the gas card field
					// becomes "100".
					if (Double.parseDouble(s.toString().trim()) > max) {
						NumberFormat ni = NumberFormat.getInstance();
						ni.setGroupingUsed(false);// 禁止格式为 ,000 ,000 格式
						ni.format(max);
						editText.setText(ni.format(max));
						editText.setSelection(ni.format(max).length());
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Runs on a change to any field the fragment watches, not only the price field.
		goodsDetailInfo.num2 = edt_yunjia.getText().toString();// 合同单价
		// Both branches compute the same result: empty or "." shows 0, otherwise wei × price,
		// shown as 999999999.99 once the product reaches that value. For example, 1000 × 1000000 =
		// 1e9 is capped.
		if (CarDetailActivity.wei != 0.0) {
			if (edt_yunjia.getText().toString().equals("")
					|| edt_yunjia.getText().toString().equals(".")) {
				tv_yunshu11.setText("0");
			} else {
				if (CarDetailActivity.wei
						* Double.parseDouble(edt_yunjia.getText().toString()) >= 999999999.99) {

					tv_yunshu11.setText("999999999.99");
				} else {
					tv_yunshu11.setText(""
							+ NumberUtils.String2String2(CarDetailActivity.wei
									* Double.parseDouble(edt_yunjia.getText()
											.toString())));
				}
			}
		} else {
			if (edt_yunjia.getText().toString().equals("")
					|| edt_yunjia.getText().toString().equals(".")) {
				tv_yunshu11.setText("0");
			} else {
				if (CarDetailActivity.wei
						* Double.parseDouble(edt_yunjia.getText().toString()) >= 999999999.99) {

					tv_yunshu11.setText("999999999.99");
				} else {
					tv_yunshu11.setText(""
							+ NumberUtils.String2String2(CarDetailActivity.wei
									* Double.parseDouble(edt_yunjia.getText()
											.toString())));
				}
			}
		}
		 // Uses the tv_yunshu11 text set just above, so the prepayment always follows the new
		 // total.
		 if ("".equals(edt_yufu.getText().toString()) || ".".equals(edt_yufu.getText().toString())) {
			 a12.setText("0");
		 } else {
			 a12.setText(NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString())/100 * Double.parseDouble(tv_yunshu11.getText().toString())));
		 }

		// The seven fee fields are copied as raw text, so empty strings reach goodsDetailInfo
		// unchanged.
		goodsDetailInfo.carrybail = edt_chengyun.getText().toString();

		goodsDetailInfo.n6 = edt_zhifu.getText().toString();// 商运费

		goodsDetailInfo.n7 = edt_yunfei.getText().toString();// 运费

		goodsDetailInfo.n8 = edt_paiche.getText().toString();

		goodsDetailInfo.n9 = edt_yanhuo.getText().toString();

		goodsDetailInfo.n14 = edt_kaipiao.getText().toString();

		goodsDetailInfo.n10 = edt_yanpiao.getText().toString();

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Limits every field the fragment watches to nine integer digits and two decimals; each
		// delete re-enters this method through the Editable.
		String input = s.toString();
		int point = input.indexOf(".");
		// A point of -1 (none) lands here, so the whole length is checked against 9.
		if (point < 0) {
			if (input.length() > 9) {
				s.delete(input.length() - 1, input.length());
			}
		} else {
			// For example, "1234567890.5" has its point at index 10, so the digit before the point
			// is removed and the method returns, leaving the decimal check to the re-entered call.
			if (point > 9) { // 整数部分最多9位
				s.delete(point - 1, point);
				return;
			}
			// For example, "7.125" becomes "7.12".
			if ((input.length() - point - 1) > 2) { // 只允许2位小数
				s.delete(point + 3, point + 4);
			}
		}

	}

	/**
	 * Both callbacks are empty.
	 */
	@Override
	public void handleUiData(Object object, Object object2) {

	}

	@Override
	public void handleError(Object object, Object object2) {

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Recomputes both totals each time the page becomes visible, using the current
		// CarDetailActivity.wei and the same cap as onTextChanged.
		if (isVisibleToUser) {
			if(edt_yunjia.getText().toString().equals("")
					|| edt_yunjia.getText().toString().equals(".")){
				tv_yunshu11.setText("0");
				a12.setText("0");
			}else
			{
				
			
			Log.i("flag", "---" + CarDetailActivity.wei);
			
			if (CarDetailActivity.wei
					* Double.parseDouble((edt_yunjia.getText().toString())) >= 999999999.99) {
				tv_yunshu11.setText("999999999.99");
			} else {
				tv_yunshu11.setText(""
						+ NumberUtils.String2String2(CarDetailActivity.wei
								* Double.parseDouble((edt_yunjia.getText()
										.toString()))));
			}
			if ("".equals(edt_yufu.getText().toString()) || ".".equals(edt_yufu.getText().toString())) {
				a12.setText("0");
			}else {
				a12.setText(NumberUtils.String2String2(Double
						.parseDouble(edt_yufu.getText().toString()) / 100
						* Double.parseDouble(tv_yunshu11.getText().toString())));
			}
			}
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		TRTSLog.e("===requestCode=INVOICEEDITE="+requestCode);
		// Only a RESULT_OK reply to the invoice request replaces goodsDetailInfo.invoice; any
		// other result keeps the previous invoice.
		if (requestCode == INVOICEEDITE) {
			if (resultCode == Activity.RESULT_OK) {
				goodsDetailInfo.invoice = (InvoiceInfo)data.getSerializableExtra("invoice");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


}
