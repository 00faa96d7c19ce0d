/*
 * Shows a read-only view of the InvoiceInfo passed in the "invoice" intent extra. onCreate sets
 * the layout, injects the title bar and calls init(), and initdata is the override that copies
 * each invoice field into its matching text view.
 */
package com.miterel.driver.ui.center.note;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.InvoiceInfo;

public class InvoiceDetailsActivity extends BaseActivity{

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	private InvoiceInfo invoiceInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoicedetails_layout);
		ViewUtils.inject(this);
		initTitile("发票信息", titleLayout, 3);
		init();
	}

	@Override
	protected void initdata() {
		// With no "invoice" extra the method returns at once, and every text view keeps its layout
		// default.
		invoiceInfo=(InvoiceInfo)getIntent().getSerializableExtra("invoice");
		if (invoiceInfo==null) {
			return;
		}
		getTextView(R.id.invoice_rise).setText(invoiceInfo.getCompany());
		getTextView(R.id.invoice_taxpayer).setText(invoiceInfo.getTaxid());
		getTextView(R.id.invoice_address).setText(invoiceInfo.getTaxAddr());
		getTextView(R.id.invoice_phone).setText(invoiceInfo.getTaxPhone());
		getTextView(R.id.invoice_opening_bank).setText(invoiceInfo.getTaxBank());
		getTextView(R.id.invoice_banknumber).setText(invoiceInfo.getTaxAccount());
		getTextView(R.id.invoice_recipients).setText(invoiceInfo.getShipName());
		getTextView(R.id.invoice_postal_code).setText(invoiceInfo.getPostCode());
		getTextView(R.id.invoice_postal_phone).setText(invoiceInfo.getShipPhone());
		// The postal address view shows the region name, and the detailed street address is shown
		// separately below.
		getTextView(R.id.invoice_postal_address).setText(invoiceInfo.getAreaName());
		getTextView(R.id.invoice_details_address).setText(invoiceInfo.getAddr());
		
	}

}
