/*
 * Shows a ranked list of SubRegion entries: each row has its 1-based rank, area name, integral
 * text and a bar sized against the first entry's integral. addList appends to the adapter's own
 * list and setList replaces it, and either call rebinds every row. onBindViewHolder casts each
 * holder to IntegralGoodsHolder, the only type onCreateViewHolder builds. Each holder keeps its
 * layout's original backgrounds, so rows can be striped by position even after recycling.
 */
package com.alsalix.integral.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.SubRegion;
import com.alsalix.integral.utils.IntegralUtil;

import java.util.ArrayList;

public class IntegralReportAdapter extends RecyclerView.Adapter{


    ArrayList<SubRegion> list=new ArrayList<>();


    /**
     * Integral of row 0, read again from the list whenever a later row is bound; later rows
     * divide by it unless it is zero.
     */
    int FristIntegral=0;


    public IntegralReportAdapter(Context context){
    }

    /**
     * A null argument adds nothing but still rebinds all rows; appended rows are scaled against
     * whatever row 0 already holds.
     */
    public void addList(ArrayList<SubRegion> list){
        if (list!=null){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setList(ArrayList<SubRegion> list){
        this.list.clear();
        if (list!=null){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntegralGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_report_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SubRegion bean=list.get(position);
        IntegralGoodsHolder goodsHolder= (IntegralGoodsHolder) holder;

        // Built anew on every bind: a ClipDrawable over a solid color, so the bar shows only the
        // part of that color the progress level uncovers.
        ClipDrawable drawable=new ClipDrawable(new ColorDrawable(Color.parseColor("#B7A58D")), 3, 1);
        goodsHolder.pb_progress_bar.setProgressDrawable(drawable);


        goodsHolder.tvIndex.setText(""+(position+1));
        goodsHolder.tvName.setText(bean.getArea());
        goodsHolder.pb_progress_bar.setProgress(0);
        // Odd positions get the stripe color on row and bar; even positions restore the
        // backgrounds saved in the holder, which a holder last bound to an odd row would otherwise
        // keep.
        if(position%2 != 0){
            goodsHolder.outbg_color.setBackground(new ColorDrawable(Color.parseColor("#F7F8FA")));
            goodsHolder.pb_progress_bar.setBackground(new ColorDrawable(Color.parseColor("#F7F8FA")));
        }else {
            goodsHolder.outbg_color.setBackground(goodsHolder.defaultOutBg);
            goodsHolder.pb_progress_bar.setBackground(goodsHolder.defaultBarBg);
        }

        // The first entry is the reference (100%); the others are scaled against it, with at least 3%
        if (position==0){


            // This is a string compare, so the integral must be non-null here, and parseInt throws
            // NumberFormatException for any non-numeric text.
            if (!bean.getIntegral().equals("0")){
                FristIntegral=Integer.parseInt(bean.getIntegral());
                goodsHolder.tvIntegral.setText(""+FristIntegral);
                goodsHolder.pb_progress_bar.setProgress(100);
            }else {
                goodsHolder.tvIntegral.setText(""+bean.getIntegral());
                goodsHolder.pb_progress_bar.setProgress(3);
            }
        }else {
            goodsHolder.tvIntegral.setText(bean.getIntegral());
            // Row 0 is read from the list on each bind instead of trusting the field, since row 0
            // may never have been bound or may have been bound for older data.
            FristIntegral=Integer.parseInt(list.get(0).getIntegral());
            if (!bean.getIntegral().equals("0") && FristIntegral!=0){
                // Example: if div yields 0.47, percent is 47.0 and the bar gets 47; if it yields
                // 0.029, percent is 2.9, the cast truncates it to 2 and the check below raises it
                // to 3.
                double  percent= (IntegralUtil.div(Integer.parseInt(bean.getIntegral()),FristIntegral,2))*100;
                goodsHolder.pb_progress_bar.setProgress((int) percent);
                if ((int) percent<3){
                    goodsHolder.pb_progress_bar.setProgress(3);
                }
            }else {
                goodsHolder.pb_progress_bar.setProgress(3);
            }

        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    class IntegralGoodsHolder extends RecyclerView.ViewHolder {

        private LinearLayout outbg_color;
        private ProgressBar pb_progress_bar;
        private TextView tvIntegral;
        private TextView tvIndex;
        private TextView tvName;
        /**
         * Backgrounds from the freshly inflated layout, captured before any bind changes them.
         */
        private android.graphics.drawable.Drawable defaultOutBg;
        private android.graphics.drawable.Drawable defaultBarBg;
        public IntegralGoodsHolder(View itemView) {
            super(itemView);

            pb_progress_bar=(ProgressBar) itemView.findViewById(R.id.pb_progress_bar);
            tvIntegral=(TextView)itemView.findViewById(R.id.tv_integral);
            tvIndex=(TextView)itemView.findViewById(R.id.tv_index);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            outbg_color=(LinearLayout) itemView.findViewById(R.id.outbg_color);
            defaultOutBg=outbg_color.getBackground();
            defaultBarBg=pb_progress_bar.getBackground();
        }
    }
}
