package com.cyveno.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject getJsonObject(String json) throws JSONException {
        return new JSONObject(json);
    }

    /**
     * The value under key as text: "" for a null object, a missing key or JSON null; numbers as
     * their digits; a nested object or array as its JSON text.
     */
    public static String getJsonValueToKey(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key);
    }

    public static String getJsonValueToKey(String json, String key) throws JSONException {
        return getJsonValueToKey(getJsonObject(json), key);
    }
}
