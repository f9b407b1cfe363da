// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.0.x API): a layout around one content view; pulling down at
// the top refreshes and pulling up at the bottom loads more, showing a status line and calling the listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableRefresh = true, enableLoadmore = true, refreshing, loading, dragging;
    private final TextView header, footer;
    private final int barHeight, touchSlop;
    private float downX, downY;
    private View content;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the AttributeSet reaches FrameLayout here, so the srl XML attributes that
     * SmartRefreshLayout reads, such as srlEnableRefresh and srlEnableLoadmore, have no effect.
     * Set them in code instead.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer are plain TextViews with fixed Chinese status text.
        // SmartRefreshLayout uses its own header and footer views, which setRefreshHeader and
        // setRefreshFooter can replace, but this stub offers neither.
        header = bar(Gravity.TOP);
        footer = bar(Gravity.BOTTOM);
    }

    private TextView bar(int gravity) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, gravity);
        addView(bar, lp);
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && getChildAt(i) != footer) content = getChildAt(i);
        }
        bringChildToFront(header);
        bringChildToFront(footer);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            refreshing = false;
            settle(0);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        postDelayed(() -> {
            loading = false;
            settle(0);
        }, delayed);
        return this;
    }

    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.canScrollVertically(direction)) return true;
        if (!(v instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) v;
        Rect r = new Rect();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.getHitRect(r);
            if (child.getVisibility() == VISIBLE && r.contains((int) x, (int) y)
                    && canScroll(child, direction, x - child.getLeft(), y - child.getTop())) return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                float x = ev.getX() - content.getLeft(), y = ev.getY() - content.getTop();
                dragging = dy > 0 ? enableRefresh && !canScroll(content, -1, x, y)
                        : enableLoadmore && !canScroll(content, 1, x, y);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !onInterceptTouchEvent(ev)) return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        float offset = (ev.getY() - downY) / 2;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            moveTo(offset > 0 ? Math.max(0, offset) : offset);
            header.setText(offset >= barHeight ? "释放立即刷新" : "下拉可以刷新");
            footer.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            if (offset >= barHeight && enableRefresh) {
                refreshing = true;
                header.setText("正在刷新...");
                settle(barHeight);
                if (refreshListener != null) refreshListener.onRefresh(this);
            } else if (-offset >= barHeight && enableLoadmore) {
                loading = true;
                footer.setText("正在加载...");
                settle(-barHeight);
                if (loadmoreListener != null) loadmoreListener.onLoadmore(this);
            } else {
                settle(0);
            }
        }
        return true;
    }

    private void moveTo(float offset) {
        content.setTranslationY(offset);
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        footer.setVisibility(offset < 0 ? VISIBLE : GONE);
    }

    private void settle(float offset) {
        if (content == null) return;
        if (offset == 0) {
            content.animate().translationY(0).withEndAction(() -> moveTo(0)).start();
        } else {
            moveTo(offset);
        }
    }
}
