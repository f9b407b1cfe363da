/*
 * Binds one WorkInfo entry into the item_work layout: an icon from its resource id, the title
 * text, and a count badge that appears only when the count is positive.
 */
package com.velletec.cms.ui.work;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.WorkInfo;

public class WorkBinder extends AppItemBinder<WorkInfo> {

    public WorkBinder(Context context) {
        super(context);
    }
    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_work;
    }

    @Override
    protected void onBindView(AppHolder holder, WorkInfo item) {
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvRedPoint = (TextView) holder.getView(R.id.tvRedPoint);
        // The badge text is set whether or not it is shown. For example, Num 3 makes the badge
        // visible with "3", while Num 0 or a negative value leaves it GONE but still holding that
        // number.
        if(item.Num>0){
            tvRedPoint.setVisibility(View.VISIBLE);
        }else {
            tvRedPoint.setVisibility(View.GONE);
        }
        tvRedPoint.setText(String.valueOf(item.Num));
        ivIcon.setImageResource(item.resId);
        tvTitle.setText(item.title);
    }

}
