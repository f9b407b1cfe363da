/*
 * Holds the single Id string returned by the record call in RecordNewService.
 */
package com.velletec.cms.http.responseBean;

/**
 * 记录到跟进
 */

public class RecordResponseBean {

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
