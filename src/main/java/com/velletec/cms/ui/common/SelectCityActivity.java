/*
 * Lets the user pick a city from a province-grouped list loaded from the server, and returns it as
 * a CityInfo under the extra key module. Three lists work together: allInfos holds the full server
 * response, searchInfos collects a filter result, and mItems is the list the adapter displays,
 * refilled in place after a load or a text change. Typing filters by province or city name, and
 * clearing the box restores the full list. A city tap arrives from ProvinceBinder as a
 * ProvinceInfo and is repackaged before the activity finishes.
 */
package com.velletec.cms.ui.common;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CityInfo;
import com.velletec.cms.bean.ProvinceInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;

import dyk.commonlibrary.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SelectCityActivity extends AppActivity {

    RecyclerView recycleView;
    String mClueId;
    /**
     * The adapter is given this very list, so each update clears and refills it and then notifies
     * the adapter instead of handing over a new list.
     */
    List<ProvinceInfo> mItems = new ArrayList<>();
    ClearEditText input;
    List<ProvinceInfo> allInfos = new ArrayList<>();
    List<ProvinceInfo> searchInfos = new ArrayList<>();
    TextView tvNoData;

    @Override
    protected int layoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initUI() {
        mClueId = getIntent().getStringExtra("id");
        centerTitleTv.setText("选择城市");
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        ProvinceBinder binder = new ProvinceBinder(mActivity);
        input = (ClearEditText) findViewById(R.id.input);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        binder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<ProvinceInfo>() {
            @Override
            public void onClick(int action, ProvinceInfo item) {
                // ProvinceBinder puts the city name in Name and the city Id in selectCityId, so
                // they map back into the city fields here, with the province Id going into
                // provinceId.
                Intent intent = new Intent();
                CityInfo cityInfo = new CityInfo();
                cityInfo.Name = item.Name;
                cityInfo.Id = item.selectCityId;
                cityInfo.provinceId = item.Id;
                intent.putExtra("module", cityInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.setItems(mItems);
        adapter.register(ProvinceInfo.class, binder);
        recycleView.setAdapter(adapter);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text shows every province again instead of running a
                // search.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mItems.clear();
                    mItems.addAll(allInfos);
                    recycleView.getAdapter().notifyDataSetChanged();
                    if (mItems.size() == 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                    }
                } else {
                    searchSeriesByWords(s.toString());
                }
            }
        });
    }

    // A matching province is kept whole; otherwise only its matching cities are kept
    private void searchSeriesByWords(String keywords) {
        mItems.clear();
        searchInfos.clear();
        for (int i = 0; i < allInfos.size(); i++) {
            ProvinceInfo info = allInfos.get(i);
            // Matching ignores case by upper-casing both sides. Example: keyword "tang" does not
            // match province Hebei by name but does match its city Tangshan, so a new Hebei entry
            // holding only Tangshan is shown, while keyword "he" keeps the original Hebei object
            // with all its cities.
            if (info.Name.toUpperCase().contains(keywords.toUpperCase())) {
                searchInfos.add(info);
            }

            if (info.Cities != null && info.Cities.size() > 0 && !searchInfos.contains(info)) {
                // Filtered provinces are new objects, so the full entries in allInfos keep their
                // city lists unchanged.
                ProvinceInfo provinceInfo = new ProvinceInfo();
                provinceInfo.Name = info.Name;
                provinceInfo.Id = info.Id;
                ArrayList<CityInfo> temps = new ArrayList<>();
                for (int j = 0; j < info.Cities.size(); j++) {
                    if (info.Cities.get(j).Name.toUpperCase().contains(keywords.toUpperCase())) {
                        temps.add(info.Cities.get(j));
                    }
                    provinceInfo.Cities = temps;
                }
                if (provinceInfo.Cities != null && provinceInfo.Cities.size() > 0) {
                    searchInfos.add(provinceInfo);
                }
            }
        }
        mItems.addAll(searchInfos);
        recycleView.getAdapter().notifyDataSetChanged();
        // The no-data text is shown whenever the filter leaves no province.
        if (mItems.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        HttpHelper.http(APIRequest.getCommonRequest().getCity(), new BaseObserver<List<ProvinceInfo>>(mActivity) {
            @Override
            public void onSuccess(List<ProvinceInfo> respond) {
                allInfos.clear();
                // A null response is treated as an empty list, which shows the no-data text.
                if (respond != null) {
                    allInfos.addAll(respond);
                }
                mItems.addAll(allInfos);
                recycleView.getAdapter().notifyDataSetChanged();
                if (mItems.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        });
    }
}
