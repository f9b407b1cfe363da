/*
 * Lists redeemable shop items, loading each item's picture through Universal Image Loader and
 * showing its name, description and price behind a fixed label. addList appends to the adapter's
 * own list and setList replaces it, each followed by a full rebind. Taps on a row's info area are
 * forwarded to an optional OnItemClickListener with that row's bean.
 */
package com.alsalix.integral.ui.adapter;

import android.graphics.Bitmap;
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
import com.alsalix.integral.bean.IntegralShopListBean;

import java.util.ArrayList;

public class IntegralShopAdapter extends RecyclerView.Adapter{


    ArrayList<IntegralShopListBean> list=new ArrayList<>();


    /**
     * One option set is shared by every load. resetViewBeforeLoading clears a recycled ImageView
     * so it doesn't show the previous item's picture while loading, and images are cached in
     * memory and on disc and downsampled by powers of two. new Handler() binds to the current
     * thread's Looper, so the adapter must be constructed on a thread that has one.
     */
    private final DisplayImageOptions options
            = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .delayBeforeLoading(0)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .displayer(new SimpleBitmapDisplayer())
            .handler(new Handler())
            .build();

    /**
     * A null argument changes nothing but still rebinds.
     */
    public void addList(ArrayList<IntegralShopListBean> list){
        if (list!=null){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setList(ArrayList<IntegralShopListBean> list){
        this.list.clear();
        if (list!=null){
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(IntegralShopListBean item);
    }

    /**
     * May stay null; it is read at click time, so setting it after rows are bound still works.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntegralGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IntegralShopListBean bean = list.get(position);
        IntegralGoodsHolder goodsHolder= (IntegralGoodsHolder) holder;

        ImageLoader.getInstance().displayImage(bean.getShopUrl(),goodsHolder.imgGoods,options);

        goodsHolder.tvGoodsName.setText(bean.getShopName());
        goodsHolder.tvGoodsDesc.setText(bean.getShopDec());
        goodsHolder.tvIntegral.setText("积分:"+bean.getShopPrice());

        // A fresh listener replaces the holder's old one on every bind, capturing this row's bean
        // so a recycled view never reports the item it showed before.
        goodsHolder.btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Views are looked up once per holder and reused across binds.
     */
    class IntegralGoodsHolder extends RecyclerView.ViewHolder {
        ImageView imgGoods;
        TextView tvGoodsName;
        TextView tvGoodsDesc;
        TextView tvIntegral;
        LinearLayout btnInfo;
        public IntegralGoodsHolder(View itemView) {
            super(itemView);
            imgGoods= (ImageView) itemView.findViewById(R.id.img_integral_goods);
            tvGoodsName= (TextView) itemView.findViewById(R.id.tv_integral_goods_name);
            tvGoodsDesc= (TextView) itemView.findViewById(R.id.tv_integral_goods_desc);
            tvIntegral= (TextView) itemView.findViewById(R.id.tv_integral);
            btnInfo=(LinearLayout) itemView.findViewById(R.id.btn_info);
        }
    }
}
