/*
 * Lets the user set a count for each car type, using a plus and a minus button on every row.
 * Clicks change the num of the GSBDateBean held in the adapter's own list, then redraw all rows.
 * The minus button's background shows whether the count is above zero. Callers read the edited
 * beans back through GetGSBDateBean.
 */
package com.alsalix.integral.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.GSBDateBean;

import java.util.ArrayList;

public class IntegralDimulatorAdapter extends RecyclerView.Adapter {
    /**
     * Scratch value shared by both click handlers; it holds a row's count only while one click
     * runs.
     */
    private int count;
    private Context context;
    /**
     * Holds the bean of the row bound most recently; the click handlers read from list by position
     * instead.
     */
    private GSBDateBean bean;
    private ArrayList<GSBDateBean> list = new ArrayList<>();


    public IntegralDimulatorAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<GSBDateBean> list) {
        this.list.clear();
        if (list != null) this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IntegralDimulatorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_dimulator_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        bean = list.get(position);
        IntegralDimulatorHolder Holder = (IntegralDimulatorHolder) holder;
        Holder.tvCarName.setText(bean.getCarTypeName());
        Holder.tvNum.setText(bean.getNum() + "");


        // For example num 2 shows jian_true and num 0 shows jian_false, matching the minus click,
        // which will not go below zero.
        if (bean.getNum() != 0) {
            Holder.ivJian.setBackgroundResource(R.drawable.jian_true);
        } else {
            Holder.ivJian.setBackgroundResource(R.drawable.jian_false);
        }
        Holder.ivJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from list when the click happens, not from bean, so each click
                // starts from the stored value: 3 becomes 4.
                count = list.get(position).getNum();
                count++;
                list.get(position).setNum(count);
                // Rebinds every row, so the new number and the minus background both appear.
                notifyDataSetChanged();
            }
        });
        Holder.ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = list.get(position).getNum();
                // Keeps the count at zero or above: at 0 nothing changes, but the list still
                // redraws.
                if (count > 0) {
                    count--;
                    list.get(position).setNum(count);
                }
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 获取修改后车型对象的集合
     * @return
     */
    public ArrayList<GSBDateBean> GetGSBDateBean() {
        // Returns the adapter's own list, not a copy, so it carries every plus and minus change,
        // and changing it changes the rows.
        return list;
    }
    private class IntegralDimulatorHolder extends RecyclerView.ViewHolder {

        private TextView tvCarName, tvNum;
        private ImageView ivJia, ivJian;

        public IntegralDimulatorHolder(View itemView) {
            super(itemView);
            tvCarName = itemView.findViewById(R.id.tv_carName);
            tvNum = itemView.findViewById(R.id.tv_num);
            ivJia = itemView.findViewById(R.id.iv_jia);
            ivJian = itemView.findViewById(R.id.iv_jian);


        }
    }
}
