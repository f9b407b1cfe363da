/*
 * Renders defeat reasons as tag rows, comparing each item's public Id field with the held
 * selection to choose the red selected or gray normal style. setSelectBean replaces the selection
 * and redraws all rows, while title taps report the item to the listener with action 0.
 */
package com.velletec.cms.ui.crm;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.DefeatReasonBean;
import com.velletec.cms.utils.ZColor;

public class DefeatReasonBinder extends AppItemBinder<DefeatReasonBean> {
    DefeatReasonBean selectBean;

    public DefeatReasonBinder(Context context, DefeatReasonBean selectBean) {
        super(context);
        this.selectBean = selectBean;
    }

    public void setSelectBean(DefeatReasonBean selectBean) {
        this.selectBean = selectBean;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_flex_status;
    }

    @Override
    protected void onBindView(final AppHolder holder, final DefeatReasonBean item) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        tvTitle.setText(item.Name);
        // A null selection, as after a category change without preselection, leaves every row in
        // the normal style.
        if (null != selectBean && selectBean.Id == item.Id) {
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

        // Clears the click listener of the holder's root view, so when the root is not the title
        // itself only the title listener above reports clicks.
        holder.getView().setOnClickListener(null);
    }


}
