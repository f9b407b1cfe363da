/*
 * Single-method callback that reports whether a request succeeded or not.
 */
package com.velletec.cms.network;

public interface RequestCallBack {
    void onResult(boolean isSuccess);
}
