/*
 * Loads one customer's follow-up reminders on a background thread and shows them in a vertical
 * carousel, with a "position/total" counter and a follow-up button whose label and enabled state
 * depend on the customer's status. setCustomer must be called first, because getData does nothing
 * while the customer is null. After that, initData and onResume both reload through getData.
 * getData sets the status theme colour and then picks the normal or the defeat-customer query from
 * the isDefeat flag. Both query paths share one observer field, which is disposed before each new
 * load and in onDestroy. Clicking the button hands the customer id and the defeat flag to the
 * router.
 */
package com.velletec.cms.ui.crm.detail.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.crm.detail.adapter.RemindDetailAdapter;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.widgets.carousellayoutmanager.CarouselLayoutManager;
import com.velletec.cms.widgets.carousellayoutmanager.RemindCenterScrollListener;
import com.velletec.cms.widgets.carousellayoutmanager.RemindZoomPostLayoutListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户跟进列表
 */
public class CustomerRemindDetailFragment extends ZLazyFragment implements View.OnClickListener {
    private RecyclerView mRvReminds;
    private RemindDetailAdapter remindDetailAdapter;
    private TextView mTvRemindCounter;
    private Button btnRemind;
    /**
     * Null until setCustomer is called; while null, both getData and the button click do nothing.
     */
    private Customer customer;
    /**
     * Picks the defeat-customer reminder query and button label, and is passed on to the follow-up
     * screen.
     */
    private boolean isDefeat;
    /**
     * Shared by both load paths, so at most one reminder query delivers to the views at a time.
     */
    private DisposableObserver<List<Reminds>> observer;

    /**
     * Takes no arguments; the customer arrives later through setCustomer.
     */
    public static CustomerRemindDetailFragment getInstance() {
        CustomerRemindDetailFragment fragment = new CustomerRemindDetailFragment();
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending query result from reaching views that are being torn down.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_remind_detail;
    }

    @Override
    public void onResume() {
        // Reloading on every resume picks up reminders added on the follow-up screen when the user
        // returns.
        super.onResume();
        getData();
    }


    @Override
    public void initView() {
        mRvReminds = (RecyclerView) mContentView.findViewById(R.id.rv_reminds);
        remindDetailAdapter = new RemindDetailAdapter(getContext());
        mRvReminds.setAdapter(remindDetailAdapter);
        final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.VERTICAL, false);
        layoutManager.setPostLayoutListener(new RemindZoomPostLayoutListener());
        mRvReminds.setLayoutManager(layoutManager);
        mRvReminds.setHasFixedSize(true);
        // Refreshes the counter whenever the scroll state changes, as the centred position plus
        // one over the item count. For example, centre index 2 of 5 items shows "3/5". The counter
        // view is looked up below, before any scroll can fire this callback.
        mRvReminds.addOnScrollListener(new RemindCenterScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mTvRemindCounter.setText((layoutManager.getCenterItemPosition() + 1) + "/" + remindDetailAdapter.getItemCount());
            }
        });

        mTvRemindCounter = (TextView) mContentView.findViewById(R.id.tv_remind_counter);
        btnRemind = (Button) mContentView.findViewById(R.id.btn_remind);
        btnRemind.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Only stores the values; the load happens on the next initData or onResume.
     */
    public void setCustomer(Customer customer, boolean isDefeat) {
        this.customer = customer;
        this.isDefeat = isDefeat;
    }

    public void getData() {
        if (customer == null) {
            return;
        }
        // The background colour follows the customer's status even before the reminders arrive.
        setBackGroundColor(CustomerUtils.getStatusThemeColor(getContext(), customer.getCustomerStatus()));
        if (isDefeat) {
            setDefeatCustomerRemindsDesc();
        } else {
            setCustomerRemindsDesc();
        }


    }

    private void setBackGroundColor(int color) {
        mContentView.setBackgroundColor(color);
    }

    private void setCustomerRemindsDesc() {
        // Disposing the earlier observer keeps a slower, older query from overwriting the list
        // after a newer one.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        Observable<List<Reminds>> observable = Observable.create(new ObservableOnSubscribe<List<Reminds>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Reminds>> emitter) throws Exception {
                ArrayList<Reminds> list = DbUtils.getCustomerRemindsDesc(customer.getCustomerId());
                // A null result becomes an empty list, because RxJava does not allow a null onNext
                // value; an empty list then shows the counter as "1/0".
                if (list == null) {
                    list = new ArrayList<>();
                }
                emitter.onNext(list);
            }
        });

        observer = new DisposableObserver<List<Reminds>>() {
            @Override
            public void onNext(@NonNull List<Reminds> list) {
                remindDetailAdapter.setList(list);
                // The counter restarts at 1 because a new list puts the carousel back at its first
                // item.
                mTvRemindCounter.setText("1/" + list.size());
                // The button is disabled while a defeat or unsubscribe application is pending; any
                // other status enables it.
                if (customer.getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING) {//战败申请中
                    btnRemind.setEnabled(false);
                    btnRemind.setText("战败申请中...");
                } else if (customer.getCustomerStatus() == Status.STATUS_UN_SUBSCRIBE_APPROVE) {//退订申请中
                    btnRemind.setEnabled(false);
                    btnRemind.setText("退订申请中...");
                } else {
                    btnRemind.setEnabled(true);
                    btnRemind.setText("跟进");
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The database query runs on the io scheduler and the results come back on the main
        // thread, which is required because onNext touches views. The emitter never completes, so
        // the observer stays undisposed until the next load or onDestroy.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Mirrors setCustomerRemindsDesc but queries the defeat-customer reminders, and in the enabled
     * state it labels the button for a supplementary follow-up.
     */
    private void setDefeatCustomerRemindsDesc() {
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        Observable<List<Reminds>> observable = Observable.create(new ObservableOnSubscribe<List<Reminds>>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Reminds>> emitter) throws Exception {
                // A null result is replaced with an empty list for the same reason as in the
                // normal path.
                ArrayList<Reminds> list = DbUtils.getDefeatCustomerRemindsDesc(customer.getCustomerId());
                if (list == null) {
                    list = new ArrayList<>();
                }
                emitter.onNext(list);
            }
        });

        observer = new DisposableObserver<List<Reminds>>() {
            @Override
            public void onNext(@NonNull List<Reminds> list) {
                remindDetailAdapter.setList(list);
                mTvRemindCounter.setText("1/" + list.size());
                if (customer.getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING) {//战败申请中
                    btnRemind.setEnabled(false);
                    btnRemind.setText("战败申请中...");
                } else if (customer.getCustomerStatus() == Status.STATUS_UN_SUBSCRIBE_APPROVE) {//退订申请中
                    btnRemind.setEnabled(false);
                    btnRemind.setText("退订申请中...");
                } else {
                    btnRemind.setEnabled(true);
                    btnRemind.setText("跟进后补充");
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_remind:
                // A click before setCustomer has supplied a customer is ignored.
                if (customer == null) return;
                Router.goRemind(getContext(), customer.getCustomerId(), isDefeat);
                break;
        }
    }

}
