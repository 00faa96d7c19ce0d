/*
 * Publishes an auction and then pays for it. The form first loads the member's latest shipper and
 * receiver addresses. The test fills in future times, the 线下交收 delivery option, weight, price,
 * step, prepay percent and capacity, confirms, and finds the saved record by client and weight 50.
 * The pay screen then takes the pay password and the session's captcha, and a successful payment
 * moves the live record from "3" to "7".
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.click;
import static com.miterel.driver.ui.center.CenterSupport.confirm;
import static com.miterel.driver.ui.center.CenterSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static standin.ServerSupport.waitFor;

import android.app.Activity;
import android.widget.Spinner;

import com.miterel.driver.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.ServerSupport;

/** Auctions: publish one, then pay for it with the pay password and the payment captcha. */
@RunWith(RobolectricTestRunner.class)
public class AuctionTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	@Test
	public void publishedAuctionIsPaidAndOpens() throws Exception {
		final PushMakertActivity push = Robolectric.buildActivity(PushMakertActivity.class).setup().get();
		// The addresses load asynchronously, and the form is filled only once both show.
		waitFor(() -> CenterSupport.addressed(push));
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar day = Calendar.getInstance();
		// Times are counted from today so all three lie ahead: start tomorrow at 08, end tomorrow
		// at 18, selection two days after that.
		day.add(Calendar.DATE, 1);
		day.set(Calendar.HOUR_OF_DAY, 8);
		type(push, R.id.edt_time_start, f.format(day.getTime()));
		day.set(Calendar.HOUR_OF_DAY, 18);
		type(push, R.id.edt_time_end, f.format(day.getTime()));
		day.add(Calendar.DATE, 2);
		type(push, R.id.edt_time_select, f.format(day.getTime()));
		// select lets the listener hear the choice at once, even with device-like spinners on.
		CenterSupport.select((Spinner) push.findViewById(R.id.sp_jiaoshou), 1);// 线下交收
		type(push, R.id.edt_goodsNum, "50");
		type(push, R.id.edt_yunjia, "150");
		type(push, R.id.edt_fudu, "2");
		type(push, R.id.edt_yufu, "30");
		type(push, R.id.edt_chengyun, "200");
		click(push, R.id.tv_tijiao);
		confirm();
		// Waits for both the saved record and the pay screen, which the form starts for a result.
		waitFor(() -> saved() != null && Shadows.shadowOf(push).peekNextStartedActivityForResult() != null);
		Map<String, Object> a = saved();
		assertNotNull(a);
		assertEquals("3", a.get("status"));
		// 幅度 2 yuan and 预付 30% of 50 × 150: amounts in fen, the percent in thousandths
		assertEquals(200L, a.get("n17"));
		assertEquals(30000L, a.get("num3"));
		// 50 × 150 is 7500 yuan; 30% of it is 2250 yuan, which is 225000 fen.
		assertEquals(225000L, a.get("prepay"));

		final MasterMoneyActivity pay = CenterSupport.next(push, MasterMoneyActivity.class);
		assertEquals(a.get("order_no"), CenterSupport.text(pay.getWindow().getDecorView(), R.id.tv_orderNo));
		waitFor(() -> !CenterSupport.tid().isEmpty() && ServerSupport.captchaCode(CenterSupport.tid()) != null);
		type(pay, R.id.edt_zhifu, "pay123456");
		type(pay, R.id.edt_yanzheng, ServerSupport.captchaCode(CenterSupport.tid()));
		click(pay, R.id.tv_zhi);
		waitFor(pay::isFinishing);
		assertEquals(250, Shadows.shadowOf(pay).getResultCode());
		// a is the server's live record, so its status shows the payment's effect directly.
		assertEquals("7", a.get("status"));
	}

	private static Map<String, Object> saved() {
		for (Map<String, Object> a : ServerSupport.records("auctions")) {
			if ("C000101".equals(a.get("client_id")) && "50".equals(String.valueOf(a.get("weight")))) {
				return a;
			}
		}
		return null;
	}
}
