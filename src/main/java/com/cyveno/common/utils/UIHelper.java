package com.cyveno.common.utils;

import android.app.Activity;
import android.content.Context;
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
 * Screen helpers of the shared library: the member centre's (the loading dialog, the no-network
 * placeholder, start-ups, versions), with its own toast, empty-list placeholder and keyboard hiding.
 */
public class UIHelper extends com.miterel.driver.mylib.util.UIHelper {

    private static Toast toast;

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
