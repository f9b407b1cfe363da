/*
 * Sends content to WeChat through ShareSDK: shareImage posts a bitmap from the caller, and
 * shareWeb posts a link card with the launcher icon as its thumbnail. Both pick the WeChat chat
 * platform when isShowFriends is true and WeChat Moments otherwise, fill a Platform.ShareParams,
 * attach a listener, and then call share. In every outcome the listener recycles the bitmap given
 * to ShareSDK. From the share call on, that bitmap belongs to this code, and it must not be drawn
 * or reused after a callback fires.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velletec.cms.R;

import java.util.HashMap;

/**
 * 分享的工具类
 */
public class ShareUtils {

    /**
     * 分享图片
     *
     * @param bitmap
     * @param isShowFriends
     */
    public static void shareImage(final Bitmap bitmap, boolean isShowFriends) {

        // True targets the WeChat chat platform and false targets WeChat Moments; the two branches
        // differ only in that platform name.
        if (isShowFriends) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageData(bitmap);
            Platform platform = ShareSDK.getPlatform(Wechat.NAME);
            // The listener is attached before share so that completion, error and cancel all reach
            // it. Each of the three callbacks frees the bitmap, because the caller gets no other
            // signal that ShareSDK is finished with it.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // The null check covers a call made with no bitmap, and isRecycled skips a
                    // bitmap that has already been freed.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            });
            platform.share(sp);
        } else {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_IMAGE);
            sp.setImageData(bitmap);
            Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            });
            platform.share(sp);
        }
    }

    /**
     * 分享网页
     *
     * @param context
     * @param isShowFriends
     * @param title
     * @param content
     * @param url
     */
    public static void shareWeb(Context context, boolean isShowFriends, String title, String content, String url) {

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        // A new bitmap is decoded from the launcher icon on every call, so the listener below
        // frees only this call's copy. Decoding can return null, and the listener's null check
        // allows for that.
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        sp.setUrl(url);
        sp.setImageData(bitmap);
        Platform platform;
        if (isShowFriends) {
            platform = ShareSDK.getPlatform(Wechat.NAME);
        } else {
            platform = ShareSDK.getPlatform(WechatMoments.NAME);
        }
        // PlatformListener's methods do nothing, so only the callbacks overridden here act; all
        // three recycle the thumbnail once ShareSDK reports an outcome.
        platform.setPlatformActionListener(new PlatformListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        });
        platform.share(sp);
    }

    /**
     * A no-op listener; shareWeb overrides it to recycle its thumbnail bitmap.
     */
    public static class PlatformListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    }
}
