/*
 * Lists dealer salespeople in a RecyclerView with their monthly points, monthly sales count, star
 * level and entry date. setList copies the given items into the adapter's own list, treating null
 * as empty, and redraws all rows.
 */
package com.alsalix.integral.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.DealerSalesBean;
import com.alsalix.integral.utils.IntegralUtil;

import java.util.ArrayList;

public class DealerSalesAdapter extends RecyclerView.Adapter {
    private ArrayList<DealerSalesBean> list = new ArrayList<>();

    public void setList(ArrayList<DealerSalesBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DealerSalesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dealer_sales, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DealerSalesHolder dealerSalesHolder = (DealerSalesHolder) holder;
        // The per-row divider is hidden on every row; the alternating backgrounds below tell the
        // rows apart.
        dealerSalesHolder.viewDivider.setVisibility(View.GONE);
        final DealerSalesBean bean = list.get(position);
        dealerSalesHolder.tvName.setText(bean.getName());
        dealerSalesHolder.tvIntegral.setText("" + bean.getMonthIntegral());
        dealerSalesHolder.tvSales.setText("" + bean.getMonthCount());
        // IntegralUtil.getStarForShow turns the numeric star level into display text.
        dealerSalesHolder.tvStar.setText(IntegralUtil.getStarForShow(bean.getStarLeve()));
        dealerSalesHolder.tvEntryDate.setText(bean.getEntryDate());
        // Stripes the rows by position: rows 0, 2 and 4 are white, and rows 1, 3 and 5 take the
        // ARGB tint. Both branches set a colour because holders are recycled between even and odd
        // positions.
        if (position % 2 == 0) {
            dealerSalesHolder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            dealerSalesHolder.itemView.setBackgroundColor(0xfff7f8fa);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    private class DealerSalesHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvIntegral;
        TextView tvSales;

        TextView tvStar;
        TextView tvEntryDate;
        View viewDivider;

        public DealerSalesHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvIntegral = (TextView) itemView.findViewById(R.id.tv_integral);
            tvSales = (TextView) itemView.findViewById(R.id.tv_sales);
            tvStar = (TextView) itemView.findViewById(R.id.tv_star);
            tvEntryDate = (TextView) itemView.findViewById(R.id.tv_entry_date);
            viewDivider = itemView.findViewById(R.id.view_divider);
        }
    }
}
