/*
 * Declares a PopupWindow subclass that is constructed from a Context.
 */
package com.miterel.driver.view;

import android.content.Context;
import android.widget.PopupWindow;

public class AddressChoosePopUpWindow extends PopupWindow {

	public AddressChoosePopUpWindow(final Context context) {
	}
}
