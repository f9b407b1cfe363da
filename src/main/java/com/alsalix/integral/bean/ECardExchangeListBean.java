/*
 * Describes one exchange application in a list: the item name and url, the application id, time
 * and score cost, an order number, the recipient's name, phone and address, and a status int. That
 * status can be compared with the EXCHANGE_ constants, which are numbered 0 to 5. Each static
 * getter returns one of those constants unchanged.
 */
package com.alsalix.integral.bean;

import java.io.Serializable;

/**
 * e卡券兑换申请列表Bean
 */
public class ECardExchangeListBean implements Serializable{

    /**
     * Status codes run 0 to 5 in this order. Nothing in the class checks that ApplyStatus is one
     * of them, so any int can be set.
     */
    public static final int EXCHANGE_UN_VERIFY = 0;
    public static final int EXCHANGE_VERIFING = 1;
    public static final int EXCHANGE_PASS = 2;
    public static final int EXCHANGE_REJECT = 3;
    public static final int EXCHANGE_RECEIVED = 4;
    public static final int EXCHANGE_Successful = 5;/*邮寄成功*/


    String ENumber;
    String EshopUrl;/* 商品Url */
    String EshopName;/* 商品名字 */
    String Eid;/* 申请Id */
    /**
     * Defaults to 0, which equals EXCHANGE_UN_VERIFY, so an object whose status was never set
     * reads as unverified.
     */
    int ApplyStatus;/* 申请状态 */
    String Applytime;/* 申请时间 */
    /**
     * A primitive int, so it stays 0 until setScore is called.
     */
    int Score; /* 兑换积分 */
    String EOrderNumber;
    String EName;
    String Ephone;
    String EAddress;

    public int getApplyStatus() {
        return ApplyStatus;
    }

    public String getEOrderNumber() {
        return EOrderNumber;
    }

    public void setEOrderNumber(String EOrderNumber) {
        this.EOrderNumber = EOrderNumber;
    }

    public String getEName() {
        return EName;
    }

    public void setEName(String EName) {
        this.EName = EName;
    }

    public String getEphone() {
        return Ephone;
    }

    public void setEphone(String ephone) {
        Ephone = ephone;
    }

    public String getEAddress() {
        return EAddress;
    }

    public void setEAddress(String EAddress) {
        this.EAddress = EAddress;
    }

    /**
     * Returns the constant itself, so reading the getter or the field gives the same value.
     */
    public static int getExchangeUnVerify() {
        return EXCHANGE_UN_VERIFY;
    }

    public static int getExchangeVerifing() {
        return EXCHANGE_VERIFING;
    }

    public static int getExchangePass() {
        return EXCHANGE_PASS;
    }

    public static int getExchangeReject() {
        return EXCHANGE_REJECT;
    }

    public static int getExchangeReceived() {
        return EXCHANGE_RECEIVED;
    }

    public String getENumber() {
        return ENumber;
    }

    public void setENumber(String ENumber) {
        this.ENumber = ENumber;
    }

    public String getEshopUrl() {
        return EshopUrl;
    }

    public void setEshopUrl(String eshopUrl) {
        EshopUrl = eshopUrl;
    }

    public String getEshopName() {
        return EshopName;
    }

    public void setEshopName(String eshopName) {
        EshopName = eshopName;
    }

    public String getEid() {
        return Eid;
    }

    public void setEid(String eid) {
        Eid = eid;
    }

    public void setApplyStatus(int applyStatus) {
        ApplyStatus = applyStatus;
    }

    public String getApplytime() {
        return Applytime;
    }

    public void setApplytime(String applytime) {
        Applytime = applytime;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

}
