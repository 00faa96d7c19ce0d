/*
 * Settlement detail screen. initdata reads the settlement id and tstc_ind, then initRequest sends
 * SETTLEMENTDETAILS. handleUiData stores the returned SettlementDetailsInfo, and exportData writes
 * its fields and truck list to the views. The invoice button opens finalStatementBill with the
 * same id and tstc_ind. The pay button opens finalStatementPay for a result when tstc_ind is "1";
 * otherwise it asks for confirmation and sends CHECKPAY, whose success sets RESULT_OK and closes
 * the screen. A RESULT_OK from any child reloads the details.
 */
package com.miterel.driver.ui.center.finalstatement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DvrDetailList;
import com.miterel.driver.ui.center.entity.SettlementDetailsInfo;
import com.miterel.driver.view.CustomCommonView;
import com.miterel.driver.view.NoScrollListView;

import java.util.List;

/**
 *  功能: 结算单详情
 * 
 */
public class finalStatementDetails extends BaseActivity implements HandleActivityForResult {

	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.statement_number)
	private CustomCommonView statement_number;
	@ViewInject(R.id.statement_name)
	private CustomCommonView statement_name;
	@ViewInject(R.id.statement_time)
	private CustomCommonView statement_time;
	@ViewInject(R.id.statement_state)
	private CustomCommonView statement_state;
	@ViewInject(R.id.statement_administrative)
	private CustomCommonView statement_administrative;
	@ViewInject(R.id.statement_alreadycard)
	private CustomCommonView statement_alreadycard;
	@ViewInject(R.id.statement_alreadymoney)
	private CustomCommonView statement_alreadymoney;
	@ViewInject(R.id.statement_waitmoney)
	private CustomCommonView statement_waitmoney;
	@ViewInject(R.id.contract_number)
	private CustomCommonView contract_number;
	@ViewInject(R.id.contract_carriage)
	private CustomCommonView contract_carriage;
	@ViewInject(R.id.contract_consign)
	private CustomCommonView contract_consign;
	@ViewInject(R.id.contract_origin)
	private CustomCommonView contract_origin;
	@ViewInject(R.id.contract_destination)
	private CustomCommonView contract_destination;
	@ViewInject(R.id.contract_settlementweight)
	private CustomCommonView contract_settlementweight;
	@ViewInject(R.id.contract_fare)
	private CustomCommonView contract_fare;
	@ViewInject(R.id.contract_freight)
	private CustomCommonView contract_freight;
	@ViewInject(R.id.statement_bill)
	private TextView statement_bill;
	@ViewInject(R.id.statement_pay)
	private TextView statement_pay;
	@ViewInject(R.id.statement_buttom)
	private LinearLayout statement_buttom;
	@ViewInject(R.id.truck_message)
	private NoScrollListView truck_message;

	/**
	 * Request code for finalStatementPay; onActivityResult reloads on RESULT_OK without comparing
	 * against it.
	 */
	private final int REQUESTCODE = 88;

	private truckMessageAdapter truckAdapter;

	private List<DvrDetailList> truckList; // 车辆信息
	private String tstc_ind; // 1 收款 2付款
	private String id;
	/**
	 * Set from each SETTLEMENTDETAILS reply and passed whole to finalStatementPay as a
	 * Serializable extra.
	 */
	private SettlementDetailsInfo settlementDetailsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalstatementdetails_layout);
		ViewUtils.inject(this);
		initTitile("结算单详情", title_layout, 3);
		init();
	}

	@Override
	protected void initdata() {
		tstc_ind = getIntent().getStringExtra("tstc_ind");
		id = getIntent().getStringExtra("id"); // 结算单id

		// The request sends both id and tstc_ind, so both are read from the intent before it.
		initRequest();
	}

	public void initRequest() {
		UIHelper.showLoadingDialog(context);
		baseApplication.sendRequest(this, "SETTLEMENTDETAILS", id, tstc_ind);
	}

	@OnClick({ R.id.statement_pay, R.id.statement_bill })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.statement_bill:
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putString("tstc_ind", tstc_ind);
			// Started without a result, so invoices added there do not reload this screen.
			UIHelper.startActivity(context, finalStatementBill.class, bundle);
			break;
		case R.id.statement_pay:
			// With "1" the pay screen opens with the full details; any other value only asks the
			// user to confirm receipt.
			if (tstc_ind.equals("1")) { // 1 收款 2付款
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("settlementInfo", settlementDetailsInfo);
				bundle2.putString("tstc_ind", tstc_ind);
				bundle2.putString("id", id);
				// Started for a result so that a RESULT_OK from the pay screen reloads these
				// details.
				UIHelper.startActivityRequest(context, finalStatementPay.class, bundle2, this, REQUESTCODE);
				break;
			} else {
				surePay();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only the positive button sends CHECKPAY, after dismissing the dialog and showing a loading
	 * dialog; the negative button just dismisses it.
	 */
	private void surePay() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setMessage("确定已收款？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(context);
				// The outer activity is passed as the handler, so the reply reaches handleUiData
				// below.
				baseApplication.sendRequest(finalStatementDetails.this, "CHECKPAY", id);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child returning RESULT_OK refreshes the whole screen, status included.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {

			initRequest();
		}
	}

	private void exportData() {
		// Runs only after settlementDetailsInfo is set, and the contract rows below need
		// getContractDetailModel to return a model.
		statement_number.setContent("结算单编号：", settlementDetailsInfo.getSettlement_no());
		// Same rule as the list adapter: "1" shows the payee, anything else the payer.
		if (tstc_ind.equals("1")) {
			statement_name.setContent("收款会员：", settlementDetailsInfo.getPayee_cust_name());
		} else {
			statement_name.setContent("付款会员：", settlementDetailsInfo.getPayer_cust_name());
		}
		statement_time.setContent("生成时间：", DateUtil.timedate1(settlementDetailsInfo.getCreate_time()));
		statement_state.setContent("结算单状态：", settlementDetailsInfo.getStatus_v());
		statement_administrative.setContent("收取管理费：", settlementDetailsInfo.getManagement_fee_v() + "元");

		contract_number.setContent("合同编号：", settlementDetailsInfo.getContractDetailModel().getContract_no());
		// Carrier and shipper come from the settlement's own payee and payer names, not from the
		// contract model.
		contract_carriage.setContent("承运方：", settlementDetailsInfo.getPayee_cust_name());
		contract_consign.setContent("托运方：", settlementDetailsInfo.getPayer_cust_name());
		// Address parts are joined with no separator in order province, city, county, street.
		contract_origin.setContent("起运地：", settlementDetailsInfo.getContractDetailModel().getProvince_st_n() + settlementDetailsInfo.getContractDetailModel().getCity_st_name()
				+ settlementDetailsInfo.getContractDetailModel().getCounty_st_n() + settlementDetailsInfo.getContractDetailModel().getAddr_st());
		contract_destination.setContent("到达地：", settlementDetailsInfo.getContractDetailModel().getProvince_re_n() + settlementDetailsInfo.getContractDetailModel().getCity_re_name()
				+ settlementDetailsInfo.getContractDetailModel().getCounty_re_n() + settlementDetailsInfo.getContractDetailModel().getAddr_re());
		// Weight and its unit text are joined with no space between them.
		contract_settlementweight.setContent("结算量：", settlementDetailsInfo.getContractDetailModel().getWeight_real() + settlementDetailsInfo.getContractDetailModel().getWeight_unit_v());
		contract_fare.setContent("运价：", settlementDetailsInfo.getContractDetailModel().getNum2_v() + "元");
		contract_freight.setContent("运费（元）：", settlementDetailsInfo.getContractDetailModel().getFreightage_real_v());

		// A new truckMessageAdapter is built on each load, so a reload replaces the whole truck
		// list.
		truckList = settlementDetailsInfo.getDvrDetailList();
		truckAdapter = new truckMessageAdapter(this, truckList);
		truck_message.setAdapter(truckAdapter);

		visibilityBottomStatus();
	}

	@Override
	public void handleUiData(Object requestCode, Object result) {
		// Only these two request codes are handled; after a CHECKPAY success, whichever screen
		// started this one for a result sees RESULT_OK.
		if (requestCode.equals("SETTLEMENTDETAILS")) { // 详情
			settlementDetailsInfo = (SettlementDetailsInfo) result;
			exportData();
		} else if (requestCode.equals("CHECKPAY")) { // 确认收款
			UIHelper.ToastMessage(context, "确认收款操作成功");
			setResult(RESULT_OK);
			finish();
		}

	}

	private void visibilityBottomStatus() {
	}

}
