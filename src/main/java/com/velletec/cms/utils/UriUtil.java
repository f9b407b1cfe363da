/*
 * Turns a file path into a Uri: a plain file Uri up to API 23 and a FileProvider content Uri above
 * it, with null on any failure.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.velletec.cms.base.BaseApplication;

import java.io.File;

public class UriUtil {

    /**
     * This value is read when the class loads, so the application instance must exist first, and
     * it must match the provider authority declared in the manifest.
     */
    public static final String PROVIDER_NAME = BaseApplication.getInstance().getPackageName() + ".update.version.provider";

    public static Uri getUri(Context context, String filePath){
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT <= 23) {
                uri = Uri.fromFile(new File(filePath));
            } else {
                uri = FileProvider.getUriForFile(context, PROVIDER_NAME, new File(filePath));
            }
        } catch (Exception e) {
        }
        return uri;
    }
}
