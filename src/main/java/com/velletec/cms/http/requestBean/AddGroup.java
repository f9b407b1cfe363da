// Request body for adding an SMS template group.
package com.velletec.cms.http.requestBean;

public class AddGroup {
    String GroupName;

    public AddGroup(String groupName) {
        GroupName = groupName;
    }
}
