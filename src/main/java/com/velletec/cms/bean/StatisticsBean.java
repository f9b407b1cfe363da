/*
 * Holds four counts as strings, each read and written only through its own getter and setter. The
 * class computes nothing and links no value to another, so any parsing to numbers is left to the
 * caller.
 */
package com.velletec.cms.bean;

public class StatisticsBean {
    private String ShareCardNum;
    private String LookCardNum;
    private String BuildNum;
    private String ConsultingNum;

    public String getShareCardNum() {
        return ShareCardNum;
    }

    public void setShareCardNum(String shareCardNum) {
        ShareCardNum = shareCardNum;
    }

    public String getLookCardNum() {
        return LookCardNum;
    }

    public void setLookCardNum(String lookCardNum) {
        LookCardNum = lookCardNum;
    }

    public String getBuildNum() {
        return BuildNum;
    }

    public void setBuildNum(String buildNum) {
        BuildNum = buildNum;
    }

    public String getConsultingNum() {
        return ConsultingNum;
    }

    public void setConsultingNum(String consultingNum) {
        ConsultingNum = consultingNum;
    }
}
