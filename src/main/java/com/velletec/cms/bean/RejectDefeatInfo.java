package com.velletec.cms.bean;

import java.util.List;

/**
 * Public-field holder for accepting or rejecting a defeat; Grade is kept as a string, so its codes
 * travel as "1" or "2", not as ints.
 */
public class RejectDefeatInfo {
    public String RefundId; //质检ID
    public String SalesId;   //销售顾问ID
    public String Remark;   //拒绝或者同意的原因
    public String Grade;   //1同意战败  2拒绝战败
    public String Followtime;
    public List<String> Ids;
}
