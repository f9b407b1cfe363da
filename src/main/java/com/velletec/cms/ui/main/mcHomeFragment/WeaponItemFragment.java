/*
 * Shows one category's items in a pull-to-refresh list and serves as the view that
 * WeaponItemFgPresenter fills. onCreate registers for events and hands the category from the
 * arguments to the presenter. lazyLoad first shows cached data and then requests page one, while
 * pull-down and pull-up ask for a refresh or the next page; results come back through setData,
 * addData or initData. Collection-change events update the adapter on the main thread, and tapping
 * an item with a content URL opens the detail screen.
 */
package com.velletec.cms.ui.main.mcHomeFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.Event.WeaponCollectionEvent;
import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.bean.WeaponCategory;
import com.velletec.cms.ui.main.WeaponDetailActivity;
import com.velletec.cms.ui.main.adapter.WeaponItemAdapter;
import com.velletec.cms.ui.main.presenter.WeaponItemFgPresenter;
import com.velletec.cms.view.IWeaponItemView;
import com.velletec.cms.view.RecycleViewDivider;
import com.velletec.cms.view.WeaponLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeaponItemFragment extends LazyFragment implements IWeaponItemView, WeaponItemAdapter.OnItemClickListener {

    private RecyclerView rv_weaponitem;
    private WeaponItemAdapter adapter;
    private WeaponItemFgPresenter mWeaponPr;
    private SmartRefreshLayout mRefreshLayout;
    private View contentView;
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so collection events are received for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        mWeaponPr = new WeaponItemFgPresenter(this);
        // The presenter receives a category only when the argument really is a WeaponCategory;
        // otherwise its category stays unset.
        if (getArguments().getSerializable("WeaponCategory") instanceof WeaponCategory) {
            mWeaponPr.onCreate((WeaponCategory) getArguments().getSerializable("WeaponCategory"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_home__page, null);


        mRefreshLayout = contentView.findViewById(R.id.sr_weaponitem);
        //下拉刷新
        mRefreshLayout. setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新完成
                mRefreshLayout.finishRefresh(500);
                mWeaponPr.LoadData(getActivity(),true);
            }
        });

        mRefreshLayout. setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // As with refresh, the load-more indicator closes after 500 ms, while the next
                // page is requested from the presenter.
                mRefreshLayout.finishLoadmore(500);
                mWeaponPr.LoadData(getActivity(),false);
            }
        });

        adapter = new WeaponItemAdapter(getContext());
        adapter.setOnItemClickListener(this);
        rv_weaponitem = contentView.findViewById(R.id.rv_weaponitem);
        rv_weaponitem.setLayoutManager(new WeaponLayoutManager(getActivity()));
        rv_weaponitem.addItemDecoration(new RecycleViewDivider(getActivity(), 1));
        rv_weaponitem.setAdapter(adapter);
        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeaponCollectionEvent event) {
        // Events are delivered on the main thread, so the adapter can be updated directly.
        adapter.update(event);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Drops any runnables still pending from lazyLoad so they cannot fire after the fragment
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setData(List<GetWeaponItemBean> list) {
        adapter.setList(list);
        // Load-more stays enabled only for a non-null list of 20 or more items; null or under 20
        // disables it.
        if (list != null && list.size()>=20) {
            mRefreshLayout.setEnableLoadmore(true);
        } else {
            mRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void addData(List<GetWeaponItemBean> list) {
        // Uses the same 20-item threshold as setData, applied to the page just appended; the
        // presenter passes null on a failed load, which turns load-more off.
        adapter.addList(list);
        if (list != null && list.size()>=20) {
            mRefreshLayout.setEnableLoadmore(true);
        } else {
            mRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void initData(List<GetWeaponItemBean> list) {
        // A null cache result leaves both the adapter and the load-more state untouched.
        if (list != null) {
            adapter.setList(list);
            if (list.size()>=20) {
                mRefreshLayout.setEnableLoadmore(true);
            } else {
                mRefreshLayout.setEnableLoadmore(false);
            }
        }
    }

    @Override
    public void OnItenClick(WeaponItemAdapter adapter, GetWeaponItemBean bean) {
        // Items without a content URL ignore the tap.
        if (bean.getContentHtmlUrl() != null) {
            Intent intent = new Intent(getActivity(), WeaponDetailActivity.class);
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    @Override
    protected void lazyLoad() {
        // Two staged delays: after 100 ms the cached list is shown, and 300 ms later page one is
        // fetched, so the network load starts about 400 ms after lazyLoad.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWeaponPr.initData(BaseApplication.getInstance());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The network load is skipped if by then the host activity is gone or
                        // finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mWeaponPr.LoadData(BaseApplication.getInstance(), true);
                        }
                    }
                }, 300);
            }
        }, 100);
    }
}
