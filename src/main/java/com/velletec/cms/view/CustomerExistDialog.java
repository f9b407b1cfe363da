package com.velletec.cms.view;

import android.content.Context;

/**
 * Tells the user that the customer with this phone number already exists; confirming runs the
 * listener.
 */
public class CustomerExistDialog extends CustomerTipDialog {

    public CustomerExistDialog(Context context) {
        super(context, "该手机号已建档，不能重复建档");
    }

    public void setListener(CustomerExistDialogListener listener) {
        setConfirm(listener::onConfirm);
    }

    public interface CustomerExistDialogListener {
        void onConfirm();
    }
}
