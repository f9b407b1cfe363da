/*
 * Carries the result of one e-card exchange together with history totals. Every field is a String,
 * so scores, tax and amounts arrive as text and must be parsed by the caller before any
 * arithmetic.
 */
package com.alsalix.integral.bean;

/**
 * 兑换信息Bean
 */
public class ECardExchangeInfoBean {
    /**
     * Nothing in this class masks the value; getECard returns exactly the string passed to
     * setECard.
     */
    String ECard;/*卡号，最后四位以外隐藏*/
    /**
     * As with ECard, no hiding happens here, and the stored string is returned unchanged.
     */
    String EPwd;/*密码，隐藏*/
    /**
     * A value such as "100" needs Integer.parseInt or similar before use. Such parsing fails on a
     * null or non-numeric string.
     */
    String ExChangeScore;/*兑换积分*/
    String HistoryLaveScore;/*历史剩余积分*/
    String HistoryReality;/*您充值的面值总额，为实际到账额*/
    String HistoryScore;/*既往兑换总积分*/
    String HistoryTax;/*既往兑换税费*/

    public String getHistoryScore() {
        return HistoryScore;
    }

    public void setHistoryScore(String historyScore) {
        HistoryScore = historyScore;
    }

    public String getExChangeScore() {
        return ExChangeScore;
    }

    public void setExChangeScore(String exChangeScore) {
        ExChangeScore = exChangeScore;
    }

    public String getHistoryTax() {
        return HistoryTax;
    }

    public void setHistoryTax(String historyTax) {
        HistoryTax = historyTax;
    }

    public String getHistoryReality() {
        return HistoryReality;
    }

    public void setHistoryReality(String historyReality) {
        HistoryReality = historyReality;
    }

    public String getHistoryLaveScore() {
        return HistoryLaveScore;
    }

    public void setHistoryLaveScore(String historyLaveScore) {
        HistoryLaveScore = historyLaveScore;
    }

    public String getECard() {
        return ECard;
    }

    public void setECard(String ECard) {
        this.ECard = ECard;
    }

    public String getEPwd() {
        return EPwd;
    }

    public void setEPwd(String EPwd) {
        this.EPwd = EPwd;
    }

}
