/*
 * Pays for the saved auction A0006 from its detail screen. The pay screen takes a pay password and
 * a captcha that the server issues for the session tid. A wrong password is refused with a toast
 * and a new captcha, and the auction stays at status "3". The right password with the new captcha
 * finishes the pay screen with code 444 and moves the auction to "7".
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.click;
import static com.miterel.driver.ui.center.CenterSupport.text;
import static com.miterel.driver.ui.center.CenterSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static standin.ServerSupport.waitFor;

import android.content.Intent;

import com.miterel.driver.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.ServerSupport;

/** Paying for a saved auction from its detail: a wrong pay password is refused with a fresh captcha, the right one lists it. */
@RunWith(RobolectricTestRunner.class)
public class AuctionPayTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	@Test
	public void wrongPasswordKeepsTheDraftAndTheRightOneListsIt() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CenterMasterDetailActivity.class)
				.putExtra("id", "A0006").putExtra("status", "3");
		final CenterMasterDetailActivity detail = Robolectric.buildActivity(CenterMasterDetailActivity.class, open).setup().get();
		// The order number appears once the detail's load returns, so submit is pressed only on a
		// filled screen.
		waitFor(() -> "JJ20260006".equals(text(detail.getWindow().getDecorView(), R.id.tv_bianhao)));
		click(detail, R.id.tv_tijiao);
		final MasterMoneyGuanActivity pay = CenterSupport.next(detail, MasterMoneyGuanActivity.class);
		// The tid comes from login and the captcha is issued asynchronously, so the test waits for
		// both before reading the code.
		waitFor(() -> !CenterSupport.tid().isEmpty() && ServerSupport.captchaCode(CenterSupport.tid()) != null);
		String first = ServerSupport.captchaCode(CenterSupport.tid());

		type(pay, R.id.edt_zhifu, "000000");
		type(pay, R.id.edt_yanzheng, first);
		click(pay, R.id.tv_zhi);
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// After a refusal the captcha is issued afresh, replacing the first one.
		waitFor(() -> ServerSupport.captchaCode(CenterSupport.tid()) != null);
		assertNotEquals(first, ServerSupport.captchaCode(CenterSupport.tid()));
		// The failed payment leaves the status as it was.
		assertEquals("3", auction().get("status"));

		type(pay, R.id.edt_zhifu, "pay123456");
		// Uses the current captcha, not first, which the refusal replaced.
		type(pay, R.id.edt_yanzheng, ServerSupport.captchaCode(CenterSupport.tid()));
		click(pay, R.id.tv_zhi);
		waitFor(pay::isFinishing);
		assertEquals(444, Shadows.shadowOf(pay).getResultCode());
		assertEquals("7", auction().get("status"));
	}

	private static Map<String, Object> auction() {
		for (Map<String, Object> a : ServerSupport.records("auctions")) {
			if ("A0006".equals(a.get("order_id"))) {
				return a;
			}
		}
		return null;
	}
}
