/*
 * Orders customers by next remind time, soonest first, inside the base comparator's grouping. Null
 * or zero counts as unset, and unset times sort last.
 */
package com.velletec.cms.utils.compator;

import com.velletec.cms.database.Customer;

public class ComparatorRemindTimeFirst extends ComparatorCustomerBase {
    @Override
    public int compareCustomer(Customer lhs, Customer rhs) {
        if ((lhs.getNextRemindTime() == null || lhs.getNextRemindTime() == 0) && (rhs.getNextRemindTime() == null || rhs.getNextRemindTime() == 0)) {
            return 0;
        }
        // For example, lhs 0 against rhs 500 gives 1, which moves the unset customer after the
        // scheduled one.
        if (lhs.getNextRemindTime() == null || lhs.getNextRemindTime() == 0) {
            return 1;
        }
        if (rhs.getNextRemindTime() == null || rhs.getNextRemindTime() == 0) {
            return -1;
        }
        long temp = lhs.getNextRemindTime() - rhs.getNextRemindTime();
        if (temp > 0) {
            return 1;
        } else if (temp < 0) {
            return -1;
        } else {
            return 0;
        }
    }
}
