/*
 * Pairs an area name with its integral, both as Strings. StatementBean keeps a list of these.
 */
package com.alsalix.integral.bean;

public class Region {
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
