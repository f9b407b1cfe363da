/*
 * Sets a TextView to the Chinese status label for contract status codes 1 to 5.
 */
package com.velletec.cms.utils;

import android.widget.TextView;

public class ContractUtils {

    public static void setStatusText(TextView tvStatus, int status) {
        // Any other status leaves the view's text unchanged, so a reused view keeps its old label.
        switch (status) {
            case 1:
                tvStatus.setText("合同未签署");
                break;
            case 2:
                tvStatus.setText("成交");
                break;
            case 3:
                tvStatus.setText("合同签署");
                break;
            case 4:
                tvStatus.setText("退订审批");
                break;
            case 5:
                tvStatus.setText("退订");
                break;
        }
    }
}
