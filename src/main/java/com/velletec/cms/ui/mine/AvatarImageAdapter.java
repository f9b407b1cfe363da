package com.velletec.cms.ui.mine;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Row of the avatars of the people who liked a post.
 */
public class AvatarImageAdapter extends DynamicsImageAdapter {

    public AvatarImageAdapter(Context context, int spanCount, DisplayImageOptions options) {
        super(context, spanCount, options);
        padding = 8;
    }
}
