/*
 * Contract for opening a customer's detail and starting a remind, each given a customer id and a
 * defeat flag.
 */
package com.velletec.cms.ui.crm.detail.preseneter;

import android.content.Context;

public interface ICrmHelperPresenter {
    void toCustomerDetail(Context context, String customerId, boolean isDefeat);
    void remind(Context context, String customerId, boolean isDefeat);
}
