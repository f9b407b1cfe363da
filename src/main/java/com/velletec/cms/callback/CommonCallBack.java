// Callback that hands one result of type T back to the caller.
package com.velletec.cms.callback;

public abstract class CommonCallBack<T> {
    public abstract void callBack(T t);
}
