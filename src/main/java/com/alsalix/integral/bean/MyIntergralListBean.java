/*
 * Holds one integral record per purchase: the score plus customer name, car type, star,
 * coefficient and purchase date. Every field except Score is a String, and nothing here computes
 * Score from the star or coefficient.
 */
package com.alsalix.integral.bean;

/**
 * 我的积分所用到的积分list的类
 */
public class MyIntergralListBean {
    private int Score;
    private String  CustomerName;/*客户姓名*/
    private String  BuyCarType;/*购车类型*/
    private String  Star;/*星级*/
    /**
     * Held as text such as "1.2", so it has to be parsed before being applied to any score.
     */
    private String  Modulus;/*车型/星级系数*/
    private String  BuyDate;/*购车日期*/

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String buyDate) {
        BuyDate = buyDate;
    }

    public String getBuyCarType() {
        return BuyCarType;
    }

    public void setBuyCarType(String buyCarType) {
        BuyCarType = buyCarType;
    }

    public String getStar() {
        return Star;
    }

    public void setStar(String star) {
        Star = star;
    }

    public String getModulus() {
        return Modulus;
    }

    public void setModulus(String modulus) {
        Modulus = modulus;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }
}
