/*
 * Checks the start of a trip on the task detail screen. A loaded waybill, a goods photo attached
 * through UplodGoodsActivity, a start amount and a confirm lead to a waybill in transit on the
 * server, a regulator status of picked up, and a started GPS service. The other tests check the
 * plan amount display and the rules on the start amount. All of them go through the DriverTests
 * helpers that read and change the server's task records.
 */
package com.miterel.driver.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alct.mdp.model.ShipmentStatusEnum;
import com.cyveno.common.entity.DriverLoginReceive;
import com.miterel.driver.R;
import com.miterel.driver.service.GpsBackService;
import com.miterel.driver.ui.DriverTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartTripTest {

	/**
	 * The driver account used only by the first test, whose waybill is registered with the
	 * regulator.
	 */
	private static final String DRIVER = "13912340002";

	/** The task detail as the task list opens it, once it shows the waybill. */
	private IndexDetailActivity detail(String dvrId) throws Exception {
		// Status "3" is passed in as the task list would pass it; the start amount field reading
		// "30.000" marks the waybill as loaded.
		IndexDetailActivity detail = Robolectric.buildActivity(IndexDetailActivity.class,
				new Intent().putExtra("dvr_id", dvrId).putExtra("status", "3")).setup().get();
		EditText amount = detail.findViewById(R.id.edt_st_num);
		waitFor("the waybill", () -> "30.000".equals(amount.getText().toString()));
		return detail;
	}

	@Test
	public void startingATripWithTheGoodsPhotoPutsTheWaybillInTransit() throws Exception {
		DriverLoginReceive login = DriverTests.login(DRIVER);
		// Before the detail opens, registers DVR2001 with the regulator under the logged-in
		// driver's id card and supplies a GPS fix.
		DriverTests.regulator("DVR2001", login.driver.idCard);
		DriverTests.gpsFix();
		IndexDetailActivity detail = detail("DVR2001");

		detail.findViewById(R.id.img_uplod).performClick();
		ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
		// The photo screen is built from the intent the detail started for result, so its reply
		// can be handed back.
		UplodGoodsActivity photo = Robolectric.buildActivity(UplodGoodsActivity.class, open.intent).setup().get();
		DriverTests.takePhoto(photo, photo.findViewById(R.id.tv_uplod));
		waitFor("the photo upload", () -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		photo.findViewById(R.id.tv_add).performClick();
		// Robolectric does not pass the photo screen's result on by itself, so the result code and
		// intent are fed to the detail by hand.
		shadowOf(detail).receiveResult(open.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());

		((EditText) detail.findViewById(R.id.edt_st_num)).setText("28");
		detail.findViewById(R.id.tv_start).performClick();
		DriverTests.confirm();
		waitFor("the start", detail::isFinishing);

		Map<String, Object> t = DriverTests.task("DVR2001");
		// A started trip has status "9", num4 holding the entered start amount, and at least one
		// load attachment id.
		assertEquals("9", t.get("status"));
		assertEquals("28", t.get("num4"));
		assertFalse(String.valueOf(t.get("load_attach_detail_id_s")).isEmpty());
		assertEquals(ShipmentStatusEnum.PICKUPED, DriverTests.regulatorStatus("DVR2001"));
		// The GPS service is started for this waybill's dvrId.
		Intent gps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GpsBackService.class.getName(), gps.getComponent().getClassName());
		assertEquals("DVR2001", gps.getStringExtra("dvrId"));
	}

	@Test
	public void aWaybillWithoutAShippedAmountStillOpens() throws Exception {
		DriverTests.login("13912345678");
		Map<String, Object> t = DriverTests.task("DVR1002");
		// The record is shared with other tests, so the old num4 returned by put is restored in
		// finally.
		Object num4 = t.put("num4", "");
		try {
			IndexDetailActivity detail = Robolectric.buildActivity(IndexDetailActivity.class,
					new Intent().putExtra("dvr_id", "DVR1002").putExtra("status", "3")).setup().get();
			TextView plan = detail.findViewById(R.id.tv_plan_num);
			waitFor("the waybill", () -> plan.getText().length() > 0);
			// With an empty num4 the plan amount still shows, with three decimals and its unit.
			assertEquals("30.000吨", plan.getText().toString());
		} finally {
			t.put("num4", num4);
		}
	}

	@Test
	public void aStartAmountOverThreeTimesThePlanIsRefused() throws Exception {
		DriverTests.login("13912345678");
		IndexDetailActivity detail = detail("DVR1002");
		((EditText) detail.findViewById(R.id.edt_st_num)).setText("91");
		detail.findViewById(R.id.tv_start).performClick();
		// The plan is 30, so 91 is over 3 × 30 = 90 and is refused, and the status stays "3".
		assertEquals("起运量不能超过计划量的三倍", ShadowToast.getTextOfLatestToast());
		assertEquals("3", DriverTests.status("DVR1002"));
	}

	/** A start amount pasted with too many digits on both sides of the dot, or after a leading dot, is cut to 9 digits and 3 decimals. */
	@Test
	public void aPastedStartAmountIsCutToNineDigitsAndThreeDecimals() throws Exception {
		DriverTests.login("13912345678");
		EditText amount = detail("DVR1002").findViewById(R.id.edt_st_num);
		// Ten integer digits become nine and four decimals become three, so 1234567890.1234 reads
		// 123456789.123; with a leading dot, .12345 reads .123.
		amount.setText("1234567890.1234");
		assertEquals("123456789.123", amount.getText().toString());
		amount.setText(".12345");
		assertEquals(".123", amount.getText().toString());
	}
}
