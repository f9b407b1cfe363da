/*
 * Receives a base configuration payload of seven lookup lists (age periods, customer channels,
 * customer demands, follow-up levels, defeat cases, defeat categories and follow-up locations)
 * plus a follow-up distance limit. Gson's SerializedName annotations map each payload key to a
 * differently named Java field, so the JSON keys, not the field names, must match the server.
 * FollowUpLimitDistance has no annotation and is public, so it binds by its own field name.
 */
package com.velletec.cms.http.responseBean;

import com.velletec.cms.bean.AgePeriodBean;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.bean.DefeatCaseBean;
import com.velletec.cms.bean.DefeatTypeInfo;
import com.velletec.cms.bean.DemandBean;
import com.velletec.cms.bean.FollowUpLocation;
import com.velletec.cms.bean.Level;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfigBaseData {
    /**
     * Renaming the Java field does no harm, but if the annotation string stops matching the
     * payload key, Gson leaves the list null.
     */
    @SerializedName("ListBaseAgePeriod")
    private ArrayList<AgePeriodBean> agePeriodList;
    @SerializedName("ListBaseCustomerChannel")
    private ArrayList<CustomerSourceBean> customerSourceList;
    @SerializedName("ListBaseCustomerDemand")
    private ArrayList<DemandBean> demandList;
    @SerializedName("ListDealerFollowUpLevel")
    private ArrayList<Level> levelList;
    @SerializedName("ListDealerDefeatCase")
    private ArrayList<DefeatCaseBean> defeatCaseList;
    @SerializedName("ListDealerDefeatCategory")
    private ArrayList<DefeatTypeInfo> defeatTypeList;
    @SerializedName("ListFollowUpLocation")
    private ArrayList<FollowUpLocation> followUpLocations;
    /**
     * 限制跟进地点距离
     */

    public int FollowUpLimitDistance;


    /**
     * The getters return the stored lists themselves, so a caller that adds or removes items
     * changes this object's data. Any list may be null if its key was missing from the payload.
     */
    public ArrayList<AgePeriodBean> getAgePeriodList() {
        return agePeriodList;
    }

    public void setAgePeriodList(ArrayList<AgePeriodBean> agePeriodList) {
        this.agePeriodList = agePeriodList;
    }

    public ArrayList<CustomerSourceBean> getCustomerSourceList() {
        return customerSourceList;
    }

    public void setCustomerSourceList(ArrayList<CustomerSourceBean> customerSourceList) {
        this.customerSourceList = customerSourceList;
    }

    public ArrayList<DemandBean> getDemandList() {
        return demandList;
    }

    public void setDemandList(ArrayList<DemandBean> demandList) {
        this.demandList = demandList;
    }

    public ArrayList<Level> getLevelList() {
        return levelList;
    }

    public void setLevelList(ArrayList<Level> levelList) {
        this.levelList = levelList;
    }

    public ArrayList<DefeatCaseBean> getDefeatCaseList() {
        return defeatCaseList;
    }

    public void setDefeatCaseList(ArrayList<DefeatCaseBean> defeatCaseList) {
        this.defeatCaseList = defeatCaseList;
    }

    public ArrayList<DefeatTypeInfo> getDefeatTypeList() {
        return defeatTypeList;
    }

    public void setDefeatTypeList(ArrayList<DefeatTypeInfo> defeatTypeList) {
        this.defeatTypeList = defeatTypeList;
    }

    public ArrayList<FollowUpLocation> getFollowUpLocations() {
        return followUpLocations;
    }

    public void setFollowUpLocations(ArrayList<FollowUpLocation> followUpLocations) {
        this.followUpLocations = followUpLocations;
    }

    /**
     * Returns 0 when the payload has no FollowUpLimitDistance key, because an absent key leaves
     * the int at its default. The code does not fix a unit for the distance.
     */
    public int getFollowUpLimitDistance() {
        return FollowUpLimitDistance;
    }

    public void setFollowUpLimitDistance(int followUpLimitDistance) {
        FollowUpLimitDistance = followUpLimitDistance;
    }
}
