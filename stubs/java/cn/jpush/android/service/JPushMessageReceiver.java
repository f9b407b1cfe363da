// Stand-in for JPush (cn.jpush.android.service): the receiver of JPush's own events; apps subclass it to hear of them.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {
    // No push service runs here, so no JPush event arrives for it to pass on.
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
