/*
 * Scales each carousel child down the further it sits from the center position and shifts it along
 * the scroll axis. The result is returned as an ItemTransformation for CarouselLayoutManager to
 * apply after layout.
 */
package com.velletec.cms.widgets.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Zooms central view
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public ItemTransformation transformChild(final View child,
                                             final float itemPositionToCenterDiff,
                                             final int orientation) {
        // Scale is 2·(1 − 2/π·atan(|diff|+1)): 1 at the center, about 0.59 one item away, and
        // falling toward 0 further out. The shift is half the size lost to scaling, signed like
        // diff, so a 100 px wide child at diff 1 moves about 20 px.
        final float scale = (float) ((-StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1.0) * 2 / Math.PI + 1) * 2);
        final float dX;
        final float dY;
        if (RecyclerView.HORIZONTAL == orientation) {
            dX = Math.signum(itemPositionToCenterDiff) * child.getMeasuredWidth()
                    * (1 - scale) / 2;
            dY = 0;
        } else {
            dX = 0;
            dY = Math.signum(itemPositionToCenterDiff) * child.getMeasuredHeight()
                    * (1 - scale) / 2;
        }
        return new ItemTransformation(scale, scale, dX, dY);
    }
}
