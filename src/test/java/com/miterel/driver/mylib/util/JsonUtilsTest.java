package com.miterel.driver.mylib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reply-reading contract that every DAQByHttp method rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {

	@Test
	public void absentValuesReadAsEmptyText() throws Exception {
		JSONObject reply = JsonUtils.getJsonObject("{\"msg\":null,\"success\":\"0000\"}");
		assertEquals("", JsonUtils.getJsonValueToKey(null, "success"));
		assertEquals("", JsonUtils.getJsonValueToKey(reply, "rows_count"));
		assertEquals("", JsonUtils.getJsonValueToKey(reply, "msg"));
		assertEquals("0000", JsonUtils.getJsonValueToKey(reply, "success"));
	}

	@Test
	public void numbersReadAsDigitsAndNestedValuesAsJsonText() throws Exception {
		JSONObject reply = JsonUtils.getJsonObject(
				"{\"rows_count\":12,\"systime\":1700000000000,\"ok\":true,"
						+ "\"client\":{\"name\":\"甲\",\"list\":[{\"id\":3}]}}");
		assertEquals(12, Integer.parseInt(JsonUtils.getJsonValueToKey(reply, "rows_count")));
		assertEquals("1700000000000", JsonUtils.getJsonValueToKey(reply, "systime"));
		assertEquals("true", JsonUtils.getJsonValueToKey(reply, "ok"));

		JSONObject client = JsonUtils.getJsonObject(JsonUtils.getJsonValueToKey(reply, "client"));
		assertEquals("甲", JsonUtils.getJsonValueToKey(client, "name"));
		assertEquals("[{\"id\":3}]", JsonUtils.getJsonValueToKey(client, "list"));
	}

	@Test
	public void missingOrMalformedReplyThrows() {
		for (String text : new String[] { null, "", "<html>502</html>" }) {
			try {
				JsonUtils.getJsonObject(text);
				fail("parsed " + text);
			} catch (RuntimeException expected) {
			}
		}
	}
}
