/*
 * Dispatches three kinds of push broadcasts by action. A registration broadcast uploads the new
 * registration id if a user is logged in. A custom message whose text equals one of the QR
 * constants has its JSON extra parsed and posted on EventBus. A notification raises the app badge
 * count, then acts on the MsgType field of its JSON extra: it signals a token error, posts a
 * TodayCountChangedEvent, or starts the sync service.
 */
package com.velletec.cms.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.Event.TodayCountChangedEvent;
import com.velletec.cms.bean.JPushQrInfo;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.UserManagerModel;
import com.google.gson.Gson;

import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;
import dyk.httplibrary.HttpCore;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String registrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            uploadJpushId(registrationId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            try {
                String content = bundle.getString("cn.jpush.android.MESSAGE");
                // Only message texts equal to QR_SCAN_CONTENT or QR_SCAN_CONTENT_PHONE are
                // handled. Other texts and any parsing exception are dropped.
                if ((content != null) && (content.equals(NotificationType.QR_SCAN_CONTENT) || content.equals(NotificationType.QR_SCAN_CONTENT_PHONE))) {
                    String messageContent = bundle.getString("cn.jpush.android.EXTRA");
                    // Gson returns null for a null or empty extra, and the check below skips that
                    // case.
                    JPushQrInfo qrInfo = new Gson().fromJson(messageContent, JPushQrInfo.class);
                    if (qrInfo != null) {
                        EventBus.getDefault().post(qrInfo);
                    }
                }
            } catch (Exception e) {

            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String messageContent = bundle.getString("cn.jpush.android.EXTRA");
            int messageType;
            // Counted before the type is parsed, so every notification raises the badge, even one
            // with an unreadable extra.
            BaseApplication.getInstance().badgerCount++;
            ShortcutBadger.applyCount(context, BaseApplication.getInstance().badgerCount);
            try {
                JSONObject json = new JSONObject(messageContent);
                // A missing MsgType or malformed JSON yields -1, which equals Text, so such
                // notifications change only the badge.
                messageType = json.optInt("MsgType", -1);
            } catch (JSONException e) {
                messageType = -1;
            }
            // Types with no case here, like Text, trigger nothing beyond the badge update.
            switch (messageType) {
                case NotificationType.Text:
                    break;
                case NotificationType.RemoteLogin:
                    // Raises the token-verification-failed code through HttpCore.
                    HttpCore.sendTokenErrorEvent(Code.TOKEN_VERIFICATION_FAILED);
                    break;
                case NotificationType.AddedPassengerFlow:
                    // AddedPassengerFlow posts -2 and SourceClue posts -1 as the first
                    // TodayCountChangedEvent argument, which lets subscribers tell the two apart.
                    EventBus.getDefault().post(new TodayCountChangedEvent(-2, 0));
                    break;
                case NotificationType.Dimission:
                    // Dimission, the grouped types below and EditUserPhone all just start the sync
                    // service; they sit in separate cases but behave the same.
                    CrmManagerModel.getInstance().startSyncService();
                    break;
                case NotificationType.HelpFollowUp:
                case NotificationType.StillDocument:
                case NotificationType.CluesToAssigned:
                case NotificationType.CluesToReceive:
                case NotificationType.DefeatAgree:
                case NotificationType.DefeatReject:
                case NotificationType.QuChong:
                    CrmManagerModel.getInstance().startSyncService();
                    break;
                case NotificationType.SourceClue:
                    EventBus.getDefault().post(new TodayCountChangedEvent(-1, 0));
                    break;
                case NotificationType.EditUserPhone:
                    CrmManagerModel.getInstance().startSyncService();
                    break;
            }
        }
    }

    /**
     * Does nothing unless a user is logged in and the id is non-empty. The server reply and any
     * failure are ignored, so a failed upload is not retried here.
     */
    public void uploadJpushId(String jpushId) {
        if (UserManagerModel.getInstance().UserIsLogin() && StringUtils.isNotEmpty(jpushId)) {
            UserManagerModel.getInstance().updateJpushId(jpushId, new Callback<ApiBaseBean<String>>() {
                @Override
                public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                }

                @Override
                public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Message texts are compared as strings against the first two constants; notification MsgType
     * values are ints matched in the switch.
     */
    public static class NotificationType {
        public static final String QR_SCAN_CONTENT = "2";
        public static final String QR_SCAN_CONTENT_PHONE = "3";

        public static final int Text = -1;
        public static final int RemoteLogin = 1;
        public static final int AddedPassengerFlow = 2;
        public static final int Dimission = 3;
        public static final int HelpFollowUp = 4;
        public static final int StillDocument = 5;
        public static final int CluesToAssigned = 6;
        public static final int CluesToReceive = 7;
        public static final int DefeatAgree = 8;
        public static final int DefeatReject = 9;
        public static final int SourceClue = 10;
        public static final int EditUserPhone = 11;
        public static final int QuChong = 12;
    }
}
