/*
 * Converts dp and sp to pixels and reads the screen size, mostly from the system's display metrics
 * rather than from an app context.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen size and dp/sp to pixel conversion.
 */
public class ZDimen {

    /**
     * The float result is truncated, not rounded: 1 dp at density 2.625 gives 2.625, so 2 px.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(Context context, int sp) {
        // Uses the given context's display metrics, so that context's font scale applies to the sp
        // value.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
