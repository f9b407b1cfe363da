/*
 * Binds an insurer as a tappable chip showing its Name, drawn dark with white text when isSelect
 * is set and light with gray text otherwise. Tapping the title reports the item with action 0. The
 * binder never changes isSelect itself, so the caller must update the flag and refresh for the
 * highlight to move.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.InsurerInfo;
import com.velletec.cms.utils.ZColor;

public class InsurerBinder extends AppItemBinder<InsurerInfo> {

    public InsurerBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_flex_status;
    }

    @Override
    protected void onBindView(AppHolder holder, InsurerInfo item) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        tvTitle.setText(item.Name);
        if (item.isSelect) {
            tvTitle.setBackgroundResource(R.drawable.shape_cor2_gray3);
            tvTitle.setTextColor(ZColor.byRes(R.color.white));
        } else {
            tvTitle.setBackgroundResource(R.drawable.shape_cor2_gray_f8);
            tvTitle.setTextColor(ZColor.byRes(R.color.gray_3));
        }
        tvTitle.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(0, item);
            }
        });
        // Clearing the root listener leaves the title as the only tap target.
        holder.getView().setOnClickListener(null);
    }
}
