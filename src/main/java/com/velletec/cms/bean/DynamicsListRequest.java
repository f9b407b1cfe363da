/*
 * Paging parameters for a dynamics list request; the no-argument constructor leaves PageIndex and
 * PageSize at 0 until the setters run.
 */
package com.velletec.cms.bean;

public class DynamicsListRequest {

    private int PageIndex;
    private int PageSize;

    public DynamicsListRequest(int pageIndex, int pageSize) {
        PageIndex = pageIndex;
        PageSize = pageSize;
    }

    public DynamicsListRequest() {
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }
}
