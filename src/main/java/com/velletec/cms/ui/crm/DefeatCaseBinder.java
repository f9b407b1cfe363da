/*
 * Shows defeat-case options as single-select tags in the flex status layout, marking the row whose
 * id equals the held case in red on the selected background and the rest in gray. setCaseBean
 * replaces the held case and refreshes the whole adapter. Taps on a title only pass the item to
 * the click listener, which decides the new selection.
 */
package com.velletec.cms.ui.crm;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.DefeatCaseBean;
import com.velletec.cms.utils.ZColor;

public class DefeatCaseBinder extends AppItemBinder<DefeatCaseBean> {
    /**
     * Selected case; while it is null, no row is marked.
     */
    DefeatCaseBean caseBean;


    public DefeatCaseBinder(Context context, DefeatCaseBean caseBean) {
        super(context);
        this.caseBean = caseBean;
    }


    public void setCaseBean(DefeatCaseBean caseBean) {
        this.caseBean = caseBean;
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_flex_status;
    }

    @Override
    protected void onBindView(final AppHolder holder, final DefeatCaseBean item) {
        TextView tvTitle = holder.getView(R.id.tvTitle);
        tvTitle.setText(item.getDefeatCaseDecription());
        if (null != caseBean && caseBean.getId() == item.getId()) {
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
