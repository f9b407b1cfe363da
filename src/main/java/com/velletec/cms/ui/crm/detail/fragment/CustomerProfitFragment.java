/*
 * Shows a customer's order and delivery records in a RecyclerView. setCustomer, lazyLoad and
 * onResume all go through loadCustomer, which does nothing until the view exists and a customer
 * has been set. Only customers in order or deal status trigger a delivery request; any other
 * status shows the empty view and clears the adapter. Tapping a row opens the delivery info screen
 * with the customer and that row's order status and items.
 */
package com.velletec.cms.ui.crm.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.remindRequest.GetCustomerDeliveryRequestBean;
import com.velletec.cms.http.responseBean.CustomerDeliveryResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.ui.crm.detail.DeliveryInfoActivity;
import com.velletec.cms.ui.crm.detail.adapter.CustomerProfitAdapter;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description 客户订单/交车信息列表
 */
public class CustomerProfitFragment extends CustomerDetailBaseFragment implements View.OnClickListener, CustomerProfitAdapter.OnProfitListener {

    private View contentView;
    private RecyclerView rvProfit;
    private CustomerProfitAdapter adapter;

    private Customer customer;
    private boolean isDefeat;

    /**
     * Takes no arguments; the customer arrives later through setCustomer.
     */
    public static final CustomerProfitFragment getInstance() {
        CustomerProfitFragment customerVisitFragment = new CustomerProfitFragment();
        return customerVisitFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_customer_profit, null);
        initView();
        return contentView;
    }

    @Override
    public String getTitle() {
        return "订单/交车";
    }

    @Override
    public void setCustomer(Customer customer) {
        this.customer = customer;
        loadCustomer();
    }

    public void setCustomer(Customer customer, boolean isDefeat) {
        this.isDefeat = isDefeat;
        this.customer = customer;
        loadCustomer();
    }


    /**
     * Lazy-load hook from the base class; it loads the same way as the other entry points.
     */
    @Override
    protected void lazyLoad() {
        loadCustomer();
    }


    /**
     * The adapter is created once here, and each later load replaces its list instead of building
     * a new adapter.
     */
    private void initView() {
        rvProfit = contentView.findViewById(R.id.rv_profit);
        rvProfit.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CustomerProfitAdapter(getContext());
        adapter.setListener(this);
        rvProfit.setAdapter(adapter);
    }

    /**
     * A customer set before the view exists is only stored; it is loaded later through lazyLoad or
     * onResume once isinitView is true.
     */
    private void loadCustomer() {

        if (!isinitView) {
            return;
        }
        if (customer == null) {
            return;
        }
        // Checked on every call, so a status change between loads switches between the request and
        // the empty view.
        if (customer.getCustomerStatus() == Status.STATUS_ORDER || customer.getCustomerStatus() == Status.STATUS_DEAL) {

            GetCustomerDeliveryRequestBean bean = new GetCustomerDeliveryRequestBean(customer.getCustomerId());
            CrmManagerModel.getInstance().getCustomerDelivery(bean, new Callback<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>>() {
                @Override
                public void onResponse(Call<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> call, Response<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> response) {
                    // Only a successful response changes the UI. The adapter is given the list
                    // first, and then a null or empty list swaps the RecyclerView for the empty
                    // view.
                    if (HttpUtils.isRequestSuccess(response)) {
                        ArrayList<CustomerDeliveryResponseBean> list = response.body().getEntity();
                        adapter.setList(list);
                        if (list == null || list.size() == 0) {
                            rvProfit.setVisibility(View.GONE);
                            contentView.findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
                        } else {
                            rvProfit.setVisibility(View.VISIBLE);
                            contentView.findViewById(R.id.view_empty).setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> call, Throwable t) {

                }
            });
        } else {
            // Non-order statuses clear any earlier rows, so a customer switched from an order
            // status shows no stale records.
            rvProfit.setVisibility(View.GONE);
            contentView.findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
            adapter.setList(new ArrayList<>());
        }
    }


    /**
     * Reloads on every resume, for example after returning from the delivery info screen, which
     * means one request per resume for order or deal customers.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCustomer();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Passes the current customer with the tapped row's order status and order items.
     */
    @Override
    public void onItemClick(CustomerDeliveryResponseBean bean) {
        DeliveryInfoActivity.intentToDeliveryInfoShow(getContext(), customer, bean.getOrderStatus(), bean.getOrderItems());
    }
}
