/*
 * Helpers for phone communication. call opens the dialer, the list form of sendSMS opens the
 * messaging app prefilled, and the string form sends directly through SmsManager. The direct form
 * reports each sent part by broadcasting SENT_SMS_ACTION, with the recipients and text carried
 * under the PHONES and CONTENT extra keys.
 */
package dyk.commonlibrary.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.util.Log;

import java.util.ArrayList;

/**
 * 关于通信的辅助方法
 */
public class CommunicationUtils {
    /**
     * A receiver listening for this action gets a result for each sent part.
     */
    public static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    public static final String INTENT_PHONES = "PHONES";
    public static final String INTENT_CONTENT = "CONTENT";

    /**
     * 直接跳转拨打电话界面
     *
     * @param number 号码
     */
    public static final void call(Context context, String number) {
        // ACTION_DIAL only fills in the number in the dialer and does not place the call.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 无关背景发送短信(跳转手机自带短信应用)
     *
     * @param context
     * @param phones     手机号码列表，以分号连接
     * @param msgcontent 消息内容
     */
    public static void sendSMS(final Context context, ArrayList<String> phones, String msgcontent) {
        // A null list returns without doing anything, while an empty list still opens the app with
        // a bare "smsto:".
        if (phones == null) {
            return;
        }
        StringBuffer allphones = new StringBuffer();
        for (String num : phones) {
            // Each number gets a trailing semicolon, so ["123","456"] becomes "smsto:123;456;".
            allphones.append(num).append(";");
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + allphones.toString()));
        intent.putExtra("sms_body", msgcontent);
        context.startActivity(intent);
    }
    /**
     * 无关背景发送短信
     *
     * @param context
     * @param phones     手机号码
     * @param msgcontent 消息内容
     */
    public static void sendSMS(final Context context, final String phones, final String msgcontent, BroadcastReceiver receiver) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            Intent intent = new Intent(SENT_SMS_ACTION);
            intent.putExtra(INTENT_PHONES, phones);
            intent.putExtra(INTENT_CONTENT, msgcontent);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every send share one PendingIntent,
            // whose extras are replaced by the latest call's.
            PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // 拆分短信内容（手机短信长度限制）
            if (msgcontent.length() <= 70) {// 如果短信不超过70个字符，则作为一个短信发送
                // The delivery intent is null, so only the sent status is broadcast and no
                // delivery report is.
                smsManager.sendTextMessage(phones, null, msgcontent, pi, null);
            } else {// 如果短信大于70个字符，则拆分后作为多条短信发送
                ArrayList<String> divideMsg = smsManager.divideMessage(msgcontent);
                ArrayList<PendingIntent> pendingIntentArrayList = new ArrayList<PendingIntent>();
                int size=divideMsg.size();
                for (int i = 0; i < size; i++) {
                    // The same PendingIntent is added once per part, so a text split into 3 parts
                    // fires 3 sent broadcasts.
                    pendingIntentArrayList.add(pi);
                }
                smsManager.sendMultipartTextMessage(phones, null, divideMsg, pendingIntentArrayList, null);
            }
        } catch (Exception e) {
            // Any exception is logged here, including the NullPointerException a null msgcontent
            // raises at length().
            Log.e("CommunicationUtils", "sendSMS failed", e);
            // No sent report will come from the radio, so the receiver is told of the failure here.
            context.sendOrderedBroadcast(new Intent(SENT_SMS_ACTION), null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
        }
    }
}
