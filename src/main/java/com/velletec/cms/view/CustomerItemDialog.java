/*
 * Shows a dialog with one customer record found by phone number, and picks its content by the
 * runtime type of the ICustomerShow it is given. The constructor only stores the context and the
 * record. onCreate runs when the dialog is first shown; it inflates the layout, looks up the text
 * views and fills them. A local Customer gets a title saying the customer already exists, while an
 * OtherCustomer gets a title naming the adviser from getUserName plus a visible help button; a
 * record of any other type leaves every view as the layout defines it.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.ICustomerShow;
import com.velletec.cms.bean.OtherCustomer;
import com.velletec.cms.database.Customer;
import com.velletec.cms.ui.crm.buildCustomer.BuildImportCustomerActivity;
import com.velletec.cms.ui.crm.buildCustomer.params.BuildCustomerSupply;
import com.velletec.cms.ui.crm.remindCustomer.HelpRemindActivity;
import com.velletec.cms.utils.CustomerUtils;

public class CustomerItemDialog extends AlertDialog {

    TextView tvTitle,tvStatus,tvName,tvGender,tvDemand,tvCarSeries;
    Context context;
    ICustomerShow customerShow;
    /**
     * The context is kept because the click handlers use it to start other screens after onCreate
     * has run.
     */
    public CustomerItemDialog(@NonNull Context context,ICustomerShow customerShow) {
        super(context);
        this.context=context;
        this.customerShow=customerShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer);
        tvTitle=(TextView) findViewById(R.id.tv_title);
        tvStatus=(TextView) findViewById(R.id.tv_status);
        tvName=(TextView) findViewById(R.id.tv_name);
        tvGender=(TextView) findViewById(R.id.tv_gender);
        tvDemand=(TextView) findViewById(R.id.tv_demand);
        tvCarSeries=(TextView) findViewById(R.id.tv_car_series);
        //本地
        if(customerShow instanceof Customer){
            Customer customer=(Customer)customerShow;
            tvTitle.setText("该手机号客户您已经存在");
            findViewById(R.id.tv_build).setVisibility(View.GONE);
            // The short status text is built from both status and level, while the circle
            // background depends on the status alone.
            tvStatus.setText(CustomerUtils.getStatusShortHand(customer.getCustomerStatus(),customer.getCustomerLevel()));
            CustomerUtils.setStatusCircleBg(customer.getCustomerStatus(),tvStatus);
            tvName.setText(customer.getCustomerName());
            // A gender value of 2 selects the first label; any other value, including an unset
            // one, selects the second.
            tvGender.setText(customer.getGender() == 2 ? "女士" : "先生");
            // The derived demand is stored as JSON and is converted to display text here.
            tvDemand.setText(CustomerUtils.demandJsonToShow(customer.getDerivedDemand()));
            tvCarSeries.setText( customer .getShowCar());
        }else if(customerShow instanceof OtherCustomer){
            //在线查询
            OtherCustomer customer=(OtherCustomer) customerShow;
            tvTitle.setText("该手机号客户已由销售顾问"+customer.getUserName()+"建档");
            tvStatus.setText(CustomerUtils.getStatusShortHand(customer.getShowStatus(),customer.getShowLevel()));
            CustomerUtils.setStatusCircleBg(customer.getShowStatus(),tvStatus);
            tvName.setText(customer.getShowName());
            tvGender.setText(customer.getShowGender() == 2 ? "女士" : "先生");
            tvDemand.setText(CustomerUtils.demandJsonToShow(customer.getShowDemands()));
            tvCarSeries.setText(customer.getShowCar());
            // The help button only shows in this branch; clicking it opens the help-remind screen
            // for this customer and then closes the dialog.
            findViewById(R.id.tv_help).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_help).setOnClickListener(v -> { HelpRemindActivity.intentToHelpRemind(context, customer); dismiss(); });
            findViewById(R.id.tv_build).setVisibility(View.GONE);
            // This handler prefills a new record with the phone of the wrapped customer, the shown
            // name and gender 1, then opens the build screen; the cast requires the context to be
            // a BaseActivity.
            findViewById(R.id.tv_build).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuildCustomerSupply supply=new BuildCustomerSupply();
                    supply.setPhone(customer.getCustomer().getPhone());
                    supply.setCustomerName(customer.getShowName());
                    supply.setGender(1);
                    BuildImportCustomerActivity.toBuildCustomer((BaseActivity) context,supply);
                    dismiss();
                }
            });
        }
    }


}
