/*
 * Holds the data a clue carries into the build-customer form and sets the build type to 3 through
 * getBuildType. It is Serializable through its base class, so it can be passed as an Intent extra;
 * its String and int fields serialize with it.
 */
package com.velletec.cms.ui.crm.buildCustomer.params;

/**
 * Build parameters taken from a sales clue: phone, name, remark and the clue's source.
 */
public class BuildCustomerClue extends BuildCustomerBase {
    /**
     * clueId is a public field with no getter or setter, unlike the other fields here.
     */
    public String clueId;
    private String remark;
    /**
     * sourceId is 0 until setSourceId is called.
     */
    private int sourceId;
    private String sourceName;

    @Override
    public int getBuildType() {
        return 3;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
