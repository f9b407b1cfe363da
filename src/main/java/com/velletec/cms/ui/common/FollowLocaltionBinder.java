/*
 * Binds follow-up locations as text chips whose colours follow each item's isSelect flag, and
 * forwards taps to mOnItemClickListener.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.FollowUpLocation;
import com.velletec.cms.utils.ZColor;

public class FollowLocaltionBinder extends AppItemBinder<FollowUpLocation> {

    public FollowLocaltionBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_car_color;
    }

    @Override
    protected void onBindView(AppHolder holder, final FollowUpLocation item) {
        final TextView tvTitle = (TextView) holder.getView(com.alsalix.integral.R.id.tvTitle);

        tvTitle.setText(item.getName());

        // Colours are set in both branches because rows are reused.
        if (item.isSelect){
            tvTitle.setBackgroundColor(ZColor.byRes(R.color.gray_3));
            tvTitle.setTextColor(ZColor.byRes(R.color.white));

        }else {
            tvTitle.setBackgroundColor(ZColor.byRes(R.color.white_f8));
            tvTitle.setTextColor(ZColor.byRes(R.color.gray_6));
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped chip is painted as selected at once, without changing isSelect or
                // repainting other rows; the next rebind restores colours from isSelect.
                tvTitle.setBackgroundColor(ZColor.byRes(R.color.gray_3));
                tvTitle.setTextColor(ZColor.byRes(R.color.white));
              if (mOnItemClickListener != null){
                  mOnItemClickListener.onClick(0,item);
              }
            }
        });

        // Removes any row-level click so only the chip reacts to taps.
        holder.getView().setOnClickListener(null);

    }

}
