/*
 * Describes one customer order or delivery record: its ID, creation time, order status, transfer
 * count, and the vehicle and configuration items. STATUS_ORDER and STATUS_DEAL name the two
 * OrderStatus values that the field comment lists, 1 for ordered and 2 for a closed deal.
 */
package com.velletec.cms.http.responseBean;

import com.velletec.cms.bean.DeliveryItemBean;

import java.util.ArrayList;

public class CustomerDeliveryResponseBean {
    public final static int STATUS_ORDER = 1;//订单状态
    public final static int STATUS_DEAL = 2;//成交状态

    private int Id;
    private long CreatedTime;

    /**
     * 订单状态 1:已经订车, 2:已经成交
     */
    private int OrderStatus;

    private int TransferNum;

    /**
     * 交车车辆和配置信息
     */
    private ArrayList<DeliveryItemBean> OrderItems;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public long getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(long CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    /**
     * Returns the raw int, so values other than STATUS_ORDER or STATUS_DEAL pass through
     * unchecked. A never-set status reads as 0, which matches neither constant.
     */
    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }


    public int getTransferNum() {
        return TransferNum;
    }

    public void setTransferNum(int transferNum) {
        TransferNum = transferNum;
    }

    public ArrayList<DeliveryItemBean> getOrderItems() {
        return OrderItems;
    }

    public void setOrderItems(ArrayList<DeliveryItemBean> orderItems) {
        OrderItems = orderItems;
    }
}
