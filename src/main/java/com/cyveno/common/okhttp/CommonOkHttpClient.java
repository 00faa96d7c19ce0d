package com.cyveno.common.okhttp;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The one OkHttp client of the app. post sends a request in the background and hands the reply
 * to the DisposeDataHandle.
 */
public class CommonOkHttpClient {

    private static final OkHttpClient client = new OkHttpClient();

    public static void post(Request request, DisposeDataHandle handle) {
        client.newCall(request).enqueue(handle);
    }

    public static OkHttpClient getIntence() {
        return client;
    }
}
