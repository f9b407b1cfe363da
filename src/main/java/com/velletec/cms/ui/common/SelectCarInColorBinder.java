/*
 * Binds one CarColorInfo option in the item_car_color layout, drawing it in the selected style
 * (red text) when its Id equals decrationInfo and in the normal style (gray text) otherwise. The
 * chosen option is held only in this binder. setDecrationInfo replaces it and refreshes the whole
 * list, because rebinding every row is what clears the former highlight.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CarColorInfo;
import com.velletec.cms.utils.ZColor;

public class SelectCarInColorBinder extends AppItemBinder<CarColorInfo> {

    CarColorInfo decrationInfo;

    public SelectCarInColorBinder(Context context, CarColorInfo decrationInfo) {
        super(context);
        this.decrationInfo = decrationInfo;
    }

    public void setDecrationInfo(CarColorInfo decrationInfo) {
        this.decrationInfo = decrationInfo;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_car_color;
    }

    @Override
    protected void onBindView(AppHolder holder, CarColorInfo item) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        tvTitle.setText(item.Name);
        // A null decrationInfo means nothing is chosen, so every row falls back to the normal
        // style. The style is set on every bind so that reused views do not keep an old one.
        if (decrationInfo != null) {
            if (decrationInfo.Id.equals(item.Id)) {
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
