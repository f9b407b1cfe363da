/*
 * Lets the user pick a car series, or a car model within a series, from a server-fetched list and
 * returns it as the "module" extra. The "IS_ONLY_SERIES" extra sets the mode: in series mode
 * tapping a series finishes, otherwise it opens a right panel listing that series' models.
 * typeItems backs the left list and holds either all series or the current search hits, so both
 * the search box and getCarData rebuild it. getCarData also stamps each model with its series name
 * and stores the fetched list through PreferenceUtils.
 */
package com.velletec.cms.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.ui.crm.remindCustomer.SelectCarBinder;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.ZColor;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SelectIntentActivity extends AppActivity {

    EditText input;
    /**
     * Mixed list: CarSeriesBean rows use seriesBinder and CarTypeBean rows use searchBinder, so it
     * can show series or model search hits.
     */
    Items typeItems = new Items();
    /**
     * Model panel for the tapped series; tapping it hides it again.
     */
    RelativeLayout rvRight;
    TextView tvNoData;
    RecyclerView recycleViewCar;
    RecyclerView recycleViewType;

    SelectCarSeriesBinder seriesBinder;
    SelectCarBinder carBinder;
    SelectCarBinder searchBinder;
    /**
     * carInfos backs the model panel, and the two search lists hold hits for the current query.
     * allSeriesInfos is replaced by every successful fetch.
     */
    List<CarTypeBean> carInfos = new ArrayList<>();
    List<CarTypeBean> searchCarInfos = new ArrayList<>();
    List<CarSeriesBean> allSeriesInfos = new ArrayList<>();
    List<CarSeriesBean> searchSeriesInfos = new ArrayList<>();
    //是否只选择车系（不选车型）
    boolean isOnlySeries;

    @Override
    protected int layoutId() {
        return R.layout.activity_select_intent;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        rvRight = (RelativeLayout) findViewById(R.id.rvRight);
        recycleViewCar = (RecyclerView) findViewById(R.id.recycleViewCar);
        recycleViewType = (RecyclerView) findViewById(R.id.recycleViewType);
        isOnlySeries = getIntent().getBooleanExtra("IS_ONLY_SERIES", false);
        if (isOnlySeries) {
            centerTitleTv.setText("选择车系");

        } else {
            centerTitleTv.setText("选择车型");

        }
        // The header's end button refetches the car data.
        endTv.setVisibility(View.VISIBLE);
        endTv.setText("刷新");
        endTv.setTextColor(ZColor.byRes(R.color.red_bb));
        input = (EditText) findViewById(R.id.input);
        tvNoData = (TextView) findViewById(R.id.tvNoData);

        initRecycleType();
        initRecycleCar();
        rvRight.setOnClickListener(v -> {
            rvRight.setVisibility(View.GONE);
        });

        endTv.setOnClickListener(v -> {
            getCarData();
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text restores the full series list and hides the panel and no-data label.
                // Otherwise typeItems is cleared first, because the search methods only append to
                // it.
                if (TextUtils.isEmpty(s.toString())) {
                    tvNoData.setVisibility(View.GONE);
                    typeItems.clear();
                    typeItems.addAll(allSeriesInfos);
                    rvRight.setVisibility(View.GONE);
                    recycleViewType.getAdapter().notifyDataSetChanged();
                } else {
                    typeItems.clear();
                    searchCarInfos.clear();
                    searchSeriesInfos.clear();
                    if (isOnlySeries) {
                        searchSeriesByWords(s.toString());
                    } else {
                        searchCarByWords(s.toString());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        getCarData();
    }

    /**
     * One adapter renders both series and model rows. searchCarInfos is still empty here, so the
     * list starts empty until getCarData fills it.
     */
    private void initRecycleType() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        seriesBinder = new SelectCarSeriesBinder(mActivity, isOnlySeries);
        searchBinder = new SelectCarBinder();
        adapter.register(CarSeriesBean.class, seriesBinder);
        adapter.register(CarTypeBean.class, searchBinder);
        typeItems.addAll(searchCarInfos);
        adapter.setItems(typeItems);
        recycleViewType.setAdapter(adapter);
        seriesBinder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<CarSeriesBean>() {
            @Override
            public void onClick(int action, CarSeriesBean item) {
                if (isOnlySeries) {
                    //车系
                    Intent intent = new Intent();
                    intent.putExtra("module", item);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    tvNoData.setVisibility(View.GONE);
                    //车型
                    carInfos.clear();
                    // A series with no model list opens an empty panel.
                    if (item.getTypeList() != null) {
                        carInfos.addAll(item.getTypeList());
                    }
                    rvRight.setVisibility(View.VISIBLE);
                    recycleViewCar.getAdapter().notifyDataSetChanged();
                }

            }
        });
        searchBinder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<CarTypeBean>() {
            @Override
            public void onClick(int action, CarTypeBean item) {
                saveAndFinish(item);
            }
        });
    }

    /**
     * Model panel list; tapping a model returns it the same way a search hit does.
     */
    private void initRecycleCar() {
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        carBinder = new SelectCarBinder();
        adapter.register(CarTypeBean.class, carBinder);
        adapter.setItems(carInfos);
        recycleViewCar.setAdapter(adapter);
        carBinder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<CarTypeBean>() {
            @Override
            public void onClick(int action, CarTypeBean item) {
                saveAndFinish(item);
            }
        });
    }

    /**
     * 车型选中后返回结果
     *
     * @param item
     */
    private void saveAndFinish(CarTypeBean item) {
        Intent intent = new Intent();
        // Model mode puts a CarTypeBean under "module", while series mode puts a CarSeriesBean
        // under the same key.
        intent.putExtra("module", item);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 车系搜索
     *
     * @param keywords
     */
    private void searchSeriesByWords(String keywords) {
        // Case-insensitive substring match done by upper-casing both sides; for example "ab"
        // matches a series named "XAB1". Hits are appended, so callers clear the lists first.
        for (int i = 0; i < allSeriesInfos.size(); i++) {
            CarSeriesBean carSeriesBean = allSeriesInfos.get(i);
            String seriesName = carSeriesBean.getSeriesName().toUpperCase();
            if (seriesName.contains(keywords.toUpperCase())) {
                searchSeriesInfos.add(carSeriesBean);
            }
        }
        typeItems.addAll(searchSeriesInfos);
        recycleViewType.getAdapter().notifyDataSetChanged();
        if (searchSeriesInfos.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 车型搜索
     *
     * @param keywords
     */
    private void searchCarByWords(String keywords) {
        // Scans every series' models and skips series without any. Hits keep series order, then
        // model order, and carry the series name stamped in getCarData.
        for (int i = 0; i < allSeriesInfos.size(); i++) {
            CarSeriesBean carSeriesBean = allSeriesInfos.get(i);
            if (carSeriesBean.getTypeList() != null && carSeriesBean.getTypeList().size() > 0) {
                for (int j = 0; j < carSeriesBean.getTypeList().size(); j++) {
                    String typeName = carSeriesBean.getTypeList().get(j).getTypeName().toUpperCase();
                    if (typeName.contains(keywords.toUpperCase())) {
                        searchCarInfos.add(carSeriesBean.getTypeList().get(j));
                    }
                }
            }
        }
        typeItems.addAll(searchCarInfos);
        recycleViewType.getAdapter().notifyDataSetChanged();
        if (searchCarInfos.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    private void getCarData() {
        // A null response changes nothing. Otherwise the series list, stored copy and displayed
        // rows are all replaced.
        HttpHelper.http(APIRequest.getCommonRequest().getCarData(), new BaseObserver<ArrayList<CarSeriesBean>>(mActivity) {
            @Override
            public void onSuccess(ArrayList<CarSeriesBean> respond) {
                if (respond != null) {
                    // Removes the previous series rows before adding the new ones, so a refresh
                    // does not duplicate them.
                    typeItems.removeAll(allSeriesInfos);
                    for (CarSeriesBean carSeriesBean : respond) {
                        if (carSeriesBean.getTypeList() == null) {
                            continue;
                        }
                        for (CarTypeBean carTypeBean : carSeriesBean.getTypeList()) {
                            // Copies the series name onto each model so search hits, shown without
                            // their series row, still carry it.
                            carTypeBean.setSeriesName(carSeriesBean.getSeriesName());
                        }
                    }
                    allSeriesInfos = respond;
                    typeItems.addAll(allSeriesInfos);
                    PreferenceUtils.saveCarSeries(respond);
                    PreferenceUtils.carSeriesFlagReset();
                    // With a query in the box, the list is rebuilt from the new data so it keeps
                    // showing search hits rather than every series.
                    if (!TextUtils.isEmpty(input.getText().toString())) {
                        typeItems.clear();
                        searchCarInfos.clear();
                        searchSeriesInfos.clear();
                        if (isOnlySeries) {
                            searchSeriesByWords(input.getText().toString());
                        } else {
                            searchCarByWords(input.getText().toString());
                        }
                    }
                    recycleViewType.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

}
