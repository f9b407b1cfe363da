/*
 * Binds demand entries as tags whose look comes from each item's own isSelect flag rather than
 * from a stored selection, so several rows can appear selected at once. The binder never changes
 * that flag. A title tap only reports the item with action 0, so the listener must update the flag
 * and refresh the list for the style to change.
 */
package com.velletec.cms.ui.crm;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.DemandBean;
import com.velletec.cms.utils.ZColor;

public class DerivedBinder extends AppItemBinder<DemandBean> {


    public DerivedBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_common_status;
    }

    @Override
    protected void onBindView(final AppHolder holder, final DemandBean item) {
        final TextView tvTitle = holder.getView(R.id.tvTitle);
        tvTitle.setText(item.getDemandName());
        if (item.isSelect) {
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
