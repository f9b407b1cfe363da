/*
 * Carries one int position, fixed at construction and read through getPosition.
 */
package com.velletec.cms.bean.Event;

public class DeliveryItemCarChangedEvent {

    private int position;

    public DeliveryItemCarChangedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
