// Stand-in for iFlytek MSC (com.iflytek.cloud): told whether a recognizer finished setting up.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
