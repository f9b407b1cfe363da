/*
 * Pairs a star name with its ratio, both Strings, as one entry of StatementBean's star list. It
 * has no Level field.
 */
package com.alsalix.integral.bean;

public class Star {
    String StarName;
    String StarRatio;

    public String getStarName() {
        return StarName;
    }

    public void setStarName(String starName) {
        StarName = starName;
    }

    public String getStarRatio() {
        return StarRatio;
    }

    public void setStarRatio(String starRatio) {
        StarRatio = starRatio;
    }
}
