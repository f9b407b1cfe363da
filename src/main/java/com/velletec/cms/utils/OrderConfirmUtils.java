/*
 * Builds, checks and submits order requests for a customer, then acts on the server's answer.
 * setOrderQuest copies data from a Customer and an optional Order or OrderDetail into an
 * OrderRequest, using setCustomerParams and setOrderDetailParams. setEnableGender and
 * updateBuyerByCard adjust the form list, and isCanSave is the gate to pass before sending. The
 * submit methods stamp time and flag fields on that same OrderRequest, send it through HttpHelper,
 * save reminders or customers locally on success, post EventBus string events and close the
 * screen. Several callbacks cast the given Context to Activity, so callers must pass an Activity.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velletec.cms.bean.BuyerTypeEnum;
import com.velletec.cms.bean.CarColorResult;
import com.velletec.cms.bean.CardMsgBean;
import com.velletec.cms.bean.DemandBean;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.bean.Order;
import com.velletec.cms.bean.OrderDetail;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.TwoRadioBean;
import com.velletec.cms.bean.ZSetBean;
import com.velletec.cms.callback.CommonCallBack;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.requestBean.OrderRequest;
import com.velletec.cms.http.responseBean.BuildCustomerResponseBean;
import com.velletec.cms.http.responseBean.RemindCustomerResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.OfflineManagerModel;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.RequestCallBack;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.ui.crm.remindCustomer.NewRemindActivity;
import com.velletec.cms.ui.order.OrderConfirmActivity;
import com.velletec.cms.view.CustomerExistDialog;
import com.velletec.cms.widgets.dialog.ZPDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dyk.commonlibrary.utils.StringUtils;
import dyk.commonlibrary.utils.TimeUtils;
import dyk.commonlibrary.utils.interface_function.FunctionManager;
import dyk.httplibrary.Code;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no fields; every method is static and works only on its arguments.
 */
public class OrderConfirmUtils {

    /**
     * Asks the server whether this car type, body color and interior color can be ordered. The
     * callback only ever receives true, from onSuccess. Nothing in this method calls it on
     * failure, so a caller waiting for false gets no call.
     */
    public static void verifyCarStore(Context context, String carTypeId, String carColorId, String carInColorId, RequestCallBack callBack) {
        Map<String, Object> param = new HashMap<>();
        param.put("carTypeId", carTypeId);
        param.put("carColorId", carColorId);
        param.put("carInColorId", carInColorId);

        HttpHelper.http(APIRequest.getOrderRequest().checkCar(param), new BaseObserver<Object>(context) {
            @Override
            public void onSuccess(Object respond) {
                callBack.onResult(true);
            }
        });
    }

    /**
     * Copies the customer's profile into the request. Several fields are written only when the
     * customer has a value, so the builder keeps any earlier value for them.
     */
    public static void setCustomerParams(Customer customer, OrderRequest builder) {
        builder.CustomerName = customer.getCustomerName();
        builder.Phone = customer.getShowPhone();

        // The source id is sent as text, e.g. 5 becomes "5"; with no id, CustomerSource is left as
        // it was.
        if (customer.getCustomerSourceId() != null) {
            builder.CustomerSource = customer.getCustomerSourceId().toString();
        }

        builder.FirstIntentionCarTypeId = customer.FirstIntentionCarTypeId;
        builder.FirstCarColorId = customer.FirstCarColorId;
        builder.FirstCarIncolorId = customer.FirstCarIncolorId;
        builder.SecondIntentionCarTypeId = customer.SecondIntentionCarTypeId;
        builder.SecondCarColorId = customer.SecondCarColorId;
        builder.SecondCarIncolorId = customer.SecondCarIncolorId;

        // Competing car series are stored as a JSON string and turned into integer ids by
        // CustomerUtils; an empty or null string leaves the field untouched.
        if (!TextUtils.isEmpty(customer.getCompetitiveCarSeries())) {
            String competitiveJson = customer.getCompetitiveCarSeries();
            ArrayList<Integer> competitiveList = CustomerUtils.competitiveCarJsonToRequestList(competitiveJson);
            builder.CompetitiveCarSeries = competitiveList;
        }

        String demandListJson = customer.getDerivedDemand();

        // Derived demand is stored as a JSON array of DemandBean and only the ids are sent, e.g.
        // beans with ids "3" and "7" give [3, 7]. A non-empty string that parses to null or an
        // empty array still sets DerivedDemand, to an empty list.
        if (!TextUtils.isEmpty(demandListJson)) {
            ArrayList<Integer> demandList = new ArrayList<>();

            Gson gson = new Gson();
            ArrayList<DemandBean> demandBeanList = gson.fromJson(demandListJson, new TypeToken<ArrayList<DemandBean>>() {
            }.getType());

            if (demandBeanList != null && demandBeanList.size() > 0) {
                for (DemandBean bean : demandBeanList) {
                    demandList.add(Integer.valueOf(bean.getId()));
                }
            }

            builder.DerivedDemand = demandList;
        }

        builder.Gender = customer.getGender();

        // Age period goes out as text, e.g. 2 becomes "2".
        builder.AgePeriod = customer.getAgePeriodId() + "";
        builder.CustomerLevel = customer.getCustomerLevel();
        builder.PurchaseBudget = customer.PurchaseBudget;
        builder.PreOrderDateId = customer.PreOrderDateId;
        builder.NextRemindTime = customer.getNextRemindTime();
        builder.Remark = customer.getRemark();
    }

    /**
     * Fills the order part of the request, preferring the saved detail's values and falling back
     * to the customer's data or fixed defaults. orderDetail may be null, but customer is read in
     * the fallback branches and must not be.
     */
    public static void setOrderDetailParams(Customer customer, OrderDetail orderDetail, OrderRequest builder) {
        //订单id
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.Id)) {
            // A non-empty Id marks an existing order and is sent as OrderId; otherwise a non-empty
            // OrderId on the detail is sent as AdvanceOrderId. At most one of the two is set.
            builder.OrderId = orderDetail.Id;
        } else if (orderDetail != null && !TextUtils.isEmpty(orderDetail.OrderId)) {
            builder.AdvanceOrderId = orderDetail.OrderId;
        }

        if (orderDetail != null) {
            builder.OrderStatus = orderDetail.OrderStatus;
        }

        // IsSelf defaults to 1 when the detail or its flag is missing; isCanSave,
        // updateBuyerByCard and isShowNeedCustomer all branch on IsSelf == 1.
        if (orderDetail != null && orderDetail.IsSelf != null) {
            builder.IsSelf = orderDetail.IsSelf;
        } else {
            builder.IsSelf = 1;
        }

        // Buyer name and phone come from the detail only for an existing order (Id set) with a
        // non-empty value; otherwise the customer's name and displayed phone are used.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.Id) && !TextUtils.isEmpty(orderDetail.Buyer)) {
            builder.Buyer = orderDetail.Buyer;
        } else {
            builder.Buyer = customer.getCustomerName();
        }

        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.Id) && !TextUtils.isEmpty(orderDetail.BuyerPhoneNumber)) {
            builder.BuyerPhoneNumber = orderDetail.BuyerPhoneNumber;
        } else {
            builder.BuyerPhoneNumber = customer.getShowPhone();
        }

        // For an existing order a zero gender becomes 1; for a new order the customer's gender is
        // copied as is.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.Id)) {
            if (orderDetail.BuyerGender != 0) {
                builder.BuyerGender = orderDetail.BuyerGender;
            } else {
                builder.BuyerGender = 1;
            }
        } else {
            builder.BuyerGender = customer.getGender();
        }

        // BuyerType 0 counts as unset and becomes 1. Identity card, passport and email are copied
        // only when a type is set. A personal buyer with a passport number gets idCardType 2, so
        // isCanSave then checks the passport instead of the identity card.
        if (orderDetail != null && orderDetail.BuyerType != 0) {
            builder.BuyerType = orderDetail.BuyerType;
            builder.BuyerIdentityCard = orderDetail.BuyerIdentityCard;
            builder.BuyerPassportNo = orderDetail.BuyerPassportNo;
            builder.BuyerEmail = orderDetail.BuyerEmail;

            if (orderDetail.BuyerType == BuyerTypeEnum.PERSONAL.getTypeId() && !TextUtils.isEmpty(orderDetail.BuyerPassportNo)) {
                builder.idCardType = 2;
            }
        } else {
            builder.BuyerType = 1;
        }

        // Car type, body color and interior color each take the detail's value when present, or
        // else the customer's first intention values; if neither exists, the builder keeps what it
        // held.
        if (orderDetail != null && orderDetail.CarType != null) {
            builder.CarTypeName = orderDetail.CarType.Name;
            builder.CarTypeId = orderDetail.CarType.Id;
        } else if (customer.getFirstIntentionCarTypeId() != null) {
            builder.CarTypeName = customer.getFirstIntentionCarTypeName();
            builder.CarTypeId = customer.getFirstIntentionCarTypeId();
        }

        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.CarColorId)) {
            builder.CarColorId = orderDetail.CarColorId;
            builder.CarColorName = orderDetail.CarColorName;
        } else if (!TextUtils.isEmpty(customer.getFirstCarColorId())) {
            builder.CarColorId = customer.getFirstCarColorId();
            builder.CarColorName = customer.getFirstCarColorName();
        }

        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.CarIncolorId)) {
            builder.CarIncolorId = orderDetail.CarIncolorId;
            builder.CarInColorName = orderDetail.CarIncolorName;
        } else if (!TextUtils.isEmpty(customer.getFirstCarColorId())) {
            builder.CarIncolorId = customer.getFirstCarIncolorId();
            builder.CarInColorName = customer.getFirstCarIncolorName();
        }

        // VIN, prices and deposit are copied only when non-empty, so empty detail fields do not
        // clear values already in the builder.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.VinCode)) {
            builder.VinCode = orderDetail.VinCode;
        }

        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.VehicleMarketPrice)) {
            builder.VehicleMarketPrice = orderDetail.VehicleMarketPrice;
        }

        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.VehicleDealPrice)) {
            builder.VehicleDealPrice = orderDetail.VehicleDealPrice;
        }

        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.Deposit)) {
            builder.Deposit = orderDetail.Deposit;
        }

        // PaymentMethod 0 means unset; price, delivery time and order remark are copied only
        // together with a set payment method.
        if (orderDetail != null && orderDetail.PaymentMethod != 0) {
            builder.PaymentMethod = orderDetail.PaymentMethod;
            builder.Price = orderDetail.Price;
            builder.DeliveryTime = orderDetail.DeliveryTime;
            builder.OrderRemark = orderDetail.OrderRemark;
        }

        if (orderDetail != null && orderDetail.TransferType != 0) {
            builder.TransferType = orderDetail.TransferType;
        }
    }

    /**
     * Picks the source of order data. An Order with an id supplies only its id and status. With no
     * such Order and no detail, both the customer profile and the default order fields are filled.
     * Otherwise the detail fills the order fields. CustomerId is always taken from the customer,
     * which must not be null.
     */
    public static void setOrderQuest(Customer customer, Order order, OrderDetail orderDetail, OrderRequest builder) {
        //订单id
        if (order != null && !TextUtils.isEmpty(order.getOrderId())) {
            builder.OrderId = order.getOrderId();
            builder.OrderStatus = order.getOrderStatus();
        } else if (orderDetail == null) {
            setCustomerParams(customer, builder);
            setOrderDetailParams(customer, null, builder);
        } else {
            setOrderDetailParams(customer, orderDetail, builder);
        }

        builder.CustomerId = customer.getCustomerId();
    }

    /**
     * Makes the gender radio in the form list editable. Items are found by a title containing the
     * buyer-gender label, so changing that label text stops the match.
     */
    public static void setEnableGender(Items items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof TwoRadioBean) {
                TwoRadioBean radioBean = (TwoRadioBean) items.get(i);

                if (radioBean.title.contains("订单客户性别")) {
                    radioBean.isCanEdit = true;
                }
            }
        }
    }

    /**
     * Applies data read from an ID card to both the form list and the request. The name item and
     * Buyer get the same card name, so screen and request stay in step. Card gender 1 selects
     * index 1 and any other value selects index 2, and the radio is locked when IsSelf is 1.
     * BuyerGender on the request is not changed here.
     */
    public static void updateBuyerByCard(OrderRequest orderRequest, Items items, CardMsgBean cardMsgBean) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ZSetBean) {
                ZSetBean zSetBean = (ZSetBean) items.get(i);

                if (zSetBean.title.contains("订单客户姓名")) {
                    zSetBean.desc = cardMsgBean.name;
                    orderRequest.Buyer = cardMsgBean.name;
                }
            } else if (items.get(i) instanceof TwoRadioBean) {
                TwoRadioBean radioBean = (TwoRadioBean) items.get(i);

                if (radioBean.title.contains("订单客户性别")) {
                    if (cardMsgBean.gender == 1) {
                        radioBean.selectIndex = 1;
                    } else {
                        radioBean.selectIndex = 2;
                    }

                    if (orderRequest.IsSelf == 1) {
                        radioBean.isCanEdit = false;
                    }
                }
            }
        }
    }

    /**
     * Checks the request in a fixed order and stops at the first failure, which shows one toast
     * and returns false; true means every check passed. isCreatePreOrder adds the deposit check,
     * and isMustCarFrame makes the VIN mandatory.
     */
    public static boolean isCanSave(Context context, OrderRequest orderRequest, boolean isCreatePreOrder, boolean isMustCarFrame) {
        if (TextUtils.isEmpty(orderRequest.Buyer)) {
            Toasty.normal(context, "请输入订单客户姓名").show();
            return false;
        }

        // The stricter legal-name check runs only when IsSelf is not 1.
        if (orderRequest.IsSelf != 1 && !StringUtils.isLegalName(orderRequest.Buyer)) {
            Toasty.normal(context, "请输入订单客户真实姓名").show();
            return false;
        }

        // The phone must be exactly 11 characters starting with "1"; a 10-digit number, or one
        // starting with "2", fails.
        if (TextUtils.isEmpty(orderRequest.BuyerPhoneNumber) || (orderRequest.BuyerPhoneNumber.length() != 11 || !orderRequest.BuyerPhoneNumber.startsWith("1"))) {
            Toasty.normal(context, "请输入订单客户联系方式").show();
            return false;
        }

        // Personal buyers need an identity card when idCardType is 1, or a passport or driving
        // card number accepted by StringUtils when it is 2; any other idCardType skips both
        // checks. Other buyer types must put a unified credit number in BuyerIdentityCard, which
        // is checked first for presence and then for format.
        if (orderRequest.BuyerType == BuyerTypeEnum.PERSONAL.getTypeId()) {
            if (orderRequest.idCardType == 1 && TextUtils.isEmpty(orderRequest.BuyerIdentityCard)) {
                Toasty.normal(context, "请上传身份证号").show();
                return false;
            }

            if (orderRequest.idCardType == 2 && !StringUtils.isDriveCardOrPassport(orderRequest.BuyerPassportNo)) {
                Toasty.normal(context, "请输入有效护照信息").show();
                return false;
            }
        } else {
            if (TextUtils.isEmpty(orderRequest.BuyerIdentityCard)) {
                Toasty.normal(context, "请输入统一信用代码").show();
                return false;
            }

            if (!StringUtils.isUnifiedCreditNumber(orderRequest.BuyerIdentityCard)) {
                Toasty.normal(context, "请输入有效统一信用代码").show();
                return false;
            }
        }

        if (TextUtils.isEmpty(orderRequest.CarTypeId)) {
            Toasty.normal(context, "请选择所购车型").show();
            return false;
        }

        if (TextUtils.isEmpty(orderRequest.CarColorId)) {
            Toasty.normal(context, "请选择车身颜色").show();
            return false;
        }

        if (TextUtils.isEmpty(orderRequest.CarIncolorId)) {
            Toasty.normal(context, "请选择内饰颜色").show();
            return false;
        }

        // The VIN is required only with isMustCarFrame, but any VIN entered is format-checked;
        // both failures show the same message.
        if (isMustCarFrame && TextUtils.isEmpty(orderRequest.VinCode)) {
            Toasty.normal(context, "请输入有效车架号").show();
            return false;
        }

        if (!TextUtils.isEmpty(orderRequest.VinCode) && !StringUtils.isVinCode(orderRequest.VinCode)) {
            Toasty.normal(context, "请输入有效车架号").show();
            return false;
        }

        if (TextUtils.isEmpty(orderRequest.VehicleMarketPrice)) {
            Toasty.normal(context, "请输入车辆指导价").show();
            return false;
        }

        if (isCreatePreOrder && TextUtils.isEmpty(orderRequest.Deposit)) {
            Toasty.normal(context, "请输入预售定金").show();
            return false;
        }

        // 0 means unselected for PaymentMethod and TransferType, matching setOrderDetailParams,
        // which copies them only when non-zero.
        if (orderRequest.PaymentMethod == 0) {
            Toasty.normal(context, "请选择付款方式").show();
            return false;
        }

        if (orderRequest.TransferType == 0) {
            Toasty.normal(context, "请选择购车类型").show();
            return false;
        }

        return true;
    }

    /**
     * 预售订单升级提车订单，跟随订单
     *
     * @param context
     * @param isNeedCustomer
     * @param orderDetail
     */
    public static void preToRealOrder(Context context, boolean isNeedCustomer, OrderDetail orderDetail) {
        // Sends the detail to the server; on success nothing is done locally. A
        // REMIND_AVOID_CUSTOMER failure shows the server message in a dialog whose confirm closes
        // the screen, so context must be an Activity.
        HttpHelper.http(APIRequest.getOrderRequest().preToRealOrder(orderDetail), new BaseObserver<RemindCustomerResponseBean>(context) {
            @Override
            public void onSuccess(RemindCustomerResponseBean reponsd) {

            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (code == Code.REMIND_AVOID_CUSTOMER) {
                    showRemindOrderDialog((Activity) context, msg);
                }
            }
        });
    }

    /**
     * 跟随订单
     *
     * @param context
     * @param isNeedCustomer
     * @param customer
     * @param reminds
     * @param orderRequest
     */
    public static void remindOrder(Context context, boolean isNeedCustomer, Customer customer, Reminds reminds, OrderRequest orderRequest, int orderStatus) {
        // Copies the reminder's follow-up data into the request before sending. Activity remark
        // and location overwrite only when non-empty, and the location id and name move as a pair.
        orderRequest.RemindTime = reminds.getRemindTime();
        orderRequest.FollowUpType = reminds.getFollowType();
        orderRequest.IsInvitation = reminds.getIsInvitation();
        orderRequest.IsTry = reminds.getIsTry();
        orderRequest.Remark = reminds.getRemark();
        orderRequest.NextRemindTime = reminds.getNextRemindTime();

        if (!TextUtils.isEmpty(reminds.getActivityRemark())) {
            orderRequest.ActivityRemark = reminds.getActivityRemark();
        }

        if (!TextUtils.isEmpty(reminds.getFollowUpLocationId())) {
            orderRequest.FollowUpLocationId = reminds.getFollowUpLocationId();
            orderRequest.FollowUpLocation = reminds.getFollowUpLocation();
        }

        // IsCorrected mirrors isNeedCustomer as 1 or 0; the same flag later chooses which local
        // save also stores the buyer's name and gender.
        if (isNeedCustomer) {
            orderRequest.IsCorrected = 1;
        } else {
            orderRequest.IsCorrected = 0;
        }

        HttpHelper.http(APIRequest.getOrderRequest().remindOrder(orderRequest), new BaseObserver<RemindCustomerResponseBean>(context) {
            @Override
            public void onSuccess(RemindCustomerResponseBean reponsd) {
                // Only orderStatus 0 posts "event_handle_pre_order"; other statuses skip it.
                if (orderStatus == 0) {
                    EventBus.getDefault().post("event_handle_pre_order");
                }

                onRemindOrderSuccess((Activity) context, isNeedCustomer, customer, reponsd, reminds, orderRequest, false);
            }

            @Override
            public void onSpecialError(RemindCustomerResponseBean respond) {
                super.onSpecialError(respond);
                onRemindOrderSuccess((Activity) context, isNeedCustomer, customer, respond, reminds, orderRequest, true);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (code == Code.REMIND_AVOID_CUSTOMER) {
                    showRemindOrderDialog((Activity) context, msg);
                }
            }
        });
    }

    /**
     * Stores the server-accepted reminder locally and then updates the screen. The reminder gets
     * the server's remind id and the customer's id, and a null or zero remind time is replaced
     * with the current time. The save runs on the io scheduler and the result is handled on the
     * main thread; onError and onComplete do nothing.
     */
    public static void onRemindOrderSuccess(Activity context, boolean isNeedCustomer, Customer customer, RemindCustomerResponseBean response, Reminds reminds, OrderRequest orderRequest, boolean isSignOn) {
        //本地保存
        reminds.setRemindId(response.getRemindId());
        reminds.setCustomerId(customer.getCustomerId());

        if (reminds.getRemindTime() == null || reminds.getRemindTime() == 0) {
            reminds.setRemindTime(TimeUtils.getCurrentTime());
        }

        Observable<Boolean> observable;

        //如果需要更新客户信息，那么要将客户姓名、性别保存到本地数据库
        if (isNeedCustomer) {
            // With isNeedCustomer the save also writes the buyer name and gender from the request
            // to the local customer.
            observable = CrmManagerModel.getInstance().saveNewRemindAsyncByOrder(response, reminds, null, orderRequest.Buyer, orderRequest.BuyerGender);
        } else {
            observable = CrmManagerModel.getInstance().saveNewRemindAsync(response, reminds, null);
        }

        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Runs after the save emits. When MemoryUtils reports isDefeatInto, "refreshDefeat" is
            // invoked with the customer id, and a CustomerUpdateEvent with 3 is always posted.
            // Then the signed case shows its dialog. NewRemindActivity posts the finish event and
            // closes. OrderConfirmActivity shows the edit or create message depending on whether
            // OrderId is set. Any other Activity gets no further step.
            @Override
            public void onNext(Boolean aBoolean) {
                if (MemoryUtils.getInstance().isDefeatInto()) {
                    FunctionManager.getInstance().invokeOnlyPramFunc("refreshDefeat", customer.getCustomerId());
                }

                EventBus.getDefault().post(new CustomerUpdateEvent(3, customer.getCustomerId()));

                if (isSignOn) {
                    showRemindOrderDialog(context, "该订单已签署，此次修改将不会保存，若该订单信息有误，请对该订单申请退订后再创建新的订单");
                } else {
                    if (context instanceof NewRemindActivity) {
                        EventBus.getDefault().post("event_finish_build_remind");
                        context.finish();
                    } else if (context instanceof OrderConfirmActivity) {
                        if (!TextUtils.isEmpty(orderRequest.OrderId)) {
                            showRemindOrderDialog(context, "订单修改成功，新的签署链接将通过短信下发，请提醒客户和销售顾问及时查收并完成签署！");
                        } else {
                            showRemindOrderDialog(context, "订单已创建成功，签署链接将通过短信下发，请提醒客户和销售顾问及时查收并完成签署！");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Stamps the creation time in milliseconds and sends the pre-order; success posts
     * "event_handle_pre_order" and closes the Activity. onFailure only defers to the base
     * handling.
     */
    public static void createPreOrder(Activity context, OrderRequest orderRequest) {
        orderRequest.CreatedTime = System.currentTimeMillis();
        HttpHelper.http(APIRequest.getOrderRequest().createPreOrder(orderRequest), new BaseObserver<Object>(context) {
            @Override
            public void onSuccess(Object reponsd) {
                EventBus.getDefault().post("event_handle_pre_order");
                context.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * Stamps the creation time, stores groupId as BuildType and sets IsCorrected before sending.
     * Success posts the finish event and saves the new customer from the response. A
     * CUSTOMER_EXIST failure shows the exists dialog; any other failure code goes to
     * BuildOrderSuccess as offline with a null response, saving the customer to drafts.
     */
    public static void buildOrder(Context context, boolean isNeedCustomer, int groupId, Customer customer, OrderRequest orderRequest, boolean isFromDrive) {
        orderRequest.CreatedTime = System.currentTimeMillis();
        orderRequest.BuildType = groupId;

        if (isNeedCustomer) {
            orderRequest.IsCorrected = 1;
        } else {
            orderRequest.IsCorrected = 0;
        }

        HttpHelper.http(APIRequest.getOrderRequest().buildOrder(orderRequest), new BaseObserver<BuildCustomerResponseBean>(context) {
            @Override
            public void onSuccess(BuildCustomerResponseBean reponsd) {
                EventBus.getDefault().post("event_finish_build_remind");
                BuildOrderSuccess(context, false, customer, reponsd, isFromDrive);
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (Code.CUSTOMER_EXIST == code) {
                    setCustomerExistDialog((Activity) context);
                } else {
                    BuildOrderSuccess(context, true, customer, null, isFromDrive);
                }
            }
        });
    }

    /**
     * Uses the same buildOrder endpoint but leaves BuildType as the request holds it. Success only
     * posts the finish event: nothing is saved locally and no screen is closed here.
     */
    public static void buildPreOrder(Context context, boolean isNeedCustomer, Customer customer, OrderRequest orderRequest, boolean isFromDrive) {
        orderRequest.CreatedTime = System.currentTimeMillis();
        if (isNeedCustomer) {
            orderRequest.IsCorrected = 1;
        } else {
            orderRequest.IsCorrected = 0;
        }

        HttpHelper.http(APIRequest.getOrderRequest().buildOrder(orderRequest), new BaseObserver<BuildCustomerResponseBean>(context) {
            @Override
            public void onSuccess(BuildCustomerResponseBean reponsd) {
                EventBus.getDefault().post("event_finish_build_remind");
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * 销售经理建档
     *
     * @param context
     * @param orderRequest
     * @param groupId
     */
    public static void buildOrderBySaleManager(Context context, OrderRequest orderRequest, int groupId) {
        // Sets BuildType and the creation time but not IsCorrected, so whatever value the request
        // already holds is sent. Success posts the finish event and a toast, with no local save
        // and no close.
        orderRequest.BuildType = groupId;
        orderRequest.CreatedTime = System.currentTimeMillis();

        HttpHelper.http(APIRequest.getOrderRequest().buildOrder(orderRequest), new BaseObserver<BuildCustomerResponseBean>(context) {
            @Override
            public void onSuccess(BuildCustomerResponseBean reponsd) {
                EventBus.getDefault().post("event_finish_build_remind");
                Toasty.normal(context, "客户创建成功").show();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }
        });
    }

    /**
     * Finishes a build attempt and tags the customer with the current user id as sale id. The
     * offline branch saves a draft and never reads response, so null is allowed there. The online
     * branch copies the id, property, status and source (only when the source id is non-zero) from
     * the response. It then builds a reminder and saves to the defeat or normal store depending on
     * isDefeatInto.
     */
    private static void BuildOrderSuccess(Context context, boolean isOffline, Customer buildCustomer, BuildCustomerResponseBean response, boolean isFromDrive) {
        //为客户实例赋值
        buildCustomer.setSaleId(PreferenceUtils.getUserId());

        //自动保存草稿箱
        if (isOffline) {
            Toasty.normal(context, "当前网络不可用，已自动为您保存至草稿箱", Toast.LENGTH_SHORT).show();
            OfflineManagerModel.getInstance().saveBuildCustomerToOffline(buildCustomer, isFromDrive);
        } else {
            //存入本地库
            Toasty.normal(context, "新建客户成功", Toast.LENGTH_SHORT).show();
            buildCustomer.setCustomerId(response.getCustomerId());
            buildCustomer.setCustomerProperty(response.getCustomerProperty());
            if (response.getCustomerSourceId() != 0) {
                buildCustomer.setCustomerSourceId(response.getCustomerSourceId());
                buildCustomer.setCustomerSourceName(response.getCustomerSourceName());
            }
            buildCustomer.setCustomerStatus(Status.STATUS_ORDER_SIGN_IN);

            Reminds buildReminds = CustomerUtils.createBuildReminds(buildCustomer, response.getRemindId(), isFromDrive);

            if (MemoryUtils.getInstance().isDefeatInto()) {
                CrmManagerModel.getInstance().saveDefeatNewCustomer(buildCustomer, buildReminds, null);
            } else {
                CrmManagerModel.getInstance().saveNewCustomer(buildCustomer, buildReminds, null);
            }

            //通知主页面刷新列表
            EventBus.getDefault().post(new CustomerUpdateEvent(2, response.getCustomerId()));
        }

        //客户建档成功通知建档页面关闭
        EventBus.getDefault().post("event_finish_build_remind");

        // Both branches post the finish event, and the screen closes only when context is an
        // Activity.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 该手机号意向客户已存在的提醒框
     */
    public static void setCustomerExistDialog(Activity activity) {
        // Returns early for a missing or finishing Activity, so no dialog is shown on a screen
        // that is closing. Confirming the dialog closes the Activity.
        if (activity == null || activity.isFinishing()) return;

        CustomerExistDialog customerExistDialog = new CustomerExistDialog(activity);
        customerExistDialog.setListener(new CustomerExistDialog.CustomerExistDialogListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }
        });
        customerExistDialog.show();
    }

    /**
     * Fetches the car type's color data and passes on its guide price. The callback runs only for
     * a non-empty price other than "0" or "0.0", rounded half-up to two places, e.g. "123456.785"
     * gives "123456.79" and "100" gives "100.00". "0.00" is not filtered and becomes "0.00".
     * Non-numeric text makes BigDecimal throw inside onSuccess.
     */
    public static void getGuidePrice(Context context, String carTypeId, CommonCallBack<String> commonCallBack) {
        HttpHelper.http(APIRequest.getCommonRequest().getCarColor(carTypeId), new BaseObserver<CarColorResult>(context) {
            @Override
            public void onSuccess(CarColorResult respond) {
                if (respond != null && !TextUtils.isEmpty(respond.GuidePrice)
                        && !respond.GuidePrice.equals("0")
                        && !respond.GuidePrice.equals("0.0")) {
                    String marketPrice = new BigDecimal(respond.GuidePrice).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                    commonCallBack.callBack(marketPrice);
                }
            }
        });
    }

    /**
     * Shows the message in an alert whose confirm posts the finish event and closes the Activity,
     * so every caller leaves the screen once the user confirms. setTouchOutside(false) is passed
     * before showing.
     */
    public static void showRemindOrderDialog(Activity context, String desc) {
        ZPDialog tipDialog = new ZPDialog(context, ZPDialog.Type.ALERT);
        tipDialog.setConfirmClick(v -> {
            EventBus.getDefault().post("event_finish_build_remind");
            context.finish();
        });

        tipDialog.setMessage(desc);
        tipDialog.setTouchOutside(false);
        tipDialog.show();
    }

    /**
     * 判断订单客户信息与客户信息是否一致
     *
     * @param requestBean
     * @param customer
     * @return
     */
    public static boolean isShowNeedCustomer(OrderRequest requestBean, Customer customer) {
        // True only when IsSelf is 1 and the customer's gender is null, the names differ, or the
        // genders differ. The null test comes first, so the gender comparison is reached only with
        // a gender set. Buyer must not be null because equals is called on it. Example: IsSelf 1,
        // same names, genders 1 and 2 gives true.
        return requestBean.IsSelf == 1 && ((customer.getGender() == null)
                || (!requestBean.Buyer.equals(customer.getCustomerName()))
                || (requestBean.BuyerGender != customer.getGender()));
    }

    /**
     * 判断订单客户信息与客户信息是否一致
     *
     * @param requestBean
     * @param customer
     * @return
     */
    public static boolean isShowNeedCustomer(OrderDetail requestBean, Customer customer) {
        // Applies the same test to a saved OrderDetail's buyer fields; Buyer must again be
        // non-null.
        return requestBean.IsSelf == 1 && ((customer.getGender() == null)
                || (!requestBean.Buyer.equals(customer.getCustomerName()))
                || (requestBean.BuyerGender != customer.getGender()));
    }
}
