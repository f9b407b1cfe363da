/*
 * Holds one int sync type, fixed at construction and exposed read-only.
 */
package com.velletec.cms.bean.Event;

public class BaseDataSyncFinishEvent {

    private int syncType;

    public BaseDataSyncFinishEvent(int syncType) {
        this.syncType = syncType;
    }

    public int getSyncType() {
        return syncType;
    }
}
