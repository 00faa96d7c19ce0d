/*
 * Login screen that signs the user in twice: first to the trade service through the application
 * object, then, after that succeeds, to the driver service with a direct HTTP call. The first
 * login's result and the captcha image come back through handleUiData, keyed by tag. The second
 * login posts message 0 to the handler, which writes the "login" preferences that LaunchActivity
 * reads, sets application-wide login state and opens DriverMainActivity. Trade credentials are
 * stored in or cleared from "login_trade" according to the remember checkbox. The captcha is
 * refreshed on start, when tapped and after a failed login.
 */
package com.miterel.driver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.cyveno.common.OkHttpException;
import com.cyveno.common.entity.DriverLoginReceive;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.entity.LoginReceive;
import com.miterel.driver.mylib.ui.RegisterActivity;
import com.miterel.driver.mylib.ui.WebViewActivity;
import com.miterel.driver.mylib.util.DBUtil;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.center.PubDicts;

public class LoginActivity extends com.miterel.driver.mylib.ui.BaseActivity {

    /**
     * Request code shared by the register and find-password screens. onActivityResult reacts only
     * to this code together with RESULT_OK.
     */
    private static final int RegisterBackCode = 101;
    private EditText login_Name;
    private EditText login_Password;
    private EditText login_code;
    private TextView register;
    private Button login;
    private TextView delete;
    private CheckBox check;
    private CheckBox password_check;
    private ImageView img_vcode;
    private TextView find_passowrd;
    private RelativeLayout title_layout;
    private LinearLayout lay_check;
    private BaseApplicationOne mApplication;
    private Context mContext;
    /**
     * Trimmed snapshot of the fields, taken when Login is tapped. handleUiData saves these values,
     * not the live field text, into "login_trade".
     */
    private String username = "";
    private String userpass = "";
    private String loginverifycode = "";
    /**
     * Set together with flag from the "isclass" extra in onCreate. handleUiData clears flag when
     * the same cust_co logs in again.
     */
    private Class<?> activity;
    private boolean flag = false;
    /**
     * Set only by a successful trade login. The handler checks that it is non-null before
     * finishing the flow.
     */
    private LoginReceive loginReceive;
    private ImageUtil imageUtil;


    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Tapping anywhere in the checkbox row toggles the remember-credentials box.
            if (v.getId() == R.id.lay_check_trade) {// 复选框

                if (check.isChecked()) {
                    check.setChecked(false);
                } else {
                    check.setChecked(true);
                }
            } else if (v.getId() == R.id.delete) {
                // 删除按钮已隐藏，不做处理
            } else if (v.getId() == R.id.register) {

                // Started for result, so a successful registration can prefill the credentials in
                // onActivityResult.
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivityForResult(intent, RegisterBackCode);


            } else if (v.getId() == R.id.login) {

                username = login_Name.getText().toString().trim();
                userpass = login_Password.getText().toString().trim();
                loginverifycode = login_code.getText().toString().trim();

                // All checks run on trimmed text. The length bounds are inclusive and apply to
                // both name and password: 5 characters is rejected, 6 through 16 pass, and 17 is
                // rejected. The captcha text is sent without any check.
                if (username.equals("")) {
                    UIHelper.ToastMessage(mContext, "请输入用户名");
                    return;
                }
                if (username.length() > 16
                        || username.length() < 6) {
                    UIHelper.ToastMessage(mContext, "用户名长度不能小于6且不能大于16位数！");
                    return;
                }

                if (userpass.equals("")) {
                    UIHelper.ToastMessage(mContext, "请输入密码");
                    return;
                }

                if (userpass.length() > 16
                        || userpass.length() < 6) {
                    UIHelper.ToastMessage(mContext, "密码不能小于6且不能大于16位数！");
                    return;
                }

                // 显示加载对话框
                UIHelper.showLoadingDialog(mContext);

                // 发起登陆请求
                mApplication.sendRequest(LoginActivity.this,
                        "FOR_ECOMMERCE_LOGIN", username, userpass, loginverifycode);
            } else if (v.getId() == R.id.img_vcode) {
                // 刷新图片验证码
                mApplication.sendRequest(LoginActivity.this, "FOR_ECOMMERCE_LOGIN_VTCODE");
            } else if (v.getId() == R.id.find_password) {
                // 忘记密码
                Bundle bundle1 = new Bundle();
                // The find-password page is a web route under SERVICE_URL. Because it uses the
                // same request code, an OK result that carries username and password extras also
                // prefills the fields.
                bundle1.putString("url", Constants.SERVICE_URL+"/xh_weixin/#/page/mine/findpwd");
                Intent intent1 = new Intent(context, WebViewActivity.class);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, RegisterBackCode);
            }
        }
    };
    /**
     * Filled by the driver-login success callback and copied into BaseApplication by the handler.
     */
    private DriverLoginReceive driverLoginReceive = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_trade);

        ViewUtils.inject(this);
        // initViewId must run before initpp, which reads and writes the views it looks up.
        initViewId();

        // The "isclass" extra is read as a Serializable Class object naming a target activity.
        if (getIntent().getSerializableExtra("isclass") != null) {
            flag = true;
            activity = (Class<?>) getIntent().getSerializableExtra("isclass");
        }

        initTitile("会员登录", title_layout, 22);

        // Assigned before initpp and init, so that the code they reach can use mContext and
        // mApplication.
        mContext = this;

        mApplication = (BaseApplicationOne) getApplication();

        initpp();
        init();
    }


    /**
     * Looks up the views and wires the shared listener. The delete button is hidden and blanked,
     * which matches the empty branch in the listener.
     */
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
        find_passowrd = (TextView) findViewById(R.id.find_password);
        delete = (TextView) findViewById(R.id.delete);
        delete.setVisibility(View.GONE);
        delete.setText("");

        login.setOnClickListener(listener);
        register.setOnClickListener(listener);
        img_vcode.setOnClickListener(listener);
        lay_check.setOnClickListener(listener);
        find_passowrd.setOnClickListener(listener);
    }

    /**
     * Prefills the fields from "login_trade". The checkbox starts checked unless both saved values
     * are empty; a saved name with an empty password still checks it.
     */
    private void initpp() {
        findViewById(R.id.back).setVisibility(View.GONE);
        SharedPreferences preferences = getSharedPreferences("login_trade", Context.MODE_PRIVATE);
        login_Name.setText(preferences.getString("username", ""));
        login_Password.setText(preferences.getString("userpass", ""));
        if ("".equals(preferences.getString("username", "")) && "".equals(preferences.getString("userpass", ""))) {
            check.setChecked(false);
        } else {
            check.setChecked(true);
        }

        password_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (arg1) {
                    login_Password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    login_Password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }

    /**
     * Requests the first captcha image. The bytes arrive in handleUiData under the captcha tag.
     */
    @Override
    protected void initdata() {

        // 初始化验证码
        mApplication.sendRequest(this, "FOR_ECOMMERCE_LOGIN_VTCODE");
    }

    /**
     * 开始电子运单登录
     */
    private void initDriverLoginRequest() {

        // The driver login uses the same name field as the trade login, read again from the view
        // at call time rather than from username.
        String phone = login_Name.getText().toString().trim();

        // 封装请求参数
        RequestParams params = new RequestParams();
        params.put("name", phone);
        params.put("str4", "888888");
        params.put("domain_no", "2300");
        params.put("referer", Constants.SERVICE_URL);

        // 司机服务
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "login",
                params), new DisposeDataHandle(new DisposeDataListener() {

            // The response is parsed into DriverLoginReceive and persisted under
            // "driverLoginInfo". Message 0 then finishes the flow on the main thread.
            @Override
            public void onSuccess(Object responseObj) {

                UIHelper.closeLoadingDialog();
                driverLoginReceive = (DriverLoginReceive) responseObj;

                // 保存用户电子运单登录信息到本地
                DBUtil.saveObject(context, driverLoginReceive, "driverLoginInfo");

                handler.sendEmptyMessage(0);
            }

            // On failure the dialog closes and the server's message is shown. The trade login
            // already saved stays in place and this screen remains open.
            @Override
            public void onFailure(Object reasonObj) {
                com.cyveno.common.utils.UIHelper.closeLoadingDialog();
                OkHttpException e = (OkHttpException) reasonObj;
                com.cyveno.common.utils.UIHelper.ToastMessage(mContext, e.getEmsg());
            }
        }, DriverLoginReceive.class));

    }

    /**
     * Receives the tag of the request that produced result. A null result is ignored for both
     * tags.
     */
    @Override
    public void handleUiData(Object tag, Object result) {

        // 登录成功后，保存登录信息并登录电子运单
        if ("FOR_ECOMMERCE_LOGIN".equals(tag) && result != null) {

            // Saved to the database under "loginInfo" before being compared with the previous
            // login held by the application.
            loginReceive = (LoginReceive) result;
            //登录成功，保存交易用户登录信息
            DBUtil.saveObject(LoginActivity.this, loginReceive, "loginInfo");

            // If the application already holds a login with the same cust_co, flag is cleared. A
            // different customer, or no earlier login, leaves flag unchanged.
            if (mApplication.loginReceive != null) {
                if (mApplication.loginReceive.cust_co.equals(loginReceive.cust_co)) {
                    flag = false;
                }
            }
            // Must be assigned before syncCookie, which reads session_id from
            // mApplication.loginReceive.
            mApplication.loginReceive =(LoginReceive) result;


            // With remember checked, the typed name and password are stored. Otherwise both are
            // overwritten with empty strings, so next time initpp shows empty fields and an
            // unchecked box.
            if (check.isChecked()) {
                SharedPreferences preferences = getSharedPreferences("login_trade", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                Log.i("====username====", username);
                editor.putString("username", username);
                editor.putString("userpass", userpass);
                editor.commit();
            } else {
                SharedPreferences preferences = getSharedPreferences("login_trade", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                Log.i("====username====", username);
                editor.putString("username", "");
                editor.putString("userpass", "");
                editor.commit();
            }

            // Order matters: the cookie is set from the new session before the driver login
            // starts, and only the driver login's success opens the next screen.
            mApplication.USER_LOGINING = true;

            // 同步cookie
            syncCookie();

            // 登录电子运单
            initDriverLoginRequest();
        }

        // 请求验证码
        if ("FOR_ECOMMERCE_LOGIN_VTCODE".equals(tag) && result != null) {
            // Any failure, such as a result that is not a byte array, is caught and only printed.
            // Undecodable bytes make decodeByteArray return null, which clears the image.
            try {
                byte[] byteArray = (byte[]) result;
                Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                // 设置图片验证码
                img_vcode.setImageBitmap(bmp);
                TRTSLog.e("==TID===" + mApplication.tid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a failed trade login is handled here: it requests a new captcha image so the next
     * attempt starts from a fresh one. Other failures, including a failed captcha request, do
     * nothing.
     */
    @Override
    public void handleError(Object tag, Object Error) {
        // 登陆，刷新验证码
        if ("FOR_ECOMMERCE_LOGIN".equals(tag)) {
            // 刷新图片验证码
            mApplication.sendRequest(this, "FOR_ECOMMERCE_LOGIN_VTCODE");
        }
    }

    /**
     * 第一次登录成功后，同步登录产生的cookie
     */
    public void syncCookie() {

        // webView同步登录的cookie， 部分界面需要用到
        CookieManager cookieManager = CookieManager.getInstance();
        // The WebView cookie takes the form FSID=<session_id> and is set for SERVICE_URL; for
        // example, a session id of abc gives FSID=abc.
        final String CookieStr = "FSID=";
        cookieManager.setAcceptCookie(true);
        // Session cookies from any earlier login are removed before the new cookie is set.
        cookieManager.removeSessionCookie();// 移除
        cookieManager.setCookie(Constants.SERVICE_URL, CookieStr + mApplication.loginReceive.session_id);

        // Below API 21 the legacy CookieSyncManager writes the cookies to storage; from API 21 on,
        // CookieManager.flush does the same.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(mContext).sync();
        } else {
            cookieManager.flush();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Register and find-password both share this code, so either one returning RESULT_OK with
        // username and password extras fills both fields and checks remember. data and its extras
        // are used without a null check.
        if ((requestCode == RegisterBackCode) && (resultCode == RESULT_OK)) {

            Bundle mBundle = data.getExtras();
            String username = mBundle.getString("username");
            String password = mBundle.getString("password");
            login_Name.setText(username);
            login_Password.setText(password);
            check.setChecked(true);
        }
    }

    /**
     * Handler:跳转到不同界面
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Completes the login only after the trade login result exists. The "login" preferences
        // written here, including islogin set to true, are what LaunchActivity reads to open
        // MainActivity on the next start.
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0&&loginReceive!=null) {
                SharedPreferences preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("username", login_Name.getText().toString().trim());
                editor.putString("password", login_Password.getText().toString().trim());
                editor.putBoolean("islogin", true);
                editor.commit();

                // The driver side's static application-wide login state is set before the next
                // screen starts.
                BaseApplication.driverLoginReceive=driverLoginReceive;

                BaseApplication.USER_LOGINING_TRADE=true;

                com.cyveno.common.utils.UIHelper.closeLoadingDialog();

                // Loads the dictionaries that the driver-side cargo filters read, before
                // DriverMainActivity opens.
                PubDicts.load(LoginActivity.this);// 司机端货源筛选读的字典
                // 跳转到电子运单司机端首页
                com.cyveno.common.utils.UIHelper.startActivity(mContext, DriverMainActivity.class);

                // RESULT_OK tells a caller that started this screen for a result that the login
                // succeeded.
                setResult(RESULT_OK);
                LoginActivity.this.finish();
            }

        }
    };


}
