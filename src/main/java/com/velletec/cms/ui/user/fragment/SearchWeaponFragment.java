/*
 * Shows paged weapon search results for a keyword pushed in by the host screen. setKeyWord cancels
 * any pending call, resets paging and requests page 1. Each response replaces the list on the
 * first page and appends to it on later pages. loadMore asks for the next page while no request is
 * pending. Hiding the fragment cancels the call and clears the keyword, the page and the list.
 * Collection events from EventBus update the adapter, and tapping an item opens its detail page
 * and saves the keyword.
 */
package com.velletec.cms.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.Event.WeaponCollectionEvent;
import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.model.impl.WeaponManagerModel;
import com.velletec.cms.ui.main.WeaponDetailActivity;
import com.velletec.cms.ui.main.adapter.WeaponItemAdapter;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.RefreshLayout.SwipeRefreshLoadLayout;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 武器搜索页
 */
public class SearchWeaponFragment extends SearchFragmentBase implements SwipeRefreshLoadLayout.LoadMoreListener, SwipeRefreshLoadLayout.OnRefreshListener, WeaponItemAdapter.OnItemClickListener {

    /**
     * Inflated once in onCreateView, then used in onViewCreated to look up the child views.
     */
    private View contentView;
    private RecyclerView mRvResult;
    private View emptyView;
    private SwipeRefreshLoadLayout swipeRefreshLoadLayout;
    private WeaponItemAdapter weaponItemAdapter;


    //当前的关键字
    private String currentKeyword = null;
    //当前请求页
    private int currentCount = 1;

    /**
     * Latest search request, kept so that a new keyword or hiding the fragment can cancel it.
     */
    private Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> call;
    //是否有请求正在进行
    private boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so collection events reach the adapter
        // for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_search_weapon, null);
        return contentView;
    }

    @Subscribe()
    public void onEventMainThread(WeaponCollectionEvent event) {
        weaponItemAdapter.update(event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRvResult = contentView.findViewById(R.id.rv_search_result);
        emptyView = contentView.findViewById(R.id.view_empty);
        mRvResult.setLayoutManager(new LinearLayoutManager(getContext()));
        weaponItemAdapter = new WeaponItemAdapter(getContext());
        weaponItemAdapter.setOnItemClickListener(this);
        mRvResult.setAdapter(weaponItemAdapter);

        swipeRefreshLoadLayout = (SwipeRefreshLoadLayout) contentView.findViewById(R.id.sr_search_weapon);
        swipeRefreshLoadLayout.setColorSchemeResources(R.color.colorMain);
        swipeRefreshLoadLayout.setOnRefreshListener(this);
        swipeRefreshLoadLayout.setLoadMoreListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //隐藏的时候清除搜索记录
        if (hidden) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
            currentKeyword = "";
            currentCount = 0;
            weaponItemAdapter.setList(new ArrayList<GetWeaponItemBean>());
        }
    }

    @Override
    public void setKeyWord(String keyword) {

        // A blank keyword only clears the list. It does not cancel the pending call or change
        // currentKeyword.
        if (keyword == null || keyword.trim().equals("")) {
            weaponItemAdapter.setList(new ArrayList<GetWeaponItemBean>());
            return;
        }
        //如果当前的关键字存在，而且如果新的关键字和之前的关键字相同，则不进行刷新
        if (keyword.equals(currentKeyword)) {
            return;
        }

        //取消上次请求
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        currentKeyword = keyword;
        // Resetting to 0 makes page 1's response replace the old keyword's results.
        currentCount = 0;
        request(currentCount + 1);
    }

    private void request(final int page) {
        loading = true;
        call = new WeaponManagerModel().searchWeapon(page, currentKeyword, new Callback<ApiBaseBean<ArrayList<GetWeaponItemBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> call, Response<ApiBaseBean<ArrayList<GetWeaponItemBean>>> response) {
                // A cancelled call leaves loading untouched, because a newer request may already
                // have set it to true.
                if (!call.isCanceled()) {
                    loading = false;
                }
                if (HttpUtils.isRequestSuccess(response)) {   //请求成功
                    //当count等于0时，之前列表是空的，则刷新
                    if (currentCount == 0) {
                        weaponItemAdapter.setList(response.body().getEntity());
                    } else {
                        //当count大于0时，之前有搜索结果存在，已经刷新，则直接添加
                        weaponItemAdapter.addList(response.body().getEntity());
                    }
                    // Paging advances only on success, so a failed page is requested again by the
                    // next loadMore.
                    currentCount = page;
                } else {
                    //请求失败，显示无结果
                    if (currentCount == 0) {
                        weaponItemAdapter.setList(new ArrayList<GetWeaponItemBean>());
                    }
                }

                // The empty view tracks the adapter's item count after every response.
                if (weaponItemAdapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> call, Throwable t) {
                if (!call.isCanceled()) {
                    loading = false;
                }
                //请求失败，显示无结果
                if (currentCount == 0) {
                    weaponItemAdapter.setList(new ArrayList<GetWeaponItemBean>());
                }

                if (weaponItemAdapter.getItemCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // More pages are requested only after some results exist and while no request is running.
        if (weaponItemAdapter.getItemCount() > 0 && !loading) {
            request(currentCount + 1);
        }
    }

    @Override
    public void onRefresh() {
        //目前无法刷新
        swipeRefreshLoadLayout.setRefreshing(false);
    }

    @Override
    public void OnItenClick(WeaponItemAdapter adapter, GetWeaponItemBean bean) {
        // Only items that have a content URL open the detail page. The keyword is saved for the
        // search history only after one of these opens.
        if (bean.getContentHtmlUrl() != null) {
            Intent i = new Intent(getActivity(), WeaponDetailActivity.class);
            i.putExtra("bean", bean);
            startActivity(i);

            //存入sharedPreferences
            PreferenceUtils.saveSearchWeapon(currentKeyword);
        }
    }
}
