package com.velletec.cms.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * MultiType item binder base: inflates the layout a binder names, binds through onBindView and
 * reports clicks to a listener.
 */
public abstract class AppItemBinder<T> extends ItemViewBinder<T, AppItemBinder.AppHolder> {
    protected Context mContext;
    protected OnItemClickListener<T> mOnItemClickListener;

    public AppItemBinder() {
    }

    public AppItemBinder(Context context) {
        mContext = context;
    }

    public AppItemBinder(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    protected abstract int loadItemLayoutId();

    protected abstract void onBindView(AppHolder holder, T item);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * A binder built without a Context takes the list's.
     */
    @Override
    protected AppHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        return new AppHolder(inflater.inflate(loadItemLayoutId(), parent, false));
    }

    @Override
    protected void onBindViewHolder(AppHolder holder, T item) {
        // A tap on the row reports the row view's id; binders may set their own listeners after.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onClick(v.getId(), item);
        });
        onBindView(holder, item);
    }

    /**
     * action tells which part of the row was clicked (each binder numbers its own).
     */
    public interface OnItemClickListener<T> {
        void onClick(int action, T item);
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public AppHolder(View itemView) {
            super(itemView);
        }

        public View getView() {
            return itemView;
        }

        /**
         * Looks the child up once and keeps it for later binds of this row.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return (V) v;
        }
    }
}
