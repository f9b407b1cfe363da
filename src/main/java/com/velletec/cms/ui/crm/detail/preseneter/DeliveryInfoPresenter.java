/*
 * Keeps the delivery info view and records on init whether delivery info is to be shown; the flag
 * is true until init runs.
 */
package com.velletec.cms.ui.crm.detail.preseneter;

import com.velletec.cms.bean.DeliveryItemBean;
import com.velletec.cms.ui.crm.detail.IView.IDeliveryInfo;

import java.util.ArrayList;

public class DeliveryInfoPresenter {

    private IDeliveryInfo mView;

    private boolean isShow = true;

    public DeliveryInfoPresenter(IDeliveryInfo deliveryInfoView) {
        mView = deliveryInfoView;
    }


    public void init(boolean isShowDeliveryInfo, int status, ArrayList<DeliveryItemBean> list) {
        isShow = isShowDeliveryInfo;

    }
}
