/*
 * Drives the app's start, guide, logins and registration through real activities under
 * Robolectric, against the HTTP server that ServerSupport runs, and checks both the screens and
 * the server's records. setUp clears the static login state and the province database handle
 * before each test, and tearDown drains AsyncTask's serial executor so that queued requests end
 * inside the test that sent them. The helpers chain each test's steps: logIn and fillIn type into
 * screens after waiting for the captcha or SMS code, next polls for the activity a screen started,
 * and waitUntil advances the main looper in 100 ms steps until a condition holds or 20 seconds
 * pass.
 */
package com.miterel.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.DbUtils;
import com.miterel.driver.StartProgram;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.ui.RegisterActivity;
import com.miterel.driver.mylib.ui.WebViewActivity;
import com.miterel.driver.util.DBUtil;
import com.miterel.driver.view.wheelwidget.data.CityModel;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServerSupport;

/** The start and the logins, through the real screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

	/**
	 * The account that the server's data already holds: with PASSWORD it logs in as driver
	 * DR000101, and registration refuses it as taken.
	 */
	private static final String ACCOUNT = "13912345678";
	private static final String PASSWORD = "wl123456";

	/**
	 * Re-read in setUp, since each Robolectric test gets its own application.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Started before any activity is built, so the screens' first requests in each test find
		// the server.
		ServerSupport.start();
		app = RuntimeEnvironment.getApplication();
		// Both hold a static handle on the province database of an earlier test's app.
		DBUtil.close();
		// Each test begins logged out; the wrong-password and member-centre tests read these
		// fields afterwards.
		BaseApplicationOne.loginReceive = null;
		BaseApplicationOne.USER_LOGINING = false;
	}

	/** The requests that a screen sent last (e.g. a new captcha) end here, not during a later test. */
	@After
	public void tearDown() throws InterruptedException {
		// A task queued behind every earlier one on the serial executor counts the latch down. The
		// latch therefore opens only after every AsyncTask already queued there has run, and the
		// 20-second await fails the test instead of hanging it.
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	@Test
	public void firstStartShowsTheGuideAndStoresTheProvinceTree() throws Exception {
		// On this first launch the launcher goes to the guide and stores the server's province
		// tree in province.db.
		assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());

		// Read straight from the database, the flat province table holds one row per server
		// province plus the extra leading entry, hence the size plus one.
		List<ProvinceModel> stored = storedProvinces();
		// The server's provinces, headed by its "全部" entry.
		assertEquals(ServerSupport.records("provinces").size() + 1, stored.size());
		// Found by pro_id so the check does not depend on row order; when no row matches, jiangsu
		// stays null and the name check throws.
		ProvinceModel jiangsu = null;
		for (ProvinceModel p : stored) {
			if ("320000".equals(p.getPro_id())) {
				jiangsu = p;
			}
		}
		assertEquals("江苏省", jiangsu.getName());
		// DBUtil.getProvinces rebuilds the nested tree. The Jiangsu node is matched by database
		// id, and then its fourth city (index 3) and that city's third district (index 2) are
		// checked by name.
		List<ProvinceModel> tree = DBUtil.getProvinces(app);
		for (ProvinceModel p : tree) {
			if (p.getId().equals(jiangsu.getId())) {
				assertEquals(4, p.getCityList().size());
				CityModel suzhou = p.getCityList().get(3);
				assertEquals("苏州市", suzhou.getName());
				assertEquals("吴中区", suzhou.getDistrictList().get(2).getName());
			}
		}
	}

	@Test
	public void theGuideOpensTheLoginOnADragPastItsLastPage() throws Exception {
		// Built directly, without going through the launcher.
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = guide.findViewById(R.id.navi_viewpager);
		// Swipes from page 0 to pages 1, 2 and 3, checking after each swipe that the pager moved
		// exactly one page and that nothing was started. Only the next swipe, past page 3, opens
		// the login and finishes the guide.
		for (int page = 1; page < 4; page++) {
			StartProgram.swipe(pager);
			idle();
			assertEquals(page, pager.getCurrentItem());
			assertNull(shadowOf(app).getNextStartedActivity());
		}
		// No idle is needed here, because next runs the looper while it waits.
		StartProgram.swipe(pager);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void aLaterStartSkipsTheFetchAndOpensTheLogin() throws Exception {
		// The first launch stores the tree; its row count is the baseline for the second launch.
		launch();
		int rows = storedProvinces().size();

		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
		// A second fetch would have stored the tree again.
		assertEquals(rows, storedProvinces().size());
	}

	@Test
	public void loginWithTheRightAccountOpensTheDriverMainScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// "记住密码"
		login.findViewById(R.id.lay_check_trade).performClick();
		// With newCaptcha false, logIn waits for the captcha that the screen loads by itself, then
		// types the account, password and the server's captcha code and taps login.
		logIn(login, ACCOUNT, PASSWORD, false);

		Intent next = next();
		assertEquals(DriverMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		// After the login, islogin is set in the "login" preferences and the account is saved
		// under "login_trade".
		assertTrue(app.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("islogin", false));
		assertEquals(ACCOUNT, app.getSharedPreferences("login_trade", Context.MODE_PRIVATE).getString("username", null));
		assertEquals("DR000101", com.miterel.driver.application.BaseApplication.driverLoginReceive.driver.id);
		// The session id from the login reply is looked up in the server's session table, which
		// records it as a driver session.
		String session = com.miterel.driver.application.BaseApplication.driverLoginReceive.sessionid;
		assertEquals("driver", ServerSupport.sessions().get(session).get("kind"));
		// The driver side's goods hall filters by the dictionaries that the trade side loads at its start.
		waitUntil(() -> !((BaseApplicationOne) app).getTypesList().isEmpty());
	}

	/** The find-password page stays open for a user with no login, and its button hands the account and password back. */
	@Test
	public void forgottenPasswordPageHandsTheAccountBackToTheLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.find_password).performClick();
		// The intent that the login started for a result.
		Intent opened = shadowOf(login).getNextStartedActivityForResult().intent;
		// Polling the application's shadow also takes this intent off its queue, so the later null
		// check sees only what the page itself starts.
		assertEquals(opened, shadowOf(app).getNextStartedActivity());
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		String url = opened.getStringExtra("url");
		assertEquals(com.miterel.driver.mylib.application.Constants.SERVICE_URL + "/xh_weixin/#/page/mine/findpwd", url);
		// A non-null match shows that the manifest declares the activity for this intent.
		assertNotNull(app.getPackageManager().resolveActivity(opened, 0));

		// The threads alive before the page is built, so that the loop below can tell which
		// threads the page started and join each one for up to 20 seconds.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
		// Its session check (a plain thread that it starts) ends.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(20000);
			}
		}
		// Runs what those threads posted back; the page staying open and starting nothing shows
		// that the check kept a logged-out user on the page.
		idle();
		assertTrue(!page.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());

		// ServerSupport.browse loads the page and runs the script in it. The script defines an
		// LYHS object whose toLastPage appends "|account|password" to the body, fills both fields
		// and clicks the button. The returned text then reads like "找回密码…|13912345678|new12345".
		String shown = ServerSupport.browse(url, "LYHS = {toLastPage: function (account, password) {"
				+ " document.body.appendChild(document.createTextNode('|' + account + '|' + password)); }};"
				+ " document.getElementById('account').value = '" + ACCOUNT + "';"
				+ " document.getElementById('password').value = 'new12345'; document.querySelector('button').click();");
		assertTrue(shown, shown.startsWith("找回密码"));
		// Splitting on "|" gives the page text at index 0, the account at index 1 and the password
		// at index 2.
		String[] typed = shown.split("\\|");
		// The typed values go to the app's own JavaScript interface, registered as LYHS on wv1. It
		// is called by reflection, and setAccessible lets the call through even when the bridge's
		// class is not public.
		Object bridge = shadowOf((WebView) page.findViewById(com.cyveno.driver_common.R.id.wv1)).getJavascriptInterface("LYHS");
		Method toLastPage = bridge.getClass().getMethod("toLastPage", String.class, String.class);
		toLastPage.setAccessible(true);
		toLastPage.invoke(bridge, typed[1], typed[2]);
		assertTrue(page.isFinishing());
		// The page's result is delivered as the reply to the request that opened it, and the login
		// fills its two fields from it.
		shadowOf(login).receiveResult(opened, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		assertEquals(ACCOUNT, text(login, R.id.login_Name));
		assertEquals("new12345", text(login, R.id.login_Password));
	}

	@Test
	public void aWrongCaptchaOrPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Waits for the screen's own captcha before typing.
		waitUntil(() -> ((ImageView) login.findViewById(R.id.img_vcode)).getDrawable() != null);
		text(login, R.id.login_Name, ACCOUNT);
		text(login, R.id.login_Password, PASSWORD);
		text(login, R.id.login_code, "0000");
		ImageView captcha = login.findViewById(R.id.img_vcode);
		// Clearing the image means the wait below succeeds only once a new captcha has loaded
		// after the refusal.
		captcha.setImageDrawable(null);
		login.findViewById(R.id.login).performClick();
		// The refused login brings a new captcha.
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) && captcha.getDrawable() != null);

		// This time the captcha is the server's, so only the password is wrong.
		logIn(login, ACCOUNT, "wrong-pass", false);
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		// Still the null that setUp left: the refused login stored no login reply.
		assertTrue(BaseApplicationOne.loginReceive == null);
	}

	@Test
	public void aNewMemberRegistersAndThenLogsIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.register).performClick();
		Intent opened = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(opened, shadowOf(app).getNextStartedActivity());
		// Built from the intent that the login started for a result, so the result can later be
		// handed back.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();

		String phone = "13700001111";
		fillIn(register, phone, "李四");
		// The phone also goes into phonenum, a field that fillIn leaves untouched.
		text(register, R.id.phonenum, phone);
		confirm(register);
		waitUntil(register::isFinishing);

		// num6 is "3" for this personal member, against "2" for the company in
		// aTransportCompanyRegisters.
		Map<String, Object> member = member(phone);
		assertEquals("李四", member.get("cust_name"));
		assertEquals("3", member.get("num6"));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// Handing the register result back fills the login form. logIn with a null name types only
		// a fresh captcha's code, so the account and password in the form come from that result.
		shadowOf(login).receiveResult(opened, Activity.RESULT_OK, shadowOf(register).getResultIntent());
		assertEquals(phone, text(login, R.id.login_Name));
		logIn(login, null, null, true);
		assertEquals(DriverMainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aTransportCompanyRegisters() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Switches the form to a company, whose business spinner is set to its second entry; idle
		// lets the selection take effect.
		register.findViewById(R.id.qiye_user).performClick();
		((android.widget.Spinner) register.findViewById(R.id.business_requirement)).setSelection(1);
		idle();
		String phone = "13700003333";
		fillIn(register, phone, "苏州快运有限公司");
		confirm(register);
		waitUntil(register::isFinishing);

		Map<String, Object> member = member(phone);
		assertEquals("苏州快运有限公司", member.get("cust_name"));
		assertEquals("2", member.get("num6"));
		// Only a personal carrier gets a driver account.
		for (Map<String, Object> d : ServerSupport.records("drivers")) {
			// Each driver record nests its phone inside a "driver" map.
			assertTrue(!phone.equals(((Map<?, ?>) d.get("driver")).get("phone")));
		}
	}

	@Test
	public void registrationRefusesATakenPhoneAndAWrongSmsCode() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Typing a taken phone triggers the availability check, which answers with a toast and
		// turns the hook image to img_false.
		text(register, R.id.username, ACCOUNT);
		waitUntil(() -> "该手机号已被注册！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.img_false, shadowOf(((ImageView) register.findViewById(R.id.img_hook1)).getDrawable())
				.getCreatedFromResId());

		fillIn(register, "13700002222", "王五");
		// fillIn left the server's six-digit code in phone_code. Replacing it with 000000, or with
		// 111111 when the real code is 000000, guarantees a wrong code.
		String code = text(register, R.id.phone_code);
		text(register, R.id.phone_code, code.equals("000000") ? "111111" : "000000");
		confirm(register);
		waitUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!register.isFinishing());
	}

	@Test
	public void theMemberCentreLoginNeedsTheCaptchaAndReturnsLoggedIn() throws Exception {
		com.miterel.driver.mylib.ui.LoginActivity login =
				Robolectric.buildActivity(com.miterel.driver.mylib.ui.LoginActivity.class).setup().get();
		// "司机端": the driver side's login while no one is logged in.
		login.findViewById(R.id.delete).performClick();
		// The driver login is only started here; the test stays on the member-centre screen.
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		waitUntil(() -> ((ImageView) login.findViewById(R.id.img_vcode)).getDrawable() != null);
		text(login, R.id.login_Name, ACCOUNT);
		text(login, R.id.login_Password, PASSWORD);
		login.findViewById(R.id.login).performClick();
		// Checked right after the click without running the looper: an empty captcha is refused on
		// the screen itself.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		text(login, R.id.login_code, ServerSupport.captchaCode());
		login.findViewById(R.id.login).performClick();
		waitUntil(login::isFinishing);
		// A successful member login finishes the screen with RESULT_OK, sets USER_LOGINING and
		// stores a member session.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(BaseApplicationOne.USER_LOGINING);
		assertEquals("member", ServerSupport.sessions().get(BaseApplicationOne.loginReceive.session_id).get("kind"));
	}

	@Test
	public void theRegistersAgreementShowsTheMemberAgreement() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.agreeinfo).performClick();
		// Clicking the agreement link starts the mylib agreement screen, which is built from that
		// intent.
		Intent opened = next();
		com.miterel.driver.mylib.ui.AgreeInfoActivity agreement = Robolectric.buildActivity(
				com.miterel.driver.mylib.ui.AgreeInfoActivity.class, opened).setup().get();
		assertEquals("会员注册协议", text(agreement, R.id.title));
		assertTrue(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.content))
				.getLastLoadDataWithBaseURL().data.contains("第一条 申请企业自愿成为大宗商品交易中心的会员"));
	}

	@Test
	public void theChooserAndTheAgreementStartFromTheirIntents() throws Exception {
		LauncherChooseActivity choose = Robolectric.buildActivity(LauncherChooseActivity.class,
				new Intent(app, LauncherChooseActivity.class)).setup().get();
		// The driver choice saves is_trade as "2" and opens the driver login.
		choose.findViewById(R.id.launcher_driver).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertEquals("2", app.getSharedPreferences("login", Context.MODE_PRIVATE).getString("is_trade", null));

		// The ui package's agreement screen loads the agree_info extra unchanged as HTML data.
		Intent agree = new Intent(app, AgreeInfoActivity.class).putExtra("agree_info", "<b>协议</b>");
		assertNotNull(app.getPackageManager().resolveActivity(agree, 0));
		AgreeInfoActivity info = Robolectric.buildActivity(AgreeInfoActivity.class, agree).setup().get();
		assertEquals("<b>协议</b>", shadowOf((android.webkit.WebView) info.findViewById(R.id.content))
				.getLastLoadDataWithBaseURL().data);
	}

	/**
	 * Types the account (when given) and the shown captcha's code into the login screen, then logs
	 * in; first taps the captcha for a new one when asked.
	 */
	private static void logIn(Activity login, String name, String password, boolean newCaptcha) throws InterruptedException {
		// Clearing the image before the click makes the wait below depend on the new captcha, not
		// on the one already shown.
		ImageView captcha = login.findViewById(R.id.img_vcode);
		if (newCaptcha) {
			captcha.setImageDrawable(null);
			captcha.performClick();
		}
		waitUntil(() -> captcha.getDrawable() != null);
		// A null name leaves the account and password fields as they are.
		if (name != null) {
			text(login, R.id.login_Name, name);
			text(login, R.id.login_Password, password);
		}
		text(login, R.id.login_code, ServerSupport.captchaCode());
		login.findViewById(R.id.login).performClick();
	}

	/** Fills in the registration as a user does: the phone, its SMS code (the server's), passwords, name, agreement. */
	private static void fillIn(Activity register, String phone, String name) throws InterruptedException {
		// Typing the phone triggers the availability check; the SMS code is requested only once
		// the hook image shows img_true.
		text(register, R.id.username, phone);
		waitUntil(() -> shadowOf(((ImageView) register.findViewById(R.id.img_hook1)).getDrawable())
				.getCreatedFromResId() == R.drawable.img_true);
		register.findViewById(R.id.code).performClick();
		// The code is taken as arrived once phone_code holds six characters.
		waitUntil(() -> text(register, R.id.phone_code).length() == 6);
		text(register, R.id.password, "abc12345");
		text(register, R.id.password2, "abc12345");
		text(register, R.id.name, name);
		((android.widget.CheckBox) register.findViewById(R.id.agreement)).setChecked(true);
	}

	/** Taps "register" and confirms the agreement's prompt. */
	private static void confirm(Activity register) {
		register.findViewById(R.id.register).performClick();
		// The latest dialog must be the agreement prompt that the register click opened; without
		// one, getLatestAlertDialog returns null and this line throws.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The stand-in's member record of that account, or null. */
	private static Map<String, Object> member(String account) {
		// Returns the first record whose emp_acct equals the account.
		for (Map<String, Object> m : ServerSupport.records("members")) {
			if (account.equals(m.get("emp_acct"))) {
				return m;
			}
		}
		return null;
	}

	/** The province rows that the app's database holds. */
	private List<ProvinceModel> storedProvinces() throws Exception {
		// Opens its own handle on province.db and closes it after reading, leaving the app's
		// handle alone.
		DbUtils db = DbUtils.create(app, "province.db");
		try {
			return db.findAll(ProvinceModel.class);
		} finally {
			db.close();
		}
	}

	/** Launches the launcher activity as the manifest names it; the activity that it goes on to. */
	private Intent launch() throws InterruptedException {
		// Uses the launch intent from the manifest, as a real start would, and returns whatever
		// LaunchActivity starts next.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(LaunchActivity.class, intent).setup();
		return next();
	}

	private static Intent next() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		Intent[] started = new Intent[1];
		// The one-element array carries the lambda's result out, since a lambda cannot assign a
		// local. getNextStartedActivity removes each intent it returns, so successive calls see
		// successive starts.
		waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	private static void text(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Moves the looper clock on by 100 ms and runs every task that falls due, delayed posts
		// included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Runs the main looper (the app's time goes on) until the condition holds; 20 s at most. */
	private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Checks the condition first, then fails once the deadline has passed, else idles and
		// sleeps 10 ms of real time so background threads can reply. A condition that holds after
		// three rounds costs about 300 ms of looper time.
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle();
		}
	}
}
