/*
 * Lets a logged-in driver change their password. A click on the confirm button runs four input
 * checks in order and, if all pass, posts the driver id, new password and old password as JSON to
 * changepwd with the session id. A parsed reply stores rpc_msg and signals the handler, which
 * shows it and saves the new password in the login object and the "login" preferences before
 * closing. A failed request shows the exception's message.
 */
package com.miterel.driver.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cyveno.common.OkHttpException;
import com.cyveno.common.okhttp.CommonOkHttpClient;
import com.cyveno.common.okhttp.CommonRequest;
import com.cyveno.common.okhttp.DisposeDataHandle;
import com.cyveno.common.okhttp.DisposeDataListener;
import com.cyveno.common.okhttp.RequestParams;
import com.cyveno.common.utils.JsonUtils;
import com.cyveno.common.utils.UIHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.application.Constants;
import com.miterel.driver.ui.DriverBaseActivity;

import org.json.JSONObject;

/**
 * 密码修改
 */
public class PasswordActivity extends DriverBaseActivity {
    @ViewInject(R.id.edt_old)
    private EditText edt_old;
    @ViewInject(R.id.edt_new)
    private EditText edt_new;
    @ViewInject(R.id.edt_sure)
    private EditText edt_sure;
    @ViewInject(R.id.lay_title)
    private RelativeLayout lay_title;
    /**
     * Reply text handed from the network callback to the handler, which shows it as a toast.
     */
    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ViewUtils.inject(this);
        initTitileNew("密码修改", 2);
        init();
    }

    @Override
    protected void requestData() {
        super.requestData();

    }

    @OnClick({
            R.id.tv_sure})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // The first empty field or mismatch shows a toast and stops. New and confirm are
                // compared untrimmed, while the request sends trimmed values.
                if ("".equals(edt_old.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "原密码不能为空");
                } else if ("".equals(edt_new.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "新密码不能为空");
                } else if ("".equals(edt_sure.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "确认密码不能为空");
                } else if (!edt_new.getText().toString().equals(edt_sure.getText().toString())) {
                    UIHelper.ToastMessage(mContext, "新密码与确认密码不同，请修改");
                } else {
                    // Both callbacks close this dialog.
                    UIHelper.showLoadingDialog(mContext);
                    initRequest();

                }
                break;
        }
    }

    //初始化请求
    private void initRequest() {
        RequestParams params = new RequestParams();
        // Needs the logged-in driver data; the session id goes in the query string, not the JSON
        // body.
        params.put("driver_id", BaseApplication.driverLoginReceive.driver.id);
        params.put("password", edt_new.getText().toString().trim());
        params.put("old_pwd", edt_old.getText().toString().trim());
        String url = Constants.DRIVER_URL + "changepwd?sessionid=" + BaseApplication.driverLoginReceive.sessionid;
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(url, params), new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject json_result = JsonUtils.getJsonObject(responseObj.toString());
                    message = JsonUtils.getJsonValueToKey(json_result, "rpc_msg");
                    // UI work is passed to the handler instead of being done inside the callback.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    UIHelper.ToastMessage(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                UIHelper.closeLoadingDialog();
                // The cast expects the failure reason to be an OkHttpException.
                OkHttpException obj = (OkHttpException) reasonObj;
                UIHelper.ToastMessage(mContext, obj.getEmsg());
            }
        }));
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                UIHelper.ToastMessage(mContext, message);
                // Keeps the in-memory login object and the saved "password" preference in step
                // with the new password. commit writes synchronously before the screen closes.
                BaseApplication.driverLoginReceive.driver.str4 = edt_new.getText().toString().trim();
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("password", edt_new.getText().toString().trim());
                edit.commit();
                finish();
            }
        }
    };


}
