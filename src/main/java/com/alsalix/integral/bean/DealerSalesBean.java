/*
 * Holds one salesperson row of a dealer list: name, monthly integral, monthly vehicle count, star
 * level and entry date. Each is a plain field with a getter and setter and no validation.
 */
package com.alsalix.integral.bean;

/**
 * 我的经销商销售人员列表Bean
 */
public class DealerSalesBean {
    private String Name;/* 销售姓名*/
    private int MonthIntegral;/*月度积分*/
    private int MonthCount;/*月度销售车辆*/
    /**
     * The accessors are getStarLeve and setStarLeve, so the bean property is starLeve, spelled
     * like the field.
     */
    private int StarLeve;/*星级*/
    /**
     * Kept as a String, so its date format is whatever the source supplied.
     */
    private String EntryDate;/*入职时间*/

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getMonthIntegral() {
        return MonthIntegral;
    }

    public void setMonthIntegral(int monthIntegral) {
        MonthIntegral = monthIntegral;
    }

    public int getMonthCount() {
        return MonthCount;
    }

    public void setMonthCount(int monthCount) {
        MonthCount = monthCount;
    }

    public int getStarLeve() {
        return StarLeve;
    }

    public void setStarLeve(int starLeve) {
        StarLeve = starLeve;
    }

    public String getEntryDate() {
        return EntryDate;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }
}
