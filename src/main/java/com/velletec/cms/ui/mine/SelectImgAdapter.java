/*
 * Shows the photos chosen in ReleaseDynamicActivity as a grid of square tiles. The ADD_IMAGE
 * marker entry is drawn as an add button, and every other entry as a local image file loaded with
 * Glide. The activity passes its whole list through setList after each change. Taps on the add
 * button or on a tile's close icon are reported back through onSelectImgListener, the close tap
 * with the tapped position.
 */
package com.velletec.cms.ui.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.RequestManager;
import com.velletec.cms.R;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class SelectImgAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Side length of each tile in pixels: a third of the screen width, so a 1080 px wide screen
     * gives 360 px tiles.
     */
    private int imageSize;
    private ArrayList<String> mList;
    private RequestManager glide;
    private SelectImgAdapter.onSelectImgListener onSelectImgListener;
    public SelectImgAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        glide = Glide.with(mContext);

        // The screen width is read once here, so tiles keep their size for the adapter's lifetime.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int widthPixels = outMetrics.widthPixels;
        imageSize = widthPixels / 3;    //这里需要修改的话，分母是几就是一行显示几张图片


    }

    public void setList(ArrayList<String> list) {
        // The list is copied into the adapter's own list, so later changes by the caller show only
        // after another setList call.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置监听
     */

    public void setOnSelectImgListener(SelectImgAdapter.onSelectImgListener onSelectImgListener) {
        this.onSelectImgListener = onSelectImgListener;
    }

    /**
     * 照片的监听的
     */
    public interface onSelectImgListener {
        public void addImg();
        public void deleteImg(int pos);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SelectImgHolder selectImgHolder = (SelectImgHolder) holder;
        String path = mList.get(position);

        // The marker entry becomes the add tile and has no close icon.
        if(ReleaseDynamicActivity.ADD_IMAGE.equals(path)){
            ((SelectImgHolder) holder).ivClose.setVisibility(View.GONE);
            ((SelectImgHolder) holder).linearAdd.setVisibility(View.VISIBLE);
            ((SelectImgHolder) holder).linearAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is used without a null check, so setOnSelectImgListener must be
                    // called before any tile can be tapped.
                    onSelectImgListener.addImg();
                }
            });
        }else{
            ((SelectImgHolder) holder).linearAdd.setVisibility(View.GONE);
            ((SelectImgHolder) holder).ivClose.setVisibility(View.VISIBLE);
            // Images load only when the view's context allows it; otherwise nothing new is drawn
            // into the tile.
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(selectImgHolder.img.getContext());
            if (canLoadImage) {
                RequestBuilder<Drawable> thumbnail = glide.load(new File(path))
                        .centerCrop()
                        .dontAnimate()
                        .thumbnail(0.5f);
                // The load is resized to the tile size, with a placeholder icon while loading and
                // an error icon on failure.
                thumbnail.override(imageSize, imageSize)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(selectImgHolder.img);
            }
            ((SelectImgHolder) holder).ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this holder was bound at, which is also the index into
                    // the activity's photo list.
                    onSelectImgListener.deleteImg(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SelectImgHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_img, null));
    }

    private class SelectImgHolder extends RecyclerView.ViewHolder {
        ImageView ivClose;
        ImageView img;
        LinearLayout linearAdd;

        public SelectImgHolder(@NonNull View itemView) {
            super(itemView);
            ivClose = (ImageView) itemView.findViewById(R.id.img_close);
            img = (ImageView) itemView.findViewById(R.id.iv_img_select);
            linearAdd=itemView.findViewById(R.id.linear_add);
        }
    }
}
