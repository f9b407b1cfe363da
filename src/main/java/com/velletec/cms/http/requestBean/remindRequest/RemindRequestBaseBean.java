/*
 * Abstract parent that holds the fields the request beans in this package extending it share:
 * customer ID, follow-up time, follow-up type, test-drive flag, invitation flag and remark.
 * Subclasses add their own fields and inherit these accessors. Because it is abstract, it cannot
 * be instantiated on its own.
 */
package com.velletec.cms.http.requestBean.remindRequest;

public abstract class RemindRequestBaseBean {

    /**
     * 客户ID
     */
    private String CustomerId;
    /**
     * 跟踪时间
     */
    private long RemindTime;
    /**
     * 跟踪方式(数据字典)
     */
    private int FollowUpType;
    /**
     * 是否试乘试驾
     */
    private int IsTry;
    /**
     * 是否选择下次邀约
     */
    private int IsInvitation;
    /**
     * 备注
     */
    private String Remark;

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    /**
     * RemindTime is a long whose unit this code does not fix, and it reads as 0 when never set.
     */
    public long getRemindTime() {
        return RemindTime;
    }

    public void setRemindTime(long remindTime) {
        RemindTime = remindTime;
    }

    public int getFollowUpType() {
        return FollowUpType;
    }

    public void setFollowUpType(int followUpType) {
        FollowUpType = followUpType;
    }

    /**
     * IsTry and IsInvitation are ints rather than booleans, so any int is accepted and no 0/1
     * range is enforced.
     */
    public int getIsTry() {
        return IsTry;
    }

    public void setIsTry(int isTry) {
        IsTry = isTry;
    }

    public int getIsInvitation() {
        return IsInvitation;
    }

    public void setIsInvitation(int isInvitation) {
        IsInvitation = isInvitation;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
