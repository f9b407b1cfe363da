/*
 * Maps an approval status code to a label, text colour and badge background, and decides whether
 * the bottom action bar is shown.
 */
package com.velletec.cms.utils;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletec.cms.R;

public class ApproveUtils
{
    public static void setApproveStatus(int status, TextView tvStatus)
    {
        // 1 is pending, 2 rejected; any other value, including 0 or an unknown code, shows as
        // approved.
        if (status == 1) {
            tvStatus.setText("待审批");
            tvStatus.setTextColor(ZColor.byRes(R.color.blue_22));
            tvStatus.setBackgroundResource(R.drawable.shape_cor21_left_bottom_blue_ec);
        }
        else if (status == 2) {
            tvStatus.setText("已驳回");
            tvStatus.setTextColor(ZColor.byRes(R.color.red_fb));
            tvStatus.setBackgroundResource(R.drawable.shape_cor21_left_bottom_orange_ffe);
        }
        else {
            tvStatus.setText("已通过");
            tvStatus.setTextColor(ZColor.byRes(R.color.green_1c));
            tvStatus.setBackgroundResource(R.drawable.shape_cor21_left_bottom_green_e1);
        }




    }

    public static void handleApproveBt(int status, RelativeLayout rvBottomBts)
    {
        // Action buttons appear only for pending status 1.
        if (status == 1) {
            rvBottomBts.setVisibility(View.VISIBLE);
        }
        else {
            rvBottomBts.setVisibility(View.GONE);
        }
    }
}
