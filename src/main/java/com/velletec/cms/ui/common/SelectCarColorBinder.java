/*
 * Binds a car colour as a label whose selected or normal style comes from comparing its Id with
 * the colour held by this binder. setCarColorInfo swaps that colour and refreshes all rows, so the
 * old highlight is cleared and the new one drawn. With no colour held, every row uses the normal
 * style.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CarColorInfo;
import com.velletec.cms.utils.ZColor;

public class SelectCarColorBinder extends AppItemBinder<CarColorInfo> {

    CarColorInfo carColorInfo;

    public SelectCarColorBinder(Context context, CarColorInfo carColorInfo) {
        super(context);
        this.carColorInfo = carColorInfo;
    }

    public void setCarColorInfo(CarColorInfo carColorInfo) {
        this.carColorInfo = carColorInfo;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_common_status;
    }

    @Override
    protected void onBindView(AppHolder holder, CarColorInfo item) {
        // Every branch below sets both the background and the text colour, so a recycled label
        // cannot keep a previous row's selected look.
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        tvTitle.setText(item.Name);
        if (carColorInfo != null) {
            if (carColorInfo.Id.equals(item.Id)) {
                tvTitle.setBackgroundResource(R.drawable.shape_cor5_level_select);
                tvTitle.setTextColor(ZColor.byRes(R.color.red_bb));
            } else {
                tvTitle.setBackgroundResource(R.drawable.shape_cor5_level_normal);
                tvTitle.setTextColor(ZColor.byRes(R.color.gray_6));
            }
        } else {
            tvTitle.setBackgroundResource(R.drawable.shape_cor5_level_normal);
            tvTitle.setTextColor(ZColor.byRes(R.color.gray_6));

        }
    }
}
