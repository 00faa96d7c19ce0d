/*
 * Opens UplodYActivity with empty urls and code 0, then plays both sides of the picker round trip.
 * It checks the GET_CONTENT intent, writes a small byte array to a cache file and hands the file's
 * Uri back as the result. After the upload toast appears, the add button closes the screen with
 * result code 111 and a urls extra. The test then checks that ServerSupport.files() holds exactly
 * the written bytes under that key.
 */
package com.miterel.driver.ui.center;

import static com.miterel.driver.ui.center.CenterSupport.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static standin.ServerSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.miterel.driver.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.ServerSupport;

/** The upload screen that the capacity form opens for its attachment: the picked picture is uploaded and its path handed back. */
@RunWith(RobolectricTestRunner.class)
public class UplodTest {

	@Before
	public void login() throws Exception {
		CenterSupport.login();
	}

	@After
	public void spinners() {
		CenterSupport.robolectricSpinners();
	}

	@Test
	public void pickedPictureIsUploadedAndReturned() throws Exception {
		Intent open = new Intent().putExtra("urls", "").putExtra("code", "0");
		final UplodYActivity upload = Robolectric.buildActivity(UplodYActivity.class,
				open.setClass(org.robolectric.RuntimeEnvironment.getApplication(), UplodYActivity.class)).setup().get();
		click(upload, R.id.tv_uplod);
		Intent pick = Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// Any bytes would do here; the check is only that the upload carries them unchanged.
		byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
		File file = new File(upload.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(picture);
		}
		// Robolectric does not run the picker, so its result is delivered by hand with the file's
		// Uri.
		Shadows.shadowOf(upload).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		// The upload runs asynchronously, and the toast marks its end.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());

		click(upload, R.id.tv_add);
		assertEquals(111, Shadows.shadowOf(upload).getResultCode());
		String urls = Shadows.shadowOf(upload).getResultIntent().getStringExtra("urls");
		assertArrayEquals(picture, ServerSupport.files().get(urls));
	}
}
