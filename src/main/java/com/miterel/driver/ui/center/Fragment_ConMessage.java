/*
 * Shows the trade terms of one order as read-only text. onCreateView reads a DetailsInfo and a
 * "tstcind" string from the fragment arguments, turns the stored amounts into display text, and
 * hides rows that do not apply to the order. When the order has a file code, it asks the
 * application to send a GET_ATTACH request. The reply reaches handleUiData or handleError, which
 * set isfilecode, and click later checks that flag before opening FileCodeActivity. Both argument
 * keys must be present, because info and tstc_ind are used without null checks.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.ui.center.note.InvoiceDetailsActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 交易详情
 */
@SuppressLint("ValidFragment")
public class Fragment_ConMessage extends BaseFragment {
	@ViewInject(R.id.negmessage_payment)
	private TextView payment;//付款方式
	@ViewInject(R.id.negmessage_advancefeight)
	private TextView advancefeight;
	@ViewInject(R.id.negmessage_carriermargin)
	private TextView carriermargin;
	@ViewInject(R.id.negmessage_invoicetype)
	private TextView invoicetype;// 开票方式
	@ViewInject(R.id.rtv10)
	private TextView rtv10;//元/吨
	@ViewInject(R.id.rtv4)
	private TextView rtv4;
	@ViewInject(R.id.negmessage_transportation)
	private TextView transportation;//运费
	@ViewInject(R.id.rtv2)
	private TextView rtv2;// %运费(金额)
	@ViewInject(R.id.negmessage_pursuant)
	private TextView pursuant;
	@ViewInject(R.id.export_pounds)
	private TextView export_pounds;// 吨差
	@ViewInject(R.id.export_payment)
	private TextView export_payment;// 付款方式
	@ViewInject(R.id.export_layout_card)
	private RelativeLayout export_layout_card;//油卡类型
	@ViewInject(R.id.export_managementcost)
	private TextView export_managementcost;//平台管理费
	@ViewInject(R.id.export_goodsSource)
	private TextView export_goodsSource;//货物来源

	@ViewInject(R.id.export_gascard)
	private TextView export_gascard;// 油卡比例金额
	@ViewInject(R.id.gascard_ratio_money)
	private TextView gascard_ratio_money;// 油卡类型
	// 交易规则
	@ViewInject(R.id.negmessage_transprice)
	private TextView transprice;// 运价
	// 标注时限
	@ViewInject(R.id.negmessage_invoicedealline)
	private TextView invoicedealline;// 开票交易截止
	@ViewInject(R.id.negmessage_truckdealline)
	private TextView negmessage_truckdealline;// 派车交易截止
	@ViewInject(R.id.negmessage_paydealline)
	private TextView paydealline;// 支付交易截止
	@ViewInject(R.id.negmessage_check)
	private TextView negmessage_check;// 附件
	@ViewInject(R.id.negmessage_examinedealline)
	private TextView examinedealline;// 回单审核交易截止
	@ViewInject(R.id.negmessage_ticketdealline)
	private TextView ticketdealline;// 回单提交交易截止

	// 特殊请求
	@ViewInject(R.id.negmessage_transrequest)
	private TextView transrequest;// 运输物料要求
	@ViewInject(R.id.negmessage_loadrequest)
	private TextView loadrequest;// 装货要求
	/**
	 * Bound to the same view id as negmessage_check, so both fields refer to one TextView.
	 */
	@ViewInject(R.id.negmessage_check)
	private TextView check;
	@ViewInject(R.id.negmessage_goodscheck)
	private TextView goodscheck;// 装车检查
	@ViewInject(R.id.negmessage_instruction)
	private TextView instruction;// 附加说明
	// 交易规则
	@ViewInject(R.id.negmessage_settlementway)
	private TextView settement;// 明细结算方式
	@ViewInject(R.id.contract_eledate)
	private TextView date;
	@ViewInject(R.id.negmessage_tanrsdealline)
	private TextView tanrsdealline;// 结算交易截止
	// 派车信息
	@ViewInject(R.id.truking_number)
	private TextView number;
	@ViewInject(R.id.truking_number2)
	private TextView number2;
	@ViewInject(R.id.truking_number3)
	private TextView number3;
	@ViewInject(R.id.truking_check)
	private TextView tcheck;
	// 企业电子签约
	@ViewInject(R.id.contract_myeleexplain)
	private TextView myexplain;
	@ViewInject(R.id.con_makedeadline)
	private RelativeLayout makeline;//开票截止
	@ViewInject(R.id.con_ticketdeadline)
	private RelativeLayout ticketline;//回单提交截止
	@ViewInject(R.id.con_settlechange)
	private LinearLayout settlechange;//线下交收
	@ViewInject(R.id.pay_stype)
	private RelativeLayout pay_stype;//付款方式
	@ViewInject(R.id.payment_linear)
	private RelativeLayout payment_linear;//付款截止方
	@ViewInject(R.id.contract_oppositeeleexplain)
	private TextView oppositeexplain;// 对方评价详情
	@ViewInject(R.id.contract_oppositeele)
	private TextView oppsite;// 对方评价
	@ViewInject(R.id.contract_myele)
	private TextView myele;// 我评价
	@ViewInject(R.id.conmessage_drv)
	private LinearLayout drv;
	@ViewInject(R.id.conmessage_elv)
	private LinearLayout elv;// 协议
	@ViewInject(R.id.center_ticket_message)
	private TextView center_ticket_message;// 发票详细信息
	@ViewInject(R.id.scrollview)
	private ScrollView scrollView;
	@ViewInject(R.id.change_text)
	private TextView change;
	private DetailsInfo info;

	/**
	 * Copied from the "tstcind" argument. It decides which side's evaluation fills the "my"
	 * fields, and it is passed on to ConTractDrvActivity.
	 */
	private String tstc_ind;
	private List<CarInfo> list;
	private String[] cardPayment = { "现金", "现金或油卡" };
	private String[] gasCardType = { "油卡", "油卡比例" };
	/**
	 * Stays false until handleUiData receives a non-empty attachment list, and handleError sets it
	 * back to false. Until it is true, a click on the attachment row does nothing.
	 */
	private boolean isfilecode=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup root = (ViewGroup) inflater.inflate(
				R.layout.fragment_conmessage, null);
		ViewUtils.inject(this, root);
		Bundle bundle = getArguments();
		info = (DetailsInfo) bundle.getSerializable("info");
		tstc_ind = bundle.getString("tstcind");
		// When any parseDouble in this block throws NumberFormatException, the rest of the block
		// is skipped and those views keep their inflated text. The statements after the catch
		// still run.
		try {
			export_pounds.setText(info.getTrxOrderGoodsExt().getPoundDifference());
			//1 现金 2现金或油卡
			export_payment.setText(info.getTrxOrderGoodsExt().getExtPayType().equals("1") ? "现金" : "现金和油卡");
			if(info.getTrxOrderGoodsExt().getExtPayType().equals("2")){
				export_layout_card.setVisibility(View.VISIBLE);
				//1 油卡 2油卡比例
				gascard_ratio_money.setText(info.getTrxOrderGoodsExt().getOilCardType().equals("1") ? "油卡" : "油卡比例");
				// The value is divided by 100 for type "1" and by 1000 for any other type before
				// formatting. For example, "150000" with type "1" gives 1500.0 followed by 元, and
				// "15000" with another type gives 15.0 followed by %.
				export_gascard.setText(info.getTrxOrderGoodsExt().getOilCardType().equals("1") ? NumberUtils.String2String2(Double.parseDouble(info.getTrxOrderGoodsExt().getOilCardValue())/100.0)+"元" 
						:  NumberUtils.String2String2(Double.parseDouble(info.getTrxOrderGoodsExt().getOilCardValue())/1000.0)+"%");
			}
			export_managementcost.setText(NumberUtils.String2String2(Double.parseDouble(info.getTrxOrderGoodsExt().getManagementFee())/100.0));
			export_goodsSource.setText(info.getTrxOrderGoodsExt().getGoodsSource().equals("1") ? "外部" : "内部");
			// 明细结算方式
			settement.setText(info.getDelivery());
			// Offline settlement hides both the settlement-change block and the payment-type row.
			if(info.getDelivery().equals("线下交收")){
				settlechange.setVisibility(View.GONE);
				pay_stype.setVisibility(View.GONE);
			}
			// 发票类型!
			invoicetype.setText(info.getInvoiceType());
			// An empty invoice type replaces the text with the no-invoice label. It also hides the
			// invoice deadline, the receipt-submission deadline and the invoice-details entry, so
			// click never sees that entry for such orders.
			if (info.getInvoiceType().equals("")) {
				invoicetype.setText("无发票");
				makeline.setVisibility(View.GONE);
				ticketline.setVisibility(View.GONE);
				center_ticket_message.setVisibility(View.GONE);
			}
			// 付款方式
			payment.setText(info.getPayType());
			// The payment trigger text depends on the pay type: one text for batch prepayment, one
			// for cash on delivery, and a third for every other value.
			if (info.getPayType().equals("分批预付")) {
				change.setText("生成派车单后");
			} else if (info.getPayType().equals("货到付款")) {
				change.setText("合同运输完成后");
			} else {
				change.setText("生成合同后");
			}
			// 结算方式
			pursuant.setText(info.getSettlement());
			// 运价
			transprice.setText(""
					+ NumberUtils.String2String2(Double.parseDouble(info
							.getNum2()) / 100));
			// The unit after the price takes its text from getWeightLeft.
			rtv10.setText("元/" + info.getWeightLeft());
			// 运费
			transportation.setText(""
					+ NumberUtils.String2String2(Double.parseDouble(info
							.getFreightage()) / 100));
			// 预付运费
			 advancefeight.setText(""
			 + NumberUtils.String2String2(Double.parseDouble(info.getNum3())/1000));
			// 运费保证金
			 carriermargin.setText(info.getCarrybail());
			// The prepaid share is num3/1000 percent of freightage/100. For example, num3 "30000"
			// and freightage "50000" give 30/100 × 500 = 150, shown as 150 followed by 元.
			if(!info.getWeight().equals("")){
				rtv2.setText("%运输费(金额"+NumberUtils.String2String2(Double.parseDouble(info.getNum3())/1000/100*Double.parseDouble(info.getFreightage())/100)+"元)");
			}
			
		} catch (NumberFormatException e) {
		}
		//结算交易截止
		tanrsdealline.setText(info.getN7());
		// Trade mode "202" hides the payment-deadline row. Every other mode fills paydealline with
		// N6 instead.
		if(info.getTradeMode().equals("202")){
			payment_linear.setVisibility(View.GONE);
		}else{
			//付款交易截止
			paydealline.setText(info.getN6());
		}
		
		//派车交易截止
		negmessage_truckdealline.setText(info.getN8());
		//回单审核交易截止
		examinedealline.setText(info.getN9());
		//开票截止
		invoicedealline.setText(info.getN14());
		//回单提交截止
		ticketdealline.setText(info.getN10());
		// 运输物料要求
		transrequest.setText(info.getAtt58());
		// 装货要求

		loadrequest.setText(info.getAtt59());

		// 装车检查

		goodscheck.setText(info.getAtt60());

		// 附加说明
		instruction.setText(info.getRemark());

		// 派车信息

		if (info.getDrvnum().equals("0")) {// 车辆数

			// A vehicle count of "0" hides the whole dispatch block. Any other value shows it and
			// lists the plates.
			drv.setVisibility(View.GONE);
		} else {
			drv.setVisibility(View.VISIBLE);
			// Only the first three plates get a TextView. Entries after the third are passed over,
			// and the full list is reachable through the truking_check button.
			for (int i = 0; i < info.getDrvList().size(); i++) {// 所有车牌号显示
				if (i == 0) {
					number.setText(info.getDrvList().get(i).getId());
				} else if (i == 1) {
					number2.setVisibility(View.VISIBLE);
					number2.setText(info.getDrvList().get(i)
							.getId());
				} else if (i == 2) {
					number3.setVisibility(View.VISIBLE);
					number3.setText(info.getDrvList().get(i)
							.getId());
				}
			}
		}
		// ScrollingMovementMethod lets each evaluation TextView scroll its own text inside the
		// outer ScrollView.
		oppositeexplain.setMovementMethod(ScrollingMovementMethod.getInstance());
		myexplain.setMovementMethod(ScrollingMovementMethod.getInstance());
		oppositeexplain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While a touch is in progress, the outer ScrollView is told not to intercept, so
				// the drag scrolls the TextView. ACTION_UP hands interception back to the
				// ScrollView.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					scrollView.requestDisallowInterceptTouchEvent(false);// 防止scrollView抢占ScrollView滑动事件，如果不加会想都别想上下滚动

				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);

				}
				// Returning false leaves the event unconsumed, so the TextView still receives it
				// and scrolls.
				return false;
			}

		});
		// Same interception handling as oppositeexplain, applied to the user's own evaluation
		// text.
		myexplain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {

					// 防止scrollView抢占ScrollView滑动事件，如果不加会想都别想上下滚动
					scrollView.requestDisallowInterceptTouchEvent(false);

				} else {
					scrollView.requestDisallowInterceptTouchEvent(true);

				}
				return false;
			}
		});
		// 电子协议
		if(info.getFee3()==null||info.getFee3().length()==0){
			// Without a fee3 value the electronic-agreement section stays hidden and its fields
			// are never filled.
			elv.setVisibility(View.GONE);
		}else{
			elv.setVisibility(View.VISIBLE);
			if (info.getFee3() != null && info.getFee3().length() > 0) {
				// DateUtil.timedate converts fee3 for display and only the first ten characters
				// are kept. A result shorter than ten characters leaves the date text unchanged.
				String str = DateUtil.timedate(info.getFee3());

				if (str.length() >= 10) {
					date.setText(str.substring(0, 10));
				}
			}

			// With tstc_ind "1" the "my" fields show the my-side values. Any other value swaps the
			// two sides, so each party sees its own evaluation in the "my" fields.
			if (tstc_ind.equals("1")) {
				myele.setText(info.getMyevastate());

				oppsite.setText(info.getOtherevastate());
				myexplain.setText(info.getMyevaluate());
				oppositeexplain.setText(info.getOtherevalute());
			} else {
				myele.setText(info.getOtherevastate());
				oppsite.setText(info.getMyevastate());
				myexplain.setText(info.getOtherevalute());
				oppositeexplain.setText(info.getMyevaluate());
			}
		}
		// An empty or null file code shows the no-attachment text straight away. Otherwise the
		// fragment passes itself as the callback for the GET_ATTACH request.
		if(TextUtils.isEmpty(info.getFileCode())){
			negmessage_check.setText("暂无附件");
		}else{
			((BaseApplication)getActivity().getApplication()).sendRequest(this,"GET_ATTACH",info.getFileCode());
		}
		return root;
	}
	@Override
	public void handleUiData(Object key, Object data) {
		// The reply data is cast to List<CarInfo> and only its size is used. An empty list shows
		// the no-attachment text.
		list=(List<CarInfo>)data;
		if(list.size()==0){
			negmessage_check.setText("暂无附件");
			isfilecode=false;
		}else{
			isfilecode=true;
		}
	}
	@Override
	public void handleError(Object key, Object data) {
		// A failed request is treated the same as an empty attachment list.
		negmessage_check.setText("暂无附件");
		isfilecode=false;
	}
	
	@OnClick({ R.id.truking_check, R.id.negmessage_check, R.id.center_ticket_message })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.truking_check:
			// Passes tstc_ind, the unit and the full dispatch list. This is the only path to
			// plates beyond the third.
			Bundle bundle = new Bundle();
			bundle.putString("tstc_ind", tstc_ind);
			bundle.putString("unit", info.getWeightLeft());
			bundle.putSerializable("list", (Serializable) info.getDrvList());
			UIHelper.startActivity(getActivity(), ConTractDrvActivity.class,
					bundle);
			break;
		case R.id.negmessage_check:
			// Opens the attachment list only after a non-empty GET_ATTACH reply has arrived.
			// Before that, or after an error, the click is ignored.
			if(isfilecode){
				Bundle bundleCode = new Bundle();
				bundleCode.putString("code", info.getFileCode());		
				UIHelper.startActivity(getActivity(), FileCodeActivity.class, bundleCode);
			}
			break;
		case R.id.center_ticket_message:
			Bundle bundt = new Bundle();
			// A missing invoice object shows a toast instead of opening InvoiceDetailsActivity.
			if (info.getInvoice() == null) {
				UIHelper.ToastMessage(getActivity(), "无发票信息");
			} else {
				bundt.putSerializable("invoice", info.getInvoice());// 发票详情
				UIHelper.startActivity(getActivity(),
						InvoiceDetailsActivity.class, bundt);
			}
			break;

		}
	}

	
}
