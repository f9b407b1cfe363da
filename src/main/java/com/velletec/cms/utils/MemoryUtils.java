/*
 * Holds session data shared across screens in one in-memory singleton: a customer, sync data, a
 * flag, the login result and a follow-up distance limit. Values live only in fields, so they are
 * lost when the process ends, and every caller reads and writes the same instance.
 */
package com.velletec.cms.utils;

import com.velletec.cms.bean.SyncDataBean;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.responseBean.LoginResultBean;

public class MemoryUtils {
    /**
     * Defaults to 1000; it is public, so it can be changed directly or through
     * setFollowUpLimitDistance.
     */
    public int FollowUpLimitDistance = 1000;

    public static MemoryUtils getInstance() {
        return SigleTon.singe;
    }

    /**
     * Nested holder; its final instance is created when the class is first loaded, i.e. on the
     * first getInstance call.
     */
    public static class SigleTon {
        final static MemoryUtils singe = new MemoryUtils();
    }

    Customer defeatCustomer;
    SyncDataBean syncDataBean;
    private boolean isDefeatInto;
    private LoginResultBean loginResultBean;

    public Customer getDefeatCustomer() {
        return defeatCustomer;
    }

    public void setDefeatCustomer(Customer defeatCustomer) {
        this.defeatCustomer = defeatCustomer;
    }

    public SyncDataBean getSyncDataBean() {
        return syncDataBean;
    }

    public void setSyncDataBean(SyncDataBean syncDataBean) {
        this.syncDataBean = syncDataBean;
    }

    public boolean isDefeatInto() {
        return isDefeatInto;
    }

    public void setDefeatInto(boolean defeatInto) {
        isDefeatInto = defeatInto;
    }

    public LoginResultBean getLoginResultBean() {
        return loginResultBean;
    }

    public void setLoginResultBean(LoginResultBean loginResultBean) {
        this.loginResultBean = loginResultBean;
    }

    public void setFollowUpLimitDistance(int followUpLimitDistance) {
        FollowUpLimitDistance = followUpLimitDistance;
    }
}
