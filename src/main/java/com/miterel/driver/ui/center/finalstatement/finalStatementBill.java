/*
 * Screen listing the invoices of one settlement. initdata reads the settlement id and starts the
 * QUERYSETTLEMENTBILL request. handleUiData hands the returned BillInfo list to
 * finalStatementVBillAdapter, or shows a no-data view when the list is empty; handleError shows
 * that view too. The add button opens addStatementBill for a result, and a RESULT_OK reply runs
 * the query again.
 */
package com.miterel.driver.ui.center.finalstatement;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.common.HandleActivityForResult;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.PubDicts;

import java.util.List;

/**
 * 
 * 发票记录
 * 
 */
public class finalStatementBill extends BaseActivity implements HandleActivityForResult {

	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.statementbill)
	private ListView statementbill;
	/**
	 * Bound to the view with id delete; onClick uses it to add an invoice, and initdata hides it
	 * when tstc_ind is "2".
	 */
	@ViewInject(R.id.delete)
	private TextView add;
	private finalStatementVBillAdapter billAdapter;
	private List<BillInfo> billInfos;
	private String id;
	private String tstc_ind;
	/**
	 * Null while no empty-state view is attached; setNodata creates and attaches it, and
	 * sethasData detaches it and sets the field back to null.
	 */
	View noDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalstatementbill_layout);
		ViewUtils.inject(this);
		initTitile("发票记录", title_layout, 5);
		init();
	}

	@OnClick({ R.id.delete })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.delete:
			Bundle bundle = new Bundle();
			// Only the settlement id is passed; addStatementBill reads it back from its id extra.
			bundle.putString("id", id);
			UIHelper.startActivityRequest(this, addStatementBill.class, bundle, this, 1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any child that returns RESULT_OK triggers a reload.
		if (resultCode == RESULT_OK) {
			initRequest();// 重新请求数据
		}
	}

	@Override
	protected void initdata() {
		id = getIntent().getStringExtra("id");
		initRequest();
		PubDicts.load(this);// 发票类型：新增发票的下拉框和列表的类型名
		tstc_ind = getIntent().getStringExtra("tstc_ind");
		// tstc_ind must be present in the intent. A value of "2" removes the add button, so
		// invoices can be added only from the other side.
		if(tstc_ind.equals("2")){
			findViewById(R.id.delete).setVisibility(View.GONE);
		}
	}

	private void initRequest() {
		UIHelper.showLoadingDialog(context);
		// Any no-data view left from an earlier load is removed before the new request.
		sethasData();
		baseApplication.sendRequest(this, "QUERYSETTLEMENTBILL", id);
	}

	private void exportData() {
		billAdapter = new finalStatementVBillAdapter(this, billInfos);
		statementbill.setAdapter(billAdapter);
	}

	private void setNodata() {
		if (noDataView == null) {
			noDataView = LayoutInflater.from(context).inflate(R.layout.load_nodatalayout, null);
		}
		// The empty-state view is centred with a 200 pixel top margin and is added on top of the
		// activity content, not inside the list.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		param.topMargin = 200;
		param.gravity = Gravity.CENTER;
		addContentView(noDataView, param);
	}

	private void sethasData() {
		if (noDataView != null) {
			((ViewGroup) noDataView.getParent()).removeView(noDataView);
			noDataView = null;
		}
	}

	@Override
	public void handleError(Object requestCode, Object result) {
		setNodata();
	}

	@Override
	public void handleUiData(Object requestCode, Object result) {
		if (requestCode.equals("QUERYSETTLEMENTBILL")) {
			// Unchecked cast: for this request code the result must be a List of BillInfo.
			billInfos = (List<BillInfo>) result;
			if (billInfos.size() == 0) {
				setNodata();
			} else {
				exportData();
			}
		}
	}

}
