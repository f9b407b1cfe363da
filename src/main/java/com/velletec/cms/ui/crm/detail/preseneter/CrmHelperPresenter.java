/*
 * Implements the CRM helper contract by passing each call straight through: the detail action goes
 * to CustomerDetailActivity's static launcher and the remind action goes to Router, both with the
 * same arguments.
 */
package com.velletec.cms.ui.crm.detail.preseneter;

import android.content.Context;

import com.velletec.cms.router.Router;
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity;

public class CrmHelperPresenter implements ICrmHelperPresenter {


    @Override
    public void toCustomerDetail(Context context, String customerId, boolean isDefeat) {
        CustomerDetailActivity.intentToCustomerDetailActivity(context, customerId, isDefeat);
    }

    @Override
    public void remind(Context context, String customerId, boolean isDefeat) {
        Router.goRemind(context, customerId, isDefeat);
    }
}
