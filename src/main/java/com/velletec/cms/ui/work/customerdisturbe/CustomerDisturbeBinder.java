/*
 * Fills one customer assignment row with the consultant, customer name, status, phone, source and
 * remark, showing "-" when the source or remark is empty. A radio icon reflects the item's
 * isSelected flag.
 */
package com.velletec.cms.ui.work.customerdisturbe;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CustomerDisturbeInfo;

public class CustomerDisturbeBinder extends AppItemBinder<CustomerDisturbeInfo> {

    public CustomerDisturbeBinder(Context mContext) {
        super(mContext);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_customer_disturbe;
    }

    @Override
    protected void onBindView(AppHolder holder, CustomerDisturbeInfo item) {
        ImageView ivSelect = (ImageView) holder.getView(R.id.ivSelect);
        TextView tvSaleName = (TextView) holder.getView(R.id.tvSaleName);
        TextView tvCustomerName = (TextView) holder.getView(R.id.tvCustomerName);
        TextView tvCustomerStatus = (TextView) holder.getView(R.id.tvCustomerStatus);
        TextView tvSource = (TextView) holder.getView(R.id.tvSource);
        TextView tvMobile = (TextView) holder.getView(R.id.tvMobile);
        TextView tvRemark = (TextView) holder.getView(R.id.tvRemark);

        // These fields are set as they come, so a null value leaves the TextView empty.
        tvSaleName.setText(item.ConsultantName);
        tvCustomerName.setText(item.CustomerName);
        tvCustomerStatus.setText(item.CustomerStatus);
        // TextUtils.isEmpty treats null and "" the same way, so both show "-".
        if (!TextUtils.isEmpty(item.CustomerSource)) {
            tvSource.setText(item.CustomerSource);
        } else {
            tvSource.setText("-");
        }

        if (!TextUtils.isEmpty(item.Remark)) {
            tvRemark.setText(item.Remark);
        } else {
            tvRemark.setText("-");
        }
        tvMobile.setText(item.PhoneNumber);
        // Both branches set an image, so a recycled row never keeps the previous item's icon.
        if (item.isSelected) {
            ivSelect.setImageResource(R.drawable.ic_radio_select);
        } else {
            ivSelect.setImageResource(R.drawable.ic_radio_un_select);
        }
    }
}
