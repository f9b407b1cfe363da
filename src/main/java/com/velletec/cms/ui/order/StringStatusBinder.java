/*
 * Renders strings as selectable status chips. The chip equal to selectStr is drawn dark with white
 * text, and every other chip is drawn light. setSelectStr changes the selection and redraws the
 * whole adapter. A tap on a chip's text is forwarded to mOnItemClickListener with id 0 and that
 * string, so the listener decides what to do with it.
 */
package com.velletec.cms.ui.order;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.utils.ZColor;

public class StringStatusBinder extends AppItemBinder<String> {
    public String selectStr;

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        // Every row is rebound, so the previous chip loses its highlight as the new one gains it.
        getAdapter().notifyDataSetChanged();
    }

    public StringStatusBinder(Context context, String selectStr) {
        super(context);
        this.selectStr = selectStr;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_flex_status;
    }

    @Override
    protected void onBindView(AppHolder holder, String item) {
        TextView tvTitle = (TextView) holder.getView(com.alsalix.integral.R.id.tvTitle);
        tvTitle.setText(item);

        // A null selectStr leaves every chip unhighlighted.
        if (selectStr != null && selectStr.equals(item)) {
            tvTitle.setBackgroundColor(ZColor.byRes(R.color.gray_3));
            tvTitle.setTextColor(ZColor.byRes(R.color.white));
        } else {
            tvTitle.setBackgroundColor(ZColor.byRes(R.color.white_f8));
            tvTitle.setTextColor(ZColor.byRes(R.color.gray_6));
        }

        tvTitle.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(0, item);
            }
        });
        // The row container gets no click handler; only the text view responds to taps.
        holder.getView().setOnClickListener(null);
    }
}
