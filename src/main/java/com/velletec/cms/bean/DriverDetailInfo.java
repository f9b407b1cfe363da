/*
 * Full detail of one test-drive record. It holds integer codes for status, licence type, owner
 * flag and tdType; dates and times; the vehicle; contract, route, agreement and exam links; the
 * main driver's data; and a list of companions.
 */
package com.velletec.cms.bean;

import java.util.ArrayList;
import java.util.List;

public class DriverDetailInfo {
    public int status;//状态
    public int cardType;//驾驶证类型
    public int isDriverOwner;//是否车主
    public int tdType;

    public boolean flag;
    public String recordId;
    public String actDate;
    public String actStartTime;
    public String actEndTime;
    public String fullName;
    public String numberPlate;
    public String modelName;
    public String contractLink;
    public String accompanyUserName;
    public String phoneNumber;
    public String mileage;//里程
    public String times;//试驾次数
    public String experDescribe;//体验描述
    public ArrayList<String> contractList ;//合同
    public String route;//路线
    public String agreementText;//试驾协议
    public String examUrl;//考试链接
    public String routeLink;//出行路线链接
    public String driverName;//主驾驶员
    public String card;//驾驶证
    public String driverPhoneNumber;//电话
    public String remark;//备注
    public String planStartTime;
    /**
     * Each CardMsgBean entry describes one companion, and the list stays null until it is
     * assigned.
     */
    public List<CardMsgBean> accompanyList;
}
