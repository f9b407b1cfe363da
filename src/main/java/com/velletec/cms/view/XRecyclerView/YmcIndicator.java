/*
 * Square loading view with two drawing modes. While isRotateing is true, four pieces (two solid
 * squares and two groups of three stripes) travel clockwise around a rounded background, each
 * moving one corner per half cycle. Once done() is called, a tick path is drawn progressively over
 * a circle. animator1 and animator2 each cover one half of the cycle, report through
 * onAnimationUpdate into currentTranslate, and restart each other from their end listeners, with
 * pauses, while isRotateing holds. animator3 advances currentPath for the tick.
 */
package com.velletec.cms.view.XRecyclerView;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import dyk.commonlibrary.utils.DensityUtils;

/**
 * 为下拉刷新而生的“Loading”动画View
 */
public class YmcIndicator extends View implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Side length in pixels of this square view; every other size and the tick coordinates derive
     * from it.
     */
    private int itemTranslateDistance = 0;
    /**
     * Slide offset in pixels, from 0 to 2 * totalOffset. Values up to totalOffset draw the first
     * half of the cycle and larger values draw the second.
     */
    private int currentTranslate = 0;

    private Paint mPaintView;
    private Paint mPaintBg;
    private Paint mPaintPath;

    private int totalOffset;
    private int padding;
    /**
     * Side of one piece. Example: with a side of 75 and padding 9, childWidth is (75 - 27) / 2 =
     * 24, childOffset is 24 / 5 = 4, and totalOffset is 75 - 18 - 24 = 33.
     */
    private int childWidth;
    /**
     * Thickness of one stripe and of the gap after it; three stripes and two gaps span 5 *
     * childOffset, which is at most childWidth because of integer division.
     */
    private int childOffset;

    ValueAnimator animator1;
    ValueAnimator animator2;
    ValueAnimator animator3;

    Path path;
    PathMeasure pathMeasure;
    /**
     * Fraction from 0 to 1 of the tick path's length that onDraw draws.
     */
    private float currentPath;
    /**
     * Selects the drawing mode in onDraw and gates the animator chain. The end listeners check it
     * before restarting the next half cycle.
     */
    boolean isRotateing = true;

    public YmcIndicator(Context context, int itemTranslateDistance) {
        super(context);
        this.itemTranslateDistance = itemTranslateDistance;
        padding = (int) DensityUtils.dp2px(3);
        childWidth = (itemTranslateDistance - padding*3) / 2;
        childOffset = childWidth /5;

        mPaintView = new Paint();
        mPaintView.setColor(0x55FFFFFF);
        mPaintView.setAntiAlias(true);
        mPaintBg = new Paint();
        mPaintBg.setColor(0xFF7986C7);
        mPaintBg.setAntiAlias(true);
        mPaintPath = new Paint();
        mPaintPath.setColor(0xffffffff);
        mPaintPath.setStyle(Paint.Style.STROKE);
        mPaintPath.setStrokeWidth(6);
        mPaintPath.setAntiAlias(true);

        // Distance a piece travels along one edge, from one padded corner to the next.
        totalOffset = itemTranslateDistance - padding*2 - childWidth;
        animator1 = ValueAnimator.ofInt(0, totalOffset);
        animator1.setDuration(300);
        animator1.addUpdateListener(this);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isRotateing){
                    // The first half hands over to the second only while still rotating.
                    animator2.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator1.setInterpolator(new DecelerateInterpolator());

        animator2 = ValueAnimator.ofInt(totalOffset, totalOffset*2);
        // animator2 is only started from animator1's end listener, so this delay is a 300 ms pause
        // at the corners between the two halves.
        animator2.setStartDelay(300);
        animator2.setDuration(300);
        animator2.addUpdateListener(this);
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Pauses another 300 ms before the next cycle. isRotateing is read when the
                // runnable runs, not when it is posted.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isRotateing){
                            animator1.start();
                        }
                    }
                }, 300);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator2.setInterpolator(new DecelerateInterpolator());

        animator3 = ValueAnimator.ofFloat(0, 1);
        animator3.setDuration(300);
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentPath = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator3.setInterpolator(new DecelerateInterpolator());

        path = new Path();
        // The tick's corners are fractions of the side; the middle point is the lowest because y
        // grows downward.
        path.moveTo((float) (itemTranslateDistance * 0.3), itemTranslateDistance/2);
        path.lineTo((float) (itemTranslateDistance * 0.45), (float) (itemTranslateDistance * 0.625));
        path.lineTo((float) (itemTranslateDistance * 0.75), (float) (itemTranslateDistance * 0.375));
        pathMeasure = new PathMeasure(path, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always reports a fixed square of itemTranslateDistance, whatever the parent allows.
        setMeasuredDimension(itemTranslateDistance, itemTranslateDistance);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectBg = new RectF(0, 0, itemTranslateDistance, itemTranslateDistance);
        if (isRotateing){
            canvas.drawRoundRect(rectBg, 5, 5, mPaintBg);

            // First half: the top solid square moves right, the right stripes move down, the
            // bottom solid square moves left, and the left stripes move up. At totalOffset, each
            // piece sits in the corner where the second half starts it.
            if (currentTranslate <= totalOffset){
                Rect rect_ltr = new Rect(padding+currentTranslate, padding, padding+currentTranslate+childWidth, padding+childWidth);
                canvas.drawRect(rect_ltr, mPaintView);

                // One Rect is reused, and each step overwrites only the edges that change, so the
                // order of these assignments decides what is drawn.
                rect_ltr.top = padding+currentTranslate;
                rect_ltr.left = itemTranslateDistance-padding-childWidth;
                rect_ltr.right = itemTranslateDistance-padding;
                for(int i=1; i<=3; i++){
                    rect_ltr.bottom = rect_ltr.top + childOffset;
                    canvas.drawRect(rect_ltr, mPaintView);
                    rect_ltr.top = rect_ltr.bottom + childOffset;
                }


                rect_ltr.top = itemTranslateDistance-padding-childWidth;
                rect_ltr.bottom = itemTranslateDistance-padding;
                rect_ltr.right = itemTranslateDistance-padding-currentTranslate;
                rect_ltr.left = rect_ltr.right - childWidth;
                canvas.drawRect(rect_ltr, mPaintView);

                rect_ltr.bottom = itemTranslateDistance-padding-currentTranslate;
                rect_ltr.left = padding;
                rect_ltr.right = rect_ltr.left + childWidth;
                for(int i=1; i<=3; i++){
                    rect_ltr.top = rect_ltr.bottom - childOffset;
                    canvas.drawRect(rect_ltr, mPaintView);
                    rect_ltr.bottom = rect_ltr.top - childOffset;
                }

            }else if (currentTranslate > totalOffset){
                // The local shadows the field to give the offset within the second half. For
                // example, with totalOffset 33, a field value of 40 gives 7.
                int currentTranslate = this.currentTranslate - totalOffset;
                Rect rect_ltr = new Rect();

                //4
                rect_ltr.left = itemTranslateDistance-padding-childWidth;
                rect_ltr.right = itemTranslateDistance-padding;
                rect_ltr.top = padding+currentTranslate;
                rect_ltr.bottom = rect_ltr.top + childWidth;
                canvas.drawRect(rect_ltr, mPaintView);

                //3
                rect_ltr.top = itemTranslateDistance-padding-childWidth;
                rect_ltr.right = itemTranslateDistance-padding-currentTranslate;
                rect_ltr.left = rect_ltr.right - childWidth;
                for(int i=1; i<=3; i++){
                    rect_ltr.bottom = rect_ltr.top + childOffset;
                    canvas.drawRect(rect_ltr, mPaintView);
                    rect_ltr.top = rect_ltr.bottom + childOffset;
                }

                //2
                rect_ltr.left = padding;
                rect_ltr.right = rect_ltr.left + childWidth;
                rect_ltr.bottom = itemTranslateDistance-padding-currentTranslate;
                rect_ltr.top = rect_ltr.bottom - childWidth;
                canvas.drawRect(rect_ltr, mPaintView);

                //1
                rect_ltr.top = padding;
                rect_ltr.left = padding+currentTranslate;
                rect_ltr.right = rect_ltr.left+childWidth;
                for(int i=1; i<=3; i++){
                    rect_ltr.bottom = rect_ltr.top + childOffset;
                    canvas.drawRect(rect_ltr, mPaintView);
                    rect_ltr.top = rect_ltr.bottom + childOffset;
                }
            }
        }else {
            Path drawpath = new Path();
            canvas.drawCircle(itemTranslateDistance/2,itemTranslateDistance/2,itemTranslateDistance/2, mPaintBg);
            // Copies the path from its start to currentPath times its length. For example, 0.5
            // draws the first half of the tick's total length.
            pathMeasure.getSegment(0, currentPath * pathMeasure.getLength(), drawpath, true);
            canvas.drawPath(drawpath, mPaintPath);
        }

    }

    public void startRotate(){
        // While the first half is running the call is ignored. Otherwise the second half is
        // cancelled so the cycle restarts from offset 0.
        if (animator1.isRunning()){
            return;
        }
        animator2.cancel();
        isRotateing = true;
        animator1.start();
    }

    public void reset(){
        // Returns the pieces to their start corners and to sliding mode, then redraws, ready for
        // the next pull.
        currentTranslate = 0;
        animator1.cancel();
        animator2.cancel();
        animator3.cancel();
        isRotateing = true;
        invalidate();
    }

    public void done(){
        // The flag is cleared before cancelling because cancel() reports onAnimationEnd to the
        // listeners, and their isRotateing checks then keep the chain from restarting.
        isRotateing = false;
        animator1.cancel();
        animator2.cancel();
        animator3.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Only animator1 and animator2 use this listener, and both produce ints; animator3 has its
        // own float listener.
        currentTranslate = ((int)animation.getAnimatedValue());
        invalidate();
    }

}
