/*
 * Holds the customer for the detail screen and, on init, pushes its name and status into the view;
 * getCustomer returns whatever init last stored.
 */
package com.velletec.cms.ui.crm.detail.preseneter;

import com.velletec.cms.database.Customer;
import com.velletec.cms.ui.crm.detail.IView.ICustomerDetail;

public class CustomerDetailPresenter {

    private ICustomerDetail mView;

    public CustomerDetailPresenter(ICustomerDetail customerDetailView) {
        mView = customerDetailView;
    }

    private Customer mCustomer;

    public void init(Customer customer) {
        mCustomer = customer;

        // A null customer is still stored, so getCustomer then returns null, but the view is left
        // untouched.
        if(null == customer) return ;

        mView.setTitle(customer.getCustomerName());
        mView.setStatus(customer.getCustomerStatus());
    }

    public Customer getCustomer() {
        return mCustomer;
    }
}
