/*
 * Binds a String path or URL to an image tile: an empty item shows the add placeholder with the
 * delete button hidden, and any other item is loaded through GlideUtils with the delete button
 * shown. Taps go to the inherited mOnItemClickListener with the bound string and a code, 0 for the
 * whole tile and 1 for the delete button, so the listener decides what each tap means.
 */
package com.velletec.cms.ui.preview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.utils.GlideUtils;

public class PictureBinder extends AppItemBinder<String> {

    /**
     * Stores the context in the inherited mContext, which onBindView passes to GlideUtils.
     */
    public PictureBinder(Context context) {
        mContext = context;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_image;
    }

    @Override
    protected void onBindView(AppHolder holder, String item) {
        ImageView ivImage = (ImageView) holder.getView(R.id.ivImage);
        ImageView ibDelete = (ImageView) holder.getView(R.id.ibDelete);
        ibDelete.setVisibility(View.GONE);
        // TextUtils.isEmpty is true for both null and a zero-length item, so either one shows the
        // add placeholder.
        if (TextUtils.isEmpty(item)) {
            ibDelete.setVisibility(View.GONE);
            ivImage.setImageResource(R.drawable.bg_pic_add);
        } else {
            ibDelete.setVisibility(View.VISIBLE);
            GlideUtils.load(mContext, item, ivImage);
        }
        // Both listeners are set again on each bind, so the captured item is always the one just
        // bound to this holder.
        ibDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Code 1 marks a tap on the delete button.
                    mOnItemClickListener.onClick(1, item);
                }
            }
        });
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Code 0 marks a tap anywhere else on the tile.
                    mOnItemClickListener.onClick(0, item);
                }
            }
        });
    }
}
