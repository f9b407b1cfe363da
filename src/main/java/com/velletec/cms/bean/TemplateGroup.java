/*
 * A Serializable group of message templates holding an id, a group name, a deletability flag, the
 * owning user id and the list of SMS templates in the group.
 */
package com.velletec.cms.bean;

import java.io.Serializable;
import java.util.List;

public class TemplateGroup implements Serializable {

    private int Id;
    private String GroupName;
    /**
     * IsDeletable is a boxed Boolean, so getDeletable returns null when it was never set, and
     * unboxing that null throws.
     */
    private Boolean IsDeletable;
    private String UserId;
    /**
     * The list is stored and returned by reference, so edits made through getSMS change this
     * group's own list.
     */
    private List<SMS> SMS;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public Boolean getDeletable() {
        return IsDeletable;
    }

    public void setDeletable(Boolean deletable) {
        IsDeletable = deletable;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public List<SMS> getSMS() {
        return SMS;
    }

    public void setSMS(List<SMS> SMS) {
        this.SMS = SMS;
    }
}
