package com.velletec.cms.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Resizes the content of a translucent-status-bar activity when the soft keyboard opens, where
 * adjustResize fails (Android issue 5497).
 */
public class Z5497Workaround {
    private final View mChild;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new Z5497Workaround(activity);
    }

    private Z5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChild = content.getChildAt(0);
        mChild.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
        params = (FrameLayout.LayoutParams) mChild.getLayoutParams();
    }

    private void resize() {
        Rect r = new Rect();
        mChild.getWindowVisibleDisplayFrame(r);
        int usable = r.bottom;
        if (usable == usableHeightPrevious) return;
        int full = mChild.getRootView().getHeight();
        // More than a quarter of the screen hidden means the keyboard is up.
        params.height = full - usable > full / 4 ? usable : FrameLayout.LayoutParams.MATCH_PARENT;
        mChild.requestLayout();
        usableHeightPrevious = usable;
    }
}
