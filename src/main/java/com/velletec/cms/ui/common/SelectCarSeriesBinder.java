/*
 * Binds a car series row showing its series name and a select mark. Each bind hides the mark, so
 * it never survives a rebind or a reused view. A tap reports the item with action 0, and only when
 * the binder was built with isOnlySeries does it also show the mark on that row. Without a click
 * listener set, a tap does nothing, and the mark stays hidden.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CarSeriesBean;

public class SelectCarSeriesBinder extends AppItemBinder<CarSeriesBean> {

    boolean isOnlySeries;

    public SelectCarSeriesBinder(Context context, boolean isOnlySeries) {
        super(context);
        this.isOnlySeries = isOnlySeries;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_car_type;
    }

    @Override
    protected void onBindView(AppHolder holder, CarSeriesBean item) {
        TextView tvType = (TextView) holder.getView(R.id.tvType);
        ImageView ivSelect = (ImageView) holder.getView(R.id.ivSelect);
        ivSelect.setVisibility(View.GONE);
        tvType.setText(item.getSeriesName());
        holder.getView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                if (isOnlySeries) {
                    ivSelect.setVisibility(View.VISIBLE);
                }
                mOnItemClickListener.onClick(0, item);
            }
        });
    }
}
