/*
 * Tests dispatch orders under Robolectric, checked both on screen and in the server records read
 * through FreshLoginSupport.record. The carrier tracks, lists and creates dispatch orders; the
 * shipper pays for, inspects and objects to them. Screens are opened with explicit intents, and
 * next() returns, as the given class, the screen that a tap started, so each flow goes on in it.
 * Payments type payCaptcha() and PAY_PASSWORD and compare fund() before and after. PaySupport and
 * CenterSupport are both imported whole and both have a text helper, so calls to text name their
 * class.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.PaySupport.*;
import static com.miterel.driver.ui.center.CenterSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.ServerSupport.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.miterel.driver.R;
import com.miterel.driver.ui.center.statement.StatementActivity;
import com.miterel.driver.ui.center.trucking.Trucking_Add_Node_Activity;
import com.miterel.driver.ui.center.trucking.Trucking_Tail_After_Activity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class DispatchOrdersTest {

	@Before
	public void setUp() throws Exception {
		// Logs in before each test.
		FreshLoginSupport.login();
	}

	/** The carrier opens a dispatch order in transport, adds a tracking node, and the tracking shows it. */
	@Test
	public void aNewTrackingNodeShowsInTheTracking() throws Exception {
		// Opens order 6001 as the carrier (tstc_ind 2).
		Intent open = new Intent().putExtra("id", "6001").putExtra("tstc_ind", "2");
		Truking_Details_Activity details = Robolectric.buildActivity(Truking_Details_Activity.class, open).setup().get();
		// The detail loads asynchronously, so its source code field is polled until filled.
		waitFor(() -> !PaySupport.text(details, R.id.negdetails_sourcecode).isEmpty());
		assertEquals("PC6001", PaySupport.text(details, R.id.negdetails_sourcecode));
		assertEquals("运输中", PaySupport.text(details, R.id.negdetails_state));

		click(details, R.id.truck_tail_after);
		Trucking_Add_Node_Activity add = next(details, Trucking_Add_Node_Activity.class);
		ViewGroup nodes = (ViewGroup) add.findViewById(R.id.add_node_view);
		// Two node rows are expected; the second one is filled in.
		waitFor(() -> nodes.getChildCount() == 2);
		ViewGroup blank = (ViewGroup) nodes.getChildAt(1);
		// Tapping the time field opens a picker, which confirm() accepts; the field is then polled
		// until it shows the time.
		blank.findViewById(R.id.add_node_time).performClick();
		confirm();
		waitFor(() -> !CenterSupport.text(blank, R.id.add_node_time).isEmpty());
		blank.findViewById(R.id.add_node_address).performClick();
		// popSure is called directly with the region's name and its three codes, as if they were
		// chosen from the region picker.
		add.popSure("江苏省 苏州市 吴中区", "320000", "320500", "320506");
		((EditText) blank.findViewById(R.id.add_node_remark)).setText("已到苏州");
		click(add, R.id.add_node_save);
		waitFor(add::isFinishing);

		// The new node is found by its remark. It must belong to order 6001, with the district
		// stored in s6.
		Map<String, Object> added = FreshLoginSupport.record("dvr_nodes", "remark", "已到苏州");
		assertEquals("6001", added.get("dvr_id"));
		assertEquals("吴中区", added.get("s6"));
		click(details, R.id.trucking_tailafter_check);
		Trucking_Tail_After_Activity tracking = next(details, Trucking_Tail_After_Activity.class);
		ListView list = (ListView) tracking.findViewById(R.id.tail_after_data);
		// The tracking must list two entries once the new node is in.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
	}

	/** The shipper pays two dispatch orders at once: both wait for departure and the funds go down by both balances. */
	@Test
	public void aBatchPaymentPaysEachOrder() throws Exception {
		long before = fund();
		// ids and n12s are comma lists with one entry per order, here 6101 and 6102.
		Intent open = new Intent().putExtra("ids", "6101,6102").putExtra("n12s", "1,1");
		BatchTruckPayActivity pay = Robolectric.buildActivity(BatchTruckPayActivity.class, open).setup().get();
		ListView list = (ListView) pay.findViewById(R.id.batchpay_trucking);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		// Shows the two orders' transport total, which is not what leaves the funds.
		assertEquals("3000.00元", PaySupport.text(pay, R.id.batch_transportation_total));

		type(pay, R.id.bacth_code, payCaptcha());
		type(pay, R.id.bacth_password, PAY_PASSWORD);
		click(pay, R.id.batchpay_payment);
		confirm();
		waitFor(pay::isFinishing);

		assertEquals("3", FreshLoginSupport.record("dvrs", "dvr_id", "6101").get("status"));
		assertEquals("3", FreshLoginSupport.record("dvrs", "dvr_id", "6102").get("status"));
		// The drop is the two balances together. Beside it, the single payment below pairs
		// 1200.00元 with 120000, so fund() counts hundredths.
		assertEquals(before - 230000, fund());
		// Reopening 6101 as the shipper (tstc_ind 1) shows the new state on screen.
		Intent detail = new Intent().putExtra("id", "6101").putExtra("tstc_ind", "1");
		Truking_Details_Activity details = Robolectric.buildActivity(Truking_Details_Activity.class, detail).setup().get();
		waitFor(() -> !PaySupport.text(details, R.id.negdetails_state).isEmpty());
		assertEquals("待起运", PaySupport.text(details, R.id.negdetails_state));
	}

	/** The carrier dispatches a vehicle and its driver on a contract in transport: a new dispatch order, listed with the contract. */
	@Test
	public void aNewDispatchOrderJoinsItsContract() throws Exception {
		Intent open = new Intent().putExtra("id", "5003").putExtra("waitweight", "40");
		AddTrukingActivity add = Robolectric.buildActivity(AddTrukingActivity.class, open).setup().get();
		// The vehicle popup exists only once vehicles have loaded, so it is read by reflection and
		// polled.
		waitFor(() -> popup(add, "vehiclesPop") != null);
		click(add, R.id.itemdrv_number);
		popup(add, "vehiclesPop").performItemClick(0);
		assertEquals("苏E12345", PaySupport.text(add, R.id.itemdrv_number));
		// The driver popup is built only after a vehicle is picked.
		waitFor(() -> popup(add, "driversPop") != null);
		click(add, R.id.itemdrv_name);
		popup(add, "driversPop").performItemClick(0);
		assertEquals("王建国", PaySupport.text(add, R.id.itemdrv_name));
		submit(add, "10");

		Map<String, Object> contract = FreshLoginSupport.record("contracts", "contract_id", "5003");
		// waitweight 40 less the plan of 10 typed in submit() leaves 30.
		assertEquals("30", contract.get("weight_left"));
		// In ContractJobsTest, contract 5003 already lists two vehicles, so index 2 is the new
		// order.
		Map<?, ?> dispatched = (Map<?, ?>) ((List<?>) contract.get("peisongmodellist")).get(2);
		assertEquals("苏E12345", dispatched.get("s11"));
		// The new order is looked up by the dvr_id taken from the contract's entry.
		Map<String, Object> order = FreshLoginSupport.record("dvrs", "dvr_id", String.valueOf(dispatched.get("dvr_id")));
		assertEquals("1", order.get("status"));
		assertEquals("10", order.get("weight"));
	}

	/** Fills the order's plan, distance, dates and units with the given goods count, submits it and waits for the screen to close. */
	private static void submit(AddTrukingActivity add, String goodsNumber) throws Exception {
		type(add, R.id.itemdrv_plan, "10");
		type(add, R.id.itemdrv_distance, "100");
		// Each date field gets a day one later than the one before, starting tomorrow. So if today
		// is day D, the pickup and unload fields get D+1 to D+4 in order.
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar date = Calendar.getInstance();
		for (int id : new int[] { R.id.itemdrv_pickip_starttime, R.id.itemdrv_pickip_endttime, R.id.itemdrv_unload_starttime, R.id.itemdrv_unload_endttime }) {
			date.add(Calendar.DATE, 1);
			type(add, id, day.format(date.getTime()));
		}
		type(add, R.id.itemdrv_unit_weight, "1");
		type(add, R.id.itemdrv_unit_volume, "1");
		type(add, R.id.itemdrv_goods_number, goodsNumber);
		click(add, R.id.examine_sure);
		confirm();
		waitFor(add::isFinishing);
	}

	/** The driver field tapped before a vehicle is picked (no driver list yet) does nothing; a goods count with decimals still makes the order. */
	@Test
	public void aDispatchOrderWithADecimalGoodsCount() throws Exception {
		AddTrukingActivity add = Robolectric.buildActivity(AddTrukingActivity.class, new Intent().putExtra("id", "5003").putExtra("waitweight", "40")).setup().get();
		waitFor(() -> popup(add, "vehiclesPop") != null);
		click(add, R.id.itemdrv_name);
		// Tapping the driver field without a vehicle builds no popup.
		assertNull(popup(add, "driversPop"));
		click(add, R.id.itemdrv_number);
		popup(add, "vehiclesPop").performItemClick(0);
		waitFor(() -> popup(add, "driversPop") != null);
		click(add, R.id.itemdrv_name);
		popup(add, "driversPop").performItemClick(0);
		submit(add, "2.5");
		// weight_left is still 30, as the typed plan, not the 2.5 goods count, sets the weight.
		assertEquals("30", FreshLoginSupport.record("contracts", "contract_id", "5003").get("weight_left"));
	}

	/** The carrier's dispatch orders open on the tab of those in transport, and a row opens its detail. */
	@Test
	public void dispatchListOpensTheDetailOfARow() throws Exception {
		TruckingActivity trucking = Robolectric.buildActivity(TruckingActivity.class, new Intent().putExtra("tstc_ind", "2")).setup().get();
		// Waits for both the list view and a row before counting rows.
		waitFor(() -> trucking.findViewById(R.id.xlistview) != null && rows((ListView) trucking.findViewById(R.id.xlistview)) > 0);
		ListView list = (ListView) trucking.findViewById(R.id.xlistview);
		assertEquals(1, rows(list));
		assertEquals("冷轧板", CenterSupport.text(row(list, 0), R.id.item_negotation_goodsname));

		clickRow(list, 0);
		Truking_Details_Activity details = next(trucking, Truking_Details_Activity.class);
		waitFor(() -> !PaySupport.text(details, R.id.negdetails_sourcecode).isEmpty());
		assertEquals("PC6001", PaySupport.text(details, R.id.negdetails_sourcecode));
	}

	/** The shipper pays a dispatch order's balance from its detail: the order waits for departure and the funds go down. */
	@Test
	public void payingADispatchOrderFromItsDetail() throws Exception {
		long before = fund();
		Intent open = new Intent().putExtra("id", "6101").putExtra("tstc_ind", "1");
		Truking_Details_Activity details = Robolectric.buildActivity(Truking_Details_Activity.class, open).setup().get();
		// Waits for the specific state 已接单, under which the sure button leads to payment.
		waitFor(() -> "已接单".equals(PaySupport.text(details, R.id.negdetails_state)));
		click(details, R.id.negdetails_sure);
		TruckPayActivity pay = next(details, TruckPayActivity.class);
		// The pay screen loads its code asynchronously before the amounts are read.
		waitFor(() -> !PaySupport.text(pay, R.id.truckpay_code).isEmpty());
		assertEquals("1200.00元", PaySupport.text(pay, R.id.orderpay_freeze));

		type(pay, R.id.orderpay_testingcode, payCaptcha());
		type(pay, R.id.orderpay_password, PAY_PASSWORD);
		click(pay, R.id.truckpay_pay);
		confirm();
		waitFor(pay::isFinishing);

		assertEquals("3", FreshLoginSupport.record("dvrs", "dvr_id", "6101").get("status"));
		// 120000 matches the 1200.00元 shown above in hundredths.
		assertEquals(before - 120000, fund());
	}

	/** The shipper inspects a delivered dispatch order from its detail (验货): the order is done. */
	@Test
	public void inspectingADeliveredOrderFromItsDetail() throws Exception {
		// Puts order 6101 into status 12 directly in the server data, so the detail opens as
		// 待托运方验货.
		FreshLoginSupport.record("dvrs", "dvr_id", "6101").put("status", "12");
		Intent open = new Intent().putExtra("id", "6101").putExtra("tstc_ind", "1");
		Truking_Details_Activity details = Robolectric.buildActivity(Truking_Details_Activity.class, open).setup().get();
		waitFor(() -> "待托运方验货".equals(PaySupport.text(details, R.id.negdetails_state)));
		click(details, R.id.negdetails_sure);
		ExamineGoodsActivity inspect = next(details, ExamineGoodsActivity.class);
		click(inspect, R.id.examine_sure);
		confirm();
		waitFor(inspect::isFinishing);
		// Inspection sets the order to 99.
		assertEquals("99", FreshLoginSupport.record("dvrs", "dvr_id", "6101").get("status"));
	}

	/** The shipper of a delivered dispatch order opens the arrival objection (提出异议) from its detail. */
	@Test
	public void anArrivalObjectionOpensFromTheDetail() throws Exception {
		FreshLoginSupport.record("dvrs", "dvr_id", "6101").put("status", "12");
		Intent open = new Intent().putExtra("id", "6101").putExtra("tstc_ind", "1");
		Truking_Details_Activity details = Robolectric.buildActivity(Truking_Details_Activity.class, open).setup().get();
		waitFor(() -> "待托运方验货".equals(PaySupport.text(details, R.id.negdetails_state)));
		assertEquals(View.VISIBLE, details.findViewById(R.id.negdetails_canle).getVisibility());
		assertEquals("提出异议", PaySupport.text(details, R.id.negdetails_canle));
		click(details, R.id.negdetails_canle);
		// The 提出异议 tap must start DissentActivity.
		next(details, DissentActivity.class);
	}

	/** The shipper pays the prepay of a contract awaiting it: the contract goes into transport and the funds go down. */
	@Test
	public void payingAContractsPrepayStartsItsTransport() throws Exception {
		long before = fund();
		// Opens the pay screen for contract 5001 with whatpay "0" rather than for a dispatch
		// order.
		Intent open = new Intent().putExtra("tstc_ind", "1").putExtra("whatpay", "0").putExtra("id", "5001");
		TruckPayActivity pay = Robolectric.buildActivity(TruckPayActivity.class, open).setup().get();
		waitFor(() -> !PaySupport.text(pay, R.id.truckpay_code).isEmpty());
		assertEquals("1080.00元", PaySupport.text(pay, R.id.orderpay_freeze));

		type(pay, R.id.orderpay_testingcode, payCaptcha());
		type(pay, R.id.orderpay_password, PAY_PASSWORD);
		click(pay, R.id.truckpay_pay);
		confirm();
		waitFor(pay::isFinishing);

		assertEquals("80", FreshLoginSupport.record("contracts", "contract_id", "5001").get("status"));
		// 108000 matches the 1080.00元 shown, in hundredths.
		assertEquals(before - 108000, fund());
	}

	/** The carrier's transport tracking page, given the app's values, lists its dispatch order in transport with the latest node. */
	@Test
	public void transportTrackingListsTheDispatchOrders() throws Exception {
		StatementActivity tracking = Robolectric.buildActivity(StatementActivity.class, new Intent().putExtra("tstc_ind", "2")).setup().get();
		WebView view = (WebView) tracking.findViewById(R.id.statement_form);
		ShadowWebView web = Shadows.shadowOf(view);
		assertEquals("file:///android_asset/webFrom/webH5code/indexCY.html", web.getLastLoadedUrl());
		// The page must have the AndroidWebView JavaScript bridge registered.
		assertNotNull(web.getJavascriptInterface("AndroidWebView"));

		// Reporting progress 100 marks the page as done. The screen then loads a javascript: URL
		// carrying a call with the app's values.
		web.getWebChromeClient().onProgressChanged(view, 100);
		String call = web.getLastLoadedUrl().substring("javascript:".length());
		// That call, with its prefix stripped, is run by ServerSupport.browse against the page at
		// the address from ServerSupport.start(), which returns the text shown.
		String shown = ServerSupport.browse(ServerSupport.start() + "/android_asset/webFrom/webH5code/indexCY.html", call);
		// The shown text is the failure message, so a mismatch prints what the page rendered.
		assertTrue(shown, shown.contains("冷轧板") && shown.contains("运输中 最新节点：2024-03-10 15:00:00 江苏省苏州市吴中区 已出发")
				&& shown.endsWith("返回"));
	}

	/**
	 * Reads the named private ListPopupWindow field by reflection. It is null until the screen
	 * builds that popup.
	 */
	private static ListPopupWindow popup(AddTrukingActivity add, String name) throws ReflectiveOperationException {
		Field field = AddTrukingActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (ListPopupWindow) field.get(add);
	}
}
