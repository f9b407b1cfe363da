package com.velletec.cms.callback;

/**
 * Callback that hands one result of type T back to the caller.
 */
public abstract class CommonCallBack<T> {
    public abstract void callBack(T t);
}
