// Stand-in for Toasty (es.dmoral.toasty): static helpers that make a system Toast for each message kind.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * In this stub info, success, error and warning all give a plain system toast from makeText,
     * and withIcon is ignored, unlike Toasty, which tints each kind and can show an icon.
     */
    public static Toast info(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast success(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return normal(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return normal(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return normal(context, message);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return normal(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return normal(context, message, duration);
    }
}
