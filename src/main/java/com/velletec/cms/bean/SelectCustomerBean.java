/*
 * Wraps one Customer for the picker, working out the index letter once at construction and holding
 * a mutable selection flag.
 */
package com.velletec.cms.bean;

import android.text.TextUtils;

import com.velletec.cms.database.Customer;

import dyk.commonlibrary.utils.FirstLetterUtils;

/**
 * Customer row of the SMS recipient picker, with its name's initial and the selection flag.
 */
public class SelectCustomerBean {
    private Customer customer;
    private String firstLetter;
    private boolean select;

    public SelectCustomerBean(Customer customer) {
        this.customer = customer;
        String name = customer.getCustomerName();
        // A null or empty name gets "#". Otherwise the letter comes from FirstLetterUtils for the
        // name's first character, and + "" makes it a String. customer must not be null, since its
        // name is read here.
        firstLetter = TextUtils.isEmpty(name) ? "#" : FirstLetterUtils.getFirstLetter(name.charAt(0)) + "";
    }

    public Customer getCustomer() {
        return customer;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
