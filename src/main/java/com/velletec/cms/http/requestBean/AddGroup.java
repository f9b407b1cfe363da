package com.velletec.cms.http.requestBean;

/**
 * Request body for adding an SMS template group.
 */
public class AddGroup {
    String GroupName;

    public AddGroup(String groupName) {
        GroupName = groupName;
    }
}
