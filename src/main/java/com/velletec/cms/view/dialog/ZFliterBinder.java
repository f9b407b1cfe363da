package com.velletec.cms.view.dialog;

import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;

public class ZFliterBinder extends AppItemBinder<String> {

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_fliter;
    }

    @Override
    protected void onBindView(AppHolder holder, String item) {
        // The id comes from com.alsalix.integral.R, so it must match the id used in item_fliter.
        TextView tvTitle = (TextView) holder.getView(com.alsalix.integral.R.id.tvTitle);
        tvTitle.setText(item);
    }
}
