// Stand-in for iFlytek MSC (com.iflytek.cloud): the SDK's app-wide set-up with the app id.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    // No speech service is reached here, so the app id is not needed.
    public static SpeechUtility createUtility(Context context, String params) {
        if (utility == null) utility = new SpeechUtility();
        return utility;
    }
}
