package com.miterel.driver.ui.center;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.LoginReceive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;

import standin.ServerSupport;

/** Test helper of the business centre I: a fresh stand-in server, the trade member's login, waiting and dialogs. */
final class Center1Support {

	private Center1Support() {
	}

	/** Restarts the stand-in server with the data file's records and logs the trade member in. */
	static void login() throws Exception {
		Class.forName("standin.StandinServer", true, ClassLoader.getSystemClassLoader()).getMethod("stop").invoke(null);
		ServerSupport.start();
		Map<String, Object> account = ServerSupport.records("members").get(0);
		Map<String, Object> session = new HashMap<>();
		session.put("id", "test-session");
		session.put("kind", "member");
		session.put("account", account);
		ServerSupport.sessions().put("test-session", session);
		LoginReceive login = new LoginReceive();
		login.session_id = "test-session";
		login.cust_no = (String) account.get("cust_no");
		login.cust_name = (String) account.get("cust_name");
		login.emp_name = (String) account.get("emp_name");
		login.menus = (String) account.get("menus");
		login.area_type = "";
		BaseApplicationOne.loginReceive = login;
		BaseApplicationOne.USER_LOGINING = true;
	}

	/** Runs the main looper until the condition holds (the background requests answer meanwhile); at most 10 s. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Confirms the latest dialog (its positive button). */
	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The intent of the activity that this one started last. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The record of the stand-in server's list whose field has the value. */
	static Map<String, Object> record(String list, String key, String value) {
		List<Map<String, Object>> all = ServerSupport.records(list);
		for (Map<String, Object> r : all) {
			if (value.equals(String.valueOf(r.get(key)))) {
				return r;
			}
		}
		return null;
	}
}
