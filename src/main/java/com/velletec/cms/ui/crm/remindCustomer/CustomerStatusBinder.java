/*
 * Binds each status option as a tag-style button and highlights the option whose status value
 * equals the currently chosen StatusInfo. setStatusInfo swaps that choice and rebinds every row
 * through the owning adapter.
 */
package com.velletec.cms.ui.crm.remindCustomer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.StatusInfo;
import com.velletec.cms.utils.ZColor;

/**
 * 选择客户状态
 */
public class CustomerStatusBinder extends AppItemBinder<StatusInfo> {
  /**
   * Rows are matched by the status field, not by identity, and null means no row is highlighted.
   */
  StatusInfo statusInfo;

  public CustomerStatusBinder(Context context, StatusInfo statusInfo) {
    super(context);
    this.statusInfo = statusInfo;
  }

  public void setStatusInfo(StatusInfo statusInfo) {
    this.statusInfo = statusInfo;
    getAdapter().notifyDataSetChanged();
  }

  @Override
  protected int loadItemLayoutId() {
    return R.layout.item_customer_status;
  }

  @Override
  protected void onBindView(AppHolder holder, StatusInfo item) {
    TextView tvTitle = (TextView) holder.getView(com.alsalix.integral.R.id.tvTitle);
    tvTitle.setText(item.title);
    tvTitle.setEnabled(item.isEnable);
    tvTitle.setClickable(item.isEnable);
    // Branch order matters here: a disabled option gets the disabled style even when its status
    // matches the selection.
    if (!item.isEnable) {
      tvTitle.setBackgroundResource(R.drawable.shape_cor5_level_un_enale);
      tvTitle.setTextColor(ZColor.byRes(R.color.white));
    } else if (statusInfo != null && statusInfo.status == item.status) {
      tvTitle.setBackgroundResource(R.drawable.shape_cor5_level_select);
      tvTitle.setTextColor(ZColor.byRes(R.color.red_bb));
    } else {
      tvTitle.setBackgroundResource(R.drawable.shape_cor5_level_normal);
      tvTitle.setTextColor(ZColor.byRes(R.color.gray_3));
    }
    // Only the title reports clicks, passing 0 as the position along with the item. The row's own
    // listener is cleared so that the row itself does not also react.
    tvTitle.setOnClickListener(v -> {
      if (mOnItemClickListener != null) mOnItemClickListener.onClick(0, item);
    });

    holder.getView().setOnClickListener(null);
  }
}
