package com.velletec.cms.bean;

/**
 * Id of the dynamic to delete (api/account/dynamic/delete).
 */
public class DeleteDynamicBean {
    private int Id;

    public DeleteDynamicBean(int id) {
        Id = id;
    }
}
