package com.ralsanix.ut343.util;

import android.util.Log;

import com.ralsanix.ut343.Config;

/**
 * Debug logging that is written only while Config.DEBUGLOG is true.
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    public static void i(String msg) {
        if (Config.DEBUGLOG) {
            Log.i(TAG, msg);
        }
    }
}
