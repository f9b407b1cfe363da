/*
 * Collects the details of a lost sale: a case bean, a reason bean, a category, a free-text reason,
 * a summary, and a city code and name. CityCode, CityName and DefeatCategory are public and also
 * have accessors, so both routes change the same value.
 */
package com.velletec.cms.bean;

public class DefeatInfoBean {
    private DefeatCaseBean mDefeatCase;
    private DefeatReasonBean mDefeatReason;
    /**
     * The ListDealerDefeatReason of this category lists the reasons that belong under it.
     */
    public DefeatTypeInfo DefeatCategory;//失败类型
    /**
     * Free-text reason, kept separate from mDefeatReason: getDefeatReason returns this string,
     * while getmDefeatReason returns the bean.
     */
    public String defeatReason;

    public String getDefeatReason() {
        return defeatReason;
    }

    public void setDefeatReason(String defeatReason) {
        this.defeatReason = defeatReason;
    }

    public DefeatReasonBean getmDefeatReason() {
        return mDefeatReason;
    }

    public void setmDefeatReason(DefeatReasonBean mDefeatReason) {
        this.mDefeatReason = mDefeatReason;
    }

    public DefeatCaseBean getmDefeatCase() {
        return mDefeatCase;
    }

    public void setmDefeatCase(DefeatCaseBean mDefeatCase) {
        this.mDefeatCase = mDefeatCase;
    }

    private String DefeatSummary;
    public String CityCode;
    public String CityName;

    public String getDefeatSummary() {
        return DefeatSummary;
    }

    public void setDefeatSummary(String defeatSummary) {
        DefeatSummary = defeatSummary;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public DefeatTypeInfo getDefeatCategory() {
        return DefeatCategory;
    }

    public void setDefeatCategory(DefeatTypeInfo defeatCategory) {
        DefeatCategory = defeatCategory;
    }
}
