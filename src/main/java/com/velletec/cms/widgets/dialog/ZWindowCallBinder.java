/*
 * List binder for string rows: it inflates the layout given to its constructor and writes each
 * string as the description of a ZSettingView. A tap on that view passes the string to the
 * inherited item click listener.
 */
package com.velletec.cms.widgets.dialog;

import android.view.View;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.widgets.ZSettingView;

public class ZWindowCallBinder extends AppItemBinder<String> {

    int mLayoutId;

    public ZWindowCallBinder(int layoutId) {
        this.mLayoutId = layoutId;
    }

    @Override
    protected int loadItemLayoutId() {
        return mLayoutId;
    }

    @Override
    protected void onBindView(AppHolder holder, final String item) {
        View itemView = holder.getView();
        ZSettingView zvMobile = (ZSettingView) holder.getView(R.id.zv_call_custom);
        zvMobile.setDesc(item);
        // The row itself is disabled, while the inner setting view keeps its own click handler.
        itemView.setEnabled(false);
        zvMobile.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position argument is always 0, so receivers must rely on the string item,
                // not the index.
                mOnItemClickListener.onClick(0, item);
            }
        });
    }

}
