// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView with a pull-to-refresh header, extra header
// views before the adapter's items and a load-more footer shown when the list is scrolled to its end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = -1000, TYPE_FOOTER = -1001, TYPE_HEADER = -2000;
    private final List<View> headers = new ArrayList<>();
    private final TextView refreshHeader, footer;
    private final int barHeight;
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore;
    private WrapAdapter wrap;
    private float lastY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = bar();
        footer = bar();
        footer.setText("正在加载...");
    }

    private TextView bar() {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return bar;
    }

    private void setBarHeight(View bar, int height) {
        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        lp.height = height;
        bar.setLayoutParams(lp);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) loadMoreComplete();
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrap != null) wrap.notifyDataSetChanged();
    }

    public void refresh() {
        if (pullRefreshEnabled && listener != null) startRefresh();
    }

    private void startRefresh() {
        refreshing = true;
        // The header here is a plain text bar, with no arrow, progress animation or last-refresh
        // time as in XRecyclerView's own refresh header.
        refreshHeader.setText("正在刷新...");
        setBarHeight(refreshHeader, barHeight);
        scrollToPosition(0);
        listener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        setBarHeight(refreshHeader, 0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        setBarHeight(footer, 0);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrap = new WrapAdapter(adapter);
        super.setAdapter(wrap);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && listener != null && loadingMoreEnabled && !loadingMore && !refreshing
                && !canScrollVertically(1)) {
            loadingMore = true;
            setBarHeight(footer, barHeight);
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) lastY = e.getRawY();
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = e.getRawY() - lastY;
            lastY = e.getRawY();
            if (pullRefreshEnabled && !refreshing && !canScrollVertically(-1) && refreshHeader.getParent() != null
                    && (dy > 0 || refreshHeader.getHeight() > 0)) {
                // A pull moves the header by half the finger's travel here; XRecyclerView moves it
                // by a third.
                int h = Math.max(0, refreshHeader.getHeight() + (int) (dy / 2));
                refreshHeader.setText(h >= barHeight ? "释放立即刷新" : "下拉刷新");
                setBarHeight(refreshHeader, h);
                if (h > 0) return true;
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL
                || e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getActionMasked() == MotionEvent.ACTION_DOWN ? e.getRawY() : -1;
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN && !refreshing && refreshHeader.getHeight() > 0) {
                if (refreshHeader.getHeight() >= barHeight && pullRefreshEnabled && listener != null) startRefresh();
                else setBarHeight(refreshHeader, 0);
            }
        }
        return super.onTouchEvent(e);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + offset(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + offset(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + offset(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        int offset() {
            return 1 + headers.size();
        }

        @Override
        public int getItemCount() {
            // The refresh bar and the footer always count as items here and stay at zero height
            // while idle; XRecyclerView leaves the footer out of the count when loading more is
            // disabled.
            return offset() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH;
            if (position < offset()) return TYPE_HEADER - (position - 1);
            if (position == getItemCount() - 1) return TYPE_FOOTER;
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = viewType == TYPE_REFRESH ? refreshHeader : viewType == TYPE_FOOTER ? footer
                    : viewType <= TYPE_HEADER && TYPE_HEADER - viewType < headers.size() ? headers.get(TYPE_HEADER - viewType) : null;
            if (fixed == null) return adapter.onCreateViewHolder(parent, viewType);
            // Only a staggered grid gives the headers and the footer a full span here, whereas
            // XRecyclerView also gives them a full row in a GridLayoutManager through a span size
            // lookup.
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ViewGroup.LayoutParams old = fixed.getLayoutParams();
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, old == null ? ViewGroup.LayoutParams.WRAP_CONTENT : old.height);
                lp.setFullSpan(true);
                fixed.setLayoutParams(lp);
            }
            ViewHolder holder = new ViewHolder(fixed) {
            };
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < offset() || position == getItemCount() - 1) return;
            adapter.onBindViewHolder(holder, position - offset());
        }
    }
}
