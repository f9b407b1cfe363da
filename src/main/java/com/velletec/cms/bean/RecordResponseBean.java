/*
 * Wraps a single string Id with a getter and a setter.
 */
package com.velletec.cms.bean;

public class RecordResponseBean {

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
