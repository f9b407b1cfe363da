package com.alsalix.integral.utils;

import java.math.BigDecimal;

/**
 * Small helpers of the points screens: month label, exact division, star level name.
 */
public class IntegralUtil {
    private static final String[] STARS = {"无星", "一星", "二星", "三星", "四星", "五星"};

    // Two-digit month text: "3" gives "03", "11" stays "11".
    public static String GetMonth(String month) {
        return month.length() < 2 ? "0" + month : month;
    }

    // v1 / v2 rounded half up to scale decimals: div(1, 3, 2) gives 0.33.
    public static double div(double v1, double v2, int scale) {
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // Star level 0-5 as shown on screen, "" for any other level.
    public static String getStarForShow(int level) {
        return level >= 0 && level < STARS.length ? STARS[level] : "";
    }
}
