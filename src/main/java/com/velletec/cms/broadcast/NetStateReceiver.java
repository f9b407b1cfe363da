/*
 * Broadcast receiver that, only while a user is logged in, checks connectivity and posts a
 * NetStateChangedEvent with the result on the default EventBus. When no user is logged in, the
 * broadcast is dropped and nothing is posted.
 */
package com.velletec.cms.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velletec.cms.bean.Event.NetStateChangedEvent;
import com.velletec.cms.model.impl.UserManagerModel;

import dyk.commonlibrary.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!UserManagerModel.getInstance().UserIsLogin()) {
            return;
        }
        // Connectivity is queried fresh on each broadcast rather than read from the intent.
        boolean connect = AppUtils.isNetworkConnected(context);
        if (connect) {
            EventBus.getDefault().post(new NetStateChangedEvent(true));
            Log.d("INTERNET_STATE", "网络已连接");// 网络已连接
        } else {
            EventBus.getDefault().post(new NetStateChangedEvent(false));
            Log.d("INTERNET_STATE", "网络已断开");// 网络已断开
        }
    }
}
