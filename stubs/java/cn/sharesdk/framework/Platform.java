// Stand-in for ShareSDK (cn.sharesdk.framework): a share target; share() hands the content over and reports completion
// to the listener on the main thread (no share service is reachable here).
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;
    static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike ShareSDK, which passes content to the target app and may report errors or cancels,
     * this stub always reports completion and drops the image.
     */
    public void share(ShareParams params) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("platform", name);
        result.put("shareType", params.shareType);
        result.put("title", params.title);
        result.put("text", params.text);
        result.put("url", params.url);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onComplete(this, ACTION_SHARE, result);
        });
    }

    public static class ShareParams {
        int shareType;
        String title, text, url;
        Bitmap imageData;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
