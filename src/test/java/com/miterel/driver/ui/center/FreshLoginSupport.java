package com.miterel.driver.ui.center;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import standin.ServerSupport;

/** Test helper: the member's login on a fresh stand-in server, and what the screens started. */
final class FreshLoginSupport {

	private FreshLoginSupport() {
	}

	/** Restarts the stand-in server with the data file's records (the jobs change them) and logs the member in. */
	static void login() throws Exception {
		stopServer();
		CenterSupport.login();
	}

	/** Stops the stand-in server, so that its next start reads the data file's records again. */
	static void stopServer() throws Exception {
		Class.forName("standin.StandinServer", true, ClassLoader.getSystemClassLoader()).getMethod("stop").invoke(null);
	}

	/** The intent of the activity that this one started last. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The record of the stand-in server's list whose field has the value, or null. */
	static Map<String, Object> record(String list, String key, String value) {
		for (Map<String, Object> r : ServerSupport.records(list)) {
			if (value.equals(String.valueOf(r.get(key)))) {
				return r;
			}
		}
		return null;
	}
}
