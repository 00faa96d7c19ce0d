/*
 * Runs DriverMainActivity under Robolectric against the ServerSupport test server and follows the
 * driver side through its screens. It covers the session check that starts the background services
 * and the goods, trade, task, waybill and profile tabs. It also covers the update prompts, the
 * vehicle certification prompt, the back key, logout, and two ways a lost session returns to the
 * login screen. Each test logs in through DriverTests, opens the activity with open so that the
 * invoice service is bound and the session check has finished, then waits on server answers with
 * waitFor. Tests that change a server record restore the old value in a finally block.
 */
package com.miterel.driver.ui;

import static com.miterel.driver.ui.DriverTests.shown;
import static com.miterel.driver.ui.TradeTestSupport.hallGoods;
import static com.miterel.driver.ui.TradeTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static standin.ServerSupport.waitFor;

import android.app.Application;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyveno.common.entity.DriverLoginReceive;
import com.miterel.driver.R;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.ui.WebViewActivity;
import com.miterel.driver.mylib.util.DBUtil;
import com.miterel.driver.service.DaemonService;
import com.miterel.driver.service.GpsBackService;
import com.miterel.driver.service.PlayerMusicService;
import com.miterel.driver.service.TickrtService;
import com.miterel.driver.ui.goodssource.GoodsDetailActivity;
import com.miterel.driver.ui.grab.GrabFragment;
import com.miterel.driver.ui.index.SearchActivity;
import com.miterel.driver.ui.mine.AboutActivity;
import com.miterel.driver.ui.transport.TransportDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.ServerSupport;

@RunWith(RobolectricTestRunner.class)
public class DriverMainActivityTest {

	/**
	 * The login used by most tests; the server's records for this phone supply the waybills,
	 * profile and version checked below.
	 */
	private static final String DRIVER = "13912345678";

	/**
	 * The "login" preferences that DriverTests.login fills and that logout and the trade switch
	 * change.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);

	/**
	 * Kept so that a test can send a new intent to the activity that open created.
	 */
	private ActivityController<DriverMainActivity> controller;

	/**
	 * Opens the driver side as the app does after a login: the stored login, then the session
	 * check, which binds the invoice service.
	 */
	private DriverMainActivity open(DriverLoginReceive login) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Saves the login under driverLoginInfo, the stored login the activity reads when it
		// starts.
		DBUtil.saveObject(app, login, "driverLoginInfo");
		Intent bind = new Intent(app, TickrtService.class);
		// Robolectric delivers a binding only for an intent it was given. Registering a real
		// TickrtService binder lets the activity's bind reach a working service.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, TickrtService.class),
				Robolectric.buildService(TickrtService.class).create().get().onBind(bind));
		controller = Robolectric.buildActivity(DriverMainActivity.class).setup();
		final DriverMainActivity main = controller.get();
		final RadioButton grab = main.findViewById(R.id.grab_rb);
		// The grab tab becomes checked once the session check has passed, so this wait marks the
		// end of start-up.
		waitFor("the session check", grab::isChecked);
		return main;
	}

	@Test
	public void theSessionCheckStartsTheBackgroundServicesAndShowsTheFirstTab() throws Exception {
		DriverMainActivity main = open(DriverTests.login(DRIVER));
		List<String> started = new ArrayList<>();
		// Each call removes one intent from the queue, so the loop collects every service started
		// so far.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			started.add(i.getComponent().getClassName());
		}
		assertTrue(started.contains(DaemonService.class.getName()));
		assertTrue(started.contains(PlayerMusicService.class.getName()));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof GrabFragment);
	}

	@Test
	public void theGoodsTabListsTheOpenGoodsAndARowOpensItsDetail() throws Exception {
		DriverMainActivity main = open(DriverTests.login(DRIVER));
		waitFor("the open goods", () -> main.findViewById(R.id.lv_goods) != null && rows(main.findViewById(R.id.lv_goods)) > 0);
		ListView list = main.findViewById(R.id.lv_goods);
		List<Map<String, Object>> open = hallGoods(r -> true);
		// The tab shows at most eight goods: with 12 open goods it shows 8, and with 5 it shows 5.
		assertEquals(Math.min(8, open.size()), rows(list));
		// Position 1 holds the first of the open goods, as the order_id check below shows.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(open.get(0).get("order_id"), detail.getStringExtra("order_id"));

		// The detail's 101 (the goods taken) reaches the tab, which asks the server again.
		Object status = open.get(0).put("status", "2");
		try {
			shadowOf(main).receiveResult(detail, 101, null);
			// Waits until position 1 no longer holds the goods marked as taken.
			waitFor("the reload", () -> !open.get(0).get("order_id").equals(((Goods) list.getItemAtPosition(1)).order_id));
		} finally {
			open.get(0).put("status", status);
		}
	}

	@Test
	public void theTradeTabOpensTheTradeSide() throws Exception {
		DriverMainActivity main = open(DriverTests.login(DRIVER));
		main.findViewById(R.id.trade_rb).performClick();
		// opened drains the queue of started activities, so it can answer only once for each
		// change of screen.
		assertTrue(DriverTests.opened(main, MainActivity.class));
		// is_trade is "1" once the driver has switched to the trade side.
		assertEquals("1", prefs.getString("is_trade", ""));
	}

	@Test
	public void aNewStartOfTheDriverSideShowsMineAndStartsTheGpsReports() throws Exception {
		DriverMainActivity main = open(DriverTests.login(DRIVER));
		// A second start of the activity arrives as a new intent, which selects the mine tab and
		// starts GpsBackService.
		controller.newIntent(new Intent(main, DriverMainActivity.class));
		assertTrue(((RadioButton) main.findViewById(R.id.mine_rb)).isChecked());
		Intent gps = null;
		// Keeps the last GpsBackService intent, since other services were started before it.
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			gps = i.getComponent().getClassName().equals(GpsBackService.class.getName()) ? i : gps;
		}
		// The restart starts the service with an empty dvrId rather than a waybill's id.
		assertEquals("", gps.getStringExtra("dvrId"));
	}

	@Test
	public void aNewerVersionOnTheServerPromptsTheUpdate() throws Exception {
		DriverLoginReceive login = DriverTests.login(DRIVER);
		// The record for client number 202 holds the server's version; raising it to 1.1, above
		// the installed 1.0, causes the prompt.
		Map<String, Object> version = DriverTests.record("versions", "m_client_no", "202");
		Object current = version.put("version", "1.1");
		try {
			DriverMainActivity main = open(login);
			waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).equals("升级新版本1.1（当前版本1.0）"));
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent download = null;
			for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
				download = Intent.ACTION_VIEW.equals(i.getAction()) ? i : download;
			}
			// The positive button opens an ACTION_VIEW intent for the apk, and the loop keeps the
			// last such intent among those started.
			assertEquals(Constants.SERVICE_URL + "/filepool/app/driver-1.0.apk", download.getDataString());
		} finally {
			version.put("version", current);
		}
	}

	@Test
	public void theUpdateIsStillOfferedAfterOpeningTheManagementScreens() throws Exception {
		DriverLoginReceive login = DriverTests.login(DRIVER);
		Map<String, Object> version = DriverTests.record("versions", "m_client_no", "202");
		Object current = version.put("version", "1.1");
		try {
			DriverMainActivity main = open(login);
			// Only waits for the start-up prompt to exist, so it can be compared with the later
			// offer.
			waitFor("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			main.findViewById(R.id.mine_rb).performClick();
			ShadowLooper.idleMainLooper();
			TextView code = main.findViewById(R.id.tv_version_code);
			waitFor("the version check", () -> code.getText().toString().startsWith("检测到新版本1.1"));
			// Opening these management screens between the version check and the update row must
			// not lose the pending update.
			main.findViewById(R.id.centent_driver_cy).performClick();
			main.findViewById(R.id.centent_vehicle_cy).performClick();
			main.findViewById(R.id.centent_statementmanager_cy).performClick();
			main.findViewById(R.id.lay_system_update).performClick();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			// A different dialog shows that the update row raised its own offer, rather than the
			// start-up prompt still being the latest.
			assertFalse(offer == prompt);
			assertEquals("升级新版本1.1（当前版本1.0）", String.valueOf(shadowOf(offer).getTitle()));
		} finally {
			version.put("version", current);
		}
	}

	@Test
	public void aDriverWithoutVehicleCertificationIsSentToTheCertificationPage() throws Exception {
		DriverLoginReceive login = DriverTests.login(DRIVER);
		Map<String, Object> account = DriverTests.record("drivers", "emp_acct", DRIVER);
		// With driver_car_flag set to 0, the driver is not certified, and start-up shows the
		// certification dialog.
		Object flag = account.put("driver_car_flag", 0);
		try {
			DriverMainActivity main = open(login);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("车主认证", String.valueOf(shadowOf(dialog).getTitle()));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Intent page = shadowOf(main).getNextStartedActivity();
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			// The page URL carries the session id, so the web page acts for the logged-in driver.
			assertTrue(page.getStringExtra("url").endsWith("show_realname_identify.shtml?sessionid=" + login.sessionid));
		} finally {
			account.put("driver_car_flag", flag);
		}
	}

	@Test
	public void backTwiceLeavesTheDriverSide() throws Exception {
		DriverMainActivity main = open(DriverTests.login(DRIVER));
		// The first back press only shows the exit hint; a second one right after finishes the
		// activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再点一次返回键退出应用", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void taskListShowsTheDriversWaybillsAndItsSearch() throws Exception {
		DriverMainActivity main = open(DriverTests.login(DRIVER));
		main.findViewById(R.id.index_rb).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = main.findViewById(R.id.lv_task);
		waitFor("the current tasks", () -> !shown(list).isEmpty());
		// This driver's current waybills are DVR1001 and DVR1002; the history radio button
		// switches to DVR1003 and DVR1004.
		assertEquals(Arrays.asList("DVR1001", "DVR1002"), shown(list));

		main.findViewById(R.id.rbt_old).performClick();
		waitFor("the history", () -> shown(list).contains("DVR1003"));
		assertEquals(Arrays.asList("DVR1003", "DVR1004"), shown(list));

		main.findViewById(R.id.search).performClick();
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		// The search screen is really run, and its result is handed back to the main activity by
		// hand, as the system would do on return.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open.intent).setup().get();
		((EditText) search.findViewById(R.id.edt_good_name)).setText("玻璃");
		search.findViewById(R.id.lay_search).performClick();
		shadowOf(main).receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		waitFor("the search", () -> shown(list).size() == 1);
		// Of the history, only DVR1004 matches the goods name entered in the search.
		assertEquals(Arrays.asList("DVR1004"), shown(list));
	}

	@Test
	public void waybillListOpensTheStepOfTheWaybillsStatus() throws Exception {
		DriverMainActivity main = open(DriverTests.login(DRIVER));
		main.findViewById(R.id.center_rb).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = main.findViewById(R.id.lv_transport);
		waitFor("the waybills in transit", () -> !shown(list).isEmpty());
		assertEquals(Arrays.asList("DVR1005"), shown(list));

		// Position 1 is the first waybill row, DVR1005.
		list.performItemClick(null, 1, 0);
		Intent step = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(TransportDetailActivity.class.getName(), step.getComponent().getClassName());
		assertEquals("DVR1005", step.getStringExtra("dvr_id"));
	}

	@Test
	public void profileShowsTheDriverAndLogoutEndsTheSession() throws Exception {
		DriverLoginReceive login = DriverTests.login(DRIVER);
		DriverMainActivity main = open(login);
		main.findViewById(R.id.mine_rb).performClick();
		ShadowLooper.idleMainLooper();
		TextView status = main.findViewById(R.id.tv_status);
		TextView version = main.findViewById(R.id.tv_version_code);
		waitFor("the profile and the version", () -> status.getText().length() > 0 && version.getText().length() > 0);
		assertEquals("王建国", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("13912345678", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
		assertEquals("苏E12345", ((TextView) main.findViewById(R.id.tv_car_no)).getText().toString());
		assertEquals("状态：空闲", status.getText().toString());
		assertEquals("当前版本号：1.0", version.getText().toString());

		main.findViewById(R.id.tv_about).performClick();
		Intent about = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("关于我们", ((TextView) Robolectric.buildActivity(AboutActivity.class, about).setup().get()
				.findViewById(R.id.title)).getText().toString());

		main.findViewById(R.id.tv_cancle).performClick();
		// Keeps the current security manager so that it can be restored afterwards.
		SecurityManager before = System.getSecurityManager();
		// Logout exits the process, and this manager turns System.exit into a SecurityException so
		// the test can go on to check what logout left behind. The empty checkPermission lets
		// everything else through.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			DriverTests.confirm();
			// The condition is never true, so waitFor keeps polling until the exit arrives as the
			// SecurityException; any other ending fails the test.
			waitFor("the logout", () -> false);
			fail("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The read defaults to true, so the check fails whether islogin is missing or still true.
		assertFalse(ServerSupport.sessions().containsKey(login.sessionid));
		assertFalse(prefs.getBoolean("islogin", true));
		assertTrue(DriverTests.opened(main, LoginActivity.class));
	}

	@Test
	public void aLostSessionSendsTheDriverToTheLoginScreen() throws Exception {
		DriverLoginReceive login = DriverTests.login(DRIVER);
		// The server forgets the session while the saved login stays, so the app starts believing
		// it is logged in.
		ServerSupport.sessions().remove(login.sessionid);
		DBUtil.saveObject(RuntimeEnvironment.getApplication(), login, "driverLoginInfo");
		DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
		// A refused session check finishes the activity after showing the timeout toast.
		waitFor("the session check", main::isFinishing);
		assertEquals("未登录或者登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.getBoolean("islogin", true));
		assertTrue(DriverTests.opened(main, LoginActivity.class));
	}

	@Test
	public void aSessionLostOnTheWaybillListSendsTheDriverToTheLoginScreen() throws Exception {
		DriverLoginReceive login = DriverTests.login(DRIVER);
		DriverMainActivity main = open(login);
		// The session is removed after start-up, so only the waybill list's request meets the
		// refusal.
		ServerSupport.sessions().remove(login.sessionid);
		main.findViewById(R.id.center_rb).performClick();
		waitFor("the waybill list's answer", () -> "未登录或者登录超时，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
