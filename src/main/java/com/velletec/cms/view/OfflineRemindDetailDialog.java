/*
 * Shows one offline follow-up record in a dialog. The constructor only stores the record, and
 * onCreate inflates the layout, looks up each view and fills it from the record's fields. The
 * follow-up type decides which of the description and remark lines is visible and which icon is
 * shown. Customer status and level are turned into a shorthand, a description and a circle
 * background through CustomerUtils.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velletec.cms.R;
import com.velletec.cms.database.OfflineReminds;
import com.velletec.cms.utils.CustomerUtils;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;

public class OfflineRemindDetailDialog extends AlertDialog{

    TextView tvRemindTime;//创建时间
    TextView tvRemindDesc;//跟进描述（固定为建档）
    ImageView imgRemindType;//跟进类型的icon
    TextView tvRemindType;//跟进类型
    TextView tvRemindStatusShortHand;//等级状态缩写
    TextView tvRemindStatus;//等级状态
    ImageView imgRemindTestDrive;//试驾的icon
    TextView tvRemindTestDrive;//是否试驾
    TextView tvRemindRemark;//备注

    /**
     * Record to display; it is read only in onCreate, so it must be set, non-null, before the
     * dialog is shown.
     */
    OfflineReminds reminds;
    public OfflineRemindDetailDialog(Context context,OfflineReminds reminds) {
        super(context);
        this.reminds = reminds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_reminds_detail);

        // Views can only be looked up after setContentView, because the layout is not inflated
        // before that call.
        tvRemindTime = findViewById(R.id.tv_remind_time);
        tvRemindDesc =  findViewById(R.id.tv_remind_desc);
        imgRemindType =  findViewById(R.id.img_remind_type);
        tvRemindType =  findViewById(R.id.tv_remind_type);
        tvRemindStatusShortHand =  findViewById(R.id.tv_remind_status_short_hand);
        tvRemindStatus =  findViewById(R.id.tv_remind_status);
        imgRemindTestDrive =  findViewById(R.id.img_test_drive);
        tvRemindTestDrive =  findViewById(R.id.tv_test_drive);
        tvRemindRemark =  findViewById(R.id.tv_remark);

        //创建时间
        tvRemindTime.setText("创建时间：" + TimeUtils.timeStampToStringWithOutHMS(reminds.getRemindTime()));

        // Type 4 shows the fixed description and hides the remark, and every other type does the
        // reverse; INVISIBLE keeps the hidden line's space in the layout.
        if (reminds.getFollowType() == 4) {//建档
            tvRemindDesc.setVisibility(View.VISIBLE);
            tvRemindDesc.setText("建档");
            tvRemindRemark.setVisibility(View.INVISIBLE);
        } else {
            tvRemindRemark.setVisibility(View.VISIBLE);
            tvRemindDesc.setVisibility(View.INVISIBLE);
        }
        //跟进类型
        tvRemindType.setText(CustomerUtils.getRemindTypeDesc(reminds.getFollowType()));
        // Types outside 1–4 set no icon, so the image keeps whatever the layout gives it.
        switch (reminds.getFollowType()) {
            case 1:
                imgRemindType.setImageResource(R.mipmap.icon_sms);
                break;
            case 2:
                imgRemindType.setImageResource(R.mipmap.icon_phone);
                break;
            case 3:
                imgRemindType.setImageResource(R.mipmap.icon_remind_in_store);
                break;
            case 4:
                imgRemindType.setImageResource(R.mipmap.icon_remind_build);
                break;
        }

        //等级缩写
        tvRemindStatusShortHand.setText(CustomerUtils.getStatusShortHand(reminds.getCustomerStatus(), reminds.getCustomerLevel()));
        //等级状态
        tvRemindStatus.setText(CustomerUtils.getStatusDesc(reminds.getCustomerStatus(), reminds.getCustomerLevel()));
        //等级圆圈背景
        CustomerUtils.setStatusCircleBg(reminds.getCustomerStatus(), tvRemindStatusShortHand);

        //是否试驾
        tvRemindTestDrive.setText(reminds.getIsTry() == null || reminds.getIsTry() == 0 ? "否" : "是");
        // A null isTry is treated like 0, so it shows the "no" icon, matching the text set just
        // above.
        imgRemindTestDrive.setImageResource(reminds.getIsTry() == null || reminds.getIsTry() == 0 ? R.mipmap.icon_drive_not : R.mipmap.icon_drive_yes);
        //备注
        tvRemindRemark.setText("备注：" + (StringUtils.isNotEmpty(reminds.getRemark()) ? reminds.getRemark() : "无"));
    }
}
