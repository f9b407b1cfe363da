/*
 * Public fields for one test-drive form: the lead and customer, the car with its model and series,
 * the owner, driver, activity, planned start time and route, and the list of accompanying people.
 */
package com.velletec.cms.bean;

import java.util.List;

public class TryDriveFormBean {

    public String id;
    public String leadsId;
    public String accompanyUserId;
    public String accompanyUserName;
    public String sourceId;
    public String carId;
    public String modelId;
    public String modelName;
    public String seriesId;
    public String seriesName;
    public int isDriverOwner;
    public String phoneNumber;
    public String numberPlate;
    public String fullName;
    public String ownerUserId;
    public String ownerUserName;
    public String ownerUserPhoneNumber;
    /**
     * tdType starts at 1, so a form that never sets it carries type 1, while isDriverOwner and
     * isCorrected start at 0.
     */
    public int tdType = 1;
    public String activityId;
    public String activityName;
    public String remark;
    public String recordId;
    public String planStartTime;
    public String route;
    public String driverName;
    public String driverPhoneNumber;
    public String createUserId;
    public String createUserName;
    public int isCorrected;

    public List<CardMsgBean> accompanyList;//陪驾人

}
