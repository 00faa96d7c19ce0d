/*
 * Changes the logged-in driver's password through PasswordActivity. It checks the password stored
 * in the server's driver record and, on success, the one saved in the login preferences.
 */
package com.miterel.driver.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static standin.ServerSupport.waitFor;

import android.content.Context;
import android.widget.EditText;

import com.miterel.driver.R;
import com.miterel.driver.ui.DriverTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

	/**
	 * Types the same new password in both the new field and the confirm field, so the two always
	 * match.
	 */
	private static PasswordActivity change(String old, String password) {
		PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.edt_old)).setText(old);
		((EditText) screen.findViewById(R.id.edt_new)).setText(password);
		((EditText) screen.findViewById(R.id.edt_sure)).setText(password);
		screen.findViewById(R.id.tv_sure).performClick();
		return screen;
	}

	@SuppressWarnings("unchecked")
	private static Object password(String phone) {
		// The stored password is str4 of the nested driver map in the drivers record whose
		// emp_acct is the phone.
		return ((Map<String, Object>) DriverTests.record("drivers", "emp_acct", phone).get("driver")).get("str4");
	}

	@Test
	public void changingThePasswordKeepsTheNewOne() throws Exception {
		DriverTests.login("13912340003");
		PasswordActivity screen = change("888888", "666666");
		waitFor("the change", screen::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("666666", password("13912340003"));
		// A successful change also replaces the password saved in the "login" preferences.
		assertEquals("666666", RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
				.getString("password", ""));
	}

	@Test
	public void aWrongOldPasswordIsRefused() throws Exception {
		DriverTests.login("13912345678");
		PasswordActivity screen = change("123456", "666666");
		// A refusal does not finish the screen and leaves the stored password at 888888.
		waitFor("the answer", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals("888888", password("13912345678"));
	}
}
