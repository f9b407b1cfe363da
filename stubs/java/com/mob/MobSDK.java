// Stand-in for MobSDK (com.mob): set-up of the share SDK.
package com.mob;

import android.content.Context;

public class MobSDK {
    // The stand-in platforms need no app key or set-up.
    public static void init(Context context, String appKey, String appSecret) {
    }
}
