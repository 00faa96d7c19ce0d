/*
 * Tests the order screens against a server restarted for each test by FreshLoginSupport.login, so
 * deal statuses and the member's funds start from the data file every time. Funds are read through
 * PaySupport.fund in fen, taken before and after an action, so that a payment's charge can be
 * checked exactly. Paying needs the captcha the screen fetched, read from the server through
 * payCaptcha, plus PAY_PASSWORD. The tests cover opening a detail from the list, paying, a refused
 * captcha and bulk cancel.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.PaySupport.*;
import static com.miterel.driver.ui.center.CenterSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static standin.ServerSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.miterel.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Before
	public void setUp() throws Exception {
		FreshLoginSupport.login();
	}

	/** The carrier's order list opens on its pending payment tab, and a row opens the order's detail. */
	@Test
	public void orderListOpensTheDetailOfARow() throws Exception {
		OrderMangerActivity manager = Robolectric.buildActivity(OrderMangerActivity.class,
				new Intent().putExtra("tstc_ind", "2")).setup().get();
		// The list view may not exist yet when the activity is set up, so the wait checks it is
		// there before counting rows.
		waitFor(() -> manager.findViewById(R.id.xlistview) != null && rows((ListView) manager.findViewById(R.id.xlistview)) > 0);
		ListView list = (ListView) manager.findViewById(R.id.xlistview);
		// This tab holds exactly one order.
		assertEquals(1, rows(list));
		assertEquals("冷轧钢板", CenterSupport.text(row(list, 0), R.id.item_negotation_goodsname));

		clickRow(list, 0);
		Order_Details_Activity details = next(manager, Order_Details_Activity.class);
		waitFor(() -> !PaySupport.text(details, R.id.orderdetails_code).isEmpty());
		assertEquals("JY2024030002", PaySupport.text(details, R.id.orderdetails_code));
		assertEquals("待承运方支付", PaySupport.text(details, R.id.negdetails_state));
		// The carrier's pay button shows for this order.
		assertEquals(View.VISIBLE, details.findViewById(R.id.negdetails_pay).getVisibility());
	}

	/** The shipper pays its share of an order from the detail: the order waits for the carrier and the funds go down. */
	@Test
	public void payingAnOrderMovesItOnAndChargesTheFunds() throws Exception {
		long before = fund();
		Intent open = new Intent().putExtra("id", "DL000101").putExtra("tstc_ind", "1");
		Order_Details_Activity details = Robolectric.buildActivity(Order_Details_Activity.class, open).setup().get();
		waitFor(() -> !PaySupport.text(details, R.id.orderdetails_code).isEmpty());
		click(details, R.id.negdetails_pay);
		Order_Pay_Activity pay = next(details, Order_Pay_Activity.class);
		waitFor(() -> !PaySupport.text(pay, R.id.orderpay_code).isEmpty());
		// The freeze of 520.00元 is 52000 fen, the exact amount the funds must drop by below.
		assertEquals("520.00元", PaySupport.text(pay, R.id.orderpay_freeze));

		// payCaptcha waits until the app has a tid and the server has issued a code for it.
		type(pay, R.id.orderpay_testingcode, payCaptcha());
		type(pay, R.id.orderpay_password, PAY_PASSWORD);
		click(pay, R.id.orderpay_btn);
		confirm();
		waitFor(pay::isFinishing);

		// The deal moves to status "3" after the shipper pays.
		assertEquals("3", FreshLoginSupport.record("deals", "discussid", "DL000101").get("status"));
		assertEquals(before - 52000, fund());
		// A second detail screen reads the order afresh from the server, so its state text
		// reflects the stored status.
		Order_Details_Activity again = Robolectric.buildActivity(Order_Details_Activity.class, open).setup().get();
		waitFor(() -> !PaySupport.text(again, R.id.negdetails_state).isEmpty());
		assertEquals("待承运方支付", PaySupport.text(again, R.id.negdetails_state));
	}

	/** A wrong pay captcha is refused: the order and the funds stay, and the screen stays open. */
	@Test
	public void aWrongPayCaptchaIsRefused() throws Exception {
		long before = fund();
		Intent open = new Intent().putExtra("tstcind", "2").putExtra("id", "DL000102").putExtra("payment", "2")
				.putExtra("oilCardValue", "30000").putExtra("extPayType", "1");
		Order_Pay_Activity pay = Robolectric.buildActivity(Order_Pay_Activity.class, open).setup().get();
		waitFor(() -> !PaySupport.text(pay, R.id.orderpay_code).isEmpty());
		String issued = payCaptcha();

		// Picks whichever of 2222 and 3333 differs from the issued code, so the typed captcha is
		// always wrong.
		type(pay, R.id.orderpay_testingcode, issued.equals("2222") ? "3333" : "2222");
		type(pay, R.id.orderpay_password, PAY_PASSWORD);
		click(pay, R.id.orderpay_btn);
		confirm();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		// DL000102 starts at status "3" and must keep it.
		assertEquals("3", FreshLoginSupport.record("deals", "discussid", "DL000102").get("status"));
		assertEquals(before, fund());
		// The refused screen stays open, unlike the successful payment, which finishes.
		assertFalse(pay.isFinishing());
	}

	/** The carrier selects all the orders of its pending tab and cancels them: the orders are cancelled and the tab empties. */
	@Test
	public void bulkCancelCancelsTheSelectedOrders() throws Exception {
		OrderMangerActivity manager = Robolectric.buildActivity(OrderMangerActivity.class,
				new Intent().putExtra("tstc_ind", "2")).setup().get();
		waitFor(() -> manager.findViewById(R.id.xlistview) != null && rows((ListView) manager.findViewById(R.id.xlistview)) > 0);
		ListView list = (ListView) manager.findViewById(R.id.xlistview);

		// Selects every order of the pending tab before cancelling.
		click(manager, R.id.negotiation_all);
		click(manager, R.id.negotiation_cancle);
		confirm();
		// DL000102, one of the selected orders, must reach status "-1" on the server.
		waitFor(() -> "-1".equals(FreshLoginSupport.record("deals", "discussid", "DL000102").get("status")));
		// The tab must then show no rows.
		waitFor(() -> rows(list) == 0);
	}
}
