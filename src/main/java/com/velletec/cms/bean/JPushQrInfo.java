/*
 * Public-field record of user, customer and phone ids with two long times that default to 0.
 */
package com.velletec.cms.bean;

public class JPushQrInfo {

    public String WxUserId;
    public String DicUserId;
    public long BuildCodeTime;
    public String PhoneNumber;
    public String CustomerId;
    public long ScanCodeTime;
}
