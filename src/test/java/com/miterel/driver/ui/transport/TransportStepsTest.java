/*
 * Drives each transport screen (arrival, unload, sign, receipt) under Robolectric and checks what
 * the in-process server and the regulator stub hold afterwards. Every test starts from the @Before
 * login and GPS fix. It opens a screen with the same extras the waybill list sends and waits for
 * the waybill to load. It then clicks the finish button, confirms the dialog and waits for the
 * screen to finish. The server's waybill status goes 9 → 10 → 11 → 13 → 14 across the steps. The
 * last test checks that a step is refused when the server holds another status.
 */
package com.miterel.driver.ui.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alct.mdp.MDPLocationCollectionManager;
import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.model.ShipmentStatusEnum;
import com.alct.mdp.response.GetInvoicesResponse;
import com.cyveno.common.entity.DriverLoginReceive;
import com.miterel.driver.R;
import com.miterel.driver.service.GpsBackService;
import com.miterel.driver.ui.DriverTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The steps of a waybill in transit, each from the status before it, each also told to the regulator. */
@RunWith(RobolectricTestRunner.class)
public class TransportStepsTest {

	/**
	 * The driver logged in before each test; its id card is passed to DriverTests.regulator so the
	 * regulator's shipment belongs to this driver.
	 */
	private DriverLoginReceive login;

	/**
	 * Runs before every test: the login comes first, then the GPS fix.
	 */
	@Before
	public void loginWithAGpsFix() throws Exception {
		login = DriverTests.login("13912340002");
		DriverTests.gpsFix();
	}

	/** The step's screen as the waybill list opens it. */
	private static <T extends Activity> T open(Class<T> screen, String dvrId, String status) {
		// setup() runs create, start and resume, so the screen starts loading its waybill at once;
		// dvr_id and status are the extras the screens read.
		return Robolectric.buildActivity(screen, new Intent().putExtra("dvr_id", dvrId).putExtra("status", status)).setup().get();
	}

	/** Waits until the screen has loaded the waybill: its loading dialog was shown and closed. */
	private static void loaded() throws Exception {
		// Only the latest dialog is checked, so a dialog opened after the loading one would decide
		// the wait instead.
		waitFor("the waybill", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void arriveMovesTheWaybillToUnloading() throws Exception {
		// The regulator's shipment already has its pickup report, so the stub's later unload
		// (PICKUPED to UNLOADED) is accepted.
		DriverTests.regulator("DVR2002", login.driver.idCard, "pickup");
		TransportDetailActivity detail = open(TransportDetailActivity.class, "DVR2002", "9");
		TextView number = detail.findViewById(R.id.tv_tuck_no);
		// This screen has no loading-dialog check here; the waybill counts as loaded once its
		// number PC2002 is shown.
		waitFor("the waybill", () -> number.getText().toString().contains("PC2002"));
		detail.findViewById(R.id.tv_finish).performClick();
		DriverTests.confirm();
		waitFor("the arrival", detail::isFinishing);

		assertEquals("10", DriverTests.status("DVR2002"));
		// The arrival stores the real weight as the three-decimal text "30.000", the same text the
		// receipt screen later pre-fills.
		assertEquals("30.000", DriverTests.task("DVR2002").get("weight_real"));
		assertTrue(DriverTests.opened(detail, DischargeActivity.class));
		// getNextStoppedService gives the earliest stop request recorded, so the arrival must have
		// stopped the GPS background service.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(GpsBackService.class.getName(), stopped.getComponent().getClassName());
	}

	@Test
	public void aTenthDigitOfTheArrivalAmountIsDropped() throws Exception {
		// The amount field keeps at most nine digits before the decimal point. Appending a tenth
		// digit to "123456789" is dropped. Inserting "0" at index 9, just before ".5", is dropped
		// too, so the limit depends on where the digit goes and not only on the text's end.
		TransportDetailActivity detail = open(TransportDetailActivity.class, "DVR2002", "9");
		EditText amount = detail.findViewById(R.id.edt_re_num);
		amount.setText("123456789");
		amount.append("0");
		assertEquals("123456789", amount.getText().toString());
		amount.setText("123456789.5");
		amount.getText().insert(9, "0");
		assertEquals("123456789.5", amount.getText().toString());
	}

	@Test
	public void unloadWithItsPhotoMovesTheWaybillToSigning() throws Exception {
		DriverTests.regulator("DVR2003", login.driver.idCard, "pickup");
		DischargeActivity unload = open(DischargeActivity.class, "DVR2003", "10");
		loaded();
		// The photo must finish uploading, as shown by the success toast, before finishing;
		// otherwise no attachment id would be stored.
		DriverTests.takePhoto(unload, unload.findViewById(R.id.tv_upload));
		waitFor("the photo upload", () -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		unload.findViewById(R.id.tv_finish).performClick();
		DriverTests.confirm();
		waitFor("the unload", unload::isFinishing);

		assertEquals("11", DriverTests.status("DVR2003"));
		assertFalse(String.valueOf(DriverTests.task("DVR2003").get("unload_attach_detail_id_s")).isEmpty());
		// UNLOADED comes from the stub's unload report, which requires the pickup seeded above.
		assertEquals(ShipmentStatusEnum.UNLOADED, DriverTests.regulatorStatus("DVR2003"));
	}

	@Test
	public void signMovesTheWaybillToTheReceipt() throws Exception {
		// Pickup and unload are seeded, so the stub accepts sign (UNLOADED to SIGNED).
		DriverTests.regulator("DVR2004", login.driver.idCard, "pickup", "unload");
		SignActivity sign = open(SignActivity.class, "DVR2004", "11");
		loaded();
		sign.findViewById(R.id.tv_sign).performClick();
		DriverTests.confirm();
		waitFor("the sign", sign::isFinishing);

		// The server status jumps from 11 to 13, and the receipt screen opens next.
		assertEquals("13", DriverTests.status("DVR2004"));
		assertEquals(ShipmentStatusEnum.SIGNED, DriverTests.regulatorStatus("DVR2004"));
		assertTrue(DriverTests.opened(sign, ReturnActivity.class));
	}

	@Test
	public void receiptWithItsPhotoAndWeightCompletesTheWaybill() throws Exception {
		// Seeding through sign leaves the stub in SIGNED, the only status in which it takes the
		// receipt photo and the pod report.
		DriverTests.regulator("DVR2005", login.driver.idCard, "pickup", "unload", "sign");
		ReturnActivity receipt = open(ReturnActivity.class, "DVR2005", "13");
		EditText weight = receipt.findViewById(R.id.edt_yun);
		waitFor("the waybill", () -> "30.000".equals(weight.getText().toString()));
		DriverTests.takePhoto(receipt, receipt.findViewById(R.id.tv_upload));
		waitFor("the photo upload", () -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		// The edited weight is stored exactly as typed ("29.5"), not reformatted to three
		// decimals.
		weight.setText("29.5");
		receipt.findViewById(R.id.tv_finish).performClick();
		DriverTests.confirm();
		waitFor("the receipt", receipt::isFinishing);

		Map<String, Object> t = DriverTests.task("DVR2005");
		assertEquals("14", t.get("status"));
		assertEquals("29.5", t.get("weight_real"));
		assertFalse(String.valueOf(t.get("receipt_attach_detail_id_s")).isEmpty());
		final List<String> invoices = new ArrayList<>();
		// The stub names each invoice "FP" plus the shipment code, so "FPPC2005" shows the app
		// reported shipment PC2005 (the waybill number), not DVR2005.
		MDPLocationCollectionManager.getInvoices(receipt, 20, 1, new OnDownloadResultListener<GetInvoicesResponse>() {
			@Override
			public void onSuccess(GetInvoicesResponse response) {
				for (Object invoice : response.getDriverInvoices()) {
					invoices.add(((com.alct.mdp.model.Invoice) invoice).getDriverInvoiceCode());
				}
			}

			// A failure leaves the list empty, so the assertion below fails.
			@Override
			public void onFailure(String code, String message) {
			}
		});
		// The stub posts its answer to the main looper; idling it runs onSuccess before the check.
		ShadowLooper.idleMainLooper();
		assertTrue(invoices.contains("FPPC2005"));
	}

	@Test
	public void aStepFromAnotherStatusIsRefusedWithTheServersReason() throws Exception {
		// Logs in as the data file's trade member to reach DVR1003, which the server already holds
		// as 14 (complete), while the screen is opened with status 9.
		DriverTests.login("13912345678");
		TransportDetailActivity detail = open(TransportDetailActivity.class, "DVR1003", "9");
		TextView number = detail.findViewById(R.id.tv_tuck_no);
		waitFor("the waybill", () -> number.getText().toString().contains("PC1003"));
		detail.findViewById(R.id.tv_finish).performClick();
		DriverTests.confirm();
		waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("派车单状态为已完成"));
		// On refusal the screen stays open, shows the server's reason as a toast and leaves the
		// stored status unchanged.
		assertFalse(detail.isFinishing());
		assertEquals("14", DriverTests.status("DVR1003"));
	}
}
