package com.alsalix.integral.http.IntegraHttp.requestBean;

/**
 * Body with a year and a month (1-12), sent by the by-date, simulation and statement calls.
 */
public class GBDateRequest {
    int Year, Month;

    public GBDateRequest(int year, int month) {
        Year = year;
        Month = month;
    }
}
