/*
 * Resolves a color resource id to a color int through ContextCompat; the one-argument overload
 * uses the application instance as its context.
 */
package com.velletec.cms.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.velletec.cms.base.BaseApplication;

public class ZColor {


    public static int byRes(int recouce) {
        return byRes(BaseApplication.getInstance(),recouce);
    }


    public static int byRes(Context context, int recouce) {
        return ContextCompat.getColor(context, recouce);
    }
}
