/*
 * Shows the user's exchange records as a paged, pull-to-refresh list and reacts to taps on its
 * rows. Refresh and load-more both go through loadData, which fetches one page from
 * IntegralManagerModel and either replaces or appends the adapter's rows. onRequestFinish then
 * restores the list controls and updates currentPage, the page counter both paths share. A
 * status-4 row sends an info request whose success reloads the list, while the other row callback
 * opens the detail screen.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.ECardExchangeInfoBean;
import com.alsalix.integral.bean.ECardExchangeListBean;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.adapter.ExchangeRecordAdapter;
import com.alsalix.integral.ui.base.IntegralBaseActivity;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 兑换记录页面
 */
public class IntegralExchangeRecordActivity extends IntegralBaseActivity
        implements View.OnClickListener, ExchangeRecordAdapter.OnExchangeRecordListener,
        XRecyclerView.LoadingListener, ExchangeRecordAdapter.OnListener {

    /**
     * Number of the last page merged into the list; a refresh resets it to 1, and a load-more asks
     * for the page after it.
     */
    private int currentPage = 1;

    Toolbar toolbar;

    /**
     * 展示兑换记录的RecyclerView
     */
    XRecyclerView mRvRecord;

    ExchangeRecordAdapter mAdapter;

    /**
     * 意图跳转
     *
     * @param context
     */
    public final static void intentToIntegralExchangeRecord(Context context) {
        Intent intent = new Intent(context, IntegralExchangeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_exchange_record);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs a fresh page-1 load each time the screen comes to the front, including on return
        // from the detail screen; the list's refresh reaches onRefresh through the loading
        // listener set in initView.
        mRvRecord.refresh();
    }

    private void initView() {
        setWindowStatusBarColor(Color.WHITE);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvRecord = findViewById(R.id.rv_exchange_record);
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExchangeRecordAdapter(this);
        mAdapter.setOnExchangeRecordListener(this);
        mAdapter.setOnListener(this);
        mRvRecord.setAdapter(mAdapter);
        mRvRecord.setLoadingListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDetail(ECardExchangeListBean bean) {
        // Only rows with status 4 act on this callback, passing their eid to Http; rows with any
        // other status are ignored.
        if (bean.getApplyStatus() == 4) {
            Http(bean.getEid());
        }
    }

    @Override
    public void onLinDetail(ECardExchangeListBean bean) {
        IntegralExchangeDetailActivity.intentToIntegralExchangeDetail(this, bean);
    }

    private void loadData(boolean isRefresh) {
        showDialog("");
        int requestPage = 0;
        // A refresh always asks for page 1, and a load-more asks for currentPage + 1, so after
        // pages 1 and 2 it requests 3. Each path turns off its own gesture until onRequestFinish
        // turns it back on, so the same kind of request is not started twice at once.
        if (isRefresh) {
            requestPage = 1;
            mRvRecord.setPullRefreshEnabled(false);
        } else {
            requestPage = currentPage + 1;
            mRvRecord.setLoadingMoreEnabled(false);
        }
        int finalRequestPage = requestPage;
        IntegralManagerModel.getInstance().GetECardExchangeList(new Callback<ApiBaseBean<ArrayList<ECardExchangeListBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<ECardExchangeListBean>>> call, Response<ApiBaseBean<ArrayList<ECardExchangeListBean>>> response) {
                // The counter moves only on success: with currentPage 2, a successful load-more of
                // page 3 makes it 3, while a failed one keeps 2, so the next attempt asks for page
                // 3 again.
                onRequestFinish(isRefresh, HttpUtils.isRequestSuccess(response) ? finalRequestPage : currentPage);
                if (HttpUtils.isRequestSuccess(response)) {
                    if (isRefresh) {
                        mAdapter.setList(response.body().getEntity());
                    } else {
                        mAdapter.addList(response.body().getEntity());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<ECardExchangeListBean>>> call, Throwable t) {
                onRequestFinish(isRefresh, currentPage);
            }
        }, requestPage);
    }

    /**
     * Closes the loading dialog and re-enables what loadData disabled. A refresh resets the
     * counter to 1 even when it failed, while a load-more stores the page it is given.
     */
    private void onRequestFinish(boolean isRefresh, int request) {
        dismissDialog();
        if (isRefresh) {
            mRvRecord.refreshComplete();
            mRvRecord.setPullRefreshEnabled(true);
            currentPage = 1;
        } else {
            mRvRecord.loadMoreComplete();
            mRvRecord.setLoadingMoreEnabled(true);
            currentPage = request;
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    public void Http(String s) {
        IntegralManagerModel.getInstance().GetECardExchangeInfo(new Callback<ApiBaseBean<ECardExchangeInfoBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ECardExchangeInfoBean>> call, Response<ApiBaseBean<ECardExchangeInfoBean>> response) {
                // The list reloads only when the HTTP call succeeded and the body's code equals
                // Code.SUCCESS; on any other reply, or on failure, nothing changes.
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    loadData(true);
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ECardExchangeInfoBean>> call, Throwable t) {

            }
        }, s);
    }
}
