package com.cyveno.common.okhttp;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds the POST requests of the wrapper: a form post (trade interface) or a JSON post (driver
 * API). A null value is sent as JSON null and left out of a form.
 */
public class CommonRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Request createPostRequest(String url, RequestParams params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(url).post(body.build()).build();
    }

    /**
     * The callers pass "" as the third argument; the request is the same form post.
     */
    public static Request createPostRequest(String url, RequestParams params, String extra) {
        return createPostRequest(url, params);
    }

    public static Request createPostJsonRequest(String url, RequestParams params) {
        String json = new JSONObject(params.urlParams).toString();
        return new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
    }
}
