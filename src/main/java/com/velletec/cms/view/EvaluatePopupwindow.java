/*
 * Bottom-anchored popup for acting on a comment: no comment, reply, show/hide and delete, plus a
 * cancel button that only closes the popup. The constructor inflates the layout and lifts the
 * cancel block above a navigation bar when one exists. It then sizes the window to full width and
 * screen height on a transparent background. The four action views all report to the one listener
 * the caller passes in. Callers label the toggle with setDisplay and open the popup with show.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velletec.cms.R;

import dyk.commonlibrary.utils.DensityUtils;

public class EvaluatePopupwindow extends PopupWindow {


    /**
     * Kept as a field so setDisplay can relabel the show/hide toggle after construction.
     */
    private TextView mDisplay;

    public EvaluatePopupwindow(Context mContext, View.OnClickListener itemsOnClick) {
        super(mContext);

        //加载布局文件
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.evaluate_pop, null);

        LinearLayout LinearCancel =  mMenuView.findViewById(R.id.LinearCancel);
        // The margins change only when a navigation bar is reported; e.g. a 96px bar gives a
        // bottom margin of 76px (96 − 20), with 10dp on the other sides.
        if(DensityUtils.getNavigationBarHeight(mContext) > 0){
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(LinearCancel.getLayoutParams());
            int margins = (int) DensityUtils.dp2px(10);
            margin.setMargins(margins, margins, margins, DensityUtils.getNavigationBarHeight(mContext)-20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
            LinearCancel.setLayoutParams(layoutParams);
        }


        mDisplay = mMenuView.findViewById(R.id.tv_display);


        // One listener serves all four actions, so it has to tell them apart by view id.
        mMenuView.findViewById(R.id.tv_no_comment).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.tv_reply).setOnClickListener(itemsOnClick);
        mDisplay.setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.tv_delete).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setOutsideTouchable(false);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(DensityUtils.getmScreenHeight());
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popu_anim_bottom2up_style);
        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }


    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A state of 1 labels the toggle "隐藏" (hide); any other value, 0 included, labels it "显示"
     * (show).
     */
    public void setDisplay(int state) {
        mDisplay.setText(state == 1 ? "隐藏" : "显示");
    }
}
