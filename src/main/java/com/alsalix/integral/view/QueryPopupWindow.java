package com.alsalix.integral.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;

/**
 * Popup menu sized to its content with two buttons, integral simulator and feedback, whose click
 * handlers come from the caller.
 */
public class QueryPopupWindow extends PopupWindow {
    private View mMenuView;

    public QueryPopupWindow(Activity context, View.OnClickListener itemsOnClick, View.OnClickListener itemsOnClick1) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_item, null);
        mMenuView.findViewById(R.id.btn_integralSimulator).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_feedBack).setOnClickListener(itemsOnClick1);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Animation reuses the dialog style resource.
        setAnimationStyle(R.style.integral_confirm_dialog);
        // Fully transparent, so only the inflated layout's own background is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        // When the module's app name is "YJC", the simulator button is removed from the layout,
        // leaving only feedback.
        if (MoudleUtil.getIntegralModule().GetAppName().equals("YJC")) {
            mMenuView.findViewById(R.id.btn_integralSimulator).setVisibility(View.GONE);
        }
    }

}
