/*
 * Declares a generic callback for a typed success result, a coded error message, or a progress
 * rate.
 */
package com.velletec.cms.callback;

public interface ZCallback<T> {
    public void onSuccess(T obj);

    public void onError(int errorCode, String msg);

    public void onProgress(int rate, String file);
}
