package com.velletec.cms.http.requestBean;

/**
 * Request body that renames an SMS template group.
 */
public class UpdateGroupRequest {
    int Id;
    String GroupName;

    public UpdateGroupRequest(int id, String groupName) {
        Id = id;
        GroupName = groupName;
    }
}
