/*
 * Shows the payment screen for one order and submits the payment. initdata reads the order id and
 * mode flags from the launching Intent, fills the spinner, and sends two requests: GET_PAY_DETAIL
 * for the order amounts and ETRADE_SAFEPAY_VTCODE for a verification-code image. handleUiData
 * takes each reply by its tag, and the detail reply is kept in info, which the spinner listener
 * and the pay button read later. Pressing pay checks the input and the balance, then a confirm
 * dialog builds the PAY request, whose success reply closes the screen.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

public class Order_Pay_Activity extends BaseActivity {

	@ViewInject(R.id.orderpay_code)
	private TextView code;
	@ViewInject(R.id.orderpay_freeze)
	private TextView freeze;
	@ViewInject(R.id.orderpay_fund)
	private TextView fund;
	@ViewInject(R.id.orderpay_goodsname)
	private TextView goodsname;
	@ViewInject(R.id.orderpay_receiverplace)
	private TextView receiverplace;
	@ViewInject(R.id.orderpay_sendplace)
	private TextView sendplace;
	@ViewInject(R.id.orderpay_transportprice)
	private TextView transportprice;
	@ViewInject(R.id.orderpay_unitprice)
	private TextView unitprice;
	@ViewInject(R.id.orderpay_weight)
	private TextView weight;

	@ViewInject(R.id.orderpay_payment)
	private Spinner payment;
	@ViewInject(R.id.orderpay_testingcode)
	private EditText testingcode;
	@ViewInject(R.id.orderpay_codeimg)
	private ImageView img;
	@ViewInject(R.id.orderpay_password)
	private EditText password;
	
	@ViewInject(R.id.layout_card)
	private LinearLayout layout_card;
	@ViewInject(R.id.edt_gascard)
	private EditText edt_gascard;
	
	@ViewInject(R.id.orderpay_visible)
	private LinearLayout orderpay_visible;
	@ViewInject(R.id.orderpay_consign)
	private TextView consign;
	@ViewInject(R.id.orderpay_avlfund)
	private TextView avlfund;
	@ViewInject(R.id.orderpay_tstcind)
	private TextView paytstc;
	@ViewInject(R.id.orderpay_advance)
	private TextView advance;
	@ViewInject(R.id.orderpay_pre)
	private TextView pre;
	@ViewInject(R.id.orderpay_age)
	private TextView age;
	@ViewInject(R.id.orderpay_poundage)
	private TextView poundage;
	@ViewInject(R.id.orderpay_btn)
	private TextView pay;

	@ViewInject(R.id.orderpay_type)
	private LinearLayout type;

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;

	private String id;
	private DetailsInfo info;

	private Context mContext;
	private BaseApplication mApplication;
	ArrayAdapter<String> adapter;
	/**
	 * Spinner entries used when tstcind is not "1"; position 0 sets ment to "1" and position 1
	 * sets it to "2", and ment is sent as payType.
	 */
	private String[] pays = { "账号资金", "信用金" };
	/**
	 * Spinner entries used when tstcind is "1"; initdata swaps in a one-entry array when the
	 * caller passes extPayType "1", so the second choice (extPayType "2") cannot be picked.
	 */
	private String[] paytype = { "现金", "油卡" };
	/**
	 * Formats cent amounts that are already divided by 100 with exactly two decimals, so "12345"
	 * shows as 123.45.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	private HashMap<String, Object> hashMap = new HashMap<String, Object>();
	/**
	 * Payment source sent as payType, either "1" or "2"; it starts at "1", so the first spinner
	 * entry holds until the listener changes it.
	 */
	String ment = "1";
	private String paystype;
	private String tstcind;
	
	private String extPayType,oilCardType,oilCardValue;//支付方式，卡类型，金额
	private String intoPayType,intoOilCardValue;//传入的支付方式和卡金额

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_orderpay);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitile("支付", titleLayout, 3);
		init();
	}

	@Override
	protected void initdata() {
		// Each string extra read here is later used with equals(), so the launching Intent must
		// supply tstcind, payment and extPayType.
		Bundle b = getIntent().getExtras();
		tstcind = b.getString("tstcind");
		id = b.getString("id");
		paystype = b.getString("payment");
		intoPayType = b.getString("extPayType");
		intoOilCardValue = b.getString("oilCardValue");
		if(intoPayType.equals("1")){
			paytype = new String[] {"现金"};
		}
		
		if (tstcind.equals("1")) {
			adapter = new ArrayAdapter<String>(mContext, R.layout.tv_spinner,
					paytype);
			payment.setAdapter(adapter);
		} else {
			adapter = new ArrayAdapter<String>(mContext, R.layout.tv_spinner,
					pays);
			payment.setAdapter(adapter);
		}

		// With payment "1" the orderpay_visible block is hidden and the spinner stays locked on
		// its first entry.
		if (paystype.equals("1")) {
			orderpay_visible.setVisibility(View.GONE);
			payment.setEnabled(false);
		}

		if (tstcind.equals("2")) {
			pre.setText("承运保证金:");
			age.setText("承运手续费:");
		} else {
			paytstc.setText("承运方:");
		}
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "GET_PAY_DETAIL", id, tstcind);
		mApplication
				.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");

		payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// With tstcind "1" the source stays "1" and the spinner chooses extPayType
				// instead: position 0 hides the card-amount field, and any other position shows it
				// and fixes oilCardType at "1".
				if (tstcind.equals("1")) {
					ment = "1";
					if(position==0){
						layout_card.setVisibility(View.GONE);
						extPayType = "1";
					}else{
						layout_card.setVisibility(View.VISIBLE);
						extPayType = "2";
						oilCardType = "1";
					}
				} else {
					// Otherwise the spinner chooses the source and swaps the balance shown in
					// fund; info stays null until GET_PAY_DETAIL answers, so only the label can
					// change before that.
					if (position == 0) {
						ment = "1";
						if (info != null) {
							avlfund.setText("账户可用资金:");
							if (!info.getAvlFund().equals("")) {
								fund.setText(df.format(Double
										.parseDouble(info.getAvlFund()) / 100)
										+ "元");
							}
						}
					} else if (position == 1) {
						ment = "2";
						avlfund.setText("账户可用信用金:");
						if (info != null) {
							if (!info.getAvlbCredit().equals("")) {
								fund.setText(df.format(Double.parseDouble(info
										.getAvlbCredit()) / 100)
										+ "元");
							}
						}
					}
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	@OnClick(value = { R.id.orderpay_btn, R.id.orderpay_codeimg })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.orderpay_btn:
			// The checks run in order and stop at the first failure, each with a toast.
			if (testingcode.getText().toString().equals("")) {
				UIHelper.ToastMessage(mContext, "验证码不能为空");
				return;
			}
			if (password.getText().toString().equals("")) {
				UIHelper.ToastMessage(mContext, "密码不能为空");
				return;
			}
			// The card amount must be a positive multiple of 100: "250" fails the modulo check,
			// "0" passes it but fails the zero check, and "300" passes both.
			if(tstcind.equals("1") && extPayType.equals("2")) {
				if(TextUtils.isEmpty(edt_gascard.getText().toString().trim())){
					UIHelper.ToastMessage(mContext, "油卡金额不能为空");
					return;
				}
				if(Integer.parseInt(edt_gascard.getText().toString().trim())%100 != 0){
					UIHelper.ToastMessage(mContext, "油卡金额必须为100的整数倍");
					return;
				}
				if(Integer.parseInt(edt_gascard.getText().toString().trim()) == 0){
					UIHelper.ToastMessage(mContext, "油卡金额不能小于100");
					return;
				}
			}
			// The chosen balance (avlFund for ment "1", avlbCredit otherwise) must be at least the
			// freeze amount dptpdg. With avlFund "50000" and dptpdg "30000" the check compares
			// 500.0 with 300.0 and opens the dialog. Dividing both sides by 100 does not change
			// the result. An empty or non-numeric value throws NumberFormatException and shows the
			// same refusal toast.
			if (ment.equals("1")) {
				try {
					if (!(Double.parseDouble(info.getAvlFund()) / 100 < Double
							.parseDouble(info.getDptpdg()) / 100)) {
						dialog();
					} else {
						UIHelper.ToastMessage(mContext, "可用资金不能小于本次冻结资金");
					}
				} catch (NumberFormatException e) {
					UIHelper.ToastMessage(mContext, "可用资金不能小于本次冻结资金");

				}

			} else {
				try {
					if (!(Double.parseDouble(info.getAvlbCredit()) / 100 < Double
							.parseDouble(info.getDptpdg()) / 100)) {
						dialog();
					} else {
						UIHelper.ToastMessage(mContext, "可用信用金不能小于本次冻结资金");
					}

				} catch (NumberFormatException e) {
					UIHelper.ToastMessage(mContext, "可用信用金不能小于本次冻结资金");

				}

			}
			break;

		// Tapping the image asks for a fresh verification code.
		case R.id.orderpay_codeimg:
			mApplication.sendRequest(this,
					"ETRADE_SAFEPAY_VTCODE");
			break;

		default:
			break;
		}

	}

	/**
	 * Only the positive button builds and sends PAY, and the negative one just closes the dialog.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认支付订单");
		builder.setTitle("");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(mContext);
				hashMap.put("tstcind", tstcind);
				hashMap.put("discussid", id);
				// tstcind "1" adds trxDealExt, a JSON object holding the card fields. The first
				// spinner entry sends type "1" and amount "0", and the other entry sends the typed
				// amount.
				if (tstcind.equals("1")) {
					ment = "1";
					HashMap<String, String> oilMap = new HashMap<String, String>();
					oilMap.put("extPayType", extPayType);
					if(extPayType.equals("2")){
						oilMap.put("oilCardType", oilCardType);
						oilMap.put("oilCardValue", edt_gascard.getText().toString().trim());
					}else{
						oilMap.put("oilCardType", "1");
						oilMap.put("oilCardValue", "0");
					}
					hashMap.put("trxDealExt", new JSONObject(oilMap));
				}
				// info must already hold the detail reply, because its status is sent with the
				// request.
				hashMap.put("status", info.getStatus());
				hashMap.put("payType", ment);
				hashMap.put("password", password.getText().toString());
				hashMap.put("tid", BaseApplicationOne.tid);
				hashMap.put("checkDigit", testingcode.getText().toString());
				mApplication.sendRequest(Order_Pay_Activity.this,
						"PAY", hashMap);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void handleUiData(Object requestTag, final Object object) {
		// Amounts in the detail reply are strings in cents; each non-empty one is divided by 100
		// for display, and an empty one leaves its view unchanged.
		if ("GET_PAY_DETAIL".equals(requestTag)) {
			info = ((DetailsInfo) object);
			// tstcind "1" shows prepay, the consignor fee and logisName; any other value shows
			// carryValue, poundageCarry and consigner in the same views.
			if (tstcind.equals("1")) {
				if (!info.getPrepay().equals("")) {// 预付款（分）
					advance.setText(""
							+ NumberUtils.String2String2((Double
									.parseDouble(info.getPrepay()) / 100)));
				}
				if (!info.getPoundageConsignor().equals("")) {// 托运人手续费
					poundage.setText(""
							+ NumberUtils.String2String2((Double
									.parseDouble(info.getPoundageConsignor()) / 100)));
				}
				consign.setText(info.getLogisName());
			} else {
				if (!info.getCarryValue().equals("")) {// 保证金
					advance.setText(""
							+ NumberUtils.String2String2((Double
									.parseDouble(info.getCarryValue()) / 100)));
				}
				if (!info.getPoundageCarry().equals("")) {// 承运手续费
					poundage.setText(""
							+ NumberUtils.String2String2((Double
									.parseDouble(info.getPoundageCarry()) / 100)));
				}
				consign.setText(info.getConsigner());
			}

			code.setText(info.getOrderNumber());
			if (!info.getDptpdg().equals("")) {
				freeze.setText(NumberUtils
						.String2String2(Double
								.parseDouble((info.getDptpdg())) / 100)
						+ "元");
			}
			if (!info.getAvlFund().equals("")) {
				fund.setText(df.format(Double.parseDouble(info.getAvlFund())
						/ 100)
						+ "元");
			}
			goodsname.setText(info.getGoodsName());
			receiverplace.setText(info.getReceiverPlace());
			sendplace.setText(info.getDispatchPlace());
			
			// The upper bound for the card amount is built this way: intoOilCardValue is divided
			// by 100000, multiplied by freightage, divided by 100, cast to int and rounded down to
			// a multiple of 100. For example, "30000" and "523400" give 0.3 × 523400 / 100 =
			// 1570.2, which is cut to 1570 and then to 1500. That value and 0 go to
			// UIHelper.setEditMaxPrice for the card field.
			if (!info.getFreightage().equals("")) {
			int nMax = (int) (((Double.parseDouble(intoOilCardValue)/1000/100)*Double.parseDouble(info.getFreightage()))/100)%100 != 0 ? 
					( (int) (((Double.parseDouble(intoOilCardValue)/1000/100)*Double.parseDouble(info.getFreightage()))/100)
					- (int) (((Double.parseDouble(intoOilCardValue)/1000/100)*Double.parseDouble(info.getFreightage()))/100)%100 ) : 
					 (int) (((Double.parseDouble(intoOilCardValue)/1000/100)*Double.parseDouble(info.getFreightage()))/100) ;
			UIHelper.setEditMaxPrice(edt_gascard, 0,nMax);
			}
			
			if (!info.getFreightage().equals("")) {
				transportprice.setText(""
						+ df.format(Double
								.parseDouble(info.getFreightage()) / 100));
			}
			if (!info.getNum2().equals("")) {
				unitprice.setText(df.format(Double.parseDouble(info.getNum2())
						/ 100) + "元/" + info.getWeightLeft());
			}
			weight.setText(NumberUtils.String2String3(Double.parseDouble(info
					.getWeight())) + info.getWeightLeft());
		}
		// The code reply is raw image bytes, and any exception during decoding is only logged,
		// which leaves the previous image in place.
		if ("ETRADE_SAFEPAY_VTCODE".equals(requestTag)) {
			if (object != null) {
				try {
					byte[] data = (byte[]) object;
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					img.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		if ("PAY".equals(requestTag)) {
			UIHelper.ToastMessage(mContext, "支付成功");
			// RESULT_OK tells the caller the payment went through.
			setResult(RESULT_OK);
			finish();

		}
	}

	/**
	 * A new image after an error means the user must read a fresh code before retrying. The image
	 * request itself is left out so that its own failure does not start a request loop.
	 */
	@Override
	public void handleError(Object requestTag, Object object) {
		// Every other failed request, including a failed PAY, loads a new verification-code image.
		if (!"ETRADE_SAFEPAY_VTCODE".equals(requestTag)) {
			mApplication
					.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
		}
	}

}
