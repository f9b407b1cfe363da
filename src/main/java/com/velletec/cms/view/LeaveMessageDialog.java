/*
 * Select-type dialog shown after a customer record is created, offering to open the leave-store
 * SMS screen for that customer.
 */
package com.velletec.cms.view;

import android.content.Context;

import com.velletec.cms.bean.SMSReceiveBean;
import com.velletec.cms.ui.user.SendSMSActivity;
import com.velletec.cms.widgets.dialog.ZPDialog;

/**
 * After a customer is built, offers to send them the leave-store SMS.
 */
public class LeaveMessageDialog extends ZPDialog {
    private final Context context;

    public LeaveMessageDialog(Context context) {
        super(context, Type.SELECT);
        this.context = context;
        setMessage("建档成功，是否给客户发送离店短信？");
        getConfirmTV().setText("发送短信");
    }

    public void setInfo(String name, String phone, int gender) {
        // The confirm click builds an SMSReceiveBean from the given name, gender and phone, with
        // an empty first argument, and opens the SMS screen with it.
        setConfirmClick(v -> SendSMSActivity.intentToSendLeaveStoreSMS(context, new SMSReceiveBean("", name, gender, phone)));
    }
}
