/*
 * Binds one already-assigned clue into an item_disturbe row by copying the sales, customer, time,
 * channel, phone and remark fields into text views. The redistribute label shows only for some
 * rows, and a tap on it reports action code 3 with the item to the listener the owner set, which
 * DisturbeFragment uses to open its sales picker.
 */
package com.velletec.cms.ui.work.cluedisturbe;

import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.SourceClueInfo;

public class DistubeBinder extends AppItemBinder<SourceClueInfo> {
    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_disturbe;
    }

    @Override
    protected void onBindView(AppHolder holder, final SourceClueInfo item) {
        TextView tvSaleName=holder.getView(R.id.tvSaleName);
        TextView tvTime=holder.getView(R.id.tvTime);
        TextView tvDisturbe=holder.getView(R.id.tvDisturbe);
        TextView tvSource=holder.getView(R.id.tvSource);
        TextView tvCustomerName=holder.getView(R.id.tvCustomerName);
        TextView tvMobile=holder.getView(R.id.tvMobile);
        TextView tvRemark=holder.getView(R.id.tvRemark);

        tvSaleName.setText(item.UserFullName);
        tvCustomerName.setText(item.FullName);
        tvTime.setText(item.CreatedTime);
        tvSource.setText(item.ChannelName);
        tvMobile.setText(item.PhoneNumber);
        tvRemark.setText(item.Remark);

        // Any value other than 1, including 0, hides the label with GONE, so it also takes no
        // space in the row.
        if (item.Redistribution==1){
            tvDisturbe.setVisibility(View.VISIBLE);
        }else{
            tvDisturbe.setVisibility(View.GONE);
        }
        // The listener is attached on every bind so a recycled row reports its current item, and a
        // hidden label receives no taps.
        tvDisturbe.setOnClickListener(v -> {
            if (mOnItemClickListener!=null) {
                mOnItemClickListener.onClick(3, item);
            }
        });
    }
}
