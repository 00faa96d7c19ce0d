/*
 * Runs the business centre's contract screens end to end under Robolectric against a local test
 * server. Each test opens a screen with intent extras, waits for its data to load, and taps and
 * types as a user would. It then checks either the views or the server's stored records, read
 * through record(). The static helpers are shared with ContractRulesTest and chain together:
 * firstRow gives the intent a list row starts, detail opens a loaded contract detail, and submit
 * confirms an action and waits for the screen to close. Across these tests, tstc_ind 1 goes with
 * the shipper and 2 with the carrier.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.confirm;
import static com.miterel.driver.ui.center.FreshLoginSupport.login;
import static com.miterel.driver.ui.center.FreshLoginSupport.record;
import static com.miterel.driver.ui.center.FreshLoginSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The contract jobs of the business centre, through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContractJobsTest {

	@Before
	public void setUp() throws Exception {
		login();
	}

	/** The other test classes find the data file's records, not what these jobs made of them. */
	@AfterClass
	public static void tearDown() throws Exception {
		FreshLoginSupport.stopServer();
	}

	/**
	 * Builds an explicit intent for the screen and adds string extras given as alternating
	 * key/value pairs. For example, ("id", "5001", "tstc_ind", "1") gives id=5001 and tstc_ind=1.
	 * An odd count makes the last key read past the array and throw.
	 */
	static Intent intent(Class<?> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	/**
	 * Reads a TextView's text by id from an activity's content.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Same lookup inside any view tree, such as a list row made by an adapter, which is not
	 * reachable from the activity.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The contract list opens on the first tab with a count (the shipper's 待托运方支付), and its row opens the detail. */
	@Test
	public void contractListByStateAndDetail() throws Exception {
		final ContractActivity list = Robolectric.buildActivity(ContractActivity.class,
				intent(ContractActivity.class, "tstc_ind", "1", "busi_type", "1")).setup().get();
		// firstRow taps adapter position 1, which is the first contract after the header.
		Intent detail = firstRow(list);
		// header, the one contract in status 1, footer
		assertEquals(3, ((ListView) list.findViewById(R.id.xlistview)).getAdapter().getCount());
		assertEquals(Contract_Details_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5001", detail.getStringExtra("id"));

		final Contract_Details_Activity screen = Robolectric.buildActivity(Contract_Details_Activity.class, detail).setup().get();
		// The detail loads after setup returns, so the code field is polled until it is filled
		// before any view is asserted.
		waitFor(() -> text(screen, R.id.orderdetails_code).length() > 0);
		assertEquals("HT5001", text(screen, R.id.orderdetails_code));
		assertEquals("待托运方支付", text(screen, R.id.negdetails_state));
		assertEquals("支付", text(screen, R.id.negdetails_pay));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.orderdetails_canle).getVisibility());
	}

	/** 全选 tapped before the state counts arrive does nothing, and the list still opens. */
	@Test
	public void selectAllBeforeTheCounts() throws Exception {
		// Only create() runs here. The 全选 click below therefore lands before start and resume,
		// while the state counts have not arrived.
		ActivityController<ContractActivity> screen = Robolectric.buildActivity(ContractActivity.class,
				intent(ContractActivity.class, "tstc_ind", "1", "busi_type", "1")).create();
		screen.get().findViewById(R.id.negotiation_all).performClick();
		// The rest of the lifecycle runs afterwards, and the list must still load and open its
		// first contract.
		final ContractActivity list = screen.start().resume().visible().get();
		assertEquals("5001", firstRow(list).getStringExtra("id"));
	}

	/**
	 * Opens a contract detail for the given contract id and side, and returns it only once its
	 * code field is filled, so callers can read its labels and buttons at once.
	 */
	static Contract_Details_Activity detail(String id, String tstcInd) throws Exception {
		final Contract_Details_Activity screen = Robolectric.buildActivity(Contract_Details_Activity.class,
				intent(Contract_Details_Activity.class, "id", id, "tstc_ind", tstcInd)).setup().get();
		waitFor(() -> text(screen, R.id.orderdetails_code).length() > 0);
		return screen;
	}

	/** Waits for the list's rows and taps the first; returns the intent of the screen it opens. */
	static Intent firstRow(final Activity list) throws Exception {
		// The count must exceed 2 because the adapter counts a header and a footer around the
		// rows; with only those two there is nothing to tap. The null checks cover the view and
		// adapter not yet existing.
		waitFor(() -> list.findViewById(R.id.xlistview) != null
				&& ((ListView) list.findViewById(R.id.xlistview)).getAdapter() != null
				&& ((ListView) list.findViewById(R.id.xlistview)).getAdapter().getCount() > 2);
		ListView rows = (ListView) list.findViewById(R.id.xlistview);
		// Position 1 is the first data row, right after the header.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		return started(list);
	}

	/** Taps the button, confirms the dialog and waits for the screen to close with RESULT_OK. */
	static void submit(Activity screen, int button) throws Exception {
		screen.findViewById(button).performClick();
		confirm();
		// The result code is read only after the screen is finishing, since until then the
		// confirmed request may still be running.
		waitFor(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/** The shipper confirms the carrier's end of transport: the contract leaves 运输中 for 待承运方开票. */
	@Test
	public void stateActionMovesTheContract() throws Exception {
		Contract_Details_Activity screen = detail("5008", "1");
		// The label shows which action this button carries for this status and side before it is
		// pressed.
		assertEquals("确认终止派车", text(screen, R.id.orderdetails_canle));
		submit(screen, R.id.orderdetails_canle);
		// record() reads the contract from the server's data, so the new status is checked where
		// it was stored, not on the screen.
		assertEquals("20", record("contracts", "contract_id", "5008").get("status"));
	}

	/** The shipper applies to cancel a contract awaiting payment, with a reason and its explanation. */
	@Test
	public void cancellationApplied() throws Exception {
		Contract_Details_Activity screen = detail("5001", "1");
		assertEquals("解除合同", text(screen, R.id.orderdetails_canle));
		screen.findViewById(R.id.orderdetails_canle).performClick();
		// The tap only starts the apply form. Robolectric does not launch started activities
		// itself, so the started intent is taken and the form is built from it.
		Intent apply = started(screen);
		final ContractCanleApplyActivity form = Robolectric.buildActivity(ContractCanleApplyActivity.class, apply).setup().get();
		final LinearLayout reasons = (LinearLayout) form.findViewById(R.id.canle_stype);
		// The reasons load asynchronously; both are awaited before the first one is picked.
		waitFor(() -> reasons.getChildCount() == 2);
		((RadioButton) reasons.getChildAt(0).findViewById(R.id.removereplay_result)).setChecked(true);
		((EditText) form.findViewById(R.id.removereplay_reason)).setText("发货计划取消");
		submit(form, R.id.examine_sure);
		Map<String, Object> application = record("cancel_applications", "contract_id", "5001");
		assertEquals("1", application.get("status"));
		// presenter is expected as "1", the same side as the tstc_ind the detail was opened with.
		assertEquals("1", application.get("presenter"));
		assertEquals("发货计划取消", application.get("objDesc"));
	}

	/** The carrier agrees to the shipper's cancellation: the application is done and the contract ends (已终止). */
	@Test
	public void cancellationAnswered() throws Exception {
		RemovePactActivity list = Robolectric.buildActivity(RemovePactActivity.class,
				intent(RemovePactActivity.class, "tstc_ind", "2")).setup().get();
		final RemovePact_DerailsActivity detail = Robolectric.buildActivity(RemovePact_DerailsActivity.class,
				firstRow(list)).setup().get();
		// Waits for the specific code HT5007 rather than any text, so the check is on the row that
		// firstRow opened.
		waitFor(() -> "HT5007".equals(text(detail, R.id.removepact_contract)));
		assertEquals("回复", text(detail, R.id.removepact_canle));
		detail.findViewById(R.id.removepact_canle).performClick();
		RemoveReplayActivity reply = Robolectric.buildActivity(RemoveReplayActivity.class, started(detail)).setup().get();
		submit(reply, R.id.removereplay_reply);
		// Agreeing is checked on both records: the application 9001, found by objectionid, goes to
		// 2, and its contract 5007 goes to -2.
		assertEquals("2", record("cancel_applications", "objectionid", "9001").get("status"));
		assertEquals("-2", record("contracts", "contract_id", "5007").get("status"));
	}

	/** The shipper objects to the ticket of a contract awaiting the ticket check: it goes to 验票异议中. */
	@Test
	public void objectionRaised() throws Exception {
		Contract_Details_Activity screen = detail("5002", "1");
		assertEquals("提出异议", text(screen, R.id.orderdetails_canle));
		screen.findViewById(R.id.orderdetails_canle).performClick();
		final ObjectionApplyActivity form = Robolectric.buildActivity(ObjectionApplyActivity.class, started(screen)).setup().get();
		final Spinner types = (Spinner) form.findViewById(R.id.removepact_objection);
		waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
		// Picks the second of the two types, which the server then stores as obj_type "2".
		types.setSelection(1);
		// Idling the main looper lets the spinner's selection callback run before the reason is
		// typed and the form submitted.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) form.findViewById(R.id.removereplay_reason)).setText("发票金额与合同不符");
		submit(form, R.id.examine_sure);
		Map<String, Object> objection = record("ticket_objections", "contract_id", "5002");
		assertEquals("2", objection.get("obj_type"));
		assertEquals("1", objection.get("status"));
		// The contract moves to status 60, the 验票异议中 state.
		assertEquals("60", record("contracts", "contract_id", "5002").get("status"));
	}

	@Test
	public void aTickedObjectionIsKeptWhenItsRowIsShownAgain() throws Exception {
		WindeyActivity list = Robolectric.buildActivity(WindeyActivity.class, intent(WindeyActivity.class, "tstc_ind", "2")).setup().get();
		// Both the list view and at least one row must exist before the tick check can run on a
		// row.
		waitFor(() -> list.findViewById(R.id.xlistview) != null
				&& CenterSupport.rows((ListView) list.findViewById(R.id.xlistview)) > 0);
		assertTrue(CenterSupport.tickKeptWhenShownAgain((ListView) list.findViewById(R.id.xlistview), R.id.itemfragment_check));
	}

	/** The carrier refuses the shipper's arrival objection from its detail. */
	@Test
	public void arrivalObjectionAnswered() throws Exception {
		WindeyActivity list = Robolectric.buildActivity(WindeyActivity.class, intent(WindeyActivity.class, "tstc_ind", "2")).setup().get();
		final WindeyDetailsActivity detail = Robolectric.buildActivity(WindeyDetailsActivity.class, firstRow(list)).setup().get();
		// The order number field is polled as the sign that the detail has loaded. The
		// truck-number field is only read after that.
		waitFor(() -> text(detail, R.id.windey_number).length() > 0);
		assertEquals("PC6001", text(detail, R.id.windey_trucknumber));
		// The withdraw button is hidden on this side, so refusing is the action on offer.
		assertEquals(View.GONE, detail.findViewById(R.id.windey_canle).getVisibility());
		submit(detail, R.id.windey_refuse);
		// Refusing stores status 15 on objection 8001.
		assertEquals("15", record("inspection_objections", "objectionid", "8001").get("status"));
	}

	/** The shipper evaluates a finished contract from the evaluation list: it then waits for the carrier's (33). */
	@Test
	public void evaluationWritten() throws Exception {
		EvaluateManageActivity list = Robolectric.buildActivity(EvaluateManageActivity.class,
				intent(EvaluateManageActivity.class, "tstc_ind", "1")).setup().get();
		final EveluateDetailsActivity detail = Robolectric.buildActivity(EveluateDetailsActivity.class, firstRow(list)).setup().get();
		waitFor(() -> "HT5004".equals(text(detail, R.id.eleuate_contract)));
		assertEquals("评价", text(detail, R.id.eveluate_submit));
		detail.findViewById(R.id.eveluate_submit).performClick();
		final EveluateActivity form = Robolectric.buildActivity(EveluateActivity.class, started(detail)).setup().get();
		final Spinner kinds = (Spinner) form.findViewById(R.id.evaluate_group);
		// Three kinds are expected once loaded; index 0 is picked.
		waitFor(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() == 3);
		kinds.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) form.findViewById(R.id.evaluate_explain)).setText("承运方按时送达");
		submit(form, R.id.evaluate_submit);
		Map<String, Object> contract = record("contracts", "contract_id", "5004");
		// The shipper's evaluation leaves the contract at 33, and picking kind index 0 is stored
		// as appraise_con "1".
		assertEquals("33", contract.get("status"));
		assertEquals("1", contract.get("appraise_con"));
		// The typed explanation is nested in the contract's detail map under apprExCon.
		assertEquals("承运方按时送达", ((Map<?, ?>) contract.get("detail")).get("apprExCon"));
	}

	/** The carrier answers the shipper's negotiation with a smaller weight: it is the shipper's turn then (11). */
	@Test
	public void negotiationReply() throws Exception {
		final Negotation_Details_Activity screen = Robolectric.buildActivity(Negotation_Details_Activity.class,
				intent(Negotation_Details_Activity.class, "id", "4001", "tstc_ind", "2")).setup().get();
		// The weight field's presence marks the negotiation form as built.
		waitFor(() -> screen.findViewById(R.id.goods_tv_weight) != null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.negdetails_replaly).getVisibility());
		((EditText) screen.findViewById(R.id.goods_tv_weight)).setText("40");
		submit(screen, R.id.negdetails_replaly);
		Map<String, Object> discuss = record("discusses", "discussid", "4001");
		assertEquals("11", discuss.get("status"));
		assertEquals("40", discuss.get("weight"));
	}

	/** A lone "." typed in the pound difference, and terms edited and typed back, leave the reply with the terms shown. */
	@Test
	public void negotiationReplySendsTheTermsShown() throws Exception {
		final Negotation_Details_Activity screen = Robolectric.buildActivity(Negotation_Details_Activity.class,
				intent(Negotation_Details_Activity.class, "id", "4001", "tstc_ind", "2")).setup().get();
		// The instruction field's presence marks the form as built before anything is typed.
		waitFor(() -> screen.findViewById(R.id.negmessage_instruction) != null);
		((EditText) screen.findViewById(R.id.edt_pounds)).setText(".");
		((EditText) screen.findViewById(R.id.edt_pounds)).setText("0.5");
		((EditText) screen.findViewById(R.id.negmessage_instruction)).setText("钢卷需防雨");
		((EditText) screen.findViewById(R.id.negmessage_instruction)).setText("钢卷需防雨，轻装轻卸");
		((EditText) screen.findViewById(R.id.goods_tv_weight)).setText("40");
		submit(screen, R.id.negdetails_replaly);
		Map<String, Object> discuss = record("discusses", "discussid", "4001");
		assertEquals("钢卷需防雨，轻装轻卸", discuss.get("remark"));
		// The pound difference is stored as a string inside the nested trxDiscussDetailExt map,
		// not on the discuss record itself.
		assertEquals("0.5", ((Map<?, ?>) discuss.get("trxDiscussDetailExt")).get("poundDifference"));
	}

	/** The centre's home shows each side's badge counts, and its contract entry opens the side's contract list. */
	@Test
	public void centreHome() throws Exception {
		// A bare FragmentActivity hosts the centre fragment, so the fragment is tested on its own,
		// without its usual screen.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		CenterFragment centre = new CenterFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commit();
		// Runs the commit now, so getView() is not null on the next line.
		host.getSupportFragmentManager().executePendingTransactions();
		final TextView contracts = (TextView) centre.getView().findViewById(R.id.centent_contract_number);
		// The badge turns visible only once the counts arrive, so its text is read after that.
		waitFor(() -> contracts.getVisibility() == View.VISIBLE);
		assertEquals("3", contracts.getText().toString()); // 5001 (1), 5002 (25), 5004 (30)
		centre.getView().findViewById(R.id.centent_contract).performClick();
		Intent list = started(host);
		assertEquals(ContractActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("1", list.getStringExtra("busi_type"));

		((RadioButton) centre.getView().findViewById(R.id.rbt_cheng)).setChecked(true);
		assertEquals(View.VISIBLE, centre.getView().findViewById(R.id.in_cheng).getVisibility());
		assertEquals("3", ((TextView) centre.getView().findViewById(R.id.centent_contract_number_cy)).getText().toString());
		centre.getView().findViewById(R.id.centent_contract_cy).performClick();
		// The carrier's entry opens its list with tstc_ind 2.
		assertEquals("2", started(host).getStringExtra("tstc_ind"));
	}

	/** The contract's attachments open from its 合同信息 tab once the list says there are some. */
	@Test
	public void contractAttachments() throws Exception {
		final Contract_Details_Activity screen = detail("5001", "1");
		screen.findViewById(R.id.negdetails_negmessage).performClick();
		// The attachment link appears in the 合同信息 tab only once its list reports files. Each poll
		// taps the link if it is present, and polling stops as soon as an activity has been
		// started.
		waitFor(() -> {
			View link = screen.findViewById(R.id.negmessage_check);
			if (link != null) {
				link.performClick();
			}
			return shadowOf(screen).peekNextStartedActivity() != null;
		});
		final FileCodeActivity files = Robolectric.buildActivity(FileCodeActivity.class, started(screen)).setup().get();
		final ListView rows = (ListView) files.findViewById(R.id.attfile);
		waitFor(() -> rows.getAdapter() != null);
		// One attachment row is expected, read through the adapter's own view for position 0.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("运输合同.pdf", text(rows.getAdapter().getView(0, null, rows), R.id.att_user));
	}

	/** The carrier lists the vehicles dispatched on a contract in transport; a row opens its dispatch order. */
	@Test
	public void dispatchedVehicles() throws Exception {
		final Contract_Details_Activity screen = detail("5003", "2");
		screen.findViewById(R.id.negdetails_negmessage).performClick();
		// The vehicles link exists only after the 合同信息 tab is shown.
		waitFor(() -> screen.findViewById(R.id.truking_check) != null);
		screen.findViewById(R.id.truking_check).performClick();
		ConTractDrvActivity vehicles = Robolectric.buildActivity(ConTractDrvActivity.class, started(screen)).setup().get();
		ListView rows = (ListView) vehicles.findViewById(R.id.canleapply_list);
		// Contract 5003 lists two dispatched vehicles.
		assertEquals(2, rows.getAdapter().getCount());
		// Clicks position 0 with a row view freshly made by the adapter, as the list may have no
		// laid-out children.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent order = started(vehicles);
		assertEquals(Truking_Details_Activity.class.getName(), order.getComponent().getClassName());
		assertEquals("6001", order.getStringExtra("id"));
	}

	/** A dispatch order's QR code is drawn for its dispatch page. */
	@Test
	public void dispatchQrCode() throws Exception {
		ErweiCodeActivity code = Robolectric.buildActivity(ErweiCodeActivity.class,
				intent(ErweiCodeActivity.class, "id", "6001", "tstc_ind", "2")).setup().get();
		// The QR code is expected as a BitmapDrawable set on the image view, 400 pixels wide.
		Bitmap image = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.weweima_img)).getDrawable()).getBitmap();
		assertEquals(400, image.getWidth());
		// Samples the main diagonal at every 4th pixel, giving 100 samples of the 400-pixel image.
		int dark = 0;
		for (int xy = 0; xy < 400; xy += 4) { // the diagonal crosses two finder patterns
			// OR-ing 0xff000000 forces full alpha, so a sample counts as dark when its RGB is
			// black, whatever its alpha.
			dark += (image.getPixel(xy, xy) | 0xff000000) == Color.BLACK ? 1 : 0;
		}
		// More than 10 of the 100 samples must be black.
		assertTrue(dark > 10);
	}

	/** The carrier objects to the arrival of one of its dispatch orders: the shipper is to handle it (11). */
	@Test
	public void arrivalObjectionRaised() throws Exception {
		// The form gets a DetailsInfo under the "info" extra, with state, order number and a date
		// in milliseconds, alongside the ids extra.
		DetailsInfo order = new DetailsInfo();
		order.setState("运输中");
		order.setOrderNumber("PC6002");
		order.setDate("1734400000000");
		Intent intent = intent(DissentActivity.class, "ids", "6002");
		intent.putExtra("info", order);
		final DissentActivity form = Robolectric.buildActivity(DissentActivity.class, intent).setup().get();
		final Spinner types = (Spinner) form.findViewById(R.id.dissent_type);
		waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
		types.setSelection(0);
		// Lets the selection of type 0 reach the form before the text is typed.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) form.findViewById(R.id.dissent_contract)).setText("到货少两件");
		submit(form, R.id.dissent_submit);
		// The new objection is found by its dispatch order id, 6002.
		Map<String, Object> objection = record("inspection_objections", "dvr_id", "6002");
		assertEquals("11", objection.get("status"));
		assertEquals("1", objection.get("obj_type"));
	}

	/** The carrier stops dispatching on a contract in transport; the shipper is then asked to confirm it. */
	@Test
	public void dispatchTerminated() throws Exception {
		final TerminationDrvActivity form = Robolectric.buildActivity(TerminationDrvActivity.class,
				intent(TerminationDrvActivity.class, "id", "5003", "tstc_ind", "2")).setup().get();
		// Unlike submit(), no dialog is confirmed and no result code is checked; the screen only
		// has to finish.
		form.findViewById(R.id.examine_sure).performClick();
		waitFor(form::isFinishing);
		// stop_by is stored as "2", the same side as the tstc_ind the form was opened with.
		assertEquals("2", record("contracts", "contract_id", "5003").get("stop_by"));
		assertEquals("80", record("contracts", "contract_id", "5003").get("status"));
	}
}
