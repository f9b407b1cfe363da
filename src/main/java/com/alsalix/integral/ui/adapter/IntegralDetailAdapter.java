/*
 * Shows point records in a RecyclerView, one row per MyIntergralListBean, filling six text fields
 * of each row from its bean. setList replaces the rows and addList appends to them, and both
 * redraw the whole list. The adapter keeps its own list and copies the callers' elements into it,
 * so later changes to a caller's list do not reach the rows.
 */
package com.alsalix.integral.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.MyIntergralListBean;

import java.util.ArrayList;

public class IntegralDetailAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Never reassigned, only cleared or added to, so it is never null and getItemCount's null
     * branch never runs.
     */
    private ArrayList<MyIntergralListBean> list = new ArrayList<>();


    public IntegralDetailAdapter(Context context) {

        this.context = context;
    }

    /**
     * Replaces every row; a null argument leaves the list empty instead of failing.
     */
    public void setList(ArrayList<MyIntergralListBean> list) {
        this.list.clear();
        if (list != null) this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, for example a further page; null adds nothing but still
     * redraws.
     */
    public void addList(ArrayList<MyIntergralListBean> list) {
        if (list != null) this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView attaches
        // the row itself.
        return new IntegralDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IntegralDetailHolder exChangeRecordHolder = (IntegralDetailHolder) holder;
        MyIntergralListBean bean = list.get(position);
        exChangeRecordHolder.Name_tv.setText(bean.getCustomerName());
        exChangeRecordHolder.Car_time_tv.setText(bean.getBuyDate());
        exChangeRecordHolder.Model_car_tv.setText(bean.getBuyCarType());
        exChangeRecordHolder.Coefficient_tv.setText(bean.getModulus());//系数
        exChangeRecordHolder.star_level_tv.setText(bean.getStar());//星级
        // Joining with an empty string makes the text a string whatever type getScore returns.
        exChangeRecordHolder.integral_tv.setText("" + bean.getScore());//积分

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * Looks up each row's views once, so binding only sets text and does not search the view tree.
     */
    private class IntegralDetailHolder extends RecyclerView.ViewHolder {
        private TextView Name_tv, Car_time_tv, Model_car_tv, Coefficient_tv, star_level_tv, integral_tv;


        public IntegralDetailHolder(View itemView) {
            super(itemView);
            Name_tv = itemView.findViewById(R.id.Name_tv);//姓名
            Car_time_tv = itemView.findViewById(R.id.Car_time_tv);//购车时间
            Model_car_tv = itemView.findViewById(R.id.Model_car_tv);//车型
            Coefficient_tv = itemView.findViewById(R.id.Coefficient_tv);//系数
            star_level_tv = itemView.findViewById(R.id.star_level_tv);//星级
            integral_tv = itemView.findViewById(R.id.integral_tv);//积分


        }
    }
}
