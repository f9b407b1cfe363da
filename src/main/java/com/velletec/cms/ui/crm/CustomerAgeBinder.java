/*
 * Binds age-period options as selectable tags in the common status layout, highlighting the one
 * whose id matches the stored selection. setAgeInfo swaps that selection and redraws every row. A
 * tap on a title only reports the item to the click listener with action 0, leaving the choice of
 * what to select to the caller.
 */
package com.velletec.cms.ui.crm;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.AgePeriodBean;
import com.velletec.cms.utils.ZColor;

public class CustomerAgeBinder extends AppItemBinder<AgePeriodBean> {
    /**
     * Currently chosen period; null means no row is highlighted.
     */
    AgePeriodBean agePeriodBean;


    public CustomerAgeBinder(Context context, AgePeriodBean agePeriodBean) {
        super(context);
        this.agePeriodBean = agePeriodBean;
    }


    public void setAgeInfo(AgePeriodBean agePeriodBean) {
        this.agePeriodBean = agePeriodBean;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_common_status;
    }

    @Override
    protected void onBindView(final AppHolder holder, final AgePeriodBean item) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        tvTitle.setText(item.getAgePeriodDesc());
        // Ids are compared rather than object identity, so a different object with the same id is
        // still highlighted.
        if (null != agePeriodBean && agePeriodBean.getId() == item.getId()) {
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
