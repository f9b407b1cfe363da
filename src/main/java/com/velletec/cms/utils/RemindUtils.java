/*
 * Helpers for the follow-up ("remind") workflow on a customer. They build level and status choices
 * for the follow-up form, prefill a Reminds draft from a Customer, and send the follow-up to the
 * server. The endpoint is chosen by the draft's status: back-car, build, in-shop, deal or defeat.
 * Every request funnels into onRequestSuccess on success, which saves the result through
 * CrmManagerModel, posts EventBus refresh events and finishes the activity. A CUSTOMER_NOTFOUND
 * failure instead deletes the customer's local data and shows a blocking dialog. Callers must pass
 * an Activity as the context, because the callbacks cast it.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velletec.cms.bean.DefeatInfoBean;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.StatusInfo;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.requestBean.remindRequest.PotentialRemindRequestBean;
import com.velletec.cms.http.requestBean.remindRequest.RemindDefeatRequest;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.view.CustomerNotExistDialog;

import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.utils.interface_function.FunctionManager;
import dyk.httplibrary.Code;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindUtils {


    /**
     * Filters the stored levels, dropping "O" and/or "N" unless requested, and returns the rest in
     * stored order. Example: stored O, A, N with isNeedO=false and isNeedN=true yields [A级, N级]. A
     * null or empty stored list gives an empty result, never null.
     */
    public static ArrayList<Level> getLevels(boolean isNeedO, boolean isNeedN) {
        ArrayList<Level> levels = PreferenceUtils.getCustomerLevel();
        ArrayList<Level> levelInfos = new ArrayList<>();

        if (levels != null && levels.size() > 0) {
            for (int i = 0; i < levels.size(); i++) {
                if (!isNeedO && levels.get(i).getFollowUpLevel().equals("O")) {

                } else if (!isNeedN && levels.get(i).getFollowUpLevel().equals("N")) {

                } else {
                    // The display name is written onto the Level object obtained from
                    // PreferenceUtils, so the label is set on each kept item as it is added.
                    levels.get(i).levelName = levels.get(i).getFollowUpLevel() + "级";
                    levelInfos.add(levels.get(i));
                }
            }
        }
        return levelInfos;
    }

    /**
     * Builds the draft reminder shown on the follow-up form. A customer in STATUS_DEFEATED gets a
     * draft marked STATUS_DEFEAT_APPROVING. Any other customer keeps its own status. Only a
     * STATUS_POTENTIAL customer also gets its level and a suggested next follow-up time. The try
     * and invitation flags always start at 0.
     */
    public static Reminds getReminds(Customer customer) {
        Reminds remind = new Reminds();
        Reminds buildRemind = new Reminds();
        if(customer.getCustomerStatus()==Status.STATUS_DEFEATED){
            buildRemind.setCustomerStatus(Status.STATUS_DEFEAT_APPROVING);
        }else {
            if (customer.getCustomerStatus() == Status.STATUS_POTENTIAL) {//建档状态，按客户等级取推荐的下次跟进时间
                List<Level> levels = PreferenceUtils.getCustomerLevel();
                // The first level whose code equals the customer's level decides the time.
                // Example: level A with recommendDay 3 gives getNDaysTimeStamp(3). With no
                // matching level, neither level nor next time is set.
                for (Level item : levels != null ? levels : new ArrayList<Level>()) {
                    if (item.getFollowUpLevel().equals(customer.getCustomerLevel())) {
                        buildRemind.setCustomerLevel(customer.getCustomerLevel());
                        long defaultTime = TimeUtils.getNDaysTimeStamp(item.getRecommendDay());
                        buildRemind.setNextRemindTime(defaultTime);
                        break;
                    }
                }
            }
            buildRemind.setCustomerStatus(customer.getCustomerStatus());
        }
        buildRemind.setIsTry(0);
        buildRemind.setIsInvitation(0);
        buildRemind.setCustomerId(customer.getCustomerId());

        return buildRemind;
    }


    /**
     * Returns a fresh list on each call, with the eight statuses in fixed display order.
     * setCustomerStatus later toggles isEnable on these entries by status value.
     */
    public static List<StatusInfo> getCustomerStatus(){
        List<StatusInfo> statusInfos = new ArrayList<>();
        statusInfos.add(new StatusInfo("建档",Status.STATUS_POTENTIAL));
        statusInfos.add(new StatusInfo("邀约战败", Status.STATUS_DEFEATED));
        statusInfos.add(new StatusInfo("到店", Status.STATUS_INTO_SHOP));
        statusInfos.add(new StatusInfo("到店战败", Status.STATUS_INTO_SHOP_DEFEAT));
        statusInfos.add(new StatusInfo("订单", Status.STATUS_ORDER));
        statusInfos.add(new StatusInfo("订单战败", Status.STATUS_ORDER_DEFEAT));
        statusInfos.add(new StatusInfo("交车", Status.STATUS_DEAL));
        statusInfos.add(new StatusInfo("退车",Status.STATUS_CAR_BACK));
        return statusInfos;
    }

    /**
     * Enables only the first entry whose status matches. A status missing from the list changes
     * nothing.
     */
    public static void setStatusEnable(int status,List<StatusInfo> status2){
        for(int i=0;i<status2.size();i++){
            if(status2.get(i).status==status){
                status2.get(i).isEnable = true;
                break;
            }
        }
    }


    /**
     * @param customerStatus 当前客户状态
     * @param finishType     跟进类型（1、2、3）
     */
    public static void setCustomerStatus(int customerStatus, int finishType, List<StatusInfo> data) {
        // Every flag is cleared first, so only the statuses enabled below remain selectable. A
        // current status not handled by the switch leaves all entries disabled.
        for(int i=0;i<data.size();i++){
            data.get(i).isEnable = false;
        }
        // Picks which next statuses a follow-up may move to, from the current status and
        // finishType. Example: STATUS_POTENTIAL with finishType 3 enables into-shop,
        // into-shop-defeat and order, while finishType 1 or 2 enables potential and defeated.
        // Order and order-sign-in allow only order, and deal allows only deal.
        switch (customerStatus) {

            case Status.STATUS_ORDER_SIGN_IN:
            case Status.STATUS_ORDER://订单
                setStatusEnable(Status.STATUS_ORDER, data);
                break;
            case Status.STATUS_DEFEATED://邀约战败
                // In each nested switch, a finishType other than 1, 2 or 3 matches no case, so
                // nothing is enabled.
                switch (finishType) {
                    case 3:
                        setStatusEnable(Status.STATUS_INTO_SHOP, data);
                        setStatusEnable(Status.STATUS_ORDER, data);
                        setStatusEnable(Status.STATUS_INTO_SHOP_DEFEAT, data);
                        break;
                    case 1:
                    case 2:
                        setStatusEnable(Status.STATUS_POTENTIAL, data);
                        setStatusEnable(Status.STATUS_DEFEATED, data);
                        break;
                }
                break;
            case Status.STATUS_DEAL://交车
                setStatusEnable(Status.STATUS_DEAL,data);
                break;
            case Status.STATUS_ORDER_DEFEAT://订单战败
                switch (finishType) {
                    case 3:
                        setStatusEnable(Status.STATUS_INTO_SHOP, data);
                        setStatusEnable(Status.STATUS_ORDER_DEFEAT, data);
                        setStatusEnable(Status.STATUS_ORDER, data);
                        break;
                    case 1:
                    case 2:
                        setStatusEnable(Status.STATUS_INTO_SHOP, data);
                        setStatusEnable(Status.STATUS_ORDER_DEFEAT, data);
                        break;
                }
                break;
            case Status.STATUS_POTENTIAL://建档
                switch (finishType){
                    case 3:
                        setStatusEnable(Status.STATUS_INTO_SHOP, data);
                        setStatusEnable(Status.STATUS_INTO_SHOP_DEFEAT, data);
                        setStatusEnable(Status.STATUS_ORDER, data);
                        break;
                    case 1:
                    case 2:
                        setStatusEnable(Status.STATUS_POTENTIAL, data);
                        setStatusEnable(Status.STATUS_DEFEATED, data);
                        break;
                }
                break;
            case Status.STATUS_INTO_SHOP_DEFEAT://到店战败
            case Status.STATUS_INTO_SHOP://到店
                switch (finishType){
                    case 3:
                        setStatusEnable(Status.STATUS_INTO_SHOP, data);
                        setStatusEnable(Status.STATUS_INTO_SHOP_DEFEAT, data);
                        setStatusEnable(Status.STATUS_ORDER, data);
                        break;
                    case 1:
                    case 2:
                        setStatusEnable(Status.STATUS_INTO_SHOP, data);
                        setStatusEnable(Status.STATUS_INTO_SHOP_DEFEAT, data);
                        break;
                }
                break;
            case Status.STATUS_CAR_BACK://退车
                switch (finishType){
                    case 3:
                        setStatusEnable(Status.STATUS_INTO_SHOP, data);
                        setStatusEnable(Status.STATUS_CAR_BACK, data);
                        setStatusEnable(Status.STATUS_ORDER, data);
                        break;
                    case 1:
                    case 2:
                        setStatusEnable(Status.STATUS_INTO_SHOP, data);
                        setStatusEnable(Status.STATUS_CAR_BACK, data);
                        break;
                }
                break;
        }
    }

    /**
     * Sends a back-car follow-up built by CustomerUtils.getBuildOrInShopRemindRequest. The context
     * must be an Activity, because both callbacks cast it.
     */
    public static void remindBackCar(final Context context, final Customer customer, final Reminds buildRemind, String value, Level level) {

        PotentialRemindRequestBean requestBean = CustomerUtils.getBuildOrInShopRemindRequest(customer, buildRemind, value, level);

        HttpHelper.http(APIRequest.getCustomerRequest().remindRefundCar(requestBean), new BaseObserver<RemindCustomerResponseBean>(context) {
            @Override
            public void onSuccess(RemindCustomerResponseBean reponsd) {
                // This path, unlike the others, writes the customer to the local database before
                // the shared success handling.
                DbUtils.insertCustomer(customer);
                FunctionManager.getInstance().invokeOnlyPramFunc("removeDefeat", customer.getCustomerId());
                RemindUtils.onRequestSuccess((Activity) context, customer, reponsd, buildRemind, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // The base observer's handling runs first. A CUSTOMER_NOTFOUND code means the
                // customer is gone on the server, so its local data is removed, lists are told to
                // refresh through EventBus, and the user is forced out through the not-exist
                // dialog.
                if (code == Code.CUSTOMER_NOTFOUND) {
                    //已经被删除
                    DbUtils.deleteCustomerAllInfo(PreferenceUtils.getUserId(), customer.getCustomerId());
                    EventBus.getDefault().post(new CustomerUpdateEvent());
                    RemindUtils.showCustomerNotExistDialog((Activity) context);
                }
            }
        });


    }

    /**
     * Same flow as remindBackCar, but without the local insert. The endpoint is chosen by the
     * draft's status.
     */
    public static void remindBuildOrInShopOrDeal(final Context context, final Customer customer, final Reminds buildRemind, String value, Level level, String activityId) {

        PotentialRemindRequestBean requestBean = CustomerUtils.getBuildOrInShopRemindRequest(customer, buildRemind, value, level);

        Observable observable = null;
        // The activity id is attached only when non-empty. Otherwise the request keeps whatever
        // the builder set.
        if (!TextUtils.isEmpty(activityId)) {
            requestBean.ActivityId = activityId;
        }
        // Only potential, into-shop and deal drafts map to an endpoint. For example, a
        // defeat-approving draft falls through to the toast below.
        if (buildRemind.getCustomerStatus() == Status.STATUS_POTENTIAL) {
            observable = APIRequest.getCustomerRequest().remindBuild(requestBean);
        } else if (buildRemind.getCustomerStatus() == Status.STATUS_INTO_SHOP) {
            observable = APIRequest.getCustomerRequest().remindInShop(requestBean);
        } else if (buildRemind.getCustomerStatus() == Status.STATUS_DEAL) {
            observable = APIRequest.getCustomerRequest().remindDeal(requestBean);
        }
        // Without a matching endpoint, no request is sent and the user only sees a toast.
        if (observable == null) {
            Toasty.normal(context, "未找到对应跟进类型").show();
            return;
        }

        HttpHelper.http(observable, new BaseObserver<RemindCustomerResponseBean>(context) {
            @Override
            public void onSuccess(RemindCustomerResponseBean reponsd) {
                FunctionManager.getInstance().invokeOnlyPramFunc("removeDefeat", customer.getCustomerId());
                RemindUtils.onRequestSuccess((Activity) context, customer, reponsd, buildRemind, null);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (code == Code.CUSTOMER_NOTFOUND) {
                    //已经被删除
                    DbUtils.deleteCustomerAllInfo(PreferenceUtils.getUserId(), customer.getCustomerId());
                    EventBus.getDefault().post(new CustomerUpdateEvent());
                    RemindUtils.showCustomerNotExistDialog((Activity) context);
                }
            }
        });
    }

    /**
     * The defeat details are handed to onRequestSuccess, which switches it to the defeat save
     * path. No "removeDefeat" call is made here.
     */
    public static void remindDefeat(final Context context, final Customer customer, final Reminds buildRemind, DefeatInfoBean defeat) {

        RemindDefeatRequest requestBean = CustomerUtils.getRemindDefeatRequest(customer, buildRemind, defeat);

        HttpHelper.http(APIRequest.getCustomerRequest().remindDefeat(requestBean), new BaseObserver<RemindCustomerResponseBean>(context) {
            @Override
            public void onSuccess(RemindCustomerResponseBean reponsd) {
                RemindUtils.onRequestSuccess((Activity) context, customer, reponsd, buildRemind, defeat);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (code == Code.CUSTOMER_NOTFOUND) {
                    //已经被删除
                    DbUtils.deleteCustomerAllInfo(PreferenceUtils.getUserId(), customer.getCustomerId());
                    EventBus.getDefault().post(new CustomerUpdateEvent());
                    RemindUtils.showCustomerNotExistDialog((Activity) context);
                }
            }
        });

    }

    /**
     * Does nothing if the activity is null or already finishing. The dialog cannot be dismissed by
     * touch or back, so the only way out is confirm, which finishes the activity.
     */
    private static void showCustomerNotExistDialog(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }

        final Activity finalContext = context;
        final CustomerNotExistDialog dialog = new CustomerNotExistDialog(context);
        dialog.setListener(new CustomerNotExistDialog.CustomerNotExistDialogListener() {
            @Override
            public void onConfirm() {
                finalContext.finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();

    }

    /**
     * Fills the server's remind id and the customer id into the given draft and returns the same
     * object. A missing or zero remind time becomes the current time.
     */
    public static Reminds getRemind(Customer customer, RemindCustomerResponseBean responseBean, Reminds reminds) {
        reminds.setRemindId(responseBean.getRemindId());
        reminds.setCustomerId(customer.getCustomerId());
        if (reminds.getRemindTime() == null || reminds.getRemindTime() == 0) {
            reminds.setRemindTime(TimeUtils.getCurrentTime());
        }
        return reminds;
    }

    /**
     * Shared success path. A non-null defeatInfoBean selects the defeat save; otherwise the
     * customer is updated from the reminder. Both are asynchronous and emit a Boolean, and UI work
     * happens on the main thread only after that emission.
     */
    public static void onRequestSuccess(final Activity activity, final Customer customer, RemindCustomerResponseBean responseBean, Reminds reminds, DefeatInfoBean defeatInfoBean) {
        // If any required argument is null, nothing is saved and the activity stays open.
        if (customer == null || responseBean == null || reminds == null)
            return;

        final Reminds remind = RemindUtils.getRemind(customer, responseBean, reminds);
        Observable<Boolean> observable;

        Defeat defeat = null;
        if (defeatInfoBean != null) {
            defeat = CustomerUtils.defeatInfoToDefeat(customer.getCustomerId(), responseBean.getRemindId(), defeatInfoBean);
        }

        // A defeat follow-up is stored with STATUS_DEFEAT_APPROVING, overriding the draft's
        // status, together with the Defeat record built above.
        if (defeatInfoBean != null) {
            remind.setCustomerStatus(Status.STATUS_DEFEAT_APPROVING);//表示战败
            observable = CrmManagerModel.getInstance().saveNewRemindAsync(responseBean, remind, defeat);
        } else {
            observable = CrmManagerModel.getInstance().updateCustomerByRemind(responseBean, remind, customer, null);

        }


        // onNext does the user-visible work: it shows a toast, refreshes the defeat list when
        // entered from it, posts the finish and update events, and closes the activity. onError
        // and onComplete are empty, so a failed save produces no message.
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                Toasty.normal(activity, "跟进成功！").show();
                if (MemoryUtils.getInstance().isDefeatInto()) {
                    FunctionManager.getInstance().invokeOnlyPramFunc("refreshDefeat", customer.getCustomerId());
                }
                EventBus.getDefault().post("event_finish_build_remind");
                EventBus.getDefault().post(new CustomerUpdateEvent(3, customer.getCustomerId()));//刷新当前页面
                activity.finish();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The save runs on the IO scheduler, and the observer runs on the main thread so the toast
        // and finish() are called there.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }


}
