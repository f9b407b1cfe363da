package com.velletec.cms.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadResId(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    // Avatars go into CircleImageView, which needs the plain (not animated) drawable.
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }
}
