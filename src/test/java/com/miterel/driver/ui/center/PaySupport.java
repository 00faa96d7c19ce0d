package com.miterel.driver.ui.center;

import android.app.Activity;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.application.BaseApplicationOne;

import standin.ServerSupport;

/** Test helper of the payment screens (with CenterSupport and FreshLoginSupport): pay captcha, texts, funds. */
final class PaySupport {

	/** The member's pay password (member_accounts of the stand-in data). */
	static final String PAY_PASSWORD = "pay123456";

	private PaySupport() {
	}

	/** The code of the pay captcha that the screen fetched (issued for the app's tid). */
	static String payCaptcha() throws Exception {
		ServerSupport.waitFor(() -> !BaseApplicationOne.tid.isEmpty() && ServerSupport.captchaCode(BaseApplicationOne.tid) != null);
		return ServerSupport.captchaCode(BaseApplicationOne.tid);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The content of a title/content row (CustomCommonView). */
	static String content(Activity activity, int id) {
		return CenterSupport.text(activity.findViewById(id), R.id.custom_content);
	}

	/** The member's available funds, in fen. */
	static long fund() {
		Object yuan = FreshLoginSupport.record("member_accounts", "cust_no", "C000101").get("avlb_fund");
		return Math.round(Double.parseDouble(String.valueOf(yuan)) * 100);
	}
}
