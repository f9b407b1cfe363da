package com.velletec.cms.utils;

// Debug log lines under one tag.

import android.util.Log;

public class LogEx {
    private static final String TAG = "LogEx";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
