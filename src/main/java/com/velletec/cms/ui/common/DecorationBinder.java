/*
 * Binds decoration options as text chips and highlights the one whose Id matches the selection
 * held in insurerInfo.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.DecorationInfo;
import com.velletec.cms.utils.ZColor;

public class DecorationBinder extends AppItemBinder<DecorationInfo> {

    DecorationInfo insurerInfo;

    public DecorationBinder(Context context,DecorationInfo insurerInfo) {
        super(context);
        this.insurerInfo = insurerInfo;

    }

    /**
     * Replaces the selection and rebinds every row, so the old chip loses its highlight and the
     * new one gains it.
     */
    public void setDecorationInfo(DecorationInfo insurerInfo){
        this.insurerInfo = insurerInfo;

        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_flex_status;
    }

    @Override
    protected void onBindView(AppHolder holder, final DecorationInfo item) {
        TextView tvTitle = (TextView) holder.getView(com.alsalix.integral.R.id.tvTitle);

        tvTitle.setText(item.Name);

        // A null selection leaves every chip in the plain style.
        if (insurerInfo != null && insurerInfo.Id.equals(item.Id)) {
            tvTitle.setBackgroundResource(R.drawable.shape_cor2_gray3);
            tvTitle.setTextColor(ZColor.byRes(R.color.white));
        } else {
            tvTitle.setBackgroundResource(R.drawable.shape_cor2_gray_f8);
            tvTitle.setTextColor(ZColor.byRes(R.color.gray_3));
        }

        tvTitle.setOnClickListener(v -> {
            // Reports the tap with view id 0 but leaves insurerInfo unchanged; the highlight moves
            // only after setDecorationInfo is called.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(0, item);
            }
        });

        holder.getView().setOnClickListener(null);
    }
}
