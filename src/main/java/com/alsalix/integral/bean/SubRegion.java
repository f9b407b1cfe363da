/*
 * Same shape as Region: an area name and its integral as Strings, used as the element of
 * StatementBean's SubRegion list.
 */
package com.alsalix.integral.bean;

public class SubRegion {
    String Area;
    String integral;

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
