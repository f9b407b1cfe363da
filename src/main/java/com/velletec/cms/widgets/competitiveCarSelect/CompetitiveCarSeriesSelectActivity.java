/*
 * Lets the user pick competitor car series from an expandable brand-to-series list. The launching
 * intent's action chooses single or multiple selection. onCreate builds the views, then initData
 * sets the mode and asks CompetitiveCarSeriesSelectPresenter for data, which comes back through
 * setCompetitiveData into SelectCompetitiveSeriesAdapter. Each child tap toggles a series in the
 * adapter's selection. In single mode that tap also returns the result; in multiple mode the
 * finish button does. Pull-to-refresh and a type-4 sync event both reload the list.
 */
package com.velletec.cms.widgets.competitiveCarSelect;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.CompetitiveCarSeries;
import com.velletec.cms.bean.Event.BaseDataSyncFinishEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择竞品车系
 */

public class CompetitiveCarSeriesSelectActivity extends BaseActivity implements IView,
        ExpandableListView.OnChildClickListener, View.OnClickListener, TextWatcher {

    /**
     * Passed to setResult by send, so the caller must compare the result code against this value
     * rather than RESULT_OK.
     */
    public static final int RESULT_CODE = 1634;
    /**
     * Extra key under which send stores the list of selected CarSeriesBean objects.
     */
    public static final String RESULT_PARAMS = "result_params";
    private Toolbar toolbar;
    private SmartRefreshLayout mSrlCar;
    private ExpandableListView mExListView;
    private SelectCompetitiveSeriesAdapter mAdapter;
    private CompetitiveCarSeriesSelectPresenter mPresenter;
    private TextView tvFinish;
    private EditText mEtKeyword;
    private RecyclerView rvSearch;
    /**
     * True only when launched with ACTION_SINGLE, which makes onChildClick return the result after
     * the first tap.
     */
    private boolean isSelectSingle = false;
    private SearchCompetitiveSeriesAdapter searchAdapter;
    /**
     * Both actions are built from the application's package name in static initialisers, so
     * BaseApplication.getInstance() must already work when this class is first used.
     */
    public static final String ACTION_MORE = BaseApplication.getInstance().getPackageName() + ".action.select.competitive.series";
    public static final String ACTION_SINGLE = BaseApplication.getInstance().getPackageName() + ".action.select.competitive.series.single";

    /**
     * 单选
     */
    public static Intent getSingleIntent() {
        // Only the action is set; initData reads it back to choose single mode, which hides the
        // finish button.
        Intent intent = new Intent();
        intent.setAction(ACTION_SINGLE);
        return intent;
    }

    /**
     * 多选
     */
    public static Intent getMoreIntent() {
        // In multiple mode the finish button stays visible, and the selection is returned only
        // when it is tapped.
        Intent intent = new Intent();
        intent.setAction(ACTION_MORE);
        return intent;
    }

    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        // Only the finish button is registered with this listener, in initView.
        switch (v.getId()) {
            case R.id.btn_finish:
                send();
                break;
            default:
                break;
        }
    }

    /**
     * 发送选择的竞品车
     */
    public void send() {
        Intent in = new Intent();
        // The extra is the adapter's selection list. In single mode it holds only the series just
        // tapped: one tap on an unselected child gives a list of one.
        in.putExtra(RESULT_PARAMS, mAdapter.getSelectCarSeriesList());
        setResult(RESULT_CODE, in);
        finish();
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 改变后调用
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData, because initData changes tvFinish and the presenter calls back into mAdapter.
        setContentView(R.layout.activity_competitive_car_series_select);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.tl_car);
        mSrlCar = (SmartRefreshLayout) findViewById(R.id.srl_car);
        mExListView = (ExpandableListView) findViewById(R.id.ex_car_type);
        toolbar.setTitle("选择竞品车系");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新
        mSrlCar.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after a fixed 500 ms rather than when data arrives;
                // new rows come later through onReceiveSyncFinsih.
                mSrlCar.finishRefresh(500);
                mPresenter.loadData();
            }
        });
        //绑定适配器
        mAdapter = new SelectCompetitiveSeriesAdapter(this);
        mExListView.setAdapter(mAdapter);
        mExListView.setOnChildClickListener(this);
        // Removes the default expand arrow from group rows.
        mExListView.setGroupIndicator(null);
        tvFinish = findViewById(R.id.btn_finish);
        tvFinish.setOnClickListener(this);
        mEtKeyword = findViewById(R.id.et_condition);
        mEtKeyword.addTextChangedListener(this);
        rvSearch = findViewById(R.id.rv_keyword_result);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchCompetitiveSeriesAdapter(this);
        rvSearch.setAdapter(searchAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The presenter is created after initView, so the refresh and sync handlers can reach it;
        // the sync handler checks for null in case an event arrives earlier.
        mPresenter = new CompetitiveCarSeriesSelectPresenter(this);
        String action = getIntent().getAction();
        // An action matching neither constant leaves multiple mode on and the finish button at its
        // layout default.
        if (action.equals(ACTION_MORE)) {
            isSelectSingle = false;
            tvFinish.setVisibility(View.VISIBLE);
        } else if (action.equals(ACTION_SINGLE)) {
            tvFinish.setVisibility(View.GONE);
            isSelectSingle = true;
        }
        // init runs after the mode is set, because it may call setCompetitiveData at once from
        // stored data.
        mPresenter.init();
    }

    /**
     * 设置竞品车数据
     */
    @Override
    public void setCompetitiveData(ArrayList<CompetitiveCarSeries> list) {
        mAdapter.setList(list);
    }

    /**
     * 完成活动
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * 子项点击
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Toggles the tapped series in the adapter's selection and redraws its check box.
        mAdapter.setChildClick(groupPosition, childPosition);
        if (isSelectSingle) {
            send();
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    /**
     * 更新竞品车数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSyncFinsih(BaseDataSyncFinishEvent event) {
        // Only sync type 4 is handled. reLoad reads the stored list again, and an empty result
        // leaves the current rows in place because setList ignores it.
        if (event != null && event.getSyncType() == 4) {
            if (mPresenter != null)
                mPresenter.reLoad();
        }
    }

}
