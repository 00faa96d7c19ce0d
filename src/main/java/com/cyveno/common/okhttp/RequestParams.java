package com.cyveno.common.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put. A value may be null (an unset filter).
 */
public class RequestParams {

    final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }
}
