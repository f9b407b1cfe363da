/*
 * Shows a customer's order or delivery details in read-only form by hosting DeliveryInfoFragment,
 * with the title and theme colour picked from the status extra. onCreate inflates the layout
 * first; initData then reads the customer, status and delivery list from the intent, sets up the
 * toolbar and places the fragment in layout_content.
 */
package com.velletec.cms.ui.crm.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.DeliveryItemBean;
import com.velletec.cms.database.Customer;
import com.velletec.cms.http.responseBean.CustomerDeliveryResponseBean;
import com.velletec.cms.ui.crm.buildCustomer.DeliveryInfoFragment;

import java.util.ArrayList;

public class DeliveryInfoActivity extends BaseActivity {

    public static final String INTENT_PARAMS_CUSTOMER = "CUSTOMER";
    public static final String INTENT_PARAMS_STATUS = "STATUS";
    public static final String INTENT_PARAMS_DELIVERY = "DATA";

    private Toolbar toolbar;
    private Customer customer;
    private int status;
    private ArrayList<DeliveryItemBean> list;

    /**
     * Starts the screen with the customer, the status code and the delivery items packed as
     * parcelable extras.
     */
    public static void intentToDeliveryInfoShow(Context context, Customer customer, int status, ArrayList<DeliveryItemBean> list) {
        Intent intent = new Intent();
        intent.setClass(context, DeliveryInfoActivity.class);
        intent.putExtra(INTENT_PARAMS_CUSTOMER, customer);
        intent.putExtra(INTENT_PARAMS_STATUS, status);
        intent.putParcelableArrayListExtra(INTENT_PARAMS_DELIVERY, list);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come first because initData writes the title and colour onto the toolbar
        // it finds.
        initView();
        initData();
    }

    private void initData() {
        customer = getIntent().getParcelableExtra(INTENT_PARAMS_CUSTOMER);
        list = getIntent().getParcelableArrayListExtra(INTENT_PARAMS_DELIVERY);
        // A missing status extra defaults to 3.
        status = getIntent().getIntExtra(INTENT_PARAMS_STATUS, 3);
        toolbar.setTitle(getTitle(status));
        setThemeColor();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        DeliveryInfoFragment deliveryInfoFragment = DeliveryInfoFragment.getInstance();
        deliveryInfoFragment.setArguments(DeliveryInfoFragment.getShowInstanceBundle(customer, list));
        ft.replace(R.id.layout_content, deliveryInfoFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved; the
        // transaction may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void initView() {
        setContentView(R.layout.activity_delivery_info);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Any status other than order or deal keeps the potential-customer colour.
     */
    private void setThemeColor() {
        int color = ContextCompat.getColor(this, R.color.color_status_potential);
        if (status == CustomerDeliveryResponseBean.STATUS_ORDER) {
            color = ContextCompat.getColor(this, R.color.color_status_order);
        } else if (status == CustomerDeliveryResponseBean.STATUS_DEAL) {
            color = ContextCompat.getColor(this, R.color.color_status_deal);
        }
        toolbar.setBackgroundColor(color);
        setWindowStatusBarColor(color);
    }

    /**
     * Returns order details for the order status, delivery details for the deal status and an
     * empty string for anything else; it takes an int, so it sits beside the inherited no-argument
     * getTitle rather than replacing it.
     */
    public String getTitle(int type) {
        StringBuffer sb = new StringBuffer();
        switch (type) {
            case CustomerDeliveryResponseBean.STATUS_ORDER:
                sb.append("订单详情");
                break;
            case CustomerDeliveryResponseBean.STATUS_DEAL:
                sb.append("交车详情");
                break;
            default:
                return "";
        }
        return sb.toString();
    }
}
