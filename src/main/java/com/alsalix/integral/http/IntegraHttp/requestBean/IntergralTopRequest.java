package com.alsalix.integral.http.IntegraHttp.requestBean;

/**
 * Body for the points ranking: year, month and ranking type.
 */
public class IntergralTopRequest {
    int Year, Month, Type;

    public IntergralTopRequest(int year, int month, int type) {
        Year = year;
        Month = month;
        Type = type;
    }
}
