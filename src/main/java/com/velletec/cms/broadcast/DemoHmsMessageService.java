/*
 * Push-message service that passes each received message to the superclass and logs one
 * error-level line, without reading the message contents.
 */
package com.velletec.cms.broadcast;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class DemoHmsMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("DemoHmsMessageService", "onMessageReceived");
    }
}
