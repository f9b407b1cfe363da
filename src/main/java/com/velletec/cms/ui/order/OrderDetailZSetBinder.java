/*
 * Binds each ZSetBean to a read-only setting row. The input variant of the row is hidden, and the
 * title, description and left point visibility come from the bean. A grey hint and no right arrow
 * mark the row as display-only.
 */
package com.velletec.cms.ui.order;

import android.content.Context;
import android.view.View;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.OrderDetail;
import com.velletec.cms.bean.ZSetBean;
import com.velletec.cms.widgets.ZSettingInputView;
import com.velletec.cms.widgets.ZSettingView;

public class OrderDetailZSetBinder extends AppItemBinder<ZSetBean> {
    OrderDetail orderDetailInfo;

    public OrderDetailZSetBinder(Context context, OrderDetail orderDetailInfo) {
        super(context);
        this.orderDetailInfo = orderDetailInfo;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_order_zset;
    }

    @Override
    protected void onBindView(AppHolder holder, ZSetBean item) {
        ZSettingView zSetView = (ZSettingView) holder.getView(R.id.zSetView);
        ZSettingInputView zInputView = (ZSettingInputView) holder.getView(R.id.zInputView);

        // Both views share one layout, so the input view is hidden explicitly on every bind.
        zInputView.setVisibility(View.GONE);
        zSetView.setTitle(item.title);
        zSetView.setVisibility(View.VISIBLE);
        zSetView.setDesc(item.desc);
        zSetView.setPointVisibility(item.leftPointVisibility);
        zSetView.setHintColor(R.color.gray_c);
        zSetView.setRightArrowShow(false);
    }
}
