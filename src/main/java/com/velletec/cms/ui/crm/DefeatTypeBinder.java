/*
 * Displays defeat categories as flex-wrapped tags, styling the row whose public Id equals the held
 * category as selected and all others as normal. setTypeInfo updates the held category and redraws
 * the full list. A title tap only forwards the item with action 0, so the screen's listener owns
 * the selection logic.
 */
package com.velletec.cms.ui.crm;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.DefeatTypeInfo;
import com.velletec.cms.utils.ZColor;

public class DefeatTypeBinder extends AppItemBinder<DefeatTypeInfo> {

    /**
     * Category to highlight; the screen seeds it with the first category.
     */
    DefeatTypeInfo typeInfo;

    public DefeatTypeBinder(Context context, DefeatTypeInfo typeInfo) {
        super(context);
        this.typeInfo = typeInfo;
    }


    public void setTypeInfo(DefeatTypeInfo typeInfo) {
        this.typeInfo = typeInfo;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_flex_status;
    }

    @Override
    protected void onBindView(final AppHolder holder, final DefeatTypeInfo item) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        tvTitle.setText(item.Name);
        if (null != typeInfo && typeInfo.Id == item.Id) {
            tvTitle.setBackgroundResource(R.drawable.shape_cor5_level_select);
            tvTitle.setTextColor(ZColor.byRes(R.color.red_bb));
        } else {
            tvTitle.setBackgroundResource(R.drawable.shape_cor5_level_normal);
            tvTitle.setTextColor(ZColor.byRes(R.color.gray_3));
        }

        tvTitle.setOnClickListener(v -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onClick(0, item);
            }

        });
    }


}
