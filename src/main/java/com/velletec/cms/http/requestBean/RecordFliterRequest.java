package com.velletec.cms.http.requestBean;

public class RecordFliterRequest {
    public String ownerUserId;
    public int pageIndex;
    public int pageSize;
    public int status;
    public int tdType;
    /*
    ownerUserId	String	用户ID
    pageIndex	int	页码
    pageSize	int	页面数量
    queryStartDate	String	开始日期(格式：yyyy-MM-dd)
    queryEndDate	String	结束时间(格式：yyyy-MM-dd)
    status	int	跟进状态
     */
    public String queryStartDate;
    public String queryEndDate;
}
