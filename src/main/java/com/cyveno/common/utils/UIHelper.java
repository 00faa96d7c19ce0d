package com.cyveno.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveno.driver_common.R;

/**
 * Screen helpers of the shared library: toasts, the loading dialog, placeholders and start-ups.
 */
public class UIHelper {

    private static Toast toast;
    private static Dialog loadingDialog;

    public static void ToastMessage(Context context, String msg) {
        closeNoToast();
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Hides the toast that ToastMessage is showing, if any.
     */
    public static void closeNoToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Opens the loading dialog; one opened earlier and not yet closed is closed first, so that
     * closeLoadingDialog always closes the dialog on screen.
     */
    public static void showLoadingDialog(Context context) {
        closeLoadingDialog();
        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.show();
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        context.startActivity(new Intent(context, cls).putExtras(bundle));
    }

    /**
     * Covers the frame with the no-network placeholder; tapping R.id.loadimg is the caller's
     * retry.
     */
    public static void addview(Context context, FrameLayout layout) {
        layout.addView(LayoutInflater.from(context).inflate(R.layout.load_layout, layout, false));
    }

    /**
     * Covers the frame with the empty-list placeholder (R.id.tips_iv) and the given text.
     */
    public static void addview(Context context, FrameLayout layout, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_empty, layout, false);
        ((TextView) view.findViewById(R.id.tips_tv)).setText(msg);
        layout.addView(view);
    }

    /**
     * Removes the placeholders that addview put in the frame.
     */
    public static void remoview(FrameLayout layout) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            int id = layout.getChildAt(i).getId();
            if (id == R.id.loadimg || id == R.id.lay_empty) {
                layout.removeViewAt(i);
            }
        }
    }

    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The installed versionName, "" if it cannot be read.
     */
    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isNetConnet(Context context) {
        return NetUtil.getNetWorkState(context) != -1;
    }

    /**
     * Touching any view under view other than a text field hides the soft keyboard.
     */
    public static void setupUI(View view, final Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUI(group.getChildAt(i), activity);
            }
        }
    }
}
