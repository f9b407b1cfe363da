/*
 * Draws one line of centered text with an optional filled right triangle in the top-left corner,
 * and sizes itself to the text. init reads the XML attributes once. onMeasure derives the view
 * size from the text bounds and rebuilds the triangle path, and onDraw paints both using that
 * size. The setters change state and request a redraw; setText also requests a new layout.
 */
package com.velletec.cms.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velletec.cms.R;

public class CrmTextView extends View {
    int measuredHeight;
    int measuredWidth;
    private Paint mPaintTxt;
    private String text = "";
    private int mTextColor;
    private int mTxtSize;

    private Paint mPaintAngel;
    private Path mPathAngel;
    private int mColorAngel;
    private int mAngelSize;  // 单位为px
    private boolean isShowAngel = true;

    public CrmTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CrmTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }


    /**
     * Only attributes actually present in the XML are returned by getIndex, so an absent attribute
     * leaves its field at its initial value: 0 for colors and sizes, empty text, triangle shown.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // 获取自定y属性
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CrmTextView, defStyle, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.CrmTextView_textColor:
                    mTextColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case R.styleable.CrmTextView_textSize:
                    mTxtSize = typedArray.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.CrmTextView_text:
                    text = typedArray.getString(attr);
                    break;
                case R.styleable.CrmTextView_isAngelView:
                    isShowAngel = typedArray.getBoolean(attr, true);
                    break;
                case R.styleable.CrmTextView_angelSize:
                    mAngelSize = typedArray.getDimensionPixelSize(attr, -1);
                    break;
                case R.styleable.CrmTextView_angelColor:
                    mColorAngel = typedArray.getColor(attr, Color.BLACK);
                    break;

            }
        }
        typedArray.recycle();
        mPaintAngel = new Paint();
        mPaintAngel.setColor(mColorAngel);
        mPaintAngel.setAntiAlias(true); // 抗锯齿
        mPaintTxt = new Paint();
        mPaintTxt.setColor(mTextColor);
        mPaintTxt.setAntiAlias(true); // 抗锯齿
        // With CENTER alignment, the x passed to drawText is the middle of the text, and onDraw
        // passes half the measured width.
        mPaintTxt.setTextAlign(Paint.Align.CENTER);
        mPaintTxt.setTextSize(mTxtSize);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Rect tempRect = new Rect();
        mPaintTxt.getTextBounds(text, 0, text.length(), tempRect);
        // The size is the text bounds plus the triangle size added on both sides; for example,
        // bounds of 40x14 with mAngelSize 10 give 60x34. setMeasuredDimension replaces whatever
        // super chose from the parent's specs.
        measuredWidth = tempRect.width() + mAngelSize * 2;
        measuredHeight = tempRect.height() + mAngelSize * 2;
        //创建三角型
        mPathAngel = new Path();
        // The path is rebuilt on every measure, so onDraw relies on a measure pass having run. Its
        // two legs run along the top and left edges from the origin, each mAngelSize long.
        mPathAngel.moveTo(0, 0);
        mPathAngel.lineTo(mAngelSize, 0);
        mPathAngel.lineTo(0, mAngelSize);
        mPathAngel.close();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowAngel) {
            // Colors are reapplied on each draw, so setAngelColor and setTextColor take effect
            // without touching the paints.
            mPaintAngel.setColor(mColorAngel);
            canvas.drawPath(mPathAngel, mPaintAngel);
        }

        Rect tempRect = new Rect();
        mPaintTxt.setColor(mTextColor);
        mPaintTxt.getTextBounds(text, 0, text.length(), tempRect);
        //计算文字绘制时的基准线
        Paint.FontMetricsInt fontMetricsInt = mPaintTxt.getFontMetricsInt();
        // Centers the font's top-to-bottom box vertically; top is negative. With height 34, top
        // -15 and bottom 4: (34 - 4 - 15) / 2 = 7, and 7 - (-15) gives a baseline of 22.
        int baseline = (measuredHeight - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        canvas.drawText(text, (measuredWidth) / 2, baseline, mPaintTxt);

    }

    public void setShowAngel(boolean showAngel) {
        isShowAngel = showAngel;
        invalidate();
    }

    public void setAngelColor(int angelColor) {
        mColorAngel = angelColor;
        invalidate();
    }

    public void setTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        // New text changes the bounds that onMeasure uses, so a layout pass is requested, not only
        // a redraw.
        requestLayout();
        invalidate();
    }

}
