package com.cyveno.common.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    /**
     * A key never written reads true, so a first-run flag holds until it is set to false.
     */
    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }
}
