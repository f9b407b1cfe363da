/*
 * Binds a city name to a list row and shows a check icon only for a city whose isSelect flag is
 * set.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CityInfo;

public class CityBinder extends AppItemBinder<CityInfo> {


    public CityBinder(Context context) {
        super(context);

    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_competion_series;
    }

    @Override
    protected void onBindView(AppHolder holder, final CityInfo item) {
        TextView tvTitle = (TextView) holder.getView(com.alsalix.integral.R.id.tvTitle);
        ImageView ivSelect = (ImageView) holder.getView(R.id.ivSelect);

        tvTitle.setText(item.Name);
        // The icon is hidden first so a reused row does not keep a previous city's check; nothing
        // here sets isSelect, so selection changes elsewhere.
        ivSelect.setVisibility(View.GONE);

        if (item.isSelect){
            ivSelect.setVisibility(View.VISIBLE);
        }

    }
}
