/*
 * Watches outgoing-call broadcasts. When the dialed number was registered beforehand through
 * addPhone, it logs a communication record for the matching local customer. Registrations live in
 * a static set keyed by dialed number, and each entry also holds the number to report, which may
 * differ. On a match, onRequestRecord posts a record to the server and stores it locally: as a
 * synced record on success, otherwise as an offline record. A call is recorded only if addPhone
 * ran before it was placed.
 */
package com.velletec.cms.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.OfflineRecords;
import com.velletec.cms.database.Records;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.RecordRequestBean;
import com.velletec.cms.http.responseBean.RecordResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.L;
import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneReceiver extends BroadcastReceiver {
    /**
     * Static, so every PhoneReceiver instance sees the same registrations; a set, so each call
     * number appears at most once.
     */
    private static HashSet<ReceivePhone> phones = new HashSet<ReceivePhone>();
    Context context;

    public PhoneReceiver() {

    }

    /**
     * Registers a number that is both dialed and reported. Numbers failing StringUtils.isPhone are
     * ignored. Re-adding an existing call number keeps the first entry, because HashSet.add does
     * not replace an equal element.
     */
    public static synchronized void addPhone(String phone) {
        if (StringUtils.isPhone(phone)) {
            if (phones == null) {
                phones = new HashSet<ReceivePhone>();
            }
            phones.add(new ReceivePhone(phone, phone));
        }
    }

    /**
     * Registers a dialed number with a different number to report. Example: addPhone(A, B) then
     * addPhone(A, C) keeps A with B, since the second entry equals the first by call number.
     */
    public static synchronized void addPhone(String callPhone, String handlePhone) {
        if (StringUtils.isPhone(callPhone)) {
            if (phones == null) {
                phones = new HashSet<ReceivePhone>();
            }
            phones.add(new ReceivePhone(callPhone, handlePhone));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.context = context;
            L.d("ListenPhone", intent.getAction());
            if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) { // 如果是去电
                String callnum = intent.getExtras().getString("android.intent.extra.PHONE_NUMBER");
                L.d("ListenPhone", "监听到去电！ num=" + callnum);
                if (phones != null) {
                    // Matching uses exact string equality with the stored call number, so the
                    // dialed string must be written as it was registered. A null number matches
                    // nothing.
                    for (ReceivePhone phone : phones) {
                        if (phone.getCallPhone().equals(callnum)) {
                            onRequestRecord(phone.getHandlePhone());
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    protected void onOutgoingCallStarted(Context context, String number) {
    }

    /**
     * Registration entry whose identity depends on callPhone alone. Do not change callPhone on an
     * entry already in the set, or its hash bucket goes stale.
     */
    private static class ReceivePhone {
        private String callPhone;//呼叫的号码
        private String handlePhone;//同步到后台的号码

        public ReceivePhone(String callPhone, String handlePhone) {
            this.callPhone = callPhone;
            this.handlePhone = handlePhone;
        }

        public String getCallPhone() {
            return callPhone;
        }

        public void setCallPhone(String callPhone) {
            this.callPhone = callPhone;
        }

        public String getHandlePhone() {
            return handlePhone;
        }

        public void setHandlePhone(String handlePhone) {
            this.handlePhone = handlePhone;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj instanceof ReceivePhone)
                return (((ReceivePhone) obj).getCallPhone().equals(getCallPhone()));
            else return false;
        }

        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + getCallPhone().hashCode();
            return result;
        }

    }

    /**
     * Uses the first customer whose phone matches for the current user id. If none matches,
     * nothing is sent or stored.
     */
    private void onRequestRecord(final String contactNum) {
        ArrayList<Customer> customers = (ArrayList<Customer>) DbUtils.getCustomerByPhone(PreferenceUtils.getUserId(), contactNum);
        if (customers != null && customers.size() > 0) {
            String customerId = customers.get(0).getCustomerId();


            final RecordRequestBean requestBean = new RecordRequestBean();
            requestBean.setCustomerId(customerId);
            requestBean.setCreatedTime(TimeUtils.getCurrentTime());
            requestBean.setCommunicationType(1);

            // The request runs asynchronously; the callback captures requestBean and contactNum,
            // which is why both are final.
            CrmManagerModel.getInstance().newRecord(requestBean, new Callback<ApiBaseBean<RecordResponseBean>>() {
                @Override
                public void onResponse(Call<ApiBaseBean<RecordResponseBean>> call, Response<ApiBaseBean<RecordResponseBean>> response) {
                    // A response the server marks as failed is handled like a network failure: the
                    // record is saved offline with the phone number instead of the customer id.
                    if (HttpUtils.isRequestSuccess(response)) {
                        Records records = new Records();
                        // Stores the server-assigned id so the local row lines up with the
                        // server's.
                        records.setRecordId(response.body().getEntity().getId());
                        records.setCommunicationType(requestBean.getCommunicationType());
                        records.setCreatedTime(requestBean.getCreatedTime());
                        records.setCustomerId(requestBean.getCustomerId());
                        DbUtils.insertRecord(records);
                    } else {
                        OfflineRecords offlineRecords = new OfflineRecords();
                        offlineRecords.setPhone(contactNum);
                        // The creation time also serves as the offline record's id.
                        offlineRecords.setId(requestBean.getCreatedTime());
                        offlineRecords.setCreatedTime(requestBean.getCreatedTime());
                        offlineRecords.setSaleId(PreferenceUtils.getUserId());
                        offlineRecords.setCommunicationType(1);
                        DbUtils.insertOfflineRecord(offlineRecords);
                    }
                }

                @Override
                public void onFailure(Call<ApiBaseBean<RecordResponseBean>> call, Throwable t) {
                    // Network-level failure stores the same offline record as an unsuccessful
                    // response.
                    OfflineRecords offlineRecords = new OfflineRecords();
                    offlineRecords.setPhone(contactNum);
                    offlineRecords.setId(requestBean.getCreatedTime());
                    offlineRecords.setCreatedTime(requestBean.getCreatedTime());
                    offlineRecords.setSaleId(PreferenceUtils.getUserId());
                    offlineRecords.setCommunicationType(1);
                    DbUtils.insertOfflineRecord(offlineRecords);
                }
            });
        }
    }
}
