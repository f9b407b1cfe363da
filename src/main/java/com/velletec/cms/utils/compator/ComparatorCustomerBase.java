/*
 * Base for the customer orderings. Each compare first puts null customers first, then puts overdue
 * ordered customers ahead of all others. An overdue ordered customer has status STATUS_ORDER and a
 * next remind time earlier than the comparator's reference time. Within each of these two groups,
 * the subclass's compareCustomer decides the order.
 */
package com.velletec.cms.utils.compator;

import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;

import dyk.commonlibrary.utils.TimeUtils;

import java.util.Comparator;

/**
 * 客户排序基础类
 */
public abstract class ComparatorCustomerBase implements Comparator<Customer> {
    /**
     * Fixed once at construction, so one comparator judges every customer against the same moment;
     * build a new comparator to move the cutoff.
     */
    private Long currentTime;

    public ComparatorCustomerBase() {
        currentTime = TimeUtils.getCurrentTime();
    }

    @Override
    public int compare(Customer lhs, Customer rhs) {
        if (lhs == null) {
            return -1;
        }
        if (rhs == null) {
            return 1;
        }
        if (isOrderOverTimeCustomer(lhs)) {
            if (isOrderOverTimeCustomer(rhs)) {
                return compareCustomer(lhs, rhs);
            } else {
                return -1;
            }
        } else if (isOrderOverTimeCustomer(rhs)) {
            return 1;
        } else {
            return compareCustomer(lhs, rhs);
        }
    }

    /**
     * 是否是超时
     */
    private boolean isOrderOverTimeCustomer(Customer customer) {
        return customer.getCustomerStatus() == Status.STATUS_ORDER && customer.getNextRemindTime() != null
                && customer.getNextRemindTime() < currentTime;
    }

    /**
     * 重写两个客户之间的顺序
     */
    public abstract int compareCustomer(Customer lhs, Customer rhs);
}
