package com.velletec.cms.utils;

// String resources through the application context.

import com.velletec.cms.base.BaseApplication;

public class ZStr {

    public static String byRes(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }
}
