/*
 * Text fields for one licence side (name, number, address, dates and vehicle type), all strings,
 * plus a success flag.
 */
package com.velletec.cms.bean;

public class DriveCardSideMsg {
    public String name;
    public String num;
    public String sex;
    public String addr;
    public String birth_date;
    public String start_date;
    public String end_date;
    public String vehicle_type;
    public boolean success;
}
