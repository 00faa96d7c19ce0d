/*
 * Shows a login form that prefills saved credentials, loads a captcha image, and submits username,
 * password and captcha through the application's sendRequest. Replies come back in handleUiData or
 * handleError, matched by request tag. On a successful login it stores the LoginReceive both on
 * disk and in the application's static field, and saves or clears the remembered credentials
 * according to the checkbox. It then writes the session cookie for web views and either opens the
 * class passed in the "isclass" extra or returns RESULT_OK. A failed login requests a new captcha,
 * and a result from the registration screen prefills the form.
 */
package com.miterel.driver.mylib.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.LoginReceive;
import com.miterel.driver.mylib.util.DBUtil;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
	private EditText login_Name, login_Password;
	private ImageUtil imageUtil;
	private CheckBox check, password_check;

	private LinearLayout lay_check;

	private Context mContext;
	private BaseApplicationOne mApplication;
	private RelativeLayout title_layout;
	private ImageView img_vcode;
	private EditText login_code;
	private Button login;
	private TextView register;
	/**
	 * Latest successful login reply; the same object is also published as
	 * BaseApplicationOne.loginReceive.
	 */
	private LoginReceive loginReceive;
	/**
	 * Filled from the inputs when login is tapped and reused in handleUiData to decide what gets
	 * remembered, so the saved values are exactly what was submitted.
	 */
	private String username = "";
	private String userpass = "";
	private String loginverifycode = "";
	private static final int RegisterBackCode = 101;
	private TextView delete;

	/**
	 * True when a target class came with the "isclass" extra; while true, a successful login opens
	 * that class instead of returning a result.
	 */
	private boolean flag = false;
	private Class<?> activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_trade);
		ViewUtils.inject(this);
		initViewId();
		// 判断是否是从需要登录的界面跳转而来
		if (getIntent().getSerializableExtra("isclass") != null) {
			flag = true;
			// The extra is read as a Class object, so the sender must put a Class (which is
			// Serializable) under "isclass".
			activity = (Class<?>) getIntent().getSerializableExtra("isclass");
		}
		initTitile("\u4f1a\u5458\u767b\u5f55", title_layout, 22);
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		// initpp fills views bound in initViewId, so it must run after that call.
		initpp();
		init();
	}

	private void initViewId() {
		lay_check = (LinearLayout) findViewById(R.id.lay_check_trade);
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		login_Name = (EditText) findViewById(R.id.login_Name);
		login_Password = (EditText) findViewById(R.id.login_Password);
		check = (CheckBox) findViewById(R.id.check);
		password_check = (CheckBox) findViewById(R.id.password_check);
		img_vcode = (ImageView) findViewById(R.id.img_vcode);
		login_code = (EditText) findViewById(R.id.login_code);
		login = (Button) findViewById(R.id.login);
		register = (TextView) findViewById(R.id.register);
		delete = (TextView) findViewById(R.id.delete);
		delete.setText("\u53f8\u673a\u7aef");
		login.setOnClickListener(listener);
		register.setOnClickListener(listener);
		img_vcode.setOnClickListener(listener);
		lay_check.setOnClickListener(listener);
		delete.setOnClickListener(listener);
	}

	/**
	 * The remember box starts ticked when either stored value is non-empty, e.g. a saved username
	 * with an empty password still ticks it. password_check only switches the password field
	 * between plain and masked display.
	 */
	private void initpp() {
		SharedPreferences pp = getSharedPreferences("login_trade", Context.MODE_PRIVATE);
		login_Name.setText(pp.getString("username", ""));
		login_Password.setText(pp.getString("userpass", ""));
		if ("".equals(pp.getString("username", "")) && "".equals(pp.getString("userpass", ""))) {
			check.setChecked(false);
		} else {
			check.setChecked(true);
		}
		password_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					login_Password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					login_Password.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
	}

	@Override
	protected void initdata() {
		mApplication.sendRequest(LoginActivity.this,
				"FOR_ECOMMERCE_LOGIN_VTCODE");
	}

	@Override
	public void handleUiData(Object tag, Object data) {
		// Closes the loading dialog for every reply, captcha replies included.
		UIHelper.closeLoadingDialog();
		if ("FOR_ECOMMERCE_LOGIN".equals(tag)) {
			if (data != null) {
				loginReceive = (LoginReceive) data;
				DBUtil.saveObject(this, loginReceive, "loginInfo");
				// If the customer already logged in has the same cust_co as the new reply, the
				// pending redirect is dropped and the caller simply gets RESULT_OK.
				if (BaseApplicationOne.loginReceive != null
				  && BaseApplicationOne.loginReceive.cust_co.equals(loginReceive.cust_co)) {
					flag = false;
				}
				BaseApplicationOne.loginReceive = loginReceive;
				// Remember box ticked: the submitted credentials are saved. Otherwise both keys
				// are overwritten with empty strings, so the next initpp shows an empty, unticked
				// form.
				if (check.isChecked()) {
					SharedPreferences pp = getSharedPreferences("login_trade", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pp.edit();
					Log.i("====username====", username);
					editor.putString("username", username);
					editor.putString("userpass", userpass);
					editor.commit();
				} else {
					SharedPreferences pp = getSharedPreferences("login_trade", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pp.edit();
					Log.i("====username====", username);
					editor.putString("username", "");
					editor.putString("userpass", "");
					editor.commit();
				}
				BaseApplicationOne.USER_LOGINING = true;
				// 同步登录会话session_id
				syncCookie();
				UIHelper.ToastMessage(mContext, "\u767b\u5f55\u6210\u529f");
				if (flag) {
					UIHelper.startActivity(mContext, activity);
				} else {
					setResult(RESULT_OK);
				}
				finish();
			}
		} else if ("FOR_ECOMMERCE_LOGIN_VTCODE".equals(tag)) {
			// The captcha reply is raw image bytes. BitmapFactory returns null for bytes it cannot
			// decode, which clears the image, and a failed cast is caught and only printed.
			if (data != null) {
				try {
					byte[] tidBytes = (byte[]) data;
					Bitmap img = BitmapFactory.decodeByteArray(tidBytes, 0, tidBytes.length);
					img_vcode.setImageBitmap(img);
					TRTSLog.e("==TID===" + BaseApplicationOne.tid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void handleError(Object tag, Object data) {
		// Only a failed login fetches a new captcha, so the user gets a fresh image before the
		// next attempt; other failed requests are ignored here.
		if ("FOR_ECOMMERCE_LOGIN".equals(tag)) {
			mApplication.sendRequest(LoginActivity.this, "FOR_ECOMMERCE_LOGIN_VTCODE");
		}
	}

	/**
	 * One listener serves all clickable views and branches on the view id.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The whole row toggles the remember checkbox, not just the box itself.
			if (v.getId() == R.id.lay_check_trade) {
				if (check.isChecked()) {
					check.setChecked(false);
				} else {
					check.setChecked(true);
				}
			} else if (v.getId() == R.id.delete) {
				// Stores "2" under is_trade in the "login" preferences. It then opens either a
				// main screen or a login screen by class name, depending on the stored islogin
				// flag. Classes are looked up by reflection, so if one is missing the exception is
				// only printed and nothing opens. This activity stays open.
				SharedPreferences preferences = getSharedPreferences("login",
						Context.MODE_PRIVATE);
				boolean bb = preferences.getBoolean("islogin", false);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("is_trade", "2");
				editor.commit();
				if (bb) {
					try {
						Class<?> cla = Class.forName("com.miterel.driver.ui.DriverMainActivity");
						Intent intent = new Intent(LoginActivity.this, cla);
			        	startActivity(intent);
					} catch (ClassNotFoundException e) {
							e.printStackTrace();
					}
				} else {
					try {
						Class<?> cla = Class.forName("com.miterel.driver.ui.LoginActivity");
						Intent intent = new Intent(LoginActivity.this, cla);
			        	startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			} else if (v.getId() == R.id.register) {
				Intent intent = new Intent(context, RegisterActivity.class);
				startActivityForResult(intent, RegisterBackCode);
			} else if (v.getId() == R.id.login) {
				// Checks stop at the first failure and show one toast. After trimming, username
				// and password must each be 6 to 16 characters, so "abc12" (5) or a 17-character
				// name is rejected. The captcha only has to be non-empty.
				username = login_Name.getText().toString().trim();
				userpass = login_Password.getText().toString().trim();
				loginverifycode = login_code.getText().toString().trim();
				if (username.equals("")) {
					UIHelper.ToastMessage(mContext, "\u8bf7\u8f93\u5165\u7528\u6237\u540d");
				} else if (username.length() > 16 || username.length() < 6) {
					UIHelper.ToastMessage(mContext, "\u7528\u6237\u540d\u957f\u5ea6\u4e0d\u80fd\u5c0f\u4e8e6\u4e14\u4e0d\u80fd\u5927\u4e8e16\u4f4d\u6570\uff01");
				} else if (userpass.equals("")) {
					UIHelper.ToastMessage(mContext, "\u8bf7\u8f93\u5165\u5bc6\u7801");
				} else if (userpass.length() > 16 || userpass.length() < 6) {
					UIHelper.ToastMessage(mContext, "\u5bc6\u7801\u4e0d\u80fd\u5c0f\u4e8e6\u4e14\u4e0d\u80fd\u5927\u4e8e16\u4f4d\u6570\uff01");
				} else if (loginverifycode.equals("")) {
					UIHelper.ToastMessage(mContext, "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
				} else {
					UIHelper.showLoadingDialog(mContext);
					mApplication.sendRequest(LoginActivity.this,
							"FOR_ECOMMERCE_LOGIN", username, userpass, loginverifycode);
				}
			}else if(v.getId() == R.id.img_vcode){
				// Tapping the image requests a new captcha.
				mApplication.sendRequest(LoginActivity.this,
						"FOR_ECOMMERCE_LOGIN_VTCODE");
			}
		}
	};

	/**
	 * Writes the FSID session cookie for SERVICE_URL so WebViews share the native login session.
	 * Session cookies are removed first. Before Lollipop the change is pushed through
	 * CookieSyncManager; from Lollipop on, flush persists it.
	 */
	public void syncCookie() {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(Constants.SERVICE_URL, "FSID="
				+ BaseApplicationOne.loginReceive.session_id);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			CookieSyncManager.createInstance(mContext).sync();
		} else {
			cookieManager.flush();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The registration screen returns the new credentials as extras; they prefill the form and
		// tick the remember box. The local username shadows the field, which stays unchanged until
		// login is tapped.
		if (requestCode == RegisterBackCode && resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			String username = b.getString("username");
			String password = b.getString("password");
			login_Name.setText(username);
			login_Password.setText(password);
			check.setChecked(true);
		}
	}
}
