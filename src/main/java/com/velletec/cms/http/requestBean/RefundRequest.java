/*
 * Collects the fields of a defeat or refund follow-up for one customer, mostly as public fields
 * that callers set directly, plus a few getters and setters. It is Serializable, so instance
 * fields travel with Java serialization while the two static type codes do not. statusType picks
 * between those codes and starts as whatever TYPE_DEFEAT holds when the object is created.
 */
package com.velletec.cms.http.requestBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RefundRequest implements Serializable {
    /**
     * This static is not final: setTypeDefeat changes it for the whole process, and every
     * RefundRequest created afterwards starts with that new value in statusType.
     */
    public static int TYPE_DEFEAT = 6;
    public static int TYPE_IN_SHOP = 7;

    public String CustomerId;                                   // 客户ID
    public int DefeatReasonId;
    public int DefeatCaseId;
    public String Remark;                                       // 跟进情况
    public String DefeatSummary;                                // 战败总结
    public String DefeatReason;
    public int FollowUpType;
    public long RemindTime;
    public long NextRemindTime = 0;
    public int IsInvitation;
    public int IsTry;
    public String CustomerLevel;
    public int PreOrderDateId;
    public String PreOrderDateName;
    public List<Integer> CompetitiveCarSeries;
    public String OrderId;
    public String RefundCaseId;
    public String RefundCategoryId;
    public String RefundReason;
    public String RefundReasonId;
    public String RefundSummary;
    public int statusType = TYPE_DEFEAT;
    /**
     * Starts empty rather than null, so callers can add order ids without creating the list first.
     */
    public ArrayList<String> OrderIds = new ArrayList<>();

    public String PurchaseBudget;                //    购买预算
    public String ActivityRemark;
    public String FollowUpLocation;
    public String FollowUpLocationId;


    public static int getTypeDefeat() {
        return TYPE_DEFEAT;
    }

    public static void setTypeDefeat(int typeDefeat) {
        TYPE_DEFEAT = typeDefeat;
    }


    public String getFollowUpLocationId() {
        return FollowUpLocationId;
    }

    public void setFollowUpLocationId(String followUpLocationId) {
        FollowUpLocationId = followUpLocationId;
    }


    public RefundRequest() {
    }

    public String getActivityRemark() {
        return ActivityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        ActivityRemark = activityRemark;
    }

    public String getFollowUpLocation() {
        return FollowUpLocation;
    }

    public void setFollowUpLocation(String followUpLocation) {
        FollowUpLocation = followUpLocation;
    }

}
