/*
 * Shows a clue's call records in a refreshable list. newInstance stores the clue id in the
 * arguments, and initView reads it back, finds the views and wires the adapter. initData fetches
 * the records for that id and refills the one list that the adapter and the binder both hold. When
 * the result is empty, a text view is shown in place of rows.
 */
package com.velletec.cms.ui.clue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.Event.CallInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class CluePhoneRecordFragment
        extends ZLazyFragment {

    RecyclerView recycleView;
    CluePhoneRecordBinder mRecordBinder;
    List<CallInfo> mInfos = new ArrayList<>();
    private String clueId;
    TextView tvNoData;
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();

    private SmartRefreshLayout mRefresh;

    public static CluePhoneRecordFragment newInstance(String id) {
        CluePhoneRecordFragment CluePhoneRecordFragment = new CluePhoneRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        CluePhoneRecordFragment.setArguments(bundle);
        return CluePhoneRecordFragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_clue_build;
    }

    @Override
    protected void initView() {
        // Expects arguments set by newInstance; the id stored under "id" is what initData
        // requests.
        clueId = getArguments().getString("id");
        tvNoData = (TextView) mLazyContainer.findViewById(R.id.tvNoData);
        recycleView = (RecyclerView) mLazyContainer.findViewById(R.id.recycleView);
        // The refresh layout is looked up in mContentView, while the list and the empty-state view
        // come from mLazyContainer.
        mRefresh = (SmartRefreshLayout) mContentView.findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(refreshlayout -> {
            initData();
            // The spinner closes after a 500 ms delay, not when the request returns.
            refreshlayout.finishRefresh(500);
        });
        initRecycleView();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    private void initRecycleView() {
        // The binder and the adapter get the same mInfos list, so the clear and addAll in initData
        // change what both see before notifyDataSetChanged.
        mRecordBinder = new CluePhoneRecordBinder(mContext, mInfos);

        mAdapter.setItems(mInfos);
        mAdapter.register(CallInfo.class, mRecordBinder);
        recycleView.setAdapter(mAdapter);

    }

    @Override
    protected void initData() {
        HttpHelper.http(APIRequest.getCommonRequest().getClueCallRecords(clueId), new BaseObserver<List<CallInfo>>(mContext) {
            @Override
            public void onSuccess(List<CallInfo> reponsd) {
                // A null response leaves the list empty, which makes tvNoData visible below.
                mInfos.clear();
                if (reponsd != null) {
                    mInfos.addAll(reponsd);
                }

                if (mInfos.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                }else{
                    tvNoData.setVisibility(View.VISIBLE);
                }

                mAdapter.notifyDataSetChanged();
            }
        });

    }
}
