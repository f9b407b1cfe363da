/*
 * Mutable holder for one row of the binding list, with a getter and setter per field and no logic.
 * It has only the default constructor, so callers fill it field by field.
 */
package com.velletec.cms.bean;

/**
 * Customer row offered for binding a store passenger flow: type 1 new build, 2 follow-up.
 */
public class BindFlowCustomerBean {
    private int type;
    private String name;
    /**
     * gender and status are plain ints, so a value never set reads as 0.
     */
    private int gender;
    private String carSeries;
    private String demands;
    /**
     * remindId and customerId are Strings, so they can stay null when a row has no such id.
     */
    private String remindId;
    private int status;
    /**
     * level is free text, unlike the numeric status. Nothing here checks either against a fixed
     * set.
     */
    private String level;
    /**
     * time is a long, wide enough for a millisecond timestamp. This class does not fix its unit.
     */
    private long time;
    private String customerId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(String carSeries) {
        this.carSeries = carSeries;
    }

    public String getDemands() {
        return demands;
    }

    public void setDemands(String demands) {
        this.demands = demands;
    }

    public String getRemindId() {
        return remindId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
