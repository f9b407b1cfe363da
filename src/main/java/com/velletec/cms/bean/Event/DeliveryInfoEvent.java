/*
 * Mutable carrier for a list of DeliveryItemBean entries, a second lastDeliveryList, a fromTag
 * string and buyer details: name, phone, an int gender and type, and two identity number strings.
 * It has no constructor or logic. Each getter returns the stored reference or value as is.
 */
package com.velletec.cms.bean.Event;

import com.velletec.cms.bean.DeliveryItemBean;

import java.util.ArrayList;

public class DeliveryInfoEvent {

    /**
     * Starts null until setList is called, unlike lastDeliveryList.
     */
    private ArrayList<DeliveryItemBean> list;

    /**
     * Starts as an empty list, so getLastDeliveryList returns null only after
     * setLastDeliveryList(null). Items added to the returned list go straight into this event's
     * list.
     */
    private ArrayList<DeliveryItemBean> lastDeliveryList = new ArrayList<>();


    private String fromTag;

    private String buyer;
    private String buyerPhone;
    /**
     * Both default to 0 until set.
     */
    private int buyerGender, buyerType;

    /**
     * Both stay null until their setters are called.
     */
    private String identity_credit_number, identity_passport_number;

    public ArrayList<DeliveryItemBean> getList() {
        return list;
    }

    public void setList(ArrayList<DeliveryItemBean> list) {
        this.list = list;
    }

    public String getFromTag() {
        return fromTag;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public int getBuyerGender() {
        return buyerGender;
    }

    public void setBuyerGender(int buyerGender) {
        this.buyerGender = buyerGender;
    }

    public ArrayList<DeliveryItemBean> getLastDeliveryList() {
        return lastDeliveryList;
    }

    public void setLastDeliveryList(ArrayList<DeliveryItemBean> lastDeliveryList) {
        this.lastDeliveryList = lastDeliveryList;
    }

    public int getBuyerType() {
        return buyerType;
    }

    public void setBuyerType(int buyerType) {
        this.buyerType = buyerType;
    }

    public String getIdentity_credit_number() {
        return identity_credit_number;
    }

    public void setIdentity_credit_number(String identity_credit_number) {
        this.identity_credit_number = identity_credit_number;
    }

    public String getIdentity_passport_number() {
        return identity_passport_number;
    }

    public void setIdentity_passport_number(String identity_passport_number) {
        this.identity_passport_number = identity_passport_number;
    }

}
