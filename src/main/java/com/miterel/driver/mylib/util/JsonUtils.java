package com.miterel.driver.mylib.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的 JSON 文本，按键取值
 */
public class JsonUtils {

	/**
	 * Parses a JSON object. A null or malformed text throws (an unchecked exception), which the
	 * callers report as 数据解析异常.
	 */
	public static JSONObject getJsonObject(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * 取键对应的值的文本：对象为 null、没有该键或值为 JSON null 时返回 ""；数字按其数字文本返回；
	 * 嵌套的对象和数组返回其 JSON 文本，可再用 getJsonObject 解析。
	 */
	public static String getJsonValueToKey(JSONObject json, String key) {
		if (json == null || json.isNull(key)) {
			return "";
		}
		return String.valueOf(json.opt(key));
	}
}
