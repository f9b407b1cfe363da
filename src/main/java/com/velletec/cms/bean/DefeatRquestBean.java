package com.velletec.cms.bean;

/**
 * Paging of the defeated-customer sync (api/customer/defeat/sync) sent as a body.
 */
public class DefeatRquestBean {
    public int PageIndex;
    public int PageSize;
    public int SortType;
    public int SortField;
}
