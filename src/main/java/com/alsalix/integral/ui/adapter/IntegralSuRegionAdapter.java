/*
 * Shows a ranked list of Region entries with null integrals handled: each row has its rank, area,
 * integral text and a bar scaled against row 0. addList appends to the adapter's owned list and
 * setList replaces it, both followed by a full rebind. Each holder saves its layout's backgrounds
 * so position-based striping can be undone when the holder is reused.
 */
package com.alsalix.integral.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsalix.integral.R;
import com.alsalix.integral.bean.Region;
import com.alsalix.integral.utils.IntegralUtil;

import java.util.ArrayList;

public class IntegralSuRegionAdapter extends RecyclerView.Adapter{


    ArrayList<Region> list=new ArrayList<>();


    /**
     * Integral of row 0, read again from the list whenever a later row is bound; later rows
     * divide by it unless it is zero.
     */
    int FristIntegral=0;

    public IntegralSuRegionAdapter(Context context){
    }

    /**
     * Appending leaves row 0 in place, so new rows are scaled against the existing reference.
     */
    public void addList(ArrayList<Region> list){
        if (list!=null){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setList(ArrayList<Region> list){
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
        final Region bean=list.get(position);
        IntegralGoodsHolder goodsHolder= (IntegralGoodsHolder) holder;

        // Replaced on each bind; the ClipDrawable reveals its solid color only as far as the bar's
        // progress level.
        ClipDrawable drawable=new ClipDrawable(new ColorDrawable(Color.parseColor("#B7A58D")), 3, 1);
        goodsHolder.pb_progress_bar.setProgressDrawable(drawable);


        goodsHolder.tvIndex.setText(""+(position+1));
        goodsHolder.tvName.setText(bean.getArea());
        goodsHolder.pb_progress_bar.setProgress(0);
        if(position%2 != 0){
            goodsHolder.outbg_color.setBackground(new ColorDrawable(Color.parseColor("#F7F8FA")));
            goodsHolder.pb_progress_bar.setBackground(new ColorDrawable(Color.parseColor("#F7F8FA")));
        }else {
            // Restores the backgrounds captured in the holder constructor, so a holder that last
            // showed an odd row loses its stripe.
            goodsHolder.outbg_color.setBackground(goodsHolder.outbgDefault);
            goodsHolder.pb_progress_bar.setBackground(goodsHolder.barBgDefault);
        }

        // The first entry is the reference (100%); the others are scaled against it, with at least 3%
        if (position==0){
            // A null or "0" integral skips parsing; any other value must be decimal integer text
            // or parseInt throws NumberFormatException.
            if ((bean.getIntegral() != null) && !bean.getIntegral().equals("0")){
                FristIntegral=Integer.parseInt(bean.getIntegral());
                goodsHolder.tvIntegral.setText(""+FristIntegral);
                goodsHolder.pb_progress_bar.setProgress(100);
            }else {
                // String concatenation turns a null integral into the text "null".
                goodsHolder.tvIntegral.setText(""+bean.getIntegral());
                goodsHolder.pb_progress_bar.setProgress(3);
            }
        }else {
            goodsHolder.tvIntegral.setText(bean.getIntegral());
            // Re-read from the list on every later bind rather than relying on the field, since
            // row 0 may not have been bound yet; a null reference counts as 0.
            FristIntegral = list.get(0).getIntegral() == null ? 0 : Integer.parseInt(list.get(0).getIntegral());
            if ((bean.getIntegral()!=null) && !bean.getIntegral().equals("0") && FristIntegral!=0){
                // Example: if div yields 0.35, percent is 35.0 and the bar shows 35; if it yields
                // 0.01, percent is 1.0 and is lifted to 3 below.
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

        LinearLayout outbg_color;
        ProgressBar pb_progress_bar;
        TextView tvIntegral;
        TextView tvIndex;
        TextView tvName;
        /**
         * Set once from the inflated layout before any bind touches it.
         */
        Drawable outbgDefault;
        Drawable barBgDefault;
        public IntegralGoodsHolder(View itemView) {
            super(itemView);
            pb_progress_bar=(ProgressBar) itemView.findViewById(R.id.pb_progress_bar);
            tvIntegral=(TextView)itemView.findViewById(R.id.tv_integral);
            tvIndex=(TextView)itemView.findViewById(R.id.tv_index);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
            outbg_color=(LinearLayout) itemView.findViewById(R.id.outbg_color);
            outbgDefault=outbg_color.getBackground();
            barBgDefault=pb_progress_bar.getBackground();
        }
    }
}
