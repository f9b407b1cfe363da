/*
 * Mutable holder of a SelectCustomerBean list and a fromFlag string. With no constructor both
 * start null, and code in the same package can also set the package-private fields directly.
 */
package com.velletec.cms.bean.Event;

import com.velletec.cms.bean.SelectCustomerBean;

import java.util.ArrayList;

public class SelectCustomerEvent {
    ArrayList<SelectCustomerBean> list;
    String fromFlag;

    public String getFromFlag() {
        return fromFlag;
    }

    public void setFromFlag(String fromFlag) {
        this.fromFlag = fromFlag;
    }

    public ArrayList<SelectCustomerBean> getList() {
        return list;
    }

    public void setList(ArrayList<SelectCustomerBean> list) {
        this.list = list;
    }
}
