package com.velletec.cms.ui.crm.offline.bean;

/**
 * 离线客户通用接口
 */
public interface IOfflineCustomer {

}
