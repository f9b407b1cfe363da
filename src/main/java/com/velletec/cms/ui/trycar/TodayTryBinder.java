/*
 * Binds one entry of today's waiting test drives to its row, showing name, masked phone, first
 * intended car type and created time. The create button asks TryCarUtils.verifyIsHasDrivePlan
 * about the entry's leadsId and opens the create-test-drive screen only when the callback reports
 * true.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.TodayWaitDriveInfo;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.TryCarUtils;

import dyk.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 试驾
 */

public class TodayTryBinder extends AppItemBinder<TodayWaitDriveInfo> {

    List<TodayWaitDriveInfo> mInfos = new ArrayList<>();

    public TodayTryBinder(Context context, List<TodayWaitDriveInfo> infos) {
        super(context);
        mInfos = infos;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_today_wait_try;
    }

    @Override
    protected void onBindView(AppHolder holder, final TodayWaitDriveInfo item) {
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        TextView tvMobile = (TextView) holder.getView(R.id.tvMobile);
        TextView tvCarType = (TextView) holder.getView(R.id.tvCarType);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        Button tvCreate = (Button) holder.getView(R.id.tvCreate);
        // The listener is set on every bind, so a recycled row always acts on the item it
        // currently shows.
        tvCreate.setOnClickListener(v -> {
            TryCarUtils.verifyIsHasDrivePlan(item.leadsId, mContext, usful ->{
                if (usful){
                    Router.goCreateTry(mContext, item);
                }
            });
        });
        tvName.setText(item.fullName);
        // The phone number is shown through StringUtils.getMobileMask rather than in full.
        tvMobile.setText(StringUtils.getMobileMask(item.phoneNumber));
        tvCarType.setText(item.firstIntentionCarTypeName);
        tvTime.setText(item.createdTime);
    }

}
