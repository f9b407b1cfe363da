/*
 * Binds one row of a customer transfer timeline: the transfer date, its time part and the
 * consultant's name. The connector line above the first row and the one below the last row are
 * made invisible. The last row is found through the list passed to the constructor, so that list
 * must be the same one the adapter shows.
 */
package com.velletec.cms.ui.crm.detail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CustomerTransferInfo;

import java.util.ArrayList;
import java.util.List;

public class TransferBinder extends AppItemBinder<CustomerTransferInfo> {

    List<CustomerTransferInfo> mInfos = new ArrayList<>();


    public TransferBinder(Context context, List<CustomerTransferInfo> infos) {
        super(context);
        mInfos = infos;
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_transfer;
    }

    @Override
    protected void onBindView(AppHolder holder, CustomerTransferInfo item) {
        View viewLineHeader = holder.getView(R.id.viewLineHeader);
        View viewLineFooter = holder.getView(R.id.viewLineFooter);
        TextView tvDate = holder.getView(R.id.tvDate);
        TextView tvMinute = holder.getView(R.id.tvMinute);
        TextView tvName = holder.getView(R.id.tvName);

        // INVISIBLE rather than GONE keeps the line's space, so the date and name columns stay
        // aligned on the first and last rows.
        if (holder.getAdapterPosition() == 0) {
            viewLineHeader.setVisibility(View.INVISIBLE);
        } else {
            viewLineHeader.setVisibility(View.VISIBLE);
        }
        if (holder.getAdapterPosition() == mInfos.size() - 1) {
            viewLineFooter.setVisibility(View.INVISIBLE);
        } else {
            viewLineFooter.setVisibility(View.VISIBLE);
        }

        // TransferTime is cut as text and must have at least ten characters. The first ten become
        // the date, and everything from index 11 onward becomes the time, so "yyyy-MM-dd HH:mm"
        // shows "HH:mm". A value of eleven characters or fewer shows a dash instead.
        tvDate.setText(item.TransferTime.substring(0, 10));
        if (item.TransferTime.length() > 11) {
            tvMinute.setText(item.TransferTime.substring(11, item.TransferTime.length()));
        } else {
            tvMinute.setText("—");
        }

        tvName.setText(item.TransferConsultant);
    }
}
