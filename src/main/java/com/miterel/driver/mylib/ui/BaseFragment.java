package com.miterel.driver.mylib.ui;

import android.widget.LinearLayout;

import com.miterel.driver.mylib.application.BaseApplicationOne;

/**
 * The library's fragment base: the app's BaseFragment, with the application typed as the
 * library's BaseApplicationOne (the subclass assigns it) and a LinearLayout lookup in mView.
 */
public class BaseFragment extends com.miterel.driver.ui.BaseFragment {

	protected BaseApplicationOne mApplication;

	public LinearLayout getLinearLayout(int id) {
		return (LinearLayout) mView.findViewById(id);
	}
}
