package dyk.commonlibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and dp/sp conversions from the system display metrics.
 */
public class DensityUtils {
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
    }

    public static float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    /**
     * The display density rounded to a whole factor (1, 2, 3…).
     */
    public static int getDensity() {
        return Math.round(metrics().density);
    }

    public static int getmScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getmScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Height in px of the navigation bar, 0 when the system gives none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
