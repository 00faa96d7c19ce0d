/*
 * Displays the commercial terms of one order in a read-only fragment. onCreateView takes the
 * DetailsInfo passed under the "info" argument and maps its coded fields to labels, hiding rows
 * that do not apply. It converts scaled integer amounts to display values and fills in the
 * deadlines and requirement texts. If the order has a file code, it asks the application to load
 * attachments. handleUiData or handleError then set the isfilecode flag, which decides whether
 * tapping the attachment label opens FileCodeActivity.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.ui.center.note.InvoiceDetailsActivity;

import java.util.List;

/**
 * Everything shown comes from the DetailsInfo in the arguments under "info", so the fragment must
 * be created with that argument set.
 */
@SuppressLint("ValidFragment")
public class Fragment_OrderMessage extends BaseFragment{
	@ViewInject(R.id.orderdetails_tv1) private TextView tv1;
	@ViewInject(R.id.negmessage_transportation) private TextView transportation;
	@ViewInject(R.id.negmessage_settlementway) private TextView settement;//交收方式
	@ViewInject(R.id.negmessage_transprice) private TextView transprice;//运输费单价
	@ViewInject(R.id.negmessage_carriermargin) private TextView carriermargin;//承运商保证金
	@ViewInject(R.id.negmessage_advancefeight) private TextView advancefeight;
	@ViewInject(R.id.negmessage_invoicetype) private TextView invoicetype;
	@ViewInject(R.id.negmessage_pursuant) private TextView pursuant;
	@ViewInject(R.id.negmessage_paydealline) private TextView paydealline;//付款期限
	@ViewInject(R.id.negmessage_tanrsdealline) private TextView tanrsdealline;//调度期限
	@ViewInject(R.id.negmessage_truckdealline) private TextView negmessage_truckdealline;//派车期限
	@ViewInject(R.id.negmessage_examinedealline) private TextView examinedealline;//核实期限
	@ViewInject(R.id.negmessage_ticketdealline) private TextView ticketdealline;//回单期限
	@ViewInject(R.id.negmessage_invoicedealline) private TextView invoicedealline;//发票期限
	@ViewInject(R.id.negmessage_check) private TextView check;//查看
	@ViewInject(R.id.negmessage_check) private TextView negmessage_check;//查看附件
	@ViewInject(R.id.negmessage_transrequest) private TextView transrequest;//运输要求
	@ViewInject(R.id.negmessage_loadrequest) private TextView loadrequest;//装载要求
	@ViewInject(R.id.negmessage_goodscheck) private TextView goodscheck;//货物要求
	@ViewInject(R.id.negmessage_instruction) private TextView instruction;//附加说明
	@ViewInject(R.id.negmessage_payment) private TextView payment;//付款方式
	@ViewInject(R.id.rtv2) private TextView rtv2;//预付款比例
	@ViewInject(R.id.rtv4) private TextView rtv4;//期限单位（天/小时）
	@ViewInject(R.id.rtv10) private TextView rtv10;//运输费单位
	@ViewInject(R.id.order_settlechange) private LinearLayout settlechange;
	@ViewInject(R.id.order_paydeadline) private RelativeLayout payline;
	@ViewInject(R.id.pay_stype) private RelativeLayout pay_stype;   //付款方式
	@ViewInject(R.id.order_ticketdeadline) private RelativeLayout ticketline;
	@ViewInject(R.id.center_ticket_message) private TextView center_ticket_message;
	/**
	 * Set once in onCreateView and read again by click to reach the invoice and file code.
	 */
	private DetailsInfo info;
	
	@ViewInject(R.id.export_pounds)private TextView export_pounds;//运费磅差
	@ViewInject(R.id.export_payment)private TextView export_payment;//支付方式
	@ViewInject(R.id.export_layout_card)private RelativeLayout export_layout_card;//油卡
	@ViewInject(R.id.gascard_ratio_money)private TextView gascard_ratio_money;//油卡比例or金额
	@ViewInject(R.id.export_gascard)private TextView export_gascard;//油卡
	@ViewInject(R.id.export_managementcost)private TextView export_managementcost;//管理费
	@ViewInject(R.id.export_goodsSource)private TextView export_goodsSource;//货源  0/1 内部/外部
	
	private  String[] cardPayment={"现金","现金或油卡"};
	private  String[] gasCardType={"油卡","油卡比例"};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so the container's layout parameters are not
		// applied to the root.
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_ordermessage,null);
		// Injection must run before any annotated view field is used, or every setText below would
		// hit a null field.
		ViewUtils.inject(this, v);
		info = (DetailsInfo) getArguments().getSerializable("info");
		
		// Delivery code "0" means online settlement; any other value means offline, which also
		// hides the settlement-change block and the payment-type row.
		if(info.getDelivery().equals("0")){
			settement.setText("线上交收");
		}else{
			settement.setText("线下交收");
			settlechange.setVisibility(View.GONE);
			pay_stype.setVisibility(View.GONE);
		}
		// Settlement code "1" bases charges on the quantity shipped; any other value bases them on
		// the quantity delivered.
		if(info.getSettlement().equals("1")){
			pursuant.setText("起运量");
		}else{
			pursuant.setText("运达量");
		}
		
		// The freight unit label is "元/" followed by whatever getWeightLeft returns, so it reads
		// as yuan per that unit.
		rtv10.setText("元/"+info.getWeightLeft());
		
		// An empty invoice type is shown as no invoice, and it hides the payment deadline, the
		// receipt deadline and the invoice-detail link, just like an explicit no-invoice value.
		if(info.getInvoiceType().equals("")||info.getInvoiceType().equals("无发票")){
			invoicetype.setText("无发票");
			payline.setVisibility(View.GONE);
			ticketline.setVisibility(View.GONE);
			center_ticket_message.setVisibility(View.GONE);
		}else{
			invoicetype.setText(info.getInvoiceType());
		}
		
		payment.setText(info.getPayType());
		// The payment type picks the event that starts the payment clock: batch prepayment after
		// dispatch notes are generated, cash on delivery after contract transport finishes, and
		// anything else after the contract is generated.
		if(info.getPayType().equals("分批预付")){
			tv1.setText("生成派车单后");
		}else if(info.getPayType().equals("货到付款")){
			tv1.setText("合同运输完成后");
		}else{
			tv1.setText("生成合同后");
		}
		// All values in this block are stored as scaled integers. If any parse fails, the catch
		// silently skips every later line in the block, and those fields keep their layout text.
		try {
			if(!info.getNum2().equals("")){
				// Prices, freight and margin are divided by 100 before formatting, so "12345"
				// becomes 123.45.
				transprice.setText(""+NumberUtils.String2String2(Double.parseDouble(info.getNum2())/100));
			}
			if(!info.getFreightage().equals("")){
				transportation.setText(""+NumberUtils.String2String2(Double.parseDouble(info.getFreightage())/100));
			}
			if(!info.getNum3().equals("")){
				// The advance ratio is divided by 1000 instead, so "30000" becomes 30, read as a
				// percentage.
				advancefeight.setText(""+NumberUtils.String2String2(Double.parseDouble(info.getNum3())/1000));
			}
			if(!info.getCarrybail().equals("")){
				carriermargin.setText(""+NumberUtils.String2String2(Double.parseDouble(info.getCarrybail())/100));
			}
			// The guard tests only the weight, yet num3 and num2 are parsed as well. An empty
			// value in either throws and lands in the catch.
			if(!info.getWeight().equals("")){
				// Advance amount = ratio percent / 100 × unit price × weight. For example, num3
				// "30000" gives 0.3, num2 "5000" gives 50 and weight "10", so the amount is 0.3 ×
				// 50 × 10 = 150 yuan.
				rtv2.setText("%运输费(金额"+NumberUtils.String2String2(Double.parseDouble(info.getNum3())/1000/100*Double.parseDouble(info.getNum2())/100*Double.parseDouble(info.getWeight()))+"元)");
			}
		}catch (NumberFormatException e) {}
		
		// Unit code "1" is days and "2" is hours. Any other code leaves the unit label unchanged.
		if(info.getN20().equals("1")){
			rtv4.setText("天");
		}else if(info.getN20().equals("2")){
			rtv4.setText("小时");
		}
		paydealline.setText(info.getN6());
		tanrsdealline.setText(info.getN7());
		examinedealline.setText(info.getN9());
		invoicedealline.setText(info.getN14());
		negmessage_truckdealline.setText(info.getN8());
		ticketdealline.setText(info.getN10());
		transrequest.setText(info.getAtt58());
		loadrequest.setText(info.getAtt59());
		goodscheck.setText(info.getAtt60());
		instruction.setText(info.getRemark());
		
		// No file code means no request is sent, so isfilecode stays false and tapping the label
		// does nothing.
		if(TextUtils.isEmpty(info.getFileCode())){
			negmessage_check.setText("暂无附件");
		}else{
			((BaseApplication) getActivity().getApplication()).sendRequest(this, "GET_ATTACH", info.getFileCode());
		}
		
		// These parses sit outside the try block, so the oil-card value and the management fee
		// must be numeric or empty.
		export_pounds.setText(info.getTrxOrderGoodsExt().getPoundDifference());
		// Only "1" is shown as cash alone; every other code is shown as cash plus oil card. Only
		// "2" makes the oil-card row visible.
		export_payment.setText(info.getTrxOrderGoodsExt().getExtPayType().equals("1")?"现金":"现金和油卡");
		if(info.getTrxOrderGoodsExt().getExtPayType().equals("2")){
			export_layout_card.setVisibility(View.VISIBLE);
			gascard_ratio_money.setText(info.getTrxOrderGoodsExt().getOilCardType().equals("1")?"油卡":"油卡比例");
			if(!TextUtils.isEmpty(info.getTrxOrderGoodsExt().getOilCardValue())){
				// Card type "1" is a fixed amount divided by 100 with a yuan suffix; otherwise it
				// is a ratio divided by 1000 with a percent suffix. For example, "2500" gives 25
				// yuan or 2.5%.
				export_gascard.setText(info.getTrxOrderGoodsExt().getOilCardType().equals("1")?NumberUtils.String2String2(Double.parseDouble((info.getTrxOrderGoodsExt().getOilCardValue()))/100)+"元":NumberUtils.String2String2(Double.parseDouble((info.getTrxOrderGoodsExt().getOilCardValue()))/1000)+"%");
			}
		}
		if(!TextUtils.isEmpty(info.getTrxOrderGoodsExt().getManagementFee())){
			export_managementcost.setText(NumberUtils.String2String2(Double.parseDouble((info.getTrxOrderGoodsExt().getManagementFee()))/100));
		}
		// Goods source "1" is shown as external, and every other value as internal.
		export_goodsSource.setText(info.getTrxOrderGoodsExt().getGoodsSource().equals("1")?"外部":"内部");
		
		return v;
	}
	private List<CarInfo> list;
	/**
	 * Stays false until an attachment lookup returns at least one item; it gates the file-code
	 * navigation in click.
	 */
	private boolean isfilecode=false;
	@SuppressWarnings("unchecked")
	@Override
	public void handleUiData(Object request, Object data) {
		list = (List<CarInfo>) data;
		if(list.size()==0){
			negmessage_check.setText("暂无附件");
			isfilecode =false;
		}else{
			isfilecode =true;
		}
	}
	@Override
	public void handleError(Object request, Object error) {
		negmessage_check.setText("暂无附件");
		isfilecode =false;
	}
	/**
	 * Both labels route through this handler, which picks the action from the view id.
	 */
	@OnClick({R.id.negmessage_check,R.id.center_ticket_message})
	public void click(View v) {
		int id = v.getId();
		if(id==R.id.center_ticket_message){
			Bundle b = new Bundle();
			// Without invoice details, a toast is shown and no activity is opened.
			if(info.getInvoice()==null){
				UIHelper.ToastMessage(getActivity(), "无发票信息");
			}else{
			b.putSerializable("invoice", info.getInvoice());
			UIHelper.startActivity(getActivity(), InvoiceDetailsActivity.class, b);
			}
		}else if(id==R.id.negmessage_check){
			if(isfilecode){
				Bundle b = new Bundle();
				b.putString("code", info.getFileCode());
				UIHelper.startActivity(getActivity(), FileCodeActivity.class,b);
			}
		}
	}
}
