package com.velletec.cms.http.requestBean.remindRequest;

import com.velletec.cms.ui.crm.remindCustomer.http.bean.ProjectBean;

import java.util.List;

/**
 * Follow-up request for a dealt customer, with the delivery entries (and their earnings items) to
 * add or update.
 */
public class DealRemindRequestBean extends RemindRequestBaseBean {

    public static class DeliveryAddRequestBean {
        int EarningsNum;
        List<ProjectBean> Earnings;

        public void setEarningsNum(int earningsNum) {
            EarningsNum = earningsNum;
        }

        public void setEarnings(List<ProjectBean> earnings) {
            Earnings = earnings;
        }
    }

    public static class DeliveryUpdateRequestBean extends DeliveryAddRequestBean {
        int Id;

        public void setId(int id) {
            Id = id;
        }
    }
}
