/*
 * Orders customers by creation time, latest first, inside the base comparator's grouping. The gap
 * is taken right minus left, so later times sort earlier.
 */
package com.velletec.cms.utils.compator;

import com.velletec.cms.database.Customer;

/**
 * 客户排序：建档时间晚排在前面
 */
public class ComparatorBuildTimeLastFirst extends ComparatorCustomerBase {

    @Override
    public int compareCustomer(Customer lhs, Customer rhs) {
        if (lhs.getCreatedTime() == null && rhs.getCreatedTime() == null) {
            return 0;
        }
        // A missing creation time still sorts first, as in the early-first order, so this is not a
        // plain reversal of that comparator.
        if (lhs.getCreatedTime() == null) {
            return -1;
        }
        if (rhs.getCreatedTime() == null) {
            return 1;
        }
        // For example, lhs 2000 and rhs 1000 give -1000, so the later lhs comes first.
        long temp = rhs.getCreatedTime() - lhs.getCreatedTime();
        if (temp > 0) {
            return 1;
        } else if (temp < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
