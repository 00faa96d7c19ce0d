/*
 * Shows and edits the extra terms of a goods-source record held in the static otherInfo object:
 * freight and unit price, prepayment, deposit, time limits, invoice, settlement choices, fee
 * fields and free-text notes. onCreateView loads the record and a mode flag from the arguments.
 * init then fills every view, builds and preselects the spinners through initsss, and attaches
 * text watchers that trim input and write each edit straight back into otherInfo. otherInfo.type
 * and the trade type decide whether the editable section (in_talk) or the display section (in_yun)
 * is shown, and only type "0" records get live recalculation of freight and prepay from the unit
 * price and GoodsDetailActivity.wei. An attachment query started in init is answered in
 * handleUiData or handleError, and otherinfo can overwrite the record and the views from a Gssss
 * quote.
 */
package com.miterel.driver.ui.goodssource.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.miterel.driver.entity.Gssss;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.FileCodeActivity;
import com.miterel.driver.ui.center.entity.InvoiceInfo;
import com.miterel.driver.ui.center.note.InvoiceDetailsActivity;
import com.miterel.driver.ui.center.note.InvoiceEditActivity;
import com.miterel.driver.ui.goodssource.GoodsDetailActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 货源详情
 * 其他信息fragment
 */
@SuppressLint("ValidFragment")
public class OtherInfoFragment extends BaseFragment {

	/**
	 * Both price unit labels read "元/" followed by a weight unit name, which init takes from
	 * weight_unit_value or weightUnitValue depending on otherInfo.type.
	 */
	@ViewInject(R.id.a1)
	private TextView unitPriceLabel;
	@ViewInject(R.id.a11)
	private TextView unitPriceLabel2;
	@ViewInject(R.id.pushsource_ticket)
	private TextView ticket;
	@ViewInject(R.id.pushsource_ticket_taik)
	private TextView ticket_talk;
	/**
	 * Shows the prepay amount. It is either loaded from prepay divided by 100 or recomputed as
	 * percent / 100 × the freight in tv_yunshu11 when the unit price or the percent changes.
	 */
	@ViewInject(R.id.a12)
	public TextView a12;
	@ViewInject(R.id.a33)
	private TextView prepayAmountHint;
	@ViewInject(R.id.lay_zhifu)
	private LinearLayout lay_zhifu;
	@ViewInject(R.id.lay_piao)
	private LinearLayout lay_piao;
	@ViewInject(R.id.edit_goodsSource)
	private TextView edit_goodsSource;//货物来源
	@ViewInject(R.id.add_details_appoint)
	private LinearLayout add_details_appointl;
	@ViewInject(R.id.choose_gascard)
	private TextView choose_gascard;

	@ViewInject(R.id.sp_jiesuan)
	private Spinner sp_jiesuan;
	@ViewInject(R.id.sp_jiaoshou)
	private Spinner sp_jiaoshou;
	@ViewInject(R.id.sp_fapiao)
	private Spinner sp_fapiao;
	@ViewInject(R.id.sp_zhifu)
	private Spinner sp_zhifu;
	@ViewInject(R.id.lay_fukuan)
	private LinearLayout lay_fukuan;
	@ViewInject(R.id.in_yun)
	private LinearLayout in_yun;
	@ViewInject(R.id.in_talk)
	private LinearLayout in_talk;
	@ViewInject(R.id.sp_fukuan)
	private TextView sp_fukuan;
	@ViewInject(R.id.lay_aa)
	private LinearLayout lay_aa;
	@ViewInject(R.id.lay_aam)
	private LinearLayout lay_aam;
	@ViewInject(R.id.lay_fukuanm)
	private LinearLayout lay_fukuanm;
	@ViewInject(R.id.edt_yufu)
	public EditText edt_yufu;
	@ViewInject(R.id.edt_yunjia)
	public EditText edt_yunjia;
	@ViewInject(R.id.edt_zhifu)
	private EditText edt_zhifu;
	@ViewInject(R.id.edt_yunfei)
	private EditText edt_yunfei;
	@ViewInject(R.id.edt_paiche)
	private EditText edt_paiche;
	@ViewInject(R.id.edt_yanhuo)
	private EditText edt_yanhuo;
	@ViewInject(R.id.edt_yanpiao)
	private EditText edt_yanpiao;
	@ViewInject(R.id.edt_chengyun)
	private EditText edt_chengyun;
	@ViewInject(R.id.edt_kaipiao)
	private EditText edt_kaipiao;
	@ViewInject(R.id.edt_yunshuyao)
	private EditText edt_yunshuyao;
	@ViewInject(R.id.edt_qiehuo)
	private EditText edt_qiehuo;
	@ViewInject(R.id.edt_huowu)
	private EditText edt_huowu;
	@ViewInject(R.id.edt_buchong)
	private EditText edt_buchong;
	@ViewInject(R.id.lay_jing)
	private LinearLayout lay_jing;
	@ViewInject(R.id.lay_tvpiao)
	private LinearLayout lay_tvpiao;
	@ViewInject(R.id.tv_fukuan)
	private TextView tv_fukuan;
	@ViewInject(R.id.tv_yun_yun)
	private TextView tv_yun_yun;
	@ViewInject(R.id.tv_talk_yun)
	private TextView tv_talk_yun;
	@ViewInject(R.id.tv_zhifu)
	private TextView tv_zhifu;
	@ViewInject(R.id.tv_zhifuday)
	private TextView tv_zhifuday;
	@ViewInject(R.id.tv_yunfei)
	private TextView tv_yunfei;
	@ViewInject(R.id.tv_paiche)
	private TextView tv_paiche;
	@ViewInject(R.id.tv_yanhuo)
	private TextView tv_yanhuo;
	@ViewInject(R.id.tv_yanpiao)
	private TextView tv_yanpiao;
	@ViewInject(R.id.tv_kaipiao)
	private TextView tv_kaipiao;
	@ViewInject(R.id.tv_yufu)
	private TextView tv_yufu;
	@ViewInject(R.id.tv_fapiao)
	private TextView tv_fapiao;
	@ViewInject(R.id.tv_jiaoshou)
	private TextView tv_jiaoshou;
	@ViewInject(R.id.tv_jiesuan)
	private TextView tv_jiesuan;
	@ViewInject(R.id.tv_yunshu)
	private TextView tv_yunshu;
	@ViewInject(R.id.tv_yunjia)
	private TextView tv_yunjia;
	@ViewInject(R.id.tv_chengyun)
	private TextView tv_chengyun;
	@ViewInject(R.id.tv_jiangjia)
	private TextView tv_jiangjia;
	@ViewInject(R.id.tv_chakan)
	private TextView tv_chakan;
	@ViewInject(R.id.lay_time)
	private LinearLayout lay_time;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.tv_as)
	private TextView tv_as;
	@ViewInject(R.id.lay_jiangjia)
	private LinearLayout lay_jiangjia;
	//添加参数
	@ViewInject(R.id.edt_pounds)
	private EditText edt_pounds;
	@ViewInject(R.id.edt_managementcost)
	private EditText edt_managementcost;
	@ViewInject(R.id.choose_payment)
	private Spinner choose_payment;
	@ViewInject(R.id.layout_card)
	private RelativeLayout layout_card;
	@ViewInject(R.id.edt_gascard)
	private EditText edt_gascard;
	@ViewInject(R.id.edt_gascard_unit)
	private TextView edt_gascard_unit;
    //填写发票的请求码
    private int INVOICEEDITE = 0x42;
	/**
	 * Static and injected like the other views, it holds the computed total freight. a12 parses
	 * its text back with Double.parseDouble, so the text must stay a plain number.
	 */
	@ViewInject(R.id.tv_yunshu11)
	public static TextView tv_yunshu11;
	@ViewInject(R.id.add_edit_appoint)
	private LinearLayout add_edit_appoint;
	//对公 添加
	@ViewInject(R.id.export_managementcost)
	private TextView export_managementcost; //管理费
	@ViewInject(R.id.export_pounds)
	private TextView export_pounds;           //吨差
	@ViewInject(R.id.export_layout_card)
	private RelativeLayout export_layout_card;
	@ViewInject(R.id.export_payment)
	private TextView export_payment;          //支付方式
	@ViewInject(R.id.export_gascard)
	private TextView export_gascard;          //油卡
	@ViewInject(R.id.gascard_ratio_money)
	private TextView gascard_ratio_money;
	@ViewInject(R.id.export_goodsSource)
	private TextView export_goodsSource;  //货物来源

	/**
	 * Static, so one record is shared by every instance of this fragment and can be read by other
	 * classes; each onCreateView replaces it. All watchers and spinner listeners write edits into
	 * it directly. Money fields are kept as cent-based strings (for example "12345" for 123.45)
	 * except where noted.
	 */
	public static GoodsDetailInfo otherInfo = new GoodsDetailInfo();//货源详情实体类
	private String type;//不为0时隐藏预约详情
	private List<Bill> moneys = null;
	private List<String> moneyids = null;
	private List<String> moneynames = null;
	private ArrayAdapter<String> moneyAdapter;

	private List<Bill> takes = null;
	private List<String> takeids = null;
	private List<String> takenames = null;
	private ArrayAdapter<String> takeAdapter;

	private List<Bill> bills = null;
	private List<String> billids = null;
	private List<String> billnames = null;
	private ArrayAdapter<String> billAdapter;

	private List<String> jieids = null;
	private List<String> jienames = null;
	private ArrayAdapter<String> jieAdapter;

	private List<Bill> zhiList = null;
	private List<String> zhiName = null;
	private List<String> zhiId = null;
	private ArrayAdapter<String> zhiAdapter = null;

	/**
	 * Labels for choose_payment: cash, and cash or fuel card. initAddCard maps position 0 to ext
	 * pay type "1" and position 1 to "2".
	 */
	private String[] cardPayment ={"现金","现金或油卡"};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_other_info, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		otherInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
		type = getArguments().getString("goodsorbidding");
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}



	/**
	 * Handles the three click targets bound by xUtils. The edit-invoice button passes the current
	 * otherInfo.invoice to InvoiceEditActivity and waits for a result under INVOICEEDITE (0x42),
	 * which onActivityResult stores back. The plain invoice button opens InvoiceDetailsActivity
	 * and expects no result. The attachment label goes through initrr.
	 */
	@OnClick({R.id.tv_chakan, R.id.pushsource_ticket, R.id.pushsource_ticket_taik})
	public void Onclick(View view) {
		switch (view.getId()) {
			case R.id.pushsource_ticket_taik:
				//填写发票
				Bundle bundles = new Bundle();
				bundles.putSerializable("invoice",otherInfo.invoice);
				Intent intent_invoice = new Intent(mContext, InvoiceEditActivity.class).putExtras(bundles);
				startActivityForResult(intent_invoice, INVOICEEDITE);
                break;
            case R.id.pushsource_ticket:
                Bundle bundle = new Bundle();
                bundle.putSerializable("invoice",otherInfo.invoice);
                Intent intent = new Intent(mContext, InvoiceDetailsActivity.class).putExtras(bundle);
                startActivity(intent);
                break;
            //查看附件
            case R.id.tv_chakan:
                initrr();
                break;
            default:
                break;
        }
    }

	/**
	 * Keeps the ext pay type in step with choose_payment. Position 0 (cash) hides the fuel-card
	 * row and stores "1"; position 1 (cash or fuel card) shows the row and stores "2". It is
	 * called only for negotiable records of type "0".
	 */
	private void initAddCard(){
		choose_payment.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout5,cardPayment));
		choose_payment.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if(position == 0){
					layout_card.setVisibility(View.GONE);
					otherInfo.getTrxOrderGoodsExt().setExtPayType("1");
				}else {
					layout_card.setVisibility(View.VISIBLE);
					otherInfo.getTrxOrderGoodsExt().setExtPayType("2");
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Runs once from onCreateView and fills every view from otherInfo. initsss runs first,
	 * building and preselecting the spinners. The body branches on otherInfo.type again and again:
	 * "0" reads snake_case fields such as pay_type_value and weight_unit_value, and any other
	 * value reads camelCase fields such as payTypeValue and weightUnitValue.
	 */
	private void init() {
		// Starts the attachment lookup for fileCode. The answer arrives later in handleUiData or
		// handleError, which set the view-attachment label.
		mApplication.sendRequest(this, "GET_ATTACH", otherInfo.fileCode);
		// Both invoice buttons start hidden. The invoice checks further down and the sp_fapiao
		// listener show them again when an invoice id other than "0" applies.
		ticket.setVisibility(View.GONE);
		ticket_talk.setVisibility(View.GONE);
		if (!type.equals("0")) {
			add_details_appointl.setVisibility(View.GONE);
		}
		initsss();

		if ("0".equals(otherInfo.type)) {
			lay_jiangjia.setVisibility(View.GONE);
			lay_time.setVisibility(View.VISIBLE);

			// Negotiable ("可洽谈") records show the editable in_talk section. getExtPayType and
			// getGoodsSource are compared with equals, so both must be non-null here.
			if("可洽谈".equals(otherInfo.trade_type_value)){
				in_talk.setVisibility(View.VISIBLE);
				in_yun.setVisibility(View.GONE);
				initAddCard();
				edt_pounds.setText(otherInfo.getTrxOrderGoodsExt().getPoundDifference());

				// The setEditMaxLimit watchers are attached only further down in init, so these
				// setText calls neither trim nor store. That is why the displayed text is written
				// back explicitly: management fee "12345" becomes 123.45 and is stored as that
				// text, and oil card value "30000" becomes 30 with a "%" unit.
				if (!TextUtils.isEmpty(otherInfo.getTrxOrderGoodsExt().getManagementFee())) {
					edt_managementcost.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.getTrxOrderGoodsExt().getManagementFee()) / 100.00));
				}
				otherInfo.getTrxOrderGoodsExt().setManagementFee(edt_managementcost.getText().toString());
				if (otherInfo.getTrxOrderGoodsExt().getExtPayType().equals("1")){
					choose_payment.setSelection(0);
				}else {
					choose_payment.setSelection(1);
					if (!TextUtils.isEmpty(otherInfo.getTrxOrderGoodsExt().getOilCardValue())){
						edt_gascard.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.getTrxOrderGoodsExt().getOilCardValue()) / 1000.00));
					}
					otherInfo.getTrxOrderGoodsExt().setOilCardValue(edt_gascard.getText().toString());
					edt_gascard_unit.setText("%");
				}
				edit_goodsSource.setText(otherInfo.getTrxOrderGoodsExt().getGoodsSource().equals("1")?"外部":"内部");
			}else{
				in_talk.setVisibility(View.GONE);
				in_yun.setVisibility(View.VISIBLE);
				edt_buchong.setEnabled(false);
				edt_yunshuyao.setEnabled(false);
				edt_huowu.setEnabled(false);
				edt_qiehuo.setEnabled(false);
				//对公添加
				export_pounds.setText(otherInfo.getTrxOrderGoodsExt().getPoundDifference());
				export_payment.setText(otherInfo.getTrxOrderGoodsExt().getExtPayType().equals("1") ? "现金":"现金和油卡");
				if (otherInfo.getTrxOrderGoodsExt().getExtPayType().equals("2")){
					export_layout_card.setVisibility(View.VISIBLE);
					// The oil card amount depends on its card type. Type "1" is money in cents, so
					// "5000" is shown as 50.00 with "元". Any other type is thousandths of a
					// percent, so "25000" is shown as 25.00%.
					gascard_ratio_money.setText(otherInfo.getTrxOrderGoodsExt().getOilCardType().equals("1") ? "油卡":"油卡比例");
					if (!TextUtils.isEmpty(otherInfo.getTrxOrderGoodsExt().getOilCardValue())){
						export_gascard.setText(otherInfo.getTrxOrderGoodsExt().getOilCardType().equals("1") ? NumberUtils.String2String2(Double.parseDouble(otherInfo.getTrxOrderGoodsExt().getOilCardValue()) / 100.00)+"元" : NumberUtils.String2String2(Double.parseDouble(otherInfo.getTrxOrderGoodsExt().getOilCardValue()) / 1000.00)+"%");
					}
				}
				TRTSLog.e("====otherInfo.getTrxOrderGoodsExt().getManagementFee())==="+otherInfo.getTrxOrderGoodsExt().getManagementFee());
				if (!TextUtils.isEmpty(otherInfo.getTrxOrderGoodsExt().getManagementFee())) {
					export_managementcost.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.getTrxOrderGoodsExt().getManagementFee()) / 100.00));
				}

				export_goodsSource.setText(otherInfo.getTrxOrderGoodsExt().getGoodsSource().equals("1")?"外部":"内部");
			}
			// validity is turned into display text by DateUtil.timedate; only type "0" records
			// show the time row.
			tv_time.setText(DateUtil.timedate(otherInfo.validity));
		} else {
			// Records of any other type get the starting unit price label ("运输起始单价") and the
			// price-drop row. They also hide the payment-time row and the time row, and disable
			// the note fields.
			tv_as.setText("运输起始单价");
			in_talk.setVisibility(View.GONE);
			lay_jiangjia.setVisibility(View.VISIBLE);
			lay_zhifu.setVisibility(View.GONE);
			in_yun.setVisibility(View.VISIBLE);
			edt_buchong.setEnabled(false);
			edt_yunshuyao.setEnabled(false);
			edt_huowu.setEnabled(false);
			edt_qiehuo.setEnabled(false);
			lay_time.setVisibility(View.GONE);
		}
		// The value is guarded against null, empty text and a lone "." because Double.parseDouble
		// throws on each. The same guard recurs for the numeric fields below.
		if(otherInfo.n17 != null && !"".equals(otherInfo.n17) && !".".equals(otherInfo.n17)){
			tv_jiangjia.setText("" + NumberUtils.String2String2(Double.parseDouble(otherInfo.n17) / 100.00));
		}
		// For type "0", the prepay amount comes from prepay in cents and the percent from num3 in
		// thousandths. For example, num3 "30000" puts 30.00 in edt_yufu and "30.00%运输费" in
		// tv_yufu.
		if ("0".equals(otherInfo.type)) {
			if (otherInfo.prepay != null && !"".equals(otherInfo.prepay)) {
				a12.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.prepay) / 100.00));
				prepayAmountHint.setText("(金额" + NumberUtils.String2String2(Double.parseDouble(otherInfo.prepay) / 100.00)+")");
             }
			if (otherInfo.num3 != null && !"".equals(otherInfo.num3) && !".".equals(otherInfo.num3)) {
				edt_yufu.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.num3) / 1000.00));
				tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.num3) / 1000.00) + "%运输费");
			}
		} else {
			if (otherInfo.num3 != null && !"".equals(otherInfo.num3) && !".".equals(otherInfo.num3)) {
				tv_yufu.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.num3) / 1000.00) + "%运输费");
			}
			// Other types derive the hint amount. num3 × freightage / 10,000,000 undoes both
			// scales (1000 for the percent, 100 for cents) and the percent itself. Example: num3
			// 30000 (30%) and freightage 100000 (1000.00) give 3e9 / 1e7 = 300.00.
			if (otherInfo.freightage != null && !"".equals(otherInfo.freightage)) {
				if (otherInfo.num3 != null && !"".equals(otherInfo.num3) && !".".equals(otherInfo.num3)) {
					prepayAmountHint.setText("(金额" + NumberUtils.String2String2((Double.parseDouble(otherInfo.num3) * Double.parseDouble(otherInfo.freightage))/10000000) + ")");
				}
			}
		}

		// num2 is the unit price in cents. edt_yunjia gets this text before its watcher is
		// attached below, so no freight recalculation happens here.
		if (otherInfo.num2 != null && !"".equals(otherInfo.num2) && !".".equals(otherInfo.num2)) {
			edt_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.num2) / 100.00));
			tv_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.num2) / 100.00));
		}

		if (otherInfo.freightage != null && !"".equals(otherInfo.freightage)) {
			tv_yunshu.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.freightage) / 100.00));
			tv_yunshu11.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.freightage) / 100.00));
		}
		
		if (otherInfo.carrybail != null && !"".equals(otherInfo.carrybail)) {
			edt_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.carrybail) / 100.00));
		}
		
		// When weight and weight_num differ, the deposit shown is scaled to
		// GoodsDetailActivity.wei as ceil(wei × carrybail / weight / 100). Example: wei 10,
		// carrybail "50000" and weight "20" give ceil(10 × 50000 / 20 / 100) = 250. Equal weights
		// show the full deposit. A zero wei or any missing field shows "0.00".
		if (GoodsDetailActivity.wei != 0 && otherInfo.weight != null
				&& !"".equals(otherInfo.weight) && otherInfo.weight_num != null && !"".equals(otherInfo.weight_num) && otherInfo.carrybail != null && !"".equals(otherInfo.carrybail)) {
			if (Double.parseDouble(otherInfo.weight) == Double.parseDouble(otherInfo.weight_num)) {
				tv_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(otherInfo.carrybail) / 100.00));
			} else {
				tv_chengyun.setText(NumberUtils.String2String0(Math.ceil(GoodsDetailActivity.wei * Double.parseDouble(otherInfo.carrybail) / Double.parseDouble(otherInfo.weight) / 100.00)));
			}
		} else {
			tv_chengyun.setText("0.00");
		}
		// These fields are filled before their watchers are attached below, so the values are only
		// displayed and not written back.
		edt_zhifu.setText(otherInfo.n6);
		edt_yunfei.setText(otherInfo.n7);
		edt_paiche.setText(otherInfo.n8);
		edt_yanhuo.setText(otherInfo.n9);
		edt_yanpiao.setText(otherInfo.n10);
		edt_kaipiao.setText(otherInfo.n14);
		edt_yunshuyao.setText(otherInfo.att58);
		edt_qiehuo.setText(otherInfo.att59);
		edt_huowu.setText(otherInfo.att60);
		edt_buchong.setText(otherInfo.remark);
		if ("0".equals(otherInfo.type)) {
			unitPriceLabel.setText("元/" + otherInfo.weight_unit_value);
			unitPriceLabel2.setText("元/" + otherInfo.weight_unit_value);
		} else {
			unitPriceLabel.setText("元/" + otherInfo.weightUnitValue);
			unitPriceLabel2.setText("元/" + otherInfo.weightUnitValue);
		}
		// n20 "1" selects the day unit and anything else the hour unit, matching the ids initsss
		// gives the sp_zhifu entries.
		if("1".equals(otherInfo.n20)){
			tv_zhifuday.setText("天");
		}else{
			tv_zhifuday.setText("小时");
		}
		
		tv_zhifu.setText(otherInfo.n6);
		tv_yunfei.setText(otherInfo.n7);
		tv_paiche.setText(otherInfo.n8);
		tv_yanhuo.setText(otherInfo.n9);
		tv_yanpiao.setText(otherInfo.n10);
		tv_kaipiao.setText(otherInfo.n14);
		// n15 "0" is the "无" (none) entry that initsss puts first, so the invoice row and details
		// button are hidden. Any other value shows them with the type name from n15_value or
		// invoiceTypeValue. n15 must be non-null here.
		if ("0".equals(otherInfo.type)) {
			if (otherInfo.n15.equals("0")) {
				tv_fapiao.setText("无");
				lay_tvpiao.setVisibility(View.GONE);
				ticket.setVisibility(View.GONE);
			} else {
				tv_fapiao.setText(otherInfo.n15_value);
				lay_tvpiao.setVisibility(View.VISIBLE);
				ticket.setVisibility(View.VISIBLE);
			}
		} else {
			if (otherInfo.n15.equals("0")) {
				tv_fapiao.setText("无");
				ticket.setVisibility(View.GONE);
				lay_tvpiao.setVisibility(View.GONE);
			} else {
				tv_fapiao.setText(otherInfo.invoiceTypeValue);
				lay_tvpiao.setVisibility(View.VISIBLE);
				ticket.setVisibility(View.VISIBLE);
			}
		}
		// The payment type picks the matching trigger text: full prepay shows after contract
		// generation, batch prepay after dispatch order generation, and cash on delivery after
		// contract transport completes. Any other value leaves tv_yun_yun unchanged.
		if ("0".equals(otherInfo.type)) {
			tv_fukuan.setText(otherInfo.pay_type_value);
			if ("全款预付".equals(otherInfo.pay_type_value)) {
				tv_yun_yun.setText("生成合同后");
			} else if ("分批预付".equals(otherInfo.pay_type_value)) {
				tv_yun_yun.setText("生成派车单后");
			} else if ("货到付款".equals(otherInfo.pay_type_value)) {
				tv_yun_yun.setText("合同运输完成后");
			}
		} else {
			tv_fukuan.setText(otherInfo.payTypeValue);
			if ("全款预付".equals(otherInfo.payTypeValue)) {
				tv_yun_yun.setText("生成合同后");
			} else if ("分批预付".equals(otherInfo.payTypeValue)) {
				tv_yun_yun.setText("生成派车单后");
			} else if ("货到付款".equals(otherInfo.payTypeValue)) {
				tv_yun_yun.setText("合同运输完成后");
			}
		}
		
		
		
		// n18 "0" (online settlement) shows the payment-related rows. Any other value hides them,
		// and for type "0" also hides lay_jing.
		if ("0".equals(otherInfo.type)) {
			if ("0".equals(otherInfo.n18)) {
				tv_jiaoshou.setText("线上交收");
				lay_aam.setVisibility(View.VISIBLE);
				lay_fukuanm.setVisibility(View.VISIBLE);
			} else {
				lay_jing.setVisibility(View.GONE);
				tv_jiaoshou.setText("线下交收");
				lay_aam.setVisibility(View.GONE);
				lay_fukuanm.setVisibility(View.GONE);
			}

		} else {
			if ("0".equals(otherInfo.n18)) {
				tv_jiaoshou.setText("线上交收");
				lay_aam.setVisibility(View.VISIBLE);
				lay_fukuanm.setVisibility(View.VISIBLE);
			} else {
				tv_jiaoshou.setText("线下交收");
				lay_aam.setVisibility(View.GONE);
				lay_fukuanm.setVisibility(View.GONE);
			}
		}

		
		// Type "0" shows the stored settlement name. Other types map n19 "1" to the loaded
		// quantity ("起运量") and anything else to the delivered quantity ("运达量"), matching jieids in
		// initsss.
		if ("0".equals(otherInfo.type)) {
			tv_jiesuan.setText(otherInfo.n19_value);
		} else {
			if ("1".equals(otherInfo.n19)) {
				tv_jiesuan.setText("起运量");
			} else {
				tv_jiesuan.setText("运达量");
			}
		}
		// Its onTextChanged acts only for type "0". It stores the price in cents in num2, computes
		// freight as GoodsDetailActivity.wei × price capped at 999999999.99, then computes prepay
		// as percent / 100 × freight. Example: wei 10 and price 25.5 give freight 255.00, and 30
		// in edt_yufu then shows a prepay of 76.50. Empty text or a lone "." clears num2 and shows
		// 0.00.
		edt_yunjia.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if ("0".equals(otherInfo.type)) {
					if (!"".equals(edt_yunjia.getText().toString()) && !".".equals(edt_yunjia.getText().toString())) {
						otherInfo.num2 = (Double.parseDouble(edt_yunjia.getText().toString()) * 100.00) + "";
					} else {
						otherInfo.num2 = "";
					}

					if (GoodsDetailActivity.wei != 0) {
						Log.i("flag", "---"+GoodsDetailActivity.wei);
						if (!edt_yunjia.getText().toString().equals("") && !edt_yunjia.getText().toString().equals(".")) {
							if (GoodsDetailActivity.wei * Double.parseDouble(edt_yunjia.getText().toString()) >= 999999999.99) {
								tv_yunshu11.setText("999999999.99");
								tv_yunshu.setText("999999999.99");
							} else {
								tv_yunshu11.setText("" + NumberUtils.String2String2(GoodsDetailActivity.wei * Double.parseDouble(edt_yunjia.getText().toString())));
								tv_yunshu.setText("" + NumberUtils.String2String2(GoodsDetailActivity.wei * Double.parseDouble(edt_yunjia.getText().toString())));
							}
						} else {
							tv_yunshu11.setText("0.00");
							tv_yunshu.setText("0.00");
						}
					} else {
						if (!edt_yunjia.getText().toString().equals("") && !edt_yunjia.getText().toString().equals(".")) {
							if (GoodsDetailActivity.wei * Double.parseDouble(edt_yunjia.getText().toString()) >= 999999999.99) {
								tv_yunshu11.setText("999999999.99");
								tv_yunshu.setText("999999999.99");
							} else {
								tv_yunshu11.setText("" + NumberUtils.String2String2(GoodsDetailActivity.wei * Double.parseDouble(edt_yunjia.getText().toString())));
								tv_yunshu.setText("" + NumberUtils.String2String2(GoodsDetailActivity.wei * Double.parseDouble(edt_yunjia.getText().toString())));
							}
						} else {
							tv_yunshu11.setText("0.00");
							tv_yunshu.setText("0.00");
						}
					}

					// The prepay figure reads tv_yunshu11 back as text, so the freight update
					// above has to come first.
					if (!"".equals(edt_yufu.getText().toString()) && !".".equals(edt_yufu.getText().toString())) {
						a12.setText(NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString()) / 100.00 * Double.parseDouble(tv_yunshu11.getText().toString())));
						prepayAmountHint.setText("(金额" + NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString())/ 100.00* Double.parseDouble(tv_yunshu11.getText().toString()))+ ")");
					} else {
						a12.setText("0.00");
						prepayAmountHint.setText("(金额0.00)");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Limits the price to 9 integer digits and 2 decimals by deleting one offending
				// character per pass. Each delete fires the watchers again, so longer pasted input
				// is trimmed step by step. Example: "12.345" has 3 decimals, so the character at
				// index 5 goes, leaving "12.34".
				String temp = s.toString();
				int idx = temp.indexOf(".");
				if (idx < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				// A dot beyond position 9 removes the digit just before it, so "1234567890.5"
				// becomes "123456789.5".
				if (idx > 9) {
					s.delete(idx - 1, idx);
					return;
				}
				if (temp.length() - idx - 1 > 2) {
					s.delete(idx + 3, idx + 3 + 1);
					return;
				}
			}
		});

		// Adds trim-and-store watchers for the ext fields. Pound difference allows no decimals and
		// at most 1000, management fee 2 decimals up to 999999999.99, and the fuel-card share 2
		// decimals up to 100.
		setEditMaxLimit(edt_pounds,0,1000.00);
		setEditMaxLimit(edt_managementcost,2,999999999.99);
		setEditMaxLimit(edt_gascard,2,100.0);
			// The prepay-percent watcher stores the percent in thousandths in num3 (30 becomes
			// "30000.0") and recomputes a12 from tv_yunshu11. Like the price watcher, its
			// onTextChanged does nothing for types other than "0".
			edt_yufu.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if ("0".equals(otherInfo.type)) {
						if (!"".equals(edt_yufu.getText().toString()) && !".".equals(edt_yufu.getText().toString())) {
							otherInfo.num3 = (Double.parseDouble(edt_yufu.getText().toString()) * 1000.00) + "";
						} else {
							otherInfo.num3 = "";
						}

						if (!"".equals(edt_yufu.getText().toString()) && !".".equals(edt_yufu.getText().toString())) {
							a12.setText(NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString()) / 100.00 * Double.parseDouble(tv_yunshu11.getText().toString())));
							prepayAmountHint.setText("(金额" + NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString()) / 100.00* Double.parseDouble(tv_yunshu11.getText().toString()))+ ")");
						} else {
							a12.setText("0.00");
							prepayAmountHint.setText("(金额0.00)");
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Keeps the percent at 100 or below, with 3 integer digits and 2 decimals. A
					// value over 100 loses its last character, so "150" becomes "15"; empty text
					// or a lone "." is left alone.
					String temp = s.toString();
					if (!"".equals(temp) && !".".equals(temp)) {
						if( Double.parseDouble(temp) > 100.00){
							s.delete(temp.length() - 1, temp.length());
							return;
						}
					}else{
						return;
					}
					int idx = temp.indexOf(".");
					if (idx < 0) {
						if (temp.length() > 3) {
							s.delete(temp.length() - 1, temp.length());
						}
						return;
					}

					if (idx > 3) {
						s.delete(idx - 1, idx);
						return;
					}
					if (temp.length() - idx - 1 > 2) {
						s.delete(idx + 3, idx + 3 + 1);
						return;
					}
				}
			});

		// Stores the deposit in cents in carrybail, or an empty string when the field is blank or
		// just ".". Its afterTextChanged applies the same 9-integer, 2-decimal trimming as the
		// price field.
		edt_chengyun.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!"".equals(edt_chengyun.getText().toString()) && !".".equals(edt_chengyun.getText().toString())) {
					otherInfo.carrybail = (Double.parseDouble(edt_chengyun.getText().toString()) * 100.00) + "";
				} else {
					otherInfo.carrybail = "";
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int idx = temp.indexOf(".");
				if (idx < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				if (idx > 9) {
					s.delete(idx - 1, idx);
					return;
				}
				if (temp.length() - idx - 1 > 2) {
					s.delete(idx + 3, idx + 3 + 1);
					return;
				}
			}
		});

		// This watcher and the five after it copy their field's raw text into n6, n7, n8, n9, n14
		// and n10 respectively. They apply the same 9-integer, 2-decimal trimming.
		edt_zhifu.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				otherInfo.n6 = edt_zhifu.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int idx = temp.indexOf(".");
				if (idx < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				if (idx > 9) {
					s.delete(idx - 1, idx);
					return;
				}
				if (temp.length() - idx - 1 > 2) {
					s.delete(idx + 3, idx + 3 + 1);
					return;
				}
			}
		});

		edt_yunfei.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				otherInfo.n7 = edt_yunfei.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int idx = temp.indexOf(".");
				if (idx < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				if (idx > 9) {
					s.delete(idx - 1, idx);
					return;
				}
				if (temp.length() - idx - 1 > 2) {
					s.delete(idx + 3, idx + 3 + 1);
					return;
				}
			}
		});

		edt_paiche.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				otherInfo.n8 = edt_paiche.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int idx = temp.indexOf(".");
				if (idx < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				if (idx > 9) {
					s.delete(idx - 1, idx);
					return;
				}
				if (temp.length() - idx - 1 > 2) {
					s.delete(idx + 3, idx + 3 + 1);
					return;
				}
			}
		});

		edt_yanhuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				otherInfo.n9 = edt_yanhuo.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int idx = temp.indexOf(".");
				if (idx < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				if (idx > 9) {
					s.delete(idx - 1, idx);
					return;
				}
				if (temp.length() - idx - 1 > 2) {
					s.delete(idx + 3, idx + 3 + 1);
					return;
				}
			}
		});

		edt_kaipiao.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				otherInfo.n14 = edt_kaipiao.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int idx = temp.indexOf(".");
				if (idx < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				if (idx > 9) {
					s.delete(idx - 1, idx);
					return;
				}
				if (temp.length() - idx - 1 > 2) {
					s.delete(idx + 3, idx + 3 + 1);
					return;
				}
			}
		});

		edt_yanpiao.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				otherInfo.n10 = edt_yanpiao.getText().toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				int idx = temp.indexOf(".");
				if (idx < 0) {
					if (temp.length() > 9) {
						s.delete(temp.length() - 1, temp.length());
					}
					return;
				}

				if (idx > 9) {
					s.delete(idx - 1, idx);
					return;
				}
				if (temp.length() - idx - 1 > 2) {
					s.delete(idx + 3, idx + 3 + 1);
					return;
				}
			}
		});

		//附加说明
		edt_yunshuyao.addTextChangedListener(new MyTextWatcher(edt_yunshuyao,0));
		// The position argument picks the field MyTextWatcher fills: 0 att58, 1 att59, 2 att60, 3
		// remark.
		edt_qiehuo.addTextChangedListener(new MyTextWatcher(edt_qiehuo,1));
		edt_huowu.addTextChangedListener(new MyTextWatcher(edt_huowu,2));
		edt_buchong.addTextChangedListener(new MyTextWatcher(edt_buchong,3));

		TRTSLog.e("=edt_chengyun.getText()2121=="+edt_chengyun.getText().toString());
	}

	/**
	 * Adds a watcher that first stores the raw text into the ext field matching view (management
	 * fee, oil card value or pound difference), then normalises it. It cuts decimals beyond lim,
	 * prefixes a lone "." with "0", drops a leading zero not followed by ".", and replaces any
	 * value above max with max. Each correction calls setText, which re-enters this method, so the
	 * store at the top runs again with the corrected text, and the cursor moves to the end.
	 */
	public void setEditMaxLimit(final EditText view,final int lim,final Double max) {
		view.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (view == edt_managementcost){
					otherInfo.getTrxOrderGoodsExt().setManagementFee(s.toString());
				}else if (view == edt_gascard){
					otherInfo.getTrxOrderGoodsExt().setOilCardValue(s.toString());
				}else if (view == edt_pounds){
					otherInfo.getTrxOrderGoodsExt().setPoundDifference(s.toString());
				}
				 // 小数位数不超过lim位
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > lim) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + lim + 1);
						view.setText(s);
						view.setSelection(s.length());
					}
				}
				
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					view.setText(s);
					view.setSelection(s.length());
				}

				// Example: "05" becomes "5", while "0.5" is kept because its second character is
				// ".".
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						view.setText(s.subSequence(1, s.length()));
						view.setSelection(view.getText().length());
						return;
						}
				}
				// 说明:输入框显示的最大值
				if(!s.toString().trim().equals("") && !s.toString().trim().equals("-")){
					if ((Double.parseDouble(s.toString().trim()) > max)) {
						NumberFormat nf = NumberFormat.getInstance();
						nf.setGroupingUsed(false);
						nf.format(max);
						view.setText(nf.format(max));
						view.setSelection(nf.format(max).length());
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Builds the four spinners whose choices go into otherInfo as an id and name pair: payment
	 * time unit (n20), invoice type (n15), settlement method (n18) and settlement basis (n19). The
	 * invoice list comes from mApplication.getTakertList() with a leading "无" entry. Each spinner
	 * is preselected by matching the stored name, and the id that goes with that name is written
	 * at the same time. It also fixes pay_type to "1".
	 */
	private void initsss() {

		zhiName = new ArrayList<String>();
		zhiId = new ArrayList<String>();
		zhiName.add("天");
		zhiName.add("小时");
		zhiId.add("1");
		zhiId.add("2");
		
		zhiAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, zhiName);
		sp_zhifu.setAdapter(zhiAdapter);
		sp_zhifu.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				otherInfo.n20 = zhiId.get(position);
				otherInfo.n20_value = zhiName.get(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			
		});

		// With no stored n20_value, every pass falls back to the first entry (day, id "1").
		// Otherwise the entry whose name matches is selected, and an unknown name leaves the
		// spinner and n20 unchanged.
		for (int i = 0; i < zhiName.size(); i++) {
			if (otherInfo.n20_value != null) {
				if (otherInfo.n20_value.equals(zhiName.get(i))){
					sp_zhifu.setSelection(i);
					otherInfo.n20 = zhiId.get(i);
				}
			} else {
				sp_zhifu.setSelection(0);
				otherInfo.n20 = zhiId.get(0);
			}
			
		}

		bills = mApplication.getTakertList();

		Log.i("==bills===", bills.toString());
		billids = new ArrayList<String>();

		billnames = new ArrayList<String>();

		// Index 0 is the none entry with id "0", which init and the listener below treat as no
		// invoice, so entries from the list start at index 1.
		billids.add("0");
		billnames.add("无");

		for (int i = 0; i < bills.size(); i++) {
			billids.add(bills.get(i).id + "");
			billnames.add(bills.get(i).name + "");

		}

		billAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, billnames);
		sp_fapiao.setAdapter(billAdapter);
		for (int i = 0; i < billnames.size(); i++) {
			if (billnames.get(i).equals(otherInfo.n15_value)) {
				sp_fapiao.setSelection(i);
				otherInfo.n15 = billids.get(i);
			}
		}
		// Choosing an invoice type stores both id and name. Id "0" hides the edit-invoice button
		// and the invoice row; any other id shows them.
		sp_fapiao.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@SuppressLint("ResourceAsColor")
			@Override
		   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		         otherInfo.n15 = (billids.get(position)).toString();
		         otherInfo.n15_value = billnames.get(position).toString();
				if ("0".equals(billids.get(position))) {
					ticket_talk.setVisibility(View.GONE);
					lay_piao.setVisibility(View.GONE);
				} else  {
					ticket_talk.setVisibility(View.VISIBLE);
					lay_piao.setVisibility(View.VISIBLE);
				}
		     }
         @Override
             public void onNothingSelected(AdapterView<?> parent) {

             }
        });


		takes = new ArrayList<Bill>();
		takeids = new ArrayList<String>();
		takenames = new ArrayList<String>();
		takenames.add("线上交收");
		takenames.add("线下交收");
		takeids.add("0");
		takeids.add("1");

		takeAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, takenames);
		sp_jiaoshou.setAdapter(takeAdapter);
		// Choosing offline settlement hides the freight and payment rows and clears
		// pay_type_value. Choosing online shows the rows again but does not restore the value.
		sp_jiaoshou.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				otherInfo.n18 = (takeids.get(position)).toString();
				otherInfo.n18_value = takenames.get(position).toString();
				if (position == 0) {
					lay_aa.setVisibility(View.VISIBLE);
					lay_fukuan.setVisibility(View.VISIBLE);
				} else if(position==1) {
					// 线下交收时隐藏运费和付款方式，并清空付款方式
					lay_aa.setVisibility(View.GONE);
					lay_fukuan.setVisibility(View.GONE);
					otherInfo.pay_type_value = null;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// n18_value must be non-null here, as must n19_value further down, since equals is called
		// on them.
		for (int i = 0; i < takenames.size(); i++) {
			if (otherInfo.n18_value.equals(takenames.get(i))) {
				sp_jiaoshou.setSelection(i);
				otherInfo.n18 = takeids.get(i);
			}
		}

		//付款方式统一为全款预付
		otherInfo.pay_type = "1";
		// This is the same trigger text init shows for full prepay.
		tv_talk_yun.setText("生成合同后");

		jienames = new ArrayList<String>();
		jieids = new ArrayList<String>();
		jienames.add("起运量");
		jienames.add("运达量");
		jieids.add("1");
		jieids.add("2");

		jieAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_layout2, jienames);
		sp_jiesuan.setAdapter(jieAdapter);
		// Settlement basis stores id "1" for loaded and "2" for delivered quantity, the codes init
		// reads back from n19.
		sp_jiesuan.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				otherInfo.n19 = (jieids.get(position)).toString();
				otherInfo.n19_value = jienames.get(position).toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		for (int i = 0; i < jienames.size(); i++) {
			if (otherInfo.n19_value.equals(jienames.get(i))) {
				sp_jiesuan.setSelection(i);
				otherInfo.n19 = jieids.get(i);
			}
		}
	}

	/**
	 * 查看附件按钮的点击事件
	 */
	private void initrr() {

		// FileCodeActivity receives the record's fileCode under "code". The label that leads here
		// is disabled by handleUiData or handleError when no attachment is found.
		Bundle mbundle = new Bundle();
		mbundle.putString("code", otherInfo.fileCode);
		UIHelper.startActivity(mContext, FileCodeActivity.class, mbundle);
	}

	/**
	 * Only a successful result for INVOICEEDITE replaces otherInfo.invoice with the invoice
	 * returned by InvoiceEditActivity; a cancelled edit keeps the old invoice.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == INVOICEEDITE) {
			if (resultCode == Activity.RESULT_OK) {
				otherInfo.invoice= (InvoiceInfo) data.getSerializableExtra("invoice");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Answers the GET_ATTACH request sent in init. The result is cast to a list of strings: an
	 * empty list shows "暂无附件" (no attachment) with the label disabled, and any other size enables
	 * "查看" (view). Null results and other keys are ignored.
	 */
	@Override
	public void handleUiData(Object apiKey, Object result) {

		if ("GET_ATTACH".equals(apiKey) && result != null) {
			List<String> reslist = (List<String>) result;

			if (reslist.size() == 0) {
				tv_chakan.setText("暂无附件");
				tv_chakan.setEnabled(false);
			} else {
				tv_chakan.setText("查看");
				tv_chakan.setEnabled(true);
			}

		}
	}

	/**
	 * A failed GET_ATTACH request is shown the same way as an empty attachment list.
	 */
	@Override
	public void handleError(Object apiKey, Object result) {

		if ("GET_ATTACH".equals(apiKey)) {
			tv_chakan.setText("暂无附件");
			tv_chakan.setEnabled(false);
		}
	}

	/**
	 * Unlike the price watcher, this recalculation runs for every otherInfo.type and leaves
	 * tv_yunshu and prepayAmountHint untouched. An empty price or a lone "." shows 0.00 for both
	 * freight and prepay. Freight is capped at 999999999.99 as in the watcher.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// fragment可见时重新计算运输费和预付金额
			if (edt_yunjia.getText().toString().equals("") || edt_yunjia.getText().toString().equals(".")) {
				tv_yunshu11.setText("0.00");
				a12.setText("0.00");
			} else {
				Log.i("flag", "---"+GoodsDetailActivity.wei);
				if (GoodsDetailActivity.wei * Double.parseDouble(edt_yunjia.getText().toString()) >= 999999999.99){
					tv_yunshu11.setText("999999999.99");
				}else{
					tv_yunshu11.setText(""+NumberUtils.String2String2(GoodsDetailActivity.wei*Double.parseDouble(edt_yunjia.getText().toString())));
				}
				if (!"".equals(edt_yufu.getText().toString()) && !".".equals(edt_yufu.getText().toString())) {
					a12.setText(NumberUtils.String2String2(Double.parseDouble(edt_yufu.getText().toString()) / 100.00 * Double.parseDouble(tv_yunshu11.getText().toString())));
				} else {
					a12.setText("0.00");
				}
			}
		}
	}

	/**
	 * 查看报价时，页面赋值
	 */
	public void otherinfo(Gssss infoe,int type) {
		// Copies the quote fields of a Gssss into otherInfo for any type; only type 3 also pushes
		// them into the views and the ext fields. If init has already run, each setText below also
		// runs its watcher. That writes values back into otherInfo and, for type "0" records,
		// recomputes freight and prepay.
		otherInfo.prepay = infoe.prepay;
		otherInfo.freightage = infoe.freightage;
		otherInfo.n20_value = infoe.n20_value;
		otherInfo.n15 = infoe.n15;
		otherInfo.n15_value = infoe.n15_value;

		otherInfo.n18_value = infoe.n18_value;
		otherInfo.pay_type_value = infoe.pay_type_value;
		otherInfo.n19_value = infoe.n19_value;
		otherInfo.num2 = infoe.num2;
		otherInfo.carrybail = infoe.carrybail;
		otherInfo.n6 = infoe.n6;
		otherInfo.n7 = infoe.n7;
		otherInfo.n8 = infoe.n8;
		otherInfo.n9 = infoe.n9;
		otherInfo.n10 = infoe.n10;
		otherInfo.n14 = infoe.n14;
		otherInfo.att58 = infoe.att58;
		otherInfo.att59 = infoe.att59;
		otherInfo.att60 = infoe.att60;
		otherInfo.remark = infoe.remark;
		otherInfo.invoice = infoe.invoice;//发票
		if(type==3){
			if (infoe.prepay != null && !"".equals(infoe.prepay)) {
				a12.setText(NumberUtils.String2String2(Double.parseDouble(infoe.prepay)/100.00));
			}
			if (infoe.freightage != null && !"".equals(infoe.freightage)) {
				// The percent is derived as prepay / freightage × 100, with both in the same unit.
				// For example, prepay "30000" and freightage "100000" give 30.00.
				edt_yufu.setText(NumberUtils.String2String2((Double.parseDouble(infoe.prepay) /Double.parseDouble(infoe.freightage))*100.00));
			}
			// These loops only call setSelection; the ids follow when the spinner listeners from
			// initsss report the new positions.
			for (int i = 0; i < zhiName.size(); i++) {
				if (infoe.n20_value.equals(zhiName.get(i))) {
					sp_zhifu.setSelection(i);
				}
			}

			for (int i = 0; i < billnames.size(); i++) {
				if (billnames.get(i).equals(infoe.n15_value)) {
					sp_fapiao.setSelection(i);
				}
			}

			for (int i = 0; i < takenames.size(); i++) {
				if (infoe.n18_value.equals(takenames.get(i))) {
					sp_jiaoshou.setSelection(i);
				}
			}

			for (int i = 0; i < jienames.size(); i++) {
				if (infoe.n19_value.equals(jienames.get(i))) {
					sp_jiesuan.setSelection(i);
				}
			}

			if (infoe.num2 != null && !"".equals(infoe.num2)) {
				edt_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(infoe.num2) / 100.00));
				tv_yunjia.setText(NumberUtils.String2String2(Double.parseDouble(infoe.num2) / 100.00));
			}
			if (infoe.freightage != null && !"".equals(infoe.freightage)) {
				tv_yunshu.setText(NumberUtils.String2String2(Double.parseDouble(infoe.freightage) / 100.00));
				tv_yunshu11.setText(NumberUtils.String2String2(Double.parseDouble(infoe.freightage) / 100.00));
			}
			if (infoe.carrybail != null && !"".equals(infoe.carrybail)) {
				edt_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(infoe.carrybail) / 100.00));
				tv_chengyun.setText(NumberUtils.String2String2(Double.parseDouble(infoe.carrybail) / 100.00));
			}

			edt_zhifu.setText(infoe.n6);
			edt_yunfei.setText(infoe.n7);
			edt_paiche.setText(infoe.n8);
			edt_yanhuo.setText(infoe.n9);
			edt_yanpiao.setText(infoe.n10);
			edt_kaipiao.setText(infoe.n14);
			edt_yunshuyao.setText(infoe.att58);
			edt_qiehuo.setText(infoe.att59);
			edt_huowu.setText(infoe.att60);
			edt_buchong.setText(infoe.remark);
			//添加参数
			edt_pounds.setText(NumberUtils.String2String2(Double.parseDouble(infoe.getTrxOrderGoodsExt().getPoundDifference())));
			otherInfo.getTrxOrderGoodsExt().setPoundDifference(NumberUtils.String2String2(Double.parseDouble(infoe.getTrxOrderGoodsExt().getPoundDifference())));
			edt_managementcost.setText(NumberUtils.String2String2(Double.parseDouble(infoe.getTrxOrderGoodsExt().getManagementFee()) / 100.00));
			otherInfo.getTrxOrderGoodsExt().setManagementFee(edt_managementcost.getText().toString());

			TRTSLog.e("sssss========getExtPayType======"+infoe.getTrxOrderGoodsExt().getExtPayType());
			if (infoe.getTrxOrderGoodsExt().getExtPayType().equals("1")){
				choose_payment.setSelection(0);
				otherInfo.getTrxOrderGoodsExt().setExtPayType("1");
			}else {
				otherInfo.getTrxOrderGoodsExt().setExtPayType("2");
				choose_payment.setSelection(1);
			}
			otherInfo.getTrxOrderGoodsExt().setOilCardType("2");
			edt_gascard.setText(NumberUtils.String2String2(Double.parseDouble(infoe.getTrxOrderGoodsExt().getOilCardValue()) / 1000.00));
			otherInfo.getTrxOrderGoodsExt().setOilCardValue(edt_gascard.getText().toString());
			edt_gascard_unit.setText("%");

			otherInfo.getTrxOrderGoodsExt().setGoodsSource(infoe.getTrxOrderGoodsExt().getGoodsSource());
			edit_goodsSource.setText(otherInfo.getTrxOrderGoodsExt().getGoodsSource().equals("1")?"外部":"内部");
		}
	}

	//限制输入长度，并把内容保存到对应字段
	public class MyTextWatcher implements TextWatcher {
		/**
		 * The watched field, plus the position that chooses which otherInfo text field receives
		 * its text: 0 att58, 1 att59, 2 att60, 3 remark.
		 */
		private EditText editText ;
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
		/**
		 * Counts characters 0–128 as one unit and all others as two, and cuts the text at the
		 * first character that takes the total past 500. Example: 251 Chinese characters reach 502
		 * at index 250, so everything from index 250 on is deleted, leaving 250. The trimmed text
		 * is then stored in the field chosen by position.
		 */
		@Override
		public void afterTextChanged(Editable s) {
			int nL = 0;
			for (int i = 0; i < s.toString().length(); i++) {
				char temp = s.toString().charAt(i);
				if (temp >= 0 && temp <= 128) {
					nL += 1;
				} else {
					nL += 2;
				}
				if (nL > 500) {// 长度最大为500，非ASCII字符计2
					s.delete(i, s.length());
					break;
				}
			}
			if(position == 0){
				otherInfo.att58 = editText.getText().toString();
			}else if(position == 1){
				otherInfo.att59 = editText.getText().toString();
			}else if(position == 2){
				otherInfo.att60 = editText.getText().toString();
			}else if(position == 3){
				otherInfo.remark = editText.getText().toString();
			}
		}
	}
}
