/*
 * Binds one unassigned clue into an item_undistribut row: the radio image follows the item's
 * isSelected flag, and each text field falls back to an empty string when its value is null. A tap
 * anywhere on the row reports action code 0 with the item. The binder never changes isSelected
 * itself, so the radio changes only after the listener updates the flag and the list is redrawn.
 */
package com.velletec.cms.ui.work.cluedisturbe;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.SourceClueInfo;

public class UnDisturbeBinder extends AppItemBinder<SourceClueInfo> {
    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_undistribut;
    }

    @Override
    protected void onBindView(AppHolder holder, final SourceClueInfo item) {
        LinearLayout lvItemView = holder.getView(R.id.lvItemView);
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        TextView tvChannelName = holder.getView(R.id.tvChannelName);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPhone = holder.getView(R.id.tvPhone);
        TextView tvRemark = holder.getView(R.id.tvRemark);
        if (item.isSelected) {
            ivSelect.setImageResource(R.mipmap.ic_radio_on);
        } else {
            ivSelect.setImageResource(R.mipmap.ic_radio_off);
        }
        // Setting an empty string on null means a recycled row never keeps text from the item it
        // showed before.
        if (item.ChannelName != null) {
            tvChannelName.setText(item.ChannelName);
        } else {
            tvChannelName.setText("");
        }
        if (item.FullName != null) {
            tvName.setText(item.FullName);
        } else {
            tvName.setText("");
        }
        if (item.PhoneNumber != null) {
            tvPhone.setText(item.PhoneNumber);
        } else {
            tvPhone.setText("");
        }
        if (item.Remark != null) {
            tvRemark.setText(item.Remark);
        } else {
            tvRemark.setText("");
        }
        // A new listener is made on each bind, capturing the current item, so a recycled row
        // reports the right clue.
        lvItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(0, item);
                }
            }
        });
    }
}
