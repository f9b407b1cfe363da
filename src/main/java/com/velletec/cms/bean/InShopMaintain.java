/*
 * Public-field record with source, user, scan time, customer and coordinate fields; every field is
 * a String except the int CustomerStatus, so times and coordinates need parsing before any
 * arithmetic.
 */
package com.velletec.cms.bean;

public class InShopMaintain {

    public String SourceId;
    public String SourceName;
    public String WxUserId;
    public String ScancodeTimeStr;
    public String ScancodeTime;
    public String CustomerId;
    public String Phone;
    public String CustomerName;
    public int CustomerStatus;//客户状态
    public String Latitude;
    public String Longitude;
}
