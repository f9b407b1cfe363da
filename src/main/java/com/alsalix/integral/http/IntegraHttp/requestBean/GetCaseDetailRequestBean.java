/*
 * Request bean holding a single Id string, read and written through its accessors.
 */
package com.alsalix.integral.http.IntegraHttp.requestBean;

public class GetCaseDetailRequestBean {
    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
