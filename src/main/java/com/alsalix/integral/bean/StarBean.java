/*
 * Holds a star level, name and ratio as Strings: the fields of Star plus Level. StatementBean
 * lists Star, not this type, and the ratio must be parsed before any arithmetic.
 */
package com.alsalix.integral.bean;

public class StarBean {
    String Level;
    String StarName;
    String StarRatio;

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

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
