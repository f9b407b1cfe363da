/*
 * Lets the user pick a test-drive car from a list fetched from the server and returns it as the
 * "module" extra with RESULT_OK. getCar loads every car into mAllInfos, the master copy, while
 * mTempInfos is the list actually bound to the adapter; typing filters the master copy locally by
 * model name or plate without a new request. From_type 3 loads from getPreTryCar and any other
 * value from getTryCar, and the value is also passed to the binder. Pull-to-refresh reloads and
 * clears the search box.
 */
package com.velletec.cms.ui.trycar;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.TryCarInfo;
import com.velletec.cms.database.Customer;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SelectTryCarActivity extends AppActivity {
    RecyclerView recycleView;
    TextView tvNoData;
    EditText evInput;
    SearchCarBinder mCarBinder;
    private DisposableObserver<List<Customer>> observer;
    /**
     * Every car from the last successful load; never bound to the adapter directly.
     */
    List<TryCarInfo> mAllInfos = new ArrayList<>();
    /**
     * The list the adapter shows: either all of mAllInfos or the subset matching the search text.
     */
    List<TryCarInfo> mTempInfos = new ArrayList<>();
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();

    int mFromType = 1;

    @Override
    protected int layoutId() {
        return R.layout.activity_select_cus_or_car;
    }

    @Override
    protected void initUI() {
        mFromType = getIntent().getIntExtra("from_type", 1);
        setHeaderBackColor(R.color.white);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        evInput = (EditText) findViewById(R.id.evInput);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        centerTitleTv.setText("选择试驾车");
        evInput.setHint("搜索车牌号/车型");
        initCarRecycleView();
        // Refresh reloads cars and clears the query; clearing the text fires afterTextChanged,
        // which copies mAllInfos back into the shown list. The spinner closes after 500 ms whether
        // or not the response has arrived.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            getCar();
            evInput.setText("");
            mRefresh.finishRefresh(500);
        });
        evInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank input filters locally using the untrimmed text, so a trailing space
                // stays part of the match.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    fliterWords(s.toString());
                } else {
                    // Clearing the query restores the full list and sets the empty label from its
                    // size.
                    mTempInfos.clear();
                    mTempInfos.addAll(mAllInfos);
                    mAdapter.notifyDataSetChanged();
                    tvNoData.setVisibility(mTempInfos.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    private void initCarRecycleView() {
        mCarBinder = new SearchCarBinder(mActivity, mFromType);
        mCarBinder.setOnItemClickListener((action, item) -> {
            hideSoftKeyboard(evInput);
            Intent intent = new Intent();
            intent.putExtra("module", item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // Binds mTempInfos, so filtering has to change that list in place rather than replace it.
        mAdapter.setItems(mTempInfos);
        mAdapter.register(TryCarInfo.class, mCarBinder);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        getCar();
    }

    private void fliterWords(String words) {
        // Before any cars are loaded the filter returns without touching the shown list or the
        // label; getCar reapplies the current text once data arrives.
        if (mAllInfos.size() == 0) {
            return;
        }
        mTempInfos.clear();
        for (int i = 0; i < mAllInfos.size(); i++) {
            // Case-sensitive substring match on model name or number plate; for example "A1" keeps
            // a car with plate "XA123" but not one with "xa123".
            if (mAllInfos.get(i).modelName.contains(words) || mAllInfos.get(i).numberPlate.contains(words)) {
                mTempInfos.add(mAllInfos.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
        if (mTempInfos.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    public void getCar() {
        Observable<ApiBaseBean<List<TryCarInfo>>> observable;
        // From_type 3 selects getPreTryCar, other values getTryCar; both requests take an empty
        // parameter map.
        if (mFromType == 3) {
            observable = APIRequest.getDriveRequest().getPreTryCar(new HashMap<>());
        } else {
            observable = APIRequest.getDriveRequest().getTryCar(new HashMap<>());
        }
        HttpHelper.http(observable, new BaseObserver<List<TryCarInfo>>(mActivity) {

            @Override
            public void onSuccess(List<TryCarInfo> reponsd) {
                mAllInfos.clear();
                if (reponsd != null) {
                    mAllInfos.addAll(reponsd);
                }
                // Text typed while the request was in flight is applied to the new data instead of
                // being lost.
                String words = evInput.getText().toString();
                // fliterWords is only reached when cars exist, so an empty load falls through to
                // the code below, which shows the no-data label.
                if (!TextUtils.isEmpty(words.trim()) && mAllInfos.size() > 0) {
                    fliterWords(words);
                    return;
                }
                mTempInfos.clear();
                mTempInfos.addAll(mAllInfos);
                mAdapter.notifyDataSetChanged();
                if (mTempInfos.size() == 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
            }
        });
    }
}
