/*
 * Shows an announcement dialog with a confirm button and a close icon. Both controls store "NO"
 * under KEY_ANNOUNCEMENT in the integral module's config and then dismiss. Because
 * setCancelable(false) blocks the back key, the setting is written each time the user closes the
 * dialog through either control.
 */
package com.alsalix.integral.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.utils.KeyVaule;

import dyk.commonlibrary.utils.DensityUtils;

/**
 * 公告提示
 */
public class UsingTipsDialog extends AlertDialog {
    private View contentView;
    private ImageView imgClose;
    private TextView tvConfirm;
    private Activity context;

    public UsingTipsDialog(Activity context) {
        super(context, R.style.integral_confirm_dialog);
        this.context = context;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 95% of the screen width, so a 1080 px screen gives 1026 px after the int
        // cast.
        params.width = (int) (DensityUtils.getmScreenWidth() * 0.95);
        getWindow().setAttributes(params);
        contentView = View.inflate(getContext(), R.layout.using_tips, null);
        setContentView(contentView);
        tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing "NO" records that the announcement was acknowledged, and the close icon
                // below does the same.
                MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_ANNOUNCEMENT,"NO");
                dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_ANNOUNCEMENT,"NO");
                dismiss();
            }
        });
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window take soft keyboard input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCancelable(false);
    }
}
