/*
 * Carries one boolean connection state, fixed at construction; NetStateReceiver posts it with true
 * or false.
 */
package com.velletec.cms.bean.Event;

public class NetStateChangedEvent {
    private boolean isNetConnect;

    public NetStateChangedEvent(boolean isNetConnect) {
        this.isNetConnect = isNetConnect;
    }

    public boolean isNetConnect() {
        return isNetConnect;
    }
}
