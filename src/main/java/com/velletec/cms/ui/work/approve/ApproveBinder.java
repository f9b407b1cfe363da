/*
 * Fills one approval card for the kind in mFromType. Salesperson, time, customer, channel and
 * intended car are always filled. The kind decides whether the reason and remark rows and a refund
 * tag appear, and which status field goes to ApproveUtils for the status text and the bottom
 * button bar. The optional views are set to GONE at the start of every bind so reused holders
 * begin from the same state. Taps on pass and reject report actions 2 and 3 to the listener the
 * activity installs, and the phone icon opens a call dialog.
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
import com.velletec.cms.utils.CallPhoneUtils;

public class ApproveBinder extends AppItemBinder<ApproveInfo> {

    int mFromType;//1战败审批2线索无效审批3客户退订4预售订单退订

    public ApproveBinder(Context context, int mFromType) {
        super(context);
        this.mFromType = mFromType;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_approve;
    }

    @Override
    protected void onBindView(AppHolder holder, ApproveInfo item) {
        TextView tvSaleName = (TextView) holder.getView(R.id.tvSaleName);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        TextView tvDefeatReason = (TextView) holder.getView(R.id.tvDefeatReason);
        TextView tvDefeatRemark = (TextView) holder.getView(R.id.tvDefeatRemark);
        TextView tvCustomerName = (TextView) holder.getView(R.id.tvCustomerName);
        TextView tvChannelName = (TextView) holder.getView(R.id.tvChannelName);
        TextView tvPass = (TextView) holder.getView(R.id.tvPass);
        TextView tvReject = (TextView) holder.getView(R.id.tvReject);
        RelativeLayout rvBottom = (RelativeLayout) holder.getView(R.id.rvBottom);
        ImageView ivCallMobile = (ImageView) holder.getView(R.id.ivCallMobile);
        TextView tvIntentCar = (TextView) holder.getView(R.id.tvIntentCar);
        TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
        TextView tvRefundStatus = (TextView) holder.getView(R.id.tvRefundStatus);
        LinearLayout lvDefeatReason = (LinearLayout) holder.getView(R.id.lvDefeatReason);
        LinearLayout lvDefeatRemark = (LinearLayout) holder.getView(R.id.lvDefeatRemark);
        TextView textReason = (TextView) holder.getView(R.id.textReason);
        // The reset must come before the kind checks; otherwise a reused row that showed a reason
        // would keep those rows visible.
        lvDefeatReason.setVisibility(View.GONE);
        lvDefeatRemark.setVisibility(View.GONE);
        tvRefundStatus.setVisibility(View.GONE);
        tvSaleName.setText(item.UserFullName);
        tvTime.setText(item.ClientCreatedTime);

        // Kinds 1 and 4 always show the reason and remark rows, kind 3 shows them only when
        // CustomerStatus is STATUS_ORDER_DEFEAT, and kind 2 never shows them.
        if (mFromType == 1) {
            lvDefeatReason.setVisibility(View.VISIBLE);
            lvDefeatRemark.setVisibility(View.VISIBLE);
        } else if (mFromType == 3) {
            if (item.CustomerStatus == Status.STATUS_ORDER_DEFEAT) {
                lvDefeatReason.setVisibility(View.VISIBLE);
                lvDefeatRemark.setVisibility(View.VISIBLE);
            }
        }
        else if (mFromType == 4) {
            // mFromType is fixed for each binder, so every row in a list shares one kind and this
            // label never has to be restored for another kind.
            textReason.setText("退订原因：");
            lvDefeatReason.setVisibility(View.VISIBLE);
            lvDefeatRemark.setVisibility(View.VISIBLE);
        }

        // Kind 3 picks its tag text from CustomerStatus and shows no tag for other statuses. Kind
        // 4 always shows a plain tag. Kinds 1 and 2 keep the tag hidden from the reset above.
        if (mFromType == 3&&item.CustomerStatus == Status.STATUS_INTO_SHOP) {
            tvRefundStatus.setVisibility(View.VISIBLE);
            tvRefundStatus.setText("退订-到店");
        } else if (mFromType == 3&&item.CustomerStatus == Status.STATUS_ORDER_DEFEAT) {
            tvRefundStatus.setVisibility(View.VISIBLE);
            tvRefundStatus.setText("退订-战败");
        } else if (mFromType == 4) {
            tvRefundStatus.setVisibility(View.VISIBLE);
            tvRefundStatus.setText("退订");
        }

        // Kind 1 reads DefeatStatus and kinds 2 to 4 read ApprovalStatus, matching the status key
        // the activity sends in its list request.
        if (mFromType == 1) {
            ApproveUtils.setApproveStatus( item.DefeatStatus,tvStatus);
            ApproveUtils.handleApproveBt( item.DefeatStatus,rvBottom);
        } else if (mFromType == 2) {
            ApproveUtils.setApproveStatus( item.ApprovalStatus,tvStatus);
            ApproveUtils.handleApproveBt( item.ApprovalStatus,rvBottom);
        } else if (mFromType == 3) {
            ApproveUtils.setApproveStatus( item.ApprovalStatus,tvStatus);
            ApproveUtils.handleApproveBt( item.ApprovalStatus,rvBottom);
        }else if (mFromType == 4) {
            ApproveUtils.setApproveStatus( item.ApprovalStatus,tvStatus);
            ApproveUtils.handleApproveBt( item.ApprovalStatus,rvBottom);
        }
        tvCustomerName.setText(item.FullName);
        // Null or empty text shows "-". The channel and car fields below fall back only on null,
        // so an empty string there shows blank.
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
        // The listeners are set again on each bind, so they capture this row's item and not the
        // item of an earlier use of the holder.
        tvPass.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(2, item);
            }
        });
        tvReject.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(3, item);
            }
        });
        ivCallMobile.setOnClickListener(v -> {
            CallPhoneUtils.showCallDialog(mContext, item.PhoneNumber, item.CustomerId);
        });

        // Removes any click listener on the whole row, so tapping the card itself does nothing.
        holder.getView().setOnClickListener(null);
    }
}
