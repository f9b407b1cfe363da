/*
 * Carries one set of integral figures: available and historical scores, a month score, two rank
 * positions, a sales count and a subregion name. Each sits behind a plain getter and setter with
 * no checks.
 */
package com.alsalix.integral.bean;

public class GetIntegralByDateBean {

    int AvailableScore;  /* 可用积分 */
    int HistoryScore;   /*这是我的历史积分。*/
    int MonthScore;
    /**
     * Primitive ints default to 0, so an unset rank reads as 0 rather than as missing.
     */
    int NationalTop;
    int BusinessTop;
    /**
     * Kept as a String, unlike the int score fields, so it must be parsed before being compared or
     * added with them.
     */
    String SalesCount;
    String SubRegionName;

    public String getSalesCount() {
        return SalesCount;
    }

    public void setSalesCount(String salesCount) {
        SalesCount = salesCount;
    }

    public String getSubRegionName() {
        return SubRegionName;
    }

    public void setSubRegionName(String subRegionName) {
        SubRegionName = subRegionName;
    }

    public int getAvailableScore() {
        return AvailableScore;
    }

    public void setAvailableScore(int availableScore) {
        AvailableScore = availableScore;
    }

    public int getHistoryScore() {
        return HistoryScore;
    }

    public void setHistoryScore(int historyScore) {
        HistoryScore = historyScore;
    }

    public int getMonthScore() {
        return MonthScore;
    }

    public void setMonthScore(int monthScore) {
        MonthScore = monthScore;
    }

    public int getNationalTop() {
        return NationalTop;
    }

    public void setNationalTop(int nationalTop) {
        NationalTop = nationalTop;
    }

    public int getBusinessTop() {
        return BusinessTop;
    }

    public void setBusinessTop(int businessTop) {
        BusinessTop = businessTop;
    }
}
