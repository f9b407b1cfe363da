/*
 * One page of ApproveInfo records together with its paging counters, filled as public fields.
 */
package com.velletec.cms.bean;

import java.util.List;

public class ApproveResult {
    public int PageIndex,TotalPageCount,TotalItemCount,PageSize;
    public List<ApproveInfo> Data;
}
