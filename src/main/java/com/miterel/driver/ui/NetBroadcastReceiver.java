package com.miterel.driver.ui;

/**
 * The app's name for the library's network receiver; NetEvevt and evevt are inherited.
 */
public class NetBroadcastReceiver extends com.miterel.driver.mylib.ui.NetBroadcastReceiver {
}
