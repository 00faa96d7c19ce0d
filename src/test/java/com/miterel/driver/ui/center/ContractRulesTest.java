package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.confirm;
import static com.miterel.driver.ui.center.FreshLoginSupport.login;
import static com.miterel.driver.ui.center.FreshLoginSupport.record;
import static com.miterel.driver.ui.center.FreshLoginSupport.started;
import static com.miterel.driver.ui.center.ContractJobsTest.detail;
import static com.miterel.driver.ui.center.ContractJobsTest.submit;
import static com.miterel.driver.ui.center.ContractJobsTest.intent;
import static com.miterel.driver.ui.center.ContractJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static standin.ServerSupport.waitFor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.application.BaseApplicationOne;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ServerSupport;

/** The rules that the contract jobs rest on: who may act on what, and the checks of a payment. */
@RunWith(RobolectricTestRunner.class)
public class ContractRulesTest {

	@Before
	public void setUp() throws Exception {
		login();
	}

	/** The other test classes find the data file's records, not what these jobs made of them. */
	@AfterClass
	public static void tearDown() throws Exception {
		FreshLoginSupport.stopServer();
	}

	/** The side that applied can only withdraw its cancellation: the contract then stays as it was. */
	@Test
	public void presenterWithdrawsItsCancellation() throws Exception {
		Map<String, Object> own = new HashMap<>(record("cancel_applications", "objectionid", "9001"));
		own.put("objectionid", "9002");
		own.put("contract_id", "5001");
		ServerSupport.records("cancel_applications").add(own); // the shipper's own application on 5001
		final RemovePact_DerailsActivity detail = Robolectric.buildActivity(RemovePact_DerailsActivity.class,
				intent(RemovePact_DerailsActivity.class, "id", "9002", "tstc_ind", "1")).setup().get();
		waitFor(() -> text(detail, R.id.removepact_canle).length() > 0 && text(detail, R.id.removepact_contract).length() > 0);
		assertEquals("取消", text(detail, R.id.removepact_canle));
		submit(detail, R.id.removepact_canle);
		assertEquals("-2", record("cancel_applications", "objectionid", "9002").get("status"));
		assertEquals("1", record("contracts", "contract_id", "5001").get("status"));
	}

	/** A ticket check with a wrong captcha is refused and fetches a new image; the right code and pay password pass it. */
	@Test
	public void ticketCheckNeedsTheCaptchaAndPassword() throws Exception {
		Contract_Details_Activity screen = detail("5002", "1");
		assertEquals("验票", text(screen, R.id.negdetails_pay));
		screen.findViewById(R.id.negdetails_pay).performClick();
		final ExamineTicketActivity check = Robolectric.buildActivity(ExamineTicketActivity.class, started(screen)).setup().get();
		final ImageView image = (ImageView) check.findViewById(R.id.examine_codeimg);
		waitFor(() -> image.getDrawable() != null);
		((EditText) check.findViewById(R.id.bacth_password)).setText("pay123456");
		((EditText) check.findViewById(R.id.bacth_code)).setText("0000");
		check.findViewById(R.id.examine_sure).performClick();
		confirm();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> ServerSupport.captchaCode(BaseApplicationOne.tid) != null); // the new image's code
		assertFalse(check.isFinishing());
		assertEquals("25", record("contracts", "contract_id", "5002").get("status"));

		String code = ServerSupport.captchaCode(BaseApplicationOne.tid);
		assertNotNull(code);
		((EditText) check.findViewById(R.id.bacth_code)).setText(code);
		submit(check, R.id.examine_sure);
		assertEquals("30", record("contracts", "contract_id", "5002").get("status"));
	}

	/** A ticket objection is withdrawn by its presenter from its detail, and its contract awaits the ticket check again (25). */
	@Test
	public void ticketObjectionWithdrawn() throws Exception {
		Map<String, Object> objection = new HashMap<>(record("inspection_objections", "objectionid", "8001"));
		objection.put("objectionid", "7001");
		objection.put("contract_id", "5002");
		objection.put("phase_id", "4");
		objection.put("obj_type", "1");
		ServerSupport.records("ticket_objections").add(objection); // the shipper's objection on 5002
		record("contracts", "contract_id", "5002").put("status", "60");
		final TicketDetailsActivity detail = Robolectric.buildActivity(TicketDetailsActivity.class,
				intent(TicketDetailsActivity.class, "objection_id", "7001", "tstc_ind", "1")).setup().get();
		waitFor(() -> text(detail, R.id.windey_number).length() > 0);
		assertEquals("HT5002", text(detail, R.id.windey_trucknumber));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.windey_canle).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.windey_sure).getVisibility());
		submit(detail, R.id.windey_canle);
		assertEquals("-1", objection.get("status"));
		assertEquals("25", record("contracts", "contract_id", "5002").get("status"));
	}

	/** Accepting a negotiation makes its contract from the agreed terms, awaiting the shipper's payment. */
	@Test
	public void acceptedNegotiationMakesItsContract() throws Exception {
		final Negotation_Details_Activity screen = Robolectric.buildActivity(Negotation_Details_Activity.class,
				intent(Negotation_Details_Activity.class, "id", "4001", "tstc_ind", "2")).setup().get();
		waitFor(() -> screen.findViewById(R.id.goods_tv_weight) != null);
		submit(screen, R.id.negdetails_sure);
		assertEquals("2", record("discusses", "discussid", "4001").get("status"));
		Map<String, Object> contract = record("contracts", "goods_name", "镀锌钢卷");
		assertEquals("1", contract.get("status"));
		assertEquals("C000201", contract.get("client_no"));
		Contract_Details_Activity detail = ContractJobsTest.detail((String) contract.get("contract_id"), "2");
		assertEquals("待托运方支付", text(detail, R.id.negdetails_state));
	}
}
