/*
 * Pairs an int filter flag with a CustomerFilterParamsBean. Both are set in the constructor and
 * can be replaced later through setters.
 */
package com.velletec.cms.bean.Event;

import com.velletec.cms.bean.CustomerFilterParamsBean;

public class CustomerFilterEventBean {
    private int mFilterFlag;
    /**
     * Kept by reference, so later changes to the passed bean show through getParams.
     */
    private CustomerFilterParamsBean params;
    public CustomerFilterEventBean(int mFilterFlag, CustomerFilterParamsBean params){
        this.mFilterFlag = mFilterFlag;
        this.params = params;
    }
    public int getFilterFlag() {
        return mFilterFlag;
    }

    public void setFilterFlag(int mFilterFlag) {
        this.mFilterFlag = mFilterFlag;
    }

    public CustomerFilterParamsBean getParams() {
        return params;
    }

    public void setParams(CustomerFilterParamsBean params) {
        this.params = params;
    }
}
