package com.cyveno.common.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonUtilsTest {

    @Test
    public void getJsonValueToKeyAnswersTextForEveryKindOfValue() throws Exception {
        String text = "{\"name\":\"张三\",\"rows_count\":8,\"weight\":2.5,\"gone\":null,"
                + "\"driver\":{\"id\":\"7\"},\"resultlist\":[{\"dvr_id\":\"d1\"}]}";
        JSONObject json = JsonUtils.getJsonObject(text);

        assertEquals("张三", JsonUtils.getJsonValueToKey(json, "name"));
        assertEquals("8", JsonUtils.getJsonValueToKey(json, "rows_count"));
        assertEquals("2.5", JsonUtils.getJsonValueToKey(json, "weight"));
        assertEquals("", JsonUtils.getJsonValueToKey(json, "gone"));
        assertEquals("", JsonUtils.getJsonValueToKey(json, "missing"));
        assertEquals("", JsonUtils.getJsonValueToKey((JSONObject) null, "name"));
        // nested values come back as JSON text that parses again
        assertEquals("7", JsonUtils.getJsonValueToKey(JsonUtils.getJsonValueToKey(text, "driver"), "id"));
        assertEquals("d1", new JSONArray(JsonUtils.getJsonValueToKey(json, "resultlist")).getJSONObject(0).getString("dvr_id"));
    }
}
