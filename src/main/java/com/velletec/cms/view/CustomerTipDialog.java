/*
 * Builds a one-button message dialog from the shared common layout and runs an optional callback
 * when it is confirmed.
 */
package com.velletec.cms.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;

/**
 * Base of the customer exist / not-exist dialogs: a message and one confirm button.
 */
class CustomerTipDialog extends Dialog {
    private Runnable onConfirm;

    CustomerTipDialog(Context context, String message) {
        super(context, R.style.ZDialogStyle);
        setContentView(R.layout.zp_dialog_common);
        // A fully transparent window background lets the layout's own shape show without the
        // default frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ((TextView) findViewById(R.id.zpMessage)).setText(message);
        // Hiding the cancel button and its divider leaves confirm as the only action.
        findViewById(R.id.zpCancel).setVisibility(View.GONE);
        findViewById(R.id.zpDivider).setVisibility(View.GONE);
        findViewById(R.id.zpConfirm).setOnClickListener(v -> {
            // The dialog closes before the callback runs; with no callback set, confirming only
            // closes it. setConfirm replaces any earlier callback.
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
    }

    void setConfirm(Runnable r) {
        onConfirm = r;
    }
}
