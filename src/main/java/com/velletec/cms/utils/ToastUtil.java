/*
 * Shows short toasts through one static Toast that both methods share. The first call with a
 * non-null context creates it, and later calls only replace its text and show it again, so a new
 * message replaces the one on screen instead of queueing. The center gravity set by
 * showToastAtCenter stays on that shared instance.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    public static void showToast(Context context, String text) {

        try {
            // After the toast exists, the context argument is ignored, and a null text on a later
            // call keeps the previous message.
            if (toast == null && context != null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else if (toast != null && text != null) {
                toast.setText(text);
            }
            if (toast != null) {
                toast.show();
            }
        } catch (Exception e) {
        }
    }

    public static void showToastAtCenter(Context context, String text) {

        try {
            if (toast == null && context != null) {
                toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            } else if (toast != null && text != null) {
                toast.setText(text);
            }
            if (toast != null) {
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e) {
        }
    }
}
