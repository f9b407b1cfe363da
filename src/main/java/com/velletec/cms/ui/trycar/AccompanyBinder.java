/*
 * Binds each accompanying rider's card record into a list row. The row shows a one-based numbered
 * title and the rider's name, with the title greyed and the point marker hidden.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.view.View;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.widgets.ZSettingView;

public class AccompanyBinder extends AppItemBinder<CardMsgBean> {

    public AccompanyBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_accompany;
    }

    @Override
    protected void onBindView(AppHolder holder, CardMsgBean item) {
        ZSettingView zSetView = holder.getView(R.id.zSetView);
        // The number comes from the adapter position, not from the item, so the first row
        // (position 0) reads "1" and the numbering follows the current list order.
        zSetView.setTitle("同车试乘人员" + (holder.getAdapterPosition() + 1));
        zSetView.setDesc(item.name);
        zSetView.getTitleText().setTextColor(ZColor.byRes(R.color.gray_6));
        zSetView.setPointVisibility(View.INVISIBLE);
    }
}
