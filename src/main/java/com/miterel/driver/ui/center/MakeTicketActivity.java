/*
 * Shows a contract's invoice details for review and editing, then submits an invoicing request.
 * initdata reads the contract fields, the member flag, the invoice type name, an amount in cents
 * and a serialized InvoiceInfo from the launching Intent, and initInvoiceMessage fills the form
 * from that InvoiceInfo. Clicking the confirm view copies every field into the shared map. dialog2
 * sends that map as "MAKE_TICKET" only after the user confirms, and handleUiData closes the screen
 * with RESULT_OK when the reply is "success". The address popup reports new region codes through
 * popSure, replacing the ones loaded from InvoiceInfo.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.popupwindow.AddressPopUpWindow;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.adapter.PublicAdapter;
import com.miterel.driver.ui.center.entity.InvoiceInfo;

import java.util.HashMap;
import java.util.Map;

public class MakeTicketActivity extends BaseActivity implements
		AddressPopUpWindow.popsure {

	/**
	 * Request parameters shared between click, which fills them, and the confirm button in
	 * dialog2, which sends them; every click rewrites every key, so a repeated submit sends
	 * current field values.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	@ViewInject(R.id.truckpay_code)
	private TextView contract;
	@ViewInject(R.id.truckpay_date)
	private TextView date;
	@ViewInject(R.id.truckpay_state)
	private TextView state;
	@ViewInject(R.id.examine_sure)
	private TextView refuse;
	@ViewInject(R.id.negdetails_pay)
	private TextView sure;

	@ViewInject(R.id.myview)
	private LinearLayout mView;

	@ViewInject(R.id.invoice_service)
	private EditText invoice_service;// 发票服务内容
	@ViewInject(R.id.invoice_tax_rate)
	private EditText invoice_tax_rate;// 发票增值税率
	@ViewInject(R.id.invoice_rise)
	private EditText invoice_rise;// 发票抬头
	@ViewInject(R.id.invoice_taxpayer)
	private EditText invoice_taxpayer;// 发票纳税人
	@ViewInject(R.id.invoice_address)
	private EditText invoice_address;// 注册地址
	@ViewInject(R.id.invoice_phone)
	private EditText invoice_phone;// 注册电话
	@ViewInject(R.id.invoice_opening_bank)
	private EditText invoice_opening_bank;// 开户银行
	@ViewInject(R.id.invoice_banknumber)
	private EditText invoice_banknumber;// 银行账号
	@ViewInject(R.id.invoice_recipients)
	private EditText invoice_recipients;// 接收人
	@ViewInject(R.id.invoice_postal_code)
	private EditText invoice_postal_code;// 邮政编码
	@ViewInject(R.id.invoice_postal_phone)
	private EditText invoice_postal_phone;// 接收电话
	@ViewInject(R.id.invoice_postal_address)
	private TextView invoice_postal_address;// 所在地区
	@ViewInject(R.id.invoice_details_address)
	private EditText invoice_details_address;// 详细地址
	@ViewInject(R.id.invoice_type)
	private Spinner invoice_type;
	private PublicAdapter adapter;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	private InvoiceInfo info;
	private String id; // 合同id
	/**
	 * Holds an invoice type name, not an id; initInvoiceMessage matches it against the name of
	 * each entry in the type list.
	 */
	private String invoiceid; // 发票类型
	/**
	 * Amount in cents as a string; it is divided by 100 both for display and for the taxPrice
	 * parameter.
	 */
	private String freightageReal; // 费用
	private String taxName;
	private String member;
	private String orderid;
	/**
	 * Starts empty, so if no type is ever matched or selected the request sends "" as invoiceType.
	 */
	private String invoiceTypeId = "";
	/**
	 * Region codes sent as countryNo, cityNo, areaNo and countyNo; pid, cid and did are loaded
	 * from InvoiceInfo's city, area and county numbers and can be replaced by popSure, while
	 * countryNo only ever comes from InvoiceInfo.
	 */
	private String countryNo, pid,cid,did;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maketicket);
		ViewUtils.inject(this);
		init();
	}

	@Override
	protected void initdata() {
		Intent intent = getIntent();
		contract.setText(intent.getStringExtra("no"));
		date.setText(intent.getStringExtra("date"));
		state.setText(intent.getStringExtra("state"));
		invoiceid = intent.getStringExtra("invoiceType");
		member = intent.getStringExtra("member");
		freightageReal = intent.getStringExtra("freightageReal");
		// The Intent must carry "member"; "1" selects the delegated-to-platform wording here, in
		// dialog2 and in handleUiData, and any other value selects the plain wording.
		if (member.equals("1")) {
			initTitile("委托平台开票", titleLayout, 3);
		} else {
			initTitile("开票", titleLayout, 3);
		}
		info = (InvoiceInfo) intent.getSerializableExtra("invoice");
		id = intent.getStringExtra("id");

		// For "12345" cents the label shows 123.45 after formatting by String2String2; an empty or
		// absent amount leaves the label untouched.
		if (!TextUtils.isEmpty(freightageReal)) {
			getTextView(R.id.invoice_ad_valorem_tax).setText(
					NumberUtils.String2String2(Double
							.parseDouble(freightageReal) / 100) + "元");
		}
		initInvoiceMessage();
	}

	public void initInvoiceMessage() {
		adapter = new PublicAdapter(context, baseApplication.getTakertList());
		invoice_type.setAdapter(adapter);
		// The loop does not stop at the first match, so if several type names equal invoiceid the
		// last one is selected and its id kept.
		if (info.getInvoiceName() != null) {
			for (int i = 0; i < baseApplication.getTakertList().size(); i++) {
				if (baseApplication.getTakertList().get(i).name.equals(invoiceid)) {
					invoice_type.setSelection(i);
					invoiceTypeId = baseApplication.getTakertList().get(i).id;
				}
			}
		}
		invoice_service.setText(info.getTaxName()); //发票服务内容
		invoice_rise.setText(info.getCompany()); //发票抬头
		invoice_taxpayer.setText(info.getTaxid()); //发票纳税人
		invoice_address.setText(info.getTaxAddr());//注册地址
		invoice_phone.setText(info.getTaxPhone()); //注册电话
		invoice_opening_bank.setText(info.getTaxBank());//开户银行
		invoice_banknumber.setText(info.getTaxAccount());//银行账号
		invoice_recipients.setText(info.getShipName());//接收人
		invoice_postal_code.setText(info.getPostCode());//邮政编码
		invoice_postal_phone.setText(info.getShipPhone());//接收电话
		invoice_postal_address.setText(info.getAreaName());//所在地区
		invoice_details_address.setText(info.getAddr());//详细地址
		pid = info.getCityNo();
		cid = info.getAreaNo();
		did = info.getCountyNo();
		countryNo = info.getCountryNo();
		// The listener is attached after setSelection, and a Spinner also reports its current
		// selection, so invoiceTypeId follows whichever item is shown, including the first item
		// when no name matched.
		invoice_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						invoiceTypeId = baseApplication.getTakertList().get(position).id;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		initEvent();
	}

	private void initEvent() {
		// Length caps for the free-text fields; phone and postal code have none here, and the tax
		// rate is limited by EditTextChange instead.
		UIHelper.setEditMaxLengh(invoice_service, 100);
		UIHelper.setEditMaxLengh(invoice_rise, 40);
		UIHelper.setEditMaxLengh(invoice_taxpayer, 40);
		UIHelper.setEditMaxLengh(invoice_address, 40);
		UIHelper.setEditMaxLengh(invoice_opening_bank, 40);
		UIHelper.setEditMaxLengh(invoice_banknumber, 20);
		UIHelper.setEditMaxLengh(invoice_recipients, 40);
		UIHelper.setEditMaxLengh(invoice_details_address, 100);
		invoice_tax_rate.addTextChangedListener(new EditTextChange(invoice_tax_rate));
	}
	/**
	 * Only the positive button shows the loading dialog and sends the request built in click;
	 * cancelling leaves map filled but unsent.
	 */
	protected void dialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if(member.equals("1")){
			builder.setMessage("确认委托平台开票");
		}else {
			builder.setMessage("确认开票");
		}
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(context);
						baseApplication.sendRequest(MakeTicketActivity.this,
								"MAKE_TICKET", map);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void handleUiData(Object key, Object result) {
		// Replies other than "success" leave the screen open.
		if (key.equals("MAKE_TICKET")) {
			if ("success".equals(result)) {
				if(member.equals("1")){
					UIHelper.ToastMessage(context, "委托平台开票成功");
				}else {
					UIHelper.ToastMessage(context, "开票成功");
				}
				setResult(RESULT_OK);
				finish();
				
			}
		}
	}

	@OnClick({ R.id.examine_sure, R.id.invoice_postal_address })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.examine_sure:
			map.put("contractId", id);

			// busiType "3" marks delegated invoicing, and "1" marks invoicing by the user.
			if (member.equals("1")) { //委托平台开票
				map.put("busiType", "3");
			} else {
				map.put("busiType", "1");
			}
			map.put("company", invoice_rise.getText().toString());
			map.put("taxid", invoice_taxpayer.getText().toString());
			map.put("taxAddr", invoice_address.getText().toString());
			map.put("taxPhone", invoice_phone.getText().toString());
			map.put("taxBank", invoice_opening_bank.getText().toString());
			map.put("taxAccount", invoice_banknumber.getText().toString());
			map.put("shipName", invoice_recipients.getText().toString());
			map.put("postCode", invoice_postal_code.getText().toString());
			map.put("shipPhone", invoice_postal_phone.getText().toString());
			map.put("countryNo", countryNo);
			map.put("cityNo", pid);
			map.put("areaNo", cid);
			map.put("countyNo", did);
			map.put("invoiceNo", "----"); //发票号码
			map.put("areaName", invoice_postal_address.getText().toString());
			map.put("addr", invoice_details_address.getText().toString());
			map.put("invoiceType", invoiceTypeId);
			map.put("taxName",invoice_service.getText().toString());
			map.put("taxRate",invoice_tax_rate.getText().toString());
			// Converts cents to yuan, so "12345" gives 123.45; a null or non-numeric
			// freightageReal makes parseDouble throw and taxPrice is sent as "".
			try {
				/**
				 * 开票金额为订单实付运费（分转元）
				 */
				map.put("taxPrice",NumberUtils.String2String2(Double
						.parseDouble(freightageReal) / 100));
			} catch (Exception e) {
				map.put("taxPrice","");
			}
			dialog2();
			break;
		case R.id.invoice_postal_address:
			// A new popup is built on each tap from the application's region list; the background
			// is dimmed to 0.5 here and restored to 1 in popDiss.
			pop = new AddressPopUpWindow(context, baseApplication.getDataList());
			pop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
			pop.setpop(this);
			backgroundAlpha(0.5F);
			break;

		}
	}

	private AddressPopUpWindow pop;

	@Override
	public void popSure(String province, String pid, String cid, String did) {
		// Label and codes change only when all three codes differ from "-1"; otherwise the earlier
		// values stay, and the popup is dismissed either way.
		if (!pid.equals("-1") && !cid.equals("-1") && !did.equals("-1")) {
			invoice_postal_address.setText(province);
			this.pid = pid;
			this.cid = cid;
			this.did = did;
		}
		pop.dismiss();
	}

	@Override
	public void popDiss() {
		backgroundAlpha(1f);
	}

	/**
	 * Keeps the tax rate input to at most three digits before the decimal point and three after
	 * it.
	 */
	class EditTextChange implements TextWatcher {
		private EditText editText;

		public EditTextChange(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (editText == invoice_tax_rate) {
				String temp = s.toString();
				int posDot = temp.indexOf(".");
				// This branch covers no dot: everything past the third
				// character is cut. Editing s inside afterTextChanged re-enters this watcher, so
				// pasted text is trimmed one character per pass.
				if (posDot < 0) {
					if (s.length() >= 4)
						s.delete(3, 4);
					return;
				}
				// A dot at index 4 or later means four or more integer digits; "1234.5" loses the
				// character at index 3 and becomes "123.5", and the re-entered pass then leaves it
				// alone.
				if (posDot >= 0 && posDot >= 4) {
					s.delete(3, 4);
					return;
				}
				// Trims a fourth decimal, so "1.2345" (dot at 1, four digits after it) loses the
				// character at index 5 and becomes "1.234".
				if (temp.length() - posDot - 1 > 3) {
					s.delete(posDot + 4, posDot + 5);
				}
			}
		}
	}
}
