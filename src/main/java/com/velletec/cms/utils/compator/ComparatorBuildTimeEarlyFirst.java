/*
 * Orders customers by creation time, earliest first. The base comparator applies this order
 * separately to overdue ordered customers and to everyone else.
 */
package com.velletec.cms.utils.compator;

import com.velletec.cms.database.Customer;

/**
 * 客户排序：建档时间早排在前面
 */
public class ComparatorBuildTimeEarlyFirst extends ComparatorCustomerBase {
    @Override
    public int compareCustomer(Customer lhs, Customer rhs) {
        if (lhs.getCreatedTime() == null && rhs.getCreatedTime() == null) {
            return 0;
        }
        // A missing creation time sorts ahead of any set one. For example, null against 1000 gives
        // -1.
        if (lhs.getCreatedTime() == null) {
            return -1;
        }
        if (rhs.getCreatedTime() == null) {
            return 1;
        }
        long temp = lhs.getCreatedTime() - rhs.getCreatedTime();
        if (temp > 0) {
            return 1;
        } else if (temp < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
