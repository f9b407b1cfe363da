/*
 * Reports to a one-shot listener whether a sent-SMS broadcast succeeded: RESULT_OK counts as
 * success and any other result code as failure.
 */
package com.velletec.cms.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SMSReceiver extends BroadcastReceiver {

    private OnSMSListener listener;

    @Override
    public synchronized void onReceive(Context context, final Intent intent) {
        int resultCode = getResultCode();
        boolean isSendSuccess;
        switch (resultCode) {
            case Activity.RESULT_OK:
                isSendSuccess = true;
                break;
            default:
                isSendSuccess = false;
                break;
        }

        if (listener != null) {
            listener.onFinish(isSendSuccess);
            // Cleared after one call, so later broadcasts are ignored until setListener is called
            // again.
            listener = null;
        }
    }

    public void setListener(OnSMSListener listener) {
        this.listener = listener;
    }

    public interface OnSMSListener {
        void onFinish(boolean isSuccess);
    }
}
