package com.velletec.cms.ui.crm.remindCustomer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CarSeriesBean;

/**
 * 已选车系
 */
public class CarSeriesBinder extends AppItemBinder<CarSeriesBean> {
  public CarSeriesBinder(Context context) {
    super(context);
  }

  @Override
  protected int loadItemLayoutId() {
    return R.layout.item_competion_series;
  }

  @Override
  protected void onBindView(AppHolder holder, CarSeriesBean item) {
    // The title id comes from com.alsalix.integral.R while the icon id comes from this app's R.
    // Both must exist in item_competion_series.
    TextView tvTitle = (TextView) holder.getView(com.alsalix.integral.R.id.tvTitle);
    ImageView ivSelect = (ImageView) holder.getView(R.id.ivSelect);
    tvTitle.setText(item.getSeriesName());
    ivSelect.setVisibility(View.GONE);
    // Visibility is written on every bind, so the check icon always matches the current item's
    // isSelect.
    if (item.isSelect) {
      ivSelect.setVisibility(View.VISIBLE);
    } else {
      ivSelect.setVisibility(View.GONE);
    }
  }
}
