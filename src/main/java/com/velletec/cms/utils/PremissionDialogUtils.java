/*
 * Builds an AlertDialog, without showing it, that tells the user a named permission is needed; its
 * single button calls AppUtils.toSetting with the given context and then dismisses the dialog.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import dyk.commonlibrary.utils.AppUtils;

public class PremissionDialogUtils {
    public static final AlertDialog getPremissionDeniedDilog(final Context context,String premissionName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("权限提示")
                .setMessage("使用此功能需要"+premissionName+"权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        AppUtils.toSetting(context);
                        dialog.dismiss();
                    }
                });

        // create() does not display the dialog; the caller must call show() on it.
        return builder.create();
    }
}
