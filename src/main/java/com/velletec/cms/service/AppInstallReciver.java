/*
 * Broadcast receiver that only logs the package name of a newly installed app.
 */
package com.velletec.cms.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class AppInstallReciver extends BroadcastReceiver {

    public AppInstallReciver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent and any other action are ignored.
        if (intent != null && TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())) {
            // For package broadcasts the data URI has the form package:<name>, so its
            // scheme-specific part is the package name.
            if (intent.getData() != null) {
                // 获取安装的app包名
                String packageName = intent.getData().getSchemeSpecificPart();
                Log.d("zjun", "安装的app的包名是-------->" + packageName);
            }
        }
    }
}
