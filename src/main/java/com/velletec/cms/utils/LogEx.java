/*
 * Writes info and error lines under the tag LogEx.
 */
package com.velletec.cms.utils;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class LogEx {
    private static final String TAG = "LogEx";

    public static void i(String msg) {
        // String.valueOf logs a null message as "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
