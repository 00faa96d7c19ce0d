package com.miterel.driver.mylib.ui.mine;

import android.app.Activity;

import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.bussiness.DAQByHttp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.ServerSupport;

/**
 * Test helper of the member centre: the trade member's login against the stand-in server, as the
 * login screen makes it, and a bounded wait for a screen's background request.
 */
final class MemberSession {

	static final String ACCOUNT = "13912345678";
	static final String PASSWORD = "wl123456";

	private MemberSession() {
	}

	/** Logs the member in (captcha image, then FOR_ECOMMERCE_LOGIN) and keeps the login as the app does. */
	static void login() throws Exception {
		ServerSupport.start();
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		DAQByHttp daq = new DAQByHttp(activity);
		daq.getVcode();
		BaseApplicationOne.loginReceive = daq.login(ACCOUNT, PASSWORD, ServerSupport.captchaCode());
		BaseApplicationOne.USER_LOGINING = true;
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			Boolean done;
			try {
				done = condition.call();
			} catch (RuntimeException notYet) {
				done = false;
			}
			if (Boolean.TRUE.equals(done)) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the screen");
			}
			Thread.sleep(20);
		}
	}
}
