/*
 * Carries a salesperson's stored details, a travel type, a star level and a status int, each with
 * a plain getter and setter. It also declares two groups of int constants: travel codes 0 to 2 and
 * sales info status codes 0 to 3. The class itself neither stores these constants in its fields
 * nor checks the fields against them.
 */
package com.alsalix.integral.bean;

import java.io.Serializable;

/**
 * 更新个人信息时候获取老的销售信息
 */
public class GetSalesInfo implements Serializable {
    /**
     * An unset int field is 0, so a never-set value compared with these codes matches
     * TRAVEL_APPLY_CANT rather than TRAVEL_APPLY_UN.
     */
    public static final int TRAVEL_APPLY_CANT = 0;/*已有旅游，不可重复申请*/
    public static final int TRAVEL_APPLYED = 1;/*已申请旅游*/
    public static final int TRAVEL_APPLY_UN = 2;/*未申请旅游*/

    /**
     * Codes 0 to 3 run from not reported, through verifying, to passed and rejected.
     */
    public static final int SALES_INFO_STATUS_UN_REPORT = 0;
    public static final int SALES_INFO_STATUS_VERIFING = 1;
    public static final int SALES_INFO_STATUS_PASSED = 2;
    public static final int SALES_INFO_STATUS_REJECT = 3;

    String WorkNumber;/*工号*/
    String PositionName;/*职位*/
    String EntryWordDate;/*入职日期*/
    String PhoneNumber;/*手机*/
    /**
     * Stored and returned as given, with no masking or format check.
     */
    String Card;/*身份证*/
    /**
     * Defaults to 0 until setTravelType is called.
     */
    int TravelType;
    int StarLevel;


    // 积分状态数
    int Status;


    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getCard() {
        return Card;
    }

    public void setCard(String card) {
        Card = card;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getEntryWordDate() {
        return EntryWordDate;
    }

    public void setEntryWordDate(String entryWordDate) {
        EntryWordDate = entryWordDate;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public String getWorkNumber() {
        return WorkNumber;
    }

    public void setWorkNumber(String workNumber) {
        WorkNumber = workNumber;
    }

    public int getStarLevel() {
        return StarLevel;
    }

    public void setStarLevel(int starLevel) {
        StarLevel = starLevel;
    }

    public int getTravelType() {
        return TravelType;
    }

    public void setTravelType(int travelType) {
        TravelType = travelType;
    }
}
