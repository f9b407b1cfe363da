/*
 * Draws LINES stroked sine waves across the view, each held to the vertical middle at both ends by
 * a half-sine envelope. startAnim runs a looping ValueAnimator that sweeps phase through one full
 * cycle every 1200 ms and redraws on each frame, which moves the waves sideways. stopAnim cancels
 * it and sets amplitude to zero, which flattens every wave to the middle line. Besides the view
 * size, onDraw reads only phase and amplitude.
 */
package com.velletec.cms.view.audio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Moving sine waves shown while a voice introduction is recorded or played.
 */
public class WaveLineView extends View {
    private static final int LINES = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    private float phase;
    /**
     * Starts at 0, so the view shows a flat line until startAnim is called.
     */
    private float amplitude;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFF2F7CF6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), mid = getHeight() / 2f;
        for (int l = 0; l < LINES; l++) {
            path.reset();
            // Lines grow taller and more opaque with their index: with three lines the heights are
            // 1/3, 2/3 and all of 80% of half the view height, and the alphas are 85, 170 and 255.
            float amp = mid * 0.8f * amplitude * (l + 1) / LINES;
            paint.setAlpha(255 * (l + 1) / LINES);
            // Samples every 4 pixels, so the last point can fall short of the right edge when the
            // width is not a multiple of 4.
            for (int x = 0; x <= w; x += 4) {
                // The envelope pins both ends of each wave to the middle line.
                double env = Math.sin(Math.PI * x / w);
                // Two full periods across the width, with each line shifted in phase by its index
                // in radians so the lines do not overlap.
                float y = (float) (mid + amp * env * Math.sin(2 * Math.PI * x / w * 2 + phase + l));
                if (x == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            canvas.drawPath(path, paint);
        }
    }

    public void startAnim() {
        // A second call while running is ignored, so only one animator updates phase.
        if (animator != null) return;
        amplitude = 1f;
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(1200);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Stops the waves and leaves a flat line. */
    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        amplitude = 0f;
        invalidate();
    }
}
