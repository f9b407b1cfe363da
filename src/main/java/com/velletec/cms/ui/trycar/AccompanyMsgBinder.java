/*
 * Binds an accompanying rider's card record into a detail row. The row shows the rider's numbered
 * name, a card-type label derived from cardType, and the card number.
 */
package com.velletec.cms.ui.trycar;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.widgets.ZSettingView;

public class AccompanyMsgBinder extends AppItemBinder<CardMsgBean> {

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_accompany_msg;
    }

    @Override
    protected void onBindView(AppHolder holder, CardMsgBean item) {
        ZSettingView zvAccompanyName = holder.getView(R.id.zvAccompanyName);
        ZSettingView zvCardType = holder.getView(R.id.zvCardType);
        ZSettingView zvCard = holder.getView(R.id.zvCard);
        // Numbering uses the item's own posIndex plus one, so a posIndex of 0 shows as rider 1
        // whatever the row's adapter position is.
        zvAccompanyName.setTitle("试乘人" + (item.posIndex + 1));
        zvAccompanyName.setDesc(item.name);
        // Type 1 shows ID card and type 2 shows passport. Every other value, 3 or anything
        // unexpected, falls through to driving licence.
        if (item.cardType == 1) {
            zvCardType.setDesc("身份证");
        } else if (item.cardType == 2) {
            zvCardType.setDesc("护照");
        } else {
            zvCardType.setDesc("驾驶证");
        }
        zvCard.setDesc(item.card);
    }

}
