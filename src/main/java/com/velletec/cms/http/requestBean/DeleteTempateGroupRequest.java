package com.velletec.cms.http.requestBean;

/**
 * Request body naming the SMS template (or template group) to delete by id.
 */
public class DeleteTempateGroupRequest {
    int Id;

    public DeleteTempateGroupRequest(int id) {
        Id = id;
    }
}
