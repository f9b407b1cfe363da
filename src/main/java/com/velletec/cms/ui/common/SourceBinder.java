/*
 * Renders one customer source as a text tile, highlighted when its isSelect flag is set, and
 * reports taps to the item-click listener with action 0.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.utils.ZColor;

public class SourceBinder extends AppItemBinder<CustomerSourceBean> {


    public SourceBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_car_color;
    }

    @Override
    protected void onBindView(AppHolder holder, CustomerSourceBean item) {

        TextView tvTitle = holder.getView(com.alsalix.integral.R.id.tvTitle);
        tvTitle.setText(item.getName());

        // Both branches set the background and text color, so a recycled view never keeps another
        // item's highlight.
        if (item.isSelect) {
            tvTitle.setBackgroundColor(ZColor.byRes(R.color.gray_3));
            tvTitle.setTextColor(ZColor.byRes(R.color.white));
        } else {
            tvTitle.setBackgroundColor(ZColor.byRes(R.color.white_f8));
            tvTitle.setTextColor(ZColor.byRes(R.color.gray_6));
        }
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile is highlighted as soon as it is tapped, before the listener runs, and
                // isSelect is left unchanged.
                tvTitle.setBackgroundColor(ZColor.byRes(R.color.gray_3));
                tvTitle.setTextColor(ZColor.byRes(R.color.white));
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(0, item);
                }
            }
        });
        // Clearing the row's own click listener leaves the title as the only tappable area.
        holder.getView().setOnClickListener(null);

    }
}
