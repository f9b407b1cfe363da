/*
 * Holds the data for a mini-program code card (dealer, position, name and code string) plus the
 * time the code was built and how long it stays valid.
 */
package com.velletec.cms.bean;

public class WxCodeBean {

    /**
     * The span defaults to 30 minutes. BuildTime has no unit fixed here, so any expiry check must
     * convert the span to BuildTime's unit before adding them.
     */
    public long EffectiveTimeSpan = 30;//微信小程序二维码有效时间,单位分钟
    public long BuildTime;//创建二维码时间

    private String DealerName;
    private String Position;
    private String Name;
    private String WxaCode;

    public WxCodeBean(String dealerName, String position, String name, String wxaCode){
        DealerName = dealerName;
        Position = position;
        Name = name;
        WxaCode = wxaCode;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getWxaCode() {
        return WxaCode;
    }

    public void setWxaCode(String wxaCode) {
        WxaCode = wxaCode;
    }
}
