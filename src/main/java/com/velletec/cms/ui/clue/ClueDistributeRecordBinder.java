/*
 * Binds one distribution record as a row in a vertical timeline. The first row has a blue dot and
 * no top line. The last row has no bottom line. Empty text fields show a dash, and the tag appears
 * only when Mark is non-empty. The binder compares row positions against the same list the
 * fragment fills.
 */
package com.velletec.cms.ui.clue;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.ClueDistributeRecordInfo;

import java.util.List;

public class ClueDistributeRecordBinder extends AppItemBinder<ClueDistributeRecordInfo> {
    /**
     * This is the fragment's list instance, so its size always matches the adapter's current data.
     */
    List<ClueDistributeRecordInfo> mInfos;

    public ClueDistributeRecordBinder(Context context, List<ClueDistributeRecordInfo> infos) {
        super(context);
        this.mInfos = infos;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_record_distribute;
    }

    @Override
    protected void onBindView(AppHolder holder, ClueDistributeRecordInfo item) {
        View viewLineHeader = holder.getView(R.id.viewLineHeader);
        View viewLineFooter = holder.getView(R.id.viewLineFooter);
        TextView tvTime = holder.getView(R.id.tvTime);
        ImageView ivPoint = holder.getView(R.id.ivPoint);
        TextView tvSource = holder.getView(R.id.tvSource);
        TextView tvCarType = holder.getView(R.id.tvCarType);
        TextView tvRemark = holder.getView(R.id.tvRemark);
        TextView tvTag = holder.getView(R.id.tvTag);

        // Recycled views keep whatever the previous row set, so the defaults are restored before
        // the position checks.
        viewLineHeader.setVisibility(View.VISIBLE);
        viewLineFooter.setVisibility(View.VISIBLE);
        ivPoint.setImageResource(R.drawable.ic_point_gray);

        // With three records, row 0 loses its top line and turns blue, and row 2 loses its bottom
        // line. With a single record, that row gets both changes.
        if (holder.getAdapterPosition() == 0) {
            viewLineHeader.setVisibility(View.GONE);
            ivPoint.setImageResource(R.drawable.ic_point_blue);
        }
        if (holder.getAdapterPosition() == mInfos.size() - 1) {
            viewLineFooter.setVisibility(View.GONE);
        }

        tvTime.setText(item.CreatedTime);
        if (!TextUtils.isEmpty(item.ClueSource)) {
            tvSource.setText("来源：" + item.ClueSource);
        } else {
            tvSource.setText("来源：—");
        }
        if (!TextUtils.isEmpty(item.IntentionCarType)) {
            tvCarType.setText("意向车型：" + item.IntentionCarType);
        } else {
            tvCarType.setText("意向车型：—");
        }
        if(!TextUtils.isEmpty(item.Remark)){
            tvRemark.setText("备注："+item.Remark);
        }else {
            tvRemark.setText("备注：—");
        }
        // Only visibility is toggled; the tag's text is never set here.
        if(!TextUtils.isEmpty(item.Mark)){
            tvTag.setVisibility(View.VISIBLE);
        }else{
            tvTag.setVisibility(View.GONE);
        }
    }
}
