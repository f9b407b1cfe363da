/*
 * Downloads an APK in the background and drives a progress notification until the package
 * installer is opened. DownloadFileAsync reports the file size and the bytes received through the
 * DownloadListener callbacks, which only write fileLen and tempLen. A Handler polls those two
 * fields every 500 ms, redraws the progress bar and, when asked, posts EventBus progress events.
 * Once tempLen equals fileLen it launches the installer, swaps in a completion notification and
 * stops the service. If the task finishes without reaching that point, the notification is
 * cancelled and the service stops. onStart depends on nManager and notification, which onCreate
 * builds.
 */
package com.velletec.cms.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.velletec.cms.R;
import com.velletec.cms.bean.Event.UpdateVersionEventBean;
import com.velletec.cms.utils.UriUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 下载app的服务
 *
 */
public class UpdateVersionService extends Service implements DownloadListener {

    /**
     * Written by the listener callbacks and read by the polling handler. When both are zero, no
     * size or progress has been reported yet.
     */
    private long fileLen = 0;
    private long tempLen = 0;
    private DownloadFileAsync task = null;

    /**
     * Public and rewritten in onStart, which adds a timestamp prefix on every start.
     */
    public String APPNAME = "cms.apk";
    private String path;
    private RemoteViews view;
    private Notification notification;
    private NotificationManager nManager;
    /**
     * Taken from the "ISLISTEN" extra. It decides whether progress and completion are also posted
     * on EventBus.
     */
    private boolean isListen;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        // The ongoing notification uses the custom progress layout. FLAG_ONGOING_EVENT keeps it
        // from being swiped away while the download runs.
        view = new RemoteViews(getPackageName(), R.layout.layout_notification);
        nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification.Builder(getApplicationContext())
                .setContent(view)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(false)
                .getNotification();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The timestamp prefix gives each download its own file name. It is applied even when the
        // intent is null.
        APPNAME = System.currentTimeMillis() + APPNAME;
        if (intent != null) {
            path = getExternalFilesDir(null).toString() + "/downLoad";
            isListen = intent.getBooleanExtra("ISLISTEN", false);
            // The earlier download is cancelled so that only one task feeds the shared progress
            // fields.
            if (task != null) {
                task.cancel(true);
            }
            task = new DownloadFileAsync(intent.getStringExtra("url"), path, APPNAME, this);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            nManager.notify(1, notification);
            // Starts the polling loop. Each branch below either schedules the next poll or stops
            // the service.
            mhandler.sendEmptyMessage(0);
        }
    }

    private Handler mhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Nothing has been reported yet. If the task has already finished, the download ended
            // without a size, so the service gives up.
            if ((fileLen == 0) && (tempLen == 0)) {
                if (task != null && task.getStatus() == AsyncTask.Status.FINISHED) {
                    nManager.cancel(1);
                    stopSelf();
                } else {
                    mhandler.sendEmptyMessageDelayed(0, 500);
                }
            } else if (tempLen < fileLen) {
                if (task != null && task.getStatus() == AsyncTask.Status.FINISHED) {
                    nManager.cancel(1);
                    stopSelf();
                    return false;
                }
                // The division is done in double so it does not truncate to 0. For example, 2,500
                // of 10,000 bytes gives 0.25 × 100 = 25.
                notification.contentView.setProgressBar(R.id.progressBar_downloadapp, 100,
                        (int) ((tempLen / (double) fileLen) * 100), false);
                nManager.notify(1, notification);
                mhandler.sendEmptyMessageDelayed(0, 500);
                if (isListen) {
                    EventBus.getDefault().post(new UpdateVersionEventBean(tempLen, fileLen));
                }
            } else if (tempLen == fileLen) {
                if (isListen) {
                    EventBus.getDefault().post(new UpdateVersionEventBean(tempLen, fileLen, path + File.separator + APPNAME));
                }
                String fileName = path + File.separator + APPNAME;
                Log.e("dev", "fileName:" + fileName);
                Uri uri = UriUtil.getUri(getApplicationContext(), fileName);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 添加这一句表示对目标应用临时授权该Uri所代表的文件
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivity(installIntent);
                // Reusing id 1 replaces the progress notification with an auto-cancelling one that
                // plays a sound.
                notification = new Notification.Builder(UpdateVersionService.this)
                        .setContentText(getResources().getString(R.string.app_name) + "下载完成")
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setAutoCancel(false)
                        .getNotification();
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                nManager.notify(1, notification);
                stopSelf();
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnProgressChanged(int progress) {
        // Holds the received count, measured in the same units as len, because the handler
        // compares the two directly.
        tempLen = progress;
    }

    @Override
    public void SetFileLength(int len) {
        fileLen = len;
    }
}
