package com.cyveno.common.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.cyveno.common.OkHttpException;
import com.cyveno.common.utils.JsonUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Turns a reply into onSuccess or onFailure, both called on the main thread.
 * <p>
 * Rule: the reply is a JSON object whose "success" is the result code, as in CommonReceive
 * (success, msg). "0000" is success: onSuccess gets the JSONObject, or, when a class was given,
 * the reply mapped into it with Gson. Any other code is a failure with ecode = that code and
 * emsg = "msg" (the server answers a lost session with "MLL-0000000003" on the driver API and
 * "0100" on the trade interface). A failed connection, an HTTP status other than 2xx, or a reply
 * that is not such JSON is a failure with the wrapper's own code and text.
 */
public class DisposeDataHandle implements Callback {

    public static final String SUCCESS = "0000";
    public static final String NETWORK_ERROR = "-1";
    public static final String JSON_ERROR = "-2";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DisposeDataListener listener;
    private final Class<?> clazz;

    public DisposeDataHandle(DisposeDataListener listener) {
        this(listener, null);
    }

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        this.listener = listener;
        this.clazz = clazz;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(NETWORK_ERROR, "数据获取异常!");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        if (!response.isSuccessful()) {
            fail(String.valueOf(response.code()), "数据获取调用失败,返回码：" + response.code());
            return;
        }
        final Object result;
        try {
            JSONObject json = new JSONObject(body);
            String code = JsonUtils.getJsonValueToKey(json, "success");
            if (!SUCCESS.equals(code)) {
                fail(code, JsonUtils.getJsonValueToKey(json, "msg"));
                return;
            }
            result = clazz == null ? json : new Gson().fromJson(body, clazz);
        } catch (Exception e) {
            fail(JSON_ERROR, "数据解析异常");
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    private void fail(String ecode, String emsg) {
        final OkHttpException exception = new OkHttpException(ecode, emsg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(exception);
            }
        });
    }
}
