package com.miterel.driver.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

	@Test
	public void startsFromTheManifestAndReadsTheServerFromItsAsset() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof BaseApplication);
		assertTrue(BaseApplication.getIntance() == app);

		Properties asset = new Properties();
		InputStream in = app.getAssets().open("ConfigurePaths.properties");
		asset.load(in);
		in.close();
		assertTrue(asset.getProperty("SERVICE_URL").startsWith("http://127.0.0.1:"));
		assertEquals(asset.getProperty("SERVICE_URL"), Constants.SERVICE_URL);
		assertEquals(asset.getProperty("SERVICE_URL") + "/api/wljy_driver/driver/", Constants.DRIVER_URL);
		assertEquals(asset.getProperty("ALCT_URL"), Constants.ALCT_URL);
	}
}
