/*
 * Turns a press-and-hold into an outline drawn around the view as a pill shape (top line, right
 * half-circle, bottom line, left half-circle), then reports completion through CallBack. Touch
 * events set the pressing flag and start or reset the timing. onDraw adds the wall-clock time
 * since the last frame to pressTime, draws the finished segments plus the current partial one, and
 * posts the next frame until done. Listener must be called first: without a parent view,
 * startRecord returns early and no timing starts. The parent's background switches between two
 * drawables as a press starts and stops.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velletec.cms.R;

public class DriveEndingView extends View {
    CallBack mCallBack;

    public DriveEndingView(Context context) {
        this(context, null);
    }

    public DriveEndingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // stoke is declared further down, but field initializers run before this constructor body,
        // so it is already 6 here.
        paint.setStrokeWidth(stoke);
    }

    Paint paint;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0) {
            mWidth = w;
            mHeight = h;
            // The radius is half the height, so each end cap spans the full height. The rects hold
            // those caps, inset by half the stroke so the line stays inside the view.
            mRadius = h / 2;
            rightRectf = new RectF(mWidth - (mRadius * 2) - halfStoke, halfStoke, mWidth - halfStoke, mHeight - halfStoke);
            leftRectf = new RectF(halfStoke, halfStoke, (mRadius * 2) + halfStoke, mHeight - halfStoke);
        }
    }

    public boolean isPressing = false;
    boolean isComplete = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // After release, or once complete, nothing is drawn, so the redraw posted on release
        // clears the outline.
        if (!isPressing || isComplete) return;
        // currentTime is zero after release, so time accumulates only for a press started by
        // startRecord.
        if (currentTime != 0) {
            long temp = System.currentTimeMillis();
            long spaceTime = temp - lastTime;
            pressTime += spaceTime;
            lastTime = temp;
        }


        if (pressTime <= lineTime) {
            drawTopLine(canvas);
            postInvalidate();
            return;
        } else {
            drawTopLine(canvas);
        }

        if (pressTime <= lineTime + ovalTime) {
            drawRightOval(canvas);
            postInvalidate();
            return;
        } else {
            drawRightOval(canvas);
        }

        if (pressTime <= lineTime * 2 + ovalTime) {
            drawBottomLine(canvas);
            postInvalidate();
            return;
        } else {
            drawBottomLine(canvas);
        }


        if (pressTime < (lineTime * 2) + (ovalTime * 2)) {
            drawLeftOval(canvas);
            postInvalidate();
        } else {
            drawLeftOval(canvas);
        }

    }


    // 上边直线
    private void drawTopLine(Canvas canvas) {

        long temp = pressTime > lineTime ? lineTime : pressTime;
        // Grows from the left cap toward the right one; for example, width 300 and height 100
        // (radius 50) at pressTime 450 give 50 + 200 * 450 / 900 = 150.
        int endX = (int) (mRadius + ((mWidth - (mRadius * 2)) * temp / lineTime));
        canvas.drawLine(mRadius, halfStoke, endX, halfStoke, paint);
    }


    // 右边半圆
    private void drawRightOval(Canvas canvas) {
        long temp = (pressTime - lineTime) > ovalTime ? ovalTime : (pressTime - lineTime);
        // Sweeps clockwise from the top; at pressTime 1200 the arc is 300 ms in, so 300 * 180 /
        // 600 = 90 degrees.
        canvas.drawArc(rightRectf, -90, temp * 180.0F / ovalTime, false, paint);
    }

    // 下边直线
    private void drawBottomLine(Canvas canvas) {
        long temp = (pressTime - lineTime - ovalTime) > lineTime ? lineTime : (pressTime - lineTime - ovalTime);
        int endX = (int) (mWidth - (mRadius + ((mWidth - (mRadius * 2)) * temp / lineTime)));
        canvas.drawLine(mWidth - mRadius, mHeight - halfStoke, endX, mHeight - halfStoke, paint);
    }

    // 左边半圆
    private void drawLeftOval(Canvas canvas) {

        long temp = (pressTime - lineTime * 2 - ovalTime) > ovalTime ? ovalTime : (pressTime - lineTime * 2 - ovalTime);
        // Starts at the bottom (90 degrees) and sweeps up to the top-left, closing the outline.
        canvas.drawArc(leftRectf, 90, temp * 180.0F / ovalTime, false, paint);
        // Runs once per press: isComplete makes onDraw return early afterwards, so the callback
        // fires once until the next down resets the flag.
        if (pressTime >= finishTime) {
            getParent().requestDisallowInterceptTouchEvent(false);
            isComplete = true;
            if (mCallBack != null) {
                mCallBack.complete(true);
            }
        }
    }

    RelativeLayout parentView;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressing = true;
                startRecord();
                setParentViewBg();
                Log.e("zjun", "down");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isPressing = false;
                currentTime = 0;
                pressTime = 0;
                postInvalidate();
                setParentViewBg();
                break;
            case MotionEvent.ACTION_MOVE:
                // After completion, a move asks the parent not to intercept and ends pressing;
                // before completion, a move keeps the press alive.
                if (isComplete) {
                    // 阻止父秃捕获
                    getParent().requestDisallowInterceptTouchEvent(true);
                    isPressing = false;
                } else {
                    isPressing = true;
                }
                Log.e("zjun", "move");
                break;
        }
        return super.onTouchEvent(event);
    }

    RectF rightRectf, leftRectf;
    int mWidth = 0;
    int mHeight = 0;
    int mRadius = 0;

    int stoke = 6;
    int halfStoke = stoke / 2;
    /**
     * finishTime equals two line phases plus two arc phases (2 * 900 + 2 * 600 = 3000), so
     * changing one of these values without the others moves the point where completion fires.
     */
    long finishTime = 3000;
    // 每条线需要的时间 ms
    long lineTime = 900;
    long ovalTime = 600;
    long pressTime = 0;
    long currentTime = 0;
    long lastTime = 0;


    /**
     * Holds the last applied background resource, so the parent's background is set only when it
     * changes; -1 makes the first call apply.
     */
    private int parentBg = -1;

    private void setParentViewBg() {
        if (parentView == null) {
            return;
        }
        if (isPressing && parentBg != R.drawable.shape_cor33_red_f0) {
            parentView.setBackgroundResource(R.drawable.shape_cor33_red_f0);
            parentBg = R.drawable.shape_cor33_red_f0;
        } else if (!isPressing && parentBg != R.drawable.shape_transparent) {
            parentView.setBackgroundResource(R.drawable.shape_transparent);

            parentBg = R.drawable.shape_transparent;
        }
    }


    private void startRecord() {
        if (parentView == null) {
            return;
        }
        isComplete = false;
        currentTime = System.currentTimeMillis();
        lastTime = currentTime;
        pressTime = 0;
        postInvalidate();
    }


    public void Listener(RelativeLayout parentView, CallBack mCallBack) {
        this.mCallBack = mCallBack;
        this.parentView = parentView;
    }


    public interface CallBack {
        void complete(boolean isComplete);
    }


}
