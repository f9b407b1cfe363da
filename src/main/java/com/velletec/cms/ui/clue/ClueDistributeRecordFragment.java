/*
 * A lazily loaded tab that lists a clue's distribution records. newInstance stores the clue id in
 * the arguments, and initView reads it back, binds the views and sets up pull-to-refresh. initData
 * fetches the records and refills mInfos in place. That list is shared with both the adapter and
 * the binder. Pull-to-refresh simply runs initData again.
 */
package com.velletec.cms.ui.clue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.ClueDistributeRecordInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @desc 线索下发记录
 */

public class ClueDistributeRecordFragment extends ZLazyFragment {
    private String clueId;
    SmartRefreshLayout mRefresh;
    TextView tvNoData;
    RecyclerView recycleView;
    ClueDistributeRecordBinder mRecordBinder;
    /**
     * One list is shared by the adapter and the binder. It must be changed in place, never
     * reassigned, or they would keep showing the old list.
     */
    List<ClueDistributeRecordInfo> mInfos = new ArrayList<>();
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();

    public static ClueDistributeRecordFragment newInstance(String clueId) {
        ClueDistributeRecordFragment instance = new ClueDistributeRecordFragment();
        Bundle args = new Bundle();
        args.putString("id", clueId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_clue_distur;
    }

    @Override
    protected void initView() {
        // Reads back the id that newInstance stored.
        clueId = getArguments().getString("id");
        tvNoData = mContentView.findViewById(R.id.tvNoData);
        recycleView = mContentView.findViewById(R.id.recycleView);
        mRefresh = mContentView.findViewById(R.id.mRefresh);
        mRefresh.setOnRefreshListener(refreshlayout -> {
            initData();
            // The refresh indicator closes after 500 ms, whether or not the request has finished.
            refreshlayout.finishRefresh(500);
        });
        initRecycleView();
    }

    private void initRecycleView() {
        mRecordBinder = new ClueDistributeRecordBinder(mContext, mInfos);
        mAdapter.setItems(mInfos);
        mAdapter.register(ClueDistributeRecordInfo.class, mRecordBinder);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        HttpHelper.http(APIRequest.getClueRequest().getClueDistuebRecord(clueId)
                , new BaseObserver<List<ClueDistributeRecordInfo>>(mContext) {
                    @Override
                    public void onSuccess(List<ClueDistributeRecordInfo> reponsd) {
                        // Clearing first makes a refresh replace the rows instead of adding to
                        // them. A null response is treated as an empty list.
                        mInfos.clear();
                        if (reponsd != null) {
                            mInfos.addAll(reponsd);
                        }
                        // An empty result shows the no-data label instead of a blank list.
                        if (mInfos.size() > 0) {
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
