/*
 * One page of CustomerDisturbeInfo rows with its paging counters: page index, page size, total
 * pages and total items.
 */
package com.velletec.cms.bean;

import java.util.List;

public class CustomerDisturbeResult {

    public int TotalPageCount;
    public int PageIndex;
    public int PageSize;
    public int TotalItemCount;  //总记录数目
    public List<CustomerDisturbeInfo> Data;
}
