/*
 * Binds a competitor brand row with a collapsible nested list of its car series. Each bind builds
 * a fresh CarSeriesBinder and adapter for the series. Tapping the header flips the item's isExpand
 * flag and rebinds the whole list, and tapping a series hands it to the hosting
 * SelectCompetitorActivity.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CompetitiveCarSeries;
import com.velletec.cms.ui.crm.remindCustomer.CarSeriesBinder;

import java.util.ArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

public class BrandBinder extends AppItemBinder<CompetitiveCarSeries> {

    public BrandBinder(Context context) {
        super(context);

    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_competion_brand;
    }

    @Override
    protected void onBindView(AppHolder holder, final CompetitiveCarSeries item) {
        RelativeLayout rvHeader = (RelativeLayout) holder.getView(R.id.rvHeader);
        TextView tvTitle = (TextView) holder.getView(com.alsalix.integral.R.id.tvTitle);
        ImageView ivArrow = (ImageView) holder.getView(R.id.ivArrow);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycleView);
        ArrayList<CarSeriesBean> carSeriesBeans = item.getSeriesList();
        // The arrow turns 180 degrees while expanded and back to 0 when collapsed; it is set on
        // each bind because rows are reused.
        if (item.isExpand) {
            ivArrow.setRotation(180);
        } else {
            ivArrow.setRotation(0);
        }
        if (carSeriesBeans != null && carSeriesBeans.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            CarSeriesBinder binder = new CarSeriesBinder(mContext);
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.setItems(item.getSeriesList());
            adapter.register(CarSeriesBean.class, binder);
            binder.setOnItemClickListener(new OnItemClickListener<CarSeriesBean>() {
                @Override
                public void onClick(int ViewId, CarSeriesBean item1) {
                    // Requires the binder's context to be a SelectCompetitorActivity; the cast
                    // fails for any other host.
                    SelectCompetitorActivity activity = (SelectCompetitorActivity) mContext;
                    //如果该车系没有品牌,就将父级品牌设置进去
                    if (TextUtils.isEmpty(item1.getBrandName())) {
                        item1.setBrandName(item.getBrandName());
                    }
                    activity.selectItem(item1);
                }
            });

            // The nested list is shown only when the brand has series and is expanded; a brand
            // with no series stays hidden even if isExpand is true.
            if (item.isExpand) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        rvHeader.setOnClickListener(v -> {
            item.isExpand = !item.isExpand;
            getAdapter().notifyDataSetChanged();
        });
        // Example: firstLetter "D" and brand name "Delta" give the title "D Delta".
        tvTitle.setText(item.firstLetter + " "+item.getBrandName());
        // Clears the row-level click listener, so taps act only through the header and the series
        // items.
        holder.getView().setOnClickListener(null);
    }
}
