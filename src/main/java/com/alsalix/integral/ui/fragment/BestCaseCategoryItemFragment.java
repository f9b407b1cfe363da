/*
 * Shows one case category as a paged list with pull-to-refresh and load-more, fetching ten items
 * per page from the integral manager model. The first time the page becomes visible, lazyLoad asks
 * the list to refresh, which goes through the listener to onRefresh and loadData(true); reaching
 * the end of the list goes through onLoadMore to loadData(false). Tapping an item opens the case
 * display screen for that item's id. The category must arrive through the arguments set by
 * getInstance.
 */
package com.alsalix.integral.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.alsalix.integral.R;
import com.alsalix.integral.bean.BestCaseCategory;
import com.alsalix.integral.bean.BestCaseItem;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.http.IntegraHttp.requestBean.GetCaseByTypeRequestBean;
import com.alsalix.integral.modle.impl.IntegralManagerModel;
import com.alsalix.integral.ui.CaseShowActivity;
import com.alsalix.integral.ui.adapter.BestCaseItemAdapter;
import com.alsalix.integral.ui.base.BestCaseCategoryBaseFragment;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BestCaseCategoryItemFragment extends BestCaseCategoryBaseFragment implements XRecyclerView.LoadingListener, BestCaseItemAdapter.OnItemClickListener {
    private XRecyclerView rvBestCase;
    private BestCaseCategory category;
    private static final String BUNDLE_CATEGORY = "BUNDLE_CATEGORY";
    private View contentView;
    private final int PAGE_COUNT = 10;
    private BestCaseItemAdapter mAdapter;
    /**
     * Number of the last page loaded successfully; it starts at 1 and changes only when a request
     * succeeds.
     */
    private int currentPage = 1;

    public static final BestCaseCategoryItemFragment getInstance(BestCaseCategory category) {
        BestCaseCategoryItemFragment fragment = new BestCaseCategoryItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set in getInstance; a fragment built any other way has no
        // arguments to read here.
        category = (BestCaseCategory) getArguments().getSerializable(BUNDLE_CATEGORY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_item_best_case_category, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        rvBestCase = contentView.findViewById(R.id.rv_best_case_item);
        mAdapter = new BestCaseItemAdapter(getContext());
        mAdapter.setOnItemClickListener(this);
        rvBestCase.setLoadingListener(this);
        rvBestCase.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBestCase.setAdapter(mAdapter);
    }


    private void loadData(final boolean isRefresh) {
        // A refresh always asks for page 1, and load-more asks for currentPage + 1, e.g. page 3
        // after two pages have loaded. The gesture that started the request is switched off until
        // the response arrives, so a second request for the same page cannot start meanwhile.
        final int requestPage;
        if (isRefresh) {
            rvBestCase.setPullRefreshEnabled(false);
            requestPage = 1;
        } else {
            rvBestCase.setLoadingMoreEnabled(false);
            requestPage = currentPage + 1;
        }
        GetCaseByTypeRequestBean requestBean = new GetCaseByTypeRequestBean();
        requestBean.setCaseClassify(category.getCategoryId());
        // Page index and size are sent as strings, e.g. "1" and "10".
        requestBean.setPageIndex(requestPage + "");
        requestBean.setPageSize(PAGE_COUNT + "");

        IntegralManagerModel.getInstance().getCaseApplyList(requestBean, new Callback<ApiBaseBean<ArrayList<BestCaseItem>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<BestCaseItem>>> call, Response<ApiBaseBean<ArrayList<BestCaseItem>>> response) {
                //Activity已经被销毁
                if (isActivityDestory()) {
                    return;
                }
                if (HttpUtils.isRequestSuccess(response)) {
                    ArrayList<BestCaseItem> list = response.body().getEntity();
                    // Because the page number advances only on success, a failed load-more asks
                    // for the same page again next time.
                    currentPage = requestPage;
                    // A refresh replaces the whole list; load-more appends to it.
                    if (isRefresh) {
                        rvBestCase.refreshComplete();
                        rvBestCase.setPullRefreshEnabled(true);
                        mAdapter.setList(list);
                    } else {
                        rvBestCase.loadMoreComplete();
                        mAdapter.addList(list);
                    }
                    // Only a full page of exactly ten items leaves load-more on; a shorter, empty
                    // or null page turns it off. If the last page happens to hold exactly ten
                    // items, the next request comes back empty and turns it off then.
                    if (list != null && list.size() == PAGE_COUNT) {
                        rvBestCase.setLoadingMoreEnabled(true);
                    } else {
                        rvBestCase.setLoadingMoreEnabled(false);
                    }
                } else if (isRefresh) {
                    // After an unsuccessful response the gesture is switched back on and the list
                    // and page number stay as they were.
                    rvBestCase.refreshComplete();
                    rvBestCase.setPullRefreshEnabled(true);
                } else {
                    rvBestCase.loadMoreComplete();
                    rvBestCase.setLoadingMoreEnabled(true);
                }

            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<BestCaseItem>>> call, Throwable t) {
                // A network failure restores the controls the same way as an unsuccessful
                // response, leaving the list and page number unchanged.
                Log.d("caseTag", String.valueOf(t.getMessage()));
                if (isRefresh) {
                    rvBestCase.refreshComplete();
                    rvBestCase.setPullRefreshEnabled(true);
                } else {
                    rvBestCase.loadMoreComplete();
                    rvBestCase.setLoadingMoreEnabled(true);
                }
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // Runs once, 500 ms after the page first becomes visible, and relies on initView having
        // already set rvBestCase by then.
        rvBestCase.refresh();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        loadData(false);
    }

    @Override
    public void onItemClick(BestCaseItem bean) {
        CaseShowActivity.intentToCaseShow(getContext(),bean.getCId());
    }
}
