/*
 * Shows and edits the negotiated terms of one order: transport price, advance percentage, deposit,
 * deadlines, settlement, invoice, payment and attachments. onCreateView reads the original
 * DetailsInfo from the arguments and copies it into discussInfo, with the stored integers divided
 * down to display values. It then wires the listeners and fills the views, so every later setText
 * or setSelection already runs through those listeners. Spinner listeners, text watchers and the
 * invoice editor result write the user's choices into discussInfo and set mesflag to 1 when a
 * value differs from the original in info. Depending on tstcind and the order status, the form
 * stays editable or check() switches it to read-only, and an attachment lookup sets isfilecode,
 * which decides whether the attachment label opens anything.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.miterel.driver.entity.TrxOrderGoodsExt;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.adapter.PublicAdapter;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.ui.center.entity.InvoiceInfo;
import com.miterel.driver.ui.center.note.InvoiceDetailsActivity;
import com.miterel.driver.ui.center.note.InvoiceEditActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * handleUiData and handleError receive the GET_ATTACH reply requested in initDataVlaue.
 * onActivityResult receives the invoice editor result, which is started with this fragment passed
 * to UIHelper.startActivityRequest.
 */
@SuppressLint("ValidFragment")
public class Fragment_NegMessage extends BaseFragment implements Cloneable,HandleActivityForResult {
	@ViewInject(R.id.negmessage_transrequest)
	public EditText transrequest;

	@ViewInject(R.id.negmessage_loadrequest)
	public EditText loadrequest;

	@ViewInject(R.id.negmessage_goodscheck)
	public EditText goodscheck;

	@ViewInject(R.id.negmessage_instruction)
	public EditText instruction;

	@ViewInject(R.id.negmessage_pursuant)
	public Spinner pursuant;

	@ViewInject(R.id.negmessage_settlementway)
	public Spinner settement;

	@ViewInject(R.id.negmessage_invoicetype)
	public Spinner invoicetype;

	@ViewInject(R.id.negmessage_payment)
	public TextView payment;

	@ViewInject(R.id.negmessage_transprice)
	public EditText transprice;

	@ViewInject(R.id.negmessage_advancefeight)
	public EditText advancefeight;

	@ViewInject(R.id.negmessage_transportation)
	public TextView transportation; // 运输费

	@ViewInject(R.id.negmessage_carriermargin)
	public EditText carriermargin;

	@ViewInject(R.id.negmessage_paydealline)
	public EditText paydealline;

	@ViewInject(R.id.negmessage_tanrsdealline)
	public EditText tanrsdealline;

	@ViewInject(R.id.negmessage_invoicedealline)
	public EditText invoicedealline;

	@ViewInject(R.id.negmessage_ticketdealline)
	public EditText ticketdealline;

	@ViewInject(R.id.negmessage_examinedealline)
	public EditText examinedealline;

	/**
	 * Label for the advance amount; it is rewritten by initDataVlaue, changeprice and the price
	 * and advance watchers.
	 */
	@ViewInject(R.id.rtv2)
	public TextView rtv2;

	/**
	 * Time unit spinner; position 0 maps to terminal "1" and position 1 to terminal "2".
	 */
	@ViewInject(R.id.rtv4)
	public Spinner rtv4;

	@ViewInject(R.id.rtv10)
	private TextView rtv10;

	@ViewInject(R.id.negmessage_truckdealline)
	private EditText negmessage_truckdealline;

	/**
	 * Working copy of the terms that the listeners fill in. Its money and percentage fields hold
	 * display values that are already divided, unlike info, which keeps the stored integers.
	 * setdiscussValue builds it before any listener is attached, because every listener writes
	 * into it.
	 */
	public DetailsInfo discussInfo;

	/**
	 * Supplies the invoice type list (getTakertList), the settlement list and the sendRequest
	 * channel used for the attachment lookup.
	 */
	private BaseApplication mappApplication;
	/**
	 * Index 0 corresponds to delivery "0" and index 1 to delivery "1", both when initDataVlaue
	 * selects a position and in spinnerListener.
	 */
	private String[] settlements = { "线上交收", "线下交收" };
	private ArrayAdapter<String> smAdapter;
	/**
	 * invoicesid and settlesid are the spinner positions of the original invoice type and
	 * settlement; spinnerListener compares new selections against them. invoicesid 0 is the "无"
	 * entry, used when nothing matched or the type is empty.
	 */
	public int invoicesid = 0;
	public int paysid = 0;
	public int settlesid = 0;
	private boolean IS_INVOICE_MESSAGE_EDIT = true; // 判断发票信息是否可编辑
	/**
	 * The DetailsInfo passed in the arguments; it is only read, and every change check compares
	 * against it.
	 */
	private DetailsInfo info;
	private ArrayAdapter<String> tAdapter;
	/**
	 * Index 0 maps to terminal "1" and index 1 to terminal "2".
	 */
	private String[] time = { "天", "小时" };
	/**
	 * Value of the "tstcind" argument; together with the order status it decides in onCreateView
	 * whether the form is editable.
	 */
	private String tstc_ind;
	@ViewInject(R.id.negmessage_star)
	private TextView negmessage_star;
	@ViewInject(R.id.add_details_appoint)
	private LinearLayout add_details_appoint;
	@ViewInject(R.id.add_edit_appoint)
	private LinearLayout add_edit_appoint;
	@ViewInject(R.id.star1)
	private TextView star1;
	@ViewInject(R.id.star2)
	private TextView star2;
	@ViewInject(R.id.star3)
	private TextView star3;
	@ViewInject(R.id.star4)
	private TextView star4;
	@ViewInject(R.id.star5)
	private TextView star5;
	@ViewInject(R.id.star6)
	private TextView star6;
	@ViewInject(R.id.star7)
	private TextView star7;
	@ViewInject(R.id.star8)
	private TextView star8;
	@ViewInject(R.id.star9)
	private TextView star9;
	@ViewInject(R.id.star10)
	private TextView star10;
	@ViewInject(R.id.star11)
	private TextView star11;
	@ViewInject(R.id.star12)
	private TextView star12;
	@ViewInject(R.id.star13)
	private TextView star13;
	@ViewInject(R.id.star14)
	private TextView star14;
	@ViewInject(R.id.img1)
	private ImageView img1;
	@ViewInject(R.id.img2)
	private ImageView img2;
	@ViewInject(R.id.img4)
	private ImageView img4;
	@ViewInject(R.id.img5)
	private ImageView img5;
	/**
	 * check and negmessage_check inject the same view id, so both fields refer to one TextView.
	 */
	@ViewInject(R.id.negmessage_check)
	public TextView check;
	@ViewInject(R.id.negmessage_check)
	private TextView negmessage_check;
	@ViewInject(R.id.neg_ticketdeadline)
	private RelativeLayout ticketline;
	@ViewInject(R.id.neg_makedeadline)
	private RelativeLayout makeline;
	@ViewInject(R.id.center_ticket_message)
	private TextView center_ticket_message;
	/**
	 * Attachment list from the GET_ATTACH reply; only its size is used.
	 */
	private List<CarInfo> list;
	@ViewInject(R.id.neg_settlechange)
	private LinearLayout settlechange;
	@ViewInject(R.id.neg_change)
	private TextView change;
	@ViewInject(R.id.pay_stype)
	private RelativeLayout pay_stype;

	@ViewInject(R.id.edit_goodsSource)
	private TextView edit_goodsSource;
	@ViewInject(R.id.choose_gascard)
	private TextView choose_gascard;
	@ViewInject(R.id.edt_pounds)
	private EditText edt_pounds;
	@ViewInject(R.id.edt_managementcost)
	private EditText edt_managementcost;
	@ViewInject(R.id.choose_payment)
	private Spinner choose_payment;


	@ViewInject(R.id.layout_card)
	private RelativeLayout layout_card;

	@ViewInject(R.id.export_payment)
	private TextView export_payment;

	@ViewInject(R.id.export_layout_card)
	private RelativeLayout export_layout_card;

	@ViewInject(R.id.gascard_ratio_money)
	private TextView gascard_ratio_money;

	@ViewInject(R.id.export_gascard)
	private TextView export_gascard;

	@ViewInject(R.id.export_pounds)
	private TextView export_pounds;

	@ViewInject(R.id.edt_gascard)
	private EditText edt_gascard;

	@ViewInject(R.id.edt_gascard_unit)
	private TextView edt_gascard_unit;

	@ViewInject(R.id.export_goodsSource)
	private TextView export_goodsSource;

	@ViewInject(R.id.export_managementcost)
	private TextView export_managementcost;

	/**
	 * Invoice types with a "无" entry prepended at position 0, so position i+1 here is item i of
	 * the application's list.
	 */
	private List<Bill> iList;
	/**
	 * Set to 1 when the change handled last differs from the original value, and to 0 otherwise.
	 * Most listeners write 0 or 1 outright, so the flag follows the last handled event rather than
	 * the form as a whole.
	 */
	public int mesflag = 0;
	/**
	 * Scales the stored integers to display values: num2, freightage, carrybail and the management
	 * fee are divided by 100, and num3 and the oil card value by 1000. For example, num2 "12345"
	 * becomes 123.45 before NumberUtils.String2String2 formats it. Each of these fields must hold
	 * a numeric string, because null or other text throws out of onCreateView. The
	 * TrxOrderGoodsExt is a new object, so later edits to it never reach info's extension.
	 */
	private void setdiscussValue(DetailsInfo discuss) {

		discussInfo = new DetailsInfo();
		discussInfo.setNum2(NumberUtils.String2String2(Double.parseDouble(discuss.getNum2())/100));
		discussInfo.setNum3(NumberUtils.String2String2(Double.parseDouble(discuss.getNum3())/1000));
		discussInfo.setFreightage(NumberUtils.String2String2(Double.parseDouble(discuss.getFreightage())/100));
		discussInfo.setCarrybail(NumberUtils.String2String2(Double.parseDouble(discuss.getCarrybail())/100));
		discussInfo.setInvoice(discuss.getInvoice());
		discussInfo.setDelivery(discuss.getDelivery());
		// The copy's invoice type is taken from N20 of the original, not from its invoice type
		// field.
		discussInfo.setInvoiceType(discuss.getN20());
		discussInfo.setPayType(discuss.getPayType());
		discussInfo.setSettlement(discuss.getSettlement());
		discussInfo.setTerminal(discuss.getTerminal());
		discussInfo.setN6(discuss.getN6());
		discussInfo.setN7(discuss.getN7());
		discussInfo.setN8(discuss.getN8());
		discussInfo.setN9(discuss.getN9());
		discussInfo.setN10(discuss.getN10());
		discussInfo.setN14(discuss.getN14());
		discussInfo.setAtt58(discuss.getAtt58());
		discussInfo.setAtt59(discuss.getAtt59());
		discussInfo.setAtt60(discuss.getAtt60());
		discussInfo.setRemark(discuss.getRemark());
		discussInfo.setMyevaluate(discuss.getMyevaluate());
		discussInfo.setN8(discuss.getN8());

		TrxOrderGoodsExt trxOrderGoodsExt = new TrxOrderGoodsExt();
		discussInfo.setTrxOrderGoodsExt(trxOrderGoodsExt);
		discussInfo.getTrxOrderGoodsExt().setExtPayType(discuss.getTrxOrderGoodsExt().getExtPayType());
		discussInfo.getTrxOrderGoodsExt().setOilCardType(discuss.getTrxOrderGoodsExt().getOilCardType());
		discussInfo.getTrxOrderGoodsExt().setOilCardValue(NumberUtils.String2String2(Double.parseDouble(discuss.getTrxOrderGoodsExt().getOilCardValue())/1000));
		discussInfo.getTrxOrderGoodsExt().setGoodsSource(discuss.getTrxOrderGoodsExt().getGoodsSource());
		discussInfo.getTrxOrderGoodsExt().setManagementFee(NumberUtils.String2String2(Double.parseDouble(discuss.getTrxOrderGoodsExt().getManagementFee())/100));
		discussInfo.getTrxOrderGoodsExt().setPoundDifference(discuss.getTrxOrderGoodsExt().getPoundDifference());
	}



	/**
	 * The steps run in a fixed order. discussInfo must exist before initEvent and
	 * setChangeTextColor attach listeners that write into it, and initAdapterValue must set the
	 * adapters before initDataVlaue selects positions. Because the text watchers are attached
	 * before initDataVlaue fills the fields, each setText there also runs a watcher that copies
	 * the text into discussInfo.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_negmessage, null);
		ViewUtils.inject(this, view);
		mappApplication = (BaseApplication) getActivity().getApplication();
		Bundle bundle = getArguments();
		// The arguments must contain "tstcind" and "info"; a missing bundle fails here, and a
		// missing tstcind fails at the equals calls below.
		tstc_ind = bundle.getString("tstcind");
		info = (DetailsInfo) bundle.getSerializable("info");
		setdiscussValue(info);
		initEvent();
		setChangeTextColor();
		initAdapterValue();
		initDataVlaue();
		// && binds tighter than ||, so the form is editable for tstcind "1" with status "11" or
		// tstcind "2" with status "1"; every other combination goes read-only.
		if (tstc_ind.equals("1")&&info.getStatus().equals("11")||(tstc_ind.equals("2")&&info.getStatus().equals("1"))) {
			initAddCard();
			// These setText calls fire the extension watchers. Since the text equals the original,
			// mesflag stays 0 after the reset in afterTextChanged.
			edt_pounds.setText(info.getTrxOrderGoodsExt().getPoundDifference());
			edt_managementcost.setText( NumberUtils.String2String2(Double.parseDouble(info.getTrxOrderGoodsExt().getManagementFee())/100));
			// Pay type "1" selects cash. Any other value selects the second entry and shows the
			// oil card value as a percentage, which is the stored value divided by 1000.
			if (info.getTrxOrderGoodsExt().getExtPayType().equals("1")) {
				choose_payment.setSelection(0);
			}else{
				choose_payment.setSelection(1);
				edt_gascard.setText(NumberUtils.String2String2(Double.parseDouble(info.getTrxOrderGoodsExt().getOilCardValue())/1000));
				edt_gascard_unit.setText("%");
			}
			edit_goodsSource.setText(info.getTrxOrderGoodsExt().getGoodsSource().equals("1")?"外部":"内部");
		} else {
			check();  //运单不可更改
			// The pound difference is shown unscaled, exactly as stored.
			export_pounds.setText(info.getTrxOrderGoodsExt().getPoundDifference());
			export_payment.setText(info.getTrxOrderGoodsExt().getExtPayType().equals("1")?"现金":"现金和油卡");
			if (info.getTrxOrderGoodsExt().getExtPayType().equals("2")) {
				export_layout_card.setVisibility(View.VISIBLE);
				// Oil card type "1" is shown as an amount (value/100, with 元) and any other type
				// as a ratio (value/1000, with %). A stored "5000" is therefore shown as 50元 or as
				// 5%.
				gascard_ratio_money.setText(info.getTrxOrderGoodsExt().getOilCardType().equals("1")?"油卡":"油卡比例");
				export_gascard.setText(info.getTrxOrderGoodsExt().getOilCardType().equals("1")?(NumberUtils.String2String2(Double.parseDouble(info.getTrxOrderGoodsExt().getOilCardValue())/100)+"元"):(NumberUtils.String2String2(Double.parseDouble(info.getTrxOrderGoodsExt().getOilCardValue())/1000)+"%"));
			}
			export_managementcost.setText(NumberUtils.String2String2(Double.parseDouble(info.getTrxOrderGoodsExt().getManagementFee())/100));
			export_goodsSource.setText(info.getTrxOrderGoodsExt().getGoodsSource().equals("1")?"外部":"内部");
		}
		return view;
	}

	/**
	 * Position 0 maps to pay type "1" and position 1 to pay type "2".
	 */
	private String[] cardPayment = {"现金","现金或油卡"};
	/**
	 * Position 0 stores pay type "1" and hides the oil card row; position 1 stores "2" and shows
	 * it. mesflag becomes 1 only when the choice differs from the original pay type. Android also
	 * calls this listener for the initial selection set in onCreateView.
	 */
	private void initAddCard() {
		// 接收付款方式选择
		choose_payment.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item_layout5, cardPayment));
		choose_payment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long positionid) {
				if (position==0) {   //现金支付
					layout_card.setVisibility(View.GONE);
					discussInfo.getTrxOrderGoodsExt().setExtPayType("1");
					if (info.getTrxOrderGoodsExt().getExtPayType().equals(discussInfo.getTrxOrderGoodsExt().getExtPayType())) {
						mesflag = 0;
					} else{
						mesflag = 1;
					}
				}else {   //现金或油卡
					discussInfo.getTrxOrderGoodsExt().setExtPayType("2");
					if (info.getTrxOrderGoodsExt().getExtPayType().equals("1")) {
						mesflag = 1;
					} else {
						mesflag = 0;
					}
					layout_card.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	}


	/**
	 * Recomputes the fee and the advance label from discussInfo's display values. The fee is price
	 * × Negotation_Details_Activity.wei, and the advance amount is price / 100 × wei × advance
	 * percent. With price 50, wei 10 and advance 30, these give 500 and 150. A parse failure shows
	 * zero instead, and the fee is only displayed, not written back to discussInfo.
	 */
	public void changeprice(){
		try {
			transportation.setText(NumberUtils.String2String2(Double.parseDouble( discussInfo.getNum2())*Negotation_Details_Activity.wei));
		} catch (Exception e) {
			transportation.setText("0.00");
		}
		try {
			rtv2.setText("%运输费(金额"+NumberUtils.String2String2(Double.parseDouble( discussInfo.getNum2())/100*Negotation_Details_Activity.wei*Double.parseDouble(discussInfo.getNum3()))+"元)");
		} catch (Exception e) {
			rtv2.setText("%运输费(金额0.0元)");
		}

	}

	/**
	 * Puts info's original values into the views: spinner positions, scaled numbers, deadlines and
	 * texts. It then starts the attachment lookup, and each setText also passes through
	 * CustTestWatcher.
	 */
	private void initDataVlaue() {
		if (info.getDelivery().equals("0")) {
			settement.setSelection(0);
		} else {
			settement.setSelection(1);
		}
		// Invoice types are matched by name. A match at index i selects position i+1, because
		// position 0 of iList is "无". Without a match invoicesid keeps its value, initially 0, and
		// an empty type forces it to 0.
		for (int i = 0; i < mappApplication.getTakertList().size(); i++) {
			if (info.getInvoiceType().equals(mappApplication.getTakertList().get(i).name)) {
				invoicetype.setSelection(i+1);
				invoicesid = i+1;
			}
			if (info.getInvoiceType().equals("")) {
				invoicesid =0;
			}

		}
		// Settlement is matched by id, and this list has no prepended entry, so the position
		// equals the list index. With no match, settlesid stays 0.
		for (int i = 0; i < mappApplication.getSettlement().size(); i++) {
			if (info.getSettlement().equals(
					mappApplication.getSettlement().get(i).id)) {
				pursuant.setSelection(i);
				settlesid = i;
			}
		}
		if (info.getTerminal().equals("1")) {
			rtv4.setSelection(0);
		} else {
			rtv4.setSelection(1);
		}
		// A NumberFormatException stops the block at the first bad field and leaves the fields
		// after it unset, without any message.
		try {
			transprice.setText(NumberUtils.String2String2(Double.parseDouble(info.getNum2())/100));
			// This runs after transprice.setText, whose watcher has already written price × wei
			// into this view; the stored freightage then replaces that value on screen.
			transportation.setText(NumberUtils.String2String2(Double.parseDouble(info.getFreightage())/100));
			advancefeight.setText(NumberUtils.String2String2(Double.parseDouble(info.getNum3())/1000));
			carriermargin.setText(NumberUtils.String2String2(Double.parseDouble(info.getCarrybail())/100));
			// Computed from the texts just set: advance 30 and price 50 with wei 10 give 30/100 ×
			// 50 × 10 = 150.
			rtv2.setText("%运输费(金额"+NumberUtils.String2String2(Double.parseDouble( advancefeight.getText().toString())/100*Double.parseDouble(transprice.getText().toString()) *Negotation_Details_Activity.wei)+"元)");
		} catch (NumberFormatException e) {

		}


		change.setText("生成合同后");
		paydealline.setText(info.getN6());
		tanrsdealline.setText(info.getN7());
		negmessage_truckdealline.setText(info.getN8());
		examinedealline.setText(info.getN9());
		invoicedealline.setText(info.getN14());
		ticketdealline.setText(info.getN10());
		transrequest.setText(info.getAtt58());
		loadrequest.setText(info.getAtt59());
		goodscheck.setText(info.getAtt60());
		instruction.setText(info.getRemark());
		rtv10.setText("元/"+info.getMyevaluate());
		// With no file code the label reports no attachment. Otherwise GET_ATTACH is sent with the
		// code, and the reply arrives in handleUiData or handleError.
		if(TextUtils.isEmpty(info.getFileCode())){
			negmessage_check.setText("暂无附件");
			isfilecode = false;
		}else{
			((BaseApplication) getActivity().getApplication ()).sendRequest (
					this, "GET_ATTACH", info.getFileCode ());
		}
	}
	private boolean isfilecode=false;
	/**
	 * The key is not checked; GET_ATTACH is the only request this fragment sends. The result is
	 * cast to List<CarInfo>. An empty list keeps the no-attachment label, and any other size
	 * enables the attachment click.
	 */
	@Override
	public void handleUiData(Object key, Object result) {
		list = (List<CarInfo>) result;
		if (list.size() == 0) { //附件
			negmessage_check.setText("暂无附件");
			isfilecode = false;
		} else{
			isfilecode = true;
		}
	}

	/**
	 * A failed lookup is treated the same as having no attachment.
	 */
	@Override
	public void handleError(Object key, Object error) {
		negmessage_check.setText("暂无附件");
		isfilecode = false;
	}
	/**
	 * Each spinner gets its own spinnerListener, which tells the spinners apart by reference.
	 */
	private void initEvent() {
		settement.setOnItemSelectedListener(new spinnerListener(settement));
		invoicetype.setOnItemSelectedListener(new spinnerListener(invoicetype));
		pursuant.setOnItemSelectedListener(new spinnerListener(pursuant));
		rtv4.setOnItemSelectedListener(new spinnerListener(rtv4));
	}
	//谈判信息录入选择
	private void initAdapterValue() {
		// The prepended entry has id "0", so choosing position 0 stores invoice type "0" in
		// discussInfo.
		iList = new ArrayList<Bill>();
		Bill bill = new Bill();
		bill.id = "0";
		bill.name="无";
		iList.add(bill);
		iList.addAll(mappApplication.getTakertList());
		PublicAdapter iAdapter = new PublicAdapter(getActivity(),iList);
		invoicetype.setAdapter(iAdapter);
		PublicAdapter pAdapter = new PublicAdapter(getActivity(), mappApplication.getSettlement());
		pursuant.setAdapter(pAdapter);
		smAdapter = new ArrayAdapter<String>(getActivity(),R.layout.tv_spinner, settlements);
		settement.setAdapter(smAdapter);
		tAdapter = new ArrayAdapter<String>(getActivity(),R.layout.timetv_spinner, time);
		rtv4.setAdapter(tAdapter);
	}

	/**
	 * Swaps the edit layout for the details layout, disables the spinners and text fields, and
	 * removes their backgrounds and the arrow images. Clearing IS_INVOICE_MESSAGE_EDIT makes the
	 * invoice label open the details screen instead of the editor. setBackground needs API 16,
	 * which is why the NewApi lint warning is suppressed.
	 */
	@SuppressLint("NewApi")
	private void check() {
		add_edit_appoint.setVisibility(View.GONE);
		add_details_appoint.setVisibility(View.VISIBLE);
		settement.setFocusable(false);
		invoicetype.setFocusable(false);
		payment.setFocusable(false);
		pursuant.setFocusable(false);
		rtv4.setFocusable(false);
		settement.setEnabled(false);
		invoicetype.setEnabled(false);
		payment.setEnabled(false);
		pursuant.setEnabled(false);
		rtv4.setEnabled(false);
		IS_INVOICE_MESSAGE_EDIT = false;
		img1.setVisibility(View.GONE);
		img2.setVisibility(View.GONE);
		img4.setVisibility(View.GONE);
		img5.setVisibility(View.GONE);
		transrequest.setFocusable(false);
		transrequest.setEnabled(false);
		transrequest.setBackground(null);
		loadrequest.setFocusable(false);
		loadrequest.setEnabled(false);
		loadrequest.setBackground(null);
		goodscheck.setFocusable(false);
		goodscheck.setEnabled(false);
		goodscheck.setBackground(null);
		instruction.setFocusable(false);
		instruction.setEnabled(false);
		instruction.setBackground(null);
		transprice.setFocusable(false);
		transprice.setEnabled(false);
		transprice.setBackground(null);
		transportation.setFocusable(false);
		transportation.setEnabled(false);
		transportation.setBackground(null);
		advancefeight.setFocusable(false);
		advancefeight.setEnabled(false);
		advancefeight.setBackground(null);
		negmessage_truckdealline.setFocusable(false);
		negmessage_truckdealline.setEnabled(false);
		negmessage_truckdealline.setBackground(null);
		carriermargin.setFocusable(false);
		carriermargin.setEnabled(false);
		carriermargin.setBackground(null);
		paydealline.setFocusable(false);
		paydealline.setEnabled(false);
		paydealline.setBackground(null);
		tanrsdealline.setFocusable(false);
		tanrsdealline.setEnabled(false);
		tanrsdealline.setBackground(null);
		examinedealline.setFocusable(false);
		examinedealline.setEnabled(false);
		examinedealline.setBackground(null);
		invoicedealline.setFocusable(false);
		invoicedealline.setEnabled(false);
		invoicedealline.setBackground(null);
		ticketdealline.setFocusable(false);
		ticketdealline.setEnabled(false);
		ticketdealline.setBackground(null);
		setStarVisiable();
	}

	/**
	 * Hides star1 to star14 and negmessage_star for the read-only form.
	 */
	private void setStarVisiable() {
		star1.setVisibility(View.GONE);
		star2.setVisibility(View.GONE);
		star3.setVisibility(View.GONE);
		star4.setVisibility(View.GONE);
		star5.setVisibility(View.GONE);
		star6.setVisibility(View.GONE);
		star7.setVisibility(View.GONE);
		star8.setVisibility(View.GONE);
		star9.setVisibility(View.GONE);
		star10.setVisibility(View.GONE);
		star11.setVisibility(View.GONE);
		star12.setVisibility(View.GONE);
		star13.setVisibility(View.GONE);
		star14.setVisibility(View.GONE);
		negmessage_star.setVisibility(View.GONE);
	}

	/**
	 * Attaches a CustTestWatcher to each text field, including the three extension fields; these
	 * watchers copy edits into discussInfo and update mesflag.
	 */
	private void setChangeTextColor() {
		edt_pounds.addTextChangedListener(new CustTestWatcher(edt_pounds));
		edt_managementcost.addTextChangedListener(new CustTestWatcher(edt_managementcost));
		edt_gascard.addTextChangedListener(new CustTestWatcher(edt_gascard));
		transrequest.addTextChangedListener(new CustTestWatcher(transrequest));
		loadrequest.addTextChangedListener(new CustTestWatcher(loadrequest));
		goodscheck.addTextChangedListener(new CustTestWatcher(goodscheck));
		instruction.addTextChangedListener(new CustTestWatcher(instruction));
		transprice.addTextChangedListener(new CustTestWatcher(transprice));
		advancefeight.addTextChangedListener(new CustTestWatcher(advancefeight));
		carriermargin.addTextChangedListener(new CustTestWatcher(carriermargin));
		paydealline.addTextChangedListener(new CustTestWatcher(paydealline));
		tanrsdealline.addTextChangedListener(new CustTestWatcher(tanrsdealline));
		examinedealline.addTextChangedListener(new CustTestWatcher(examinedealline));
		invoicedealline.addTextChangedListener(new CustTestWatcher(invoicedealline));
		ticketdealline.addTextChangedListener(new CustTestWatcher(ticketdealline));
		negmessage_truckdealline.addTextChangedListener(new CustTestWatcher(negmessage_truckdealline));
	}

	/**
	 * The attachment label does nothing until the lookup has found attachments. While the form is
	 * editable, the invoice label opens the editor for a result with discussInfo's invoice.
	 * Otherwise it opens the details of the original invoice, or shows a toast when there is none.
	 */
	@OnClick({ R.id.negmessage_check, R.id.center_ticket_message })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.negmessage_check:   //附件
			if (isfilecode) {
				Bundle bundle = new Bundle ();
				bundle.putString("code", info.getFileCode());
				UIHelper.startActivity(getActivity(), FileCodeActivity.class,bundle);
			}
			break;
		case R.id.center_ticket_message:
			if (IS_INVOICE_MESSAGE_EDIT) {
				Bundle bundle = new Bundle();
				bundle.putSerializable ("invoice", discussInfo.getInvoice ());
				UIHelper.startActivityRequest (getActivity (),
                      InvoiceEditActivity.class, bundle, this, INVOICEREQUEST);
			}else{
				Bundle bundle = new Bundle();
				if (info.getInvoice()==null) {
					UIHelper.ToastMessage(getActivity(), "无发票信息");
				}else{
					bundle.putSerializable ("invoice", info.getInvoice ());
					UIHelper.startActivity (this.getActivity (),
                        InvoiceDetailsActivity.class, bundle);
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Request code for the invoice editor; onActivityResult ignores results with any other code.
	 */
	private final int INVOICEREQUEST = 66;

	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // Any field that differs from the original invoice sets mesflag to 1. Matching fields
        // never clear it. With no original invoice the result counts as changed; otherwise each
        // field of the original invoice must be non-null for these comparisons.
        if (requestCode == INVOICEREQUEST
                && resultCode == this.getActivity().RESULT_OK)
        {
            // The returned invoice replaces discussInfo's invoice even when no field changed.
            discussInfo.setInvoice ((InvoiceInfo) data
                    .getSerializableExtra ("invoice"));
			if (info.getInvoice() == null) {
				mesflag = 1;
				return;
			}
			if (!discussInfo.getInvoice().getAddr().equals(info.getInvoice().getAddr())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getCompany().equals(info.getInvoice().getCompany())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getTaxid().equals(info.getInvoice().getTaxid())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getTaxAddr().equals(info.getInvoice().getTaxAddr())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getTaxPhone().equals(info.getInvoice().getTaxPhone())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getTaxBank().equals(info.getInvoice().getTaxBank())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getTaxAccount().equals(info.getInvoice().getTaxAccount())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getShipName().equals(info.getInvoice().getShipName())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getShipPhone().equals(info.getInvoice().getShipPhone())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getPostCode().equals(info.getInvoice().getPostCode())) {
				mesflag = 1;
			}
			if (!discussInfo.getInvoice().getAreaName().equals(info.getInvoice().getAreaName())) {
				mesflag = 1;
			}
        }

    }

	/**
	 * Delivery, invoice type and settlement set mesflag by comparing the new choice with the
	 * original. The time unit spinner only stores the terminal and leaves mesflag alone. Any
	 * exception, such as one from a null original value, is caught and ignored.
	 */
	class spinnerListener implements AdapterView.OnItemSelectedListener {
		private Spinner spinner;

		public spinnerListener(Spinner spinner) {
			this.spinner = spinner;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				if (spinner == settement) {
					// Position 0 shows the payment type and settlement change rows, and position 1
					// hides them.
					switch (position) {
					case 0:
						if (info.getDelivery().equals("0")) {
							mesflag = 0;
						}else{
							mesflag = 1;
						}
						discussInfo.setDelivery("0");
						pay_stype.setVisibility(View.VISIBLE);
						settlechange.setVisibility(View.VISIBLE);
						break;
					case 1:
						if (info.getDelivery().equals("1")) {
							mesflag = 0;
						}else{
							mesflag = 1;
						}
						discussInfo.setDelivery("1");
						pay_stype.setVisibility(View.GONE);
						settlechange.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				}else if (spinner == invoicetype) {
					// Position 0 stores id "0" from the prepended entry and hides the invoice
					// message and both invoice deadline rows.
					discussInfo.setInvoiceType(iList.get(position).id);
					if (invoicetype.getSelectedItemPosition()!=invoicesid) {
						mesflag = 1;
					} else {
						mesflag = 0;
					}
					if (position==0) {
						center_ticket_message.setVisibility(View.GONE);
						makeline.setVisibility(View.GONE);
						ticketline.setVisibility(View.GONE);
					}else{
						center_ticket_message.setVisibility(View.VISIBLE);
						makeline.setVisibility(View.VISIBLE);
						ticketline.setVisibility(View.VISIBLE);
					}
				} else if (spinner == pursuant) {
					// The position equals the settlement list index, which is how settlesid was
					// found in initDataVlaue.
					if (pursuant.getSelectedItemPosition()!=settlesid) {
						mesflag = 1;
					} else {
						mesflag = 0;
					}
					discussInfo.setSettlement(mappApplication.getSettlement()
							.get(position).id);
				} else if (spinner == rtv4) {
					if (position == 0) {
						discussInfo.setTerminal("1");
					} else {
						discussInfo.setTerminal("2");
					}
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * afterTextChanged resets mesflag to 0, copies the new text into the matching discussInfo
	 * field and sets mesflag to 1 when it differs from the original. Deleting from s inside
	 * afterTextChanged runs the method again with the shortened text, so discussInfo ends up
	 * holding the trimmed value.
	 */
	class CustTestWatcher implements TextWatcher{
		private EditText mEditText;

		public CustTestWatcher (EditText mEditText) {
			this.mEditText = mEditText;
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
			mesflag = 0;
			if (mEditText == transrequest) {
				discussInfo.setAtt58(s.toString());
				if (!mEditText.getText().toString().equals(info.getAtt58())) {
					mesflag = 1;
					// The 500-unit length cut applies only while the text differs from the
					// original.
					setmaxLenght(s);
				}
			}else if (mEditText == loadrequest) {
				discussInfo.setAtt59(s.toString());
				if (!mEditText.getText().toString().equals(info.getAtt59())) {
					mesflag = 1;
					setmaxLenght(s);
				}
			}else if (mEditText == goodscheck) {
				discussInfo.setAtt60(s.toString());
				if (!mEditText.getText().toString().equals(info.getAtt60())) {
					mesflag = 1;
					setmaxLenght(s);

				}
			}else if (mEditText == instruction) {
				discussInfo.setRemark(s.toString());
				if (!mEditText.getText().toString().equals(info.getRemark())) {
					mesflag = 1;
					setmaxLenght(s);
				}
			}else if (mEditText == ticketdealline) {
				discussInfo.setN10(s.toString());
				if (!mEditText.getText().toString().equals(info.getN10())) {
					mesflag = 1;
				}
			}else if (mEditText == negmessage_truckdealline) {
				discussInfo.setN8(s.toString());
				if (!mEditText.getText().toString().equals(info.getN8())) {
					mesflag = 1;
					setmaxLenght(s);
				}
			}else if (mEditText == invoicedealline) {
				discussInfo.setN14(s.toString());
				if (!mEditText.getText().toString().equals(info.getN14())) {
					mesflag = 1;
				}
			}else if (mEditText == examinedealline) {
				discussInfo.setN9(s.toString());
				if (!mEditText.getText().toString().equals(info.getN9())) {
					mesflag = 1;
				}

			}else if (mEditText == tanrsdealline) {
				discussInfo.setN7(s.toString());
				if (!mEditText.getText().toString().equals(info.getN7())) {
					mesflag = 1;
				}

			}else if (mEditText == paydealline) {
				discussInfo.setN6(s.toString());
				if (!mEditText.getText().toString().equals(info.getN6())) {
					mesflag = 1;
				}

			}else if (mEditText == carriermargin) {
				discussInfo.setCarrybail(mEditText.getText().toString());
				// Empty and "." count as changed without parsing. Other text is parsed and
				// compared numerically with the stored deposit /100, so "12.50" matches a stored
				// "1250". Text that is not a number throws out of the watcher.
				if (TextUtils.isEmpty(s.toString())||s.toString().equals(".")||Double.parseDouble(s.toString())!=Double.parseDouble(info.getCarrybail())/100) {
					mesflag = 1;
					setlimitpoint(s, 2);
				}
			}else if (mEditText == advancefeight) {
				discussInfo.setNum3(mEditText.getText().toString());
				// Compared with the stored advance /1000. On a change, the label is recomputed
				// from this percentage and the current price: 30 and 50 with wei 10 give 150.
				if (TextUtils.isEmpty(s.toString())||s.toString().equals(".")||Double.parseDouble(s.toString())!=Double.parseDouble(info.getNum3())/1000) {
					mesflag = 1;
					try {
						if (!transprice.getText().toString().equals("")&&!transprice.getText().toString().equals(".")) {
							rtv2.setText("%运输费(金额"+NumberUtils.String2String2(Double.parseDouble( mEditText.getText().toString())/100*Double.parseDouble(transprice.getText().toString())*Negotation_Details_Activity.wei)+"元)");
						}
					} catch (Exception e) {
						rtv2.setText("%运输费(金额0元)");
					}
					setlimitpoint(s, 2);
				}
			}else if (mEditText == transprice) {
				// Unlike the other money fields, the fee and label are recomputed on every edit,
				// not only on a change. The fee, price × wei, goes to the view and, as text, to
				// discussInfo's freightage; the label also needs a usable advance text.
				if (TextUtils.isEmpty(s.toString())||s.toString().equals(".")||Double.parseDouble(s.toString())!=Double.parseDouble(info.getNum2())/100) {
					mesflag = 1;
				}
				discussInfo.setNum2(mEditText.getText().toString());
				if (!mEditText.getText().toString().equals("")&&!mEditText.getText().toString().equals(".")) {
					transportation.setText(NumberUtils.String2String2(Double.parseDouble( mEditText.getText().toString())*Negotation_Details_Activity.wei)+"");
					discussInfo.setFreightage(transportation.getText().toString());
					if (!advancefeight.getText().toString().equals("")&&!advancefeight.getText().toString().equals(".")) {
						rtv2.setText("%运输费(金额"+NumberUtils.String2String2( Double.parseDouble(advancefeight.getText().toString())/100*Double.parseDouble(mEditText.getText().toString())*Negotation_Details_Activity.wei)+"元)");
					}
				}
				setlimitpoint(s, 2);
			}else if (mEditText == edt_pounds) {
				// Compared as plain text with no scaling, so "5" and "5.0" count as different.
				discussInfo.getTrxOrderGoodsExt().setPoundDifference(s.toString());
				if (!mEditText.getText().toString().equals(info.getTrxOrderGoodsExt().getPoundDifference())) {
					mesflag = 1;
				}
				setmaxValue(mEditText, s.toString(), 1000);
			}else if (mEditText == edt_managementcost) {
				discussInfo.getTrxOrderGoodsExt().setManagementFee(s.toString());
				// Compared with the stored fee /100 as formatted by NumberUtils.String2String2, so
				// the typed text must match that format to count as unchanged.
				if (!mEditText.getText().toString().equals(NumberUtils.String2String2(Double.parseDouble( info.getTrxOrderGoodsExt().getManagementFee())/100))) {
					mesflag = 1;
				}
				setlimitpoint(s,2);
				setmaxValue(mEditText, s.toString(), 999999999.99);
			}else if (mEditText == edt_gascard) {
				discussInfo.getTrxOrderGoodsExt().setOilCardValue(s.toString());
				// Compared with the stored oil card value /1000 in the same formatted way, and
				// capped at 100, which matches the % unit shown in edit mode.
				if (!mEditText.getText().toString().equals(NumberUtils.String2String2(Double.parseDouble( info.getTrxOrderGoodsExt().getOilCardValue())/1000))) {
					mesflag = 1;
				}
				setlimitpoint(s,2);
				setmaxValue(mEditText, s.toString(), 100);
			}
		}
	}

	// 按字节计长度（非ASCII字符计2），超过500即截断
	private void setmaxLenght(Editable s) {
		// Characters up to code 128 count as 1 and all others as 2. The character that takes the
		// count past 500 is deleted together with everything after it, so 250 Chinese characters
		// reach 500 and a 251st is removed.
		int num = 0;
		String s1 = s.toString();
		for (int i = 0; i < s1.length(); i++) {
			char tempChar = s1.charAt(i);
			if (tempChar >= 0 && tempChar <= 128) {
				num = num + 1;
			} else {
				num += 2;
			}
			if (num > 500) {
				s.delete(i, s.length());
				break;
			}
		}
	}

	/**
	 * Removes at most one character per call. With a dot, the first digit beyond pos decimals is
	 * removed, so "12.345" with pos 2 becomes "12.34". A dot at index 10 or later removes the 10th
	 * character instead.
	 */
	private void setlimitpoint(Editable s ,int pos) {
		String temp = s.toString();
		int posDot = temp.indexOf(".");
		// With no dot, the 10th character is removed. For example, "1234567890"
		// becomes "123456789".
		if (posDot < 0) {
			if (s.length() >= 10) {
				s.delete(9, 10);
			}
			return;
		}
		if (posDot >= 10) {
			s.delete(9,10);
			return;
		}
		if (temp.length() - posDot - 1 > pos) {
			s.delete(posDot + pos + 1, posDot + pos + 2);
		}
	}

	/**
	 * Empty, "-" or "." input is skipped. A value above maxnum is replaced by maxnum without grouping
	 * separators, with the cursor at the end. For example, typing 1500 in the pound field leaves
	 * "1000".
	 */
	public  void setmaxValue(EditText mEditText, String text, double maxnum) {
		if (!(text.toString().trim().equals("")||text.toString().trim().equals("-")||text.toString().trim().equals("."))) {
		// Other text that is not a number, such as "1-", throws NumberFormatException here.
		if (Double.parseDouble(text.toString().trim())>maxnum) {
			NumberFormat nf=NumberFormat.getInstance();
			nf.setGroupingUsed(false);
			nf.format(maxnum);//四舍五入后的值  
			mEditText.setText(nf.format(maxnum)); 
			mEditText.setSelection(nf.format(maxnum).length());
			}
		}
	}

}
