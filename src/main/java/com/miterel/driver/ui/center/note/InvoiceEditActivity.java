/*
 * Edit form for invoice and mailing details that hands a finished InvoiceInfo back to its caller.
 * initdata pre-fills the fields from an optional "invoice" extra and caps each field's length.
 * Tapping the postal address opens an AddressPopUpWindow, whose popSure callback stores the chosen
 * region codes and name in pid, cid, did and area. On save, onClick checks the fields in a fixed
 * order and stops at the first failure with a toast. When every check passes it builds a new
 * InvoiceInfo, sets it as the RESULT_OK result under "invoice" and finishes. Text lengths are
 * measured in GBK bytes.
 */
package com.miterel.driver.ui.center.note;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.popupwindow.AddressPopUpWindow;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.InvoiceInfo;

import java.io.UnsupportedEncodingException;

/**
 * Implementing popsure lets the region popup report a selection through popSure and its dismissal
 * through popDiss.
 */
public class InvoiceEditActivity extends BaseActivity implements AddressPopUpWindow.popsure {

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.invoice_rise)
	private EditText invoice_rise;
	@ViewInject(R.id.invoice_taxpayer)
	private EditText invoice_taxpayer;
	@ViewInject(R.id.invoice_address)
	private EditText invoice_address;
	@ViewInject(R.id.invoice_phone)
	private EditText invoice_phone;
	@ViewInject(R.id.invoice_opening_bank)
	private EditText invoice_opening_bank;
	@ViewInject(R.id.invoice_banknumber)
	private EditText invoice_banknumber;
	@ViewInject(R.id.invoice_recipients)
	private EditText invoice_recipients;
	@ViewInject(R.id.invoice_postal_code)
	private EditText invoice_postal_code;
	@ViewInject(R.id.invoice_postal_phone)
	private EditText invoice_postal_phone;
	@ViewInject(R.id.invoice_details_address)
	private EditText invoice_details_address;

	/**
	 * A new popup is created on every tap of the postal address.
	 */
	private AddressPopUpWindow pop;
	@ViewInject(R.id.myview)
	private LinearLayout mView;

	private InvoiceInfo invoiceInfo;
	/**
	 * Region codes and name picked in the popup; an empty did means no county is chosen, and save
	 * refuses that.
	 */
	private String pid = "";
	private String cid = "";
	private String did = "";
	private String area = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoice_edit_layout);
		ViewUtils.inject(this);
		initTitile("发票信息", titleLayout, 3);
		// Read here because initdata uses this field to pre-fill the form and leaves it empty when
		// it is null.
		invoiceInfo = (InvoiceInfo) getIntent().getSerializableExtra("invoice");
		init();
	}

	@Override
	protected void initdata() {
		if (invoiceInfo != null) {
			invoice_rise.setText(invoiceInfo.getCompany());
			invoice_taxpayer.setText(invoiceInfo.getTaxid());
			invoice_address.setText(invoiceInfo.getTaxAddr());
			invoice_phone.setText(invoiceInfo.getTaxPhone());
			invoice_opening_bank.setText(invoiceInfo.getTaxBank());
			invoice_banknumber.setText(invoiceInfo.getTaxAccount());
			invoice_recipients.setText(invoiceInfo.getShipName());
			invoice_postal_code.setText(invoiceInfo.getPostCode());
			invoice_postal_phone.setText(invoiceInfo.getShipPhone());
			// The postal address is a plain TextView that only popSure changes, not an EditText.
			getTextView(R.id.invoice_postal_address).setText(
					TextUtils.isEmpty(invoiceInfo.getAreaName()) ? "" : invoiceInfo
							.getAreaName());
			invoice_details_address.setText(TextUtils.isEmpty(invoiceInfo
					.getAddr()) ? "" : invoiceInfo.getAddr());
			// Keeping the stored codes lets an unchanged region pass the did check on save;
			// getCityNo, getAreaNo and getCountyNo go to pid, cid and did, matching the setters
			// used on save.
			pid = invoiceInfo.getCityNo();
			cid = invoiceInfo.getAreaNo();
			did = invoiceInfo.getCountyNo();
			area = invoiceInfo.getAreaName();
		}
		UIHelper.setEditMaxLengh(invoice_rise, 40);
		UIHelper.setEditMaxLengh(invoice_taxpayer, 40);
		UIHelper.setEditMaxLengh(invoice_address, 40);
		UIHelper.setEditMaxLengh(invoice_opening_bank, 40);
		UIHelper.setEditMaxLengh(invoice_banknumber, 20);
		UIHelper.setEditMaxLengh(invoice_recipients, 40);
		UIHelper.setEditMaxLengh(invoice_details_address, 100);
	}

	@OnClick({ R.id.invoice_canle, R.id.invoice_postal_address,
			R.id.invoice_save })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invoice_canle:
			finish();
			break;

		case R.id.invoice_postal_address:
			// The popup gets the region list held by the application object.
			pop = new AddressPopUpWindow(context, baseApplication.getDataList());
			pop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
			pop.setpop(this);
			// Dims the window while the popup is open; popDiss sets the alpha back to 1.0.
			backgroundAlpha((float) 0.5);
			break;

		case R.id.invoice_save:
			// A fresh object is built, so only the fields set below reach the result and nothing
			// else from the incoming invoice is copied.
			invoiceInfo = new InvoiceInfo();
			if (invoice_rise.getText().toString().equals("")) {
				UIHelper.ToastMessage(context, "请输入发票抬头");
				return;
			}
			try {
				// GBK stores a Chinese character in 2 bytes and ASCII in 1, so 20 Chinese
				// characters give 40 bytes and pass, while 21 give 42 and fail.
				if (invoice_rise.getText().toString().getBytes("GBK").length > 40) {
					UIHelper.ToastMessage(context, "发票抬头不能大于20个汉字或40个字符");
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			invoiceInfo.setCompany(invoice_rise.getText().toString());

			if (invoice_taxpayer.getText().toString().equals("")) {
				UIHelper.ToastMessage(context, "请输入纳税人识别号");
				return;
			}
			try {
				if (invoice_taxpayer.getText().toString().getBytes("GBK").length > 40) {
					UIHelper.ToastMessage(context, "纳税人识别号不能大于20个汉字或40个字符");
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			invoiceInfo.setTaxid(invoice_taxpayer.getText().toString());

			// The tax address, opening bank and account have no empty check, so they are optional
			// and only length-limited.
			try {
				if (invoice_address.getText().toString().getBytes("GBK").length > 40) {
					UIHelper.ToastMessage(context, "地址不能大于20个汉字或40个字符");
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			invoiceInfo.setTaxAddr(invoice_address.getText().toString());

			// The tax phone is optional: empty passes, otherwise it must match either the mobile
			// or the landline pattern.
			if (!invoice_phone.getText().toString().equals("")
					&& !FinanceHelper.isMobileNO(invoice_phone.getText()
							.toString())
					&& !FinanceHelper.isLinephone(invoice_phone.getText()
							.toString())) {
				UIHelper.ToastMessage(context, "请输入正确的电话号码");
				return;
			}
			invoiceInfo.setTaxPhone(invoice_phone.getText().toString());

			try {
				if (invoice_opening_bank.getText().toString().getBytes("GBK").length > 40) {
					UIHelper.ToastMessage(context, "开户行不能大于20个汉字或40个字符");
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			invoiceInfo.setTaxBank(invoice_opening_bank.getText().toString());

			try {
				if (invoice_banknumber.getText().toString().getBytes("GBK").length > 20) {
					UIHelper.ToastMessage(context, "账号不能大于10个汉字或20个字符");
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			invoiceInfo
					.setTaxAccount(invoice_banknumber.getText().toString());

			if (invoice_recipients.getText().toString().equals("")) {
				UIHelper.ToastMessage(context, "请输入收件人");
				return;
			}
			try {
				if (invoice_recipients.getText().toString().getBytes("GBK").length > 40) {
					UIHelper.ToastMessage(context, "收件人不能大于20个汉字或40个字符");
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			invoiceInfo
					.setShipName(invoice_recipients.getText().toString());

			// Unlike the tax phone, the recipient phone is required and must then match one of the
			// two patterns.
			if (invoice_postal_phone.getText().toString().equals("")) {
				UIHelper.ToastMessage(context, "收件人电话不能为空");
				return;
			}
			if (!invoice_postal_phone.getText().toString().equals("")
					&& !FinanceHelper.isMobileNO(invoice_postal_phone.getText()
							.toString())
					&& !FinanceHelper.isLinephone(invoice_postal_phone
							.getText().toString())) {
				UIHelper.ToastMessage(context, "请输入正确的收件人电话");
				return;
			}
			invoiceInfo.setShipPhone(invoice_postal_phone.getText()
					.toString());

			if (invoice_postal_code.getText().toString().equals("")) {
				UIHelper.ToastMessage(context, "请输入邮政编码");
				return;
			}
			if (!FinanceHelper.isZipNO(invoice_postal_code.getText().toString())) {
				UIHelper.ToastMessage(context, "请输入正确邮政编码");
				return;
			}
			invoiceInfo.setPostCode(invoice_postal_code.getText().toString());

			// popSure turns a "-1" county into "", so a region picked without a county fails here.
			if (did.equals("")) {
				UIHelper.ToastMessage(context, "请选择正确收件人邮寄地址");
				return;
			}
			invoiceInfo.setCityNo(pid);
			invoiceInfo.setAreaNo(cid);
			invoiceInfo.setCountyNo(did);
			invoiceInfo.setAreaName(area);
			try {
				// The length is checked before emptiness, so an over-long address gets the length
				// message first.
				if (invoice_details_address.getText().toString().getBytes("GBK").length > 100) {
					UIHelper.ToastMessage(context, "详细地址不能大于50个汉字或100个字符");
					return;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
			if (invoice_details_address.getText().toString().equals("")) {
				UIHelper.ToastMessage(context, "请输入收件人详细地址");
				return;
			}
			invoiceInfo
					.setAddr(invoice_details_address.getText().toString());

			
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("invoice", invoiceInfo);
			intent.putExtras(bundle);
			// The caller receives the new InvoiceInfo under the same "invoice" key that this
			// screen reads on entry.
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Stores the popup's choice; each "-1" code is turned into "", e.g. pid "12" with cid and did
	 * "-1" leaves did empty, so save will reject it.
	 */
	@Override
	public void popSure(String area, String pid, String cid,
			String did) {
		this.area = area;
		if ("-1".equals(pid)) {
			this.pid = "";
		} else {
			this.pid = pid;
		}
		if ("-1".equals(cid)) {
			this.cid = "";
		} else {
			this.cid = cid;
		}
		if ("-1".equals(did)) {
			this.did = "";
		} else {
			this.did = did;
		}
		// The shown text is the area name from the popup, not the codes.
		getTextView(R.id.invoice_postal_address).setText(area);
		pop.dismiss();
	}

	@Override
	public void popDiss() {
		backgroundAlpha((float) 1.0);
	}

}
