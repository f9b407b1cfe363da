/*
 * One page of SourceClueInfo records together with its paging counters.
 */
package com.velletec.cms.bean;

import java.util.List;

public class ClueResult {
    public int PageIndex,TotalPageCount,TotalItemCount,PageSize;
    public List<SourceClueInfo> Data;
}
