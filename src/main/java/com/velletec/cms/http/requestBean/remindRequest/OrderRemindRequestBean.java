/*
 * Extends the common follow-up request fields with order data: the next follow-up time, buyer
 * name, gender, phone, type, ID card and passport numbers, an operation type, and two lists of
 * delivery entries, one for additions and one for updates. All members are plain storage with
 * accessors and no checks. BuyerType is a boxed Integer, so unlike the int fields it stays null
 * when unset and can be told apart from an explicit 0.
 */
package com.velletec.cms.http.requestBean.remindRequest;

import java.util.ArrayList;

public class OrderRemindRequestBean extends RemindRequestBaseBean {
    /**
     * 下次跟踪时间
     */
    private long NextRemindTime;
    /**
     * 购车人
     */
    private String Buyer;
    /**
     * 客户性别
     */
    private int BuyerGender;
    /**
     * 客户手机号
     */
    private String BuyerPhoneNumber;
    /**
     * 购车类型
     */
    private Integer BuyerType;
    /**
     * 客户身份证
     */
    private String BuyerIdentityCard;
    /**
     * 护照
     */
    private String BuyerPassportNo;

    private int OperationType;

    /**
     * Package-private rather than private, so classes in this package can read or replace the list
     * directly as well as through the accessors. Both lists start as null until they are set.
     */
    ArrayList<DealRemindRequestBean.DeliveryAddRequestBean> AddDeliveryInfo;

    ArrayList<DealRemindRequestBean.DeliveryUpdateRequestBean> UpdateDeliveryInfo;

    public ArrayList<DealRemindRequestBean.DeliveryAddRequestBean> getAddDeliveryInfo() {
        return AddDeliveryInfo;
    }

    /**
     * Stores the caller's list reference unchanged, so later changes to that list show up in this
     * request. The getter likewise returns that same list, not a copy.
     */
    public void setAddDeliveryInfo(ArrayList<DealRemindRequestBean.DeliveryAddRequestBean>
                                           addDeliveryInfo) {
        AddDeliveryInfo = addDeliveryInfo;
    }

    public ArrayList<DealRemindRequestBean.DeliveryUpdateRequestBean> getUpdateDeliveryInfo() {
        return UpdateDeliveryInfo;
    }

    public void setUpdateDeliveryInfo(ArrayList<DealRemindRequestBean.DeliveryUpdateRequestBean>
                                              updateDeliveryInfo) {
        UpdateDeliveryInfo = updateDeliveryInfo;
    }

    public long getNextRemindTime() {
        return NextRemindTime;
    }

    public void setNextRemindTime(long nextRemindTime) {
        NextRemindTime = nextRemindTime;
    }

    public String getBuyer() {
        return Buyer;
    }

    public void setBuyer(String buyer) {
        Buyer = buyer;
    }

    public String getBuyerPhoneNumber() {
        return BuyerPhoneNumber;
    }

    public void setBuyerPhoneNumber(String buyerPhoneNumber) {
        BuyerPhoneNumber = buyerPhoneNumber;
    }

    public int getBuyerGender() {
        return BuyerGender;
    }

    public void setBuyerGender(int buyerGender) {
        BuyerGender = buyerGender;
    }

    public Integer getBuyerType() {
        return BuyerType;
    }

    public void setBuyerType(Integer buyerType) {
        BuyerType = buyerType;
    }

    public String getBuyerIdentityCard() {
        return BuyerIdentityCard;
    }

    public void setBuyerIdentityCard(String buyerIdentityCard) {
        BuyerIdentityCard = buyerIdentityCard;
    }

    public int getOperationType() {
        return OperationType;
    }

    public void setOperationType(int operationType) {
        OperationType = operationType;
    }

    public String getBuyerPassportNo() {
        return BuyerPassportNo;
    }

    public void setBuyerPassportNo(String buyerPassportNo) {
        BuyerPassportNo = buyerPassportNo;
    }

}
