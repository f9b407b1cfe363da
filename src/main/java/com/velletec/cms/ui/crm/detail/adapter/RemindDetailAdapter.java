/*
 * Lists a customer's follow-up reminders with one layout per row, and marks the first row as the
 * newest. Each row shows the creation time, the follow type as text and icon, a customer status
 * badge with a colored circle, the test-drive flag and the remark. Tapping a row opens the
 * reminder detail screen for that Reminds. setList copies the given reminders into the adapter's
 * own list and refreshes it.
 */
package com.velletec.cms.ui.crm.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.ui.crm.detail.CustomerRemindDetailActivity;
import com.velletec.cms.utils.CustomerUtils;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RemindDetailAdapter extends RecyclerView.Adapter {

    private ArrayList<Reminds> list;
    private Context context;
    private LayoutInflater inflater;
    private boolean isDefeat;

    public RemindDetailAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<Reminds> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setDefeat(boolean defeat) {
        isDefeat = defeat;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row layout params from the
        // RecyclerView.
        return new RemindHolder(inflater.inflate(R.layout.item_reminds_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RemindHolder remindHolder = (RemindHolder) holder;
        final Reminds reminds = list.get(position);
        remindHolder.tvRemindTime.setText("创建时间：" + TimeUtils.timeStampToStringWithOutHMS(reminds.getRemindTime()));
        // The first item is marked as the latest
        if (position == 0) {
            // Visibility is set in both branches because holders are recycled; a view first bound
            // at position 0 would otherwise keep the label when reused lower down.
            remindHolder.tvRemindDesc.setVisibility(View.VISIBLE);
            remindHolder.tvRemindDesc.setText("最新");
        } else {
            remindHolder.tvRemindDesc.setVisibility(View.INVISIBLE);
        }
        remindHolder.tvRemindRemark.setVisibility(View.VISIBLE);
        remindHolder.tvRemindType.setText(CustomerUtils.getRemindTypeDesc(reminds.getFollowType()));
        // Follow types 1 to 4 each pick an icon; any other value sets none, so a recycled view
        // keeps the icon it showed before.
        switch (reminds.getFollowType()) {
            case 1:
                remindHolder.imgRemindType.setImageResource(R.mipmap.icon_sms);
                break;
            case 2:
                remindHolder.imgRemindType.setImageResource(R.mipmap.icon_phone);
                break;
            case 3:
                remindHolder.imgRemindType.setImageResource(R.mipmap.icon_remind_in_store);
                break;
            case 4:
                remindHolder.imgRemindType.setImageResource(R.mipmap.icon_remind_build);
                break;
        }
        // Follow type 4 at level "O" replaces both status labels with the O level; in that case
        // getCustomerLevel must not be null, since equals is called on it.
        if (reminds.getFollowType() == 4 && reminds.getCustomerLevel().equals("O")) {
            remindHolder.tvRemindStatusShortHand.setText("O");
            remindHolder.tvRemindStatus.setText("O级");
        } else {
            // Potential customers show their level letter as the badge, so level "A" shows "A";
            // other statuses use the shorthand from CustomerUtils.
            if (reminds.getCustomerStatus() == Status.STATUS_POTENTIAL) {
                remindHolder.tvRemindStatusShortHand.setText(reminds.getCustomerLevel());
            } else {
                remindHolder.tvRemindStatusShortHand.setText(CustomerUtils.getStatusShortHand(reminds.getCustomerStatus(), reminds.getCustomerLevel()));
            }
            remindHolder.tvRemindStatus.setText(CustomerUtils.getStatusDesc(reminds.getCustomerStatus(), reminds.getCustomerLevel()));
        }
        // The circle background follows the customer status even when the O-level labels were used
        // above.
        CustomerUtils.setStatusCircleBg(reminds.getCustomerStatus(), remindHolder.tvRemindStatusShortHand);
        // A null or 0 try flag gives the "no" text and the not-tried icon; any other value gives
        // "yes" and the tried icon.
        remindHolder.tvRemindTestDrive.setText(reminds.getIsTry() == null || reminds.getIsTry() == 0 ? "否" : "是");
        remindHolder.imgRemindTestDrive.setImageResource(reminds.getIsTry() == null || reminds.getIsTry() == 0 ? R.mipmap.icon_drive_not : R.mipmap.icon_drive_yes);
        // A null or empty remark is replaced by a placeholder after the remark prefix.
        remindHolder.tvRemindRemark.setText("备注：" + (StringUtils.isNotEmpty(reminds.getRemark()) ? reminds.getRemark() : "无"));

        remindHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerRemindDetailActivity.intentToCustomerRemindDetail(context, reminds);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the nine views of a reminder row once per inflation, so binding only sets their
     * content.
     */
    class RemindHolder extends RecyclerView.ViewHolder {
        TextView tvRemindTime;
        TextView tvRemindDesc;
        ImageView imgRemindType;
        TextView tvRemindType;
        TextView tvRemindStatusShortHand;
        TextView tvRemindStatus;
        ImageView imgRemindTestDrive;
        TextView tvRemindTestDrive;
        TextView tvRemindRemark;

        public RemindHolder(View itemView) {
            super(itemView);
            tvRemindTime = (TextView) itemView.findViewById(R.id.tv_remind_time);
            tvRemindDesc = (TextView) itemView.findViewById(R.id.tv_remind_desc);
            imgRemindType = (ImageView) itemView.findViewById(R.id.img_remind_type);
            tvRemindType = (TextView) itemView.findViewById(R.id.tv_remind_type);
            tvRemindStatusShortHand = (TextView) itemView.findViewById(R.id.tv_remind_status_short_hand);
            tvRemindStatus = (TextView) itemView.findViewById(R.id.tv_remind_status);
            imgRemindTestDrive = (ImageView) itemView.findViewById(R.id.img_test_drive);
            tvRemindTestDrive = (TextView) itemView.findViewById(R.id.tv_test_drive);
            tvRemindRemark = (TextView) itemView.findViewById(R.id.tv_remark);
        }
    }
}
