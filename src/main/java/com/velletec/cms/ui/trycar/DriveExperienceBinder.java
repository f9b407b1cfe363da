/*
 * Binds one selectable experience chip showing its describe text, red when selected and gray
 * otherwise. A tap flips the item's own select flag and refreshes the whole adapter, so the rebind
 * restyles it.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.DriveExperience;
import com.velletec.cms.utils.ZColor;

public class DriveExperienceBinder extends AppItemBinder<DriveExperience> {
    String mSelect;

    public DriveExperienceBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_drive_experiece;
    }

    @Override
    protected void onBindView(AppHolder holder, DriveExperience item) {
        TextView tvTitle = holder.getView(com.alsalix.integral.R.id.tvTitle);
        tvTitle.setText(item.getDescribe());
        if (item.isSelect()) {
            tvTitle.setBackgroundResource(R.drawable.shape_cor16_red_f1);
            tvTitle.setTextColor(ZColor.byRes(R.color.red_bb));
        } else {
            tvTitle.setBackgroundResource(R.drawable.shape_cor16_gray_f6);
            tvTitle.setTextColor(ZColor.byRes(R.color.gray_3));
        }


        // Only the tapped item changes, so several chips can be selected at once; a second tap
        // clears the selection.
        holder.itemView.setOnClickListener(v -> {
            item.setSelect(!item.isSelect());
            getAdapter().notifyDataSetChanged();
        });
    }
}
