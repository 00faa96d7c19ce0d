/*
 * Drives each member-centre screen under Robolectric against the records that ServerSupport
 * serves, with a login before every test. Each test checks what the screen shows and also what the
 * live record maps hold afterwards. Screen data arrives asynchronously, so tests poll with the
 * local waitFor. That poll treats a RuntimeException from a view or adapter not yet filled as "not
 * yet". Some tests put changed records back in a finally block, and the After hook clears the
 * static login state. Helpers at the end filter records to the member CUST and type into or read
 * text from views.
 */
package com.miterel.driver.mylib.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.bussiness.DAQByHttp;
import com.miterel.driver.mylib.popupwindow.XListView;
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.view.mylib.wheelwidget.WheelView;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.ServerSupport;

/**
 * The member centre's jobs through its screens against the stand-in server, logged in as the
 * trade member of the data file, then the rules that they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

	/**
	 * Value of cust_no that the helpers mine, unread and letter filter on. Records added by tests
	 * carry it so that the screens list them for this member.
	 */
	private static final String CUST = "C000101";

	@Before
	public void login() throws Exception {
		// Runs before every test, so each screen starts with a session the server knows; forget
		// undoes the client side afterwards.
		ServerSupport.login();
	}

	/** Waits as ServerSupport does, a condition that throws (a list not filled yet) counting as not yet. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polling is left to ServerSupport.waitFor. A RuntimeException, such as a
		// NullPointerException from an adapter not set yet, returns false so the poll goes on.
		// Checked exceptions from the condition are not caught here.
		ServerSupport.waitFor(() -> {
			try {
				return condition.call();
			} catch (RuntimeException notYet) {
				return false;
			}
		});
	}

	/** Leaves the app logged out, as the next test class may expect it. */
	@After
	public void forget() {
		// These are static fields, so without this reset the next test class would start with this
		// class's logged-in flag and session.
		BaseApplicationOne.USER_LOGINING = false;
		BaseApplicationOne.loginReceive = null;
	}

	@Test
	public void theMineTabShowsTheMemberThenLogsOutOnTheServer() throws Exception {
		// MineFragment needs a FragmentActivity host. executePendingTransactions attaches it at
		// once, so mine.getView() is non-null when the polling starts.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final MineFragment mine = new MineFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		// Waits for the points total and the version text together, since both fill in after the
		// view exists. The same total of 420 is checked on the points screen below.
		waitFor(() -> "420".equals(text(mine.getView(), R.id.jifen)) && text(mine.getView(), R.id.tv_version_code).contains("1.0"));
		assertEquals("王建国", text(mine.getView(), R.id.username));
		assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.logout).getVisibility());

		// Kept before the click so that, after logout, the test can check that the server no
		// longer holds this session.
		final String session = BaseApplicationOne.loginReceive.session_id;
		mine.getView().findViewById(R.id.logout).performClick();
		// Logout first asks for confirmation; only the positive button goes on to the server.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Passes only once the server has dropped the session and the app has cleared its
		// logged-in flag.
		waitFor(() -> !ServerSupport.sessions().containsKey(session) && !BaseApplicationOne.USER_LOGINING);
		waitFor(() -> "成功退出当前账号".equals(ShadowToast.getTextOfLatestToast()));
		// After logging out, the host starts LoginActivity.
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void profileShowsTheCompanyAndItsCertificatesWithTheTransportLicenceLast() throws Exception {
		final MineVipActivity vip = Robolectric.buildActivity(MineVipActivity.class).setup().get();
		final LinearLayout certificates = (LinearLayout) vip.findViewById(R.id.lay_vip_cotent);
		// Waits until both certificate rows and the company name are filled before any text is
		// read.
		waitFor(() -> certificates.getChildCount() == 2 && text(vip, R.id.company_name).length() > 0);

		assertEquals("苏州顺达物流有限公司", text(vip, R.id.company_name));
		assertEquals("320506198503151234", text(vip, R.id.id_code));
		assertEquals("江苏省 苏州市 吴中区", text(vip, R.id.company_address));
		// The business licence comes first and the transport licence last; the last one is still
		// pending review.
		assertEquals("营业执照", ((TextView) certificates.getChildAt(0).findViewById(R.id.type_name)).getText().toString());
		assertEquals("道路运输经营许可证", ((TextView) certificates.getChildAt(1).findViewById(R.id.type_name)).getText().toString());
		assertEquals("待审核", ((TextView) certificates.getChildAt(1).findViewById(R.id.tv_status)).getText().toString().trim());
	}

	@Test
	public void passwordChangeIsKeptByTheServer() throws Exception {
		// The map is live, so the check after the click sees the server's change. The finally
		// block restores ServerSupport.PASSWORD so that later logins still work.
		Map<String, Object> member = ServerSupport.records("members").get(0);
		try {
			MineUpdatePassActivity screen = Robolectric.buildActivity(MineUpdatePassActivity.class).setup().get();
			type(screen, R.id.oldpass, ServerSupport.PASSWORD);
			type(screen, R.id.newpass, "newpass88");
			type(screen, R.id.newpassword2, "newpass88");
			screen.findViewById(R.id.update).performClick();
			// The screen finishes only on success, which makes a good point to stop waiting.
			waitFor(screen::isFinishing);

			assertEquals("newpass88", member.get("password"));
			assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		} finally {
			member.put("password", ServerSupport.PASSWORD);
		}
	}

	@Test
	public void warehouseReceiptsAreListedFilteredAndShownInDetail() throws Exception {
		WearhouseManageActivity list = Robolectric.buildActivity(WearhouseManageActivity.class).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.wearmanage_list);
		waitFor(() -> rows.getMyBaseAdapter() != null);
		// The first page holds pageSize rows, or 12 when the member has fewer receipts than that.
		assertEquals(Math.min(list.pageSize, 12), rows.getMyBaseAdapter().getCount());

		// the filter screen: goods name and state 正常
		list.findViewById(R.id.screen).performClick();
		// The filter screen is started for a result with flag "1". Robolectric does not deliver
		// the result by itself, so the test hands it back with receiveResult below.
		Intent toFilter = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals("1", toFilter.getStringExtra("flag"));
		WearScreenActivity filter = Robolectric.buildActivity(WearScreenActivity.class, toFilter).setup().get();
		type(filter, R.id.wearscreen_goodsname, "螺纹钢");
		((Spinner) filter.findViewById(R.id.wearscreen_spinner1)).setSelection(1);
		// Idles the main looper so the Spinner's selection callback runs before the confirm click
		// reads the chosen state.
		shadowOf(filter.getMainLooper()).idle();
		filter.findViewById(R.id.wearscreen_sure).performClick();
		// Passes the filter's result intent to the list, which reloads with the goods name and
		// state.
		shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// Two receipts match both criteria; the two rows are checked in the order listed.
		waitFor(() -> rows.getMyBaseAdapter().getCount() == 2);
		assertEquals("WR2024010001", text(rows.getMyBaseAdapter().getView(0, null, rows), R.id.itemwear_wearnumber));
		assertEquals("WR2024030006", text(rows.getMyBaseAdapter().getView(1, null, rows), R.id.itemwear_wearnumber));

		// a row opens its detail: information and attributes
		rows.performItemClick(null, 2, 0);
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		assertEquals("R0006", toDetail.getExtras().getString("id"));
		final WearhouseDetailsActivity detail = Robolectric.buildActivity(WearhouseDetailsActivity.class, toDetail).setup().get();
		// Waits for the view itself rather than its text, because the detail view is looked up
		// only after the data arrives.
		waitFor(() -> detail.findViewById(R.id.wearmessage_number) != null);
		assertEquals("WR2024030006", text(detail, R.id.wearmessage_number));
		assertEquals("南京港区仓库", text(detail, R.id.wearmessage_wearname));
		detail.findViewById(R.id.weardetails_attr).performClick();
		final ListView attributes = (ListView) detail.findViewById(R.id.attr_listview);
		// The attribute tab loads the receipt's two attributes.
		waitFor(() -> attributes.getAdapter().getCount() == 2);
		assertEquals("规格", text(attributes.getAdapter().getView(0, null, attributes), R.id.attr_name));
	}

	@Test
	public void inventoryIsListedAndShownInDetail() throws Exception {
		InventoryActivity list = Robolectric.buildActivity(InventoryActivity.class).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.inventroy_list);
		waitFor(() -> rows.getMyBaseAdapter() != null);
		// At most one page; the member has 11 inventory records.
		assertEquals(Math.min(list.pageSize, 11), rows.getMyBaseAdapter().getCount());
		View first = rows.getMyBaseAdapter().getView(0, null, rows);
		assertEquals("KC2024010001", text(first, R.id.itemwear_wearnumber));
		assertEquals("正常", text(first, R.id.itemwear_state));

		// Position 1 is the first adapter row, shifted by one as in the receipts list.
		rows.performItemClick(null, 1, 0);
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		final InventroyDetailsActivity detail = Robolectric.buildActivity(InventroyDetailsActivity.class, toDetail).setup().get();
		waitFor(() -> detail.findViewById(R.id.invmessage_number) != null);
		assertEquals("S0001", text(detail, R.id.invmessage_number));
		assertEquals("KC2024010001", text(detail, R.id.invmessage_billsnumber));
		assertEquals("无锡物流园仓库", text(detail, R.id.invmessage_housename));
	}

	@Test
	public void messagesAreMarkedReadThenDeleted() throws Exception {
		final MineMessageActivity inbox = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
		final XListView rows = (XListView) inbox.findViewById(R.id.xlistview);
		// The inbox opens on unread letters, so its row count must equal the member's records with
		// unread "0".
		waitFor(() -> rows.getMyBaseAdapter() != null && rows.getMyBaseAdapter().getCount() == unread().size());
		// Row 0 is expected to be this letter; the click on row 0 below ticks it.
		String first = (String) unread().get(0).get("msg_id");

		// tick the first unread letter and mark it read
		((CheckBox) rows.getMyBaseAdapter().getView(0, null, rows).findViewById(R.id.check)).performClick();
		// Mark-read action; it is confirmed with the yes view of a custom dialog, not an
		// AlertDialog button.
		inbox.findViewById(R.id.lay_read).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// "1" means read and "0" unread, the same meaning that unread() filters on.
		waitFor(() -> "1".equals(letter(first).get("unread")));
		// One fewer than before, so the member's data starts with four unread letters.
		assertEquals(3, unread().size());
		// Row 0 still shows this letter, and its icon must switch to the read drawable.
		waitFor(() -> shadowOf(((ImageView) rows.getMyBaseAdapter().getView(0, null, rows).findViewById(R.id.msg_img))
				.getDrawable()).getCreatedFromResId() == R.drawable.notice_logo_yidu);

		// the 全部 tab lists it still; tick it there and delete it
		inbox.findViewById(R.id.rbt_all).performClick();
		// The all tab lists read letters too, so the count matches every letter of the member.
		waitFor(() -> rows.getMyBaseAdapter().getCount() == mine("letters").size());
		((CheckBox) rows.getMyBaseAdapter().getView(0, null, rows).findViewById(R.id.check)).performClick();
		inbox.findViewById(R.id.lay_detele).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		// A deleted letter disappears from the records, so letter returns null.
		waitFor(() -> letter(first) == null);
		waitFor(() -> rows.getMyBaseAdapter().getCount() == mine("letters").size());
	}

	/** The long-press dialog offers 标记已读 first; keeping it marks the letter read even after a letter was deleted there. */
	@Test
	public void aLongPressedLetterIsMarkedReadAfterAnotherWasDeleted() throws Exception {
		// Adds two unread letters to the live list for this member and removes them in finally.
		// Other tests therefore still see the data file's own letters and counts.
		List<Map<String, Object>> letters = ServerSupport.records("letters");
		List<Map<String, Object>> added = new ArrayList<>();
		for (String id : new String[] {"M9001", "M9002"}) {
			Map<String, Object> l = new LinkedHashMap<>();
			l.put("cust_no", CUST);
			l.put("msg_id", id);
			l.put("subject", "运费到账通知单号，" + id);
			l.put("message", "尊敬的会员，您的业务已处理。");
			l.put("date_line", "2024-03-09 09:30:00");
			l.put("unread", "0");
			added.add(l);
		}
		letters.addAll(added);
		try {
			final MineMessageActivity inbox = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
			final XListView rows = (XListView) inbox.findViewById(R.id.xlistview);
			waitFor(() -> rows.getMyBaseAdapter() != null && rows.getMyBaseAdapter().getCount() == unread().size());

			// 删除 the first
			longPress(inbox, rows, "M9001");
			// Item 1 of the long-press dialog is delete; confirming it removes M9001 on the
			// server.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Waits for the server delete and for the list to reload to the new unread count
			// before the next long press.
			waitFor(() -> letter("M9001") == null && rows.getMyBaseAdapter().getCount() == unread().size());

			// the second, with the offered choice
			longPress(inbox, rows, "M9002");
			// No item is clicked, so confirming keeps the first offered choice, mark read.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> "1".equals(letter("M9002").get("unread")));
		} finally {
			letters.removeAll(added);
		}
	}

	/**
	 * Finds the adapter row showing this letter id and long-presses it at i + 1, the list position
	 * that counts one row before the adapter's items. It throws an AssertionError when no row
	 * shows the id.
	 */
	private static void longPress(MineMessageActivity inbox, XListView rows, String id) {
		for (int i = 0; i < rows.getMyBaseAdapter().getCount(); i++) {
			if (id.equals(((com.miterel.driver.mylib.entity.Message) rows.getMyBaseAdapter().getItem(i)).id)) {
				inbox.onItemLongClick(rows, null, i + 1, 0);
				return;
			}
		}
		throw new AssertionError("no letter " + id);
	}

	@Test
	public void anAddressIsAddedThenEditedThenDeleted() throws Exception {
		// The region picker reads the province tree from the application, so the tree must be
		// present before the add screen opens.
		loadRegions();
		final CommonAddressActivity book = Robolectric.buildActivity(CommonAddressActivity.class).setup().get();
		final View frame = book.findViewById(R.id.framelayout);
		// Waits for the loadimg view inside the frame before the add button is used.
		waitFor(() -> frame.findViewById(R.id.loadimg) != null);
		book.findViewById(R.id.commonaddress_add).performClick();
		Intent toAdd = shadowOf(book).getNextStartedActivityForResult().intent;

		final AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, toAdd).setup().get();
		type(add, R.id.add_consignee, "陈小明");
		type(add, R.id.add_contactnumber, "13800001111");
		type(add, R.id.add_detailsaddress, "东直门大街8号");
		// Province 110000, then item 1 of the city wheel and of the county wheel. The record saved
		// below gets city_no 110000 and county_no 110101.
		pickRegion(add, "110000", 1, 1);
		assertEquals("北京市 北京市 东城区", text(add, R.id.add_place));
		add.findViewById(R.id.commonaddress_add).performClick();
		waitFor(add::isFinishing);
		// The member's first and only address; this map is the live record checked again after the
		// edit.
		Map<String, Object> saved = mine("addresses").get(0);
		assertEquals("陈小明", saved.get("linkman"));
		assertEquals("110000", saved.get("city_no"));
		assertEquals("110101", saved.get("county_no"));

		// Hands the add result back so the book reloads and lists the new address.
		shadowOf(book).receiveResult(toAdd, Activity.RESULT_OK, null);
		final ListView rows = (ListView) book.findViewById(R.id.commonaddress_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		assertEquals("东直门大街8号", text(rows.getAdapter().getView(0, null, rows), R.id.address_details));

		// the row opens the edit screen
		rows.performItemClick(null, 0, 0);
		Intent toEdit = shadowOf(book).getNextStartedActivityForResult().intent;
		final DeleteAddressActivity edit = Robolectric.buildActivity(DeleteAddressActivity.class, toEdit).setup().get();
		assertEquals("陈小明", text(edit, R.id.add_consignee));
		type(edit, R.id.add_detailsaddress, "东直门大街18号");
		edit.findViewById(R.id.commonaddress_add).performClick();
		// The edit writes onto the same record, so the map kept as saved changes in place.
		waitFor(() -> "东直门大街18号".equals(saved.get("addr")));

		// A second edit screen from the same intent performs the delete, with its own confirmation
		// dialog.
		final DeleteAddressActivity delete = Robolectric.buildActivity(DeleteAddressActivity.class, toEdit).setup().get();
		delete.findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> mine("addresses").isEmpty());
		shadowOf(book).receiveResult(toEdit, Activity.RESULT_OK, null);
		// With no addresses, the reloaded book leaves the list without an adapter.
		waitFor(() -> rows.getAdapter() == null);
	}

	@Test
	public void pointsShowTheTotalAndThePagedList() throws Exception {
		final MineIntegralActivity points = Robolectric.buildActivity(MineIntegralActivity.class).setup().get();
		final XListView rows = (XListView) points.findViewById(R.id.lv_jifen);
		waitFor(() -> rows.getMyBaseAdapter() != null && "420".equals(text(points, R.id.tv_jifen)));
		// The first page shows 20 records; onLoadMore adds the remaining 4, for 24 in all.
		assertEquals(20, rows.getMyBaseAdapter().getCount());

		points.onLoadMore();
		waitFor(() -> rows.getMyBaseAdapter().getCount() == 24);
		View last = rows.getMyBaseAdapter().getView(23, null, rows);
		assertEquals("2024-03-07", text(last, R.id.time));
	}

	@Test
	public void aWithdrawalIsMadeThenListed() throws Exception {
		// Live account record. Its avlb_fund is read first so the expected balance after the
		// withdrawal can be worked out.
		Map<String, Object> account = ServerSupport.records("member_accounts").get(0);
		final int before = mine("withdrawals").size();
		String usable = (String) account.get("avlb_fund");
		MineOutFundManageActivity manage = Robolectric.buildActivity(MineOutFundManageActivity.class, hostIntent()).setup().get();
		final XListView rows = (XListView) manage.findViewById(R.id.outfundmanage_list);
		// The list is ready once it shows the member's existing withdrawals.
		waitFor(() -> rows.getMyBaseAdapter() != null && rows.getMyBaseAdapter().getCount() == before);

		manage.findViewById(R.id.outfundmanage_button).performClick();
		Intent toNew = shadowOf(manage).getNextStartedActivityForResult().intent;
		// A new withdrawal opens with edit "2"; editing an existing one passes "1" (see the test
		// below).
		assertEquals("2", toNew.getStringExtra("edit"));
		final MineOutFundActivity form = Robolectric.buildActivity(MineOutFundActivity.class, toNew).setup().get();
		// The form fetches a captcha that the server ties to the cookie kept in tid; payCaptcha
		// stays null until then.
		waitFor(() -> payCaptcha() != null);
		type(form, R.id.infund_amount, "1200.50");
		type(form, R.id.infund_paypass, "pay123456");
		type(form, R.id.infund_vercode, payCaptcha());
		form.findViewById(R.id.rujin).performClick();
		waitFor(form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		shadowOf(manage).receiveResult(toNew, Activity.RESULT_OK, null);
		waitFor(() -> rows.getMyBaseAdapter().getCount() == before + 1);
		View made = rows.getMyBaseAdapter().getView(0, null, rows);
		assertEquals("待审核", text(made, R.id.item_outfundmanage_state));
		assertEquals("1200.50元", text(made, R.id.item_outfundmanage_money));
		// Usable funds drop by the amount. For example, a usable balance of 5000.00 minus 1200.50
		// gives 3799.50, and toPlainString keeps both decimals.
		assertEquals(new java.math.BigDecimal(usable).subtract(new java.math.BigDecimal("1200.50")).toPlainString(),
				account.get("avlb_fund"));
	}

	@Test
	public void settingsShowTheVersionAndLogOutOnTheServer() throws Exception {
		final MineSetActivity settings = Robolectric.buildActivity(MineSetActivity.class).setup().get();
		waitFor(() -> "当前版本号：1.0".equals(text(settings, R.id.tv_version_code)));

		final String session = BaseApplicationOne.loginReceive.session_id;
		settings.findViewById(R.id.logout).performClick();
		// The screen finishes after logout, and the server and the flag are checked after that.
		waitFor(settings::isFinishing);
		assertFalse(ServerSupport.sessions().containsKey(session));
		assertFalse(BaseApplicationOne.USER_LOGINING);
	}

	@Test
	public void theMessageSwitchTurnsSoundAndVibrationWithIt() throws Exception {
		MineMsgTixinActivity switches = Robolectric.buildActivity(MineMsgTixinActivity.class).setup().get();
		BaseApplicationOne app = (BaseApplicationOne) switches.getApplication();
		CheckBox messages = (CheckBox) switches.findViewById(R.id.check_message);
		CheckBox voice = (CheckBox) switches.findViewById(R.id.check_voice);
		CheckBox shake = (CheckBox) switches.findViewById(R.id.check_shake);
		// The test does not fix the switch's starting state, so it is turned on first if needed.
		if (!messages.isChecked()) {
			messages.performClick();
		}
		assertTrue(app.ISMSG);
		assertTrue(voice.isChecked() && voice.isEnabled() && shake.isChecked());

		// Turning it off must clear ISMSG and must uncheck and disable both sub-switches.
		messages.performClick();
		assertFalse(app.ISMSG);
		assertFalse(voice.isChecked() || voice.isEnabled() || shake.isChecked() || shake.isEnabled());
	}

	@Test
	public void aWaitingWithdrawalIsEditedThenDeleted() throws Exception {
		Map<String, Object> account = ServerSupport.records("member_accounts").get(0);
		// A pending withdrawal of 300.00, put first in the member's list, with frz_fund raised by
		// 300 to match a pending request.
		Map<String, Object> waiting = new LinkedHashMap<>();
		waiting.put("cust_no", CUST);
		waiting.put("seq", "Wwaiting");
		waiting.put("amount", "300.00");
		waiting.put("bank_id_zx", "ICBC");
		waiting.put("bank_id_zx_name", "中国工商银行");
		waiting.put("bank_no_zx", "6222021102003456789");
		waiting.put("cust_name", "苏州顺达物流有限公司");
		waiting.put("oper_date", "2024-03-08 10:00:00");
		waiting.put("status", "1");
		waiting.put("status_name", "待审核");
		java.math.BigDecimal frozen = new java.math.BigDecimal((String) account.get("frz_fund"));
		// setScale(2) without a rounding mode throws if rounding would be needed. With a
		// two-decimal value, 1000.00 becomes 1300.00.
		account.put("frz_fund", frozen.add(new java.math.BigDecimal("300")).setScale(2).toPlainString());
		ServerSupport.records("withdrawals").add(0, waiting);

		MineOutFundManageActivity manage = Robolectric.buildActivity(MineOutFundManageActivity.class, hostIntent()).setup().get();
		final XListView rows = (XListView) manage.findViewById(R.id.outfundmanage_list);
		waitFor(() -> rows.getMyBaseAdapter() != null && rows.getMyBaseAdapter().getCount() == mine("withdrawals").size());
		// Row 0 is the withdrawal added above; its edit button opens the form for a result.
		rows.getMyBaseAdapter().getView(0, null, rows).findViewById(R.id.item_outfundmanage_edit).performClick();
		Intent toEdit = shadowOf(manage).getNextStartedActivityForResult().intent;
		assertEquals("1", toEdit.getStringExtra("edit"));

		// the amount changes through the payment dialog
		final MineOutFundActivity form = Robolectric.buildActivity(MineOutFundActivity.class, toEdit).setup().get();
		waitFor(() -> payCaptcha() != null);
		type(form, R.id.infund_amount, "350");
		// Editing asks for the payment password and captcha in a dialog instead of the form's
		// fields.
		form.findViewById(R.id.edit).performClick();
		Dialog pay = ShadowDialog.getLatestDialog();
		((EditText) pay.findViewById(R.id.orderpay_password)).setText("pay123456");
		((EditText) pay.findViewById(R.id.orderpay_testingcode)).setText(payCaptcha());
		pay.findViewById(R.id.pay_sure).performClick();
		waitFor(form::isFinishing);
		// The server stores 350 as "350.00", and the frozen sum becomes the starting value plus
		// 350 instead of plus 300. For example, 1000.00 becomes 1350.00.
		assertEquals("350.00", waiting.get("amount"));
		assertEquals(frozen.add(new java.math.BigDecimal("350")).setScale(2).toPlainString(), account.get("frz_fund"));

		// deleted from the list, it lets its amount go
		shadowOf(manage).receiveResult(toEdit, Activity.RESULT_OK, null);
		waitFor(() -> "350.00元".equals(text(rows.getMyBaseAdapter().getView(0, null, rows), R.id.item_outfundmanage_money)));
		rows.getMyBaseAdapter().getView(0, null, rows).findViewById(R.id.item_outfundmanage_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Status "-2" is the deleted state, shown with the deleted label below. Its amount leaves
		// frz_fund, which goes back to the value before 300 was added.
		waitFor(() -> "-2".equals(waiting.get("status")));
		assertEquals(frozen.setScale(2).toPlainString(), account.get("frz_fund"));
		waitFor(() -> "已删除".equals(text(rows.getMyBaseAdapter().getView(0, null, rows), R.id.item_outfundmanage_state)));
	}

	@Test
	public void contactUsShowsThePlatformsNumbers() throws Exception {
		final MineLinkWeActivity contact = Robolectric.buildActivity(MineLinkWeActivity.class).setup().get();
		// The numbers arrive after the screen opens, so the test waits for the first one.
		waitFor(() -> text(contact, R.id.phonenum).length() > 0);
		assertEquals("0512-65008888", text(contact, R.id.phonenum));
		assertEquals("13962100000", text(contact, R.id.telphone));
		assertEquals("service@example.com", text(contact, R.id.email));
	}

	@Test
	public void aboutUsShowsThePlatformsText() throws Exception {
		final MineAboutWeActivity about = Robolectric.buildActivity(MineAboutWeActivity.class).setup().get();
		waitFor(() -> text(about, R.id.content).length() > 0);
		assertTrue(text(about, R.id.content).startsWith("本平台为物流会员提供仓单、库存、资金和运输服务。"));
	}

	@Test
	public void theBusinessHubOpensItsScreens() throws Exception {
		MineBusinessActivity hub = Robolectric.buildActivity(MineBusinessActivity.class).setup().get();
		// These clicks only start activities, so the started intents can be read at once, without
		// polling.
		hub.findViewById(R.id.business_warehousemanagement).performClick();
		assertEquals(WearhouseManageActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.business_addressemanagement).performClick();
		assertEquals(CommonAddressActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		hub.findViewById(R.id.business_pointmanage).performClick();
		assertEquals(MineIntegralActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void creditFundShowsTheCreditInYuan() throws Exception {
		final CreditFundActivity credit = Robolectric.buildActivity(CreditFundActivity.class).setup().get();
		waitFor(() -> text(credit, R.id.credit_sum).length() > 0);
		// A credit of 20000.00 with 5000.00 frozen leaves 15000.00 usable.
		assertEquals("20000.00", text(credit, R.id.credit_sum));
		assertEquals("5000.00", text(credit, R.id.credit_freeze));
		assertEquals("15000.00", text(credit, R.id.credit_use));
	}

	@Test
	public void directedMembersAreListed() throws Exception {
		MineOrientVipActivity members = Robolectric.buildActivity(MineOrientVipActivity.class).setup().get();
		final XListView rows = (XListView) members.findViewById(R.id.xlistview);
		waitFor(() -> rows.getMyBaseAdapter() != null);
		// The member has three directed members, listed in one load.
		assertEquals(3, rows.getMyBaseAdapter().getCount());
		assertEquals("无锡恒通钢材有限公司", text(rows.getMyBaseAdapter().getView(0, null, rows), R.id.name));
	}

	@Test
	public void aDepositIsMadeThenShownInTodaysStatement() throws Exception {
		Map<String, Object> account = ServerSupport.records("member_accounts").get(0);
		String usable = (String) account.get("avlb_fund");
		// Copies the withdrawal extras and retargets the intent at the deposit screen.
		Intent toDeposit = new Intent(hostIntent()).setClass(org.robolectric.RuntimeEnvironment.getApplication(), MineInFundActivity.class);
		final MineInFundActivity deposit = Robolectric.buildActivity(MineInFundActivity.class, toDeposit).setup().get();
		waitFor(() -> payCaptcha() != null);
		type(deposit, R.id.infund_amount, "500");
		// The capital-letter amount field follows the typed amount: 500 shows as this text.
		assertEquals("伍佰元整", text(deposit, R.id.infund_capital));
		type(deposit, R.id.infund_paypass, "pay123456");
		type(deposit, R.id.infund_vercode, payCaptcha());
		deposit.findViewById(R.id.rujin).performClick();
		waitFor(deposit::isFinishing);
		// Usable funds rise by 500. For example, 3000 gives 3500.00; setScale(2) matches the
		// server's two decimals.
		assertEquals(new java.math.BigDecimal(usable).add(new java.math.BigDecimal("500")).setScale(2).toPlainString(),
				account.get("avlb_fund"));

		// 收支明细: 入金记录 of today
		MineFundCheckActivity statement = Robolectric.buildActivity(MineFundCheckActivity.class).setup().get();
		final XListView rows = (XListView) statement.findViewById(R.id.xlistview);
		android.widget.GridView types = (android.widget.GridView) statement.findViewById(R.id.fundcheck_bustype);
		// Grid item 1 chooses the deposit type, which reloads today's statement.
		types.performItemClick(null, 1, 1);
		waitFor(() -> rows.getMyBaseAdapter() != null && rows.getMyBaseAdapter().getCount() > 0);
		View row = rows.getMyBaseAdapter().getView(0, null, rows);
		assertEquals("入金", text(row, R.id.item_funddetails_margin));
		// In this statement a deposit shows with a minus sign: 500 appears as "-500.00".
		assertEquals("-500.00", text(row, R.id.item_funddetails_money));
	}

	@Test
	public void theWebPagesBridgeReturnsTheLoginPairAndOpensTheSourceScreen() throws Exception {
		Intent page = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.miterel.driver.mylib.ui.WebViewActivity.class)
				.putExtra("url", "about:blank");
		com.miterel.driver.mylib.ui.WebViewActivity web = Robolectric.buildActivity(com.miterel.driver.mylib.ui.WebViewActivity.class, page).setup().get();
		// The page registers a JavaScript interface named LYHS. The test calls its methods by
		// reflection, the way the page script would.
		Object bridge = shadowOf((android.webkit.WebView) web.findViewById(R.id.wv1)).getJavascriptInterface("LYHS");
		java.lang.reflect.Method toLastPage = bridge.getClass().getMethod("toLastPage", String.class, String.class);
		toLastPage.setAccessible(true);
		// toLastPage sets RESULT_OK and puts the password from its arguments into the result
		// intent.
		toLastPage.invoke(bridge, "13912345678", "wl123456");
		assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
		assertEquals("wl123456", shadowOf(web).getResultIntent().getStringExtra("password"));

		java.lang.reflect.Method toSource = bridge.getClass().getMethod("toSourcePage");
		toSource.setAccessible(true);
		toSource.invoke(bridge);
		// toSourcePage starts the source screen by its class name.
		assertEquals("com.miterel.driver.ui.center.SourceActivity", shadowOf(web).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- the rules that the jobs rest on ----

	@Test
	public void aLostSessionSendsTheMemberToTheLoginScreen() throws Exception {
		// The server does not know this session id, so the screen's request comes back as logged
		// out.
		BaseApplicationOne.loginReceive.session_id = "ended-elsewhere";
		CreditFundActivity screen = Robolectric.buildActivity(CreditFundActivity.class).setup().get();
		waitFor(() -> !BaseApplicationOne.USER_LOGINING);

		Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.miterel.driver.ui.LoginActivity", next.getComponent().getClassName());
		// No data is shown: the credit sum stays empty.
		assertEquals("", text(screen, R.id.credit_sum));
	}

	@Test
	public void receiptsLoadMoreUpToTheLastPageAndThenOfferNoMore() throws Exception {
		WearhouseManageActivity list = Robolectric.buildActivity(WearhouseManageActivity.class).setup().get();
		final XListView rows = (XListView) list.findViewById(R.id.wearmanage_list);
		waitFor(() -> rows.getMyBaseAdapter() != null);
		final int all = mine("receipts").size();
		// More receipts than one page, so the footer's load-more view must be visible.
		assertTrue(all > list.pageSize);
		View more = rows.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());

		list.onLoadMore();
		waitFor(() -> rows.getMyBaseAdapter().getCount() == all);
		// Once every receipt is listed, the footer hides itself.
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void aFullAddressBookOffersNoNewAddress() throws Exception {
		List<Map<String, Object>> addresses = ServerSupport.records("addresses");
		try {
			// Twenty addresses fill the book to its limit. Their ids start with "full", so the
			// finally block removes only these.
			for (int i = 0; i < 20; i++) {
				Map<String, Object> a = new LinkedHashMap<>();
				a.put("id", "full" + i);
				a.put("cust_no", CUST);
				a.put("linkman", "联系人" + i);
				a.put("num2", "1");
				a.put("num3", "0");
				addresses.add(a);
			}
			final CommonAddressActivity book = Robolectric.buildActivity(CommonAddressActivity.class).setup().get();
			final ListView rows = (ListView) book.findViewById(R.id.commonaddress_list);
			waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20);
			book.findViewById(R.id.commonaddress_add).performClick();
			// At the limit the add click starts nothing and shows a toast instead.
			assertNull(shadowOf(book).getNextStartedActivity());
			assertEquals("您已保存了20个地址，最多可以创建20个！", ShadowToast.getTextOfLatestToast());

		} finally {
			addresses.removeIf(a -> String.valueOf(a.get("id")).startsWith("full"));
		}
	}

	@Test
	public void aWithdrawalWithAWrongCaptchaIsRefusedAndNothingIsFrozen() throws Exception {
		Map<String, Object> account = ServerSupport.records("member_accounts").get(0);
		final int before = mine("withdrawals").size();
		Object frozen = account.get("frz_fund");
		Intent toNew = new Intent(hostIntent()).putExtra("edit", "2");
		final MineOutFundActivity form = Robolectric.buildActivity(MineOutFundActivity.class, toNew).setup().get();
		waitFor(() -> payCaptcha() != null);
		final String issued = payCaptcha();
		type(form, R.id.infund_amount, "100");
		type(form, R.id.infund_paypass, "pay123456");
		// Always differs from the issued code: "1111" when the code is "0000", otherwise "0000".
		type(form, R.id.infund_vercode, "0000".equals(issued) ? "1111" : "0000");
		form.findViewById(R.id.rujin).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> payCaptcha() != null); // the new image's code, so that its request ends with this test

		// A refused captcha leaves the form open, adds no withdrawal and leaves frz_fund
		// unchanged.
		assertFalse(form.isFinishing());
		assertEquals(before, mine("withdrawals").size());
		assertEquals(frozen, account.get("frz_fund"));
	}

	@Test
	public void aWebPageWithALostSessionSendsTheMemberToTheLoginScreen() throws Exception {
		// An unknown session makes the web page's check fail, so the page should finish and send
		// the member to login.
		BaseApplicationOne.loginReceive.session_id = "ended-elsewhere";
		Intent page = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.miterel.driver.mylib.ui.WebViewActivity.class)
				.putExtra("url", "about:blank");
		final com.miterel.driver.mylib.ui.WebViewActivity web = Robolectric.buildActivity(com.miterel.driver.mylib.ui.WebViewActivity.class, page).setup().get();
		waitFor(web::isFinishing);
		assertFalse(BaseApplicationOne.USER_LOGINING);
		assertEquals("com.miterel.driver.ui.LoginActivity", shadowOf(web).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers ----

	/** The extras that the host gives the withdrawal screens: the settlement account. */
	private static Intent hostIntent() {
		// The component is the manage screen; the deposit test copies this intent and changes its
		// class.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineOutFundManageActivity.class);
		Bundle b = new Bundle();
		b.putString("id", "ICBC");
		b.putString("bank", "中国工商银行");
		b.putString("number", "6222021102003456789");
		b.putString("name", "苏州顺达物流有限公司");
		return intent.putExtras(b);
	}

	/** The province tree, as the app loads it at its start. */
	private static void loadRegions() throws Exception {
		// A bare activity provides the application and a context for DAQByHttp. getProCity runs
		// only when the province list is empty, so a tree already loaded is reused.
		Activity any = Robolectric.buildActivity(Activity.class).create().get();
		BaseApplicationOne app = (BaseApplicationOne) any.getApplication();
		if (app.getDataList().isEmpty()) {
			new DAQByHttp(any).getProCity();
		}
	}

	/** Opens the region picker of an address screen, turns its wheels to the province and the cities' items, and confirms. */
	private static void pickRegion(Activity screen, String provinceId, int city, int county) {
		List<ProvinceModel> provinces = ((BaseApplicationOne) screen.getApplication()).getDataList();
		int province = 0;
		// Linear search for the province index; if the id is absent it runs past the end and get
		// throws IndexOutOfBoundsException.
		while (!provinceId.equals(provinces.get(province).getPro_id())) {
			province++;
		}
		screen.findViewById(R.id.add_placeclick).performClick();
		// The picker is a PopupWindow, found as the latest one shown in the application.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = pop.getContentView();
		((WheelView) content.findViewById(R.id.pop_province)).setCurrentItem(province);
		((WheelView) content.findViewById(R.id.pop_city)).setCurrentItem(city);
		((WheelView) content.findViewById(R.id.pop_county)).setCurrentItem(county);
		content.findViewById(R.id.pop_sure).performClick();
	}

	/** The payment captcha's code, issued for the cookie that the app keeps as BaseApplicationOne.tid. */
	private static String payCaptcha() {
		// Null until the app holds a tid cookie, which callers poll for.
		return BaseApplicationOne.tid == null ? null : ServerSupport.captchaCode(BaseApplicationOne.tid);
	}

	/**
	 * Keeps the rows of the named record list whose cust_no is CUST. The maps themselves are the
	 * live records, so changes made through them reach the server data.
	 */
	private static List<Map<String, Object>> mine(String list) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> r : ServerSupport.records(list)) {
			if (CUST.equals(r.get("cust_no"))) {
				rows.add(r);
			}
		}
		return rows;
	}

	/**
	 * Member letters whose unread field is "0", the same meaning as in the inbox's unread tab.
	 */
	private static List<Map<String, Object>> unread() {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> r : mine("letters")) {
			if ("0".equals(r.get("unread"))) {
				rows.add(r);
			}
		}
		return rows;
	}

	/**
	 * Returns null once the letter is gone, which the delete waits rely on.
	 */
	private static Map<String, Object> letter(String id) {
		for (Map<String, Object> r : mine("letters")) {
			if (id.equals(r.get("msg_id"))) {
				return r;
			}
		}
		return null;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * A missing view or a wrong type throws a RuntimeException, which waitFor counts as "not yet"
	 * while polling.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
