// Stand-in for PhotoPicker (me.iwf.photopicker): tells whether a view's context is still alive enough to load images into.
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;

public class AndroidLifecycleUtils {
    public static boolean canLoadImage(Context context) {
        if (!(context instanceof Activity)) return true;
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
