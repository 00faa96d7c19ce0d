/*
 * Holds one invoice record of a settlement as four text fields with getters and setters; amount
 * and tax rate stay strings and are never parsed here. It is Serializable, and finalStatementBill
 * casts the QUERYSETTLEMENTBILL reply to a list of these for its list adapter.
 */
package com.miterel.driver.ui.center.finalstatement;

import java.io.Serializable;

/**
 * 功能: 发票信息
 *
 */
public class BillInfo implements Serializable {
	
	private String invoice_type;//发票类型
	private String invoice_amount;//发票金额
	private String tax_rate;//税率
	private String received_invoice_time;//收到时间
	
	public String getInvoice_type() {
		return invoice_type;
	}
	public void setInvoice_type(String invoice_type) {
		this.invoice_type = invoice_type;
	}
	public String getInvoice_amount() {
		return invoice_amount;
	}
	public void setInvoice_amount(String invoice_amount) {
		this.invoice_amount = invoice_amount;
	}
	public String getTax_rate() {
		return tax_rate;
	}
	public void setTax_rate(String tax_rate) {
		this.tax_rate = tax_rate;
	}
	public String getReceived_invoice_time() {
		return received_invoice_time;
	}
	public void setReceived_invoice_time(String received_invoice_time) {
		this.received_invoice_time = received_invoice_time;
	}

	
	
}
