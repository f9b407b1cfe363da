/*
 * Serializes with Gson under the ClientSyncTime, ClientPageIndex and ClientPageSize keys. Each
 * constructor sets only its own fields and leaves the others at 0.
 */
package com.velletec.cms.http.requestBean;

import com.google.gson.annotations.SerializedName;

public class SyncDataRequest {
    @SerializedName("ClientSyncTime")
    private long syncTime;
    @SerializedName("ClientPageIndex")
    private int PageIndex;
    @SerializedName("ClientPageSize")
    private int PageSize;


    public SyncDataRequest(long syncTime) {
        this.syncTime = syncTime;
    }
    public SyncDataRequest(int PageIndex,int PageSize) {
        this.PageIndex=PageIndex;
        this.PageSize=PageSize;
    }
}
