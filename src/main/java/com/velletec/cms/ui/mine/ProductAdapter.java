/*
 * Shows product rows in a RecyclerView from a private copy of the list passed to setList, and
 * reports the id of a tapped product to the listener set with setListener. Each bind sets the
 * name, shows or hides the state label, and loads or clears the picture through Universal Image
 * Loader.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletec.cms.R;
import com.velletec.cms.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the business card's products; tapping one reports its id.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
    private final Context mContext;
    /**
     * Owned copy: setList replaces its content, so later changes to the caller's list reach the
     * adapter only through another setList call.
     */
    private final List<ProductBean> list = new ArrayList<>();
    private OnItemClickListener listener;

    public ProductAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list empties the adapter; notifyDataSetChanged redraws every row because no finer
     * change is known.
     */
    public void setList(List<ProductBean> list) {
        this.list.clear();
        if (list != null) this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_product_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ProductBean bean = list.get(position);
        holder.tvName.setText(bean.Name);
        // The state label shows for any IsCompleted other than 1, e.g. 0 shows it and 1 hides it.
        holder.tvState.setVisibility(bean.IsCompleted == 1 ? View.GONE : View.VISIBLE);
        if (bean.Pic != null) {
            ImageLoader.getInstance().displayImage(bean.Pic, holder.ivPic);
        } else {
            // Rows are recycled, so a pending load for an earlier product is cancelled and its
            // picture cleared; otherwise it could appear on this row.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivPic);
            holder.ivPic.setImageDrawable(null);
        }
        // The listener is read at tap time, so one set after binding still gets taps; with none
        // set a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(bean.Id);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName, tvState;

        Holder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivProductPic);
            tvName = itemView.findViewById(R.id.tvProductName);
            tvState = itemView.findViewById(R.id.tvProductState);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }
}
