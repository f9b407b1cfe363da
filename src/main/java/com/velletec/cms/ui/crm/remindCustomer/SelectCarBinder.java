/*
 * Binds a car-type row: the type name, the guide price rounded to two decimals with "元", or "-"
 * when the price is empty or not a number. The selection icon is hidden on bind; a tap highlights
 * the row, shows the icon and notifies the item listener.
 */
package com.velletec.cms.ui.crm.remindCustomer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.utils.ZColor;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SelectCarBinder extends AppItemBinder<CarTypeBean> {

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_car;
    }

    @Override
    protected void onBindView(AppHolder holder, CarTypeBean item) {
        RelativeLayout rvView = holder.getView(R.id.rvView);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        ivSelect.setVisibility(View.GONE);
        tvTitle.setText(item.getTypeName());
        String guidePrice = item.getGuidePrice();
        tvPrice.setText(TextUtils.isEmpty(guidePrice)?"-":formatPrice(guidePrice));

        // The tap recolors only this row's views, then passes 0 as the position argument to the
        // listener whatever the row's place in the list.
        holder.getView().setOnClickListener(v -> {
            rvView.setBackgroundColor(ZColor.byRes(R.color.white));
            tvTitle.setTextColor(ZColor.byRes(R.color.red_bb));
            tvPrice.setTextColor(ZColor.byRes(R.color.red_bb));
            ivSelect.setVisibility(View.VISIBLE);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(0, item);
            }
        });
    }

    /**
     * Rounds half up to two decimals, so "123.455" becomes "123.46元". BigDecimal throws
     * NumberFormatException for text that isn't a number, and this returns "-" in that case.
     */
    private static String formatPrice(String guidePrice) {
        try {
            return new BigDecimal(guidePrice).setScale(2, RoundingMode.HALF_UP).toString() + "元";
        } catch (NumberFormatException e) {
            return "-";
        }
    }

}
