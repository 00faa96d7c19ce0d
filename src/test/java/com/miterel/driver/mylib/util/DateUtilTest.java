package com.miterel.driver.mylib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The time texts that the publish and detail screens compare as milliseconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateUtilTest {

	@Test
	public void timeTextsAndMillisConvertBothWays() {
		String millis = DateUtil.getTimess("2024-03-05 09:07:04");
		assertEquals("2024-03-05 09:07:04", DateUtil.timedate1(millis));
		assertEquals("2024-03-05", DateUtil.timedate(millis));
		assertEquals(DateUtil.getTimesvalue("2024-03-05"), DateUtil.getTimess("2024-03-05 00:00:00"));
		assertTrue(Long.parseLong(DateUtil.getTimess("2024-03-05 09:07:05")) > Long.parseLong(millis));
	}

	@Test
	public void emptyOrUnreadableTextGivesEmptyText() {
		assertEquals("", DateUtil.timedate(""));
		assertEquals("", DateUtil.timedate1(null));
		assertEquals("", DateUtil.getTimess("2024/03/05"));
	}
}
