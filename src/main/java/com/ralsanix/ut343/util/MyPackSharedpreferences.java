package com.ralsanix.ut343.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings kept in one shared preferences file.
 */
public class MyPackSharedpreferences {
    private static final String NAME = "app_settings";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when the key was never written.
     */
    public static int getIntPreferences(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void putIntPreferences(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns true when the key was never written.
     */
    public static boolean getBooleanPreferencesTure(Context context, String key) {
        return getPreferences(context).getBoolean(key, true);
    }

    public static void putBooleanPreferences(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
