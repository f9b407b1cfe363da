/*
 * Shows one row per GSBDateBean with its car type name, count and the integral total for that
 * count, striping odd rows. setList replaces the adapter's own list and rebinds all rows.
 */
package com.alsalix.integral.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.GSBDateBean;

import java.util.ArrayList;

public class SimulationResultsAdapter extends RecyclerView.Adapter {

    /**
     * Owned copy; a null argument to setList leaves it empty.
     */
    private ArrayList<GSBDateBean> list= new ArrayList<>();
    private Context context;
    public SimulationResultsAdapter(Context context){
        this.context = context;
    }



    public void setList(ArrayList<GSBDateBean> list){
        this.list.clear();
        if (list !=null){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimulationResultsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simulation_results_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final GSBDateBean bean = list.get(position);

        // The cast holds because onCreateViewHolder only creates SimulationResultsHolder.
        SimulationResultsHolder Holder= (SimulationResultsHolder) holder;

        Holder.tvCarname.setText(bean.getCarTypeName());

        // Both branches set a color, so a recycled row never keeps the previous position's stripe.
        if(position%2 != 0){
            Holder.outBgcolor.setBackgroundColor(Color.parseColor("#F7F8FA"));
        }else {
            Holder.outBgcolor.setBackgroundColor(Color.WHITE);
        }

        // A count of 0 shows "-" in both number columns instead of zeros.
        if(bean.getNum() == 0){
            Holder.tvIntegralnum.setText("-");
            Holder.tvCarnum.setText("-");
        }else {
            Holder.tvCarnum.setText(""+bean.getNum());
            // Per-car integral times count in int arithmetic: 5 integral each with 3 cars shows
            // "3" and "15".
            int num = bean.getCarIntegral()*bean.getNum();
            Holder.tvIntegralnum.setText(""+num);
        }

    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    /**
     * Holds the four views, looked up once at creation.
     */
    private class SimulationResultsHolder extends RecyclerView.ViewHolder {

        private LinearLayout outBgcolor;
        private TextView tvCarname;
        private TextView tvCarnum;
        private TextView tvIntegralnum;

        public SimulationResultsHolder(View itemView) {
            super(itemView);

            outBgcolor = (LinearLayout) itemView.findViewById(R.id.out_bg_color);
            tvCarname = (TextView) itemView.findViewById(R.id.tv_carname);
            tvCarnum = (TextView) itemView.findViewById(R.id.tv_carnum);
            tvIntegralnum = (TextView) itemView.findViewById(R.id.tv_integralnum);

        }
    }
}
