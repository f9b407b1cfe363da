/*
 * Fills one home-screen row, inflated from item_home_info, with the count and title of a
 * HomeItemInfo. The constructor keeps the given list in mInfos, while onBindView works only from
 * the single item it is handed.
 */
package com.velletec.cms.ui.home;

import android.content.Context;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.HomeItemInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeItemBinder extends AppItemBinder<HomeItemInfo> {

    List<HomeItemInfo> mInfos = new ArrayList<>();

    public HomeItemBinder(Context mContext, List<HomeItemInfo> infos) {
        super(mContext);
        mInfos = infos;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_home_info;
    }

    @Override
    protected void onBindView(AppItemBinder.AppHolder holder, HomeItemInfo item) {
        TextView tvCount = (TextView) holder.getView(R.id.tvCount);
        TextView tvTitle = (TextView) holder.getView(com.alsalix.integral.R.id.tvTitle);
        // The count goes through String.valueOf so setText gets text, not an int, which TextView
        // would take as a string resource id.
        tvCount.setText(String.valueOf(item.count));
        tvTitle.setText(item.title);
    }

}
