/*
 * Renders a TryCarStatus item as a single row whose only bound content is the item's title,
 * written into the tvTitle text view.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.TryCarStatus;

public class ConditionBinder extends AppItemBinder<TryCarStatus> {
    String mSelect;

    public ConditionBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_condition;
    }

    @Override
    protected void onBindView(AppHolder holder, TryCarStatus item) {
        // This id is resolved from com.alsalix.integral.R, not this app's R.
        TextView tvTitle = holder.getView(com.alsalix.integral.R.id.tvTitle);
        tvTitle.setText(item.title);
    }

}
