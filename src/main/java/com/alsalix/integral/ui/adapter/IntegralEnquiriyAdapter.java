/*
 * Shows a points ranking, one row per IntergralTopBean, with rank, store, name, position and
 * monthly points. Odd positions get a fixed background color. Even positions get back the
 * background the row layout had when its holder was made, which gives alternating stripes. A
 * listener for detail clicks on a bean can be set through setOnExchangeRecordListener.
 */
package com.alsalix.integral.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.IntergralTopBean;

import java.util.ArrayList;

public class IntegralEnquiriyAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<IntergralTopBean> list = new ArrayList<>();
    private OnExchangeRecordListener onExchangeRecordListener;

    /**
     * Callback type that receives the bean of a row.
     */
    public interface OnExchangeRecordListener {
        public void onDetail(IntergralTopBean bean);
    }

    public void setOnExchangeRecordListener(OnExchangeRecordListener onExchangeRecordListener) {
        this.onExchangeRecordListener = onExchangeRecordListener;
    }

    public IntegralEnquiriyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows with the given ones; null leaves the ranking empty.
     */
    public void setList(ArrayList<IntergralTopBean> list) {
        this.list.clear();
        if (list != null) this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExChangeRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_enquiriy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IntergralTopBean bean = list.get(position);
        ExChangeRecordHolder holde = (ExChangeRecordHolder) holder;
        // Rows are reused, so both branches must set a background. Without the else branch, a row
        // first shown at an odd position would keep the stripe at an even one. Positions 0 and 2
        // show the layout default; positions 1 and 3 show the color.
        if (position % 2 != 0) {
            holde.outbg_color.setBackgroundColor(Color.parseColor("#F7F8FA"));
        } else {
            // newDrawable gives each row its own Drawable from the shared ConstantState. The
            // background is null when the layout had none.
            holde.outbg_color.setBackground(holde.defaultBg == null ? null : holde.defaultBg.newDrawable());
        }
        // The rank is the position plus one, so position 0 shows 1. The rank therefore follows the
        // order in which the list was given.
        holde.Rank_tv.setText(position + 1 + "");//排名
        holde.Boutique_tv.setText(bean.getDealerName());//专营店
        holde.Name_tv.setText(bean.getSalesName());//姓名
        holde.Position_tv.setText(bean.getPositionName());//岗位
        holde.Integral_tv.setText("" + bean.getMonthIntegral());//积分

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    private class ExChangeRecordHolder extends RecyclerView.ViewHolder {
        TextView Rank_tv, Boutique_tv, Name_tv, Position_tv, Integral_tv;
        LinearLayout outbg_color;
        Drawable.ConstantState defaultBg;

        public ExChangeRecordHolder(View itemView) {
            super(itemView);
            outbg_color = itemView.findViewById(R.id.outbg_color);
            // The layout's own background is captured before any bind changes it, so even rows can
            // put it back later.
            Drawable bg = outbg_color.getBackground();
            defaultBg = bg == null ? null : bg.getConstantState();
            Rank_tv = itemView.findViewById(R.id.Rank_tv);//排名
            Boutique_tv = itemView.findViewById(R.id.Boutique_tv);//专营店
            Name_tv = itemView.findViewById(R.id.Name_tv);//姓名
            Position_tv = itemView.findViewById(R.id.Position_tv);//岗位
            Integral_tv = itemView.findViewById(R.id.Integral_tv);//积分
        }
    }
}
