package com.velletec.cms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Empty view exactly as tall as the status bar, placed above a title bar under a translucent status
 * bar.
 */
public class StatusBarHeightView extends View {

    public StatusBarHeightView(Context context) {
        this(context, null);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }
}
