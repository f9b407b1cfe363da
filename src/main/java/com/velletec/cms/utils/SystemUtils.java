/*
 * Reports whether the device manufacturer is Samsung, ignoring case.
 */
package com.velletec.cms.utils;

import android.os.Build;

/**
 * Device checks.
 */
public class SystemUtils {

    public static boolean isSansung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
