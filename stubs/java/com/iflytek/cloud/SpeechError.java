// Stand-in for iFlytek MSC (com.iflytek.cloud): why a recognition failed, with iFlytek's error code.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    SpeechError(int errorCode, String description) {
        super(description + " (" + errorCode + ")");
    }
}
