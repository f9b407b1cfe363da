/*
 * List binder that inflates the layout id given to its constructor and writes each string item
 * into the title TextView of that layout.
 */
package com.velletec.cms.widgets.dialog;

import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;

public class ZWindowItemBinder extends AppItemBinder<String> {

    int mLayoutId;

    public ZWindowItemBinder(int layoutId) {
        this.mLayoutId = layoutId;
    }

    @Override
    protected int loadItemLayoutId() {
        return mLayoutId;
    }

    @Override
    protected void onBindView(AppHolder holder, String item) {
        TextView titleTV = (TextView) holder.getView(R.id.zjc_window_item_title_tv);
        titleTV.setText(item);
    }

}
