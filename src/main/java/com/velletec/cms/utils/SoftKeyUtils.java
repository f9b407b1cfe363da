/*
 * Shows or hides the soft keyboard for a given EditText through the InputMethodManager obtained
 * from the activity.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入法的显示和隐藏的工具类
 */
public class SoftKeyUtils {
    //显示输入法
    public static void showSoftKey(Activity context, EditText et) {

        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested for the field and then also toggled, with the flags passed as
        // raw ints.
        inputManager.showSoftInput(et, 2);
        inputManager.toggleSoftInput(2, 1);
    }

    /**
     * 隐藏输入法
     *
     * @param context
     * @param et
     */
    public static void hideInputMethod(Activity context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token, so it only takes effect while the view is attached
        // to a window.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
