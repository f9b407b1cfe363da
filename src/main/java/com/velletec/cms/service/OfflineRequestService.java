/*
 * Uploads customers, follow-ups and communication records saved while offline, using blocking
 * server calls on one background thread that onStartCommand launches. The thread first builds each
 * offline customer on the server. On success it deletes that customer's offline rows, saves the
 * customer locally with a new build follow-up, and sends that phone's other offline follow-ups
 * under the returned customer id. It then sends the remaining follow-ups and records whose phone
 * already has a local customer. The isThreadRunning flag, guarded by the service's monitor,
 * permits at most one upload thread; the thread clears it and posts a CustomerUpdateEvent however
 * its pass ends.
 */
package com.velletec.cms.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.velletec.cms.bean.BuildTempRequest;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.OfflineCustomer;
import com.velletec.cms.database.OfflineRecords;
import com.velletec.cms.database.OfflineReminds;
import com.velletec.cms.database.Records;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.BuildCustomerRequestPotential;
import com.velletec.cms.http.requestBean.RecordRequestBean;
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean;
import com.velletec.cms.http.responseBean.RecordResponseBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.OfflineManagerModel;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.L;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;
import dyk.httplibrary.ResponseFilter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class OfflineRequestService extends Service {
    private final String TAG = "OfflineRequestService";

    /**
     * Each pass reads the user id once and runs three stages in order: offline customers, then
     * leftover follow-ups, then communication records. Later stages only send items whose phone
     * matches a row in the customer table, and stage one can create such rows, so its results are
     * visible to the stages after it.
     */
    public class OfflineRequestThread extends Thread {
        @Override
        public void run() {
            super.run();

            // An exception from any stage ends the rest of the pass; the finally block still runs,
            // so a later start command can launch a new thread.
            try {
                String userId = PreferenceUtils.getUserId();
                //获取所有离线建档客户
                L.d("OfflineRequestService", "获取所有离线建档客户");
                ArrayList<OfflineCustomer> offlineCustomers = DbUtils.getOfflineCustomer(userId);

                for(OfflineCustomer offlineCustomer :offlineCustomers){
                    L.d("OfflineRequestService", "执行上传离线客户请求 phone= "+offlineCustomer.getPhone());

                    // The login check runs for each customer, so after a logout the remaining
                    // customers are skipped and keep their offline rows for a later pass.
                    if(!UserManagerModel.getInstance().UserIsLogin()){continue;}

                    ArrayList<OfflineReminds> buildReminds = DbUtils.getOfflineBuildReminds(userId, offlineCustomer.getPhone());
                    L.d("OfflineRequestService"," 获取 "+offlineCustomer.getPhone() +" 下的离线建档跟进");
                    // hasDrop becomes true only when build follow-ups exist and the first one's
                    // isTry is neither null nor 0; for example isTry 1 gives true, while null or 0
                    // gives false. Later elements are not consulted.
                    boolean hasDrop = false;
                    if(buildReminds!=null&&buildReminds.size()>0){
                        L.d("OfflineRequestService"," 离线客户"+offlineCustomer.getPhone() +" 离线建档跟进数为"+buildReminds.size());
                        if(!(buildReminds.get(0).getIsTry()==null || buildReminds.get(0).getIsTry()==0)){
                            hasDrop = true;
                        }
                    }else{
                        L.d("OfflineRequestService"," 离线客户 "+offlineCustomer.getPhone() +" 无离线建档跟进");
                    }

                    //执行建档请求  成功后保存Customer 并删除离线建档跟进
                    L.d("OfflineRequestService", offlineCustomer.getPhone()+" 执行建档请求");
                    Customer customer = CustomerUtils.offlineCustomerToCustomer(offlineCustomer);
                    // The extra build data carries the test-drive flag from hasDrop, a clue id of
                    // "-1" and an empty pio value.
                    BuildTempRequest buildTempRequest = new BuildTempRequest();
                    buildTempRequest.setTestDrive(hasDrop);
                    buildTempRequest.setClueId("-1");
                    buildTempRequest.setPio("");
                    BuildCustomerRequestPotential potentialRequestBean = CustomerUtils.createPotentialRequestBean(customer, buildTempRequest);
                    // execute() blocks this worker thread, so each customer's build request
                    // finishes before the next customer starts.
                    Call<ApiBaseBean<BuildCustomerResponseBean>> builPotentialCustomerInMainThread = CrmManagerModel.getInstance().buildPotentialCustomerInOffline(potentialRequestBean);
                    ResponseFilter<BuildCustomerResponseBean> responseFilter = new ResponseFilter<BuildCustomerResponseBean>();
                    Response<ApiBaseBean<BuildCustomerResponseBean>> responseResponse = responseFilter.filterResponse(builPotentialCustomerInMainThread.execute());
                    if(HttpUtils.isRequestSuccess(responseResponse)){
                        L.d("OfflineRequestService",offlineCustomer.getPhone()+" 执行建档请求  success");
                        // The server's customer id, remind id and customer property are copied
                        // onto the local Customer before it is saved; customerId is also needed
                        // below to send this phone's other follow-ups.
                        String customerId = responseResponse.body().getEntity().getCustomerId();
                        String remindId = responseResponse.body().getEntity().getRemindId();
                        int customerProperty = responseResponse.body().getEntity().getCustomerProperty();
                        customer.setCustomerId(customerId);
                        customer.setCustomerProperty(customerProperty);
                        // The offline customer row is removed by sale id and phone once the server
                        // has accepted the build.
                        OfflineManagerModel.getInstance().deleteOfflineCustomerByPhone(customer.getSaleId(),customer.getPhone());
                        L.d("OfflineRequestService",offlineCustomer.getPhone()+" 删除默认建档跟进");

                        // The offline build follow-ups are deleted because a replacement build
                        // follow-up is created from the server's remindId and hasDrop and saved
                        // together with the customer.
                        if(buildReminds!=null){
                            for(OfflineReminds offlineReminds: buildReminds){
                                L.d("OfflineRequestService",offlineCustomer.getPhone()+" 删除默认建档跟进  id="+offlineReminds.getId());
                                OfflineManagerModel.getInstance().deleteOfflineRemindsById(offlineReminds.getSaleId(),offlineReminds.getId());
                            }
                        }
                        Reminds buildRemind = CustomerUtils.createBuildReminds(customer, remindId,hasDrop);
                        CrmManagerModel.getInstance().saveNewCustomer(customer,buildRemind,null);

                        //  在 离线跟进 表中查询是否有此 号码 的 离线跟进
                        L.d("OfflineRequestService",offlineCustomer.getPhone() +" 检查客户是否存在其他离线跟进 ");
                        // The other follow-ups for this phone are looked up by the offline
                        // customer's sale id rather than userId. A failed send keeps its offline
                        // row, because requestOfflineReminds deletes only on success or on the
                        // not-found code.
                        ArrayList<OfflineReminds> offlineRemindses = DbUtils.getOfflineRemindsWithOutBuildByPhone(offlineCustomer.getSaleId(),offlineCustomer.getPhone());
                        for(OfflineReminds offlineReminds : offlineRemindses){
                            requestOfflineReminds(customerId,offlineReminds); //执行一条离线跟进请求
                        }
                    }else{
                        // Three failure cases are told apart: no response, a body carrying a logic
                        // code, or a missing body. Only the code handled in the switch changes
                        // stored data. Every other failure leaves the offline customer in place
                        // for a later pass.
                        if(responseResponse==null){
                            L.d("OfflineRequestService",offlineCustomer.getPhone() +" 执行建档请求  failed response=null");
                        }else if(responseResponse.body()!=null){
                            L.d("OfflineRequestService",offlineCustomer.getPhone() +" 执行建档请求  failed code="+responseResponse.code()+"   Lic code="+responseResponse.body().getCode());
                            // When the body code is 30201, all offline data for this phone is
                            // deleted, so the customer is not retried.
                            switch (responseResponse.body().getCode()){
                                case Code.CUSTOMER_EXIST:
                                    OfflineManagerModel.getInstance().deleteOfflineCustomerAllInfoByPhone(userId,offlineCustomer.getPhone());
                                    break;
                            }
                        }else{
                            L.d("OfflineRequestService",offlineCustomer.getPhone() +" 执行建档请求  failed  response.body=null");
                        }
                    }
                }

                //上传剩余离线跟进（客户表中已存在的客户）
                L.d("OfflineRequestService", "获取剩余离线跟进 ");
                // Stage two covers offline follow-ups of non-build type for this user. Each one is
                // sent only while the user is logged in and a local customer with the same phone
                // exists. The first matching customer's id is used, and follow-ups with no
                // matching customer stay stored.
                ArrayList<OfflineReminds> offlineRemindses = DbUtils.getOfflineRemindsWithOutBuild(userId);
                L.d("OfflineRequestService", "剩余离线跟进请求数为  "+offlineRemindses.size());
                for(OfflineReminds offlineReminds: offlineRemindses){
                    if(UserManagerModel.getInstance().UserIsLogin()){
                        L.d("OfflineRequestService", "remind检查客户表是否存在此客户 "+offlineReminds.getPhone());
                        ArrayList<Customer> customers = (ArrayList<Customer>) DbUtils.getCustomerByPhone(userId, offlineReminds.getPhone());
                        if(customers!=null&&customers.size()>0){
                            L.d("OfflineRequestService", "remind 客户表存在此客户 "+offlineReminds.getPhone());
                            requestOfflineReminds(customers.get(0).getCustomerId(),offlineReminds);
                        }else{
                            L.d("OfflineRequestService", " remind 客户表 不  存在此客户 "+offlineReminds.getPhone());
                        }
                    }
                }
                //上传离线沟通记录（客户表中已存在的客户）
                L.d("OfflineRequestService", "获取离线沟通记录 ");
                // Stage three follows the same pattern for offline communication records: send
                // under the first local customer with the same phone, and leave records without a
                // match untouched.
                ArrayList<OfflineRecords> offlineRecordses = DbUtils.getOfflineRecords(userId);
                L.d("OfflineRequestService", "离线沟通记录数为 "+offlineRecordses.size());
                for(OfflineRecords offlineRecords : offlineRecordses){
                    if(UserManagerModel.getInstance().UserIsLogin()){
                        L.d("OfflineRequestService", "record检查客户表是否存在此客户 "+offlineRecords.getPhone());
                        ArrayList<Customer> customers = (ArrayList<Customer>) DbUtils.getCustomerByPhone(userId, offlineRecords.getPhone());
                        if(customers!=null&&customers.size()>0){
                            L.d("OfflineRequestService", "record 检查客户表存在此客户 "+offlineRecords.getPhone());
                            requestOfflineRecord(customers.get(0).getCustomerId(),offlineRecords);
                        }
                    }
                }

            }catch (Exception e){

            } finally {
                // The flag is cleared under the same monitor that startThread holds, so a start
                // command that arrives afterwards sees false and launches a fresh thread.
                synchronized (OfflineRequestService.this) {
                    isThreadRunning = false;
                }
                // The event is posted after every pass, whether it completed, failed or threw, so
                // listeners can reload customer data.
                EventBus.getDefault().post(new CustomerUpdateEvent());
            }

        }
    }

    //上传离线跟进
    /**
     * 返回 true 代表成功
     */
    private boolean requestOfflineReminds(String customerId,OfflineReminds offlineReminds){
        // Converts the offline follow-up into a Reminds for customerId and sends it with a
        // blocking call. On success it stores the server's remind id, saves the follow-up through
        // saveNewRemindBlock and deletes the offline row, then returns true. Every failure or
        // exception returns false.
        try{
            L.d("OfflineRequestService", "执行离线跟进请求 "+offlineReminds.getPhone());
            Reminds reminds = CustomerUtils.offlineRemindsToReminds(customerId,offlineReminds);
            Call<ApiBaseBean<RemindCustomerResponseBean>> apiBaseBeanCall = CrmManagerModel.getInstance().remindPotentialCustomerInOffline(CustomerUtils.createPotentialRemindRequestBean(reminds.getCustomerId(), reminds));
            ResponseFilter<RemindCustomerResponseBean> responseFilter = new ResponseFilter<RemindCustomerResponseBean>();
            Response<ApiBaseBean<RemindCustomerResponseBean>> responseResponse = responseFilter.filterResponse(apiBaseBeanCall.execute());
            if(HttpUtils.isRequestSuccess(responseResponse)){
                L.d("OfflineRequestService","离线跟进请求success");
                responseResponse.body().getEntity().getCustomerProperty();
                String remindId = responseResponse.body().getEntity().getRemindId();
                reminds.setRemindId(remindId);
                // The local save comes before the offline row is deleted. If saving throws, the
                // catch returns false and the offline row is kept.
                CrmManagerModel.getInstance().saveNewRemindBlock(responseResponse.body().getEntity(),reminds,null);
                L.d("OfflineRequestService","删除离线跟进 id="+offlineReminds.getId());
                OfflineManagerModel.getInstance().deleteOfflineRemindsById(offlineReminds.getSaleId(),offlineReminds.getId());
                return true;
            }else{
                // As in the build step, only the logic code handled in the switch removes data; a
                // null response or null body only leads to the false result below.
                if(responseResponse==null){
                    L.d("OfflineRequestService","离线跟进请求failure remindResponse=null");
                }else if(responseResponse.body()!=null){
                    L.d("OfflineRequestService","离线跟进请求failure code="+responseResponse.code()+"  Lic code="+responseResponse.body().getCode());
                    // Logic code 40201 drops the offline follow-up and all local data for
                    // customerId, so it is not sent again.
                    switch (responseResponse.body().getCode()){
                        case Code.CUSTOMER_NOTFOUND:
                            OfflineManagerModel.getInstance().deleteOfflineRemindsById(offlineReminds.getSaleId(),offlineReminds.getId());
                            DbUtils.deleteCustomerAllInfo(offlineReminds.getSaleId(),customerId);
                            break;
                    }
                }else{
                    L.d("OfflineRequestService","离线跟进请求failure remindResponse.body==null");
                }
            }
            // Failures other than the handled code leave the offline follow-up stored, so a later
            // pass can send it again.
            return false;
        }catch (Exception e){
            L.d("OfflineRequestService","执行离线跟进请求异常 e="+e.getMessage());
            return false;
        }
    }


    //上传离线沟通记录
    private boolean requestOfflineRecord(String customerId,OfflineRecords offlineRecords){
        // Builds the request from the offline record's content, type and created time plus the
        // given customerId, and sends it with a blocking call. On success the offline row is
        // deleted and a local Records row is inserted. Only that path returns true; every failure
        // and exception falls through to return false.
        try{
            L.d("OfflineRequestService","执行离线沟通记录请求 "+offlineRecords.getPhone());
            RecordRequestBean recordRequestBean = new RecordRequestBean();
            recordRequestBean.setCommunicationContent(offlineRecords.getCommunicationContent());
            recordRequestBean.setCommunicationType(offlineRecords.getCommunicationType());
            recordRequestBean.setCreatedTime(offlineRecords.getCreatedTime());
            recordRequestBean.setCustomerId(customerId);
            Call<ApiBaseBean<RecordResponseBean>> apiBaseBeanCall = CrmManagerModel.getInstance().newRecordOffline(recordRequestBean);
            ResponseFilter<RecordResponseBean> responseFilter = new ResponseFilter<RecordResponseBean>();
            Response<ApiBaseBean<RecordResponseBean>> recordResponseResponse = responseFilter.filterResponse(apiBaseBeanCall.execute());
            if(HttpUtils.isRequestSuccess(recordResponseResponse)){
                L.d("OfflineRequestService","执行离线沟通记录请求 成功"+offlineRecords.getPhone());
                DbUtils.deleteOfflineRecordById(offlineRecords.getSaleId(),offlineRecords.getId());
                Records records = new Records();
                records.setCommunicationType(offlineRecords.getCommunicationType());
                // The local record takes its id from the response entity's getId, and its other
                // fields are copied from the offline record.
                records.setRecordId(recordResponseResponse.body().getEntity().getId());
                records.setCustomerId(customerId);
                records.setCreatedTime(offlineRecords.getCreatedTime());
                records.setCommunicationContent(offlineRecords.getCommunicationContent());
                DbUtils.insertRecord(records);
                return true;
            }else{
                if(recordResponseResponse==null){
                    L.d("OfflineRequestService","执行离线沟通记录请求 "+" failed response==null");
                }else if(recordResponseResponse.body()!=null){
                    L.d("OfflineRequestService","执行离线沟通记录请求 "+" failed "+" code="+recordResponseResponse.code()+" logic code="+recordResponseResponse.body().getCode());
                    // A logic code of 40201 removes the offline record and all local data for customerId.
                    switch (recordResponseResponse.body().getCode()){
                        case Code.CUSTOMER_NOTFOUND:
                            DbUtils.deleteOfflineRecordById(offlineRecords.getSaleId(),offlineRecords.getId());
                            DbUtils.deleteCustomerAllInfo(offlineRecords.getSaleId(),customerId);
                            break;
                    }
                }else{
                    L.d("OfflineRequestService","执行离线沟通记录请求 "+" response.body==null");
                }
            }
        }catch (Exception e){
            L.d("OfflineRequestService","执行离线沟通记录请求异常 e="+e.getMessage());
        }

        return false;
    }


    //启动线程
    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command either launches one upload thread or, if one is still running, does
        // nothing. The return value is the superclass's default.
        startThread();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Set to true under the service monitor in startThread before the thread starts, and reset in
     * that thread's finally block. It is therefore true for the whole lifetime of a pass.
     */
    private boolean isThreadRunning = false;
    private synchronized void startThread() {
        // Returns early while an upload thread is still running. Otherwise a new upload thread
        // is started.
        if (isThreadRunning) {
            L.d(TAG, "OfflineRequestThread 已经运行");
            return;
        }else{
            L.d(TAG, "OfflineRequestThread start");
            isThreadRunning = true;
            new OfflineRequestThread().start();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        L.d(TAG,"onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler callbacks and messages are dropped. A running upload thread is not
        // stopped here and runs until its pass ends.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // commands.
        return null;
    }


    /**
     * These values go into Message.what to mark the start, progress and end messages; their counts
     * travel in a Bundle under the keys TOTAL, SUCCESS and FAIL.
     */
    private final int MSG_START = 1;
    private final int MSG_PROGRESS = 2;
    private final int MSG_END = 3;

    /**
     * The no-argument Handler takes the Looper of the thread that constructs the service. Its
     * handleMessage does nothing beyond the default behaviour.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Sends MSG_START carrying only the total count.
     */
    private void sendStartMsg(int total) {
        Message message = new Message();
        message.what = MSG_START;
        Bundle bundle = new Bundle();
        bundle.putInt("TOTAL", total);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Sends MSG_PROGRESS carrying the total plus the success and failure counts so far.
     */
    private void sendProgressMsg(int total, int success, int fail) {
        Message message = new Message();
        message.what = MSG_PROGRESS;
        Bundle bundle = new Bundle();
        bundle.putInt("TOTAL", total);
        bundle.putInt("SUCCESS", success);
        bundle.putInt("FAIL", fail);
        message.setData(bundle);

        mHandler.sendMessage(message);
    }

    /**
     * Sends MSG_END carrying the final total, success and failure counts.
     */
    private void sendEndMsg(int total, int success, int fail) {
        Message message = new Message();
        message.what = MSG_END;
        Bundle bundle = new Bundle();
        bundle.putInt("TOTAL", total);
        bundle.putInt("SUCCESS", success);
        bundle.putInt("FAIL", fail);
        message.setData(bundle);

        mHandler.sendMessage(message);
    }
}
