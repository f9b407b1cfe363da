/*
 * Shows a list of image URLs as ImageViews built in code, one square cell per URL. Universal Image
 * Loader loads each image with the given options. padding is protected so a subclass can change it
 * in its constructor, as AvatarImageAdapter sets 8. It is read only when a cell is created.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a post's pictures: square cells, spanCount per row, loaded by URL.
 */
public class DynamicsImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    private final int spanCount;
    private final DisplayImageOptions options;
    private final List<String> list = new ArrayList<>();
    // Gap around each cell, in pixels.
    protected int padding = 4;

    public DynamicsImageAdapter(Context context, int spanCount, DisplayImageOptions options) {
        mContext = context;
        this.spanCount = spanCount;
        this.options = options;
    }

    public void setList(List<String> list) {
        this.list.clear();
        if (list != null) this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setPadding(padding, padding, padding, padding);
        // Example: a 1080 px wide parent with spanCount 3 gives 360 px cells. Before the parent is
        // measured the width is 0, so the cell falls back to full width and wrap-content height.
        // spanCount must not be 0.
        int size = parent.getMeasuredWidth() / spanCount;
        iv.setLayoutParams(new RecyclerView.LayoutParams(size > 0 ? size : ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(iv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // itemView is the ImageView itself, since it was created as the holder's root.
        ImageLoader.getInstance().displayImage(list.get(position), (ImageView) holder.itemView, options);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
