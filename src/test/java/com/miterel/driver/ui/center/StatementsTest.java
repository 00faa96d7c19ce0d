/*
 * Runs the final-statement screens under Robolectric after FreshLoginSupport.login and checks
 * their text and the settlement and invoice records afterwards. Robolectric does not launch
 * screens that are started for a result. Each test takes the started intent from the shadow and
 * builds the next activity from it. Records are read back with FreshLoginSupport.record by one
 * field, and the payer's balance is read through fund().
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.PaySupport.*;
import static com.miterel.driver.ui.center.CenterSupport.*;
import static org.junit.Assert.assertEquals;
import static standin.ServerSupport.waitFor;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.ui.center.finalstatement.addStatementBill;
import com.miterel.driver.ui.center.finalstatement.finalStatementBill;
import com.miterel.driver.ui.center.finalstatement.finalStatementDetails;
import com.miterel.driver.ui.center.finalstatement.finalStatementList;
import com.miterel.driver.ui.center.finalstatement.finalStatementPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StatementsTest {

	@Before
	public void setUp() throws Exception {
		// Logs in through FreshLoginSupport rather than CenterSupport before every test.
		FreshLoginSupport.login();
	}

	/** The statement list opens as the business centre opens it; a row's detail confirms that the cash came in, and the statement is done. */
	@Test
	public void aListedStatementIsOpenedAndItsReceiptConfirmed() throws Exception {
		// The list is opened with tstc_ind 2, the extra the business centre passes, and with it
		// exactly one statement is listed.
		finalStatementList list = Robolectric.buildActivity(finalStatementList.class, new Intent().putExtra("tstc_ind", "2")).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows(rows) == 1);
		assertEquals("待支付", CenterSupport.text(row(rows, 0), R.id.item_statement_state));

		clickRow(rows, 0);
		// The row click starts the detail for a result, and its intent carries the statement id
		// 102.
		Intent detail = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals("102", detail.getStringExtra("id"));
		finalStatementDetails details = Robolectric.buildActivity(finalStatementDetails.class, detail).setup().get();
		// Detail fields fill asynchronously, so the test waits for the statement number before
		// checking it.
		waitFor(() -> !content(details, R.id.statement_number).isEmpty());
		assertEquals("JS2024030002", content(details, R.id.statement_number));
		assertEquals("7200.00", content(details, R.id.contract_freight));

		click(details, R.id.statement_pay);
		confirm();
		// From this side the pay button confirms receipt: after the confirm dialog the detail
		// finishes and settlement 102 has status 4.
		waitFor(details::isFinishing);
		assertEquals("4", FreshLoginSupport.record("settlements", "id", "102").get("status"));
	}

	/** The filter drawer's create-time range leaves out a statement created before it. */
	@Test
	public void aDateFilterLeavesOutAnEarlierStatement() throws Exception {
		finalStatementList list = Robolectric.buildActivity(finalStatementList.class, new Intent().putExtra("tstc_ind", "2")).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows(rows) == 1);
		click(list, R.id.statementscreen_startdate);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Sets a start date later than the single statement's creation time, then applies the
		// filter with the drawer's sure button.
		date.updateDate(2024, 2, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the picker's callback, so the start date is set before the
		// filter is applied.
		ShadowLooper.idleMainLooper();
		click(list, R.id.statement_screen_sure);
		waitFor(() -> rows(rows) == 0);
	}

	/** The payer pays a statement from its detail: the statement is done and the funds go down. */
	@Test
	public void payingAStatementChargesTheFunds() throws Exception {
		long before = fund();
		// With tstc_ind 1 the detail opens from the payer's side, where the pay button leads to
		// the payment screen.
		Intent detail = new Intent().putExtra("id", "101").putExtra("tstc_ind", "1");
		finalStatementDetails details = Robolectric.buildActivity(finalStatementDetails.class, detail).setup().get();
		waitFor(() -> !content(details, R.id.statement_number).isEmpty());
		assertEquals("待支付", content(details, R.id.statement_state));

		click(details, R.id.statement_pay);
		finalStatementPay pay = Robolectric.buildActivity(finalStatementPay.class,
				Shadows.shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
		waitFor(() -> !content(pay, R.id.pay_waitmoney).isEmpty());
		// The pay screen shows 3000.00 due, and paying it lowers fund() by 300000, which is the
		// amount times 100.
		assertEquals("3000.00元", content(pay, R.id.pay_waitmoney));
		type(pay, R.id.pay_testingcode, payCaptcha());
		type(pay, R.id.pay_password, PAY_PASSWORD);
		click(pay, R.id.statement_pay);
		confirm();
		waitFor(pay::isFinishing);

		assertEquals("4", FreshLoginSupport.record("settlements", "id", "101").get("status"));
		assertEquals(before - 300000, fund());
		// A newly built detail reads the state from the server again, and it now reports the done
		// state.
		finalStatementDetails again = Robolectric.buildActivity(finalStatementDetails.class, detail).setup().get();
		waitFor(() -> !content(again, R.id.statement_state).isEmpty());
		assertEquals("已完成", content(again, R.id.statement_state));
	}

	/** The payer records an invoice it received for a statement, and the statement's invoice list shows it. */
	@Test
	public void aReceivedInvoiceJoinsTheStatementsInvoices() throws Exception {
		Intent open = new Intent().putExtra("id", "101").putExtra("tstc_ind", "1");
		finalStatementBill bills = Robolectric.buildActivity(finalStatementBill.class, open).setup().get();
		ListView rows = (ListView) bills.findViewById(R.id.statementbill);
		BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
		// Waits for one invoice row and for BaseApplication's takert list to fill before the add
		// screen is opened.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 && !app.getTakertList().isEmpty());

		// The button with id delete opens the add-invoice screen for a result.
		click(bills, R.id.delete);
		addStatementBill add = Robolectric.buildActivity(addStatementBill.class,
				Shadows.shadowOf(bills).getNextStartedActivityForResult().intent).setup().get();
		// Amount, tax rate and both dates are typed as text. add_sure submits them, and the screen
		// finishes once the server has accepted.
		type(add, R.id.add_billmoney, "3000");
		type(add, R.id.add_bill_tax_rate, "9");
		type(add, R.id.add_startbilldate, "2024-03-12");
		type(add, R.id.add_billdate, "2024-03-14");
		click(add, R.id.add_sure);
		waitFor(add::isFinishing);

		// The new invoice is found by its received time, which is the typed date with a midnight
		// time appended. The amount 3000 is stored as 300000 and is read through Number so any
		// numeric type passes.
		assertEquals(300000L, ((Number) FreshLoginSupport.record("settlement_invoices", "received_invoice_time", "2024-03-14 00:00:00").get("invoice_amount")).longValue());
		finalStatementBill again = Robolectric.buildActivity(finalStatementBill.class, open).setup().get();
		ListView list = (ListView) again.findViewById(R.id.statementbill);
		// A new list screen shows two invoices: the existing one and the added one.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
	}
}
