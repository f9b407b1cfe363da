package com.velletec.cms.utils;

// Device checks.

import android.os.Build;

public class SystemUtils {

    public static boolean isSansung() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
