/*
 * Shows a user's exchange records. Each row has the item's name, quantity, image, points spent and
 * a status badge. Images load through Universal Image Loader with one DisplayImageOptions, built
 * in the constructor and reused for every row. Two optional listeners split the taps: the badge
 * reports to OnExchangeRecordListener and the rest of the row to OnListener, each receiving the
 * row's bean. setList replaces and addList appends to the adapter's own copy of the data, and both
 * redraw all rows.
 */
package com.alsalix.integral.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.ECardExchangeListBean;

import java.util.ArrayList;

public class ExchangeRecordAdapter  extends RecyclerView.Adapter {
    private OnExchangeRecordListener onExchangeRecordListener;
    private OnListener onListener;
    private ArrayList<ECardExchangeListBean> list = new ArrayList<>();
    /**
     * Built once and shared by every bind.
     */
    private final DisplayImageOptions options;
    private Context context;
    public ExchangeRecordAdapter(Context context) {
        this.context = context;
        // resetViewBeforeLoading clears a recycled ImageView so it does not show the previous
        // row's picture while the new one loads. Images are cached in memory and on disk,
        // downsampled by powers of two and decoded as ARGB_8888. new Handler() binds to the
        // constructing thread's Looper, so the adapter has to be created on a thread that has one,
        // normally the main thread.
        options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();
    }
    public void setOnExchangeRecordListener(OnExchangeRecordListener onExchangeRecordListener) {
        this.onExchangeRecordListener = onExchangeRecordListener;
    }
    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }
    public void setList(ArrayList<ECardExchangeListBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of records and keeps those already shown.
     */
    public void addList(ArrayList<ECardExchangeListBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExChangeRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ECardExchangeListBean bean = list.get(position);
        ExChangeRecordHolder exChangeRecordHolder = (ExChangeRecordHolder) holder;
        // The label held in tvTime shows the shop name of the exchanged item.
        exChangeRecordHolder.tvTime.setText(""+bean.getEshopName());
        // Shows the quantity after a multiplication sign, e.g. 3 becomes ×3.
        exChangeRecordHolder.tvNumber.setText("×"+bean.getENumber());
        // imgVerifyStatus shows the item's picture from getEshopUrl, loaded in the background with
        // the shared options.
        ImageLoader.getInstance().displayImage(bean.getEshopUrl(), exChangeRecordHolder.imgVerifyStatus, options);
        // Statuses 0 to 3 use the failure background and 4 and 5 the receive background; all use
        // white text and each has its own label. Any other value matches no case, so the badge
        // keeps the background and text it already had, which for a recycled holder are the
        // previous row's.
        switch (bean.getApplyStatus()) {
            case 0:
                exChangeRecordHolder.tvExchangeDetail.setBackground(context.getResources().getDrawable(R.drawable.bg_exchange_record_failure));
                exChangeRecordHolder.tvExchangeDetail.setTextColor(Color.parseColor("#FFFFFF"));
                exChangeRecordHolder.tvExchangeDetail.setText("未审核");
                break;
            case 1:
                exChangeRecordHolder.tvExchangeDetail.setBackground(context.getResources().getDrawable(R.drawable.bg_exchange_record_failure));
                exChangeRecordHolder.tvExchangeDetail.setTextColor(Color.parseColor("#FFFFFF"));
                exChangeRecordHolder.tvExchangeDetail.setText( "审核中");
                break;
            case 2:
                exChangeRecordHolder.tvExchangeDetail.setBackground(context.getResources().getDrawable(R.drawable.bg_exchange_record_failure));
                exChangeRecordHolder.tvExchangeDetail.setTextColor(Color.parseColor("#FFFFFF"));
                exChangeRecordHolder.tvExchangeDetail.setText( "待发货");
                break;
            case 3:
                exChangeRecordHolder.tvExchangeDetail.setBackground(context.getResources().getDrawable(R.drawable.bg_exchange_record_failure));
                exChangeRecordHolder.tvExchangeDetail.setTextColor(Color.parseColor("#FFFFFF"));
                exChangeRecordHolder.tvExchangeDetail.setText("审核驳回" );
                break;
            case 4:
                exChangeRecordHolder.tvExchangeDetail.setBackground(context.getResources().getDrawable(R.drawable.bg_exchange_record_receive));
                exChangeRecordHolder.tvExchangeDetail.setTextColor(Color.parseColor("#FFFFFF"));
                exChangeRecordHolder.tvExchangeDetail.setText("确认收货");
                break;
            case 5:
                exChangeRecordHolder.tvExchangeDetail.setBackground(context.getResources().getDrawable(R.drawable.bg_exchange_record_receive));
                exChangeRecordHolder.tvExchangeDetail.setTextColor(Color.parseColor("#FFFFFF"));
                exChangeRecordHolder.tvExchangeDetail.setText( "已收货");
                break;
        }
        exChangeRecordHolder.tvConstIntegral.setText(bean.getScore() + "");
        // Both listeners are set again on every bind with this row's bean, so recycled rows report
        // their current record. Taps do nothing until the matching listener is set.
        exChangeRecordHolder.tvExchangeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExchangeRecordListener != null) {
                    onExchangeRecordListener.onDetail(bean);
                }
            }
        });
        exChangeRecordHolder.lin_Item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onLinDetail(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Finds the row's views once when the row is inflated; lin_Item is the container that takes
     * whole-row taps.
     */
    private class ExChangeRecordHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvConstIntegral;
        TextView tvExchangeDetail;
        ImageView imgVerifyStatus;
        TextView tvNumber;
        LinearLayout lin_Item;
        public ExChangeRecordHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvConstIntegral = (TextView) itemView.findViewById(R.id.tv_cost_integral);
            tvExchangeDetail = (TextView) itemView.findViewById(R.id.tv_exchange_detail);
            imgVerifyStatus = (ImageView) itemView.findViewById(R.id.img_verify_status);
            tvNumber= (TextView) itemView.findViewById(R.id.tv_number);
            lin_Item = (LinearLayout) itemView.findViewById(R.id.lin_item);

        }
    }

    /**
     * Called when a row's status badge is tapped.
     */
    public interface OnExchangeRecordListener {
        void onDetail(ECardExchangeListBean bean);
    }
    /**
     * Called when a row's container is tapped.
     */
    public interface OnListener {
        void onLinDetail(ECardExchangeListBean bean);
    }
}
