/*
 * Snaps a CarouselLayoutManager list so that an item sits centered once scrolling stops. Dragging
 * or settling clears a flag to mark that the list was moved. When the state next turns idle, the
 * listener smooth-scrolls by the layout manager's offset to the center view and sets the flag
 * again.
 */
package com.velletec.cms.widgets.carousellayoutmanager;

import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * If applied, View will align to the center
 */
public class RemindCenterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * True means no snap is due; it starts true so that an idle state before any scroll does
     * nothing.
     */
    private boolean mAutoSet = true;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        final Object layoutManager = recyclerView.getLayoutManager();
        // Other layout managers get no snapping, and the flag is set back to true.
        if (!(layoutManager instanceof CarouselLayoutManager)) {
            mAutoSet = true;
            return;
        }
        final CarouselLayoutManager lm = ((CarouselLayoutManager) layoutManager);
        if (!mAutoSet && (newState == RecyclerView.SCROLL_STATE_IDLE)) {
            // The offset is applied on the axis that matches the orientation.
            final int scrollNeeded = lm.getOffsetCenterView();
            if (lm.getOrientation() == RecyclerView.HORIZONTAL) {
                recyclerView.smoothScrollBy(scrollNeeded, 0, new DecelerateInterpolator());
            } else {
                recyclerView.smoothScrollBy(0, scrollNeeded, new DecelerateInterpolator());
            }
            mAutoSet = true;
        }
        if ((RecyclerView.SCROLL_STATE_DRAGGING == newState) ||
                (RecyclerView.SCROLL_STATE_SETTLING == newState)) {
            mAutoSet = false;
        }
    }

}
