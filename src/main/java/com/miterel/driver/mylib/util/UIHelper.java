/*
 * Static helpers for toasts, a loading dialog, placeholder views, activity launches and EditText
 * input limits. The loading dialog lives in one static field, so any closeLoadingDialog call
 * dismisses whichever dialog was last shown, from any screen. The field keeps that dialog, and
 * with it its Context, until the dialog is closed.
 */
package com.miterel.driver.mylib.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.common.HandleActivityForResult;

/**
 * 界面公共操作：提示、加载框、缺省页、跳转、输入限制
 */
public class UIHelper {
	/** showLoadingDialog 打开的加载框，closeLoadingDialog 关闭的就是它 */
	private static Dialog loadingDialog;

	/**
	 * Shows a short toast whose view is replaced by the common_toast layout, with msg set on its
	 * toast_lang text.
	 */
	public static void ToastMessage(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		View view = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
		((TextView) view.findViewById(R.id.toast_lang)).setText(msg);
		toast.setView(view);
		toast.show();
	}

	/**
	 * Shows the loading dialog. One that is still open is closed first, so there is only ever one.
	 */
	public static void showLoadingDialog(Context context) {
		// Closing first means a second show replaces the earlier dialog, rather than leaving it on
		// screen with no reference to close it.
		closeLoadingDialog();
		View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		((TextView) view.findViewById(R.id.tipTextView)).setText("加载中...");
		loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(view);
		// Outside touches do not dismiss it; cancelability is left at the Dialog default, so the
		// back key still can.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}

	public static void closeLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// The field is cleared even when the dialog was already dismissed, so repeated close
			// calls are no-ops.
			loadingDialog = null;
		}
	}

	public static void startActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/** 由 handle（Activity 或 Fragment）打开 cls，结果回到它的 onActivityResult */
	public static void startActivityRequest(Context context, Class<?> cls,
			HandleActivityForResult handle, int requestCode) {
		handle.startActivityForResult(new Intent(context, cls), requestCode);
	}

	public static void startActivityRequest(Context context, Class<?> cls, Bundle bundle,
			HandleActivityForResult handle, int requestCode) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		handle.startActivityForResult(intent, requestCode);
	}

	/** 无网络缺省页，根视图 id 为 R.id.loadimg */
	public static void addview(Context context, FrameLayout layout) {
		// Inflating with the parent but without attaching gives FrameLayout layout params; addView
		// puts the placeholder last, drawn over earlier children.
		layout.addView(LayoutInflater.from(context).inflate(R.layout.load_layout, layout, false));
	}

	/** 无数据缺省页，根视图 id 为 R.id.loadimg */
	public static void addview1(Context context, FrameLayout layout) {
		layout.addView(LayoutInflater.from(context).inflate(R.layout.load_nodatalayout, layout,
				false));
	}

	/** 移除 addview / addview1 加入的缺省页 */
	public static void remoview(FrameLayout layout) {
		// findViewById returns only the first match, so each call removes one placeholder.
		View view = layout.findViewById(R.id.loadimg);
		if (view != null) {
			layout.removeView(view);
		}
	}

	public static void setEditMaxLengh(EditText editText, int maxLength) {
		// Replaces every existing filter on the field, including one set by setEditMaxPrice.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	/**
	 * 金额输入：最多 decimals 位小数（0 则不能输入小数点），数值不超过 max。超出的输入不被接受。
	 */
	public static void setEditMaxPrice(EditText editText, final int decimals, final double max) {
		editText.setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
					int dstart, int dend) {
				// Builds the text as it would read after the edit, so the checks see the whole
				// value rather than only the typed characters.
				String result = dest.subSequence(0, dstart).toString()
						+ source.subSequence(start, end) + dest.subSequence(dend, dest.length());
				if (result.length() == 0) {
					// Clearing the field is always accepted.
					return null;
				}
				int point = result.indexOf('.');
				// With decimals 2, editing to "12.345" leaves 3 digits after the point, so
				// returning "" drops the inserted characters and the old text stays.
				if (point >= 0 && (decimals == 0 || result.length() - point - 1 > decimals)) {
					return "";
				}
				try {
					// With max 9999, an edit producing "10000" is refused. Text Double cannot
					// parse, such as a lone ".", is refused too. A deletion has an empty source,
					// so returning "" still lets it through.
					if (Double.parseDouble(result) > max) {
						return "";
					}
				} catch (NumberFormatException e) {
					return "";
				}
				return null;
			}
		} });
	}

	public static String getCurrentVersion(Context context) {
		try {
			// versionName of this app's own package; a failed lookup yields "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static int getStatusBarHeight(Context context) {
		// Looks up the platform dimension status_bar_height by name; yields 0 when the resource
		// does not exist.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
