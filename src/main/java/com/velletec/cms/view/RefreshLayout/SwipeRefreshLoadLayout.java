package com.velletec.cms.view.RefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout that also asks for the next page when its list is scrolled to the bottom.
 */
public class SwipeRefreshLoadLayout extends SwipeRefreshLayout {
    private LoadMoreListener mLoadMoreListener;
    // True while a page is loading or when no further page exists; the caller resets it.
    private boolean mLoadMore;
    private RecyclerView mList;

    public SwipeRefreshLoadLayout(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshLoadLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** true stops further load-more requests (loading, or no more data); false allows the next one. */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mList != null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                mList = (RecyclerView) child;
                mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                        if (dy > 0 && !rv.canScrollVertically(1) && !mLoadMore && !isRefreshing()
                                && mLoadMoreListener != null) {
                            mLoadMore = true;
                            mLoadMoreListener.loadMore();
                        }
                    }
                });
            }
        }
    }

    public interface LoadMoreListener {
        void loadMore();
    }
}
