/*
 * Orders selectable customer entries by their first-letter strings with String.compareTo, the same
 * ordering the contact comparator uses.
 */
package com.velletec.cms.utils.compator;

import com.velletec.cms.bean.SelectCustomerBean;

import java.util.Comparator;

public class ComparatorSelectCustomer implements Comparator<SelectCustomerBean> {

	@Override
	public int compare(SelectCustomerBean lhs, SelectCustomerBean rhs) {
		return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
	}

}
