/*
 * Plain data holder for one defeat entry, made of eleven string fields with a getter and setter
 * each and no checks, so any field may be null. DaoSession registers this class as the entity type
 * for both DefeatDao and Defeat_DefeatDao.
 */
package com.velletec.cms.database;

public class Defeat {
    /**
     * RemindId is the only value the one-argument constructor sets; every other field stays null
     * until its setter is called.
     */
    private String RemindId;
    private String CustomerId;
    private String DefeatCategoryId;
    private String DefeatCategoryName;
    private String DefeatCaseId;
    private String DefeatCaseName;
    private String DefeatReasonId;
    private String DefeatReasonName;
    private String DefeatSummary;
    private String CityName;
    private String DefeatReason;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public Defeat() {}

    public Defeat(String RemindId)
    {
        this.RemindId = RemindId;
    }

    /**
     * Arguments are stored in declaration order, RemindId first and DefeatReason last. All are
     * strings, so swapping two neighbours such as DefeatCaseId and DefeatCaseName still compiles
     * and stores each value in the other's field.
     */
    public Defeat(String RemindId, String CustomerId, String DefeatCategoryId, String DefeatCategoryName, String DefeatCaseId, String DefeatCaseName, String DefeatReasonId, String DefeatReasonName, String DefeatSummary, String CityName, String DefeatReason)
    {
        this.RemindId =  RemindId;
        this.CustomerId =  CustomerId;
        this.DefeatCategoryId = DefeatCategoryId;
        this.DefeatCategoryName =  DefeatCategoryName;
        this.DefeatCaseId = DefeatCaseId;
        this.DefeatCaseName =  DefeatCaseName;
        this.DefeatReasonId = DefeatReasonId;
        this.DefeatReasonName =  DefeatReasonName;
        this.DefeatSummary =  DefeatSummary;
        this.CityName =  CityName;
        this.DefeatReason =  DefeatReason;
    }

    public String getRemindId() {
        return RemindId;
    }

    public void setRemindId(String RemindId) {
        this.RemindId = RemindId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getDefeatCaseId() {
        return DefeatCaseId;
    }

    public void setDefeatCaseId(String DefeatCaseId) {
        this.DefeatCaseId = DefeatCaseId;
    }

    public String getDefeatCaseName() {
        return DefeatCaseName;
    }

    public void setDefeatCaseName(String DefeatCaseName) {
        this.DefeatCaseName = DefeatCaseName;
    }

    public String getDefeatReasonId() {
        return DefeatReasonId;
    }

    public void setDefeatReasonId(String DefeatReasonId) {
        this.DefeatReasonId = DefeatReasonId;
    }

    public String getDefeatReasonName() {
        return DefeatReasonName;
    }

    public void setDefeatReasonName(String DefeatReasonName) {
        this.DefeatReasonName = DefeatReasonName;
    }

    public String getDefeatSummary() {
        return DefeatSummary;
    }

    public void setDefeatSummary(String DefeatSummary) {
        this.DefeatSummary = DefeatSummary;
    }

    public String getCityName() {
        return CityName;
    }

    /**
     * From here down the setters take a lower-case parameter and assign the field without this.
     * This works because the field name is capitalised and so differs from the parameter.
     */
    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getDefeatReason() {
        return DefeatReason;
    }

    public void setDefeatReason(String defeatReason) {
        DefeatReason = defeatReason;
    }

    public String getDefeatCategoryId() {
        return DefeatCategoryId;
    }

    public void setDefeatCategoryId(String defeatCategoryId) {
        DefeatCategoryId = defeatCategoryId;
    }

    public String getDefeatCategoryName() {
        return DefeatCategoryName;
    }

    public void setDefeatCategoryName(String defeatCategoryName) {
        DefeatCategoryName = defeatCategoryName;
    }
}
