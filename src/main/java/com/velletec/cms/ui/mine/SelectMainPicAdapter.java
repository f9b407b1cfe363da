/*
 * Shows a grid of LocalMedia items as square tiles, loading each one from its URL or, when the URL
 * is empty, from its local path. When isNeedAdd is set and fewer than maxSize items are held, an
 * extra add tile follows the last item; that tile has no entry in mList. Add and close taps go to
 * onSelectImgListener. Close icons appear only when isNeedAdd is set.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.velletec.cms.R;
import com.velletec.cms.bean.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class SelectMainPicAdapter extends RecyclerView.Adapter<SelectMainPicAdapter.SelectImgHolder> {

    private ArrayList<LocalMedia> mList = new ArrayList<>();
    private Context mContext;
    private int imageSize;
    /**
     * Upper bound on items; at or above it the add tile is hidden.
     */
    private int maxSize;
    /**
     * When false the grid is display-only, with no add tile and no close icons.
     */
    boolean isNeedAdd;
    private onSelectImgListener onSelectImgListener;

    public SelectMainPicAdapter(Context context, int maxSize, boolean isNeedAdd) {
        mContext = context;
        this.maxSize = maxSize;
        this.isNeedAdd = isNeedAdd;
        mList = new ArrayList<>();
        // The tile side is a third of the screen width, read once when the adapter is built, so
        // three tiles fill one row.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        imageSize = widthPixels / 3;    //这里需要修改的话，分母是几就是一行显示几张图片


    }

    public void setList(List<LocalMedia> list) {
        // Items are copied, so the caller's list can change without affecting the grid until
        // setList is called again.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置监听
     */

    public void setOnSelectImgListener(SelectMainPicAdapter.onSelectImgListener onSelectImgListener) {
        this.onSelectImgListener = onSelectImgListener;
    }

    /**
     * 照片的监听的
     */
    public interface onSelectImgListener {
        void addImg();

        void deleteImg(int pos);
    }

    @Override
    public int getItemCount() {
        if (!isNeedAdd) {
            return mList.size();
        }
        // With isNeedAdd and a maxSize of 9, four items give a count of five, the fifth being the
        // add tile; nine items give nine and no tile.
        if (mList.size() < maxSize) {
            return mList.size() + 1;
        }

        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectImgHolder holder, final int position) {
        SelectImgHolder selectImgHolder = holder;
        // Both controls are hidden first because holders are reused; a holder last bound as the
        // add tile would otherwise keep its add button on a photo.
        holder.ivClose.setVisibility(View.GONE);
        holder.linearAdd.setVisibility(View.GONE);
        // The add tile sits at the position just past the last item. Without isNeedAdd,
        // getItemCount never reaches that position, so this branch is not taken.
        if (mList.size()<maxSize && position==mList.size()){//添加按钮放到最后
            holder.linearAdd.setVisibility(View.VISIBLE);
            holder.linearAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so it must be set before the
                    // add tile can be tapped.
                    onSelectImgListener.addImg();
                }
            });
        } else {
            if(isNeedAdd)
                holder.ivClose.setVisibility(View.VISIBLE);
            // The load is skipped when the context cannot load images; a non-empty URL is
            // preferred over the local path.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(selectImgHolder.img.getContext());
            //本地地址为添加时用到
            String path = !TextUtils.isEmpty(mList.get(position).getUrl())?mList.get(position).getUrl():mList.get(position).getLoaclPath();
            if (canLoadImage) {
                RequestBuilder<Drawable> thumbnail = Glide.with(mContext).load(path)
                        .centerCrop()
                        .dontAnimate()
                        .thumbnail(0.5f);
                thumbnail.override(imageSize, imageSize)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(selectImgHolder.img);
            }

            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the bound position, which is the index into the list last passed to
                    // setList.
                    onSelectImgListener.deleteImg(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public SelectImgHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SelectImgHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_img, null));
    }

    public class SelectImgHolder extends RecyclerView.ViewHolder {
        ImageView ivClose;
        ImageView img;
        LinearLayout linearAdd;

        public SelectImgHolder(@NonNull View itemView) {
            super(itemView);
            ivClose = (ImageView) itemView.findViewById(R.id.img_close);
            img = (ImageView) itemView.findViewById(R.id.iv_img_select);
            linearAdd = (LinearLayout) itemView.findViewById(R.id.linear_add);
        }
    }
}
