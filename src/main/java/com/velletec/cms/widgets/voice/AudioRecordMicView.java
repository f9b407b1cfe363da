package com.velletec.cms.widgets.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Microphone drawing in the recording dialog whose bars rise with the voice level.
 */
public class AudioRecordMicView extends View {
    private static final int MAX_LEVEL = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int level;

    public AudioRecordMicView(Context context) {
        this(context, null);
    }

    public AudioRecordMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(MAX_LEVEL, level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Microphone body on the left half.
        rect.set(w * 0.15f, h * 0.1f, w * 0.45f, h * 0.7f);
        canvas.drawRoundRect(rect, w * 0.15f, w * 0.15f, paint);
        canvas.drawRect(w * 0.28f, h * 0.7f, w * 0.32f, h * 0.9f, paint);
        // One bar per level on the right half, the lowest bar the shortest.
        float barH = h * 0.8f / MAX_LEVEL;
        for (int i = 0; i < level; i++) {
            float bottom = h * 0.9f - i * barH;
            canvas.drawRect(w * 0.55f, bottom - barH * 0.6f, w * (0.62f + i * 0.04f), bottom, paint);
        }
    }
}
