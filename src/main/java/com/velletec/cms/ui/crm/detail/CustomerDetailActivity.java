/*
 * Shows one customer's detail screen: a toolbar, five tabbed fragment pages and a bottom bar for
 * calling, texting and adding a reminder. The customer is read from the local database, from the
 * defeated-customer table when the isDefeat extra is set. It is fetched from the server through
 * CustomerUtils only when the local lookup returns null. Either path ends in setViews, which
 * stores the customer, hands it to the presenter and to three of the fragments, and sets the
 * bottom-bar and lock-banner state. The presenter reports back through setTitle and setStatus, and
 * a matching CustomerUpdateEvent reruns the whole load.
 */
package com.velletec.cms.ui.crm.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.SMSReceiveBean;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.crm.detail.IView.ICustomerDetail;
import com.velletec.cms.ui.crm.detail.adapter.CustomerDetailAdapter;
import com.velletec.cms.ui.crm.detail.fragment.CustomerInfoFragment;
import com.velletec.cms.ui.crm.detail.fragment.CustomerProfitFragment;
import com.velletec.cms.ui.crm.detail.fragment.CustomerTimeAxisFragment;
import com.velletec.cms.ui.crm.detail.fragment.OrderFragment;
import com.velletec.cms.ui.crm.detail.fragment.TransferFragment;
import com.velletec.cms.ui.crm.detail.preseneter.CustomerDetailPresenter;
import com.velletec.cms.ui.main.mcHomeFragment.LazyFragment;
import com.velletec.cms.ui.user.SendSMSActivity;
import com.velletec.cms.utils.CallPhoneUtils;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.utils.UmengUtils;

import es.dmoral.toasty.Toasty;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.velletec.cms.utils.Constant;

public class CustomerDetailActivity extends BaseActivity implements ICustomerDetail, View.OnClickListener {

    /**
     * Extra key for the customer id; the defeat flag travels under the literal key "isDefeat",
     * which onCreate reads back with a default of false.
     */
    static final String INTENT_PARAMS = "PARAMS";

    private CustomerDetailPresenter mPresenter;

    private Toolbar toolbar;
    private XTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles, filled in onCreate before the adapter is built; their order must match the
     * fragment order returned by initFragment.
     */
    List<String> titles = new ArrayList<String>();

    private CustomerInfoFragment customerInfoFragment;
    private TransferFragment transferFragment;
    private OrderFragment orderFragment;
    private CustomerTimeAxisFragment customerTimeAxisFragment;
    private CustomerProfitFragment customerProfitFragment;
    /**
     * Null until setViews runs, either from the database lookup or from the server sync.
     */
    Customer customer;
    private String customerId;
    private CustomerDetailAdapter customerDetailAdapter;
    boolean isDefeat;//是否是战败客户

    /**
     * Starts the screen for one customer; isDefeat chooses which local table getCustomData reads
     * and is passed on to the transfer and order fragments and the reminder screen.
     */
    public static final void intentToCustomerDetailActivity(Context context, String customerId, boolean isDefeat) {
        Intent intent = new Intent();
        intent.setClass(context, CustomerDetailActivity.class);
        intent.putExtra(INTENT_PARAMS, customerId);
        intent.putExtra("isDefeat", isDefeat);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved bundle is not passed on, so the base class starts as if no earlier state
        // existed.
        super.onCreate(null);
        mPresenter = new CustomerDetailPresenter(this);
        customerId = getIntent().getStringExtra(INTENT_PARAMS);
        isDefeat = getIntent().getBooleanExtra("isDefeat", false);
        // Titles go in before initView because the adapter built there takes this list; they read
        // basic info, transfer records, order/delivery, timeline and profit.
        titles.add("基本信息");
        titles.add("转移记录");
        titles.add("订单/交车");
        titles.add("时间轴");
        titles.add("收益");
        // initView must run before getCustomData because setViews writes to tvLockStatus and to
        // the fragment fields that initView creates.
        initView();
        getCustomData();
        UmengUtils.onEvent(this, "Customer_ViewCustomer");
        // Sales-manager users get no bottom action bar at all.
        if (BaseApplication.getInstance().getUserType() == Constant.USER_TYPE_SALE_MANAGER) {
            findViewById(R.id.bottomLayout).setVisibility(View.GONE);
        }
    }

    TextView tvLockStatus;

    public Customer getCustomer() {
        return customer;
    }

    /**
     * Looks locally first and falls back to a network sync only on a null result, so a cached
     * customer renders without a loading dialog.
     */
    private void getCustomData() {
        if (isDefeat) { //是战败客户
            customer = DbUtils.getDefeatCustomer(PreferenceUtils.getUserId(), customerId);
        } else {
            customer = DbUtils.getCustomer(PreferenceUtils.getUserId(), customerId);
        }
        if (customer != null) {
            setViews(customer);
        } else {
            syncCustomer();
        }
    }

    /**
     * Shows a loading dialog while CustomerUtils fetches the customer by id; onError and
     * onComplete each close it and dispose the observer.
     */
    private void syncCustomer() {
        showDialog("加载中");
        CustomerUtils.syncCustomerById(customerId, new DisposableObserver<Customer>() {
            @Override
            public void onNext(Customer customer) {
                // A result arriving after the activity started finishing is dropped so no views
                // are touched.
                if (CustomerDetailActivity.this == null || CustomerDetailActivity.this.isFinishing()) {
                    return;
                }
                setViews(customer);
                dismissDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                Toasty.normal(CustomerDetailActivity.this, "加载失败").show();
                dispose();
            }

            @Override
            public void onComplete() {
                dismissDialog();
                dispose();
            }
        });
    }

    /**
     * Applies one customer to the screen; called for both the local and the network result and
     * again on every relevant update event. A null customer shows a not-found toast and finishes
     * the activity.
     */
    private void setViews(Customer customer) {
        if (customer == null) {
            Toasty.normal(this, "未找到相关客户").show();
            finish();
            return;
        }
        this.customer = customer;
        mPresenter.init(customer);
        // Click handlers are attached only here, after customer is set, because onClick reads
        // customer fields; initView cleared the call and SMS listeners.
        findViewById(R.id.view_call).setOnClickListener(this);
        findViewById(R.id.view_sms).setOnClickListener(this);
        findViewById(R.id.view_Build).setOnClickListener(this);
        // The show status decides the bottom bar: while a defeat or unsubscribe request is
        // pending, SMS is hidden; otherwise the reminder entry is made visible.
        if (customer.getShowStatus() == Status.STATUS_DEFEAT_APPROVING || customer.getShowStatus() == Status.STATUS_UN_SUBSCRIBE_APPROVE) {
            findViewById(R.id.view_sms).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_Build).setVisibility(View.VISIBLE);
        }
        // The lock banner is driven by the customer status rather than the show status used above;
        // pending defeat and pending unsubscribe each get their own label, and any other status
        // hides the banner.
        if (customer.getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING) {
            findViewById(R.id.layout_lock).setVisibility(View.VISIBLE);
            tvLockStatus.setText("战败申请中");
        } else if (customer.getCustomerStatus() == Status.STATUS_UN_SUBSCRIBE_APPROVE) {
            findViewById(R.id.layout_lock).setVisibility(View.VISIBLE);
            tvLockStatus.setText("退订申请中");
        } else {
            findViewById(R.id.layout_lock).setVisibility(View.GONE);
        }
        if (customer.getCustomerStatus() == Status.STATUS_DEAL) {//状态为4时隐藏提醒入口
            findViewById(R.id.view_Build).setVisibility(View.GONE);
        }
        // Only these three fragments take the customer object; the transfer and order fragments
        // were given the id and defeat flag when they were created.
        if (customerInfoFragment != null) customerInfoFragment.setCustomer(customer, isDefeat);
        if (customerTimeAxisFragment != null) customerTimeAxisFragment.setCustomer(customer, isDefeat);
        if (customerProfitFragment != null) customerProfitFragment.setCustomer(customer, isDefeat);
    }

    /**
     * Builds the toolbar, tabs and pager; called once from onCreate before any data is loaded.
     */
    private void initView() {
        setContentView(R.layout.activity_customer_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTabLayout = findViewById(R.id.tl_customer_detail);
        mViewPager = findViewById(R.id.vp_customer_detail);
        tvLockStatus = findViewById(R.id.tvLockStatus);
        findViewById(R.id.view_call).setOnClickListener(null);
        findViewById(R.id.view_sms).setOnClickListener(null);
        // initFragment is called here, after mViewPager is assigned, because it builds fragment
        // tags from the pager's id.
        customerDetailAdapter = new CustomerDetailAdapter(getSupportFragmentManager(), initFragment(), titles);
        // A limit of 4 with five pages keeps every page alive next to any selected one, so the
        // fragment fields stay attached while the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(customerDetailAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Reuses a fragment already held by the fragment manager under the tag
     * LazyFragment.makeFragmentName gives for that pager position, and creates a new one only when
     * none is found. List positions 0 to 4 must match those tag positions and the titles list.
     */
    private ArrayList<Fragment> initFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        customerInfoFragment = (CustomerInfoFragment) getSupportFragmentManager().findFragmentByTag(
                LazyFragment.makeFragmentName(mViewPager.getId(), 0));
        if (customerInfoFragment == null) {
            customerInfoFragment = CustomerInfoFragment.getInstance();
        }
        transferFragment = (TransferFragment) getSupportFragmentManager().findFragmentByTag(
                LazyFragment.makeFragmentName(mViewPager.getId(), 1));
        if (transferFragment == null) {
            transferFragment = TransferFragment.getInstance(customerId, isDefeat);
        }
        orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag(
                LazyFragment.makeFragmentName(mViewPager.getId(), 2));
        if (orderFragment == null) {
            orderFragment = OrderFragment.getInstance(customerId, isDefeat);
        }
        customerTimeAxisFragment = (CustomerTimeAxisFragment) getSupportFragmentManager().findFragmentByTag(
                LazyFragment.makeFragmentName(mViewPager.getId(), 3));
        if (customerTimeAxisFragment == null) {
            customerTimeAxisFragment = CustomerTimeAxisFragment.getInstance();
        }
        fragments.add(customerInfoFragment);
        fragments.add(transferFragment);
        fragments.add(orderFragment);
        fragments.add(customerTimeAxisFragment);
        customerProfitFragment = (CustomerProfitFragment) getSupportFragmentManager().findFragmentByTag(
                LazyFragment.makeFragmentName(mViewPager.getId(), 4));
        if (customerProfitFragment == null) {
            customerProfitFragment = CustomerProfitFragment.getInstance();
        }
        fragments.add(customerProfitFragment);
        return fragments;
    }

    @Override
    public void setTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Maps a status to a theme colour through CustomerUtils and paints the toolbar, the tab strip
     * and the status bar with it.
     */
    @Override
    public void setStatus(int status) {
        setThemeColor(CustomerUtils.getStatusThemeColor(this, status));
    }

    private void setThemeColor(int color) {
        toolbar.setBackgroundColor(color);
        mTabLayout.setBackgroundColor(color);
        setWindowStatusBarColor(color);
    }

    /**
     * Runs on the main thread. Event types 2 and 3 are ignored, as are events for other customers;
     * any other update for this customer reloads it through getCustomData, which goes to the
     * network again if the local row is gone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCustomerUpdate(CustomerUpdateEvent customerUpdateEvent) {
        if (customerUpdateEvent == null) return;
        if (customerUpdateEvent.getType() == 2 || customerUpdateEvent.getType() == 3) return;
        if (!customerId.equals(customerUpdateEvent.getCustomerId())) return;
        getCustomData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_call:
                // The callback marks the timeline fragment with isGoCallPhone when the user goes
                // ahead with the call.
                CallPhoneUtils.showCallDialog(this, customer.getPhone(), customer.getCustomerId(), new CallPhoneUtils.GoPhoneCallBack() {
                    @Override
                    public void goCall() {
                        if (customerTimeAxisFragment != null) {
                            customerTimeAxisFragment.isGoCallPhone = true;
                        }
                    }
                });
                break;
            case R.id.view_sms:
                SMSReceiveBean receiveBean = new SMSReceiveBean(customer.getCustomerId(), customer.getCustomerName(), customer.getGender(), customer.getPhone());
                SendSMSActivity.intentToSendSMS(this, receiveBean);
                break;
            case R.id.view_Build:
                // Opens the reminder screen with the same id and defeat flag this screen was
                // started with.
                Router.goRemind(mActivity, customerId, isDefeat);
                break;
        }
    }

}
