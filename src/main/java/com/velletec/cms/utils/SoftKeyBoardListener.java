/*
 * Detects the soft keyboard by checking the window's visible height on every global layout. The
 * first height measured becomes the baseline. A shrink or growth of more than MIN_KEYBOARD_HEIGHT
 * pixels is reported as show or hide with the pixel difference, and the new height becomes the
 * baseline.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Reports the soft keyboard showing and hiding from the activity's visible window height.
 */
public class SoftKeyBoardListener {
    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener().listen(activity.getWindow().getDecorView(), listener);
    }

    private void listen(final View rootView, final OnSoftKeyBoardChangeListener listener) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            // For example, with a baseline of 1800, opening the keyboard to 1000 gives 800 > 200,
            // so keyBoardShow(800) fires and the baseline becomes 1000; returning to 1800 reports
            // keyBoardHide(800). Smaller changes are ignored and leave the baseline unchanged.
            if (visibleHeight == 0) {
                visibleHeight = height;
            } else if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardShow(visibleHeight - height);
                visibleHeight = height;
            } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                listener.keyBoardHide(height - visibleHeight);
                visibleHeight = height;
            }
        });
    }
}
