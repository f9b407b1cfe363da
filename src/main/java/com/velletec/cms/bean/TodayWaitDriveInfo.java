/*
 * Serializable public string fields for one pending drive entry: lead, customer, intended car
 * type, owner and creation time.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class TodayWaitDriveInfo implements Serializable {

    public String createdTime;
    public String firstIntentionCarTypeName;
    public String fullName;
    public String leadsId;
    public String ownerUserId;
    public String ownerUserName;
    public String phoneNumber;
    public String sourceId;
    public String ownerUserPhoneNumber;

}
