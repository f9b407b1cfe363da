/*
 * Builds a bottom sheet with delete, pin-toggle and cancel buttons. All three report to the single
 * click listener the caller passes in, so the caller tells them apart by view id. show places the
 * sheet at the bottom of the anchor's window and then fills in the button labels for the current
 * state.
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

public class DynamicDetailPopWindow extends PopupWindow {
    private View view;
    LinearLayout linearBtn, linearRepley;
    private TextView mTvDeleteDynamic;
    private TextView mTvDynamicTop;

    public DynamicDetailPopWindow(Context context, View.OnClickListener clickListener) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dynamic_detail_pop, null);
        LinearLayout LinearCancel = view.findViewById(R.id.LinearCancel);
        linearBtn = view.findViewById(R.id.linear_btn);
        // When a navigation bar is present, the cancel row gets 10 dp margins on three sides and a
        // bottom margin equal to the bar height less 20 px. A 146 px bar, for example, gives 126
        // px, lifting the row above the bar.
        if (DensityUtils.getNavigationBarHeight(context) > 0) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(LinearCancel.getLayoutParams());
            int dpx = (int) DensityUtils.dp2px(10);
            margin.setMargins(dpx, dpx, dpx, DensityUtils.getNavigationBarHeight(context) - 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
            LinearCancel.setLayoutParams(layoutParams);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        mTvDeleteDynamic = view.findViewById(R.id.tv_delete_dynamic);
        mTvDeleteDynamic.setOnClickListener(clickListener);
        mTvDynamicTop = (TextView) view.findViewById(R.id.tv_cancel_top);
        mTvDynamicTop.setOnClickListener(clickListener);
        setContentView(view);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Screen height plus a fully transparent background leaves the content layout to position
        // itself at the bottom.
        setHeight(DensityUtils.getmScreenHeight());
        setFocusable(true);
        setAnimationStyle(R.style.popu_anim_bottom2up_style);
        ColorDrawable dw = new ColorDrawable(0x000000);
        setBackgroundDrawable(dw);
    }

    public void show(View v, String top, String deleteDynamic) {
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // The label offers the opposite action: a current state of 置顶 shows 取消置顶, and the reverse.
        // Any other text is shown as given, and a null top throws from the string switch.
        switch (top) {
            case "置顶":
                mTvDynamicTop.setText("取消置顶");
                break;
            case "取消置顶":
                mTvDynamicTop.setText("置顶");
                break;
            default:
                mTvDynamicTop.setText(top);
                break;
        }
        mTvDeleteDynamic.setText(deleteDynamic);
        linearBtn.setVisibility(View.VISIBLE);
    }

}
