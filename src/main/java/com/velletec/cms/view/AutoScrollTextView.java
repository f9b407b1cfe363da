package com.velletec.cms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Single-line tip that scrolls its text from right to left, repeating, like a marquee.
 */
public class AutoScrollTextView extends AppCompatTextView {
    private static final float STEP = 2f;
    private float textLength, viewWidth, step, y;
    private boolean isScrolling;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Measures the text; it enters from the right edge of the view (or of the screen if not laid out yet). */
    public void init(WindowManager windowManager) {
        textLength = getPaint().measureText(getText().toString());
        viewWidth = getWidth();
        if (viewWidth == 0) viewWidth = windowManager.getDefaultDisplay().getWidth();
        step = 0;
        y = getTextSize() + getPaddingTop();
    }

    public void startScroll() {
        isScrolling = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(getText().toString(), viewWidth - step, y, getPaint());
        if (!isScrolling) return;
        step += STEP;
        if (step > viewWidth + textLength) step = 0;
        invalidate();
    }
}
