/*
 * Bundles an arsenal content id, an int collect flag and a user id into one request, all set
 * together by the constructor.
 */
package com.velletec.cms.http.requestBean;

public class updateWeaponRequest {

    int ArsenalContentId;
    int IsCollect;
    String UserId;

    public updateWeaponRequest(int arsenalContentId, int isCollect, String userId) {
        ArsenalContentId = arsenalContentId;
        IsCollect = isCollect;
        UserId = userId;
    }

    public int getArsenalContentId() {
        return ArsenalContentId;
    }

    public void setArsenalContentId(int arsenalContentId) {
        ArsenalContentId = arsenalContentId;
    }

    /**
     * These accessors drop the Is prefix: getCollect and setCollect read and write IsCollect.
     */
    public int getCollect() {
        return IsCollect;
    }

    public void setCollect(int collect) {
        IsCollect = collect;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
