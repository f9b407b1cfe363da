package com.alsalix.integral.http.IntegraHttp.requestBean;

/**
 * Body of a new case: its title and its HTML content.
 */
public class UploadCaseRequestBean {
    String CaseTitle, CaseContent;

    public UploadCaseRequestBean(String caseTitle, String caseContent) {
        CaseTitle = caseTitle;
        CaseContent = caseContent;
    }
}
