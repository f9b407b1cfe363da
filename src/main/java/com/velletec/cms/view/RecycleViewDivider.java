/*
 * Draws a one-pixel line after each list item by pairing two RecyclerView callbacks:
 * getItemOffsets reserves a gap of mHeight pixels below or to the right of every item, and onDraw
 * paints that gap for each attached child across the parent's padded width or height. Both branch
 * on the same orientation value, so the reserved space and the painted strip line up.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel grey line between the items of a list, horizontal or vertical.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mOrientation;
    private final int mHeight = 1;

    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        mPaint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than LinearLayoutManager.VERTICAL takes the horizontal branch, and
        // the last item gets the gap too.
        if (mOrientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, mHeight);
        else outRect.set(0, 0, mHeight, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The strip starts at the child's bottom edge, where the offset reserved above
                // begins; a child ending at y=120 gets a rect from 120 to 121.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + mHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
