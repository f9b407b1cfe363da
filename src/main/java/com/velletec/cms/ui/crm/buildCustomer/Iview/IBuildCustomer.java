/*
 * Declares the callbacks through which a presenter drives the customer-building screen. Most
 * members are void setters that push lists of beans, default field values, tips or visibility
 * flags into the view, plus a few navigation and dialog calls. isInsertContract is the only member
 * that returns a value to the caller.
 */
package com.velletec.cms.ui.crm.buildCustomer.Iview;

import com.velletec.cms.bean.AgePeriodBean;
import com.velletec.cms.bean.BuildCustomerResultBean;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.bean.DemandBean;
import com.velletec.cms.bean.Level;
import com.velletec.cms.database.Customer;

import java.util.ArrayList;

public interface IBuildCustomer {


    void setCustomerExistDialog();

    void setTestDriveView(boolean needTestDrive);

    void setTestDriveViewEnable(boolean isEnable);

    void setGender(int state);

    void setCustomerSourceList(ArrayList<CustomerSourceBean> sourceBeans);

    void setCustomerSourceInVisible();

    void setCustomerLevelList(ArrayList<Level> levelBeanS);

    void setAgePeriodList(ArrayList<AgePeriodBean> agePeriodBeans);

    void setDemandList(ArrayList<DemandBean> demands);

    void setPhone(String phone);

    void setName(String name);

    void setLoadDialog(boolean show, String tip);

    void setItemError(String keys, String tips);

    void setBuildSuccess(BuildCustomerResultBean bean);

    void setNormalTips(String tips);

    void setPositiveTips(String tips);

    void setNegativeTips(String tips);

    void setNextFollowTimeVisible(boolean isVisible);

    void showLeaveMsgDialog();

    void toDelivery(Customer customer);

    void toDefeatInfo();

    void setLevelOVisible(boolean levelOVisible);

    void setNextFollowTime(String followTime);

    /**
     * Source and status defaults are boxed Integer, so callers may pass null, unlike the
     * age-period default below, which takes a primitive int.
     */
    void setDefaultSource(Integer sourceId);

    void setDefaultCustomerStatus(Integer status);

    void setDefaultDemands(String demands);

    void setDefaultCustomerLevel(String level);

    void setDefaultAgePeriod(int agePeriod);

    void setDefaultRemark(String remark);

    void setDefaultCompetitiveCarSeries(String competitiveCarSeries);

    void setDefaultIntentionCarName(String intentionCarName);

    void clearLevel();

    /**
     * Pairs with insertContract below: the caller can ask this first, then pass the customer id
     * and contract number.
     */
    boolean isInsertContract();

    void insertContract(String customerId, String contractNo);
}
