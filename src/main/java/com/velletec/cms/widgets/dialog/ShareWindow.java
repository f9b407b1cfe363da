/*
 * Displays a full-screen share panel at the bottom of an activity and turns a captured view into
 * an image for sharing or saving. The constructor inflates the panel and builds the PopupWindow;
 * tapping an item closes the panel and reports a TYPE to OnWindowListener. The caller then passes
 * the chosen TYPE to saveBitmap, which renders the view inside an Observable. For DOWN_LOAD it
 * also writes a JPEG and records its path in mImagePath for the observer. The bitmap is then
 * shared or the path shown, and SaveBitmapCallBack is told the work ended, on success or error.
 */
package com.velletec.cms.widgets.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velletec.cms.R;
import com.velletec.cms.utils.RXUtils;
import com.velletec.cms.utils.ShareUtils;
import com.velletec.cms.utils.ZFile;
import com.velletec.cms.utils.bitmap.ZBitmap;
import com.mob.MobSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.ResourceObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareWindow {

    View mView;
    private PopupWindow mPWindow;
    private Activity mActivity;
    TextView tvWeChat, tvWeCircle, tvDownLoad;
    ImageView ivCancel;
    OnWindowListener mWindowListener;
    /**
     * Notified when saveBitmap ends, whether it produced a bitmap or failed.
     */
    SaveBitmapCallBack bitmapCallBack;

    //保存bitmap的文件路径
    String mImagePath;

    public ShareWindow(Activity activity, Boolean showDownload, final OnWindowListener onwindowListener) {
        // On an early return no window is built, so show and dismiss become no-ops because
        // mPWindow stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mWindowListener = onwindowListener;
        mActivity = activity;
        MobSDK.init(activity, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        mView = LayoutInflater.from(mActivity).inflate(R.layout.widget_share_window, null);
        ivCancel = mView.findViewById(R.id.ivCancel);
        tvWeChat = mView.findViewById(R.id.tvWeChat);
        tvWeCircle = mView.findViewById(R.id.tvWeCircle);
        tvDownLoad = mView.findViewById(R.id.tvDownLoad);
        // When showDownload is false, the download entry is removed from the layout rather than
        // just hidden.
        tvDownLoad.setVisibility(showDownload ? View.VISIBLE : View.GONE);
        initWindow();
    }

    private void initWindow() {
        if (mPWindow == null) {
            mPWindow = new PopupWindow(mActivity);
            mPWindow.setContentView(mView);
            // 设置弹出窗体的宽
            mPWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            mPWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            mPWindow.setFocusable(true);
            mPWindow.setTouchable(true);
            mPWindow.setOutsideTouchable(true);
            mPWindow.setBackgroundDrawable(null);
            // A tap anywhere on the full-screen content, outside the item views, closes the panel.
            mView.setOnClickListener(v -> dismiss());

            ivCancel.setOnClickListener(v -> dismiss());

            tvWeChat.setOnClickListener(v -> {
                // The panel closes before the listener runs, so the listener can open other UI
                // without this one on top.
                dismiss();
                if (mWindowListener != null) {
                    mWindowListener.onItemClick(TYPE.WX_FRIEND);
                }
            });

            tvWeCircle.setOnClickListener(v -> {
                dismiss();
                if (mWindowListener != null) {
                    mWindowListener.onItemClick(TYPE.WX_CIRCLE);
                }
            });

            tvDownLoad.setOnClickListener(v -> {
                dismiss();
                if (mWindowListener != null) {
                    mWindowListener.onItemClick(TYPE.DOWN_LOAD);
                }
            });
        }
    }

    public void saveBitmap(final View view, TYPE type) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // The bitmap is created inside the subscription, so its work follows whatever
                // schedulers RXUtils.threadScheduler applies.
                Bitmap bitmap = ZBitmap.createBitmapByView(view);
                if (type == TYPE.DOWN_LOAD) {
                    //存一张到sd卡
                    String tempPath = ZFile.getSDCard() + "cms_photo";
                    String fileFolder = tempPath;
                    ZFile.createDirectory(fileFolder);
                    // File names come from the current second in the pattern yyyyMMdd_HHmmss, so
                    // two saves within the same second target the same path.
                    String curTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                    String curFileName = curTime + ".jpg";
                    boolean isSaved = ZBitmap.saveBitmapToSDCard(bitmap, fileFolder + "/" + curFileName);
                    // mImagePath holds the new file path when the save succeeds; otherwise it is
                    // cleared.
                    mImagePath = isSaved ? fileFolder + "/" + curFileName : null;
                }
                // Only onNext is ever emitted, so onComplete below is never reached; a failure in
                // the bitmap or file steps goes to onError.
                emitter.onNext(bitmap);
            }


        }).compose(RXUtils.threadScheduler())
                .subscribe(new ResourceObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // A failed save leaves mImagePath null, so no toast appears, but the
                        // finish callback below still runs.
                        if (type == TYPE.DOWN_LOAD && !TextUtils.isEmpty(mImagePath)) {
                            Toast.makeText(mActivity, "存储路径：" + mImagePath, Toast.LENGTH_SHORT).show();
                        } else if (type == TYPE.WX_FRIEND) {
                            // 微信好友
                            if (bitmap != null) {
                                // The boolean picks the share target: true for the friend entry
                                // and false for the circle entry.
                                ShareUtils.shareImage(bitmap, true);
                            }
                        } else if (type == TYPE.WX_CIRCLE) {
                            //朋友圈
                            if (bitmap != null) {
                                ShareUtils.shareImage(bitmap, false);
                            }
                        }
                        // Runs for every type, after the share or toast, so a caller can end a
                        // progress state in one place.
                        if (bitmapCallBack != null) {
                            bitmapCallBack.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same finish signal is sent on error, so a waiting caller is never
                        // left hanging.
                        if (bitmapCallBack != null) {
                            bitmapCallBack.onFinish();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void show() {
        if (mPWindow != null && !mPWindow.isShowing()) {
            mPWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (mPWindow != null && mPWindow.isShowing()) {
            mPWindow.dismiss();
            // Dropping the window makes this instance single-use: initWindow only runs from the
            // constructor, so show does nothing afterwards.
            mPWindow = null;
        }
    }

    public void setBitmapCallBack(SaveBitmapCallBack bitmapCallBack) {
        this.bitmapCallBack = bitmapCallBack;
    }

    public static interface OnWindowListener {
        /**
         * 点击回调
         */
        public void onItemClick(TYPE i);
    }

    /**
     * 下载图片成功之后的回调
     */
    public static interface SaveBitmapCallBack {
        void onFinish();
    }

    public enum TYPE {
        WX_FRIEND,
        WX_CIRCLE,
        DOWN_LOAD;
    }
}
