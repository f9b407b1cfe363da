/*
 * Binds a person's name to a selectable list row and reports a tap on it to the item click
 * listener with code 0.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.WithPersonInfo;
import com.velletec.cms.utils.ZColor;

public class WithPersonBinder extends AppItemBinder<WithPersonInfo> {

    public WithPersonBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_with_person;
    }

    @Override
    protected void onBindView(AppHolder holder, final WithPersonInfo item) {
        TextView tvName = holder.getView(R.id.tvName);
        ImageView ivSelect = holder.getView(R.id.ivSelect);

        // Every bind resets the row to its unselected look because holders are reused; the click
        // below restyles only this row's own views, so other rows keep whatever look they were
        // last bound with.
        ivSelect.setVisibility(View.GONE);
        tvName.setTextColor(ZColor.byRes(R.color.gray_3));

        tvName.setText(item.fullName);

        holder.getView().setOnClickListener(v -> {
            tvName.setTextColor(ZColor.byRes(R.color.red_bb));
            ivSelect.setVisibility(View.VISIBLE);
            if (mOnItemClickListener != null)
                mOnItemClickListener.onClick(0, item);
        });
    }


}
