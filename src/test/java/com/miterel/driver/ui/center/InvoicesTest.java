/*
 * Tests the two ways a carrier settles a contract's invoice: MakeTicketActivity builds it from the
 * invoice details passed in, and MakeTicketMyselfActivity records only a number. Both open on
 * contract 5005 with state "20" and expect the server's record to reach status "25".
 * FreshLoginSupport.login restarts the server before each test, so each starts from the data
 * file's contract instead of the one the other test moved on.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.*;
import static org.junit.Assert.assertEquals;
import static standin.ServerSupport.waitFor;

import android.content.Intent;

import com.miterel.driver.R;
import com.miterel.driver.ui.center.entity.InvoiceInfo;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {

	@Before
	public void setUp() throws Exception {
		FreshLoginSupport.login();
	}

	/** The carrier issues the invoice of a contract awaiting it, with the contract's invoice details as the detail hands them on. */
	@Test
	public void issuingAnInvoiceMovesTheContractOn() throws Exception {
		InvoiceInfo invoice = new InvoiceInfo();
		invoice.setInvoiceName("增值税专用发票");
		invoice.setCompany("上海华东钢贸有限公司");
		invoice.setTaxid("91320500MA1XXXXX01");
		invoice.setAreaName("江苏省苏州市");
		invoice.setAddr("星湖街1号");
		// The intent carries the contract as the detail screen would hand it on; freightageReal is
		// in fen, so 440000 shows as 4400.00元.
		Intent open = new Intent().putExtra("no", "HT5005").putExtra("date", "2025-07-08").putExtra("state", "20")
				.putExtra("id", "5005").putExtra("invoiceType", "增值税专用发票").putExtra("member", "2")
				.putExtra("invoice", invoice).putExtra("freightageReal", "440000");
		MakeTicketActivity ticket = Robolectric.buildActivity(MakeTicketActivity.class, open).setup().get();
		assertEquals("上海华东钢贸有限公司", PaySupport.text(ticket, R.id.invoice_rise));
		assertEquals("4400.00元", PaySupport.text(ticket, R.id.invoice_ad_valorem_tax));
		// The service name and the rate 9 are the only fields typed; the header and the amount
		// come from the intent.
		type(ticket, R.id.invoice_service, "运输服务");
		type(ticket, R.id.invoice_tax_rate, "9");

		click(ticket, R.id.examine_sure);
		confirm();
		waitFor(ticket::isFinishing);

		Map<String, Object> contract = FreshLoginSupport.record("contracts", "contract_id", "5005");
		assertEquals("25", contract.get("status"));
		List<?> invoices = (List<?>) contract.get("invoice");
		// The issued invoice is the last one in the contract's "invoice" list, so the check
		// ignores any earlier ones.
		Map<?, ?> issued = (Map<?, ?>) invoices.get(invoices.size() - 1);
		assertEquals("上海华东钢贸有限公司", issued.get("company"));
		assertEquals("运输服务", issued.get("taxName"));
		assertEquals("4400.00", issued.get("taxPrice"));
	}

	/** The carrier issues the invoice itself and gives only its number: the contract moves on with that number. */
	@Test
	public void anInvoiceIssuedByTheCarrierKeepsItsNumber() throws Exception {
		// Only the contract's number, date, state and id are passed; no invoice details are
		// needed.
		Intent open = new Intent().putExtra("no", "HT5005").putExtra("date", "2025-07-08").putExtra("state", "20").putExtra("id", "5005");
		MakeTicketMyselfActivity ticket = Robolectric.buildActivity(MakeTicketMyselfActivity.class, open).setup().get();
		type(ticket, R.id.examineticket_invoice, "No.32009981");
		click(ticket, R.id.examine_sure);
		confirm();
		waitFor(ticket::isFinishing);

		Map<String, Object> contract = FreshLoginSupport.record("contracts", "contract_id", "5005");
		assertEquals("25", contract.get("status"));
		// The number is stored as typed, prefix included, in the contract's "detail" map.
		assertEquals("No.32009981", ((Map<?, ?>) contract.get("detail")).get("invoiceNo"));
	}
}
