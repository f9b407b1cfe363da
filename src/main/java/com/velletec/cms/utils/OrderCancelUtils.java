/*
 * Drives the cancel and unsubscribe flows for orders: each public method starts one order request
 * through HttpHelper, and most broadcast string events on the default EventBus on success so other
 * screens can refresh. checkOrder asks the server for a status and then either cancels directly
 * through orderCancel or routes to a reason screen or a check screen. The refund methods turn the
 * caller's RefundRequest into a local Reminds record with getRemind and store it through
 * insertRemind. insertRemind saves off the main thread and finishes the activity once the save
 * emits. Several methods write into the request object they are given.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.CancelOrderInfo;
import com.velletec.cms.bean.DefeatInfoBean;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.Status;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.requestBean.RefundRequest;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;

import dyk.commonlibrary.utils.interface_function.FunctionManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderCancelUtils {

    /**
     * Result hook for unSubScribeWithReason; it is called only with true, and only after the
     * request succeeds.
     */
    public interface RequestCallBack {
        void callBack(boolean sucess);
    }
    /**
     * Receives the raw status from checkOrder before checkOrder acts on it, for every non-null
     * status, including values outside 1 to 5.
     */
    public interface CheckCallBack {
        void statusCall(int status);
    }

    /**
     * 判断订单的状态
     * 只有status= 1、2 才执行取消
     * @param isHandle45Status 是否处理状态4、5
     */
    public static void checkOrder(final BaseActivity activity, final Customer customer, final ArrayList<String> orderIds
    , final boolean isHandle45Status, final CheckCallBack callBack) {
        // On the status 1 and 2 path this dialog stays up across the follow-up cancel request, and
        // orderCancel closes it on success.
        activity.showDialog("加载中...", false);
        Map<String,Object> map = new HashMap<>();
        map.put("CustomerId",customer.getCustomerId());
        map.put("OrderIds",orderIds);
        HttpHelper.http(APIRequest.getOrderRequest().checkOrder(map),new BaseObserver<Integer>(activity,false) {
            @Override
            public void onSuccess(Integer respond) {
                if(respond == null) return;
                // The callback fires before the switch, so the caller learns the status even when
                // this method then navigates away or starts the cancel request.
                callBack.statusCall(respond);
                switch (respond) {
                    case 1:
                    case 2:
                        // Statuses 1 and 2 cancel directly with the same customer and order ids,
                        // without going through a reason screen.
                        orderCancel(activity, customer.getCustomerId(), orderIds);
                        break;
                    case 3:
                        activity.dismissDialog();
                        Router.goUnSubScribeReason(activity, customer.getCustomerId(), orderIds);
                        break;
                    case 4:
                        activity.dismissDialog();
                        // Statuses 4 and 5 differ only in the boolean handed to the router (false
                        // for 4, true for 5). With isHandle45Status false they only close the
                        // dialog and leave the reaction to the CheckCallBack.
                        if (isHandle45Status) {
                            Router.goUnSubScribeByOrderCheck(activity, customer, false, orderIds);
                        }
                        break;
                    case 5:
                        activity.dismissDialog();
                        if (isHandle45Status) {
                            Router.goUnSubScribeByOrderCheck(activity, customer, true, orderIds);
                        }
                        break;
                }
            }

        });
    }

    /**
     * Closes the loading dialog opened by checkOrder only when the cancel request succeeds.
     */
    public static void orderCancel(final BaseActivity activity, final String customerId, ArrayList<String> orderIds) {
        Map<String,Object> map = new HashMap<>();
        map.put("CustomerId",customerId);
        map.put("OrderIds",orderIds);

        HttpHelper.http(APIRequest.getOrderRequest().cancelOrder(map), new BaseObserver<CancelOrderInfo>(activity,false) {
            @Override
            public void onSuccess(final CancelOrderInfo info) {
                activity.dismissDialog();
                EventBus.getDefault().post("event_cancel_unsubscribe_order");
                EventBus.getDefault().post("event_finish_build_remind");
                // When the response carries a follow-up record, the customer is refreshed and the
                // record is stored through insertRemind, which also finishes the activity; without
                // one the activity stays open.
                if(info.getFollowUp()!=null) {
                    EventBus.getDefault().post(new CustomerUpdateEvent(3, customerId));
                    insertRemind(activity,info.getFollowUp().CustomerProperty, info.getFollowUp(), customerId,null);
                }
            }
        });
    }

    /**
     * Sends the unsubscribe together with a free-text reason; unlike the refund methods it stores
     * no local remind and does not finish the activity itself.
     */
    public static void unSubScribeWithReason(final Activity activity,
                                             final String customerId, ArrayList<String> orderIds, String reason,
                                             final RequestCallBack callBack){
        Map<String,Object> map = new HashMap<>();
        map.put("CustomerId", customerId);
        map.put("OrderIds", orderIds);
        map.put("Reason", reason);

        HttpHelper.http(APIRequest.getOrderRequest().orderUnSubscribe(map),new BaseObserver<Object>(activity) {

            @Override
            public void onSuccess(Object info) {
                EventBus.getDefault().post("event_finish_build_remind");
                EventBus.getDefault().post("event_cancel_unsubscribe_order");
                callBack.callBack(true);
            }
        });
    }

    /**
     * 退订到店
     *
     * @param refundRequest
     */
    public static void unSubscribeToInShop(final Activity activity, final RefundRequest refundRequest) {
        // Stamps the caller's request with the current time in milliseconds before sending, so the
        // passed object is changed.
        refundRequest.RemindTime = System.currentTimeMillis();

        HttpHelper.http(APIRequest.getOrderRequest().refundToInShop(refundRequest),new BaseObserver<RemindCustomerResponseBean>(activity) {
            @Override
            public void onSuccess(RemindCustomerResponseBean reponsd) {
                if(reponsd == null) return;
                Reminds reminds = getRemind(refundRequest, reponsd.getRemindId());
                // Overrides the status that getRemind copied from statusType, so in-shop
                // unsubscribes are stored with STATUS_UN_SUBSCRIBE_APPROVE.
                reminds.setCustomerStatus(Status.STATUS_UN_SUBSCRIBE_APPROVE);
                insertRemind(activity,reponsd.getCustomerProperty(), reminds, refundRequest.CustomerId,null);
                // insertRemind returns at once because the save runs on the io scheduler, so these
                // events are posted before the local save finishes.
                EventBus.getDefault().post("event_finish_build_remind");
                EventBus.getDefault().post("event_cancel_unsubscribe_order");
            }
        });
    }

    /**
     * Fills the defeat fields into the given request and returns that same instance. DefeatReason
     * text is copied only when the reason id is 1; for example, reason id 4 leaves DefeatReason as
     * the caller set it.
     */
    private static RefundRequest setRefundRequestData(RefundRequest refundRequest, DefeatInfoBean defeatInfoBean) {
        refundRequest.RemindTime = System.currentTimeMillis();
        refundRequest.DefeatCaseId = defeatInfoBean.getmDefeatCase().getId();
        refundRequest.DefeatReasonId = defeatInfoBean.getmDefeatReason().Id;
        refundRequest.DefeatSummary = defeatInfoBean.getDefeatSummary();
        if(refundRequest.DefeatReasonId == 1){
            refundRequest.DefeatReason = defeatInfoBean.getDefeatReason();
        }
        return refundRequest;
    }

    /**
     * 退订客败流失
     */
    public static void unSubscribeToDefeat(final Activity activity,final RefundRequest request, final DefeatInfoBean defeatInfoBean) {

        final RefundRequest refundRequest = setRefundRequestData(request, defeatInfoBean);
        HttpHelper.http(APIRequest.getOrderRequest().refundToDefeat(refundRequest),new BaseObserver<RemindCustomerResponseBean>(activity) {
            @Override
            public void onSuccess(RemindCustomerResponseBean reponsd) {
                // These events fire before the null check, so listeners are told even when the
                // response body is null and nothing is stored.
                EventBus.getDefault().post("event_finish_build_remind");
                EventBus.getDefault().post("event_cancel_unsubscribe_order");
                if(reponsd == null) return;

                Defeat defeat = null;
                // A Defeat row is built only when defeat info is present, keyed by the customer id
                // and the server's remind id; otherwise null is passed on to the save.
                if(defeatInfoBean!=null){
                    defeat = CustomerUtils.defeatInfoToDefeat(refundRequest.CustomerId, reponsd.getRemindId(), defeatInfoBean);
                }
                Reminds reminds = getRemind(refundRequest, reponsd.getRemindId());
                reminds.setCustomerStatus(Status.STATUS_UN_SUBSCRIBE_APPROVE);
                insertRemind(activity, reponsd.getCustomerProperty(), reminds, refundRequest.CustomerId,defeat);

            }
        });
    }


    /**
     * 退订情况 - 到底
     * @param activity
     * @param request
     * @param defeatInfoBean
     */
    public static void unSubscribePreOrder(final Activity activity, final RefundRequest request, final DefeatInfoBean defeatInfoBean) {
        // Ids become strings by concatenation, so RefundReasonId is never null and the equals
        // check below decides alone; a reason id of 1 becomes "1".
        request.RefundCategoryId = ""+defeatInfoBean.DefeatCategory.Id;
        request.RefundCaseId = ""+defeatInfoBean.getmDefeatCase().getId();
        request.RefundReasonId = ""+defeatInfoBean.getmDefeatReason().Id;
        request.RefundSummary = defeatInfoBean.getDefeatSummary();
        if(request.RefundReasonId!=null && request.RefundReasonId.equals("1")){
            // For reason "1" the free text goes into both DefeatReason and RefundReason; for other
            // reasons neither is set here.
            request.DefeatReason = defeatInfoBean.getDefeatReason();
            request.RefundReason = defeatInfoBean.getDefeatReason();
        }
        HttpHelper.http(APIRequest.getOrderRequest().unSubscribePreOrder(request),new BaseObserver<Object>(activity) {
            @Override
            public void onSuccess(Object reponsd) {
                EventBus.getDefault().post("event_handle_pre_order");
                // No local remind is stored for pre-orders; the screen closes right after the
                // event is posted.
                activity.finish();
            }
        });

    }

    /**
     * The property and status are wrapped in a response bean because saveNewRemindAsync takes one.
     * The status is copied only when the remind has one, so otherwise the bean keeps its default.
     */
    private static void insertRemind(final Activity activity, int customerProperty, final Reminds reminds
            , final String customerId, Defeat defeat) {
        RemindCustomerResponseBean remindInfo = new RemindCustomerResponseBean();
        remindInfo.setCustomerProperty(customerProperty);
        if(reminds.getCustomerStatus()!=null){
            remindInfo.CustomerStatus = reminds.getCustomerStatus();
        }

        Observable<Boolean> observable = CrmManagerModel.getInstance().saveNewRemindAsync(remindInfo,reminds, defeat);
        // Saving runs on the io scheduler and the result is handled on the main thread, where
        // posting events and finishing the activity take place.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        EventBus.getDefault().post(new CustomerUpdateEvent(3, customerId));

                        if (MemoryUtils.getInstance().isDefeatInto()) {
                            FunctionManager.getInstance().invokeOnlyPramFunc("refreshDefeat", customerId);
                        }
                        // The activity is finished only from onNext; an error, or completion
                        // without a value, leaves it open.
                        activity.finish();
                    }
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Builds a local remind from the request, the server-issued remind id and the current time.
     * The follow type ends up as FollowUpType because that setter runs after setFollowType(3).
     */
    private static Reminds getRemind(RefundRequest refundRequest,String remindId){
        Reminds reminds = new Reminds();
        reminds.setFollowType(3);
        reminds.setIsTry(refundRequest.IsTry);
        reminds.setIsInvitation(refundRequest.IsInvitation);
        reminds.setCustomerId(refundRequest.CustomerId);
        reminds.setFollowType(refundRequest.FollowUpType);
        reminds.setCustomerLevel(refundRequest.CustomerLevel);
        reminds.setNextRemindTime(refundRequest.NextRemindTime);
        reminds.setRemark(refundRequest.Remark);
        reminds.setRemindId(remindId);
        reminds.setCustomerId(refundRequest.CustomerId);
        reminds.setRemindTime(System.currentTimeMillis());
        // The activity remark and the location are copied only when non-empty, and the location
        // name is copied along with its id only when the id is set.
        if(!TextUtils.isEmpty(refundRequest.getActivityRemark())){
            reminds.ActivityRemark = refundRequest.getActivityRemark();
        }
        if(!TextUtils.isEmpty(refundRequest.getFollowUpLocationId())){
            reminds.FollowUpLocationId = refundRequest.getFollowUpLocationId();
            reminds.FollowUpLocation = refundRequest.getFollowUpLocation();
        }
        reminds.setCustomerStatus(refundRequest.statusType);
        return reminds;
    }

}
