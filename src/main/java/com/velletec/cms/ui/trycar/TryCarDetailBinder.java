/*
 * Binds one TryCarItemInfo to a ZSettingView row, setting its title, its description or hint text
 * with the hint colour, and an optional right arrow with a custom icon. Clicks reach the listener
 * only for rows whose title contains the questionnaire or agreement text, and always with action
 * 0.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.TryCarItemInfo;
import com.velletec.cms.utils.ZColor;
import com.velletec.cms.widgets.ZSettingView;

public class TryCarDetailBinder extends AppItemBinder<TryCarItemInfo> {

    public TryCarDetailBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_try_car_detail;
    }

    @Override
    protected void onBindView(AppHolder holder, TryCarItemInfo item) {
        ZSettingView zvView = (ZSettingView) holder.getView(R.id.zvView);
        zvView.setTitle(item.title);
        TextView tvDesc = zvView.getTvDesc();
        tvDesc.setHintTextColor(ZColor.byRes(item.hintColor));
        // A recycled row may still hold the previous item's text, so hint and description are
        // always reset, to empty when absent.
        if (item.hint != null) {
            tvDesc.setHint(item.hint);
        } else {
            tvDesc.setHint("");
        }
        if (!TextUtils.isEmpty(item.desc)) {
            tvDesc.setText(item.desc);
        } else {
            tvDesc.setText("");
        }
        zvView.setRightArrowShow(item.rightArrowEnable);
        // A zero rightIcon keeps the arrow's default image.
        if (item.rightArrowEnable && item.rightIcon != 0) {
            zvView.getRightArrow().setImageResource(item.rightIcon);
        }
        holder.getView().setOnClickListener(v -> {
            // contains matches substrings, so "试驾协议(线下)" also passes the agreement test and
            // reaches the activity, which tells the rows apart by exact title.
            if (mOnItemClickListener != null
                    && (item.title.contains("试驾问卷") || item.title.contains("试驾协议"))) {
                mOnItemClickListener.onClick(0, item);
            }
        });
    }
}
