/*
 * Small popup with "new SMS" and "new group" options, shown above an anchor view and centred on
 * it. While it is open the host activity's window is dimmed to 70% alpha, and dismiss sets it back
 * to full. The context has to be an Activity because showPopUp and dismiss cast it to reach its
 * window. Each option calls the optional listener and then closes the popup.
 */
package com.velletec.cms.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.velletec.cms.R;

import dyk.commonlibrary.utils.DensityUtils;

/**
 * 自定义PopupWindow
 *
 */
public class NewSMSPopupWindow extends PopupWindow {

    private View mMenuView;
    /**
     * Used only as an Activity, to change the host window's alpha.
     */
    private Context context;
    private onNewSmsWindowListener listener;


    /**
     * May be called at any time before an option is tapped; with no listener set, tapping an
     * option just closes the popup.
     */
    public void setListener(onNewSmsWindowListener listener){
        this.listener = listener;
    }

    public interface onNewSmsWindowListener{
        void onNewSMS();

        void onNewGroup();
    }




    public NewSMSPopupWindow(Context context
    ) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        mMenuView = inflater.inflate(R.layout.add_popup_dialog, null);

        // A spec of 0 means UNSPECIFIED, so the view measures at its natural size and showPopUp
        // can use getMeasuredHeight before the popup is laid out.
        mMenuView.measure(0, 0);
        mMenuView.findViewById(R.id.tv_new_sms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onNewSMS();
                }
                dismiss();
            }
        });
        mMenuView.findViewById(R.id.tv_new_sms_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onNewGroup();
                }
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth((int)(DensityUtils.getmScreenWidth()*0.75));
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_sms_style);

        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity after the 0.7 dim in showPopUp; this runs every time the popup is
        // dismissed through this method, option taps included.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public void showPopUp(View view) {

        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(params);
        // 显示在控件上方，水平居中对齐
        int x = (int) (DensityUtils.getmScreenWidth()*0.75*0.5)-view.getWidth()/2;
        // Moves the popup from below the anchor to above it; e.g. popup height 300 and anchor
        // height 100 give −400.
        int y = -mMenuView.getMeasuredHeight()-view.getHeight();
        this.showAsDropDown(view,-x,y );
    }

}
