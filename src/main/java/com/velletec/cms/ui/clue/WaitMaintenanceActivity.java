/*
 * Lists the customers who came to the shop and are waiting to be maintained. getData loads them
 * from the customer API into mInfos, which the adapter shares, toggles the empty-state text and
 * posts the new count on EventBus. It runs on first load, on pull-to-refresh and when certain
 * String events arrive on the main thread.
 */
package com.velletec.cms.ui.clue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.Event.TodayCountChangedEvent;
import com.velletec.cms.bean.InShopMaintain;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitMaintenanceActivity
        extends AppActivity {

    RecyclerView recycleView;
    CutomerMaintenanceBinder maintenanceBinder;
    List<InShopMaintain> mInfos = new ArrayList<>();
    TextView tvNoData;

    MultiTypeAdapter mAdapter = new MultiTypeAdapter();

    @Override
    protected int layoutId() {
        return R.layout.activity_wait_maintenance;
    }

    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("进店待维系客户");
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        tvNoData = (TextView) findViewById(R.id.tvNoData);

        // mRefresh comes from AppActivity; the spinner closes after 500 ms whatever the request
        // does.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            getData(true);
            mRefresh.finishRefresh(500);
        });

        initRecycleView();
    }

    @Override
    protected void initData() {
        getData(true);

    }

    private void initRecycleView() {
        maintenanceBinder = new CutomerMaintenanceBinder(mActivity);
        mAdapter.setItems(mInfos);
        mAdapter.register(InShopMaintain.class, maintenanceBinder);
        recycleView.setAdapter(mAdapter);
    }

    private void getData(boolean isShowDialog) {
        // isShowDialog is handed to BaseObserver: user-driven loads pass true, and event-driven
        // reloads pass false.
        HttpHelper.http(APIRequest.getCustomerRequest().getMaintains(), new BaseObserver<ArrayList<InShopMaintain>>(mActivity, isShowDialog) {
            @Override
            public void onSuccess(ArrayList<InShopMaintain> reponsd) {
                mInfos.clear();
                if (reponsd != null) {
                    // The count event carries 2 and the list size. It is posted only for a
                    // non-null response, so a null result clears the list without announcing a
                    // count.
                    EventBus.getDefault().post(new TodayCountChangedEvent(2, reponsd.size()));
                    mInfos.addAll(reponsd);
                }

                if (mInfos.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Both subscribers react to plain String events, and each reloads without a dialog only for
     * its own exact message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String msg) {
        if (msg != null && msg.equals("event_finish_build_remind")) {
            getData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRereshByUnUse(String msg) {
        // Any other String posted on the bus is ignored here.
        if (msg.equals("event_refresh_clue_bind_unuse")) {
            getData(false);
        }
    }
}
