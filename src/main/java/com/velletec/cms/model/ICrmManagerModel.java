/*
 * Declares the customer operations the app's screens call: fetching and binding clues and flows,
 * checking phone numbers, creating potential, order or defeat customers, recording reminders, and
 * updating customers. Most network methods are asynchronous and report through Retrofit callbacks.
 * syncData, getDefeatLists and the offline variants instead return a Call for the caller to run.
 * Another group takes the entity types from the database package, either directly or through
 * RxJava Observables and a blocking boolean variant. Methods to start the sync, base config data
 * and offline services are declared here too.
 */
package com.velletec.cms.model;

import com.velletec.cms.bean.CustomerClueBean;
import com.velletec.cms.bean.DefeatRquestBean;
import com.velletec.cms.bean.SyncDataBean;
import com.velletec.cms.bean.TodayUnBindCountBean;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.requestBean.BindClueRequest;
import com.velletec.cms.http.requestBean.BindFlowRequest;
import com.velletec.cms.http.requestBean.BuildCustomerRequestDefeat;
import com.velletec.cms.http.requestBean.BuildCustomerRequestOrder;
import com.velletec.cms.http.requestBean.BuildCustomerRequestPotential;
import com.velletec.cms.http.requestBean.CheckPhoneRequest;
import com.velletec.cms.http.requestBean.CustomerUpdateRequest;
import com.velletec.cms.http.requestBean.NotArchivesFlowRequest;
import com.velletec.cms.http.requestBean.RecordRequestBean;
import com.velletec.cms.http.requestBean.remindRequest.DealRemindRequestBean;
import com.velletec.cms.http.requestBean.remindRequest.DefeatRemindRequestBean;
import com.velletec.cms.http.requestBean.remindRequest.GetCustomerDeliveryRequestBean;
import com.velletec.cms.http.requestBean.remindRequest.HelpRemindRequest;
import com.velletec.cms.http.requestBean.remindRequest.OrderRemindRequestBean;
import com.velletec.cms.http.requestBean.remindRequest.PotentialRemindRequestBean;
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean;
import com.velletec.cms.http.responseBean.CheckPhoneResponseBean;
import com.velletec.cms.http.responseBean.CustomerDeliveryResponseBean;
import com.velletec.cms.http.responseBean.CustomerFlowBean;
import com.velletec.cms.http.responseBean.RecordResponseBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public interface ICrmManagerModel {
    /**
     * Clue and flow lists come back as ArrayLists inside ApiBaseBean; bindClue and bindFlow take a
     * request bean and receive only a String payload.
     */
    void getCustomerClue(Callback<ApiBaseBean<ArrayList<CustomerClueBean>>> callback);
    void getFlow(Callback<ApiBaseBean<ArrayList<CustomerFlowBean>>> callback);
    void bindClue(BindClueRequest bindClueRequest, Callback<ApiBaseBean<String>> callback);
    void bindFlow(BindFlowRequest bindFlowRequest, Callback<ApiBaseBean<String>> callback);
    /**
     * The CheckPhoneResponseBean delivered here is the type insertCustomerWhenCheckPhone accepts,
     * so a check result can be passed straight on to it.
     */
    void checkPhoneFromNet(CheckPhoneRequest checkPhoneRequest, Callback<ApiBaseBean<CheckPhoneResponseBean>> callback);
    void getCustomerDelivery(GetCustomerDeliveryRequestBean getCustomerDeliveryRequestBean,Callback<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> callback);
    /**
     * The potential, order and defeat build methods differ only in request type and all yield a
     * BuildCustomerResponseBean.
     */
    void buildPotentialCustomer(BuildCustomerRequestPotential buildCustomerRequest, Callback<ApiBaseBean<BuildCustomerResponseBean>> callback);
    void buildOrderCustomer(BuildCustomerRequestOrder buildCustomerRequest, Callback<ApiBaseBean<BuildCustomerResponseBean>> callback);
    void flowNotArchive(NotArchivesFlowRequest notArchivesFlowRequest, Callback<ApiBaseBean<String>> callback);
    void helpRemind(HelpRemindRequest helpRemindRequest, Callback<ApiBaseBean<String>> callback);
    void newRecord(RecordRequestBean recordRequestBean, Callback<ApiBaseBean<RecordResponseBean>> callback);
    /**
     * The potential, order, defeat and deal reminder methods each take their own request bean and
     * all answer with RemindCustomerResponseBean, the type the saveNewRemind methods below accept.
     */
    void remindPotentialCustomer(PotentialRemindRequestBean potentialRemindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback);
    void remindOrderCustomer(OrderRemindRequestBean orderRemindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback);
    void buildDefeatCustomer(BuildCustomerRequestDefeat buildCustomerRequestDefeat, Callback<ApiBaseBean<BuildCustomerResponseBean>> callback);
    void remindDefeatCustomer(DefeatRemindRequestBean defeatRemindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback);
    void remindDealCustomer(DealRemindRequestBean dealRemindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback);
    /**
     * Defeat customers arrive as a SyncDataBean, the same payload type that syncData and
     * getDefeatLists return.
     */
    void getDefeatCustomer(DefeatRquestBean defeatRquestBean, Callback<ApiBaseBean<SyncDataBean>> callback);
    void startSyncService();
    void insertCustomerWhenCheckPhone(CheckPhoneResponseBean checkPhoneResponseBean);
    void startBaseConfigDataService(int flag);
    void updateCustomer(CustomerUpdateRequest customerUpdateRequest, Callback<ApiBaseBean<String>> callback);
    void updateCustomerInDb(Customer customer);
    /**
     * Takes the database entities Customer, Reminds and Defeat together; saveDefeatNewCustomer
     * below has the same parameter list.
     */
    void saveNewCustomer(Customer customer, Reminds llRemind, Defeat defeat);
    /**
     * There are three ways to save a reminder result: the two Async methods return an
     * Observable<Boolean> the caller must subscribe to, while saveNewRemindBlock returns the
     * boolean directly to the calling thread.
     */
    Observable<Boolean> saveNewRemindAsync(RemindCustomerResponseBean remindCustomerResponseBean, Reminds remind, Defeat defeat);
    /**
     * The order and deal variant takes order and deal details instead of a Defeat; dealCustomerId
     * is a boxed Integer, so callers may pass null.
     */
    Observable<Boolean> saveNewRemindOrderDealAsync(RemindCustomerResponseBean remindCustomerResponseBean, Reminds remind,String OrderId,String OrderNo,int dealType,Integer dealCustomerId,String dealTime,String dealSaleCode);
    boolean saveNewRemindBlock(RemindCustomerResponseBean remindCustomerResponseBean, Reminds remind, Defeat defeat);
    void getTodayUnBindCount(Callback<ApiBaseBean<TodayUnBindCountBean>> callback);
    void startOfflineService();
    /**
     * The unsubscribe calls reuse the request and response types of remindPotentialCustomer and
     * remindDefeatCustomer.
     */
    void unSubscribeToPotentialCustomer(PotentialRemindRequestBean potentialRemindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback);
    void unSubscribeToDefeatCustomer(DefeatRemindRequestBean defeatRemindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback);
    void saveDefeatNewCustomer(Customer customer, Reminds llRemind, Defeat defeat);
    /**
     * Returns a Retrofit Call rather than taking a callback, so the caller chooses between execute
     * and enqueue.
     */
    Call<ApiBaseBean<SyncDataBean>> syncData(long version);
    void updateDefeatCustomerInDb(Customer customer);

    /**
     * page and pageSize pick the slice of defeat customers, and the two date strings bound the
     * range.
     */
    Call<ApiBaseBean<SyncDataBean>> getDefeatLists(int page, int pageSize, String date1, String date2);

    /**
     * These mirror remindPotentialCustomer, newRecord and buildPotentialCustomer but return Calls,
     * so a service can run them in sequence without callbacks.
     */
    Call<ApiBaseBean<RemindCustomerResponseBean>> remindPotentialCustomerInOffline(PotentialRemindRequestBean potentialRemindRequestBean);

    Call<ApiBaseBean<RecordResponseBean>> newRecordOffline(RecordRequestBean recordRequestBean);

    Call<ApiBaseBean<BuildCustomerResponseBean>> buildPotentialCustomerInOffline(BuildCustomerRequestPotential buildCustomerRequest);
}
