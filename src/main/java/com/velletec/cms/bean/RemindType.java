package com.velletec.cms.bean;

/**
 * Integer codes for reminder kinds: message is 1, phone 2, in store 3, build 4.
 */
public class RemindType {
    public static final int MSG = 1;
    public static final int PHONE = 2;
    public static final int IN_STORE = 3;
    public static final int BUILD = 4;
}
