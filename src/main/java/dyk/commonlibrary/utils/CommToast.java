package dyk.commonlibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 处理Toast信息
 */
public class CommToast {
    /**
     * One shared Toast, so each Show replaces the text on screen instead of queueing a new toast.
     */
    public static Toast mToast;

    /**
     * init toast
     * @param context
     */
    public static void init(Context context) {
        // Must run before any Show, which uses mToast without a null check.
        mToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);

    }

    /**
     * show toast by resId
     */
    public static void Show(int strId) {

        mToast.setText(strId);
        mToast.show();
    }

    /**
     * show toast by string
     */
    public static void Show(String msg) {

        mToast.setText(msg);
        mToast.show();
    }
}
