/*
 * Splash screen that makes sure the province and city address data is in the local database before
 * moving on to the next screen. On create it checks the database: if rows exist it jumps at once;
 * otherwise it posts a request to the trade service, parses the reply on a worker thread, and
 * jumps through the main-thread handler once parsing ends. A failed request also jumps, without
 * retrying. The jump goes to the guide, main or login screen, chosen from the first-run flag and
 * the "islogin" flag in the "login" preferences.
 */
package com.miterel.driver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyveno.common.OkHttpException;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.ui.StartActivity;
import com.cyveno.common.utils.PreferencesUtils;
import com.cyveno.common.utils.ProjectLog;
import com.cyveno.common.utils.UIHelper;
import com.miterel.driver.R;
import com.miterel.driver.application.Constants;
import com.miterel.driver.util.DBUtil;
import com.miterel.driver.util.ProvinceUtil;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.util.List;

import org.json.JSONObject;

public class LaunchActivity extends StartActivity {


    /**
     * True once the address data is settled: found in the database, parsed, or given up on after a
     * failed request. jumpToActivity does nothing while it is false.
     */
    private boolean isSaveProvince = false;

    /**
     * Handler:跳转到不同界面
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs on the main thread, because the Handler is built in a field initializer while the
        // activity is constructed there. ParseJsonThread sends message 0 after saving the
        // provinces. The isSaveProvince check lets only the first message trigger a jump. Setting
        // the flag before the call lets jumpToActivity pass its own guard.
        @Override
        public void handleMessage(Message msg) {

            loadingTip.setText("数据初始化完毕");
            ProjectLog.e("==数据初始化完毕==pp=");
            if (!isSaveProvince){
                isSaveProvince = true;
                jumpToActivity();
            }
        }
    };

    public String str = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.drawable.ic_start);

        // When the app is already running and the launcher icon is tapped again, this activity can
        // be started on top of the existing task. Finishing here returns the user to that task
        // instead of replaying the splash.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        showLoadingBar();
        requestAddress();

    }

    /**
     * Left empty because this screen loads its data through requestAddress, which onCreate calls.
     */
    @Override
    protected void requestData() {

    }


    /**
     * The network is queried only when the database returns null or an empty list. Any non-empty
     * list counts as loaded.
     */
    private void requestAddress() {

        List<ProvinceModel> provinces = DBUtil.getProvinces(mContext);
        if(provinces!=null&&!provinces.isEmpty()){
            isSaveProvince = true;
            jumpToActivity();
        }else {

            // Cleared so that the handler's guard lets the parse-completion message trigger the
            // jump.
            isSaveProvince = false;

            RequestParams params = new RequestParams();
            params.put("service_name", "FOR_ECOMMERCE_HOMEPAGE_PROCITY");
            // 交易服务
            CommonOkHttpClient.post(CommonRequest.createPostRequest(Constants.TRADE_URL, params),
                    new DisposeDataHandle(new DisposeDataListener() {

                        @Override
                        public void onSuccess(Object responseObj) {
                            loadingTip.setText("地址信息解析中...");
                            ProjectLog.e("==地址信息解析中===");
                            // The response is handed to a worker thread so parsing and database
                            // writes stay off the UI thread. Completion comes back through
                            // handler.
                            ParseJsonThread parseJsonThread = new ParseJsonThread(mContext, (JSONObject) responseObj);
                            parseJsonThread.start();
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            OkHttpException e = (OkHttpException) reasonObj;
                            ProjectLog.e(e.getEmsg());
                            UIHelper.ToastMessage(mContext, "地址信息初始化失败");
                            closeLoadingBar();
                            // The flag is set so the app carries on without address data. This
                            // callback does not retry the request.
                            isSaveProvince = true;
                            jumpToActivity();
                        }
                    }));
        }
    }

    /**
     * Acts only when both the inherited anim_2 flag and isSaveProvince are true. Otherwise it
     * returns without calling finish, so a later call is needed to leave this screen. The
     * first-run flag is cleared before the guide opens, so the guide is shown only once. For a
     * returning user, the "islogin" flag that LoginActivity's handler writes to the "login"
     * preferences decides between MainActivity and LoginActivity.
     */
    @Override
    public void jumpToActivity(){

        boolean isFirst = PreferencesUtils.getBoolean(mContext, ISFIRST_NAME);
        if (anim_2 && isSaveProvince) {

            if (isFirst) {// 用户第一次启动应用，跳转到系统引导页
                PreferencesUtils.putBoolean(mContext, ISFIRST_NAME, false);
                UIHelper.startActivity(mContext, GuideActivity.class);
            } else {// 已经引导过，根据登录状态跳转到首页或登录界面
                SharedPreferences preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                boolean islogin = preferences.getBoolean("islogin", false);

                ProjectLog.e("=====islogin====" + islogin);

                if (islogin) {

                    UIHelper.startActivity(mContext, MainActivity.class);

                } else {

                    UIHelper.startActivity(mContext, LoginActivity.class);
                }
            }

            finish();
        }
    }

    /**
     * 异步线程：解析json字符串
     */
    class ParseJsonThread extends Thread {
        private Context mContext;
        private JSONObject jsonObject;

        public ParseJsonThread(Context context, JSONObject jsonObject) {
            this.jsonObject = jsonObject;
            mContext = context;
        }

        /**
         * Saves the parsed provinces through ProvinceUtil, then posts message 0 so the jump
         * happens back on the main thread.
         */
        @Override
        public void run() {

            // 解析json对象
            ProvinceUtil.getProvinces(mContext, jsonObject);
            ProjectLog.e("==地址信息解析中==pp=");
            try {
                handler.sendEmptyMessage(0);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Clears any messages already queued on the handler when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
