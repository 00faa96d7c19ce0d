package com.miterel.driver.ui.center;

import com.miterel.driver.application.BaseApplication;

/** The app's application, but Robolectric's tear-down must not end the test JVM (onTerminate exits the process). */
public class CenterTestApp extends BaseApplication {

	@Override
	public void onTerminate() {
	}
}
