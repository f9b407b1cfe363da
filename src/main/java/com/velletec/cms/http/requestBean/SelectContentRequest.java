/*
 * Carries a page number and a content name for a paged content lookup. The constructor sets both,
 * and the accessors read or replace each one separately.
 */
package com.velletec.cms.http.requestBean;

public class SelectContentRequest {

    int PageIndex;
    String ContentName;

    public SelectContentRequest(int pageIndex, String contentName) {
        PageIndex = pageIndex;
        ContentName = contentName;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public String getContentName() {
        return ContentName;
    }

    public void setContentName(String contentName) {
        ContentName = contentName;
    }
}
