/*
 * Places items of one fixed size from a single pixel scroll value, mScroll, where one item's size
 * equals one position, so mScroll / mItemSize is the fractional position at the centre. Each
 * layout or scroll pass detaches all children and then rebinds only the positions within
 * MAX_VISIBLE of that centre. It centres each one in the parent and shifts it along the axis by
 * its distance from the centre times SPACING of an item. Views are added farthest first so the
 * centre one is drawn last, and an optional PostLayoutListener may scale and translate each one
 * after placement.
 */
package com.velletec.cms.widgets.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Layout manager that stacks equal-sized items around the centre of the list, the centre one on
 * top.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    /**
     * Positions farther than this from the centre, after rounding outward, are not laid out.
     */
    private static final int MAX_VISIBLE = 3;
    // Neighbouring items overlap: their centres lie this share of an item apart.
    private static final float SPACING = 0.6f;

    private final int mOrientation;
    private PostLayoutListener mPostLayoutListener;
    /**
     * Measured once from position 0 and not reset, so every item is laid out with the same axis
     * size.
     */
    private int mItemSize;
    /**
     * Scroll offset in pixels: 0 at position 0 and at most (count - 1) * mItemSize.
     */
    private int mScroll;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        mOrientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener listener) {
        mPostLayoutListener = listener;
        // Lays out again at once so the new transformations reach the views already shown.
        requestLayout();
    }

    public int getOrientation() {
        return mOrientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        // With no children there is no scrolling, for example before the first layout.
        return mOrientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL && getChildCount() > 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // An empty adapter clears all views and resets the scroll.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mScroll = 0;
            return;
        }
        // Position 0 is bound, measured and recycled only to learn the item size along the axis,
        // including decoration insets.
        if (mItemSize == 0) {
            View view = recycler.getViewForPosition(0);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            mItemSize = mOrientation == VERTICAL ? getDecoratedMeasuredHeight(view) : getDecoratedMeasuredWidth(view);
            removeAndRecycleView(view, recycler);
        }
        // Clamps the scroll when the item count has shrunk: with 200 px items, a scroll of 800 and
        // a new count of 3, the maximum is 400, so the scroll becomes 400.
        mScroll = Math.min(mScroll, getMaxScroll(state.getItemCount()));
        fill(recycler, state);
    }

    private int getMaxScroll(int count) {
        return Math.max(0, (count - 1) * mItemSize);
    }

    private float getCenterFloat() {
        // A scroll of 300 with 200 px items gives a centre of 1.5, halfway between positions 1 and
        // 2.
        return mItemSize == 0 ? 0 : (float) mScroll / mItemSize;
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        float center = getCenterFloat();
        // With centre 1.5 and MAX_VISIBLE 3, first is max(0, floor(-1.5)) = 0 and last is
        // min(count-1, ceil(4.5)) = 5.
        int first = Math.max(0, (int) Math.floor(center - MAX_VISIBLE));
        int last = Math.min(count - 1, (int) Math.ceil(center + MAX_VISIBLE));
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = first; i <= last; i++) order.add(i);
        // Farthest first, so the centre item is drawn last, on top.
        order.sort((a, b) -> Float.compare(Math.abs(b - center), Math.abs(a - center)));
        for (int position : order) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            float diff = position - center;
            // Offset from the parent's centre: position 3 at centre 1.5 with 200 px items lies 1.5
            // * 200 * 0.6 = 180 px along the axis.
            int offset = Math.round(diff * mItemSize * SPACING);
            // Items are centred on the parent's full size, and padding is not subtracted.
            int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
            if (mOrientation == VERTICAL) top += offset;
            else left += offset;
            layoutDecorated(view, left, top, left + w, top + h);
            // Without a listener, any scale or translation left on a recycled view stays as it
            // was.
            if (mPostLayoutListener != null) {
                ItemTransformation t = mPostLayoutListener.transformChild(view, diff, mOrientation);
                view.setScaleX(t.mScaleX);
                view.setScaleY(t.mScaleY);
                view.setTranslationX(t.mTranslationX);
                view.setTranslationY(t.mTranslationY);
            }
        }
        // Views scrapped at the start and not reused in this pass are recycled, and the scrap list
        // is copied first because recycling changes it.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps to the range 0 to the maximum and returns only the part applied, so RecyclerView
        // sees the ends as edges; at 0, a delta of -50 consumes 0.
        int target = Math.max(0, Math.min(getMaxScroll(state.getItemCount()), mScroll + delta));
        int consumed = target - mScroll;
        mScroll = target;
        fill(recycler, state);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        // There is no upper clamp here; onLayoutChildren applies the maximum on the requested
        // layout. While the item size is still 0, this sets the scroll to 0.
        mScroll = Math.max(0, position) * mItemSize;
        requestLayout();
    }

    public int getCenterItemPosition() {
        // Rounds the fractional centre, so 1.5 gives 2 and 1.4 gives 1.
        return Math.round(getCenterFloat());
    }

    /** Pixels left to scroll until the nearest item sits in the centre. */
    public int getOffsetCenterView() {
        // Signed: with 200 px items, a scroll of 260 gives centre item 1 and 200 - 260 = -60,
        // while a scroll of 340 gives item 2 and +60.
        return getCenterItemPosition() * mItemSize - mScroll;
    }

    public interface PostLayoutListener {
        /**
         * The diff is the position minus the fractional centre: negative before the centre and 0
         * exactly on it.
         */
        ItemTransformation transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }
}
