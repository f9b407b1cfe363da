package com.velletec.cms.utils;

import android.content.Context;

/**
 * Converts dp values to whole pixels for the screen's density.
 */
public class ValueUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
