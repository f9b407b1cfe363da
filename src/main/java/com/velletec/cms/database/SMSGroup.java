/*
 * Serializable holder for a named SMS template group tied to a user id, with a nullable flag for
 * whether it may be deleted; its constructors and accessors only store and return the four fields.
 */
package com.velletec.cms.database;

import java.io.Serializable;

public class SMSGroup implements Serializable {

    private String Id;
    private String UserId;
    private String GroupName;
    /**
     * Boxed, so it may be null as well as true or false; callers that unbox it must check for null
     * first.
     */
    private Boolean IsDeletable;

    public SMSGroup() {
    }

    public SMSGroup(String Id) {
        this.Id = Id;
    }

    public SMSGroup(String Id, String UserId, String GroupName, Boolean IsDeletable) {
        this.Id = Id;
        this.UserId = UserId;
        this.GroupName = GroupName;
        this.IsDeletable = IsDeletable;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public Boolean getIsDeletable() {
        return IsDeletable;
    }

    public void setIsDeletable(Boolean IsDeletable) {
        this.IsDeletable = IsDeletable;
    }

}
