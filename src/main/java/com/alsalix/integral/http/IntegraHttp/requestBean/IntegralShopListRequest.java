package com.alsalix.integral.http.IntegraHttp.requestBean;

/**
 * Body for the paged list of my points in one month; year and month travel as text.
 */
public class IntegralShopListRequest {
    int PageIndex;
    String Years, Month;

    public IntegralShopListRequest(int pageIndex, String years, String month) {
        PageIndex = pageIndex;
        Years = years;
        Month = month;
    }
}
