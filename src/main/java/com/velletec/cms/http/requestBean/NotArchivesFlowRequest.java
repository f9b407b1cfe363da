package com.velletec.cms.http.requestBean;

/**
 * Request body that marks a store passenger-flow record as not to be archived.
 */
public class NotArchivesFlowRequest {
    int Id;

    public NotArchivesFlowRequest(int id) {
        Id = id;
    }
}
