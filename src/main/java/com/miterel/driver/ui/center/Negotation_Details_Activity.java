/*
 * Shows one negotiation, identified by the "id" and "tstc_ind" extras, and lets the user cancel
 * it, accept it, or reply with changed terms. After view injection, the screen requests the detail
 * with GET_DISCUSS_DETAIL. The result comes back through handleUiData, which fills the header,
 * picks the bottom buttons, and builds three tab fragments that share one argument Bundle. A reply
 * reads the edited values straight from those fragments into the shared map and checks them. It
 * then asks for confirmation and sends REPLY_DISCUSS. Cancel and accept each confirm first and
 * send their own request, and each of these three results closes the screen.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洽谈详情页面
 */
public class Negotation_Details_Activity extends BaseActivity {

	/**
	 * Tab header labels; initTabcontrol colours the selected one green and the other two black.
	 */
	@ViewInject(R.id.negdetails_goodmessage)
	private TextView goodsmessage;
	@ViewInject(R.id.negdetails_sendreceive)
	private TextView sendreceive;
	@ViewInject(R.id.negdetails_negmessage)
	private TextView negmessage;

	/**
	 * Underline markers under the three tabs; initTabcontrol makes exactly one visible for ids 0
	 * to 2.
	 */
	@ViewInject(R.id.negdetails_line)
	private View line;
	@ViewInject(R.id.negdetails_line1)
	private View line1;
	@ViewInject(R.id.negdetails_line2)
	private View line2;
	/**
	 * 标题
	 */
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	/**
	 * 底部按钮布局
	 */
	@ViewInject(R.id.negotation_linear)
	private LinearLayout linear;

	/**
	 * Cancel-negotiation button; bottomDisplay decides whether it appears.
	 */
	@ViewInject(R.id.negdetails_canle)
	private TextView canle;

	/**
	 * fragment
	 */
	private FragmentManager manager;
	/**
	 * Reassigned for every tab switch and detail response, because a committed transaction cannot
	 * be reused.
	 */
	private FragmentTransaction transaction;

	/**
	 * These stay null until the first GET_DISCUSS_DETAIL response, so tab clicks before then do
	 * nothing. A new set is created on every response.
	 */
	private Fragment_GoodsMessage fragment_GoodsMessage;
	private Fragment_TransportMessage fragment_TransportMessage;
	private Fragment_NegMessage fragment_NegMessage;

	@ViewInject(R.id.negdetails_carry_text)
	private TextView negdetails_carry_text;

	/**
	 * Negotiation id from the intent extras, passed with every request this screen sends.
	 */
	private String id;
	/**
	 * Side indicator from the extras: "1" selects the carrier label, the logistics name and one
	 * button layout; any other value selects the opposite side.
	 */
	private String tstcind;

	@ViewInject(R.id.negdetails_viewpager)
	private LinearLayout viewPage;

	/*
	 * 顶部数据:
	 */
	@ViewInject(R.id.negdetails_sourcecode)
	private TextView sourcecode;// 货源编号
	@ViewInject(R.id.negdetails_linkcode)
	private TextView linkcode;// 运力详情
	@ViewInject(R.id.neg_goodsnumber)
	private TextView goodsnumber;// title
	@ViewInject(R.id.negdetails_state)
	private TextView state;// 状态
	@ViewInject(R.id.negdetails_carry)
	private TextView carry;// 承运方或托运方

	@ViewInject(R.id.negdetails_contact)
	private TextView contact;// 联系人
	@ViewInject(R.id.negdetails_contactnumber)
	private TextView contactnumber;// 联系电话

	/**
	 * Latest detail response; the reply path reads the weight unit and the remaining weight from
	 * it.
	 */
	private DetailsInfo info;
	/**
	 * Public and static, so any class can read or change it. In this file it is set only from the
	 * detail weight, and falls to 0 when that weight does not parse. A reply is refused when it is
	 * 0 and is checked against the remaining weight.
	 */
	public static double wei;// 总重量
	@ViewInject(R.id.negdetails_sure)
	private TextView sure;
	@ViewInject(R.id.negdetails_replaly)
	private TextView replay;
	/**
	 * Request body for REPLY_DISCUSS, filled in click and sent by dialog2. The field lives as long
	 * as the activity, so keys from an earlier reply attempt stay until they are overwritten.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_negotationdetails);
		// Must run before init, because initdata writes to injected views such as titleLayout and
		// negdetails_carry_text.
		ViewUtils.inject(this);
		init();
		// Uses id and tstcind, so they must already be read from the extras.
		initRequest();
	}

	@Override
	protected void initdata() {
		initTitile("洽谈详情", titleLayout, 3);
		manager = getSupportFragmentManager();
		Bundle bundle = getIntent().getExtras();
		// Both extras must be present; if tstc_ind is missing, the equals call below throws.
		id = bundle.getString("id");
		tstcind = bundle.getString("tstc_ind");
		if (tstcind.equals("1"))
			negdetails_carry_text.setText("承运方:");
		else
			negdetails_carry_text.setText("托运方:");
	}

	private void initRequest() {
		// The loading dialog goes up before the request; the result arrives later in handleUiData.
		UIHelper.showLoadingDialog(context);
		baseApplication.sendRequest(this, "GET_DISCUSS_DETAIL", id, tstcind);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful child screen triggers a fresh detail request.
		if (requestCode == 1 && resultCode == RESULT_OK)
			initRequest();
	}

	/**
	 * tab切换
	 * 
	 * @param id
	 *            选中的tab
	 */
	private void initTabcontrol(int id) {
		// Every marker and label is reset first, so only the chosen tab ends up highlighted. An id
		// outside 0 to 2 leaves all three plain.
		line.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);

		goodsmessage.setTextColor(getResources().getColor(R.color.black));
		sendreceive.setTextColor(getResources().getColor(R.color.black));
		negmessage.setTextColor(getResources().getColor(R.color.black));
		switch (id) {
		case 0:// 货物信息
			line.setVisibility(View.VISIBLE);
			goodsmessage.setTextColor(getResources().getColor(R.color.green));
			break;
		case 1:// 收发货信息及承运商信息
			line1.setVisibility(View.VISIBLE);
			sendreceive.setTextColor(getResources().getColor(R.color.green));
			break;
		case 2:// 洽谈消息
			line2.setVisibility(View.VISIBLE);
			negmessage.setTextColor(getResources().getColor(R.color.green));
			break;

		default:
			break;
		}
	}

	/**
	 * 按钮监听
	 * 
	 * @param v
	 */
	@OnClick({ R.id.negdetails_goodmessage, R.id.negdetails_sendreceive, R.id.negdetails_negmessage, R.id.negdetails_canle, R.id.negdetails_replaly,
			R.id.negdetails_sure })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.negdetails_canle:// 取消洽谈
			dialog1();
			break;
		case R.id.negdetails_sure:// 同意洽谈
			dialog();
			break;
		case R.id.negdetails_replaly:// 回复洽谈
			// Reads the fragments directly, so it assumes the detail has loaded. When both
			// fragment change flags are 0, nothing has changed and the reply stops.
			if (fragment_GoodsMessage.goodsmeg == 0 && fragment_NegMessage.mesflag == 0) {
				UIHelper.ToastMessage(context, "当前内容没有任何改变");
				return;
			}
			// wei is the weight taken from the detail response; 0 means it was missing or
			// unparsable.
			if (wei == 0) {
				UIHelper.ToastMessage(context, "承运量不能为空");
				return;
			}
			// The weight is sent as the raw text of the goods fragment's input, without parsing.
			map.put("weight", fragment_GoodsMessage.weight.getText().toString());

			// 设置洽谈信息
			map.put("n18", fragment_NegMessage.discussInfo.getDelivery());// 配送方式
			map.put("n19", fragment_NegMessage.discussInfo.getSettlement());// 结算方式
			map.put("n15", fragment_NegMessage.discussInfo.getInvoiceType());// 发票类型
			// Delivery "1" is self pickup. Every logistics field is forced to 0, but the invoice
			// object is still built.
			if (fragment_NegMessage.discussInfo.getDelivery().equals("1")) {// 自提
				map.put("n20", 0);
				map.put("num3", 0);
				map.put("carrybail", 0);
				map.put("n6", 0);
				map.put("n7", 0);
				map.put("n8", 0);
				map.put("n9", 0);
				map.put("n10", 0);
				map.put("n14", 0);
				map.put("payType", 0);
				// With no invoice, every invoice key is still sent: text fields as empty strings
				// and region codes as "0".
				if (fragment_NegMessage.discussInfo.getInvoiceType().equals("0")) {
					// 不需要发票
					JSONObject invoice = new JSONObject();
					try {
						invoice.put("company", "");
						invoice.put("taxid", "");
						invoice.put("taxAddr", "");
						invoice.put("taxPhone", "");
						invoice.put("taxBank", "");
						invoice.put("taxAccount", "");
						invoice.put("shipName", "");
						invoice.put("shipPhone", "");
						invoice.put("postCode", "");
						invoice.put("countryNo", "0");
						invoice.put("cityNo", "0");
						invoice.put("areaNo", "0");
						invoice.put("countyNo", "0");
						invoice.put("areaName", "");
						invoice.put("addr", "");
						map.put("invoice", invoice);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// An invoice is required here, so a missing invoice object or an empty company
					// name stops the reply.
					if (fragment_NegMessage.discussInfo.getInvoice() == null) {
						UIHelper.ToastMessage(context, "发票信息不能为空");
						return;
					}
					JSONObject invoice = new JSONObject();
					try {
						if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getInvoice().getCompany())) {
							UIHelper.ToastMessage(context, "发票信息不能为空");
							return;
						}
						invoice.put("company", fragment_NegMessage.discussInfo.getInvoice().getCompany());
						invoice.put("taxid", fragment_NegMessage.discussInfo.getInvoice().getTaxid());
						invoice.put("taxAddr", fragment_NegMessage.discussInfo.getInvoice().getTaxAddr());
						invoice.put("taxPhone", fragment_NegMessage.discussInfo.getInvoice().getTaxPhone());
						invoice.put("taxBank", fragment_NegMessage.discussInfo.getInvoice().getTaxBank());
						invoice.put("taxAccount", fragment_NegMessage.discussInfo.getInvoice().getTaxAccount());
						invoice.put("shipName", fragment_NegMessage.discussInfo.getInvoice().getShipName());
						invoice.put("shipPhone", fragment_NegMessage.discussInfo.getInvoice().getShipPhone());
						invoice.put("postCode", fragment_NegMessage.discussInfo.getInvoice().getPostCode());
						invoice.put("countryNo", fragment_NegMessage.discussInfo.getInvoice().getCountryNo());
						invoice.put("cityNo", fragment_NegMessage.discussInfo.getInvoice().getCityNo());
						invoice.put("areaNo", fragment_NegMessage.discussInfo.getInvoice().getAreaNo());
						invoice.put("countyNo", fragment_NegMessage.discussInfo.getInvoice().getCountyNo());
						invoice.put("areaName", fragment_NegMessage.discussInfo.getInvoice().getAreaName());
						invoice.put("addr", fragment_NegMessage.discussInfo.getInvoice().getAddr());

						map.put("invoice", invoice);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {// 物流商配送
				// Logistics delivery: the pay type and terminal are copied, then each numeric
				// field is parsed and checked.
				map.put("payType", fragment_NegMessage.discussInfo.getPayType());
				map.put("n20", fragment_NegMessage.discussInfo.getTerminal());
				try { // 预付运费比例
					// The prepaid ratio must parse and be at most 100. For example, "120" is
					// rejected by the range check, and "abc" or null is rejected by the catch.
					if (Double.parseDouble(fragment_NegMessage.discussInfo.getNum3()) > 100) {
						UIHelper.ToastMessage(context, "预付运费比例不能为大于100");
						return;
					}
				} catch (Exception exception) {
					UIHelper.ToastMessage(context, "预付运费不能为空");
					return;
				}
				// Parsed a second time to store it as a number, now that it is known to parse.
				map.put("num3", Double.parseDouble(fragment_NegMessage.discussInfo.getNum3()));

				try {// 承运保证金
					// Parsed only to check that it is valid; the stored value is parsed again
					// below.
					Double.parseDouble(fragment_NegMessage.discussInfo.getCarrybail());
				} catch (Exception exception) {
					UIHelper.ToastMessage(context, "承运保证金不能为空");
					return;
				}
				map.put("carrybail", Double.parseDouble(fragment_NegMessage.discussInfo.getCarrybail()));

				// 支付截至日
				if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getN6())) {
					UIHelper.ToastMessage(context, "支付截至日不能为空");
					return;
				}
				// The deadline strings n6 to n9 are only checked for emptiness, so each must hold
				// an integer for parseInt to succeed.
				map.put("n6", Integer.parseInt(fragment_NegMessage.discussInfo.getN6()));

				if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getN7())) {
					UIHelper.ToastMessage(context, "运费截至日不能为空");
					return;
				}
				map.put("n7", Integer.parseInt(fragment_NegMessage.discussInfo.getN7()));

				if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getN8())) {
					UIHelper.ToastMessage(context, "派车截至日不能为空");
					return;
				}
				map.put("n8", Integer.parseInt(fragment_NegMessage.discussInfo.getN8()));

				if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getN9())) {
					UIHelper.ToastMessage(context, "验货截至日不能为空");
					return;
				}
				map.put("n9", Integer.parseInt(fragment_NegMessage.discussInfo.getN9()));

				// Without an invoice, both invoice deadlines are sent as 0.
				if (fragment_NegMessage.discussInfo.getInvoiceType().equals("0")) {// 不要发票
					map.put("n10", 0);
					map.put("n14", 0);
					JSONObject invoice = new JSONObject();
					try {
						invoice.put("company", "");
						invoice.put("taxid", "");
						invoice.put("taxAddr", "");
						invoice.put("taxPhone", "");
						invoice.put("taxBank", "");
						invoice.put("taxAccount", "");
						invoice.put("shipName", "");
						invoice.put("shipPhone", "");
						invoice.put("postCode", "");
						invoice.put("countryNo", "0");
						invoice.put("cityNo", "0");
						invoice.put("areaNo", "0");
						invoice.put("countyNo", "0");
						invoice.put("areaName", "");
						invoice.put("addr", "");
						map.put("invoice", invoice);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {// 需要发票
					if (fragment_NegMessage.discussInfo.getInvoice() == null) {
						UIHelper.ToastMessage(context, "发票信息不能为空");
						return;
					}
					JSONObject invoice = new JSONObject();
					try {
						if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getInvoice().getCompany())) {
							UIHelper.ToastMessage(context, "发票信息不能为空");
							return;
						}
						invoice.put("company", fragment_NegMessage.discussInfo.getInvoice().getCompany());
						invoice.put("taxid", fragment_NegMessage.discussInfo.getInvoice().getTaxid());
						invoice.put("taxAddr", fragment_NegMessage.discussInfo.getInvoice().getTaxAddr());
						invoice.put("taxPhone", fragment_NegMessage.discussInfo.getInvoice().getTaxPhone());
						invoice.put("taxBank", fragment_NegMessage.discussInfo.getInvoice().getTaxBank());
						invoice.put("taxAccount", fragment_NegMessage.discussInfo.getInvoice().getTaxAccount());
						invoice.put("shipName", fragment_NegMessage.discussInfo.getInvoice().getShipName());
						invoice.put("shipPhone", fragment_NegMessage.discussInfo.getInvoice().getShipPhone());
						invoice.put("postCode", fragment_NegMessage.discussInfo.getInvoice().getPostCode());
						invoice.put("countryNo", fragment_NegMessage.discussInfo.getInvoice().getCountryNo());
						invoice.put("cityNo", fragment_NegMessage.discussInfo.getInvoice().getCityNo());
						invoice.put("areaNo", fragment_NegMessage.discussInfo.getInvoice().getAreaNo());
						invoice.put("countyNo", fragment_NegMessage.discussInfo.getInvoice().getCountyNo());
						invoice.put("areaName", fragment_NegMessage.discussInfo.getInvoice().getAreaName());
						invoice.put("addr", fragment_NegMessage.discussInfo.getInvoice().getAddr());
						map.put("invoice", invoice);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// 开票
					if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getN10())) {
						UIHelper.ToastMessage(context, "开票截至日不能为空");
						return;
					}
					map.put("n10", Integer.parseInt(fragment_NegMessage.discussInfo.getN10()));

					// 验票
					if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getN14())) {
						UIHelper.ToastMessage(context, "验票截至日不能为空");
						return;
					}
					map.put("n14", Integer.parseInt(fragment_NegMessage.discussInfo.getN14()));
				}
			}
			// 客保信息的设置
			map.put("att58", fragment_NegMessage.discussInfo.getAtt58());
			map.put("att59", fragment_NegMessage.discussInfo.getAtt59());
			map.put("att60", fragment_NegMessage.discussInfo.getAtt60());

			if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getRemark())) {
				UIHelper.ToastMessage(context, "货物描述不能为空");
				return;
			}
			map.put("remark", fragment_NegMessage.discussInfo.getRemark());

			// getTrxOrderGoodsExt must not be null, because its management fee, pound difference
			// and pay type are read without a null check.
			if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getManagementFee())) {
				UIHelper.ToastMessage(context, "管理费不能为空");
				return;
			}
			if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getPoundDifference())) {
				UIHelper.ToastMessage(context, "磅差不能为空");
				return;
			}
			// Pay type "2" is the oil card option, which also needs an oil card value.
			if (fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getExtPayType().equals("2")) {
				if (TextUtils.isEmpty(fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getOilCardValue())) {
					UIHelper.ToastMessage(context, "油卡比例不能为空");
					return;
				}
			}
			// This local map hides the field of the same name. It collects only the extension
			// values, which are wrapped as one JSON object below. The outer request body is
			// reached as this.map.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("poundDifference", fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getPoundDifference());
			map.put("managementFee", fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getManagementFee());
			map.put("extPayType", fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getExtPayType());
			map.put("goodsSource", fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getGoodsSource());
			if (fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getExtPayType().equals("2")) {// 油卡
				map.put("oilCardType", "2");
				map.put("oilCardValue", fragment_NegMessage.discussInfo.getTrxOrderGoodsExt().getOilCardValue());
			} else {
				map.put("oilCardType", "2");
				map.put("oilCardValue", "0");

			}
			// The extension values go into the request body as one nested JSON object under
			// "trxDiscussDetailExt".
			JSONObject trxDiscussDetailExt = new JSONObject(map);
			this.map.put("trxDiscussDetailExt", trxDiscussDetailExt);

			// 重量单位
			this.map.put("weightUnit", info.getMyevastate());
			this.map.put("tstcind", tstcind);

			this.map.put("discussid", id);

			try {
				// The price must parse and lie above 0 and at or below 999999999.999. For example,
				// "0" is rejected as empty or zero, "1000000000" is rejected as out of range, and
				// "x" lands in the catch.
				if (Double.parseDouble(fragment_NegMessage.discussInfo.getNum2()) == 0) {
					UIHelper.ToastMessage(context, "运价不能为空或0");
					return;
				} else if (Double.parseDouble(fragment_NegMessage.discussInfo.getNum2()) < 0
						|| Double.parseDouble(fragment_NegMessage.discussInfo.getNum2()) > 999999999.999) {
					UIHelper.ToastMessage(context, "运价不能小于0并且不能大于999999999.999");
					return;
				}
			} catch (Exception e1) {
				UIHelper.ToastMessage(context, "运价不能为空");

				return;
			}
			this.map.put("num2", Double.parseDouble(fragment_NegMessage.discussInfo.getNum2()));

			// 运输费
			try {

				// The freight text gets the same range check as the price.
				if (Double.parseDouble(fragment_NegMessage.discussInfo.getFreightage()) == 0) {
					UIHelper.ToastMessage(context, "运输费不能为空或0");
					return;
				} else if (Double.parseDouble(fragment_NegMessage.discussInfo.getFreightage()) < 0 || Double.parseDouble(fragment_NegMessage.discussInfo.getFreightage()) > 999999999.999) {
					UIHelper.ToastMessage(context, "运输费不能小于0并且不能大于999999999.999");
					return;
				}
			} catch (Exception e1) {
				UIHelper.ToastMessage(context, "运输费不能为空");
				return;
			}
			// The stored freight is price times wei. For example, a price of 50 and wei of 30
			// store 1500.
			this.map.put("freightage", Double.parseDouble(fragment_NegMessage.discussInfo.getNum2()) * wei);
			// 发送消息
			try {
				// The confirm dialog opens only when wei is no more than the remaining weight; for
				// example, wei 30 against 25 remaining shows the toast. The return means this case
				// never reaches the break. If the remaining weight does not parse, the catch opens
				// the dialog anyway.
				if (wei <= Double.parseDouble(info.getWeightLeft())) {

					dialog2();
				} else
					UIHelper.ToastMessage(context, "承运量不能大于可承运量并且不能小于最小承运量");
				return;
			} catch (Exception e) {
				dialog2();
			}

			break;

		// Each tab shows its own fragment and hides the other two in one transaction. Nothing
		// happens before the fragments exist.
		case R.id.negdetails_goodmessage:// 货物信息
			initTabcontrol(0);
			if (fragment_GoodsMessage != null) {
				transaction = manager.beginTransaction();
				transaction = manager.beginTransaction();
				transaction.show(fragment_GoodsMessage).hide(fragment_TransportMessage).hide(fragment_NegMessage).commit();
			}
			break;
		case R.id.negdetails_sendreceive:// 收发货信息
			initTabcontrol(1);
			if (fragment_TransportMessage != null) {
				transaction = manager.beginTransaction();
				transaction.show(fragment_TransportMessage).hide(fragment_GoodsMessage).hide(fragment_NegMessage).commit();
			}
			break;
		case R.id.negdetails_negmessage:// 洽谈消息

			initTabcontrol(2);
			if (fragment_NegMessage != null) {
				transaction = manager.beginTransaction();
				transaction.show(fragment_NegMessage).hide(fragment_TransportMessage).hide(fragment_GoodsMessage).commit();
				// Called each time the negotiation tab is shown, after the show is committed.
				fragment_NegMessage.changeprice();
			}
			break;

		default:
			break;
		}
	}

	// 发出洽谈
	protected void dialog2() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("确认回复洽谈");
		builder.setTitle("");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(context);
				baseApplication.sendRequest(Negotation_Details_Activity.this, "REPLY_DISCUSS", tstcind, id, map);
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		android.app.AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 取消洽谈
	protected void dialog1() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("是否取消洽谈");
		builder.setTitle("");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(context);
				baseApplication.sendRequest(Negotation_Details_Activity.this, "CANCEL_DISCUSS", id, tstcind);
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		android.app.AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 同意洽谈
	protected void dialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setMessage("同意时将使用洽谈原始数据，修改的数据将无效，是否继续？");
		builder.setTitle("");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(context);
				baseApplication.sendRequest(Negotation_Details_Activity.this, "ACCEPT_DISCUSS", id, tstcind);
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		android.app.AlertDialog dialog = builder.create();
		dialog.show();

	}

	/**
	 * 初始化数据
	 * 
	 * @param info2
	 */
	private void initFragmentValue(DetailsInfo info2) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info2);

		bundle.putString("tstcind", tstcind);

		fragment_GoodsMessage = new Fragment_GoodsMessage();
		fragment_GoodsMessage.setArguments(bundle);

		fragment_TransportMessage = new Fragment_TransportMessage();
		fragment_TransportMessage.setArguments(bundle);

		fragment_NegMessage = new Fragment_NegMessage();
		fragment_NegMessage.setArguments(bundle);
	}

	/**
	 * 初始化头部数据
	 * 
	 * @param info2
	 */
	private void initDataDisplay(DetailsInfo info2) {
		// The header shows the papers number when it is not blank. Otherwise the label switches to
		// the capacity number and shows the freight number.
		sourcecode.setText(info2.getOrderNumber());
		if (!info2.getPapers().trim().equals("")) {
			linkcode.setText(info2.getPapers());
		} else {
			goodsnumber.setText("运力编号:");
			linkcode.setText(info2.getFreightNumber());
		}

		state.setText(info2.getState());
		// tstcind "1" shows the logistics name and "2" shows the driver flag; any other value
		// leaves the field as it was.
		if (tstcind.equals("1"))
			carry.setText(info2.getLogisName());
		else if (tstcind.equals("2"))
			carry.setText(info2.getFlagdrv());

		contact.setText(info2.getLinkman());
		contactnumber.setText(info2.getContactPhone());
		try {
			wei = Double.parseDouble(info2.getWeight());
		} catch (Exception e) {
			wei = 0;
		}

	}

	/**
	 * 控制底部栏显示
	 * 
	 * @param info2
	 */
	private void bottomDisplay(DetailsInfo info2) {
		// The bar starts visible and is hidden when no status matches. Buttons are only ever made
		// visible here, so their hidden state comes from the layout. For side "1", status "1"
		// gives cancel only and "11" gives all three buttons; for the other side it is the
		// reverse.
		linear.setVisibility(View.VISIBLE);
		if (tstcind.equals("1"))
			if (info2.getStatus().equals("1"))
				canle.setVisibility(View.VISIBLE);
			else if (info2.getStatus().equals("11")) {
				canle.setVisibility(View.VISIBLE);
				sure.setVisibility(View.VISIBLE);
				replay.setVisibility(View.VISIBLE);
			} else {
				linear.setVisibility(View.GONE);
			}
		else
		if (info2.getStatus().equals("1")) {
			canle.setVisibility(View.VISIBLE);
			sure.setVisibility(View.VISIBLE);
			replay.setVisibility(View.VISIBLE);
		} else if (info2.getStatus().equals("11")) {
			canle.setVisibility(View.VISIBLE);
		} else {
			linear.setVisibility(View.GONE);
		}

	}

	@Override
	public void handleUiData(Object key, Object val) {
		if (key.equals("GET_DISCUSS_DETAIL")) {
			info = (DetailsInfo) val;
			initFragmentValue(info);
			initDataDisplay(info);
			bottomDisplay(info);
			transaction = manager.beginTransaction();
			// All three fragments are added to the same container, and only the goods tab is
			// shown. Each detail response builds three new fragments, which replace those already in the container.
			transaction.replace(R.id.negdetails_viewpager, fragment_GoodsMessage).add(R.id.negdetails_viewpager, fragment_TransportMessage).add(R.id.negdetails_viewpager, fragment_NegMessage)
					.show(fragment_GoodsMessage).hide(fragment_TransportMessage).hide(fragment_NegMessage).commit();
		}

		if (key.equals("CANCEL_DISCUSS")) {
			// RESULT_OK is set only on "success", but the screen closes in every case.
			if ("success".equals(val))
				setResult(RESULT_OK);
			finish();
		}

		if (key.equals("ACCEPT_DISCUSS")) {
			// The toast depends on success, while RESULT_OK and finish happen after any reply.
			if ("success".equals(val))
				UIHelper.ToastMessage(context, "同意洽谈成功");
			setResult(RESULT_OK);
			finish();
		}

		if (key.equals("REPLY_DISCUSS")) {
			// As with cancel, the caller gets RESULT_OK only on "success", and the screen closes
			// either way.
			if ("success".equals(val))
				setResult(RESULT_OK);
			finish();
		}
	}
}
