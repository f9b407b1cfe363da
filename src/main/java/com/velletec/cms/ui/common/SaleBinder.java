/*
 * Binds a SaleInfo row showing its name, with a tick shown only on the row whose Id equals the
 * current selection. The selection is held in this binder, not in the items: setSelectInfo
 * replaces it and refreshes every row. Tapping a row only reports the item with action 0, and the
 * tick moves only once the caller passes the new selection to setSelectInfo.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.SaleInfo;

public class SaleBinder extends AppItemBinder<SaleInfo> {

    SaleInfo selectInfo;

    public void setSelectInfo(SaleInfo selectInfo) {
        this.selectInfo = selectInfo;
        getAdapter().notifyDataSetChanged();
    }

    public SaleBinder(Context context, SaleInfo selectInfo) {
        super(context);
        this.selectInfo = selectInfo;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_competion_series;
    }

    @Override
    protected void onBindView(AppHolder holder, SaleInfo item) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        ImageView ivSelect = (ImageView) holder.getView(R.id.ivSelect);
        ivSelect.setImageResource(R.drawable.ic_select);
        tvTitle.setText(item.Name);
        // A null selection shows no tick on any row.
        if (selectInfo != null && selectInfo.Id.equals(item.Id)) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onClick(0, item);
                }
            }
        });
    }
}
