/*
 * Runs each download on the IntentService worker thread, streaming the file at the URL into
 * cms.apk in a "downLoad" folder under the app's external files directory. Every report is posted
 * to the main looper, so the functions registered with FunctionManager run on the UI thread. A
 * progress report is posted only when the whole percent changes, and the final reports are posted
 * after both streams are closed.
 */
package com.velletec.cms.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dyk.commonlibrary.utils.interface_function.FunctionManager;

/**
 * Downloads the new app version from the "apkUrl" extra; reports progress ("updateProgress",
 * percent or -1) and the file ("downloadFinish", null on failure) through FunctionManager.
 */
public class UpdateService extends IntentService {
    private static final String APK_NAME = "cms.apk";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        File dir = new File(getExternalFilesDir(null), "downLoad");
        // The result of mkdirs is ignored; if the folder cannot be made, opening the output file
        // throws and the catch below reports failure.
        dir.mkdirs();
        File file = new File(dir, APK_NAME);
        try {
            // A null or malformed apkUrl extra makes the URL constructor throw, which also ends in
            // the catch below.
            HttpURLConnection c = (HttpURLConnection) new URL(intent.getStringExtra("apkUrl")).openConnection();
            c.connect();
            int code = c.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                c.disconnect();
                throw new IllegalStateException("HTTP " + code);
            }
            // -1 when the server sends no length: progress then stays 0 until the end.
            long length = c.getContentLength();
            int lastProgress = -1;
            try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                // read returns -1 at end of stream, and the loop stops on any count not above
                // zero.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    total += n;
                    // Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25;
                    // total * 100 is computed in long, so large files do not overflow it.
                    int progress = length > 0 ? (int) (total * 100 / length) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post("updateProgress", progress);
                    }
                }
            }
            // 100 is sent after the loop even when the length was unknown and progress stayed at
            // 0.
            post("updateProgress", 100);
            post("downloadFinish", file);
        } catch (Exception e) {
            Log.e("UpdateService", "download failed: " + e.getMessage());
            post("updateProgress", -1);
            post("downloadFinish", null);
        }
    }

    private void post(final String name, final Object param) {
        mainHandler.post(() -> FunctionManager.getInstance().invokeOnlyPramFunc(name, param));
    }
}
