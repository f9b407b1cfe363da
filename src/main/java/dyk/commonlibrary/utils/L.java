/*
 * Thin static wrappers that pass tag and message straight to the matching android.util.Log level:
 * verbose, debug or error.
 */
package dyk.commonlibrary.utils;

import android.util.Log;

/**
 * Logging shorthand over android.util.Log.
 */
public class L {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
