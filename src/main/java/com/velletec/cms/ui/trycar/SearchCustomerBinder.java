/*
 * Binds one customer row in a search list, showing name, phone, car of interest and source name.
 * The status badge text comes from the customer's status and level, and its circle background from
 * the status.
 */
package com.velletec.cms.ui.trycar;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.database.Customer;
import com.velletec.cms.utils.CustomerUtils;

public class SearchCustomerBinder extends AppItemBinder<Customer> {

    public SearchCustomerBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_try_search;
    }

    @Override
    protected void onBindView(AppHolder holder, Customer item) {
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvMobile = holder.getView(R.id.tvMobile);
        TextView tvCarType = holder.getView(R.id.tvCarType);
        TextView tvSource = holder.getView(R.id.tvSource);
        ImageView ivSelect = holder.getView(R.id.ivSelect);
        tvStatus.setText(CustomerUtils.getStatusShortHand(item.getShowStatus(), item.getShowLevel()));
        CustomerUtils.setStatusCircleBg(item.getShowStatus(), tvStatus);
        tvName.setText(item.getCustomerName());
        tvMobile.setText(item.getPhone());
        tvCarType.setText(item.getShowCar());
        tvSource.setText(item.getCustomerSourceName());
        // Every row is clickable. The select icon changes even when no listener is set, and the
        // customer is passed on with action 0.
        holder.getView().setOnClickListener(v -> {
            ivSelect.setImageResource(R.drawable.ic_radio_select);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(0, item);
            }
        });
    }
}
