package com.velletec.cms.bean;

/**
 * Integer codes for record kinds: phone is 1, quote 2, SMS 3.
 */
public class RecordType {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_QUOTE = 2;
    public static final int TYPE_SMS = 3;
}
