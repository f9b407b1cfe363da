package com.velletec.cms.utils;

import com.velletec.cms.base.BaseApplication;

/**
 * String resources through the application context.
 */
public class ZStr {

    public static String byRes(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }
}
