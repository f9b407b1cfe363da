/*
 * Binds one test-drive record to a list row: name, masked phone, model, time, owner icon, type and
 * status. It then decides whether the action and cancel buttons appear and what the action button
 * says, based on the record status, who started the drive and the drive points saved in
 * preferences as JSON. Row, action and cancel clicks go to the item click listener, when one is
 * set, with code 0, code 3 or 1, and code 2. The action code depends partly on the label set
 * during binding, so binding and click handling must stay in step.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.DriveRecordInfo;
import com.velletec.cms.bean.TryDrivePoint;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.TryCarUtils;
import com.velletec.cms.utils.ZColor;
import com.google.gson.Gson;

import dyk.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TryRecordBinder extends AppItemBinder<DriveRecordInfo> {

    List<DriveRecordInfo> mInfos = new ArrayList<>();

    public TryRecordBinder(Context context, List<DriveRecordInfo> infos) {
        super(context);
        mInfos = infos;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_try_record;
    }

    @Override
    protected void onBindView(AppHolder holder, final DriveRecordInfo item) {
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvMobile = holder.getView(R.id.tvMobile);
        TextView tvCarType = holder.getView(R.id.tvCarType);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvTryType = holder.getView(R.id.tvTryType);

        Button tvStart = holder.getView(R.id.tvStart);
        ImageView ivIsSelf = holder.getView(R.id.ivIsSelf);
        Button tvCancel = holder.getView(R.id.tvCancel);

        // Rows are recycled, so both buttons are hidden first and only shown again by the status
        // branches below; without this a button left from a previous record would stay visible.
        tvStart.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);

        tvName.setText(item.fullName);
        tvMobile.setText(StringUtils.getMobileMask(item.phoneNumber));
        tvCarType.setText(item.modelName);
        tvTime.setText(item.actDate);
        if (item.isDriverOwner == 1)
            ivIsSelf.setImageResource(R.drawable.bg_is_self_try);
        else
            ivIsSelf.setImageResource(R.drawable.bg_un_self_try);

        if (item.status == 1) {
            tvStart.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvStart.setText("开始试驾");
        } else if (item.status == 2 && !TextUtils.isEmpty(item.startUserId)) {
            String userId = PreferenceUtils.getUserId().toUpperCase();
            if (item.startUserId.equals(userId)) {
                String pointsStr = PreferenceUtils.getTryDrivePoints("point_data");
                if (!TextUtils.isEmpty(pointsStr)) {
                    // The saved points belong to one drive; if their driveId matches this record
                    // the button offers to resume (继续试驾), otherwise it offers to end the drive.
                    TryDrivePoint savedDrivePoint = new Gson().fromJson(pointsStr, TryDrivePoint.class);
                    if (savedDrivePoint.driveId.equals(item.recordId)) {
                        tvStart.setVisibility(View.VISIBLE);
                        tvStart.setText("继续试驾");
                    } else {
                        tvStart.setVisibility(View.VISIBLE);
                        tvStart.setText("结束试驾");
                    }
                } else {
                    tvStart.setVisibility(View.VISIBLE);
                    tvStart.setText("结束试驾");
                }
            }
        } else if (item.status == 2 && TextUtils.isEmpty(item.startUserId)) {
            tvStart.setVisibility(View.VISIBLE);
            tvStart.setText("结束试驾");
        }

        // Status 5 is the only one shown in red; every other status uses gray.
        if (item.status == 5) {
            tvStatus.setTextColor(ZColor.byRes(R.color.red_f1));
        } else {
            tvStatus.setTextColor(ZColor.byRes(R.color.gray_a));
        }
        TryCarUtils.setTextDriveType(item.tdType, tvTryType);
        TryCarUtils.setTextDriveStatus(item.status, tvStatus, item.startUserName);

        holder.getView().setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onClick(0, item);
        });

        tvStart.setOnClickListener(v -> {
            if (mOnItemClickListener == null)
                return;

            if (item.status == 1) {//待试驾
                mOnItemClickListener.onClick(3, item);
            } else if (item.status == 2 && TextUtils.isEmpty(item.startUserId)) {//试驾中，强制结束
                mOnItemClickListener.onClick(1, item);
            } else if (tvStart.getText().toString().contains("开始") || tvStart.getText().toString().contains("继续")) {
                mOnItemClickListener.onClick(3, item);
            } else if (tvStart.getText().toString().contains("结束")) {
                mOnItemClickListener.onClick(1, item);
            }
        });

        tvCancel.setOnClickListener(v -> {
            if (mOnItemClickListener == null)
                return;
            mOnItemClickListener.onClick(2, item);
        });
    }


}
