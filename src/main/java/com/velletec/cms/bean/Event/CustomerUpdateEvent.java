package com.velletec.cms.bean.Event;

/**
 * Local customers changed: type 1 sync, 2 a customer built, 3 a customer updated (customerId).
 */
public class CustomerUpdateEvent {
    private int type = 1;
    private String customerId;

    public CustomerUpdateEvent() {
    }

    public CustomerUpdateEvent(int type, String customerId) {
        this.type = type;
        this.customerId = customerId;
    }

    public int getType() {
        return type;
    }

    public String getCustomerId() {
        return customerId;
    }
}
