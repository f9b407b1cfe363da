/*
 * Declares the local store for data kept while offline: saving built customers and reminders,
 * inserting batches of offline records, deleting entries by area code and phone or by reminder id,
 * and reporting whether any offline data remains.
 */
package com.velletec.cms.model;

import com.velletec.cms.database.Customer;
import com.velletec.cms.database.OfflineRecords;
import com.velletec.cms.database.Reminds;

import java.util.ArrayList;

public interface IOfflineManagerModel {
    void deleteOfflineCustomerByPhone(String areaCode, String phone);
    void deleteOfflineCustomerAllInfoByPhone(String areaCode, String phone);
    void deleteOfflineRemindsById(String errorPhone,long remindId);
    void insertOfflineRecords(ArrayList<OfflineRecords> offlineRecordsArray);
    void saveRemindToOffline(String areaCode, String phone, Reminds remind);
    void saveBuildCustomerToOffline(Customer networkCustomer,boolean isNet);
    boolean hasOfflineData();
}
