package com.miterel.driver.ui.center;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.application.BaseApplicationOne;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ServerSupport;

/** Test helper of the centre's screens: the member's login with the device's spinners, and the screens' views. */
public final class CenterSupport {

	private CenterSupport() {
	}

	/**
	 * Logs the member in (ServerSupport.login). The spinners then behave as on a device: Robolectric reports every
	 * setSelection to the listener, a device only a change of position (the publish screens keep
	 * two unit spinners in step by selecting each other, which relies on that).
	 */
	public static void login() throws Exception {
		System.setProperty(REAL_SPINNERS, "true");
		ServerSupport.login();
	}

	private static final String REAL_SPINNERS = "robolectric.useRealSpinnerSelection";

	/** Back to Robolectric's spinners, for the other tests. */
	static void robolectricSpinners() {
		System.clearProperty(REAL_SPINNERS);
	}

	/** The user picks the item: the spinner's listener hears it at once. */
	static void select(Spinner spinner, int position) {
		System.clearProperty(REAL_SPINNERS);
		spinner.setSelection(position);
		System.setProperty(REAL_SPINNERS, "true");
	}

	/** Whether the publish form shows both the shipper's and the receiver's address (the member's latest of each). */
	static boolean addressed(Activity form) {
		return !text(form.getWindow().getDecorView(), R.id.tv_start_site).trim().isEmpty()
				&& !text(form.getWindow().getDecorView(), R.id.tv_end_site).trim().isEmpty();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Confirms the latest alert dialog (the screens' 确认 before a request). */
	static void confirm() {
		if (ShadowAlertDialog.getLatestAlertDialog() == null) {
			throw new AssertionError("no dialog; last toast: " + ShadowToast.getTextOfLatestToast());
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The view's text, for a view found by id in a dialog or screen. */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The row view of the list's data row index (the list has its header rows first). */
	static View row(ListView list, int index) {
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	/**
	 * Ticks the box of data row 0, then shows the row again in its view, as scrolling back does;
	 * whether it still shows ticked.
	 */
	static boolean tickKeptWhenShownAgain(ListView list, int box) {
		View first = row(list, 0);
		((CheckBox) first.findViewById(box)).setChecked(true);
		View again = list.getAdapter().getView(list.getHeaderViewsCount(), first, list);
		return ((CheckBox) again.findViewById(box)).isChecked();
	}

	/**
	 * Shows every row, ticks the one of the goods, then shows every row again, as scrolling off and
	 * back does.
	 */
	static void tickThenShowAgain(ListView list, String goods) {
		View ticked = null;
		for (int i = 0; i < rows(list); i++) {
			View r = row(list, i);
			ticked = goods.equals(text(r, R.id.item_negotation_goodsname)) ? r : ticked;
		}
		((CheckBox) ticked.findViewById(R.id.item_negotation_select)).setChecked(true);
		for (int i = 0; i < rows(list); i++) {
			row(list, i);
		}
	}

	/** Taps the data row index, as a user taps it. */
	static void clickRow(ListView list, int index) {
		int position = index + list.getHeaderViewsCount();
		list.performItemClick(row(list, index), position, list.getAdapter().getItemId(position));
	}

	/** The number of data rows the list shows. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Starts the activity that the given one asked for, with that intent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("not started: " + type.getSimpleName() + "; last toast: " + ShadowToast.getTextOfLatestToast());
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String tid() {
		return BaseApplicationOne.tid;
	}
}
