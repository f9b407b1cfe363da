/*
 * Orders customers by numeric status, ascending, then by where their level string sits in the list
 * given to the constructor. All of this runs inside the base comparator's grouping. A null status
 * or level sorts first at its step.
 */
package com.velletec.cms.utils.compator;

import com.velletec.cms.database.Customer;

import java.util.ArrayList;

/**
 * 客户排序：先客户状态 -> 再客户等级
 */
public class ComparatorStatusLevelFirst extends ComparatorCustomerBase {

    /**
     * This list defines the level ranking. If the constructor gets null it stays empty, so every
     * level's index is -1 and customers with equal status compare as equal.
     */
    ArrayList<String> levels = new ArrayList<>();

    public ComparatorStatusLevelFirst(ArrayList<String> levels) {
        if (levels != null) {
            this.levels = levels;
        }
    }

    @Override
    public int compareCustomer(Customer lhs, Customer rhs) {
        if (lhs.getCustomerStatus() == null && rhs.getCustomerStatus() == null) {
            return 0;
        }
        if (lhs.getCustomerStatus() == null) {
            return -1;
        }
        if (rhs.getCustomerStatus() == null) {
            return 1;
        }
        int temp = lhs.getCustomerStatus() - rhs.getCustomerStatus();
        if (temp == 0) {
            if (lhs.getCustomerLevel() == null && rhs.getCustomerLevel() == null) {
                return 0;
            }
            if (lhs.getCustomerLevel() == null) {
                return -1;
            }
            if (rhs.getCustomerLevel() == null) {
                return 1;
            }
            // A level that is not in the list gets index -1 and sorts before every listed level.
            // For example, with levels [A, B], A against B gives 0 - 1 = -1.
            int lp = levels.indexOf(lhs.getCustomerLevel());
            int rp = levels.indexOf(rhs.getCustomerLevel());
            return lp - rp;
        } else {
            return temp;
        }
    }
}
