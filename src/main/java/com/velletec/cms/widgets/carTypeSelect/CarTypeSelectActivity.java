/*
 * Screen for picking either a car series or a car type from an expandable list of series and their
 * types, in a mode set by the intent action. It acts as the view for CarTypeSelectPresenter.
 * onCreate wires the views, then creates the presenter, which sets the title and pushes data, or
 * closes the screen when the action is unknown. List clicks and search-result clicks go to the
 * presenter, which decides whether to return a result. Typing shows an overlay list filtered by
 * the presenter. Pull-to-refresh and the sync-finish event reload the data.
 */
package com.velletec.cms.widgets.carTypeSelect;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.Event.BaseDataSyncFinishEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarTypeSelectActivity extends BaseActivity implements
        ICarTypeSelectView,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, TextWatcher,
        SearchCarAdapter.OnSearchItemClickListener {

    /**
     * Result code for a chosen type; the type travels under RESULT_PRAMNS_CAR_TYPE_SELECT.
     */
    public static final int RESULT_CODE_CAR_TYPE_SELECT = 0x400; // 车型选择

    /**
     * Result code for a chosen series; the series travels under RESULT_PRAMNS_CAR_SERIES_SELECT.
     */
    public static final int RESULT_CODE_CAR_SERIES_SELECT = 0x401; // 车系选择

    public static final String RESULT_PRAMNS_CAR_TYPE_SELECT = "CAR_TYPE_PARAMS";

    public static final String RESULT_PRAMNS_CAR_SERIES_SELECT = "CAR_SERIES_PARAMS";

    private Toolbar toolbar;
    /**
     * Shows the series as groups, with each series' types as children.
     */
    private ExpandableListView mExListView;
    private EditText mEtCondition;
    private SelectCarAdapter mAdapter;
    private CarTypeSelectPresenter mPresenter;

    /**
     * Search results, shown in place of the list while the search field has text.
     */
    private RecyclerView mRvResult;
    private SearchCarAdapter mSearchCarAdapter;
    /**
     * Container for the search results; setSearchModel switches it on and off.
     */
    private View mViewKeywordResult;
    private TextView tvEmpty;// 无结果提示

    private SmartRefreshLayout mSrlCar;


    public static Intent getSelectCarTypeIntent() {
        // Only the action is set. The presenter reads it to choose the mode.
        Intent intent = new Intent();
        intent.setAction(SelectCarIntentAction.ACTION_SELECT_CAR_TYPE);
        return intent;
    }

    public static Intent getSelectCarSeriesIntent() {
        Intent intent = new Intent();
        intent.setAction(SelectCarIntentAction.ACTION_SELECT_CAR_SERIES);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type_select);
        initView();
        initData();
    }

    private void initView() {
        toolbar = findViewById(R.id.tl_car);
        mSrlCar = findViewById(R.id.srl_car);
        mExListView = findViewById(R.id.ex_car_type);
        mEtCondition = findViewById(R.id.et_condition);
        mEtCondition.addTextChangedListener(this);

        mViewKeywordResult = findViewById(R.id.layout_keyword_result);
        mRvResult = findViewById(R.id.rv_keyword_result);
        mSrlCar.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after a 500 ms delay without waiting for the sync. New data
                // reaches the list later through onReceiveIntentCarType.
                mSrlCar.finishRefresh(500);
                mPresenter.loadCarSeriesDataFromNet();
            }
        });

        // Must come before the presenter calls setTitle, which goes through getSupportActionBar.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new SelectCarAdapter(this);
        mExListView.setAdapter(mAdapter);
        // Removes the default expand arrow from the groups.
        mExListView.setGroupIndicator(null);

        mExListView.setOnGroupClickListener(this);
        mExListView.setOnChildClickListener(this);

        mRvResult.setLayoutManager(new LinearLayoutManager(this));
        mSearchCarAdapter = new SearchCarAdapter(this);
        mSearchCarAdapter.setOnSearchItemClickListener(this);
        mRvResult.setAdapter(mSearchCarAdapter);
        mRvResult.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        tvEmpty = findViewById(R.id.tv_empty);
    }

    private void initData() {
        // Created after initView because init can call setTitle and setCarData straight away.
        mPresenter = new CarTypeSelectPresenter(this);
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        // An unknown or missing action makes the presenter close the screen at once.
        mPresenter.init(intentAction);
    }

    @Override
    public void setCarData(ArrayList<CarSeriesBean> list) {
        mAdapter.setList(list);
    }

    @Override
    public void setSearchCarSeriesResult(ArrayList<CarSeriesBean> list, String keyword) {
        mSearchCarAdapter.setSeriesList(list, keyword);
        // Shows the empty hint when there are zero matches, such as a keyword of only spaces,
        // which the presenter trims to nothing.
        if (list.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSearchCarTypeResult(ArrayList<CarTypeBean> list, String keyword) {
        mSearchCarAdapter.setTypeList(list, keyword);
        if (list.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        // A null title is shown as an empty string.
        getSupportActionBar().setTitle(title == null ? "" : title);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void finishActivity(CarSeriesBean carSeriesBean) {
        Intent intent = new Intent();
        // Clears the bean's type list before it goes into the intent, so the result carries the
        // series without its types.
        carSeriesBean.setTypeList(null);
        intent.putExtra(RESULT_PRAMNS_CAR_SERIES_SELECT, carSeriesBean);
        setResult(RESULT_CODE_CAR_SERIES_SELECT, intent);
        finish();
    }

    @Override
    public void finishActivity(CarTypeBean carTypeBean) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_PRAMNS_CAR_TYPE_SELECT, carTypeBean);
        setResult(RESULT_CODE_CAR_TYPE_SELECT, intent);
        finish();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, as in series mode, where the screen returns a result.
        // Returning false lets the list expand or collapse the group.
        return mPresenter.onGroupClick(mAdapter.getCarSeriesNameList().get(groupPosition));
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CarSeriesBean seriesBean = mAdapter.getCarSeriesNameList().get(groupPosition);
        // Always returns false. Whether a child click ends the screen is decided by the
        // presenter's mode check.
        mPresenter.onChildClick(seriesBean.getTypeList().get(childPosition));
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            String keyword = s.toString();
            // An empty field hides the overlay and clears the old results. Any other text,
            // including spaces, shows the overlay and searches again on every change.
            if ("".equals(keyword)) {
                setSearchModel(false);
                mSearchCarAdapter.clearList();
            } else {
                setSearchModel(true);
                // Searches the series currently in the main adapter, so nothing can match until
                // data has loaded.
                mPresenter.searchCarWithKeyword(mAdapter.getCarSeriesNameList(), keyword);
            }
        }
    }

    public void setSearchModel(boolean isSearchModel) {
        mViewKeywordResult.setVisibility(isSearchModel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSearchItemClick(CarSeriesBean carSeriesBean) {
        // A series search result is handled like a group click. The returned flag is not needed
        // here.
        mPresenter.onGroupClick(carSeriesBean);
    }

    @Override
    public void onSearchItemClick(CarTypeBean carTypeBean) {
        // A type search result is handled like a child click, so it returns a result only in type
        // mode.
        mPresenter.onChildClick(carTypeBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveIntentCarType(BaseDataSyncFinishEvent event) {
        // Only sync type 3 reloads the data; other sync types and a null event are ignored.
        if (event != null && event.getSyncType() == 3) {
            // 重新加载车型数据
            if (mPresenter != null) {
                mPresenter.reloadData();
            }
        }
    }


    public static final class SelectCarIntentAction {
        /**
         * Built from the app's package name when the class is first loaded. For example, package
         * com.example gives com.example.action.select.car.type.
         */
        public static final String ACTION_SELECT_CAR_TYPE = BaseApplication.getInstance().getPackageName() + ".action.select.car.type";
        public static final String ACTION_SELECT_CAR_SERIES = BaseApplication.getInstance().getPackageName() + ".action.select.car.series";
    }
}
