package com.miterel.driver.ui.goodssource;

import static com.miterel.driver.ui.TradeTestSupport.rows;
import static com.miterel.driver.ui.TradeTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.ui.TradeTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class OfferActivityTest extends TradeTestSupport {

	/** Logs in, opens the auction's detail and its bid button; returns the offer screen that it starts, with a first countdown tick. */
	private OfferActivity offer(String orderId) throws Exception {
		ServerSupport.login();
		final GoodsDetailActivity d = Robolectric
				.buildActivity(GoodsDetailActivity.class, GoodsDetailActivityTest.detail("1", "", orderId)).setup().get();
		waitFor(() -> d.findViewById(R.id.order_no) != null);
		d.findViewById(R.id.tv_baojia).performClick();
		Intent intent = shadowOf(d).getNextStartedActivity();
		assertEquals(OfferActivity.class.getName(), intent.getComponent().getClassName());
		OfferActivity o = Robolectric.buildActivity(OfferActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return o;
	}

	/** Types the price and bids; the pay dialog comes up with a captcha from the server (tid: its cookie, set by the reply). */
	private Dialog bid(final OfferActivity o, String price) throws Exception {
		BaseApplicationOne.tid = "";
		((EditText) o.findViewById(R.id.edt_price)).setText(price);
		o.findViewById(R.id.tv_baojia).performClick();
		waitFor(() -> ServerSupport.captchaCode(BaseApplicationOne.tid) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static List<Map<String, Object>> bidsOn(String orderId) {
		List<Map<String, Object>> out = new java.util.ArrayList<>();
		for (Map<String, Object> b : ServerSupport.records("bids")) {
			if (orderId.equals(b.get("order_id"))) {
				out.add(b);
			}
		}
		return out;
	}

	/** A first bid with the pay password and the captcha: the server keeps it and the bid board shows it. */
	@Test
	public void bidReachesTheBidBoard() throws Exception {
		final OfferActivity o = offer("A0001");
		assertEquals("JJ20260001", ((TextView) o.findViewById(R.id.tv_orderNo)).getText().toString());
		Dialog pay = bid(o, "120");
		((EditText) pay.findViewById(R.id.orderpay_password)).setText("pay123456");
		((EditText) pay.findViewById(R.id.orderpay_testingcode)).setText(ServerSupport.captchaCode(BaseApplicationOne.tid));
		pay.findViewById(R.id.pay_sure).performClick();
		waitFor(o::isFinishing);
		assertEquals("报价成功", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(o).getResultCode());
		List<Map<String, Object>> bids = bidsOn("A0001");
		assertEquals(1, bids.size());
		assertEquals("12000", bids.get(0).get("num2"));
		assertEquals("C000101", bids.get(0).get("cust_no"));

		o.findViewById(R.id.offer_checkprice).performClick();
		Intent board = shadowOf(o).getNextStartedActivity();
		final MasterResultActivity m = Robolectric.buildActivity(MasterResultActivity.class, board).setup().get();
		final ListView list = (ListView) m.findViewById(R.id.xlistview);
		waitFor(() -> rows(list) == 1);
		assertEquals("场内报价记录", ((TextView) m.findViewById(R.id.title)).getText().toString());
		shadowOf(list).populateItems();
		TextView money = (TextView) list.getChildAt(1).findViewById(R.id.tv_money);
		assertEquals("120.00元/吨", money.getText().toString());
	}

	/** A bid that the server refuses (a wrong captcha) shows its message, keeps the screen open and asks for a new captcha. */
	@Test
	public void refusedBidShowsTheServerMessage() throws Exception {
		final OfferActivity o = offer("A0002");
		Dialog pay = bid(o, "80");
		((EditText) pay.findViewById(R.id.orderpay_password)).setText("pay123456");
		((EditText) pay.findViewById(R.id.orderpay_testingcode)).setText("0000");
		pay.findViewById(R.id.pay_sure).performClick();
		BaseApplicationOne.tid = "";
		waitFor(() -> "验证码错误".equals(toast()));
		waitFor(() -> ServerSupport.captchaCode(BaseApplicationOne.tid) != null);
		assertFalse(o.isFinishing());
		assertTrue(bidsOn("A0002").isEmpty());
	}

	/** The app's own rules stop a bid above the starting price and one of nothing. */
	@Test
	public void bidRulesBeforeTheServer() throws Exception {
		final OfferActivity o = offer("A0002");
		((EditText) o.findViewById(R.id.edt_price)).setText("95");
		o.findViewById(R.id.tv_baojia).performClick();
		assertEquals("报价不能大于运输起始单价", toast());
		((EditText) o.findViewById(R.id.edt_price)).setText("");
		o.findViewById(R.id.tv_baojia).performClick();
		assertEquals("请输入报价", toast());
		assertTrue(bidsOn("A0002").isEmpty());
	}
}
