/*
 * Shows one offline customer's details, read from the launching intent, and offers a button that
 * opens the offline remind screen for that customer. onCreate runs initView before initData,
 * because initData writes into the text views that initView binds. The customer read in initData
 * is kept in a field so the remind button can pass it on.
 */
package com.velletec.cms.ui.crm.offline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.database.OfflineCustomer;
import com.velletec.cms.ui.crm.remindCustomer.OfflineCustomerRemindActivity;
import com.velletec.cms.utils.CustomerUtils;

public class OfflineCustomerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key shared by intentToOfflineCustomer and initData.
     */
    public static final String INTENT_PARAMS = "PARAMS";


    private View contentView;

    private Toolbar toolbar;

    private OfflineCustomer customer;

    private TextView mTvName;
    private TextView mTvGender;
    private TextView mTvPhone;
    private TextView mTvAgePeriod;
    private TextView mTvSource;
    private TextView mTvIntentionCar;
    private TextView mTvCompetitive;
    private TextView mTvDemands;
    private TextView mTvRemark;

    /**
     * The customer is read back with getParcelableExtra under INTENT_PARAMS.
     */
    public static final void intentToOfflineCustomer(Context context, OfflineCustomer customer) {
        Intent intent = new Intent(context, OfflineCustomerActivity.class);
        intent.putExtra(INTENT_PARAMS, customer);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        // The layout is inflated with no parent and then set as the content. The text views are
        // looked up on this root, which is the same tree the activity shows.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_offline_customer, null);
        setContentView(contentView);
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvName = (TextView) contentView.findViewById(R.id.tv_customer_name);
        mTvGender = (TextView) contentView.findViewById(R.id.tv_customer_gender);
        mTvPhone = (TextView) contentView.findViewById(R.id.tv_customer_phone);
        mTvAgePeriod = (TextView) contentView.findViewById(R.id.tv_customer_age_period);
        mTvSource = (TextView) contentView.findViewById(R.id.tv_customer_source);
        mTvIntentionCar = (TextView) contentView.findViewById(R.id.tv_customer_intention_car);
        mTvCompetitive = (TextView) contentView.findViewById(R.id.tv_customer_competitive_car);
        mTvDemands = (TextView) contentView.findViewById(R.id.tv_customer_demands);
        mTvRemark = (TextView) contentView.findViewById(R.id.tv_customer_remark);

        // Looked up through the activity, which already holds contentView after setContentView.
        findViewById(R.id.btn_remind).setOnClickListener(this);
    }

    private void initData() {
        customer = getIntent().getParcelableExtra(INTENT_PARAMS);

        // Without the extra, the screen keeps its unfilled layout and the toolbar title is not
        // set.
        if(customer == null) return;

        toolbar.setTitle(customer.getCustomerName());


        mTvName.setText(customer.getCustomerName());
        // A gender value of 2 shows 女; every other value, including 0, shows 男.
        mTvGender.setText(customer.getGender() == 2 ? "女" : "男");
        mTvPhone.setText(customer.getPhone());
        mTvAgePeriod.setText(customer.getAgePeriodName());
        mTvSource.setText(customer.getCustomerSourceName());
        // Series and type names are joined by a dash, so series A and type B show as A—B.
        mTvIntentionCar.setText(customer.getFirstIntentionCarSeriesName() + "—" + customer.getFirstIntentionCarTypeName());
        mTvCompetitive.setText(CustomerUtils.competitiveCarJsonToShow(customer.getCompetitiveCarSeries()));
        mTvDemands.setText(CustomerUtils.demandJsonToShow(customer.getDerivedDemand()));
        mTvRemark.setText(customer.getRemark());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_remind:
                // Passes on the same customer object that initData read from the intent.
                OfflineCustomerRemindActivity.intentToOfflineRemind(this, customer);
                break;
        }
    }
}
