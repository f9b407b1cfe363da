/*
 * Shows the current user's customers as a checkable list and sends the IDs of the checked
 * customers back to the caller. selectCustomers starts the screen for a result and passes the IDs
 * that should start out checked. onCreate builds the views first, then initData reads the
 * customers on an IO thread, marks and sorts them, and hands them to the adapter on the main
 * thread. The adapter holds the checked state, and the confirm button reads it back as an ID list.
 * The letter side bar scrolls to the first customer with the touched initial.
 */
package com.velletec.cms.widgets.SelectCustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.SelectCustomerBean;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.compator.ComparatorSelectCustomer;
import com.velletec.cms.view.SpacesItemDecoration;

import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.view.SideBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 客户选择界面
 */
public class SelectCustomerActivity extends BaseActivity implements View.OnClickListener, SideBar.onLetterTouchedChangeListener {

    /**
     * Letter index; its touches arrive in onTouchedLetterChange.
     */
    private SideBar sideBar;

    private RecyclerView recyclerView;

    /**
     * Holds the beans and their checked flags, so it is the only source for both the confirm
     * result and the letter lookup.
     */
    private SelectCustomerAdapter adapter;


    /**
     * Result extra key for the ArrayList<String> of checked customer IDs.
     */
    public static final String RESULT_SELECT_CUSTOMER = "RESULT_SELECT_CUSTOMER";

    /**
     * Extra key for the IDs to pre-check when the screen opens.
     */
    public static final String INTENT_SELECT_IDS = "INTENT_SELECT_IDS";

    /**
     * Code passed to setResult on confirm, so onActivityResult receives this value and not
     * RESULT_OK.
     */
    public static final int RESULT_CODE_SEL_CUSTOMER = 0x998;

    /**
     * Kept as a field so that onDestroy can dispose it, which stops onNext from reaching the
     * adapter after the screen is gone.
     */
    private DisposableObserver<List<SelectCustomerBean>> observer;

    //选择客户
    public static final void selectCustomers(Activity activity,ArrayList<String > selectCustomteList,int requestCode){
        Intent intent = new Intent(activity,SelectCustomerActivity.class);
        // The list may be null; initData then treats it as empty.
        intent.putStringArrayListExtra(INTENT_SELECT_IDS,selectCustomteList);
        activity.startActivityForResult(intent,requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because the observer created in initData calls adapter.setList
        // and the adapter is built in initView.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (observer != null && !observer.isDisposed()){
            observer.dispose();
        }
    }

    private void initData() {
        ArrayList<String> selectIds = getIntent().getStringArrayListExtra(INTENT_SELECT_IDS);
        // A missing extra becomes an empty list, so the contains test in the loop needs no null
        // check.
        if (selectIds == null){
            selectIds = new ArrayList<>();
        }
        // Copied into a final local because the anonymous subscriber below captures it.
        final ArrayList<String> list = selectIds;
        //处理数据
        Observable<List<SelectCustomerBean>> observable = Observable.create(new ObservableOnSubscribe<List<SelectCustomerBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SelectCustomerBean>> emitter) throws Exception {
                // Runs on an IO thread because of subscribeOn, which keeps the database read off
                // the main thread.
                ArrayList<Customer> customerList = DbUtils.getCustomer(PreferenceUtils.getUserId());
                ArrayList<SelectCustomerBean> beanList = new ArrayList<>();
                for (Customer customer:customerList) {
                    SelectCustomerBean bean = new SelectCustomerBean(customer);
                    // If the caller passed ["c1","c3"] and the customers are c1, c2 and c3, then
                    // c1 and c3 start checked and c2 starts unchecked.
                    if (list.contains(bean.getCustomer().getCustomerId())){
                        bean.setSelect(true);
                    }else {
                        bean.setSelect(false);
                    }
                    beanList.add(bean);
                }
                // The side bar jumps to the first match in this sorted order.
                Collections.sort(beanList,new ComparatorSelectCustomer());
                // Sends the whole list as a single item.
                emitter.onNext(beanList);
            }
        });
        observer = new DisposableObserver<List<SelectCustomerBean>>() {
            @Override
            public void onNext(List<SelectCustomerBean> selectCustomerBeans) {
                // Called on the main thread because of observeOn, so the adapter can be touched
                // here. It replaces whatever the adapter held.
                adapter.setList(selectCustomerBeans);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void initView() {
        setContentView(R.layout.activity_customer_select);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        sideBar = findViewById(R.id.sb_letter);
        sideBar.setOnLetterTouchedChangeListener(this);
        adapter = new SelectCustomerAdapter(this);
        recyclerView = findViewById(R.id.rv_customers);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 5 dp gap between rows, converted to pixels.
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) DensityUtils.dp2px(5)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm:
                ArrayList<String > ids = new ArrayList<>();
                // getSlectList keeps the adapter's sorted order, so the IDs come back in display
                // order and not in the caller's order.
                for (SelectCustomerBean customerBean:adapter.getSlectList()) {
                    ids.add(customerBean.getCustomer().getCustomerId());
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra(RESULT_SELECT_CUSTOMER,ids);
                setResult(RESULT_CODE_SEL_CUSTOMER,intent);
                // The result reaches the caller under the requestCode that was given to
                // selectCustomers.
                finish();
                break;
        }
    }

    @Override
    public void onTouchedLetterChange(String letterTouched) {
        // Linear scan that stops at the first match. If no customer has the touched letter, the
        // list does not move.
        for (SelectCustomerBean bean: adapter.getList()) {
            if (bean.getFirstLetter().equals(letterTouched)){
                // indexOf finds the position of the first matching bean, because the loop breaks
                // on that bean.
                recyclerView.scrollToPosition(adapter.getList().indexOf(bean));
                break;
            }
        }
    }
}
