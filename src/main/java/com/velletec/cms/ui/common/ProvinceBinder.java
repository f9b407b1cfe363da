/*
 * Binds a collapsible province row whose header shows the name and an arrow, with the province's
 * cities in a nested list of CityBinder rows. Tapping the header flips isExpand on the item and
 * refreshes the owning adapter, which rebinds the rows so the arrow and the list visibility follow
 * the flag. A city tap is reported upward as a ProvinceInfo rather than a CityInfo, carrying the
 * province Id, the chosen city's Id and the city's name.
 */
package com.velletec.cms.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CityInfo;
import com.velletec.cms.bean.ProvinceInfo;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ProvinceBinder extends AppItemBinder<ProvinceInfo> {

    public ProvinceBinder(Context context) {
        super(context);
    }

    @Override
    protected int loadItemLayoutId() {
        return R.layout.item_competion_brand;
    }

    @Override
    protected void onBindView(AppHolder holder, ProvinceInfo item) {
        RelativeLayout rvHeader = (RelativeLayout) holder.getView(R.id.rvHeader);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        ImageView ivArrow = (ImageView) holder.getView(R.id.ivArrow);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycleView);
        tvTitle.setText(item.Name);
        if (item.isExpand) {
            ivArrow.setRotation(180);
        } else {
            ivArrow.setRotation(0);
        }
        List<CityInfo> cityInfos = item.Cities;
        // With no cities, the nested list stays hidden whatever isExpand says.
        if (cityInfos == null || cityInfos.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            CityBinder cityBinder = new CityBinder(mContext);
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(CityInfo.class, cityBinder);
            adapter.setItems(cityInfos);
            recyclerView.setAdapter(adapter);
            cityBinder.setOnItemClickListener(new OnItemClickListener<CityInfo>() {
                @Override
                public void onClick(int action, CityInfo inItem) {
                    if (mOnItemClickListener != null) {
                        // Example: tapping city Id 5 under province Id 2 sends a new ProvinceInfo
                        // with Id 2, selectCityId 5 and Name set to the city's name, which the
                        // caller reads back as a city selection.
                        ProvinceInfo provinceInfo = new ProvinceInfo();
                        provinceInfo.selectCityId = inItem.Id;
                        provinceInfo.Id = item.Id;
                        provinceInfo.Name = inItem.Name;
                        mOnItemClickListener.onClick(0, provinceInfo);
                    }
                }
            });
            if (item.isExpand) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
        rvHeader.setOnClickListener(view -> {
            item.isExpand = !item.isExpand;
            getAdapter().notifyDataSetChanged();
        });
        // Clearing the root listener keeps taps limited to the header and the city rows.
        holder.getView().setOnClickListener(null);
    }
}
