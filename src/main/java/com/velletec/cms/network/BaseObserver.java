/*
 * Base RxJava observer for API calls that return an ApiBaseBean envelope. onStart checks
 * connectivity and then either disposes the subscription, or shows the host activity's loading
 * dialog and starts a ping. onNext routes the envelope by its code to onSuccess, onSpecialError, a
 * token-error event or onFailure. onError turns the exception into a toast and calls onFailure
 * with -1. It shares the static Constant.networkIsAvailable flag with the ping callback: onNext
 * and a reachable ping set it, while a failed connectivity check or an unreachable ping clears it.
 * onStart shows the dialog only while the flag is true, and only when the context is a
 * BaseActivity.
 */
package com.velletec.cms.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.utils.Constant;
import com.velletec.cms.utils.ToastUtil;
import com.google.gson.Gson;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;
import dyk.httplibrary.HttpCore;

import es.dmoral.toasty.Toasty;

import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class BaseObserver<T> extends DisposableObserver<ApiBaseBean<T>> {

    /**
     * When false, onStart never asks the activity for a loading dialog.
     */
    private boolean mShowDialog;
    private boolean mIsCanCel;//是否弹窗点击取消请求
    /**
     * Used for toasts and, when it is a BaseActivity, for the loading dialog; onStart skips the
     * connectivity check when it is null.
     */
    private Context mContext;

    /**
     * Shows the loading dialog and lets the user cancel it.
     */
    public BaseObserver(Context context) {
        this(context, true);
    }

    /**
     * Defaults isCanCel to true.
     */
    public BaseObserver(Context context, boolean isShowDialog) {
        this(context, isShowDialog, true);
    }

    public BaseObserver(Context context, boolean isShowDialog, boolean isCanCel) {
        this.mContext = context;
        this.mShowDialog = isShowDialog;
        this.mIsCanCel = isCanCel;
    }

    /**
     * 网络连接成功
     *
     * @param entity
     */
    public abstract void onSuccess(T entity);

    /**
     * 特殊需求  40204
     *
     * @param entity
     */
    public void onSpecialError(T entity) {
    }

    /**
     * 请求失败
     *
     * @param code
     * @param msg
     */
    public void onFailure(int code, String msg) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null context skips the connectivity check and falls into the else branch, so the
        // request goes ahead.
        if (mContext != null && !isConnected(mContext)) {
            //没有网络
            Toast.makeText(mContext, "未连接网络", Toast.LENGTH_SHORT).show();
            if (!isDisposed()) {
                // Disposing from inside onStart cancels the subscription before the request has
                // produced anything.
                dispose();
            }
            // Clearing the shared flag makes later onStart calls skip the loading dialog until an
            // onNext or a reachable ping sets it again.
            Constant.networkIsAvailable = false;
        } else {
            // While the flag is false, the request runs without a dialog.
            if (Constant.networkIsAvailable)
                showLoading();
            // The empty message means a reachable ping result shows no toast for this probe.
            spellPingNetWork(true, "");
        }
    }

    @Override
    public void onNext(ApiBaseBean<T> tApiBaseBean) {
        // Any envelope that arrives shows the network works, so the shared flag is set before the
        // envelope is routed.
        Constant.networkIsAvailable = true;
        // The dialog is dismissed before any callback, so callbacks run with it already closed.
        dismissDialog();
        if (tApiBaseBean != null && tApiBaseBean.getCode() == Code.SUCCESS) {
            onSuccess(tApiBaseBean.getEntity());
        } else if (tApiBaseBean != null && tApiBaseBean.getCode() == Code.REMIND_ORDER_CONTRACT) {//特殊需求
            ToastUtil.showToast(mContext, tApiBaseBean.getMsg());
            onSpecialError(tApiBaseBean.getEntity());

        } else if (tApiBaseBean != null && (tApiBaseBean.getCode() == Code.TOKEN_EXPIRED || tApiBaseBean.getCode() == Code.TOKEN_VERIFICATION_FAILED || tApiBaseBean.getCode() == Code.USER_QUITE || tApiBaseBean.getCode() == Code.USER_PERMISSION_UPDATED || tApiBaseBean.getCode() == Code.USER_DATA_MODIFIED)) {
            // The five token and session codes reach neither onFailure nor a toast; they are
            // handed to HttpCore as a token-error event.
            HttpCore.sendTokenErrorEvent(tApiBaseBean.getCode());
        } else if (tApiBaseBean != null && (tApiBaseBean.getCode() == Code.USER_UN_CAN_CODE || tApiBaseBean.getCode() == Code.USER_UN_REFUND_SHOP)) {
            // These two codes go to onFailure without the toast that other errors get, leaving the
            // message to the subclass.
            onFailure(tApiBaseBean.getCode(), tApiBaseBean.getMsg());
        } else {
            // Other codes reach onFailure and a toast only when a message is present; with a null
            // message the response is dropped silently.
            if (tApiBaseBean.getMsg() != null) {
                onFailure(tApiBaseBean.getCode(), tApiBaseBean.getMsg());
                ToastUtil.showToast(mContext, tApiBaseBean.getMsg());
            }
        }
    }

    /**
     * A timeout with a message is toasted. An UnknownHostException starts a ping that toasts the
     * message only if the ping succeeds. Any other error with a message is toasted. In every case
     * onFailure gets code -1 and the dialog is hidden.
     */
    @Override
    public void onError(Throwable e) {
        //请求异常处理
        if (e instanceof SocketTimeoutException && e.getMessage() != null && mContext != null) {
            //请求超时
            ToastUtil.showToast(mContext, "请求超时：" + e.getMessage());
            Log.e(TAG, "onError: " + e.getMessage());
        } else if (e instanceof UnknownHostException) {
            // No toast here; the ping callback shows the message later, only when the address is
            // reachable.
            spellPingNetWork(false, e.getMessage());
        } else if (e.getMessage() != null && mContext != null) {
            //请求异常
            ToastUtil.showToast(mContext, e.getMessage());
            Log.e(TAG, "onError: " + e.getMessage());
        }
        onFailure(-1, e.getMessage());
        dismissDialog();
    }

    /**
     * 隐藏加载对话框
     */
    private void dismissDialog() {
        // Only a BaseActivity owns the loading dialog; other contexts are ignored.
        if (mContext != null && mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            baseActivity.dismissDialog();
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoading() {
        //显示加载对话框
        if (mShowDialog && mContext != null && mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            // mIsCanCel decides whether the user can cancel the dialog.
            baseActivity.showDialog("加载中", mIsCanCel);
        }
    }

    @Override
    public void onComplete() {
        // Disposes after completion so the observer releases its subscription.
        if (!isDisposed()) {
            dispose();
        }
    }

    private static final String TAG = "http";

    /**
     * Returns false when there is no active network; otherwise it reports
     * NetworkInfo.isAvailable().
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isAvailable();
    }

    /**
     * Pings a fixed address once with a one-second timeout and updates the shared flag from the
     * result. On the UI thread it then either hides the dialog or toasts erroMessage.
     */
    private void spellPingNetWork(boolean isShowToastAvailableNetWork, String erroMessage) {

        Ping.onAddress("223.5.5.5").setTimeOutMillis(1000).setTimes(1).doPing(new Ping.PingListener() {
            @Override
            public void onResult(PingResult pingResult) {
                Log.e("PingResult", new Gson().toJson(pingResult));
                if (!pingResult.isReachable) {//外部网络不可用
                    // Unreachable: only the shared flag is cleared. The request goes on, so its own
                    // answer or error still reaches the callbacks.
                    Constant.networkIsAvailable = false;
                    //隐藏加载对话框
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                            }
                        });

                    }
                } else {//可用
                    // Reachable: the flag is set and a non-empty erroMessage is toasted; the
                    // onStart probe passes an empty message, so it never toasts.
                    Constant.networkIsAvailable = true;
                    if (mContext != null && mContext instanceof Activity && !TextUtils.isEmpty(erroMessage)) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toasty.normal(mContext, erroMessage).show();
                            }
                        });
                    }
                }
            }

            // Statistics are ignored.
            @Override
            public void onFinished(PingStats pingStats) {

            }

            // A ping error leaves the shared flag unchanged and shows nothing.
            @Override
            public void onError(Exception e) {

            }

        });


    }

}
