package com.velletec.cms.bean

/**
 *@description 回调
 *
 */
interface CCallback<T> {
    /**
     * Receives the result of an operation as a single value of type T.
     */
    fun callback(t:T)
}
