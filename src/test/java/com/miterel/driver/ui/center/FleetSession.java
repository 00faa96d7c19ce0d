package com.miterel.driver.ui.center;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.ServerSupport;

/**
 * Test helper of the vehicle and driver screens: a picture picked from the gallery
 * (src/test/resources/center4) through the screen's photo dialog.
 */
public final class FleetSession {

	private FleetSession() {
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static void type(Activity screen, int id, String text) {
		CenterSupport.type(screen, id, text);
	}

	/** Taps the picture, picks 从相册选择 in the dialog and hands the gallery's answer back. */
	public static void pickPhoto(Activity screen, int picture, String resource) throws Exception {
		screen.findViewById(picture).performClick();
		ShadowDialog.getLatestDialog().findViewById(com.example.libmycenter_pro.R.id.tv_photo).performClick();
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		File file = File.createTempFile("center4", "_" + resource);
		try (InputStream in = FleetSession.class.getResourceAsStream("/center4/" + resource)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** Puts a driver account of the member's company, bound to carNo ("" for none), on the server. */
	public static Map<String, Object> arrangeDriver(String id, String name, String phone, String carNo) {
		Map<String, Object> driver = new LinkedHashMap<>();
		driver.put("id", id);
		driver.put("name", name);
		driver.put("phone", phone);
		driver.put("idCard", "320506198001010011");
		driver.put("sex", "1");
		driver.put("status", "1");
		driver.put("str4", "888888");
		driver.put("createrTime", "2024-01-01 09:00:00");
		Map<String, Object> account = new LinkedHashMap<>();
		account.put("cust_no", "C000101");
		account.put("num3", "1");
		account.put("car_no", carNo);
		account.put("driver", driver);
		ServerSupport.records("drivers").add(account);
		return account;
	}
}
