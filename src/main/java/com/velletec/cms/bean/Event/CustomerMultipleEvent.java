/*
 * Carries one boolean, set at construction, telling whether multiple mode is on.
 */
package com.velletec.cms.bean.Event;

public class CustomerMultipleEvent {
    boolean isMultipleMode;

    public CustomerMultipleEvent(boolean isMultipleMode){
        this.isMultipleMode = isMultipleMode;
    }

    public boolean isMultipleMode() {
        return isMultipleMode;
    }
}
