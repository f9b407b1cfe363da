package com.velletec.cms.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads picked or remote images into ImageViews with Glide.
 */
public class IMGLoader {
    public static void load(ImageView view, String path) {
        Glide.with(view.getContext()).load(path).into(view);
    }

    /**
     * A small, centre-cropped copy for the picker's grid; animate false shows it without fading in.
     */
    public static void loadThumbnail(ImageView view, String path, boolean animate) {
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(path).thumbnail(0.3f).centerCrop();
        if (!animate) {
            request = request.dontAnimate();
        }
        request.into(view);
    }

    public static void loadCover(ImageView view, String path) {
        Glide.with(view.getContext()).load(path).centerCrop().into(view);
    }
}
