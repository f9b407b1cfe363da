/*
 * The view contract that PrepareBuildPresenter drives while a phone number is checked locally and
 * then on the server.
 */
package com.velletec.cms.ui.crm.buildCustomer.Iview;

import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.bean.ICustomerShow;

public interface IPrepareBuildCustomer {
    void setErrorPhoneTips(String tips);

    /**
     * The presenter passes a null customer with empty tips when the phone format is wrong; the
     * last flag is false only for customers filed by another consultant.
     */
    void setCheckCustomer(ICustomerShow customer, String tips, boolean isFromVoiceWindow, boolean isEnableRebuild, boolean isJump);

    void setNextButtonEnable(boolean isEnable);

    void setLoadingView(boolean isShow);

    void setNextButtonText(String tips, boolean isVisiable);

    void showClueView(ClueInfo clueInfo, boolean isFromVoiceWindow);

    void showWidowResult();
}
