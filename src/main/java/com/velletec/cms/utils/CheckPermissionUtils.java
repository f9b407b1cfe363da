/*
 * Checks whether runtime permissions are granted.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether runtime permissions are granted.
 */
public class CheckPermissionUtils {

    /**
     * Returns false at the first permission not granted; with no permissions passed it returns
     * true.
     */
    public static boolean hasPermissons(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
