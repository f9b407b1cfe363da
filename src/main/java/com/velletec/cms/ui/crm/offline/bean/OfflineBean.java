/*
 * Serializable holder that pairs one offline customer with that customer's reminder list and
 * follow-up record list. The customer is typed only by the marker interface, so the adapter
 * decides at runtime which concrete class it holds. Any of the three fields may be null until set;
 * the adapter counts a null reminder list as no children.
 */
package com.velletec.cms.ui.crm.offline.bean;

import com.velletec.cms.database.OfflineRecords;
import com.velletec.cms.database.OfflineReminds;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 离线客户
 */
public class OfflineBean implements Serializable{
  private IOfflineCustomer offlineCustomer;
  private ArrayList<OfflineReminds> offlineRemindses;
  private ArrayList<OfflineRecords> offlineRecordses;

  public IOfflineCustomer getOfflineCustomer() {
    return offlineCustomer;
  }

  public void setOfflineCustomer(IOfflineCustomer offlineCustomer) {
    this.offlineCustomer = offlineCustomer;
  }

  public ArrayList<OfflineReminds> getOfflineRemindses() {
    return offlineRemindses;
  }

  public void setOfflineRemindses(ArrayList<OfflineReminds> offlineRemindses) {
    this.offlineRemindses = offlineRemindses;
  }

  public ArrayList<OfflineRecords> getOfflineRecordses() {
    return offlineRecordses;
  }

  public void setOfflineRecordses(ArrayList<OfflineRecords> offlineRecordses) {
    this.offlineRecordses = offlineRecordses;
  }
}
