/*
 * Shows customer flow entries in a pull-to-refresh list. The list is fetched after a 500 ms delay
 * on every resume, and again on each pull. A successful response replaces the adapter's list and
 * posts a TodayCountChangedEvent carrying 3 and the adapter's unbound count. Tapping an entry
 * opens BindFlowActivity with that entry and its clue ids.
 */
package com.velletec.cms.ui.main.mcHomeFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.Event.TodayCountChangedEvent;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.responseBean.CustomerFlowBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.ui.main.BindFlowActivity;
import com.velletec.cms.ui.main.adapter.CustomerFlowAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayFlowFragment extends TodayMatchBaseFragment implements CustomerFlowAdapter.onItemClickListener {


    private View contentView;
    private SmartRefreshLayout slFLow;
    private RecyclerView mRvFlow;
    private CustomerFlowAdapter adapter;

    /**
     * Creates the fragment with no arguments.
     */
    public static TodayFlowFragment getInstance() {
        TodayFlowFragment fragment = new TodayFlowFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_customer_flow, null);
        slFLow = (SmartRefreshLayout) contentView.findViewById(R.id.sl_flow);
        slFLow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh indicator closes 500 ms after the pull, whether or not the request
                // has answered by then.
                slFLow.finishRefresh(500);
                requestData();
            }
        });
        mRvFlow = (RecyclerView) contentView.findViewById(R.id.rv_flow);
        mRvFlow.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CustomerFlowAdapter(getContext());
        adapter.setOnItemClickListener(this);
        mRvFlow.setAdapter(adapter);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while a pull refresh is running, so a resume does not start a second request
        // alongside it. The delay postpones the fetch by 500 ms after each resume.
        if (slFLow != null && !slFLow.isRefreshing()) {
            slFLow.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData();
                }
            }, 500);

        }
    }


    private void requestData() {
        CrmManagerModel.getInstance().getFlow(new Callback<ApiBaseBean<ArrayList<CustomerFlowBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<CustomerFlowBean>>> call, Response<ApiBaseBean<ArrayList<CustomerFlowBean>>> response) {
                // Failed requests and unsuccessful responses change nothing, so the previous list
                // stays on screen.
                if (HttpUtils.isRequestSuccess(response)) {
                    adapter.setList(response.body().getEntity());
                    // The count is read after setList, so it reflects the newly loaded list.
                    EventBus.getDefault().post(new TodayCountChangedEvent(3, getUnBindCount()));
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<CustomerFlowBean>>> call, Throwable t) {

            }
        });
    }

    /**
     * Returns 0 when the view, and with it the adapter, has not been created yet.
     */
    private int getUnBindCount() {
        if (adapter == null) {
            return 0;
        }
        return adapter.getUnBindCount();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Passes the clue ids and the tapped entry straight to the bind screen.
     */
    @Override
    public void onItemClick(ArrayList<String> clueIds, CustomerFlowBean customerFlowBean) {
        BindFlowActivity.intentToBindFLowActivity(getContext(), clueIds, customerFlowBean);
    }
}
