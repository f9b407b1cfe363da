/*
 * Fetches customer changes from the server since the user's last sync time and stores them
 * locally. Callers queue work through enqueueWork, and JobIntentService runs onHandleWork, and so
 * request, off the main thread. On a successful response with data, request saves the customers
 * and the next sync time, then posts update and finish events. In every case that passes the first
 * login check, it reports the outcome to the function registered as "syncData".
 */
package com.velletec.cms.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.velletec.cms.bean.Event.CustomerSyncFinishEvent;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.SyncDataBean;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.L;
import dyk.commonlibrary.utils.interface_function.FunctionManager;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.ResponseFilter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class SyncDataService extends JobIntentService {
    // Job-ID must be unique across your whole app.
    public static final int JOB_ID = 1;
    private final String TAG = "SyncDataService";
    /**
     * Every call queues under the same JOB_ID, so all sync work shares one job queue.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SyncDataService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        request();
    }


    /**
     * Synchronized on the service instance. When the user is not logged in it returns without
     * posting events or calling the "syncData" function. A stored time of 0 or below, such as 0 or
     * -1, is sent as 1.
     */
    public synchronized void request() {
        if(!UserManagerModel.getInstance().UserIsLogin()){return;}
        String useId = PreferenceUtils.getUserId();
        long lastSyncTime = PreferenceUtils.getLastSyncTime(useId);
        if(lastSyncTime<=0){
            lastSyncTime = 1;
        }
        L.d(TAG,"lastSyncTime="+lastSyncTime);
        Call<ApiBaseBean<SyncDataBean>> call = CrmManagerModel.getInstance().syncData(lastSyncTime);
        ResponseFilter<SyncDataBean> resp = new ResponseFilter<>();
        try {
            Response<ApiBaseBean<SyncDataBean>> response = resp.filterResponse(call.execute());
            // Login is checked again after the blocking call, so nothing is stored if the user
            // logged out while the request was in flight.
            if(HttpUtils.isRequestSuccess(response) && UserManagerModel.getInstance().UserIsLogin()){
                SyncDataBean syncDataBean = response.body().getEntity();
                if(syncDataBean!=null){
                    DbUtils.syncCustomer(syncDataBean);
                    // The server's next sync time becomes the starting point for the following
                    // request, stored under the user id read again here.
                    PreferenceUtils.putLastSyncTime(PreferenceUtils.getUserId(),syncDataBean.getNextSyncTime());
                    Thread.sleep(1000);
                    EventBus.getDefault().post(new CustomerUpdateEvent());
                    EventBus.getDefault().post(new CustomerSyncFinishEvent(true));
                }else{
                    EventBus.getDefault().post(new CustomerSyncFinishEvent(false));
                }
                // The function receives true even when the entity is null, although in that case
                // the finish event carries false.
                FunctionManager.getInstance().invokeOnlyPramFunc("syncData", true);
            }else{
                FunctionManager.getInstance().invokeOnlyPramFunc("syncData", false);
                EventBus.getDefault().post(new CustomerSyncFinishEvent(false));
            }
        } catch (Exception e) {
            FunctionManager.getInstance().invokeOnlyPramFunc("syncData", false);
            Log.e("debuglog","syna:"+e.getMessage());
            e.getStackTrace();
            EventBus.getDefault().post(new CustomerSyncFinishEvent(false));
        }

    }
}
