package com.velletec.cms.utils;

// Whether runtime permissions are granted.

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class CheckPermissionUtils {

    public static boolean hasPermissons(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
