package com.velletec.cms.utils;

import com.velletec.cms.bean.FilterBean;
import com.velletec.cms.bean.SaleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of the drop-down filters; the first option "全部" has no id (no filter).
 */
public class FilterUtils {

    // Approval status as ApproveUtils shows it: 1 pending, 2 rejected, 3 approved.
    public static List<FilterBean> getApproveStatus() {
        List<FilterBean> list = new ArrayList<>();
        list.add(new FilterBean("全部"));
        list.add(new FilterBean("待审批", "1"));
        list.add(new FilterBean("已驳回", "2"));
        list.add(new FilterBean("已通过", "3"));
        return list;
    }

    // Customer status codes as CustomerUtils names them.
    public static List<FilterBean> getCustomerStatus() {
        List<FilterBean> list = new ArrayList<>();
        list.add(new FilterBean("全部"));
        list.add(new FilterBean("建档", "1"));
        list.add(new FilterBean("到店", "7"));
        list.add(new FilterBean("订单", "3"));
        list.add(new FilterBean("交车", "4"));
        return list;
    }

    public static List<FilterBean> getDefeatSale(List<SaleInfo> sales) {
        List<FilterBean> list = new ArrayList<>();
        list.add(new FilterBean("全部"));
        for (SaleInfo sale : sales) {
            list.add(new FilterBean(sale.Name, sale.Id));
        }
        return list;
    }
}
