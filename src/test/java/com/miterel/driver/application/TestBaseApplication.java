package com.miterel.driver.application;

/**
 * The app's Application (the manifest's BaseApplication) as the tests run it (robolectric.properties).
 * Robolectric calls onTerminate after each test, which a device never does; the app's onTerminate
 * ends the process (System.exit), which here would end the test JVM. Nothing else differs.
 */
public class TestBaseApplication extends BaseApplication {

	@Override
	public void onTerminate() {
	}
}
