/*
 * Adds defeat follow-up data to the common request fields: defeat case, reason ID, summary,
 * intention level, next follow-up time, location, defeat reason text, defeat type ID and activity
 * remark. The five private fields go through accessors, while the five public ones are read and
 * written directly.
 */
package com.velletec.cms.http.requestBean.remindRequest;

/**
 * DefeatCaseId, DefeatReasonId and DefeatType are ints that read as 0 when never assigned, so an
 * unset ID cannot be told apart from an explicit 0.
 */
public class RemindDefeatRequest extends RemindRequestBaseBean {

    /**
     * 战败案例ID
     */
    private int DefeatCaseId;
    /**
     * 失败原因ID
     */
    private int DefeatReasonId;
    /**
     * 失败原因备注
     */
    private String DefeatSummary;
    /**
     * 意向级别
     */
    private String CustomerLevel;
    /**
     * 下次跟踪时间
     */
    private long NextRemindTime;

    /**
     * 跟进地点
     */
    public String FollowUpLocation;

    /**
     * 跟进地点id
     */
    public String FollowUpLocationId;

    /**
     * 战败原因（战败类型）
     */
    public String DefeatReason;

    /**
     * 战败类型id
     */
    public int DefeatType;

    /**
     * 活动方案备注
     */
    public String ActivityRemark;

    public int getDefeatCaseId() {
        return DefeatCaseId;
    }

    public void setDefeatCaseId(int defeatCaseId) {
        DefeatCaseId = defeatCaseId;
    }

    public int getDefeatReasonId() {
        return DefeatReasonId;
    }

    public void setDefeatReasonId(int defeatReasonId) {
        DefeatReasonId = defeatReasonId;
    }

    public String getDefeatSummary() {
        return DefeatSummary;
    }

    public void setDefeatSummary(String defeatSummary) {
        DefeatSummary = defeatSummary;
    }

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
