/*
 * Dialog at 95% of the screen width that loads the rules page with JavaScript on and closes from
 * its close image.
 */
package com.alsalix.integral.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;

import dyk.commonlibrary.utils.DensityUtils;

/**
 * 积分规则: shows the points rules page, served under the module's base URL, in a WebView.
 */
public class IntegralWebDialog extends AlertDialog {
    public static final String RULE_PAGE = "IntegralRule.html";

    public IntegralWebDialog(Context context) {
        super(context, R.style.integral_confirm_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // A screen 1080 pixels wide gives (int) 1026.0, which is 1026.
        layoutParams.width = (int) (DensityUtils.getmScreenWidth() * 0.95);
        getWindow().setAttributes(layoutParams);
        View contentView = View.inflate(getContext(), R.layout.dialog_integral_web_rule, null);
        setContentView(contentView);
        WebView wvRule = contentView.findViewById(R.id.wv_integral_rule);
        wvRule.getSettings().setJavaScriptEnabled(true);
        // The page name is appended directly, so the module's base URL must end with a path
        // separator for the page to resolve under it.
        wvRule.loadUrl(MoudleUtil.getIntegralModule().getBaseUrl() + RULE_PAGE);
        contentView.findViewById(R.id.img_integral_rule_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
