/*
 * Wraps each click listener set on the button so that clicks arriving within MIN_INTERVAL
 * milliseconds of the last accepted one are dropped, timed on the elapsed-realtime clock.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that ignores a second click arriving within one second of the last one.
 */
public class NoDoubleClickButton extends AppCompatButton {
    private static final long MIN_INTERVAL = 1000;
    private long lastClick;

    public NoDoubleClickButton(Context context) {
        super(context);
    }

    public NoDoubleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A null listener clears the click handler instead of being wrapped.
        super.setOnClickListener(l == null ? null : v -> {
            long now = SystemClock.elapsedRealtime();
            // Only accepted clicks restart the window: after an accepted click at 0 s, a click at
            // 0.5 s is dropped and one at 1.2 s runs.
            if (now - lastClick < MIN_INTERVAL) return;
            lastClick = now;
            l.onClick(v);
        });
    }
}
