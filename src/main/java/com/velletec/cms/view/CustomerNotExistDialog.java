package com.velletec.cms.view;

import android.content.Context;

/**
 * Tells the user that the customer has been deleted; confirming runs the listener.
 */
public class CustomerNotExistDialog extends CustomerTipDialog {

    public CustomerNotExistDialog(Context context) {
        super(context, "该客户已不存在");
    }

    public void setListener(CustomerNotExistDialogListener listener) {
        setConfirm(listener::onConfirm);
    }

    public interface CustomerNotExistDialogListener {
        void onConfirm();
    }
}
