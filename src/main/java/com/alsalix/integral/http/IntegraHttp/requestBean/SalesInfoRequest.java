/*
 * Holds the sales-info report fields that IntegralManagerModel.salesInfoReport passes, unchanged,
 * to the report service, with one getter and one setter per field.
 */
package com.alsalix.integral.http.IntegraHttp.requestBean;

public class SalesInfoRequest {
    String Card, EntryWordDate;
    /**
     * Starts at -1, so a request built without setPostionId carries -1 rather than Java's default
     * 0.
     */
    int PostionId = -1;

    /**
     * LeftUrl and RightUrl are marked deprecated but keep their accessors, so they stay part of
     * the bean and go out with it while present.
     */
    @Deprecated
    String LeftUrl;
    @Deprecated
    String RightUrl;
    /**
     * 工号
     */
    String WorkNumber;


    public String getCard() {
        return Card;
    }

    public void setCard(String card) {
        Card = card;
    }

    @Deprecated
    public String getLeftUrl() {
        return LeftUrl;
    }

    @Deprecated
    public void setLeftUrl(String leftUrl) {
        LeftUrl = leftUrl;
    }

    @Deprecated
    public String getRightUrl() {
        return RightUrl;
    }

    @Deprecated
    public void setRightUrl(String rightUrl) {
        RightUrl = rightUrl;
    }

    public String getEntryWordDate() {
        return EntryWordDate;
    }

    public void setEntryWordDate(String entryWordDate) {
        EntryWordDate = entryWordDate;
    }

    public int getPostionId() {
        return PostionId;
    }

    public void setPostionId(int postionId) {
        PostionId = postionId;
    }

    public String getWorkNumber() {
        return WorkNumber;
    }

    public void setWorkNumber(String workNumber) {
        WorkNumber = workNumber;
    }


}
