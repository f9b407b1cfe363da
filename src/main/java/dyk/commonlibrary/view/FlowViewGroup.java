/*
 * Arranges children in rows. measureFlow measures each visible child and starts a new row when the
 * next child's outer width (measured width plus horizontal margins) would pass the width inside
 * the padding, summing the row heights. layoutFlow breaks rows by the same rule on the measured
 * sizes and places each row, either centred or from the left, so measuring must come first. Both
 * routines are static so FlowRadioGroup can share them. They need MarginLayoutParams on every
 * child, which the params overrides here ensure. GONE children take no space.
 */
package dyk.commonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout that places its children left to right, wrapping to new rows, each row centred.
 */
public class FlowViewGroup extends ViewGroup {
    /**
     * Read on every layout pass; FlowViewGroupNoCenter clears it in its constructors.
     */
    protected boolean centerRows = true;

    public FlowViewGroup(Context context) {
        super(context);
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureFlow(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutFlow(this, r - l, centerRows);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps the margins when the given params already carry them; otherwise copies only width
        // and height, with zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private static int outerWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int outerHeight(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * Measures the children of g in wrapping rows; returns {width, height} for g.
     */
    static int[] measureFlow(ViewGroup g, int widthSpec, int heightSpec) {
        int padH = g.getPaddingLeft() + g.getPaddingRight();
        int padV = g.getPaddingTop() + g.getPaddingBottom();
        // An unspecified width sets no limit, so every child goes on one row.
        int limit = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec) - padH;
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < g.getChildCount(); i++) {
            View child = g.getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // The child's width spec comes from the parent's spec, less padding and margins, so
            // MATCH_PARENT fills the inner width. Height is measured from an unspecified spec, so
            // it is bounded only when lp.height is a fixed size.
            child.measure(getChildMeasureSpec(widthSpec, padH + lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
            int w = outerWidth(child);
            // The lineWidth > 0 test gives a child wider than the limit a row of its own instead
            // of an empty row. For example, limit 300 and three children of 120 give rows of 240
            // and 120.
            if (lineWidth > 0 && lineWidth + w > limit) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, outerHeight(child));
        }
        // The loop folds only finished rows into the totals, so the last row's width and height
        // are added here along with the padding.
        width = Math.max(width, lineWidth) + padH;
        height += lineHeight + padV;
        // resolveSize takes an EXACTLY size as given and caps the content size at an AT_MOST size.
        return new int[]{resolveSize(Math.max(width, g.getMinimumWidth()), widthSpec),
                resolveSize(Math.max(height, g.getMinimumHeight()), heightSpec)};
    }

    /**
     * Places the measured children of g in rows within width, left-aligned or centred.
     */
    static void layoutFlow(ViewGroup g, int width, boolean center) {
        int left = g.getPaddingLeft();
        int limit = width - left - g.getPaddingRight();
        int top = g.getPaddingTop();
        int count = g.getChildCount();
        int start = 0;
        // Each pass moves start forward: a visible first child always fits an empty row, and GONE
        // children are passed over, so the loop ends.
        while (start < count) {
            int end = start, lineWidth = 0, lineHeight = 0;
            for (; end < count; end++) {
                View child = g.getChildAt(end);
                if (child.getVisibility() == GONE) continue;
                int w = outerWidth(child);
                // This is the same break rule as in measureFlow, so the rows match the measured
                // height when limit equals the measured width minus padding.
                if (lineWidth > 0 && lineWidth + w > limit) break;
                lineWidth += w;
                lineHeight = Math.max(lineHeight, outerHeight(child));
            }
            // For example, limit 300 and row 240 give an offset of 30. Math.max keeps an over-wide
            // single child at the left padding.
            int x = left + (center ? Math.max(0, (limit - lineWidth) / 2) : 0);
            for (int i = start; i < end; i++) {
                View child = g.getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Rows are top-aligned: each child sits inside its slot by its margins. The slot
                // then advances by the child's outer width, and the row by its tallest outer
                // height.
                int cl = x + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                x += outerWidth(child);
            }
            top += lineHeight;
            start = end;
        }
    }
}
