/*
 * Circular percentage view that fills a disc in the background colour and draws the current number
 * with a small "%" at its centre. Around it goes a coloured ring. setProgress starts a
 * ValueAnimator that counts currentProgress from 0 up to the target, and each frame calls
 * invalidate(), so onDraw repaints the number and the arc sweep. Colours, stroke width and
 * animation length come from the LoadingProgressBar styleable attributes. onMeasure must run
 * before drawing because it sets centre, the x of the text. All geometry is taken from getWidth()
 * alone, so the view draws as if it were square.
 */
package dyk.commonlibrary.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import dyk.commonlibrary.R;
import dyk.commonlibrary.utils.DensityUtils;

public class MonthlyProgressBar extends View {
    /**
     * 圆环的颜色
     */
    private int mRoundColor;
    /**
     * Fill colour of the inner disc and colour of the unfilled ring track.
     */
    private int mBgColor;

    /**
     * 圆环的宽度
     */
    private float mRoundWidth;

    private Paint mPaintCircle;//画笔对象
    private Paint mPaintCircleBg;//画笔对象
    private Paint mPaintText;
    private Paint mPaintBg;
    private int mTextColor;
    /**
     * Value shown in the current frame. It moves from 0 toward finalProgress during the animation.
     */
    private int currentProgress = 0;//当前进度
    /**
     * Target set by the last setProgress call. While it is 0, onDraw draws no ring.
     */
    private int finalProgress = 0;//完成进度
    private ValueAnimator animator;
    /**
     * Animation duration in milliseconds, 500 unless the attribute sets it.
     */
    private int time;
    /**
     * Half the measured width, set in onMeasure and used as the x centre of the text.
     */
    private int centre;

    public MonthlyProgressBar(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LoadingProgressBar);//获取自定义属性和默认值

        mRoundColor = mTypedArray.getColor(R.styleable.LoadingProgressBar_roundColor,
                Color.RED);//圆环的颜色
        mTextColor = mTypedArray.getColor(R.styleable.LoadingProgressBar_TextColor,
                Color.WHITE);//中间的百分比颜色
        mBgColor = mTypedArray.getColor(R.styleable.LoadingProgressBar_BgColor,
                Color.WHITE);//背景颜色
        time = mTypedArray.getInt(R.styleable.LoadingProgressBar_time,
                500);//动画时长
        // The default of 5 is a raw pixel width, not dp, because getDimension returns its default
        // unchanged.
        mRoundWidth = mTypedArray.getDimension(R.styleable.LoadingProgressBar_roundWidth,
                5);  //圆环的宽度

        mTypedArray.recycle();

        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);//设置抗锯齿
        mPaintText.setStyle(Paint.Style.FILL);//字体的样式
        mPaintText.setColor(mTextColor);//字体的颜色
        // onDraw resets this to 25sp on every frame, so this first size is never used for drawing.
        mPaintText.setTextSize(DensityUtils.sp2px(30));//字体大小
        mPaintText.setTextAlign(Paint.Align.CENTER);//水平居中

        mPaintCircle = new Paint();
        mPaintCircle.setAntiAlias(true);//设置抗锯齿
        mPaintCircle.setStyle(Paint.Style.STROKE);
        mPaintCircle.setStrokeCap(Paint.Cap.ROUND);//圆头
        mPaintCircle.setStrokeWidth(mRoundWidth);//设置画笔宽度
        mPaintCircle.setColor(mRoundColor);  //设置圆环的颜色

        mPaintCircleBg = new Paint();
        mPaintCircleBg.setAntiAlias(true);//设置抗锯齿
        mPaintCircleBg.setStyle(Paint.Style.STROKE);
        mPaintCircleBg.setStrokeCap(Paint.Cap.ROUND);//圆头
        mPaintCircleBg.setStrokeWidth(mRoundWidth);//设置画笔宽度
        mPaintCircleBg.setColor(mBgColor);  //设置圆环背景的颜色

        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);//设置抗锯齿
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setStrokeWidth(mRoundWidth);//设置画笔宽度
        mPaintBg.setColor(mBgColor);  //设置背景的颜色
    }

    public MonthlyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * Always animates from 0, not from the value on screen. Calling it again cancels a running
     * animation and restarts from 0 toward the new target.
     */
    public void setProgress(int finalPro) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        finalProgress = finalPro;
        animator = ValueAnimator.ofInt(0, finalPro);
        animator.setDuration(time);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is boxed as an Integer by ofInt, so the cast is exact. Each update
                // forces a redraw.
                currentProgress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.start();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centre = getMeasuredWidth() / 2; //获取圆心的x坐标
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Square of side getWidth() at the top-left. The filled circle has radius width/2.
        RectF ovalBg = new RectF(0, 0, getWidth(), getWidth()); // 背景圆的界限
        canvas.drawCircle(ovalBg.centerX(), ovalBg.centerY(), ovalBg.width() / 2, mPaintBg);
        /**
         * 文字
         */
        mPaintText.setTextSize(DensityUtils.sp2px(25));

        Paint.FontMetricsInt fms = mPaintText.getFontMetricsInt();
        // Vertical centring in integer maths, where top is negative: width 200, top -30, bottom 8
        // gives (200-8+30)/2 = 111.
        float baseline = (getWidth() - fms.bottom - fms.top) / 2;
        canvas.drawText(currentProgress + "", centre, baseline, mPaintText); //画出进度数值
        String mProgress = "" + currentProgress;
        float mProgressW = mPaintText.measureText(mProgress);//算出字的宽度
        float mTextHeight = (mPaintText.ascent() + mPaintText.descent());//算出字的高度
        mPaintText.setTextSize(DensityUtils.sp2px(10));
        // The paint is centre-aligned, so the "%" centre goes half the number's width plus half
        // its own width right of centre. A number 40 px wide and a "%" 10 px wide put it at
        // centre+25, right after the digits.
        canvas.drawText("%", centre + mProgressW / 2 + mPaintText.measureText("%") / 2, baseline, mPaintText); //画出百分号

        // Returns before the arc maths, which divides by finalProgress.
        if (finalProgress == 0) {//如果进度为0 不需要绘制
            return;
        }
        /**
         * 圆环进度颜色变化
         */
        if (currentProgress < 80) {
            mPaintCircle.setColor(0xffee6e7d);//设置进度颜色
        } else if (currentProgress >= 80 && currentProgress < 99) {
            mPaintCircle.setColor(0xff6ea3ee);//设置进度颜色
        } else if (currentProgress >= 99) {
            mPaintCircle.setColor(0xff12da99);//设置进度颜色
        }
        /**
         * 画圆弧
         */
        RectF oval = new RectF(mRoundWidth / 2, mRoundWidth / 2, getWidth() - mRoundWidth / 2, getWidth() - mRoundWidth / 2);   // 用于定义的圆弧的形状和大小的界限
        // The full grey track is drawn first so the progress arc paints over it.
        canvas.drawArc(oval, 0, 360, false, mPaintCircleBg); //绘制圆环背景

        // Float maths left to right: target 75, current 30 gives 27000/100 = 270, times 30 =
        // 8100, divided by 75 = 108 degrees.
        canvas.drawArc(oval, 0, finalProgress * 360f / 100 * currentProgress / finalProgress, false, mPaintCircle); //根据进度画圆弧
    }
}
