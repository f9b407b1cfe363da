/*
 * Summary of one test-drive record as public fields. status, tdType and isDriverOwner are integer
 * codes whose values are set outside this class. Both a contractList and a single contractLink are
 * kept.
 */
package com.velletec.cms.bean;

import java.util.ArrayList;

public class DriveRecordInfo {
    public int status;
    public int tdType;
    public String recordId;
    public String actDate;
    public String fullName;
    public String phoneNumber;
    public ArrayList<String> contractList;
    public String contractLink;
    public String numberPlate;
    public String modelName;
    public String startUserId;
    public String leadsId;
    public String startUserName;
    public int isDriverOwner;//是否车主
}
