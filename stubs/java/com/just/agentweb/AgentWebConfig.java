// Stand-in for AgentWeb (com.just.agentweb): app-wide WebView settings, clearing the WebView disk cache and turning on
// WebView debugging.
package com.just.agentweb;

import android.content.Context;
import android.webkit.WebView;

import java.io.File;

public class AgentWebConfig {
    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) delete(child);
        file.delete();
    }

    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
