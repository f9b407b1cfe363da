/*
 * Carries the defeat-specific fields of a follow-up request on top of the customer, time,
 * follow-up type and remark fields it inherits from RemindRequestBaseBean. Each field is plain
 * storage with a getter and a setter and has no validation. The two int IDs read as 0 when never
 * set, and the two strings stay null.
 */
package com.velletec.cms.http.requestBean.remindRequest;

public class DefeatRemindRequestBean extends RemindRequestBaseBean {
    /**
     * 战败案例ID：显示所有战败案例
     */
    private int DefeatCaseId;
    /**
     * 战败原因ID：从基础表获取
     */
    private int DefeatReasonId;
    /**
     * 战败原因输入内容
     */
    private String DefeatSummary;
    /**
     * 战败原因（战败类型）
     */
    private String DefeatReason;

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

    public String getDefeatReason() {
        return DefeatReason;
    }

    public void setDefeatReason(String defeatReason) {
        DefeatReason = defeatReason;
    }
}
