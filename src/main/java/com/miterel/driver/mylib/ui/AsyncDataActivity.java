package com.miterel.driver.mylib.ui;

import android.annotation.SuppressLint;

/**
 * The library's name for the app's base activity: the library's sendRequest and
 * AsyncDataLoaderUtils take this type, so the library's activities (through its BaseActivity)
 * get the app's handleUiData / handleError hooks, paging fields, network check and placeholder.
 */
@SuppressLint("Registered")
public abstract class AsyncDataActivity extends com.miterel.driver.ui.BaseActivity {
}
