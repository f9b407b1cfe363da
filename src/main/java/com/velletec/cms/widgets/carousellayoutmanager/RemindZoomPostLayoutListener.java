/*
 * Zooms like CarouselZoomPostLayoutListener but more gently: children shrink only toward three
 * quarters of full size and fade to that same factor. The factor is applied as alpha directly on
 * the child, and the size and shift are returned as an ItemTransformation.
 */
package com.velletec.cms.widgets.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Zooms central view and fades the other views
 */
public class RemindZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public ItemTransformation transformChild(final View child,
                                             final float itemPositionToCenterDiff,
                                             final int orientation) {
        final float scale = (float) ((-StrictMath.atan(Math.abs(itemPositionToCenterDiff) + 1.0) * 2 / Math.PI + 1) * 2);

        // Maps scale into the range 0.75 to 1 as 0.25·scale + 0.75; one item from the center,
        // scale 0.59 gives about 0.90, which is used for both alpha and size.
        final float smallestScale = scale + (1 - scale) * .75f;

        child.setAlpha(smallestScale);

        final float dX;
        final float dY;
        if (RecyclerView.HORIZONTAL == orientation) {
            dX = Math.signum(itemPositionToCenterDiff) * child.getMeasuredWidth()
                    * (1 - smallestScale) / 2;
            dY = 0;
        } else {
            dX = 0;
            // Vertical lists shift by a third of the lost height, while horizontal lists shift by
            // half of the lost width.
            dY = Math.signum(itemPositionToCenterDiff) * child.getMeasuredHeight()
                    * (1 - smallestScale) / 3;
        }
        return new ItemTransformation(smallestScale, smallestScale, dX, dY);
    }
}
