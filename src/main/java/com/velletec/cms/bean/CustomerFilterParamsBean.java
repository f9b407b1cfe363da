/*
 * Holds the active filters for a customer list: a favourites flag, status, level, follow-up time,
 * detailed screen criteria and sort order. Every filter except the screen criteria starts with an
 * option whose label means "all", and sorting starts at follow-up first.
 */
package com.velletec.cms.bean;

import com.velletec.cms.view.CustomerFollowTimeFilterWindow;
import com.velletec.cms.view.CustomerSortFilterWindow;
import com.velletec.cms.view.CustomerStatusFilterWindow;

public class CustomerFilterParamsBean {

    /**
     * 是否收藏
     */
    public boolean isCollect = false;

    /**
     * 客户状态
     */
    private CustomerStatusFilterWindow.StatusFilterBean statusFilterBean = new CustomerStatusFilterWindow.StatusFilterBean(-1, "全状态");

    /**
     * 客户级别
     */
    private Level level = new Level(-1, "全级别", 0);

    /**
     * 跟进时间
     */
    private CustomerFollowTimeFilterWindow.FollowTimeFilterBean followTimeFilterBean = new CustomerFollowTimeFilterWindow.FollowTimeFilterBean(0, "全跟进时间");

    /**
     * 客户筛选
     */
    private CustomerScreenParamsBean customerScreenParamsBean;

    /**
     * 排序条件
     */
    private CustomerSortFilterWindow.CustomerFilterSortBean sortBean = new CustomerSortFilterWindow.CustomerFilterSortBean(1, "跟进优先");

    public CustomerStatusFilterWindow.StatusFilterBean getStatusFilterBean() {
        // The default is code -1 with the label 全状态 (all statuses).
        return statusFilterBean;
    }

    public void setStatusFilterBean(CustomerStatusFilterWindow.StatusFilterBean statusFilterBean) {
        this.statusFilterBean = statusFilterBean;
    }

    public Level getLevel() {
        // The default level is built from -1, the label 全级别 (all levels) and 0.
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public CustomerFollowTimeFilterWindow.FollowTimeFilterBean getFollowTimeFilterBean() {
        // The default is code 0 labelled 全跟进时间 (any follow-up time), so this filter's neutral
        // value is 0 rather than -1.
        return followTimeFilterBean;
    }

    public void setFollowTimeFilterBean(CustomerFollowTimeFilterWindow.FollowTimeFilterBean followTimeFilterBean) {
        this.followTimeFilterBean = followTimeFilterBean;
    }

    public CustomerScreenParamsBean getCustomerScreenParamsBean() {
        // This value stays null until a caller sets screen criteria, unlike the other filters, so
        // readers must check for null.
        return customerScreenParamsBean;
    }

    public void setCustomerScreenParamsBean(CustomerScreenParamsBean customerScreenParamsBean) {
        this.customerScreenParamsBean = customerScreenParamsBean;
    }

    public CustomerSortFilterWindow.CustomerFilterSortBean getSortBean() {
        // The default sort is code 1, labelled 跟进优先 (follow-up first).
        return sortBean;
    }

    public void setSortBean(CustomerSortFilterWindow.CustomerFilterSortBean sortBean) {
        this.sortBean = sortBean;
    }
}
