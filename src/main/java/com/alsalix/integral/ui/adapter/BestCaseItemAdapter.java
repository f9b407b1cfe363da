/*
 * Binds best-case posts to rows of a RecyclerView and reports row taps to an optional listener.
 * The adapter keeps its own list: setList replaces the contents and addList appends. Both copy the
 * given items and refresh the whole view, so adding or removing items in the caller's list later
 * does not change the rows.
 */
package com.alsalix.integral.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.BestCaseCategory;
import com.alsalix.integral.bean.BestCaseItem;

import java.util.ArrayList;

public class BestCaseItemAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is refilled only through setList and addList, which skip a null argument.
     */
    private ArrayList<BestCaseItem> list = new ArrayList<>();
    private BestCaseItemAdapter.OnItemClickListener onItemClickListener;
    private Context context;

    public BestCaseItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BestCaseItemAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_best_case, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BestCaseItemAdapter.ItemViewHolder itemHolder = (BestCaseItemAdapter.ItemViewHolder) holder;
        final BestCaseItem bean = list.get(position);
        String type = "";
        // Essence posts get a text prefix before the category label and the recommend icon; other
        // posts get no prefix and the normal icon. Both branches set the icon because a recycled
        // holder keeps the previous row's image.
        if (bean.isEssence()) {
            type = "加精\b";
            itemHolder.imgType.setImageResource(R.drawable.icon_best_case_item_recommend);
        } else {
            itemHolder.imgType.setImageResource(R.drawable.icon_best_case_item_normal);
        }
        // BestCaseCategory.getCategoryStrById turns the category id into its display name.
        itemHolder.tvCategoryType.setText(type + "分类：" + BestCaseCategory.getCategoryStrById(bean.getCaseClassify()));
        itemHolder.tvTitle.setText(bean.getCaseTitle());
        itemHolder.tvContent.setText(bean.getCaseContent());
        itemHolder.tvTime.setText(bean.getSCreateTime());
        itemHolder.tvAuthor.setText(bean.getFullName());
        itemHolder.tvReadCount.setText(bean.getReadNumber() + "");
        // Shows where the post came from as region/subregion/dealer, joined with slashes.
        itemHolder.tvShopName.setText(bean.getRegionName() + "/" + bean.getSubregionName() + "/" + bean.getDealerName());
        itemHolder.tvIntegral.setText(bean.getCaseIntegral() + "");
        // A new listener is set on each bind and captures this row's bean, so a recycled row
        // reports its current item. Taps are ignored while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(ArrayList<BestCaseItem> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of items, yet still redraws every row through notifyDataSetChanged.
     */
    public void addList(ArrayList<BestCaseItem> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not search the view
     * tree again.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imgType;
        TextView tvCategoryType;
        TextView tvContent;
        TextView tvTime;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvShopName;
        TextView tvReadCount;
        TextView tvIntegral;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgType = (ImageView) itemView.findViewById(R.id.img_type);
            tvCategoryType = (TextView) itemView.findViewById(R.id.tv_category_type);
            tvContent = (TextView) itemView.findViewById(R.id.tv_desc);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tvReadCount = (TextView) itemView.findViewById(R.id.tv_read_count);
            tvIntegral = (TextView) itemView.findViewById(R.id.tv_integral);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BestCaseItem bean);
    }
}
