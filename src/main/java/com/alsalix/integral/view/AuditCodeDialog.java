/*
 * Shows an identity-verification prompt whose message, button text and button action depend on the
 * report status given at construction. onCreate sizes the window, inflates the layout, picks text
 * and listener for the status, then wires the close icon to dismiss the dialog and finish the host
 * activity. Status 0 and 3 open the sales info report screen from the button. Status 1 makes the
 * button behave like the close icon.
 */
package com.alsalix.integral.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alsalix.integral.R;
import com.alsalix.integral.ui.IntegralSalesInfoReportActivity;

import dyk.commonlibrary.utils.DensityUtils;

public class AuditCodeDialog extends AlertDialog {
    private View contentView;
    private TextView tvMessage;
    private TextView tvConfirm;
    private ImageView imgClose;
    private Activity context;
    private String content;
    private String btncontent;
    private View.OnClickListener btnOnClick;
    /**
     * Read only in onCreate to choose a branch; only 0, 1 and 3 have one.
     */
    private int reportStatus;

    public AuditCodeDialog(Activity context, int reportStatus) {
        super(context, R.style.integral_confirm_dialog);
        this.context = context;
        this.reportStatus = reportStatus;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The cast truncates; a 1080-pixel-wide screen gives 1080 * 0.95 = 1026 pixels.
        layoutParams.width = (int) (DensityUtils.getmScreenWidth() * 0.95);
        getWindow().setAttributes(layoutParams);
        contentView = View.inflate(getContext(), R.layout.audit_code, null);
        setContentView(contentView);
        tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        // For any other status, content, btncontent and btnOnClick stay null, so both texts are
        // set to null and the button gets no listener.
        switch (reportStatus) {
            case 0:
                content = "使用积分系统前，请先进行身份验证";
                btncontent = "立即验证";
                btnOnClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is not dismissed here, so it is still showing behind the
                        // report screen.
                        IntegralSalesInfoReportActivity.intentTo(getContext());
                    }
                };
                break;

            case 1:
                content = "身份验证申请正在审核中，积分系统暂时不可用";
                btncontent = "确认";
                btnOnClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        // The isFinishing check keeps finish from being called on an activity that
                        // is already closing.
                        if (!context.isFinishing()) {
                            context.finish();
                        }
                    }
                };
                break;
            case 3:
                content = "身份验证申请被驳回，请重新申请";
                btncontent = "重新验证";
                btnOnClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same action as status 0: a rejected application is sent back to the
                        // report screen.
                        IntegralSalesInfoReportActivity.intentTo(getContext());
                    }
                };
                break;
        }

        tvMessage.setText(content);
        tvConfirm.setText(btncontent);
        tvConfirm.setOnClickListener(btnOnClick);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!context.isFinishing()) {
                    context.finish();
                }
            }
        });
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM; clearing it lets this window work with the
        // soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Back press and outside taps do not close it, so the close icon and the confirm button
        // are the only exits.
        setCancelable(false);
    }


}
