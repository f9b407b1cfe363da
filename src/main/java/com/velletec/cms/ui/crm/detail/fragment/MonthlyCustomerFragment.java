/*
 * Fetches a server-side list of clue and customer entries for one category and period, and shows
 * it through a MultiTypeAdapter backed by the in-place list mInfos. Reloads come from the first
 * lazy load, pull-to-refresh and three String event handlers, each of which checks its own event
 * value and, in two cases, the category. Tapping an entry opens clue detail for status 0.
 * Otherwise it opens customer detail, first syncing the customer from the server when the local
 * database lacks it. Category 7 shows a pre-order button and navigates by CustomerId instead of
 * Id.
 */
package com.velletec.cms.ui.crm.detail.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppItemBinder;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.clue.ClueBinder;
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonthlyCustomerFragment
        extends
        ZLazyFragment {

    /**
     * The adapter holds this exact list, so getData clears and refills it in place instead of
     * replacing it.
     */
    List<ClueInfo> mInfos = new ArrayList<>();
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    ClueBinder mClueBinder;
    RecyclerView recyclerView;
    TextView tvNoData;
    SmartRefreshLayout mRefresh;
    /**
     * Comes from the arguments, defaulting to 1. It is sent as the request category and given to
     * the binder, and the values 1 and 7 enable extra behaviour below.
     */
    int type;
    boolean isNeedRefresh;
    boolean isMonth;
    private DisposableObserver<List<Customer>> observer;
    ImageView ivCreatePreOrder;
    /**
     * Values go through the arguments bundle so that they survive the fragment being recreated.
     */
    public static final MonthlyCustomerFragment getInstance(int type, boolean isMonth) {
        MonthlyCustomerFragment fragment = new MonthlyCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("is_month_type", isMonth);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys fall back to category 1 and the monthly period.
        type = getArguments().getInt("type", 1);
        isMonth = getArguments().getBoolean("is_month_type", true);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_customer_monthly;
    }

    protected void lazyLoad() {
        initData();
    }

    @Override
    protected void initView() {
        recyclerView = mContentView.findViewById(R.id.rv_customer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        tvNoData = mContentView.findViewById(R.id.tv_no_data);
        ivCreatePreOrder = mContentView.findViewById(R.id.iv_create_pre_order);
        // Only category 7 makes the pre-order button visible; otherwise the layout's own
        // visibility applies.
        if (type == 7) {
            ivCreatePreOrder.setVisibility(View.VISIBLE);
        }
        mRefresh = mContentView.findViewById(2131231590);
        // Reloads with the progress dialog, then closes the indicator after 500 ms regardless of
        // the request.
        mRefresh.setOnRefreshListener(refreshlayout -> {
            getData(true);
            refreshlayout.finishRefresh(500);
        });

        ivCreatePreOrder.setOnClickListener(view -> Router.goSelectCustomer(mContext, 0, 2));

        initRecycleView();
    }

    private void initRecycleView() {
        mClueBinder = new ClueBinder(getActivity());
        mClueBinder.setAccumulateType(type);
        mAdapter.setItems(mInfos);
        mAdapter.register(ClueInfo.class, mClueBinder);
        mClueBinder.setOnItemClickListener(new AppItemBinder.OnItemClickListener<ClueInfo>() {

            @Override
            public void onClick(int action, ClueInfo item) {
                // Status 0 opens clue detail. Otherwise category 7 rows are identified by
                // CustomerId and all other categories by Id.
                if (item.CustomerStatus == 0) {
                    Router.goClueDetail(getActivity(), item);
                } else if (type == 7) {
                    goCustomerDetail(item.CustomerId);
                } else {
                    goCustomerDetail(item.Id);
                }
            }
        });
        recyclerView.setAdapter(mAdapter);


    }


    private void goCustomerDetail(String customerId) {
        // The local lookup is scoped to the logged-in user. A miss triggers a server sync, and
        // detail opens only after the sync delivers; a failure shows a toast if a context is still
        // attached.
        Customer cus = DbUtils.getCustomer(PreferenceUtils.getUserId(), customerId);
        if (cus != null) {
            CustomerDetailActivity.intentToCustomerDetailActivity(mContext, customerId, false);
        } else {
            CustomerUtils.syncCustomerById(customerId, new DisposableObserver<Customer>() {
                @Override
                public void onNext(@NonNull Customer customer) {
                    CustomerDetailActivity.intentToCustomerDetailActivity(mContext, customerId, false);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    if (mContext != null) {
                        Toast.makeText(mContext, "加载失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    protected void initData() {
        getData(true);
    }

    private void getData(boolean isShowDialog) {
        // The second request parameter is 2 when isMonth is true and 1 otherwise.
        HttpHelper.http(APIRequest.getCustomerRequest().getMothCustomer(type, isMonth ? 2 : 1), new BaseObserver<List<ClueInfo>>(mContext, isShowDialog) {
            @Override
            public void onSuccess(List<ClueInfo> reponsd) {
                // Clearing before adding means a null response shows the empty state instead of
                // stale rows.
                mInfos.clear();
                if (reponsd != null) {
                    mInfos.addAll(reponsd);
                }
                // The empty-state text is shown exactly when no rows remain.
                if (mInfos.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String value) {
        if (value != null) {
            if (value.equals("event_finish_build_remind")) {
                getData(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRereshByUnUse(String value) {
        // Only category 1 reacts to the clue-unbind refresh event.
        if (type == 1 && value != null) {
            if (value.equals("event_refresh_clue_bind_unuse")) {
                getData(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePreOrder(String value) {
        // Only category 7, the one with the pre-order button, reloads on the pre-order event.
        if (type == 7 && value != null) {
            if (value.equals("event_handle_pre_order")) {
                getData(false);
            }
        }
    }
}
