/*
 * Request holding the single Id of the item whose detail is asked for; the constructor requires
 * this Id.
 */
package com.velletec.cms.bean;

public class DynamicDetailRequestBean {
    private int Id;

    public DynamicDetailRequestBean(int Id) {
        this.Id = Id;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
