/*
 * Hosts a web page with JavaScript enabled and a bridge object registered as "LYHS". On creation
 * it checks the session on a background thread by posting the member-account service with the
 * current login parameters. When the reply's success value is "0100", a message to the main-thread
 * handler clears the login flag, closes the page and opens another package's login screen by
 * component name. Bridge methods let the page close itself, return credentials as a result under
 * the "username" and "password" keys, or jump to a login or source screen.
 */
package com.miterel.driver.mylib.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.cyveno.common.ui.WebActivity;
import com.miterel.driver.mylib.application.AppException;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.util.HttpsUtils;
import com.miterel.driver.mylib.util.JsonUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.PersonalInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WebViewActivity extends WebActivity {
	protected static final int SEESION_INVALID = 2;
	public BaseApplicationOne globalProcessor;

	/**
	 * Created during construction on the main thread, so handleMessage runs there even when the
	 * message is sent from the checker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SEESION_INVALID:
				// Clearing the flag first means later setNameValuePair calls send only
				// service_name.
				BaseApplicationOne.USER_LOGINING = false;
				finish();
				ComponentName componentName = new ComponentName(
						"com.miterel.driver",
						"com.miterel.driver.ui.LoginActivity");
				Intent intent = new Intent();
				intent.setComponent(componentName);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.addJavascriptInterface(new JavaScriptInterface(), "LYHS");
        AndroidBug5497Workaround.assistActivity(this);
		// 检测会话是否有效
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					getPeopleAccout();
				} catch (AppException e1) {
					e1.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Returns a PersonalInfo that this method never fills; its only effect is the session message.
	 * Network or parse errors are caught and printed, so the session is then treated as valid.
	 */
	public PersonalInfo getPeopleAccout() throws AppException {
		PersonalInfo personalInfo = new PersonalInfo();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		setNameValuePair(params, "FOR_ECOMMERCE_MEMBER_ACCOUNT_INFO");
		try {
			if ("0100".equals(JsonUtils.getJsonValueToKey(JsonUtils.getJsonObject(HttpsUtils.httpPost(
					Constants.TRADE_URL, params)), "success"))) {
				Message msg = Message.obtain();
				msg.what = SEESION_INVALID;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return personalInfo;
	}

	protected void setNameValuePair(List<NameValuePair> params, String name) {
		// When logged in, adds service_name plus domain, customer id, session id and customer name
		// from the static login reply; otherwise adds only service_name.
		if (BaseApplicationOne.USER_LOGINING) {
			params.add(new BasicNameValuePair("service_name", name));
			String domain_no = BaseApplicationOne.loginReceive.domain_no;
			params.add(new BasicNameValuePair("domain_no", domain_no));
			String cust_id = BaseApplicationOne.loginReceive.cust_no;
			params.add(new BasicNameValuePair("cust_id", cust_id));
			String sessionid = BaseApplicationOne.loginReceive.session_id;
			params.add(new BasicNameValuePair("sessionid", sessionid));
			String cust_name = BaseApplicationOne.loginReceive.cust_name;
			params.add(new BasicNameValuePair("cust_name", cust_name));
		} else {
			params.add(new BasicNameValuePair("service_name", name));
		}
	}

	/**
	 * WebView calls these methods from its own bridge thread, not the UI thread.
	 */
	class JavaScriptInterface {

		public JavaScriptInterface() {
		}

		@JavascriptInterface
		public void toLastPage() {
			finish();
		}

		@JavascriptInterface
		public void toLastPage(String userName, String userPass) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("username", userName);
			bundle.putString("password", userPass);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}

		@JavascriptInterface
		public void launchLogin() {
			// Closes the page, then opens this library's LoginActivity.
			finish();
			UIHelper.startActivity(mContext,LoginActivity.class);
		}

		@JavascriptInterface
		public void launchDriverLogin() {
			finish();
			ComponentName componentName = new ComponentName(
					"com.miterel.driver",
					"com.miterel.driver.ui.LoginActivity");
			Intent intent = new Intent();
			intent.setComponent(componentName);
			startActivity(intent);
		}

		@JavascriptInterface
		public void toSourcePage() {
			finish();
			ComponentName componentName = new ComponentName(
					"com.miterel.driver",
					"com.miterel.driver.ui.center.SourceActivity");
			Intent intent = new Intent();
			intent.setComponent(componentName);
			startActivity(intent);
		}
	}

}
