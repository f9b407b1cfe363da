/*
 * Orders contact entries by comparing their first-letter strings with String.compareTo, which
 * ranks by UTF-16 code units, so uppercase sorts before lowercase.
 */
package com.velletec.cms.utils.compator;

import com.velletec.cms.widgets.SelectCustomer.ContactBean;

import java.util.Comparator;

/**
 * @Desc:按照字母排序
 */
public class ComparatorContactBean implements Comparator<ContactBean> {

    @Override
    public int compare(ContactBean lhs, ContactBean rhs) {
        return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
    }
}
