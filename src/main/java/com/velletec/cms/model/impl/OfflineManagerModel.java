/*
 * Keeps customers, follow-up reminders and records in local database tables through DbUtils, each
 * tagged with a sales user id, and reports whether the current user has any stored. Building a
 * customer writes two rows: the customer copied field by field, and a first reminder tied to it by
 * sale id and phone. A single reminder can also be stored from a Reminds object. Delete and record
 * methods forward their arguments to DbUtils unchanged, and the object holds no state but its
 * lazily made single instance.
 */
package com.velletec.cms.model.impl;

import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.OfflineCustomer;
import com.velletec.cms.database.OfflineRecords;
import com.velletec.cms.database.OfflineReminds;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.model.IOfflineManagerModel;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.TimeUtils;

import java.util.ArrayList;

public class OfflineManagerModel implements IOfflineManagerModel {

    private static OfflineManagerModel instance;

    private OfflineManagerModel() {
    }

    public static final OfflineManagerModel getInstance() {
        // The second null check under the class lock keeps racing first calls from making two
        // instances.
        if (null == instance) {
            synchronized (OfflineManagerModel.class) {
                if (null == instance) {
                    instance = new OfflineManagerModel();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean hasOfflineData() {
        String SaleId = PreferenceUtils.getUserId();
        long CustomerCount = DbUtils.getOfflineCustomerCount(SaleId);
        long RemindCount = DbUtils.getOfflineRemindsCount(SaleId);
        long CarReminds = DbUtils.getOfflineRecordsCount(SaleId);
        // Any row in any of the three tables counts; for example, 0 customers, 2 reminders and 0
        // records gives 2 > 0, so the result is true.
        return (CustomerCount + RemindCount + CarReminds) > 0;
    }

    @Override
    public void saveBuildCustomerToOffline(Customer customer, boolean isTestDrive) {
        //保存客户
        OfflineCustomer offlineCustomer = new OfflineCustomer();
        offlineCustomer.setSaleId(customer.getSaleId());
        offlineCustomer.setPhone(customer.getPhone());
        offlineCustomer.setCustomerName(customer.getCustomerName());
        offlineCustomer.setGender(customer.getGender());
        offlineCustomer.setAgePeriodId(customer.getAgePeriodId());
        offlineCustomer.setAgePeriodName(customer.getAgePeriodName());
        offlineCustomer.setCustomerSourceId(customer.getCustomerSourceId());
        offlineCustomer.setCustomerSourceName(customer.getCustomerSourceName());
        offlineCustomer.setCustomerSourceType(customer.getCustomerSourceType());
        offlineCustomer.setFirstIntentionCarSeriesId(customer.getFirstIntentionCarSeriesId());
        offlineCustomer.setFirstIntentionCarSeriesName(customer.getFirstIntentionCarSeriesName());
        offlineCustomer.setFirstIntentionCarTypeId(customer.getFirstIntentionCarTypeId());
        offlineCustomer.setFirstIntentionCarTypeName(customer.getFirstIntentionCarTypeName());
        offlineCustomer.setCompetitiveCarSeries(customer.getCompetitiveCarSeries());
        offlineCustomer.setDerivedDemand(customer.getDerivedDemand());
        offlineCustomer.setCustomerStatus(customer.getCustomerStatus());
        offlineCustomer.setCustomerLevel(customer.getCustomerLevel());
        offlineCustomer.setNextRemindTime(customer.getNextRemindTime());
        offlineCustomer.setRemark(customer.getRemark());
        // The creation time copied here is reused below as the reminder's remind time.
        offlineCustomer.setCreatedTime(customer.getCreatedTime());
        //保存下次提醒
        final OfflineReminds offlineReminds = new OfflineReminds();
        // The reminder id is the current time value from TimeUtils, not one assigned by the
        // database.
        offlineReminds.setId(TimeUtils.getCurrentTime());
        offlineReminds.setSaleId(offlineCustomer.getSaleId());
        offlineReminds.setPhone(offlineCustomer.getPhone());
        offlineReminds.setRemark("");
        // The first reminder is dated at the customer's creation, and its next time, level and
        // status mirror the customer record.
        offlineReminds.setRemindTime(offlineCustomer.getCreatedTime());
        offlineReminds.setNextRemindTime(offlineCustomer.getNextRemindTime());
        offlineReminds.setCustomerLevel(offlineCustomer.getCustomerLevel());
        offlineReminds.setCustomerStatus(offlineCustomer.getCustomerStatus());
        // Follow type is fixed at 4 and invitation at 0; only isTry varies, 1 for a test drive and
        // 0 otherwise.
        offlineReminds.setFollowType(4);
        offlineReminds.setIsInvitation(0);
        offlineReminds.setIsTry(isTestDrive ? 1 : 0);
        //插入数据库
        DbUtils.insertOfflineCustomer(offlineCustomer);
        DbUtils.insertOfflineReminds(offlineReminds);
    }

    @Override
    public void saveRemindToOffline(String SaleId, String Phone, Reminds reminds) {
        // Unlike the reminder built with a new customer, remark, follow type and flags come from
        // the given Reminds, while sale id and phone are taken from the arguments.
        final OfflineReminds offlineReminds = new OfflineReminds();
        offlineReminds.setId(TimeUtils.getCurrentTime());
        offlineReminds.setSaleId(SaleId);
        offlineReminds.setPhone(Phone);
        offlineReminds.setRemark(reminds.getRemark());
        offlineReminds.setRemindTime(reminds.getRemindTime());
        offlineReminds.setNextRemindTime(reminds.getNextRemindTime());
        offlineReminds.setCustomerLevel(reminds.getCustomerLevel());
        offlineReminds.setCustomerStatus(reminds.getCustomerStatus());
        offlineReminds.setFollowType(reminds.getFollowType());
        offlineReminds.setIsInvitation(reminds.getIsInvitation());
        offlineReminds.setIsTry(reminds.getIsTry());
        DbUtils.insertOfflineReminds(offlineReminds);
    }

    /**
     * 删除客户
     *
     * @param SaleId      销售id
     * @param CustomerUid 电话号码
     */
    @Override
    public void deleteOfflineCustomerByPhone(String SaleId, String CustomerUid) {
        DbUtils.deleteOfflineCustomer(SaleId, CustomerUid);
    }

    @Override
    public void deleteOfflineCustomerAllInfoByPhone(String SaleId, String CustomerUid) {
        // Calls a different DbUtils routine from deleteOfflineCustomer, with the same sale id and
        // customer key.
        DbUtils.deleteOfflineCustomerAllInfoByPhone(SaleId, CustomerUid);
    }

    @Override
    public void deleteOfflineRemindsById(String SaleId, long RemindId) {
        DbUtils.deleteOfflineRemind(SaleId, RemindId);
    }

    @Override
    public void insertOfflineRecords(ArrayList<OfflineRecords> offlineRecordses) {
        // A null list is ignored without error; an empty list still reaches DbUtils.
        if (offlineRecordses == null) {
            return;
        }
        DbUtils.insertOfflineRecords(offlineRecordses);
    }
}
