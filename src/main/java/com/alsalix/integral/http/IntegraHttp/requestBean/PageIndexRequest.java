package com.alsalix.integral.http.IntegraHttp.requestBean;

/**
 * Body carrying only the page number of a paged list.
 */
public class PageIndexRequest {
    int PageIndex;

    public PageIndexRequest(int pageIndex) {
        PageIndex = pageIndex;
    }
}
