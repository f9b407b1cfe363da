/*
 * Wraps an Android Dialog around an inflated prompt layout and keeps references to its title,
 * message and two buttons. The type chosen at construction decides whether the cancel button and
 * its divider are shown. Both buttons dismiss the dialog by default, and setConfirmClick or
 * setCancelClick replace that handler with one that dismisses and then calls the given listener.
 * show and dismiss check isShowing first, so repeated calls do nothing.
 */
package com.velletec.cms.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;

/**
 * Common prompt dialog: a message with a confirm button, plus a cancel button for Type.SELECT.
 */
public class ZPDialog {

    public enum Type {ALERT, SELECT}

    private Dialog dialog;
    private TextView tvTitle, tvMessage, tvCancel, tvConfirm;

    public ZPDialog(Context context, Type type) {
        View view = LayoutInflater.from(context).inflate(R.layout.zp_dialog_common, null);
        tvTitle = view.findViewById(R.id.zpTitle);
        tvMessage = view.findViewById(R.id.zpMessage);
        tvCancel = view.findViewById(R.id.zpCancel);
        tvConfirm = view.findViewById(R.id.zpConfirm);
        // ALERT hides the cancel button with GONE, and the divider copies that visibility so it
        // disappears along with it.
        tvCancel.setVisibility(type == Type.SELECT ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.zpDivider).setVisibility(tvCancel.getVisibility());
        tvCancel.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> dismiss());
        dialog = new Dialog(context, R.style.ZDialogStyle);
        // The transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(view);
        // Outside touches close the dialog by default; setTouchOutside(false) turns off both that
        // and cancelling with the back key.
        dialog.setCanceledOnTouchOutside(true);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
        // setTitle also makes the title visible, whatever its starting visibility in the layout.
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /** Both buttons close the dialog before the listener runs. */
    public void setConfirmClick(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(v -> {
            dismiss();
            // With a null listener the button still dismisses the dialog.
            if (listener != null) listener.onClick(v);
        });
    }

    public void setCancelClick(View.OnClickListener listener) {
        // The dialog is already closed when the listener runs, so a listener that calls show opens
        // it again.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClick(v);
        });
    }

    public TextView getCancelTV() {
        return tvCancel;
    }

    public TextView getConfirmTV() {
        return tvConfirm;
    }

    public void setTouchOutside(boolean out) {
        dialog.setCanceledOnTouchOutside(out);
        dialog.setCancelable(out);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
