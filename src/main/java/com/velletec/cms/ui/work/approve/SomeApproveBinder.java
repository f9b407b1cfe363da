/*
 * Binds one ApproveInfo to a row of the batch-approval list, and what the row shows depends on the
 * from type passed in by the activity. Each bind sets the content width, hides the optional
 * sections, and then reveals them according to the from type and the customer status. Text fields
 * get "-" as a fallback, the status comes from whichever status field fits the type, and the
 * selection icon follows the row's isSelect flag.
 */
package com.velletec.cms.ui.work.approve;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.ApproveInfo;
import com.velletec.cms.bean.Status;
import com.velletec.cms.utils.ApproveUtils;
import com.velletec.cms.utils.ZDimen;

public class SomeApproveBinder extends AppItemBinder<ApproveInfo> {

    public SomeApproveBinder(Context context, int fromType) {
        super(context);
        this.mFromType = fromType;
    }

    int mFromType;
    int width;


    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_some_approve;
    }

    @Override
    protected void onBindView(AppHolder holder, ApproveInfo item) {

        LinearLayout lvContent = holder.getView(R.id.lvContent);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lvContent.getLayoutParams();
        // Width is the screen width minus 40 dp. If dp2px(40) returns 120, a 1080 px screen gives
        // 960 px.
        lp.width = ZDimen.getScreenWidth() - ZDimen.dp2px(40);
        lvContent.setLayoutParams(lp);

        TextView tvSaleName = holder.getView(R.id.tvSaleName);
        TextView tvTime = holder.getView(R.id.tvTime);
        //战败原因
        TextView tvDefeatReason = holder.getView(R.id.tvDefeatReason);
        //战败说明
        TextView tvDefeatRemark = holder.getView(R.id.tvDefeatRemark);

        TextView tvCustomerName = holder.getView(R.id.tvCustomerName);
        TextView tvChannelName = holder.getView(R.id.tvChannelName);
        TextView tvIntentCar = holder.getView(R.id.tvIntentCar);
        TextView tvPass = holder.getView(R.id.tvPass);
        TextView tvReject = holder.getView(R.id.tvReject);
        RelativeLayout rvBottom = holder.getView(R.id.rvBottom);
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvRefundStatus = holder.getView(R.id.tvRefundStatus);


        LinearLayout lvDefeatReason = holder.getView(R.id.lvDefeatReason);
        LinearLayout lvDefeatRemark = holder.getView(R.id.lvDefeatRemark);

        // Visibility is reset on every bind because holders are recycled; otherwise a reused row
        // would keep sections shown for an earlier item.
        lvDefeatReason.setVisibility(View.GONE);
        lvDefeatRemark.setVisibility(View.GONE);
        tvRefundStatus.setVisibility(View.GONE);

        tvSaleName.setText(item.UserFullName);
        tvTime.setText(item.ClientCreatedTime);
        // Defeat reason and remark appear on every type-1 row, and on type-3 rows whose customer
        // is in the order-defeat status.
        if ((mFromType == 1) || (mFromType == 3 && item.CustomerStatus == Status.STATUS_ORDER_DEFEAT)) {
            lvDefeatReason.setVisibility(View.VISIBLE);
            lvDefeatRemark.setVisibility(View.VISIBLE);
        }

        // The refund tag appears only for type 3, with a label chosen by customer status. Any
        // other status leaves it hidden.
        if (mFromType == 3 && item.CustomerStatus == Status.STATUS_INTO_SHOP) {
            tvRefundStatus.setVisibility(View.VISIBLE);
            tvRefundStatus.setText("退订-到店");
        } else if (mFromType == 3 && item.CustomerStatus == Status.STATUS_ORDER_DEFEAT) {
            tvRefundStatus.setVisibility(View.VISIBLE);
            tvRefundStatus.setText("退订-战败");
        }

        // Type 1 reads DefeatStatus, while types 2 and 3 read ApprovalStatus. The same value sets
        // both the status text and the bottom buttons through ApproveUtils.
        if (mFromType == 1) {
            ApproveUtils.setApproveStatus(item.DefeatStatus, tvStatus);
            ApproveUtils.handleApproveBt(item.DefeatStatus, rvBottom);
        } else if (mFromType == 2) {
            ApproveUtils.setApproveStatus(item.ApprovalStatus, tvStatus);
            ApproveUtils.handleApproveBt(item.ApprovalStatus, rvBottom);
        } else if (mFromType == 3) {
            ApproveUtils.setApproveStatus(item.ApprovalStatus, tvStatus);
            ApproveUtils.handleApproveBt(item.ApprovalStatus, rvBottom);
        }
        tvCustomerName.setText(item.FullName);
        // Null or empty text shows "-" here. The channel and car-type names below are only checked
        // for null, so an empty string shows blank.
        if (!TextUtils.isEmpty(item.DefeatSummary)) {
            tvDefeatRemark.setText(item.DefeatSummary);
        } else {
            tvDefeatRemark.setText("-");
        }

        if (!TextUtils.isEmpty(item.DefeatReasonDecription)) {
            tvDefeatReason.setText(item.DefeatReasonDecription);
        } else {
            tvDefeatReason.setText("-");
        }

        if (item.ChannelName != null) {
            tvChannelName.setText(item.ChannelName);
        } else {
            tvChannelName.setText("-");
        }
        if (item.TypeName != null) {
            tvIntentCar.setText(item.TypeName);
        } else {
            tvIntentCar.setText("-");
        }

        // The icon reflects isSelect, which the activity flips before calling
        // notifyDataSetChanged.
        if (item.isSelect) {
            ivSelect.setImageResource(R.drawable.ic_radio_select);
        } else {
            ivSelect.setImageResource(R.drawable.ic_radio_un_select);
        }
    }


}
