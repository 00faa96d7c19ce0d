/*
 * Drives the goods-source and capacity screens under Robolectric and checks both what the screens
 * show and the records ServerSupport holds afterwards. Each test logs in through
 * CenterSupport.login first and calls CenterSupport.robolectricSpinners afterwards. The draft
 * tests open a SourceDetailActivity on the draft G0102 and then its GuaPaisourceActivity edit
 * form. The relist tests start from a newly published source or from the capacity list and submit
 * the relist form. Results are read back with goods(), which finds the draft record, and
 * relisted(), which collects the member's records by one field.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.click;
import static com.miterel.driver.ui.center.CenterSupport.clickRow;
import static com.miterel.driver.ui.center.CenterSupport.confirm;
import static com.miterel.driver.ui.center.CenterSupport.row;
import static com.miterel.driver.ui.center.CenterSupport.rows;
import static com.miterel.driver.ui.center.CenterSupport.text;
import static com.miterel.driver.ui.center.CenterSupport.type;
import static org.junit.Assert.assertEquals;
import static standin.ServerSupport.waitFor;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.ServerSupport;

/** Editing a goods source draft, and relisting a goods source or a capacity price from its detail as a new record. */
@RunWith(RobolectricTestRunner.class)
public class RelistTest {

	/**
	 * Runs before every test, so each test starts from CenterSupport's login.
	 */
	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	/**
	 * Calls CenterSupport.robolectricSpinners after every test, whether the test passed or failed.
	 */
	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	/** Opens the draft G0102's detail and its edit form, once the form's drop-downs are filled. */
	private static GuaPaisourceActivity editDraft() throws Exception {
		return edit(draft());
	}

	/** The draft G0102's detail, once it has arrived. */
	private static SourceDetailActivity draft() throws Exception {
		// The extras pick the record by id and carry tstc_ind 1 and status 3 for the detail screen
		// to read when it loads.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SourceDetailActivity.class)
				.putExtra("id", "G0102").putExtra("tstc_ind", "1").putExtra("status", "3");
		final SourceDetailActivity detail = Robolectric.buildActivity(SourceDetailActivity.class, open).setup().get();
		// The detail loads asynchronously, so the test waits until the number field shows the
		// draft's order number before it clicks anything.
		waitFor(() -> "HY20260102".equals(text(detail.getWindow().getDecorView(), R.id.tv_bianhao)));
		return detail;
	}

	/** The detail's edit form, once the form's drop-downs are filled. */
	private static GuaPaisourceActivity edit(SourceDetailActivity detail) throws Exception {
		click(detail, R.id.tv_bianji);
		// CenterSupport.next builds the activity the detail started, so the edit form is built
		// from the detail's own intent.
		final GuaPaisourceActivity edit = CenterSupport.next(detail, GuaPaisourceActivity.class);
		// The unit spinner's adapter is set only once the drop-down data has arrived, and typing
		// or submitting before that would race the load.
		waitFor(() -> ((Spinner) edit.findViewById(R.id.sp_danwei)).getAdapter() != null);
		return edit;
	}

	@Test
	public void editedDraftIsSubmitted() throws Exception {
		final GuaPaisourceActivity edit = editDraft();
		// The remark is changed and the two cost fields are set to 0, then the submit is confirmed
		// in the dialog that follows.
		type(edit, R.id.edt_buchong, "改过的货源");
		type(edit, R.id.edt_managementcost, "0");
		type(edit, R.id.edt_pounds, "0");
		click(edit, R.id.tv_tijiao);
		confirm();
		// Submission is asynchronous, and the record's status turning to 1 marks that the server
		// has taken the edit; the remark and the unchanged order number are checked after that.
		waitFor(() -> "1".equals(goods().get("status")));
		assertEquals("改过的货源", goods().get("remark"));
		assertEquals("HY20260102", goods().get("order_no"));
	}

	@Test
	public void aValidityPickedOnTheDetailReachesTheEditForm() throws Exception {
		final SourceDetailActivity detail = draft();
		// The validity field is on the other-info tab and exists in the view tree only after that
		// tab is picked, hence the wait.
		click(detail, R.id.other_info_rb);
		waitFor(() -> detail.findViewById(R.id.tv_timebian) != null);
		click(detail, R.id.tv_timebian);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 2 comes out as the third month, written 03 in
		// the edit form's text.
		picker.getDatePicker().updateDate(2031, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the positive button's callback store the date before the
		// edit form is opened from the same detail.
		ShadowLooper.idleMainLooper();
		assertEquals("2031-03-05", text(edit(detail).getWindow().getDecorView(), R.id.edt_time));
	}

	@Test
	public void aLoneDotAsPrepayPercentShowsNoPrepay() throws Exception {
		final GuaPaisourceActivity edit = editDraft();
		type(edit, R.id.edt_yufu, ".");
		assertEquals("0.00", text(edit.getWindow().getDecorView(), R.id.tv_yufu));
	}

	@Test
	public void publishedSourceShowsItsPriceAndIsRelisted() throws Exception {
		// GoodsSourceTest.publish fills and submits the publish form, and the yes button of its
		// follow-up dialog leads on to the source list.
		PushsourceActivity push = GoodsSourceTest.publish("45", "88", "再挂牌的货源");
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes).performClick();
		final SourceActivity list = CenterSupport.next(push, SourceActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.xlistview);
		waitFor(() -> rows(rows) > 0);
		// The first row shows the published price 88 with two decimals.
		assertEquals("88.00", text(row(rows, 0), R.id.item_negotation_price));
		clickRow(rows, 0);
		final SourceDetailActivity detail = CenterSupport.next(list, SourceDetailActivity.class);
		// The published record's order number is read from the server records, so the detail can
		// be matched against it once it has loaded.
		final Object orderNo = relisted("goods", "remark", "再挂牌的货源").get(0).get("order_no");
		waitFor(() -> orderNo.equals(text(detail.getWindow().getDecorView(), R.id.tv_bianhao)));
		click(detail, R.id.other_info_rb);
		// The a33 view exists only after the other-info tab has been built, so the test waits for
		// it to appear.
		waitFor(() -> detail.findViewById(R.id.a33) != null);
		assertEquals("30.00%运输费", text(detail.getWindow().getDecorView(), R.id.tv_yufu));
		assertEquals("(金额1188.00元)", text(detail.getWindow().getDecorView(), R.id.a33));
		click(detail, R.id.tv_guapai);
		final GuaPaisourceActivity relist = CenterSupport.next(detail, GuaPaisourceActivity.class);
		waitFor(() -> ((Spinner) relist.findViewById(R.id.sp_danwei)).getAdapter() != null);
		assertEquals("88.00", text(relist.getWindow().getDecorView(), R.id.edt_yunjia));
		click(relist, R.id.tv_tijiao);
		confirm();
		// The relist counts as done once a dialog with a yes button is shown again.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes) != null);
		List<Map<String, Object>> both = relisted("goods", "remark", "再挂牌的货源");
		// Both the original record and the new one carry the remark. The second match in record
		// order holds the price as 8800, which is 88.00 times 100, and must have the same num3 and
		// prepay as the original.
		assertEquals(8800L, both.get(1).get("num2"));
		assertEquals(both.get(0).get("num3"), both.get(1).get("num3"));
		assertEquals(both.get(0).get("prepay"), both.get(1).get("prepay"));
	}

	@Test
	public void capacityIsRelistedAtItsShownLoadAndPrice() throws Exception {
		final CenterYunActivity list = Robolectric.buildActivity(CenterYunActivity.class).setup().get();
		final BaseApplication app = (BaseApplication) list.getApplication();
		final ListView yun = (ListView) list.findViewById(R.id.xlistview);
		// Before picking a row, the test waits for the rows and for three span lists held by
		// BaseApplication to fill.
		waitFor(() -> rows(yun) > 0 && !app.getYunspanList().isEmpty() && !app.getDanspanList().isEmpty()
				&& !app.getTimespanList().isEmpty());
		for (int i = 0; i < rows(yun); i++) {
			// Each row whose number text ends with CY20260004 is clicked, which allows the row
			// text to carry a prefix before the number.
			if (text(row(yun, i), R.id.tv_bian).endsWith("CY20260004")) {
				clickRow(yun, i);
			}
		}
		final CenterYunDetailActivity detail = CenterSupport.next(list, CenterYunDetailActivity.class);
		waitFor(() -> "CY20260004".equals(text(detail.getWindow().getDecorView(), R.id.tv_bianhao)));
		assertEquals("30.000吨", text(detail.getWindow().getDecorView(), R.id.tv_weight));
		click(detail, R.id.tv_guapai);
		final GuaPaiPriceActivity relist = CenterSupport.next(detail, GuaPaiPriceActivity.class);
		waitFor(() -> ((Spinner) relist.findViewById(R.id.sp_source)).getAdapter() != null);
		assertEquals("30.000", text(relist.getWindow().getDecorView(), R.id.edt_weights));
		assertEquals("500.00", text(relist.getWindow().getDecorView(), R.id.edt_price));
		type(relist, R.id.edt_weights, "31");
		type(relist, R.id.edt_price, "4100");
		click(relist, R.id.tv_tijiao);
		confirm();
		// The typed load of 31 is stored as 31000 and the price of 4100 as 410000, factors of 1000
		// and 100. The wait ends when exactly one record with that load exists.
		waitFor(() -> relisted("transits", "load", 31000L).size() == 1);
		assertEquals(410000L, relisted("transits", "load", 31000L).get(0).get("price1"));
	}

	/** The member's records of the list whose field holds the value. */
	private static List<Map<String, Object>> relisted(String list, String key, Object value) {
		// Keeps the named list's records whose client_id is C000101 and whose field equals the
		// value, in their stored order; value must not be null.
		return ServerSupport.records(list).stream()
				.filter(r -> "C000101".equals(r.get("client_id")) && value.equals(r.get(key))).collect(Collectors.toList());
	}

	/**
	 * Returns the goods record whose order_id is G0102, or null when no record matches.
	 */
	private static Map<String, Object> goods() {
		for (Map<String, Object> g : ServerSupport.records("goods")) {
			if ("G0102".equals(g.get("order_id"))) {
				return g;
			}
		}
		return null;
	}
}
