/*
 * Public fields for one invited clue row, with an isSelected boolean kept next to the text fields.
 */
package com.velletec.cms.bean;

/**
 * 邀约 线索
 */
public class CustomerDisturbeInfo {
    public String CustomerId;
    public String CustomerName;
    public String PhoneNumber;
    public String CustomerSource;
    public boolean isSelected;
    public String ConsultantName;//置业顾问
    public String Remark;
    public String CustomerStatus;
}
