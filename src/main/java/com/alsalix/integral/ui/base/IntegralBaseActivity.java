/*
 * Gives each integral screen a white status bar and one lazily created progress dialog obtained
 * from the integral module. Fragments reach the dialog through showDialog and dismissDialog, and
 * onDestroy closes a dialog that is still showing when the activity goes away.
 */
package com.alsalix.integral.ui.base;

import android.graphics.Color;
import android.os.Bundle;

import com.cherongyi.baselibrary.CheRongYiBaseActivity;
import com.cherongyi.baselibrary.ProgressBaseDialog;
import com.alsalix.integral.IntegralBuilder.MoudleUtil;

public class IntegralBaseActivity extends CheRongYiBaseActivity {
    ProgressBaseDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(Color.WHITE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }


    public void showDialog(String info, boolean canCanel) {
        // Created on first use and reused afterwards; later calls only change the text and the
        // cancel flags.
        if (loadingDialog == null) {
            loadingDialog = MoudleUtil.getIntegralModule().getProgressDialog(this);
        }
        loadingDialog.setInfo(info);
        loadingDialog.setCancelable(canCanel);
        loadingDialog.setCanceledOnTouchOutside(canCanel);
        loadingDialog.show();
    }

    /**
     * This form lets the user cancel with back or an outside touch, while the fragment's
     * one-argument form defaults to not cancellable.
     */
    public void showDialog(String info) {
        showDialog(info, true);
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


}
