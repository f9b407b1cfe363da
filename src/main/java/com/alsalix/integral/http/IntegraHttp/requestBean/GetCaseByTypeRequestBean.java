package com.alsalix.integral.http.IntegraHttp.requestBean;

/**
 * Body for one page of best cases of a category; all values travel as text.
 */
public class GetCaseByTypeRequestBean {
    private String CaseClassify, PageIndex, PageSize;

    public void setCaseClassify(String caseClassify) {
        CaseClassify = caseClassify;
    }

    public void setPageIndex(String pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        PageSize = pageSize;
    }
}
