/*
 * Carries one success flag, fixed at construction and read through isSuccess.
 */
package com.velletec.cms.bean.Event;

public class CustomerSyncFinishEvent {
    boolean isSuccess;
    public CustomerSyncFinishEvent(boolean isSuccess){
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
