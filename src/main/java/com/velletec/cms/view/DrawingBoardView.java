/*
 * Collects finger strokes into a single path and draws it in black, round-capped 6 px lines over a
 * white background until clearPanel resets it.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: draws the finger's strokes in black on a white board.
 */
public class DrawingBoardView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Becomes true only on a move, so a tap without movement does not count as a signature.
     */
    private boolean signed;

    public DrawingBoardView(Context context) {
        this(context, null);
    }

    public DrawingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starts a new sub-path at the touch point without drawing, so separate strokes
                // are not joined.
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                signed = true;
                break;
            default:
                // Other actions such as up and cancel are consumed without a redraw; returning
                // true on down is what makes the later move events arrive.
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path holds every stroke since the last clear, so each frame redraws the whole
        // signature.
        canvas.drawPath(path, paint);
    }

    /** True once at least one stroke has been drawn since the last clear. */
    public boolean isSignature() {
        return signed;
    }

    public void clearPanel() {
        path.reset();
        signed = false;
        invalidate();
    }
}
