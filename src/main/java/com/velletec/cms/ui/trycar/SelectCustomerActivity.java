/*
 * Lets the user pick a customer from the local database by name or phone keyword and hands the
 * choice back. initData runs an empty-keyword search so the list fills at start, and each text
 * change either reruns searchCustomer or clears the list. searchCustomer reads customers on an io
 * thread and delivers them on the main thread into mCustomerInfos, the list the adapter was given,
 * so the screen updates by clearing and refilling that list and calling notifyDataSetChanged. A
 * tap returns the customer as the "module" extra with RESULT_OK, or, when from_type is 2, opens
 * the remind-order confirm screen; in both cases the activity finishes.
 */
package com.velletec.cms.ui.trycar;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class SelectCustomerActivity extends AppActivity {

    RecyclerView recycleView;
    EditText evInput;
    SearchCustomerBinder mCustomerBinder;
    /**
     * Backing list given to mAdapter in initCustomerRecycleView; it is changed in place, never
     * reassigned, so the adapter always reads the current contents.
     */
    List<Customer> mCustomerInfos = new ArrayList<>();
    MultiTypeAdapter mAdapter = new MultiTypeAdapter();
    LinearLayout lvTip;
    TextView tvNoData;

    /**
     * Read from the "from_type" extra with default 1; value 2 changes the empty text and tip bar,
     * limits search results by status and changes what a tap does.
     */
    int mFromType = 1;

    @Override
    protected int layoutId() {
        return R.layout.activity_select_cus_or_car;
    }

    @Override
    protected void initUI() {
        mFromType = getIntent().getIntExtra("from_type", 1);
        setHeaderBackColor(R.color.white);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        lvTip = (LinearLayout) findViewById(R.id.lvTip);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        evInput = (EditText) findViewById(R.id.evInput);
        centerTitleTv.setText("选择客户");
        evInput.setHint("搜索客户名称/手机号");
        initCustomerRecycleView();
        // With from_type 2 the empty-state text is replaced and the extra tip bar is shown from
        // the start.
        if (mFromType == 2) {
            tvNoData.setText("暂无符合条件客户");
            lvTip.setVisibility(View.VISIBLE);
        }
        evInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so typing spaces clears the list instead
                // of searching; a non-blank query is passed on untrimmed.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    searchCustomer(s.toString());
                } else {
                    // Disposing the pending search keeps a late result from refilling the list
                    // that is cleared just below.
                    if (observer != null) observer.dispose();
                    mCustomerInfos.clear();
                    tvNoData.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The empty keyword loads the initial list; searchCustomer passes it unchanged to
        // DbUtils.getCustomerByKeyWords.
        searchCustomer("");
    }

    private void initCustomerRecycleView() {
        mCustomerBinder = new SearchCustomerBinder(mActivity);
        mCustomerBinder.setOnItemClickListener((action, item) -> {
            // From_type 2 hands the customer straight to the remind-order confirm screen instead
            // of returning it to the caller as a result.
            if (mFromType == 2) {
                //预约
                Router.goRemindOrderConfirm(mActivity, item, null, "", true);
                finish();
            } else {
                // The return path hides the keyboard, then sends the customer back under the
                // "module" extra before finishing.
                hideSoftKeyboard(evInput);
                Intent intent = new Intent();
                intent.putExtra("module", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // The adapter reads mCustomerInfos, which every later search clears and refills.
        mAdapter.setItems(mCustomerInfos);
        mAdapter.register(Customer.class, mCustomerBinder);
        recycleView.setAdapter(mAdapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Latest search subscription, kept so a new query or onDestroy can cancel it.
     */
    private DisposableObserver<List<Customer>> observer;

    /**
     * 查询
     *
     * @param keyword
     */
    private void searchCustomer(final String keyword) {
        // Only one search is live at a time: starting a new one cancels the previous, so typing
        // "a" then "ab" quickly shows only the "ab" results.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
        Observable<List<Customer>> observable = Observable.create(new ObservableOnSubscribe<List<Customer>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Customer>> emitter) throws Exception {
                // Runs on an io thread through subscribeOn; the query is scoped to the user id
                // stored in preferences.
                String userId = PreferenceUtils.getUserId();
                ArrayList<Customer> list = DbUtils.getCustomerByKeyWords(userId, keyword);
                // With from_type 2 only customers whose status is STATUS_POTENTIAL or
                // STATUS_INTO_SHOP are kept, and a null status drops the row; for example three
                // matches with statuses potential, null and into-shop leave two.
                if (mFromType == 2) {
                    ArrayList<Customer> tempList = new ArrayList<>();
                    // A null or empty query result is emitted exactly as returned, without
                    // filtering.
                    if (list == null || list.size() <= 0) {
                        emitter.onNext(list);
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            Integer customerStatus = list.get(i).getCustomerStatus();
                            if (customerStatus != null && (customerStatus == Status.STATUS_POTENTIAL || customerStatus == Status.STATUS_INTO_SHOP)) {
                                tempList.add(list.get(i));
                            }
                        }
                        emitter.onNext(tempList);
                    }
                } else {
                    emitter.onNext(list);
                }
            }
        });

        // Receives results on the main thread through observeOn, so it can touch views and the
        // adapter directly.
        observer = new DisposableObserver<List<Customer>>() {
            @Override
            public void onNext(List<Customer> customers) {
                // The empty label follows the result: shown when nothing matched, hidden
                // otherwise.
                if (customers == null || customers.isEmpty()) {
                    tvNoData.setVisibility(View.VISIBLE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                }
                mCustomerInfos.clear();
                mCustomerInfos.addAll(customers);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {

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
    public void onDestroy() {
        super.onDestroy();
        // Cancels a search still running so its result does not reach views of a destroyed
        // activity.
        if (observer != null && !observer.isDisposed()) {
            observer.dispose();
        }
    }
}
