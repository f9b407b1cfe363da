/*
 * A singleton gateway that sits between callers and both the HTTP layer and the local database for
 * customer records, follow-ups (reminds) and defeat records. Most network methods create a service
 * through HttpUtils, build the call, wrap the caller's callback with
 * ResponseFilter.getApiBaseBeanFilter and enqueue it, so they return at once and the result
 * arrives on that callback. The offline and sync variants instead return the built Call
 * unexecuted, leaving execution to the caller. Persistence methods copy status, next remind time,
 * level and property from a Reminds and a server response onto a Customer, then write them through
 * DbUtils. The process-wide MemoryUtils isDefeatInto flag decides which set of tables those writes
 * go to. Three starters launch the sync, base-config and offline background services.
 */
package com.velletec.cms.model.impl;

import android.content.Intent;

import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.CustomerClueBean;
import com.velletec.cms.bean.CustomerFilterBean;
import com.velletec.cms.bean.DefeatRquestBean;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.SyncDataBean;
import com.velletec.cms.bean.TodayUnBindCountBean;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.convert.checkPhone.CheckPhoneConvertFactory;
import com.velletec.cms.http.convert.sync.SyncDataConvertFactory;
import com.velletec.cms.http.requestBean.BindClueRequest;
import com.velletec.cms.http.requestBean.BindFlowRequest;
import com.velletec.cms.http.requestBean.BuildCustomerRequestDefeat;
import com.velletec.cms.http.requestBean.BuildCustomerRequestOrder;
import com.velletec.cms.http.requestBean.BuildCustomerRequestPotential;
import com.velletec.cms.http.requestBean.CheckPhoneRequest;
import com.velletec.cms.http.requestBean.CustomerUpdateRequest;
import com.velletec.cms.http.requestBean.NotArchivesFlowRequest;
import com.velletec.cms.http.requestBean.RecordRequestBean;
import com.velletec.cms.http.requestBean.SyncDataRequest;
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
import com.velletec.cms.http.task.BindCustomerClueService;
import com.velletec.cms.http.task.BindFlowService;
import com.velletec.cms.http.task.BuildDefeatCustomerService;
import com.velletec.cms.http.task.BuildOrderCustomerService;
import com.velletec.cms.http.task.BuildPotentialCustomerService;
import com.velletec.cms.http.task.CheckPhoneService;
import com.velletec.cms.http.task.GetCustomerClueService;
import com.velletec.cms.http.task.GetCustomerDeliveryService;
import com.velletec.cms.http.task.GetCustomerFlowService;
import com.velletec.cms.http.task.GetFlowClueCountService;
import com.velletec.cms.http.task.HelpRemindService;
import com.velletec.cms.http.task.NotArchivesFlowService;
import com.velletec.cms.http.task.RecordNewService;
import com.velletec.cms.http.task.RemindDealCustomerService;
import com.velletec.cms.http.task.RemindDefeatCustomerService;
import com.velletec.cms.http.task.RemindOrderCustomerService;
import com.velletec.cms.http.task.RemindPotentialCustomerService;
import com.velletec.cms.http.task.SyncCustomerService;
import com.velletec.cms.http.task.UpdateCustomerService;
import com.velletec.cms.http.task.orderUnSubscribe.UnSubscribeToDefeatService;
import com.velletec.cms.http.task.orderUnSubscribe.UnSubscribeToPotentialService;
import com.velletec.cms.model.ICrmManagerModel;
import com.velletec.cms.service.BaseDataConfigService;
import com.velletec.cms.service.OfflineRequestService;
import com.velletec.cms.service.SyncDataService;
import com.velletec.cms.utils.LogEx;
import com.velletec.cms.utils.MemoryUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.google.gson.Gson;

import dyk.commonlibrary.utils.AppUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.ResponseFilter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds no per-call state apart from the shared instance, so all callers share one object and
 * every method depends only on its arguments, PreferenceUtils, MemoryUtils and the database.
 */
public class CrmManagerModel implements ICrmManagerModel {
    /**
     * Created lazily by getInstance on first use and never reset.
     */
    private static CrmManagerModel instance;

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private CrmManagerModel() {
    }

    /**
     * The first null check avoids taking the lock once the object exists. The second check, inside
     * the lock, stops two threads that both saw null from each building their own object.
     */
    public final static CrmManagerModel getInstance() {
        if (instance == null) {
            synchronized (CrmManagerModel.class) {
                if (instance == null) {
                    instance = new CrmManagerModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void startSyncService() {
        // The service is looked up by class name. When it is already running the call returns, so
        // repeated calls do not queue more sync work.
        if (AppUtils.isServiceWork(BaseApplication.getInstance(),
                SyncDataService.class.getName())) {

            return;
        }
        // The Intent carries no extras, so the sync work receives no parameters from this call.
        SyncDataService.enqueueWork(BaseApplication.getInstance(), new Intent());
    }

    @Override
    public void startBaseConfigDataService(int pramas) {
        Intent intent = new Intent(BaseApplication.getInstance(), BaseDataConfigService.class);
        // The int is passed unchanged under the key "PARAMS". There is no running check here, so
        // each call issues a new startService.
        intent.putExtra("PARAMS", pramas);
        BaseApplication.getInstance().startService(intent);
    }

    @Override
    public void startOfflineService() {
        if (AppUtils.isServiceWork(BaseApplication.getInstance(), OfflineRequestService.class.getName())) {
            //已经启动过了
            return;
        }
        // This is an explicit intent to OfflineRequestService and carries no extras.
        Intent intent = new Intent(BaseApplication.getInstance(), OfflineRequestService.class);
        BaseApplication.getInstance().startService(intent);
    }

    @Override
    public void buildPotentialCustomer(BuildCustomerRequestPotential requestBean, Callback<ApiBaseBean<BuildCustomerResponseBean>> callback) {
        // Every enqueueing method below follows the same steps: create the service, build the
        // call, wrap the callback in a ResponseFilter typed to the payload, then enqueue. The
        // method returns before the request completes.
        BuildPotentialCustomerService service = HttpUtils.createService(BuildPotentialCustomerService.class);
        Call<ApiBaseBean<BuildCustomerResponseBean>> call = service.build(requestBean);
        ResponseFilter<BuildCustomerResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public Call<ApiBaseBean<BuildCustomerResponseBean>> buildPotentialCustomerInOffline(BuildCustomerRequestPotential requestBean) {
        // Uses the offline service factory and does not enqueue. Nothing is sent until the caller
        // executes or enqueues the returned Call.
        BuildPotentialCustomerService service = HttpUtils.createOfflineService(BuildPotentialCustomerService.class);
        return service.build(requestBean);
    }

    @Override
    public Call<ApiBaseBean<RemindCustomerResponseBean>> remindPotentialCustomerInOffline(PotentialRemindRequestBean remindRequestBean) {
        // Same as the offline build above: the returned Call has not been executed.
        RemindPotentialCustomerService service = HttpUtils.createOfflineService(RemindPotentialCustomerService.class);
        return service.remind(remindRequestBean);
    }

    @Override
    public void buildDefeatCustomer(BuildCustomerRequestDefeat requestBean, Callback<ApiBaseBean<BuildCustomerResponseBean>> callback) {
        BuildDefeatCustomerService service = HttpUtils.createService(BuildDefeatCustomerService.class);
        Call<ApiBaseBean<BuildCustomerResponseBean>> call = service.build(requestBean);
        ResponseFilter<BuildCustomerResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getDefeatCustomer(DefeatRquestBean requestBean, Callback<ApiBaseBean<SyncDataBean>> callback) {
        // Uses the same service interface as buildDefeatCustomer but its getDefeatCustomer
        // endpoint, and the payload is a SyncDataBean rather than a build result.
        BuildDefeatCustomerService service = HttpUtils.createService(BuildDefeatCustomerService.class);
        Call<ApiBaseBean<SyncDataBean>> call = service.getDefeatCustomer(requestBean);
        ResponseFilter<SyncDataBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void buildOrderCustomer(BuildCustomerRequestOrder requestBean, Callback<ApiBaseBean<BuildCustomerResponseBean>> callback) {
        BuildOrderCustomerService service = HttpUtils.createService(BuildOrderCustomerService.class);
        Call<ApiBaseBean<BuildCustomerResponseBean>> call = service.build(requestBean);
        ResponseFilter<BuildCustomerResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void remindPotentialCustomer(PotentialRemindRequestBean remindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback) {
        RemindPotentialCustomerService service = HttpUtils.createService(RemindPotentialCustomerService.class);
        Call<ApiBaseBean<RemindCustomerResponseBean>> call = service.remind(remindRequestBean);
        ResponseFilter<RemindCustomerResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void remindDefeatCustomer(DefeatRemindRequestBean remindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback) {
        RemindDefeatCustomerService service = HttpUtils.createService(RemindDefeatCustomerService.class);
        Call<ApiBaseBean<RemindCustomerResponseBean>> call = service.remind(remindRequestBean);
        ResponseFilter<RemindCustomerResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void remindOrderCustomer(OrderRemindRequestBean remindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback) {
        RemindOrderCustomerService service = HttpUtils.createService(RemindOrderCustomerService.class);
        Call<ApiBaseBean<RemindCustomerResponseBean>> call = service.remind(remindRequestBean);
        ResponseFilter<RemindCustomerResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void remindDealCustomer(DealRemindRequestBean remindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback) {
        // The request is serialised to JSON for the log on every call, before the network request
        // is built.
        LogEx.i(">>>>>>>>>>>" + new Gson().toJson(remindRequestBean, DealRemindRequestBean.class));
        RemindDealCustomerService service = HttpUtils.createService(RemindDealCustomerService.class);
        Call<ApiBaseBean<RemindCustomerResponseBean>> call = service.remind(remindRequestBean);
        ResponseFilter<RemindCustomerResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getCustomerDelivery(GetCustomerDeliveryRequestBean requestBean, Callback<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> callback) {
        GetCustomerDeliveryService service = HttpUtils.createService(GetCustomerDeliveryService.class);
        Call<ApiBaseBean<ArrayList<CustomerDeliveryResponseBean>>> call = service.get(requestBean);
        ResponseFilter<ArrayList<CustomerDeliveryResponseBean>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void unSubscribeToPotentialCustomer(PotentialRemindRequestBean remindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback) {
        UnSubscribeToPotentialService service = HttpUtils.createService(UnSubscribeToPotentialService.class);
        Call<ApiBaseBean<RemindCustomerResponseBean>> call = service.unSubscribe(remindRequestBean);
        ResponseFilter<RemindCustomerResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void unSubscribeToDefeatCustomer(DefeatRemindRequestBean remindRequestBean, Callback<ApiBaseBean<RemindCustomerResponseBean>> callback) {
        UnSubscribeToDefeatService service = HttpUtils.createService(UnSubscribeToDefeatService.class);
        Call<ApiBaseBean<RemindCustomerResponseBean>> call = service.unSubscribe(remindRequestBean);
        ResponseFilter<RemindCustomerResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void newRecord(RecordRequestBean recordRequestBean, Callback<ApiBaseBean<RecordResponseBean>> callback) {
        RecordNewService service = HttpUtils.createService(RecordNewService.class);
        Call<ApiBaseBean<RecordResponseBean>> call = service.record(recordRequestBean);
        ResponseFilter<RecordResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public Call<ApiBaseBean<RecordResponseBean>> newRecordOffline(RecordRequestBean recordRequestBean) {
        // Offline counterpart of newRecord: it returns the Call for the caller to run.
        RecordNewService service = HttpUtils.createOfflineService(RecordNewService.class);
        return service.record(recordRequestBean);
    }

    @Override
    public void updateCustomer(CustomerUpdateRequest request, Callback<ApiBaseBean<String>> callback) {
        UpdateCustomerService service = HttpUtils.createService(UpdateCustomerService.class);
        // The server's payload is a plain String, and it is passed to the callback after
        // filtering.
        Call<ApiBaseBean<String>> call = service.update(request);
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public Call<ApiBaseBean<SyncDataBean>> syncData(long syncTime) {

        // The converter factory is built with the current user id, so the parsed SyncDataBean is
        // tied to the logged-in user. The syncTime is wrapped in a SyncDataRequest, and the Call
        // is returned without being executed.
        return HttpUtils.createServiceWithConvert(SyncCustomerService.class, SyncDataConvertFactory.create(PreferenceUtils.getUserId())).sync(new SyncDataRequest(syncTime));
    }

    public Call<ApiBaseBean<SyncDataBean>> syncCustomerDetailData(String customerId) {

        // Uses the same user-keyed converter as syncData. The customer id goes to the endpoint as
        // given.
        return HttpUtils.createServiceWithConvert(SyncCustomerService.class, SyncDataConvertFactory.create(PreferenceUtils.getUserId())).syncCustomerDetail(customerId);
    }

    @Override
    public Call<ApiBaseBean<SyncDataBean>> getDefeatLists(int pageIndex, int pageCount, String sortType,String sortField) {

        // The page numbers are turned into text by concatenation, so 2 and 20 are sent as "2" and
        // "20". String.valueOf on a null sort type or field yields the text "null", not null.
        return HttpUtils.createServiceWithConvert(SyncCustomerService.class, SyncDataConvertFactory.create(PreferenceUtils.getUserId())).syncDefeat(pageIndex + "", pageCount + "", String.valueOf(sortType),String.valueOf(sortField));
    }

    public Call<ApiBaseBean<SyncDataBean>> getCustomerByManager(CustomerFilterBean request) {
        // The filter bean is sent unchanged, and the response is parsed with the same user-keyed
        // converter as the other sync calls.
        return HttpUtils.createServiceWithConvert(SyncCustomerService.class, SyncDataConvertFactory.create(PreferenceUtils.getUserId())).syncCustomerByManager(request);
    }


    /**
     * 当创建用户成功时
     * 1.保存用户至本地
     * 2.保存用户的备注信息
     * 3.客户状态为5或6时，清空next_remind_time时间
     *
     * @param newCustomer
     * @param defeatReminds
     * @param defeat
     */
    @Override
    public void saveNewCustomer(final Customer newCustomer, Reminds defeatReminds, Defeat defeat) {
        // newCustomer must not be null. defeatReminds is dereferenced here for the two defeat
        // states and is also passed to insertRemind below.
        if (newCustomer.getCustomerStatus() == Status.STATUS_DEFEATED || newCustomer.getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING) {
            newCustomer.setNextRemindTime(null);
            defeatReminds.setNextRemindTime(null);
        }
        // The customer is written before its remind, both to the normal (non-defeat) tables.
        DbUtils.insertCustomer(newCustomer);
        DbUtils.insertRemind(defeatReminds);
        // A defeat record is stored only while defeat approval is pending and only if one was
        // supplied. A customer already in STATUS_DEFEATED gets none.
        if (newCustomer.getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING) {
            if (defeat != null) {
                DbUtils.insertDefeat(defeat);
            }
        }

    }

    /**
     * Returns a cold Observable: nothing is written until it is subscribed, on whatever scheduler
     * the subscriber picks. It always writes to the normal tables and emits true after the writes.
     */
    public Observable<Boolean> updateCustomerByRemind(RemindCustomerResponseBean remindInfo, final Reminds reminds, Customer customer, Defeat defeat) {
        Observable<Boolean> booleanObservable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Status and next remind time are first copied from the local remind, so the
                // server value below can override them.
                customer.setCustomerStatus(reminds.getCustomerStatus());
                customer.setNextRemindTime(reminds.getNextRemindTime());
                customer.setCustomerProperty(remindInfo.getCustomerProperty());
                // A non-zero server status replaces the status on both the customer and the remind
                // so the two stay consistent, and zero keeps the local one. Example: the remind
                // holds status A and the server returns 0, so the customer gets A; if the server
                // returns B, both become B.
                if (remindInfo.CustomerStatus != 0) {
                    customer.setCustomerStatus(remindInfo.CustomerStatus);
                    reminds.setCustomerStatus(remindInfo.CustomerStatus);
                }
                // Unlike saveNewRemindBlock, the level and remark are copied whatever the status.
                customer.setCustomerLevel(reminds.getCustomerLevel());
                customer.setRemark(reminds.getRemark());
                DbUtils.insertCustomer(customer);
                DbUtils.insertRemind(reminds);
                // This check reads the status after the override, so a server-returned
                // pending-approval status also stores the defeat record.
                if (customer.getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING) {
                    if (defeat != null) {
                        DbUtils.insertDefeat(defeat);
                    }
                }
                emitter.onNext(true);
            }
        });
        return booleanObservable;
    }

    /**
     * 建成无效客户时的返回结果处理
     *
     * @param newCustomer
     * @param defeatReminds
     * @param defeat
     */
    @Override
    public void saveDefeatNewCustomer(final Customer newCustomer, Reminds defeatReminds, Defeat defeat) {
        if (newCustomer.getCustomerStatus() == Status.STATUS_DEFEATED || newCustomer.getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING) {
            newCustomer.setNextRemindTime(null);
            defeatReminds.setNextRemindTime(null);
        }
        // Same steps as saveNewCustomer, but each write goes through the DbUtils defeat-table
        // variants.
        DbUtils.insertDefeatCustomer(newCustomer);
        DbUtils.inserDefeatRemind(defeatReminds);
        if (newCustomer.getCustomerStatus() == Status.STATUS_DEFEAT_APPROVING) {
            if (defeat != null) {
                DbUtils.insertDefeat_Defeat(defeat);
            }
        }
    }

    @Override
    public void updateCustomerInDb(Customer customer) {
        // The insert call is also used to update; callers pass a Customer they have already
        // modified.
        DbUtils.insertCustomer(customer);
    }

    @Override
    public void updateDefeatCustomerInDb(Customer customer) {
        // Defeat-table counterpart of updateCustomerInDb.
        DbUtils.insertDefeatCustomer(customer);
    }

    /**
     * 保存新的 备注
     *
     * @param remindInfo
     * @param reminds
     * @return
     */
    @Override
    public Observable<Boolean> saveNewRemindAsync(final RemindCustomerResponseBean remindInfo, final Reminds reminds, final Defeat defeat) {
        // Defers saveNewRemindBlock until subscription and emits its result. false means the
        // remind was null or the customer was not found for the current user.
        Observable<Boolean> booleanObservable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean result = saveNewRemindBlock(remindInfo, reminds, defeat);
                emitter.onNext(result);
            }
        });
        return booleanObservable;
    }

    /**
     * Static, so it is callable without the singleton. The customer must exist locally under the
     * current user id, because the lookup result is used without a check.
     */
    public static void updateCustomerStatus(int status, String customerId) {
        Customer customer = DbUtils.getCustomer(PreferenceUtils.getUserId(), customerId);
        customer.setCustomerStatus(status);
        DbUtils.insertCustomer(customer);
    }


    /**
     * Similar to saveNewRemindBlock but deferred. It also overwrites the customer's name and
     * gender with the buyer's. The customer must exist locally, since the lookup is not
     * null-checked.
     */
    public Observable<Boolean> saveNewRemindAsyncByOrder(final RemindCustomerResponseBean remindInfo, final Reminds reminds, final Defeat defeat, final String buyerName, final int buyerGneder) {
        Observable<Boolean> booleanObservable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                //更新跟进信息和用户信息
                Customer customer = DbUtils.getCustomer(PreferenceUtils.getUserId(), reminds.getCustomerId());
                // remindInfo must be non-null because its property is read before anything else.
                customer.setCustomerProperty(remindInfo.getCustomerProperty());
                customer.setCustomerStatus(reminds.getCustomerStatus());
                customer.setNextRemindTime(reminds.getNextRemindTime());
                // Same override rule as elsewhere: a non-zero server status replaces the status on
                // both the customer and the remind.
                if (remindInfo.CustomerStatus != 0) {
                    customer.setCustomerStatus(remindInfo.CustomerStatus);
                    reminds.setCustomerStatus(remindInfo.CustomerStatus);
                }
                customer.setCustomerName(buyerName);
                customer.setGender(buyerGneder);
                // This compares the remind's status after the override above. If the server turns
                // a potential remind into another status, the level is not copied.
                if (reminds.getCustomerStatus() == Status.STATUS_POTENTIAL) {
                    customer.setCustomerLevel(reminds.getCustomerLevel());
                }
                // This flag is process-wide memory state, so it must match the table set the
                // customer was loaded from when the caller subscribes, not when the Observable was
                // created.
                if (MemoryUtils.getInstance().isDefeatInto()) {
                    DbUtils.insertDefeatCustomer(customer);
                    DbUtils.inserDefeatRemind(reminds);
                    if (defeat != null) {
                        DbUtils.insertDefeat_Defeat(defeat);
                    }
                } else {
                    DbUtils.insertCustomer(customer);
                    DbUtils.insertRemind(reminds);
                    if (defeat != null) {
                        DbUtils.insertDefeat(defeat);
                    }
                }
                emitter.onNext(true);
            }
        });
        return booleanObservable;
    }

    @Override
    public boolean saveNewRemindBlock(RemindCustomerResponseBean remindInfo, final Reminds reminds, Defeat defeat) {
        // A null remind means there is no customer id to look up, so nothing is written and false
        // is returned.
        if (reminds == null) {
            return false;
        }
        // The lookup is scoped by the logged-in user's id, so a remind for a customer stored under
        // another user also returns false.
        Customer customer = DbUtils.getCustomer(PreferenceUtils.getUserId(), reminds.getCustomerId());
        if (customer == null) {
            return false;
        }
        // remindInfo is dereferenced without a check, so callers must pass a response.
        customer.setCustomerProperty(remindInfo.getCustomerProperty());
        customer.setCustomerStatus(reminds.getCustomerStatus());
        // A non-zero server status wins over the local remind status and is written back into the
        // remind, so the stored customer and remind agree.
        if (remindInfo.CustomerStatus != 0) {
            customer.setCustomerStatus(remindInfo.CustomerStatus);
            reminds.setCustomerStatus(remindInfo.CustomerStatus);
        }
        // Next remind time always comes from the remind and does not depend on the status
        // override.
        customer.setNextRemindTime(reminds.getNextRemindTime());
        // Level is copied only when the final status is potential. Example: the remind is
        // potential but the server returns another non-zero status, so the customer keeps its old
        // level.
        if (reminds.getCustomerStatus() == Status.STATUS_POTENTIAL) {
            customer.setCustomerLevel(reminds.getCustomerLevel());
        }
        // The writes go either to the defeat tables or to the normal ones, decided by the shared
        // isDefeatInto flag. The defeat record is added in either branch whenever one is supplied.
        if (MemoryUtils.getInstance().isDefeatInto()) {
            DbUtils.insertDefeatCustomer(customer);
            DbUtils.inserDefeatRemind(reminds);
            if (defeat != null) {
                DbUtils.insertDefeat_Defeat(defeat);
            }
        } else {
            DbUtils.insertCustomer(customer);
            DbUtils.insertRemind(reminds);
            if (defeat != null) {
                DbUtils.insertDefeat(defeat);
            }
        }
        // Reached only after all writes, so true means the customer and the remind were both
        // stored.
        return true;
    }

    @Override
    public Observable<Boolean> saveNewRemindOrderDealAsync(RemindCustomerResponseBean remindInfo, final Reminds reminds, final String buyerName, final String buyerphone, final int buyerGneder,
                                                           final Integer buyerType, final String buyerIdentityCard, final String buyerpassCode) {
        Observable<Boolean> booleanObservable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Emits the boolean from saveNewRemindBlock, so false means nothing was saved.
                // No defeat record is passed.
                boolean result = saveNewRemindBlock(remindInfo, reminds, null);
                emitter.onNext(result);
            }
        });
        return booleanObservable;
    }

    @Override
    public void checkPhoneFromNet(CheckPhoneRequest request, Callback<ApiBaseBean<CheckPhoneResponseBean>> callback) {
        // The response is parsed with the phone-check converter factory rather than the default
        // created by createService.
        CheckPhoneService service = HttpUtils.createServiceWithConvert(CheckPhoneService.class, CheckPhoneConvertFactory.create());
        Call<ApiBaseBean<CheckPhoneResponseBean>> call = service.check(request);
        ResponseFilter<CheckPhoneResponseBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void helpRemind(HelpRemindRequest remindRequest, Callback<ApiBaseBean<String>> callback) {
        // Uses the same converter factory as the phone check, although the payload here is a
        // String.
        HelpRemindService service = HttpUtils.createServiceWithConvert(HelpRemindService.class, CheckPhoneConvertFactory.create());
        Call<ApiBaseBean<String>> call = service.remind(remindRequest);
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getFlow(Callback<ApiBaseBean<ArrayList<CustomerFlowBean>>> callback) {
        GetCustomerFlowService service = HttpUtils.createService(GetCustomerFlowService.class);
        Call<ApiBaseBean<ArrayList<CustomerFlowBean>>> call = service.get();
        ResponseFilter<ArrayList<CustomerFlowBean>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void flowNotArchive(NotArchivesFlowRequest request, Callback<ApiBaseBean<String>> callback) {
        NotArchivesFlowService service = HttpUtils.createService(NotArchivesFlowService.class);
        Call<ApiBaseBean<String>> call = service.unArchive(request);
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void bindFlow(BindFlowRequest request, Callback<ApiBaseBean<String>> callback) {
        // Follows the shared enqueue steps; the String payload reaches the callback after
        // filtering.
        BindFlowService service = HttpUtils.createService(BindFlowService.class);
        Call<ApiBaseBean<String>> call = service.bind(request);
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void insertCustomerWhenCheckPhone(CheckPhoneResponseBean responseBean) {
        // Data is stored only when the response belongs to the logged-in user. A null response is
        // skipped entirely.
        if (responseBean != null && responseBean.getUserId().equals(PreferenceUtils.getUserId())) {
            if (responseBean.getCustomers() != null && responseBean.getCustomers().size() > 0) {
                // Only the first customer in the list is stored, and an empty or null list stores
                // none.
                DbUtils.insertCustomer(responseBean.getCustomers().get(0));
            }
            // Each remaining list is stored whole only when it is non-null. An empty list is
            // passed through to DbUtils as is.
            if (responseBean.getRemindses() != null) {//保存跟进
                DbUtils.insertRemindList(responseBean.getRemindses());
            }
            if (responseBean.getDefeats() != null) {
                DbUtils.insertDefeatList(responseBean.getDefeats());
            }
            if (responseBean.getRecordses() != null) {
                DbUtils.insertRecordList(responseBean.getRecordses());
            }
        }
    }

    @Override
    public void getCustomerClue(Callback<ApiBaseBean<ArrayList<CustomerClueBean>>> callback) {
        // Takes no request body; the server returns the clue list, which reaches the callback
        // after filtering.
        GetCustomerClueService service = HttpUtils.createService(GetCustomerClueService.class);
        Call<ApiBaseBean<ArrayList<CustomerClueBean>>> call = service.get();
        ResponseFilter<ArrayList<CustomerClueBean>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void bindClue(BindClueRequest request, Callback<ApiBaseBean<String>> callback) {
        BindCustomerClueService service = HttpUtils.createService(BindCustomerClueService.class);
        Call<ApiBaseBean<String>> call = service.bind(request);
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getTodayUnBindCount(Callback<ApiBaseBean<TodayUnBindCountBean>> callback) {
        // Takes no request body; the count arrives in a TodayUnBindCountBean on the callback.
        GetFlowClueCountService service = HttpUtils.createService(GetFlowClueCountService.class);
        Call<ApiBaseBean<TodayUnBindCountBean>> call = service.get();
        ResponseFilter<TodayUnBindCountBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

}
