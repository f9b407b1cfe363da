/*
 * Holds one ranking row with dealer, salesperson and position names and a monthly integral, all
 * Strings with plain accessors.
 */
package com.alsalix.integral.bean;

public class IntergralTopBean {
    String DealerName;
    String SalesName;
    String PositionName;
    /**
     * Kept as a String, so sorting rows by it compares text: "90" would sort after "100" unless
     * parsed first.
     */
    String MonthIntegral;

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getSalesName() {
        return SalesName;
    }

    public void setSalesName(String salesName) {
        SalesName = salesName;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String positionName) {
        PositionName = positionName;
    }

    public String getMonthIntegral() {
        return MonthIntegral;
    }

    public void setMonthIntegral(String monthIntegral) {
        MonthIntegral = monthIntegral;
    }
}
