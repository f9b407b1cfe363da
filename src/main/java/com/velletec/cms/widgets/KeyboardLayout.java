/*
 * Checks on every global layout pass whether the soft keyboard is showing, by comparing the
 * visible window frame with the root view height. The listener hears only about changes to the
 * shown state or the height, and isKeyboardActive returns the last state found.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root layout that reports when the soft keyboard opens or closes and how tall it is.
 */
public class KeyboardLayout extends FrameLayout {
    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive;
    private int mKeyboardHeight;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            getWindowVisibleDisplayFrame(r);
            int screenHeight = getRootView().getHeight();
            int height = screenHeight - r.bottom;
            // A gap larger than a fifth of the root height counts as the keyboard, and smaller
            // gaps are reported as height 0. With a 2000 px root and a visible bottom of 1200, the
            // gap is 800 > 400, so the keyboard is active with height 800.
            boolean active = height > screenHeight / 5;
            if (!active) height = 0;
            if (active != mIsKeyboardActive || height != mKeyboardHeight) {
                mIsKeyboardActive = active;
                mKeyboardHeight = height;
                if (mListener != null) mListener.onKeyboardStateChanged(active, height);
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    public boolean isKeyboardActive() {
        return mIsKeyboardActive;
    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
