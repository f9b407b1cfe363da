/*
 * Lazy fragment listing today's pending test drives from getTodayTry. getData replaces the
 * contents of mInfos, the list shared with the adapter and TodayTryBinder, then toggles the empty
 * label. It runs on the first data load, on pull-to-refresh and whenever the string event
 * "event_finish_today_drive" arrives on the main thread.
 */
package com.velletec.cms.ui.trycar;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.TodayWaitDriveInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试驾
 */

public class TodayTryFragment extends ZLazyFragment {
    SmartRefreshLayout mRefresh;
    TextView tvNoData;
    RecyclerView recycleView;
    TodayTryBinder mTryBinder;
    /**
     * One list shared by the adapter and the binder; it is cleared and refilled, never reassigned,
     * so both keep seeing current data.
     */
    List<TodayWaitDriveInfo> mInfos = new ArrayList<>();
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();

    @Override
    protected int layoutId() {
        return R.layout.frag_today_wait_try;
    }

    @Override
    protected void initView() {
        mRefresh = (SmartRefreshLayout) mContentView.findViewById(R.id.refresh);
        tvNoData = (TextView) mContentView.findViewById(R.id.tvNoData);
        recycleView = (RecyclerView) mContentView.findViewById(R.id.recycleView);
        initRecycleView();
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after 500 ms, independent of when the response lands.
                getData();
                mRefresh.finishRefresh(500);
            }
        });
    }
    private void initRecycleView() {
        mTryBinder = new TodayTryBinder(mContext, mInfos);
        mAdapter.setItems(mInfos);
        mAdapter.register(TodayWaitDriveInfo.class, mTryBinder);
        recycleView.setAdapter(mAdapter);
    }
    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        HttpHelper.http(APIRequest.getDriveRequest().getTodayTry(), new BaseObserver<List<TodayWaitDriveInfo>>(getActivity()) {
            @Override
            public void onSuccess(List<TodayWaitDriveInfo> reponsd) {
                mInfos.clear();
                // A null response leaves the list empty, so the no-data label is shown.
                if (reponsd != null) {
                    mInfos.addAll(reponsd);
                }
                mAdapter.notifyDataSetChanged();
                tvNoData.setVisibility(mInfos.size()>0 ? View.GONE : View.VISIBLE);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delivered on the main thread so getData's callback can update views; only the exact
     * "event_finish_today_drive" string triggers a reload, and any other String event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String event) {
        if (event != null) {
            if (event.equals("event_finish_today_drive")) {
                getData();
            }
        }
    }
}
