/*
 * Shows one full-width guide image picked by a position index and, when the image is tapped,
 * records that this guide page was seen. onCreate sets the drawable for positions 0 to 3 and wires
 * the tap to save the matching KeyVaule guide key with the value "NO" in the integral module
 * config, then dismiss. show() hides the status bar while the guide is up. The dialog cannot be
 * cancelled, so the tap is its only way out.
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

public class GuidePageDialog extends AlertDialog {
    private View contentView;
    private TextView tvMessage;
    private TextView tvConfirm;
    private ImageView imgClose;
    private Activity context;
    private String content;
    private String btncontent;
    /**
     * Chooses both the drawable and the config key; only 0 to 3 are handled.
     */
    private int Position;

    public GuidePageDialog(Activity context, int Position) {
        super(context, R.style.integral_confirm_dialog);
        this.context = context;
        this.Position = Position;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = (int) (DensityUtils.getmScreenWidth());
        getWindow().setAttributes(layoutParams);
        contentView = View.inflate(getContext(), R.layout.guide_page, null);
        setContentView(contentView);
        imgClose = (ImageView) contentView.findViewById(R.id.img_close);
        // Drawables do not follow index order: 1 uses tab4, 2 uses tab2, 3 uses tab3. Any other
        // position leaves the image without a background.
        switch (Position) {
            case 0:
                imgClose.setBackgroundResource(R.drawable.tab1);
                break;

            case 1:
                imgClose.setBackgroundResource(R.drawable.tab4);
                break;
            case 2:
                imgClose.setBackgroundResource(R.drawable.tab2);
                break;
            case 3:
                imgClose.setBackgroundResource(R.drawable.tab3);
                break;
        }

        // 关闭时记录该引导页已展示
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions 0 to 3 map to KEY_GUIDEONE through KEY_GUIDEFOUR in order; another
                // position saves nothing but still dismisses.
                switch (Position) {
                    case 0:
                        MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_GUIDEONE, "NO");
                        break;

                    case 1:
                        MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_GUIDETWO, "NO");
                        break;
                    case 2:
                        MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_GUIDETHREE, "NO");
                        break;
                    case 3:
                        MoudleUtil.getIntegralModule().saveConfig(KeyVaule.KEY_GUIDEFOUR, "NO");
                        break;
                }
                dismiss();
            }
        });
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Because back press cannot close it, dismissal always passes through the tap handler and
        // its config write.
        setCancelable(false);
    }

    @Override
    public void show() {
        // The fullscreen flag is set after super.show(), so it applies to the window that is now
        // showing.
        super.show();
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
