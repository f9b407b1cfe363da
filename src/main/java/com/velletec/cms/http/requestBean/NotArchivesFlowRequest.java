// Request body that marks a store passenger-flow record as not to be archived.
package com.velletec.cms.http.requestBean;

public class NotArchivesFlowRequest {
    int Id;

    public NotArchivesFlowRequest(int id) {
        Id = id;
    }
}
