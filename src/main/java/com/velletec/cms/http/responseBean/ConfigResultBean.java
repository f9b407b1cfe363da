/*
 * Holds six integer version numbers, one each for customer sources, car series, competitive car
 * series, defeat reasons, follow levels and derived demands. It offers plain accessors and a
 * toString for readable output. All six read as 0 when never set.
 */
package com.velletec.cms.http.responseBean;

public class ConfigResultBean {
    private int CustomerSourceVersion;
    private int CarSeriesVersion;
    private int CompetitiveCarSeriesVersion;
    private int DefeatReasonVersion;
    private int FollowLevelVersion;
    private int DerivedDemandVersion;

    public int getCustomerSourceVersion() {
        return CustomerSourceVersion;
    }

    public void setCustomerSourceVersion(int customerSourceVersion) {
        CustomerSourceVersion = customerSourceVersion;
    }

    public int getCarSeriesVersion() {
        return CarSeriesVersion;
    }

    public void setCarSeriesVersion(int carSeriesVersion) {
        CarSeriesVersion = carSeriesVersion;
    }

    public int getCompetitiveCarSeriesVersion() {
        return CompetitiveCarSeriesVersion;
    }

    public void setCompetitiveCarSeriesVersion(int competitiveCarSeriesVersion) {
        CompetitiveCarSeriesVersion = competitiveCarSeriesVersion;
    }

    public int getDefeatReasonVersion() {
        return DefeatReasonVersion;
    }

    public void setDefeatReasonVersion(int defeatReasonVersion) {
        DefeatReasonVersion = defeatReasonVersion;
    }

    public int getFollowLevelVersion() {
        return FollowLevelVersion;
    }

    public void setFollowLevelVersion(int followLevelVersion) {
        FollowLevelVersion = followLevelVersion;
    }

    public int getDerivedDemandVersion() {
        return DerivedDemandVersion;
    }

    public void setDerivedDemandVersion(int derivedDemandVersion) {
        DerivedDemandVersion = derivedDemandVersion;
    }

    @Override
    public String toString() {
        // Builds name:value pairs joined by commas, with no comma after the last pair. For
        // example, when every version is 3 the output is
        // CustomerSourceVersion:3,CarSeriesVersion:3,CompetitiveCarSeriesVersion:3,DefeatReasonVersion:3,FollowLevelVersion:3,DerivedDemandVersion:3.
        StringBuffer stringBuffer = new StringBuffer();
        // Each label is typed by hand to match the field that follows it. A new version field
        // needs both a label append and a value append here before it shows up in the output.
        stringBuffer.append("CustomerSourceVersion:");
        stringBuffer.append(CustomerSourceVersion);
        stringBuffer.append(",");
        stringBuffer.append("CarSeriesVersion:");
        stringBuffer.append(CarSeriesVersion);
        stringBuffer.append(",");
        stringBuffer.append("CompetitiveCarSeriesVersion:");
        stringBuffer.append(CompetitiveCarSeriesVersion);
        stringBuffer.append(",");
        stringBuffer.append("DefeatReasonVersion:");
        stringBuffer.append(DefeatReasonVersion);
        stringBuffer.append(",");
        stringBuffer.append("FollowLevelVersion:");
        stringBuffer.append(FollowLevelVersion);
        stringBuffer.append(",");
        stringBuffer.append("DerivedDemandVersion:");
        stringBuffer.append(DerivedDemandVersion);
        return stringBuffer.toString();
    }

}
