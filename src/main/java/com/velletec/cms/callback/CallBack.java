/*
 * Declares a generic callback that reports a typed success result or a bare failure.
 */
package com.velletec.cms.callback;

public interface CallBack<T> {
    void success(T t);

    void fail();
}
