/*
 * Binds one test car in a car picker list, showing the plate and model name and then a status
 * marker. Status 1, or list type 3 for any status, counts as selectable and shows the select icon.
 * Status 3 shows a repair label. Any other status shows an in-use label and, if present, the
 * accompanying user's name. Only selectable rows respond to a tap: they switch to the selected
 * icon and pass the car to the listener with action 0.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.TryCarInfo;

public class SearchCarBinder extends AppItemBinder<TryCarInfo> {

    int mType = 1;

    public SearchCarBinder(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_car_search;
    }


    @Override
    protected void onBindView(AppHolder holder, TryCarInfo item) {

        TextView tvCarName = holder.getView(R.id.tvCarName);
        TextView tvCarDesc = holder.getView(R.id.tvCarDesc);
        TextView tvPerson = holder.getView(R.id.tvPerson);
        ImageView ivStatus = holder.getView(R.id.ivStatus);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        // All three markers are hidden first so a recycled row does not keep another car's
        // markers.
        ivStatus.setVisibility(View.GONE);
        tvStatus.setVisibility(View.GONE);
        tvPerson.setVisibility(View.GONE);

        tvCarName.setText(item.numberPlate);
        tvCarDesc.setText(item.modelName);

        // For example, a status 2 car in a type 2 list reaches the last branch and shows the
        // in-use label.
        if (item.status == 1 || mType == 3) {
            ivStatus.setVisibility(View.VISIBLE);
        } else if (item.status == 3) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("维修中");
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("使用中");
            if (!TextUtils.isEmpty(item.accompanyUserName) ) {
                tvPerson.setVisibility(View.VISIBLE);
                tvPerson.setText(item.accompanyUserName);
            }
        }

        // The icon changes only when a listener is set, so without one a tap has no visible
        // effect.
        holder.getView().setOnClickListener(v -> {
            if (item.status == 1 || mType == 3) {
                if (mOnItemClickListener != null) {
                    ivStatus.setImageResource(R.drawable.ic_radio_select);
                    mOnItemClickListener.onClick(0, item);
                }
            }
        });
    }
}
