/*
 * Serializable driving-licence details: holder name, sex, licence number, vehicle type, and the
 * two link strings driverCardPosLink and driverCardNegLink.
 */
package com.velletec.cms.bean;

import java.io.Serializable;

public class DriveCardMsgInfo implements Serializable{
    public String driverName;
    public String sex;
    public String driverCard;
    public String vehicle_type;
    public String driverCardPosLink;
    public String driverCardNegLink;
}
