/*
 * Places header views at positions 0 to n-1 and data rows after them. Subclasses create and bind
 * only data rows, through mOnCreateViewHolder and mOnBindViewHolder. The position they receive
 * already has the header count subtracted. Each header gets its own view type, so RecyclerView
 * never reuses one header's holder for another.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a data list with optional header views above the rows.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Header view types count down from here, one per header.
    private static final int TYPE_HEADER = -1000;
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract VH mOnCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void mOnBindViewHolder(VH holder, int position, T data);

    public void addHeaderView(View view) {
        // Headers appear in the order they are added.
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        mList.clear();
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // A null list is ignored but the adapter is still notified.
        if (list != null) mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with two headers, positions 0 and 1 get -1000 and -1001, and position 2 gets 0.
        // Every data row has type 0, which is what mOnCreateViewHolder receives.
        return position < headers.size() ? TYPE_HEADER - position : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            // This reverses the encoding, e.g. type -1001 gives header index 1. The header view is
            // wrapped in a bare ViewHolder.
            return new RecyclerView.ViewHolder(headers.get(TYPE_HEADER - viewType)) {
            };
        }
        return mOnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows carry no data to bind.
        if (position < headers.size()) return;
        // Example: with 2 headers, position 5 binds mList index 3.
        int index = position - headers.size();
        mOnBindViewHolder((VH) holder, index, mList.get(index));
    }

    @Override
    public int getItemCount() {
        return headers.size() + mList.size();
    }
}
