/*
 * Lists orders with a radio icon, car type, creation date and status text. Tapping a row flips
 * that item's select flag and redraws only that row's icon, without refreshing the adapter, then
 * reports the item with action 0. Other orders keep their flags unless the listener clears them.
 */
package com.velletec.cms.ui.crm;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.Order;
import com.velletec.cms.utils.ContractUtils;

import dyk.commonlibrary.utils.TimeUtils;

public class SelectOrderBinder extends AppItemBinder<Order> {


    public SelectOrderBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_order;
    }

    @Override
    protected void onBindView(final AppHolder holder, final Order item) {
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvTime = holder.getView(R.id.tvTime);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        if (item.isSelect()) ivSelect.setImageResource(R.drawable.ic_radio_select);
        else ivSelect.setImageResource(R.drawable.ic_radio_un_select);
        tvTitle.setText(item.getCarTypeName());
        // The creation time is formatted by TimeUtils.getYMDTimeWay and prefixed with 创建日期:.
        tvTime.setText("创建日期:" + TimeUtils.getYMDTimeWay(item.getCreatedTime()));
        ContractUtils.setStatusText(tvStatus, item.getOrderStatus());
        holder.getView().setOnClickListener(v -> {
            // The flag is toggled before the listener runs, so the listener sees the new state.
            // For example, an unselected order becomes selected and shows the selected icon.
            item.setSelect(!item.isSelect());
            if (item.isSelect())
                ivSelect.setImageResource(R.drawable.ic_radio_select);
            else ivSelect.setImageResource(R.drawable.ic_radio_un_select);
            if (null != mOnItemClickListener)
                mOnItemClickListener.onClick(0, item);

        });
    }


}
