/*
 * Adds potential-customer follow-up data to the common request fields: budget, intention level,
 * competitor series IDs, pre-order date ID, next follow-up time, location and activity details.
 * Most of these are public fields set directly. Only CustomerLevel and NextRemindTime are private
 * with accessors, and NextRemindTime reads as 0 until set.
 */
package com.velletec.cms.http.requestBean.remindRequest;

import java.util.List;

public class PotentialRemindRequestBean extends RemindRequestBaseBean {

    /**
     * 购车预算
     */
    public String PurchaseBudget;

    /**
     * 意向级别
     */
    private String CustomerLevel;
    /**
     * 竞品车系
     */
    public List<Integer> CompetitiveCarSeries;
    /**
     * 预约时间
     */
    public String PreOrderDateId;

    /**
     * 下次跟踪时间
     */
    private long NextRemindTime;

    /**
     * 跟进地点
     */
    public String FollowUpLocation;

    /**
     * 跟进地点ID
     */
    public String FollowUpLocationId;

    /**
     * 活动ID
     */
    public String ActivityId;

    /**
     * 活动备注
     */
    public String ActivityRemark;

    public String getCustomerLevel() {
        return CustomerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        CustomerLevel = customerLevel;
    }

    public long getNextRemindTime() {
        return NextRemindTime;
    }

    public void setNextRemindTime(long nextRemindTime) {
        NextRemindTime = nextRemindTime;
    }

}
