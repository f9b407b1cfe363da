/*
 * Builds one customer's timeline by reading reminders and records on a background thread, merging
 * them and sorting them with ITimeLineCompator for display in a vertical list. The isDefeat flag
 * picks the defeat-customer tables. Loads come from setCustomer, lazyLoad and onResume, but
 * loadCustomer skips them until onCreateView has built the list and adapter. When a caller sets
 * isGoCallPhone, the next resume first syncs the customer from the server and reloads afterwards.
 * Pull-to-refresh also syncs. Both stored observers are disposed in onDestroy.
 */
package com.velletec.cms.ui.crm.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.ITimeLine;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.crm.detail.CustomerDetailActivity;
import com.velletec.cms.ui.crm.detail.adapter.CustomerTimeLineAdapter;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.compator.ITimeLineCompator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

public class CustomerTimeAxisFragment extends CustomerDetailBaseFragment implements View.OnClickListener {

    private CustomerTimeLineAdapter adapter;
    private RecyclerView mRvTimeLine;
    private Customer customer;
    SmartRefreshLayout refreshLayout;

    private View contentView;
    /**
     * Shared by the normal and defeat load paths; each load disposes the previous one.
     */
    private DisposableObserver<ArrayList<ITimeLine>> observer;
    /**
     * Held only for the sync started in onResume, so a later resume or onDestroy can cancel it.
     */
    private DisposableObserver<Customer> syncObserver;
    boolean isDefeat;
    /**
     * Set from outside before leaving to place a call, and cleared by the next onResume that
     * consumes it.
     */
    public boolean isGoCallPhone;

    public static final CustomerTimeAxisFragment getInstance() {
        CustomerTimeAxisFragment fragment = new CustomerTimeAxisFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs right after inflation, so the list and adapter exist before any load
        // reaches loadCustomer.
        contentView = inflater.inflate(R.layout.fragment_customer_time_line, null);
        initView();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        // No isDisposed check is needed here, since disposing an already-disposed RxJava observer
        // has no effect.
        if (syncObserver != null) syncObserver.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a call the local data may be stale, so the customer is synced first and reloaded
        // in onNext. The flag is cleared as soon as the sync starts, so a resume before it
        // finishes only loads local data.
        if (isGoCallPhone && customer != null) {
            if (syncObserver != null) syncObserver.dispose();
            // Any earlier sync is cancelled first, so only the latest one triggers a reload. The
            // onNext parameter shadows the field, and loadCustomer still reads the field.
            CustomerUtils.syncCustomerById(customer.getCustomerId(), syncObserver = new DisposableObserver<Customer>() {
                @Override
                public void onNext(@NonNull Customer customer) {
                    loadCustomer();
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
            isGoCallPhone = false;
        } else {
            loadCustomer();
        }
    }

    @Override
    public String getTitle() {
        return "时间轴";
    }

    @Override
    public void setCustomer(Customer customer) {
        // Loads at once if the view already exists; otherwise lazyLoad or onResume will load
        // later.
        this.customer = customer;
        loadCustomer();
    }

    /**
     * Only this overload changes isDefeat; the one-argument version keeps whatever value was set
     * before.
     */
    public void setCustomer(Customer customer, boolean isdefeat) {
        this.customer = customer;
        this.isDefeat = isdefeat;
        loadCustomer();
    }


    @Override
    protected void lazyLoad() {
        loadCustomer();
    }

    private void initView() {
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRvTimeLine = (RecyclerView) contentView.findViewById(R.id.rv_time_line);

        adapter = new CustomerTimeLineAdapter(getContext());
        mRvTimeLine.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvTimeLine.setAdapter(adapter);

        // The refresh indicator closes after 1000 ms whatever the sync outcome. A sync starts only
        // when the host is CustomerDetailActivity.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            refreshlayout.finishRefresh(1000);
            if (getActivity() instanceof CustomerDetailActivity) {
                CustomerDetailActivity activity = (CustomerDetailActivity) getActivity();
                syncCustomer();
            }
        });

    }

    private void loadCustomer() {
        // Both views are null until onCreateView runs, so early setCustomer calls return here.
        if (mRvTimeLine == null || adapter == null) return;
        if (isDefeat) {
            getDefeatCustomer();
        } else {
            getCustomer();
        }
    }

    private void syncCustomer() {
        if (customer == null) return;
        // This observer is not stored in a field; it disposes itself in onComplete. onNext skips
        // the reload when the activity is gone or finishing.
        CustomerUtils.syncCustomerById(customer.getCustomerId(), new DisposableObserver<Customer>() {
            @Override
            public void onNext(@NonNull Customer customer1) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                loadCustomer();
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                dismissDialog();
                dispose();
            }
        });

    }

    private void getCustomer() {
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        Observable<ArrayList<ITimeLine>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<ITimeLine>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<ArrayList<ITimeLine>> emitter) throws Exception {
                // Both queries return ascending lists, but their entries still interleave in time,
                // so the merged list is sorted again. For example, 3 reminders and 2 records give
                // one list of 5 entries in comparator order.
                ArrayList<? extends ITimeLine> remindses = DbUtils.getCustomerRemindsAsc(customer.getCustomerId());
                ArrayList<? extends ITimeLine> recordses = DbUtils.getCustomerRecordsAsc(customer.getCustomerId());
                ArrayList<ITimeLine> list = new ArrayList<>();
                // A null query result is skipped, so the merge still succeeds when one source is
                // missing.
                if (remindses != null) {
                    list.addAll(remindses);
                }
                if (recordses != null) {
                    list.addAll(recordses);
                }
                Collections.sort(list, new ITimeLineCompator());
                emitter.onNext(list);
            }
        });

        observer = new DisposableObserver<ArrayList<ITimeLine>>() {
            @Override
            public void onNext(@NonNull ArrayList<ITimeLine> list) {
                if (adapter != null)
                    adapter.setList(list);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The database reads run on the io scheduler and the adapter update runs on the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    private void getDefeatCustomer() {
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        Observable<ArrayList<ITimeLine>> observable = Observable.create(new ObservableOnSubscribe<ArrayList<ITimeLine>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<ArrayList<ITimeLine>> emitter) throws Exception {
                // Reads the defeat-customer reminder and record tables, then merges and sorts them
                // the same way as getCustomer.
                ArrayList<? extends ITimeLine> remindses = DbUtils.getDefeatCustomerRemindsAsc(customer.getCustomerId());
                ArrayList<? extends ITimeLine> recordses = DbUtils.getDefeatCustomerRecordsAsc(customer.getCustomerId());
                ArrayList<ITimeLine> list = new ArrayList<>();
                list.addAll(remindses);
                list.addAll(recordses);
                Collections.sort(list, new ITimeLineCompator());
                emitter.onNext(list);
            }
        });

        observer = new DisposableObserver<ArrayList<ITimeLine>>() {
            @Override
            public void onNext(@NonNull ArrayList<ITimeLine> list) {
                adapter.setList(list);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The threading is the same as in getCustomer; the emitter never completes, so the
        // observer lives until the next load or onDestroy.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @Override
    public void onClick(View v) {

    }


}
