/*
 * Provides the customer-management helpers that screens share. It maps a customer status or
 * follow-up type to a label, a one-character badge, a color or a background drawable. It converts
 * the JSON-array strings stored on customer records, whose objects carry "Id" and "Name", into id
 * lists for requests or joined text for display, and builds them back from bean lists. It
 * assembles the request beans for creating customers, following them up and marking them defeated.
 * It also checks a phone number for duplicates, first in the local database for the current user
 * and then over the network, before routing to a build screen or showing a dialog.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.BuildTempRequest;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.bean.DefeatInfoBean;
import com.velletec.cms.bean.DeliveryItemBean;
import com.velletec.cms.bean.DemandBean;
import com.velletec.cms.bean.Event.CustomerSyncFinishEvent;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.NetWorkMobileInfo;
import com.velletec.cms.bean.QRCallBackInfo;
import com.velletec.cms.bean.Status;
import com.velletec.cms.bean.SyncDataBean;
import com.velletec.cms.callback.CallBack;
import com.velletec.cms.callback.CommonCallBack;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.OfflineCustomer;
import com.velletec.cms.database.OfflineReminds;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.BuildCustomerRequestDefeat;
import com.velletec.cms.http.requestBean.BuildCustomerRequestOrder;
import com.velletec.cms.http.requestBean.BuildCustomerRequestPotential;
import com.velletec.cms.http.requestBean.CheckPhoneRequest;
import com.velletec.cms.http.requestBean.remindRequest.PotentialRemindRequestBean;
import com.velletec.cms.http.requestBean.remindRequest.RemindDefeatRequest;
import com.velletec.cms.http.responseBean.CheckPhoneResponseBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.widgets.dialog.ZPDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.ResponseFilter;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static, and the class holds no state of its own. The current user comes from
 * PreferenceUtils and stored customers come from DbUtils, so results depend on who is logged in.
 */
public class CustomerUtils {
    /**
     * Single-result callback. getCustomerDetail uses it raw and passes either a Customer or an
     * empty string, so receivers must check the runtime type, as syncCustomerById does.
     */
    public interface RequestCallBack<T> {
        void result(T t);
    }

    /**
     * Callback that receives one QRCallBackInfo result.
     */
    public interface QRCallBack {
        void result(QRCallBackInfo qrCallBackInfo);
    }

    /**
     * 从数据库读取客户（战败客户或普通客户）
     */
    public static void getCustomer(String customerId, boolean isDefeat, CallBack callback) {
        // The database read runs only when the Observable is subscribed, on the scheduler that
        // RXUtils.threadScheduler applies. The emitter never calls onComplete. If DbUtils returns
        // null, RxJava 2 turns the null onNext into a NullPointerException delivered to onError,
        // so a missing customer ends in callback.fail().
        Observable.<Customer>create(emitter -> {
            // isDefeat picks the lookup: the defeated-customer query when true, the ordinary
            // customer query otherwise. Both are scoped to the current user id.
            if (!isDefeat) {
                emitter.onNext(DbUtils.getCustomer(PreferenceUtils.getUserId(), customerId));
            } else {
                emitter.onNext(DbUtils.getDefeatCustomer(PreferenceUtils.getUserId(), customerId));
            }
        }).compose(RXUtils.threadScheduler()).subscribe(new ResourceObserver<Customer>() {
            @Override
            public void onNext(Customer customer) {
                // A purchase budget stored as the literal text "null" is reset to a real null
                // before the callback, so screens never show the word "null". The check runs on
                // the object that the database returned.
                if (customer.getPurchaseBudget() != null && customer.getPurchaseBudget().equals("null")) {
                    customer.setPurchaseBudget(null);
                }
                callback.success(customer);
            }

            @Override
            public void onError(Throwable e) {
                // Any error from the database call or the scheduler, including the null-result
                // case, reaches fail() and never success().
                callback.fail();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Writes the full status name into the TextView. Any status not listed sets empty text, which
     * clears a label left from an earlier bind of a reused view.
     */
    public static void setTextStatus(int status, TextView tvStatus) {
        switch (status) {
            case Status.STATUS_POTENTIAL:
                tvStatus.setText("建档");
                break;
            case Status.STATUS_ORDER_DEFEAT:
                tvStatus.setText("订单战败");
                break;
            case Status.STATUS_ORDER:
                tvStatus.setText("订单");
                break;
            case Status.STATUS_DEAL:
                tvStatus.setText("交车");
                break;
            case Status.STATUS_DEFEAT_APPROVING:
                tvStatus.setText("战败审批中");
                break;
            case Status.STATUS_DEFEATED:
                tvStatus.setText("邀约战败");
                break;
            case Status.STATUS_INTO_SHOP:
                tvStatus.setText("到店");
                break;
            case Status.STATUS_INTO_SHOP_DEFEAT:
                tvStatus.setText("到店战败");
                break;
            case Status.STATUS_UN_SUBSCRIBE_APPROVE:
                tvStatus.setText("退订审批中");
                break;
            case Status.STATUS_ORDER_SIGN_IN:
                tvStatus.setText("订单待签署");
                break;
            case Status.STATUS_CAR_BACK:
                tvStatus.setText("退车");
                break;
            default:
                tvStatus.setText("");
                break;
        }
    }

    /**
     * Follow-up types follow the same numbering as getRemindTypeDesc: 1 SMS, 2 phone call, 3
     * customer in shop, 4 build. Any other value, including 0, shows the same build label as 4.
     */
    public static void setRemindType(int type, TextView tvType) {
        switch (type) {
            case 1:
                tvType.setText("短信");
                break;
            case 2:
                tvType.setText("电话");
                break;
            case 3:
                tvType.setText("客户到店");
                break;
            case 4:
                tvType.setText("建档");
                break;
            default:
                tvType.setText("建档");
                break;
        }
    }

    /**
     * Gives the one-character badge for a status. All four defeat-related statuses share one
     * character, and both unsubscribe approval and car return share another. A status not listed
     * returns the single space set below, never null.
     */
    public static final String getStatusShortHand(int status, String level) {
        String statusShortHand = " ";
        switch (status) {
            case Status.STATUS_POTENTIAL://建档
                statusShortHand = "建";
                break;
            case Status.STATUS_ORDER_DEFEAT://订单战败
                statusShortHand = "败";
                break;
            case Status.STATUS_ORDER://下定
                statusShortHand = "订";
                break;
            case Status.STATUS_DEAL://交车
                statusShortHand = "交";
                break;
            case Status.STATUS_DEFEAT_APPROVING://战败审批中
                statusShortHand = "败";
                break;
            case Status.STATUS_DEFEATED://邀约战败
                statusShortHand = "败";
                break;
            case Status.STATUS_INTO_SHOP://到店
                statusShortHand = "到";
                break;
            case Status.STATUS_INTO_SHOP_DEFEAT://到店战败
                statusShortHand = "败";
                break;
            case Status.STATUS_UN_SUBSCRIBE_APPROVE:
                statusShortHand = "退";
                break;
            case Status.STATUS_ORDER_SIGN_IN:
                statusShortHand = "签";
                break;
            case Status.STATUS_CAR_BACK:
                statusShortHand = "退";
                break;
        }
        return statusShortHand;
    }

    /**
     * Picks the round badge background for a status. All four defeat-related statuses share the
     * defeat drawable. Unknown statuses fall back to the potential drawable, so the badge always
     * has some background.
     */
    public static void setStatusCircleBg(int status, TextView tvStatus) {
        switch (status) {
            case Status.STATUS_POTENTIAL://建档
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_potential);
                break;
            case Status.STATUS_ORDER_DEFEAT://订单战败
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_defeat);
                break;
            case Status.STATUS_ORDER://下定
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_order);
                break;
            case Status.STATUS_DEAL://交车
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_deal);
                break;
            case Status.STATUS_DEFEAT_APPROVING://战败审批中
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_defeat);
                break;
            case Status.STATUS_DEFEATED://邀约战败
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_defeat);
                break;
            case Status.STATUS_INTO_SHOP://到店
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_in_shop);
                break;
            case Status.STATUS_INTO_SHOP_DEFEAT://到店战败
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_defeat);
                break;
            case Status.STATUS_UN_SUBSCRIBE_APPROVE:
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_back_order);
                break;
            case Status.STATUS_ORDER_SIGN_IN:
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_sign);
                break;
            case Status.STATUS_CAR_BACK:
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_back_car);
                break;
            default:
                tvStatus.setBackgroundResource(R.drawable.bg_crm_status_potential);
                break;
        }
    }

    /**
     * For the potential status the text is built from the level, e.g. level "A" gives "A级"; a null
     * level gives "null级" through string concatenation. Statuses without a case, such as
     * unsubscribe approval, return a single space.
     */
    public static final String getStatusDesc(int status, String level) {
        String statusShortHand = " ";
        switch (status) {
            case Status.STATUS_POTENTIAL://建档
                statusShortHand = level + "级";
                break;
            case Status.STATUS_ORDER_DEFEAT://订单战败
                statusShortHand = "订单战败";
                break;
            case Status.STATUS_ORDER://下定
                statusShortHand = "订单";
                break;
            case Status.STATUS_DEAL://交车
                statusShortHand = "交车";
                break;
            case Status.STATUS_DEFEAT_APPROVING://战败审批中
                statusShortHand = "战败";
                break;
            case Status.STATUS_DEFEATED://邀约战败
                statusShortHand = "战败";
                break;
            case Status.STATUS_INTO_SHOP://到店
                statusShortHand = "到店";
                break;
            case Status.STATUS_INTO_SHOP_DEFEAT://到店战败
                statusShortHand = "到店战败";
                break;
            case Status.STATUS_ORDER_SIGN_IN://订单待签署
                statusShortHand = "订单待签署";
                break;
            case Status.STATUS_CAR_BACK://退车
                statusShortHand = "退车";
                break;
        }
        return statusShortHand;
    }

    /**
     * Resolves a color through ZColor.byRes for each status. Defeat-related statuses share one
     * color, and unknown statuses fall back to the potential color, so a valid color value is
     * always returned.
     */
    public static final int getStatusThemeColor(Context context, int status) {
        int statusColor;
        switch (status) {
            case Status.STATUS_POTENTIAL://建档
                statusColor = ZColor.byRes(R.color.color_status_potential);
                break;
            case Status.STATUS_ORDER_DEFEAT://订单战败
                statusColor = ZColor.byRes(R.color.color_status_defeat);
                break;
            case Status.STATUS_ORDER://下定
                statusColor = ZColor.byRes(R.color.color_status_order);
                break;
            case Status.STATUS_DEAL://交车
                statusColor = ZColor.byRes(R.color.color_status_deal);
                break;
            case Status.STATUS_DEFEAT_APPROVING://战败审批中
                statusColor = ZColor.byRes(R.color.color_status_defeat);
                break;
            case Status.STATUS_DEFEATED://邀约战败
                statusColor = ZColor.byRes(R.color.color_status_defeat);
                break;
            case Status.STATUS_INTO_SHOP://到店
                statusColor = ZColor.byRes(R.color.color_status_in_shop);
                break;
            case Status.STATUS_INTO_SHOP_DEFEAT://到店战败
                statusColor = ZColor.byRes(R.color.color_status_defeat);
                break;
            case Status.STATUS_UN_SUBSCRIBE_APPROVE:
                statusColor = ZColor.byRes(R.color.color_status_back_order);
                break;
            case Status.STATUS_ORDER_SIGN_IN:
                statusColor = ZColor.byRes(R.color.color_status_sign_in);
                break;
            case Status.STATUS_CAR_BACK:
                statusColor = ZColor.byRes(R.color.color_status_back_car);
                break;
            default:
                statusColor = ZColor.byRes(R.color.color_status_potential);
                break;
        }
        return statusColor;
    }

    //  1 短信  2 电话   3到店  4 建档
    public static final String getRemindTypeDesc(int remindType) {
        // Unlike setRemindType, an unknown type gives an empty string here rather than the build
        // label.
        switch (remindType) {
            case 1:
                return "短信";
            case 2:
                return "电话";
            case 3:
                return "到店";
            case 4:
                return "建档";
            default:
                return "";
        }
    }

    /**
     * Reads each array element's "Id" in order; optInt yields 0 for a missing or non-numeric Id. A
     * null input is parsed as "[]" and returns an empty list. Text that is not a JSON array makes
     * the constructor throw, and the JSONException catch returns an empty list.
     */
    public static final ArrayList<Integer> demandJsonToRequestList(String demandJson) {
        ArrayList<Integer> demandList = new ArrayList<>();
        try {
            if (demandJson == null) {
                demandJson = "[]";
            }
            JSONArray demandarr = new JSONArray(demandJson);
            if (demandarr.length() > 0) {
                for (int i = 0; i < demandarr.length(); i++) {
                    int id = demandarr.optJSONObject(i).optInt("Id");
                    demandList.add(id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return demandList;
    }

    /**
     * Writes the format that demandJsonToRequestList and demandJsonToShow read, e.g. a bean with
     * id 3 and name "X" becomes [{"Id":3,"Name":"X"}]. A null list gives "[]". Any exception is
     * swallowed, and the entries added before it are still returned.
     */
    public static final String demandListToDbString(ArrayList<DemandBean> demandBeanList) {
        JSONArray demandList = new JSONArray();
        try {
            if (demandBeanList != null) {
                for (DemandBean demandBean : demandBeanList) {
                    JSONObject json = new JSONObject();
                    json.put("Id", demandBean.getId());
                    json.put("Name", demandBean.getDemandName());
                    demandList.put(json);
                }
            }
        } catch (Exception e) {
        }
        return demandList.toString();
    }

    /**
     * Joins the non-empty "Name" values with '、', e.g. [{"Name":"A"},{"Name":""},{"Name":"B"}]
     * gives "A、B". Null input or an empty or unparsable array gives "无".
     */
    public static final String demandJsonToShow(String demandJson) {
        if (demandJson == null) {
            demandJson = "[]";
        }
        StringBuffer demandShow = new StringBuffer();
        try {
            JSONArray demandarr = new JSONArray(demandJson);
            if (demandarr.length() > 0) {
                String name;
                for (int i = 0; i < demandarr.length(); i++) {
                    name = demandarr.optJSONObject(i).optString("Name");
                    if (StringUtils.isNotEmpty(name)) {
                        demandShow.append(name);
                        demandShow.append('、');
                    }
                }
                // A separator is appended after every kept name, so the last one is removed here.
                // The length check guards the case where every name was empty.
                if (demandShow.length() > 0 && demandShow.charAt(demandShow.length() - 1) == '、') {
                    demandShow.deleteCharAt(demandShow.length() - 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "无" is the display text for no demands, so this method never returns an empty string.
        if (StringUtils.isNotEmpty(demandShow.toString())) {
            return demandShow.toString();
        } else {
            return "无";
        }
    }

    /**
     * 获取 竞品车串
     */
    public static String getCompetitiveByJson(String competitive) {
        // Unlike competitiveCarJsonToShow, the separator is added by position rather than after
        // kept names. Names "A", "" and "B" therefore give "A、、B", and a missing Name adds nothing
        // but still gets its separator. A null input returns "" straight away, and any exception
        // returns the text built so far.
        String result = "";
        if (competitive == null) {
            return "";
        }
        try {
            JSONArray compatitiveArray = new JSONArray(competitive);
            if (compatitiveArray.length() > 0) {
                for (int i = 0; i < compatitiveArray.length(); i++) {
                    //获取车型数据
                    String name = compatitiveArray.optJSONObject(i).optString("Name");
                    result += name;
                    if (i != compatitiveArray.length() - 1) {
                        result += "、";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Stores the series id as "Id" and joins brand and series names with a hyphen as "Name", e.g.
     * brand "X" and series "Y" give "X-Y". A null list gives "[]", and exceptions are swallowed
     * with the partial array returned.
     */
    public static final String competitiveListToDbString(
            ArrayList<CarSeriesBean> carSeriesBeanArrayList) {
        JSONArray carList = new JSONArray();
        try {
            if (carSeriesBeanArrayList != null) {
                for (CarSeriesBean carSeriesBean : carSeriesBeanArrayList) {
                    JSONObject json = new JSONObject();
                    json.put("Id", carSeriesBean.getSeriesId());
                    json.put("Name", carSeriesBean.getBrandName()
                            + "-" + carSeriesBean.getSeriesName());
                    carList.put(json);
                }
            }
        } catch (Exception e) {
        }
        return carList.toString();
    }

    /**
     * Same parsing rules as demandJsonToRequestList: null becomes "[]", a missing Id becomes 0,
     * and an invalid array returns an empty list. All three request builders below call it for the
     * competitive car series.
     */
    public static final ArrayList<Integer> competitiveCarJsonToRequestList(String carJson) {
        ArrayList<Integer> competitiveList = new ArrayList<>();
        try {
            if (carJson == null) {
                carJson = "[]";
            }
            JSONArray demandarr = new JSONArray(carJson);
            if (demandarr.length() > 0) {
                for (int i = 0; i < demandarr.length(); i++) {
                    int id = demandarr.optJSONObject(i).optInt("Id");
                    competitiveList.add(id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return competitiveList;
    }

    /**
     * Same joining rules as demandJsonToShow, except that an empty result returns "" instead of
     * "无".
     */
    public static final String competitiveCarJsonToShow(String carJson) {
        if (carJson == null) {
            carJson = "[]";
        }
        StringBuffer demandShow = new StringBuffer();
        try {
            JSONArray carArr = new JSONArray(carJson);
            if (carArr.length() > 0) {
                String name;
                for (int i = 0; i < carArr.length(); i++) {
                    name = carArr.optJSONObject(i).optString("Name");
                    if (StringUtils.isNotEmpty(name)) {
                        demandShow.append(name);
                        demandShow.append('、');
                    }
                }
                if (demandShow.length() > 0 && demandShow.charAt(demandShow.length() - 1) == '、') {
                    demandShow.deleteCharAt(demandShow.length() - 1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return demandShow.toString();
    }

    /**
     * 战败信息到Defeat的转换
     */
    public static final Defeat defeatInfoToDefeat(String customerId, String remindId, DefeatInfoBean defeatInfoBean) {
        // Returns null unless all three arguments are non-null. The category, case and reason
        // getters are then read directly. Numeric ids become strings through "" + concatenation,
        // e.g. id 7 is stored as "7".
        if (customerId != null && remindId != null && defeatInfoBean != null) {
            Defeat defeat = new Defeat();
            defeat.setCustomerId(customerId);
            defeat.setRemindId(remindId);
            defeat.setDefeatCategoryId("" + defeatInfoBean.getDefeatCategory().Id);
            defeat.setDefeatCategoryName(defeatInfoBean.getDefeatCategory().Name);
            defeat.setDefeatCaseId("" + defeatInfoBean.getmDefeatCase().getId());
            defeat.setDefeatCaseName(defeatInfoBean.getmDefeatCase().getDefeatCaseDecription());
            defeat.setDefeatReasonId("" + defeatInfoBean.getmDefeatReason().getId());
            defeat.setDefeatReasonName(defeatInfoBean.getmDefeatReason().getName());
            defeat.setDefeatSummary(defeatInfoBean.getDefeatSummary());
            defeat.setCityName(defeatInfoBean.getCityName());
            defeat.setDefeatReason(defeatInfoBean.getDefeatReason());
            return defeat;
        }
        return null;
    }

    /**
     * 复制一份客户（oldCustomer可能在数据库中，所以避免产生副作用）
     */

    public static final Customer copyOfCustomer(Customer oldCustomer) {
        // A null input returns null, so callers can pass an optional customer straight through.
        if (oldCustomer == null) {
            return null;
        }
        // The Gson round trip builds a new Customer from the serialized fields, so changing the
        // copy leaves the original untouched. Fields that Gson skips, such as transient ones, come
        // back with their default values.
        Gson gson = new Gson();
        String str = gson.toJson(oldCustomer);
        return gson.fromJson(str, Customer.class);
    }

    /**
     * 通用对象复制
     */
    public static final <T> T copyOfObject(T obj) {
        // Null gives null, which also avoids calling getClass on a null reference below.
        if (obj == null) {
            return null;
        }
        T newObj;
        Gson gson = new Gson();
        String str = gson.toJson(obj);
        // Deserializes into the runtime class rather than T, so a subclass instance is copied as
        // that subclass. The cast is unchecked but matches that class.
        newObj = (T) gson.fromJson(str, obj.getClass());
        return newObj;
    }

    /**
     * 创建建档请求(线索转客户业务)
     */
    public static final synchronized BuildCustomerRequestPotential createPotentialRequestBean(
            Customer buildCustomer, BuildTempRequest buildTempRequest) {
        // Maps a locally built customer into the build request used when a clue is turned into a
        // customer. Competitive series and derived demand are both reduced to id lists, and Poi,
        // ClueId and the test-drive flag come from buildTempRequest. The method is synchronized on
        // the CustomerUtils class.
        BuildCustomerRequestPotential requestPotential = new BuildCustomerRequestPotential();
        requestPotential.setCustomerName(buildCustomer.getCustomerName());
        requestPotential.setPhone(buildCustomer.getPhone());
        // The customer source is copied only when it is present, so a null leaves the request's
        // default value in place.
        if (buildCustomer.getCustomerSourceId() != null) {
            requestPotential.setCustomerSource(buildCustomer.getCustomerSourceId());
        }
        String competitiveCar = buildCustomer.getCompetitiveCarSeries();
        ArrayList<Integer> competitiveList = competitiveCarJsonToRequestList(competitiveCar);
        requestPotential.setCompetitiveCarSeries(competitiveList);
        requestPotential.FirstIntentionCarSeriesId = buildCustomer.FirstIntentionCarSeriesId;
        requestPotential.setFirstIntentionCarTypeId(buildCustomer.FirstIntentionCarTypeId);
        requestPotential.FirstCarColorId = buildCustomer.FirstCarColorId;
        requestPotential.FirstCarIncolorId = buildCustomer.FirstCarIncolorId;
        requestPotential.SecondIntentionCarSeriesId = buildCustomer.SecondIntentionCarSeriesId;
        requestPotential.SecondIntentionCarTypeId = buildCustomer.SecondIntentionCarTypeId;
        requestPotential.SecondCarColorId = buildCustomer.SecondCarColorId;
        requestPotential.SecondCarIncolorId = buildCustomer.SecondCarIncolorId;
        requestPotential.PreOrderDateId = buildCustomer.PreOrderDateId;
        requestPotential.PurchaseBudget = buildCustomer.PurchaseBudget;
        requestPotential.Poi = buildTempRequest.getPio();

        requestPotential.setCreatedTime(buildCustomer.getCreatedTime());
        requestPotential.setGender(buildCustomer.getGender());
        requestPotential.setAgePeriod(buildCustomer.getAgePeriodId());
        requestPotential.setNextRemindTime(buildCustomer.getNextRemindTime());
        ArrayList<Integer> demandList = new ArrayList<>();
        // Derived demand is parsed here with Gson into DemandBean objects, not through
        // demandJsonToRequestList. The stored JSON must therefore match DemandBean's field mapping
        // for the ids to be read.
        String demandJson = buildCustomer.getDerivedDemand();
        //++++++线索传入线索id数据
        requestPotential.ClueId = buildTempRequest.getClueId();
        // When no demand JSON is stored, or it parses to null or empty, an empty id list is still
        // set on the request.
        if (demandJson != null) {
            Gson gson = new Gson();
            ArrayList<DemandBean> demand = gson.fromJson(demandJson,
                    new TypeToken<ArrayList<DemandBean>>() {
                    }.getType());
            if (demand != null && demand.size() > 0) {
                for (DemandBean demandBean : demand) {
                    demandList.add(demandBean.getId());
                }
            }
        }
        requestPotential.setDerivedDemand(demandList);
        requestPotential.setCustomerLevel(buildCustomer.getCustomerLevel());
        requestPotential.setNextRemindTime(buildCustomer.getNextRemindTime());
        // Converts the boolean test-drive flag to the 1/0 integer the request carries.
        requestPotential.setIsTry(buildTempRequest.getTestDrive() ? 1
                : 0);
        requestPotential.setRemark(buildCustomer.getRemark());
        Log.e("zjunRequestPotential", new Gson().toJson(requestPotential));
        return requestPotential;
    }

    /**
     * 创建建档并战败请求
     */
    public static final BuildCustomerRequestDefeat createDefeatRequestBean(
            Customer buildCustomer, DefeatInfoBean defeatInfoBean, boolean isTestDrive, String clueId, String pio) {
        // Starts from the same profile mapping as createPotentialRequestBean, but Poi, ClueId and
        // the test-drive flag come from parameters, and defeat details are added. defeatInfoBean
        // and its defeat case must be non-null, since they are read without a check.
        BuildCustomerRequestDefeat requestDefeat = new BuildCustomerRequestDefeat();
        requestDefeat.setCustomerName(buildCustomer.getCustomerName());
        requestDefeat.setPhone(buildCustomer.getPhone());
        if (buildCustomer.getCustomerSourceId() != null) {
            requestDefeat.setCustomerSource(buildCustomer.getCustomerSourceId());
        }
        String competitiveCar = buildCustomer.getCompetitiveCarSeries();
        ArrayList<Integer> competitiveList = competitiveCarJsonToRequestList(competitiveCar);
        requestDefeat.setCompetitiveCarSeries(competitiveList);
        requestDefeat.FirstIntentionCarSeriesId = buildCustomer.FirstIntentionCarSeriesId;
        requestDefeat.setFirstIntentionCarTypeId(buildCustomer.FirstIntentionCarTypeId);
        requestDefeat.FirstCarColorId = buildCustomer.FirstCarColorId;
        requestDefeat.FirstCarIncolorId = buildCustomer.FirstCarIncolorId;
        requestDefeat.SecondIntentionCarSeriesId = buildCustomer.SecondIntentionCarSeriesId;
        requestDefeat.SecondIntentionCarTypeId = buildCustomer.SecondIntentionCarTypeId;
        requestDefeat.SecondCarColorId = buildCustomer.SecondCarColorId;
        requestDefeat.SecondCarIncolorId = buildCustomer.SecondCarIncolorId;
        requestDefeat.PreOrderDateId = buildCustomer.PreOrderDateId;
        requestDefeat.PurchaseBudget = buildCustomer.PurchaseBudget;
        requestDefeat.Poi = pio;
        requestDefeat.setCreatedTime(buildCustomer.getCreatedTime());
        requestDefeat.setGender(buildCustomer.getGender());
        requestDefeat.setAgePeriod(buildCustomer.getAgePeriodId());
        ArrayList<Integer> demandList = new ArrayList<>();
        String demandJson = buildCustomer.getDerivedDemand();

        //设置线索id
        requestDefeat.ClueId = clueId;
        if (demandJson != null) {
            Gson gson = new Gson();
            ArrayList<DemandBean> demand = gson.fromJson(demandJson,
                    new TypeToken<ArrayList<DemandBean>>() {
                    }.getType());
            if (demand != null && demand.size() > 0) {
                for (DemandBean demandBean : demand) {
                    demandList.add(demandBean.getId());
                }
            }
        }
        // Unlike the potential request, no next remind time is copied onto this request.
        requestDefeat.setDerivedDemand(demandList);
        requestDefeat.setCustomerLevel(buildCustomer.getCustomerLevel());

        requestDefeat.setIsTry(isTestDrive ? 1 : 0);
        requestDefeat.setRemark(buildCustomer.getRemark());
        //设置单独的字段值
        requestDefeat.setDefeatCaseId(defeatInfoBean.getmDefeatCase().getId());
        // The defeat reason is optional. Without it, no reason id is set and the request keeps its
        // default.
        if (defeatInfoBean.getmDefeatReason() != null) {
            requestDefeat.setDefeatReasonId(defeatInfoBean.getmDefeatReason().getId());
        }
        requestDefeat.setDefeatSummary(defeatInfoBean.getDefeatSummary());
        //设置详细战败原因
        requestDefeat.DefeatReason = defeatInfoBean.defeatReason;
        requestDefeat.CityCode = defeatInfoBean.CityCode;

        return requestDefeat;
    }

    /**
     * 创建下订请求
     */
    public static final BuildCustomerRequestOrder createOrderRequestBean(Customer buildCustomer,
                                                                         String buyerName, String buyerMobile, int buyGender, Integer buyType, String buyCardId,
                                                                         ArrayList<DeliveryItemBean> deliveryInfos, boolean isTestDrive, String clueId) {
        // Builds an order request from the customer profile plus buyer details. The customer
        // source is copied here without a null check, unlike the other two builders. deliveryInfos
        // must be non-null because it is iterated directly. An empty list sends an empty delivery
        // list.
        BuildCustomerRequestOrder requestDeal = new BuildCustomerRequestOrder();
        requestDeal.setCustomerName(buildCustomer.getCustomerName());
        requestDeal.setPhone(buildCustomer.getPhone());
        requestDeal.setCustomerSource(buildCustomer.getCustomerSourceId());
        requestDeal.setFirstIntentionCarTypeId(buildCustomer.getFirstIntentionCarTypeId());
        String competitiveCar = buildCustomer.getCompetitiveCarSeries();
        ArrayList<Integer> competitiveList = competitiveCarJsonToRequestList(competitiveCar);
        requestDeal.setCompetitiveCarSeries(competitiveList);
        requestDeal.setCreatedTime(buildCustomer.getCreatedTime());
        requestDeal.setGender(buildCustomer.getGender());
        requestDeal.setAgePeriod(buildCustomer.getAgePeriodId());
        ArrayList<Integer> demandList = new ArrayList<>();
        String demandJson = buildCustomer.getDerivedDemand();
        if (demandJson != null) {
            Gson gson = new Gson();
            ArrayList<DemandBean> demand = gson.fromJson(demandJson,
                    new TypeToken<ArrayList<DemandBean>>() {
                    }.getType());
            if (demand != null && demand.size() > 0) {
                for (DemandBean demandBean : demand) {
                    demandList.add(demandBean.getId());
                }
            }
        }
        requestDeal.setDerivedDemand(demandList);
        requestDeal.setCustomerLevel(buildCustomer.getCustomerLevel());
        requestDeal.setNextRemindTime(buildCustomer.getNextRemindTime());
        requestDeal.setIsTry(isTestDrive ? 1 : 0);
        requestDeal.setRemark(buildCustomer.getRemark());

        //单独字段
        requestDeal.ClueId = clueId;
        requestDeal.setBuyer(buyerName);
        requestDeal.setBuyerPhoneNumber(buyerMobile);
        requestDeal.setBuyerGender(buyGender);
        requestDeal.setBuyerType(buyType);
        requestDeal.setBuyerIdentityCard(buyCardId);
        ArrayList<BuildCustomerRequestOrder.DeliveryItem> deliveryItems = new ArrayList<>();
        // Each delivery entry is reduced to car type id, real price, payment method and transfer
        // type. Each getCarType() must be non-null, as its id is read directly.
        for (DeliveryItemBean itemBean : deliveryInfos) {
            BuildCustomerRequestOrder.DeliveryItem requestItem = new BuildCustomerRequestOrder.DeliveryItem();
            requestItem.setCarTypeId(itemBean.getCarType().getId());
            requestItem.setPrice(itemBean.getRealPrice());
            requestItem.setPaymentMethod(itemBean.getPaymentMethod());
            requestItem.setTransferType(itemBean.getTransferType());
            deliveryItems.add(requestItem);
        }
        requestDeal.setDeliveryInfo(deliveryItems);
        Log.e("zjunRequestOrde", new Gson().toJson(requestDeal));
        return requestDeal;
    }

    /**
     * 离线用户转化为线上客户
     */
    public static final Customer offlineCustomerToCustomer(OfflineCustomer offlineCustomer) {
        if (offlineCustomer == null) {
            return null;
        }
        // Copies the offline profile fields onto a new Customer. No customer id is set here, so
        // the result carries no id until the caller gives it one.
        Customer customer = new Customer();
        customer.setCustomerName(offlineCustomer.getCustomerName());
        customer.setPhone(offlineCustomer.getPhone());
        customer.setGender(offlineCustomer.getGender());
        customer.setCustomerStatus(offlineCustomer.getCustomerStatus());
        customer.setCustomerLevel(offlineCustomer.getCustomerLevel());
        customer.setAgePeriodId(offlineCustomer.getAgePeriodId());
        customer.setAgePeriodName(offlineCustomer.getAgePeriodName());
        customer.setCustomerSourceId(offlineCustomer.getCustomerSourceId());
        customer.setCustomerSourceType(offlineCustomer.getCustomerSourceType());
        customer.setCustomerSourceName(offlineCustomer.getCustomerSourceName());
        customer.setNextRemindTime(offlineCustomer.getNextRemindTime());
        customer.setCompetitiveCarSeries(offlineCustomer.getCompetitiveCarSeries());
        customer.setCreatedTime(offlineCustomer.getCreatedTime());
        customer.setDerivedDemand(offlineCustomer.getDerivedDemand());
        customer.setFirstIntentionCarSeriesId(offlineCustomer.getFirstIntentionCarSeriesId());
        customer.setFirstIntentionCarSeriesName(offlineCustomer.getFirstIntentionCarSeriesName());
        customer.setFirstIntentionCarTypeId(offlineCustomer.getFirstIntentionCarTypeId());
        customer.setFirstIntentionCarTypeName(offlineCustomer.getFirstIntentionCarTypeName());
        customer.setRemark(offlineCustomer.getRemark());
        customer.setSaleId(offlineCustomer.getSaleId());
        return customer;

    }

    /**
     * 生成建档记录
     */
    public static final Reminds createBuildReminds(Customer buildCustomer, String remindId, boolean
            isTestDrive) {
        // Creates the first follow-up record for a new customer. Follow type 4 is the build type
        // in getRemindTypeDesc, invitation is fixed at 0, and the remind time is the customer's
        // creation time.
        Reminds buildReminds = new Reminds();
        buildReminds.setRemindId(remindId);
        buildReminds.setCustomerId(buildCustomer.getCustomerId());
        buildReminds.setFollowType(4);
        buildReminds.setNextRemindTime(buildCustomer.getNextRemindTime());

        buildReminds.setCustomerLevel(buildCustomer.getCustomerLevel());
        buildReminds.setIsInvitation(0);
        buildReminds.setIsTry(isTestDrive ? 1 : 0);
        buildReminds.setCustomerStatus(buildCustomer.getCustomerStatus());
        buildReminds.setRemark(buildCustomer.getRemark());
        buildReminds.setRemindTime(buildCustomer.getCreatedTime()); //==》建档时间
        return buildReminds;
    }

    /**
     * 生成潜在客户的创建请求
     */
    public static final PotentialRemindRequestBean createPotentialRemindRequestBean(String
                                                                                            customerId, Reminds buildRemind) {
        // Returns null unless the customer id is non-empty and the remind is present. The request
        // copies the remind's own fields, not the customer's.
        if (StringUtils.isNotEmpty(customerId) && buildRemind != null) {
            PotentialRemindRequestBean requestBean = new PotentialRemindRequestBean();
            requestBean.setCustomerId(customerId);
            requestBean.setRemark(buildRemind.getRemark());
            requestBean.setCustomerLevel(buildRemind.getCustomerLevel());
            requestBean.setNextRemindTime(buildRemind.getNextRemindTime());
            requestBean.setFollowUpType(buildRemind.getFollowType());
            requestBean.setIsInvitation(buildRemind.getIsInvitation());

            requestBean.setIsTry(buildRemind.getIsTry());
            requestBean.setRemindTime(buildRemind.getRemindTime());
            return requestBean;
        } else {
            return null;
        }
    }

    /**
     * 跟进（建档，到店）====>   未战败 请求
     */
    public static final PotentialRemindRequestBean
    getBuildOrInShopRemindRequest(Customer customer, Reminds buildRemind,
                                  String purchaseBudget, Level level) {
        // Builds a follow-up request for a build or in-shop visit that does not end in defeat. It
        // returns null if the customer or the remind is missing.
        if (customer != null && buildRemind != null) {
            PotentialRemindRequestBean requestBean = new PotentialRemindRequestBean();
            // The level's numeric id is sent as the pre-order date id in string form, e.g. id 2
            // becomes "2". A null level leaves it unset.
            if (level != null) {
                requestBean.PreOrderDateId = level.getId() + "";
            }
            // The optional activity remark and follow-up location are copied only when non-empty,
            // so empty values stay unset in the request.
            if (!TextUtils.isEmpty(buildRemind.getActivityRemark())) {
                requestBean.ActivityRemark = buildRemind.getActivityRemark();
            }
            if (!TextUtils.isEmpty(buildRemind.getFollowUpLocationId())) {
                requestBean.FollowUpLocationId = buildRemind.getFollowUpLocationId();
                requestBean.FollowUpLocation = buildRemind.getFollowUpLocation();
            }

            // Purchase budget and competitive series are sent only for an in-shop follow-up (type
            // 3) that leaves the customer in the in-shop status. For any other pair of values,
            // both fields stay unset.
            if (buildRemind.getFollowType() == 3 && buildRemind.getCustomerStatus() == Status.STATUS_INTO_SHOP) {
                requestBean.PurchaseBudget = purchaseBudget;
                String competitiveCar = customer.getCompetitiveCarSeries();
                ArrayList<Integer> competitiveList = competitiveCarJsonToRequestList
                        (competitiveCar);
                requestBean.CompetitiveCarSeries = competitiveList;
            }
            requestBean.setCustomerId(customer.getCustomerId());
            requestBean.setRemark(buildRemind.getRemark());
            requestBean.setCustomerLevel(buildRemind.getCustomerLevel());
            requestBean.setNextRemindTime(buildRemind.getNextRemindTime());
            requestBean.setFollowUpType(buildRemind.getFollowType());
            requestBean.setIsInvitation(buildRemind.getIsInvitation());
            requestBean.setIsTry(buildRemind.getIsTry());
            requestBean.setRemindTime(buildRemind.getRemindTime());
            return requestBean;
        }
        return null;
    }

    /**
     * 跟进（建档，到店）====>  并战败 请求
     */
    public static RemindDefeatRequest getRemindDefeatRequest(Customer
                                                                     buildCustomer, Reminds buildRemind, DefeatInfoBean defeatInfoBean) {
        // The bean is created before the null check, yet a missing customer or remind still
        // returns null. With both present, defeatInfoBean and its defeat case must be non-null,
        // since they are read directly.
        RemindDefeatRequest requestBean = new RemindDefeatRequest();
        if (buildCustomer != null && buildRemind != null) {
            requestBean.setCustomerId(buildCustomer.getCustomerId());
            requestBean.setRemark(buildRemind.getRemark());
            requestBean.setCustomerLevel(buildRemind.getCustomerLevel());
            requestBean.setNextRemindTime(buildRemind.getNextRemindTime());
            requestBean.setFollowUpType(buildRemind.getFollowType());
            requestBean.setIsInvitation(buildRemind.getIsInvitation());

            requestBean.setIsTry(buildRemind.getIsTry());
            requestBean.setRemindTime(buildRemind.getRemindTime());
            //战败对象 传进去

            requestBean.setDefeatCaseId(defeatInfoBean.getmDefeatCase().getId());
            // Like createDefeatRequestBean, a missing defeat reason leaves the reason id unset.
            if (defeatInfoBean.getmDefeatReason() != null) {
                requestBean.setDefeatReasonId(defeatInfoBean.getmDefeatReason().getId());
            }

            if (!TextUtils.isEmpty(buildRemind.getActivityRemark())) {
                requestBean.ActivityRemark = buildRemind.getActivityRemark();
            }
            if (!TextUtils.isEmpty(buildRemind.getFollowUpLocationId())) {
                requestBean.FollowUpLocationId = buildRemind.getFollowUpLocationId();
                requestBean.FollowUpLocation = buildRemind.getFollowUpLocation();
            }
            //战败类型
            requestBean.DefeatType = buildRemind.getCustomerStatus();
            requestBean.setDefeatSummary(defeatInfoBean.getDefeatSummary());
            //设置详细战败原因
            requestBean.DefeatReason = defeatInfoBean.defeatReason;
            return requestBean;
        } else {
            return null;
        }
    }


    /**
     * 离线离线跟踪记录到上传记录的转换
     */

    public static final Reminds offlineRemindsToReminds(String customerId, OfflineReminds
            offlineReminds) {

        // A null record gives null. The customer id comes from the argument, not the offline
        // record, and no remind id is set here.
        if (offlineReminds == null)
            return null;
        // Copies the follow-up fields one to one; follow-up location and activity remark are not
        // copied.
        Reminds reminds = new Reminds();
        reminds.setRemindTime(offlineReminds.getRemindTime());
        reminds.setCustomerId(customerId);
        reminds.setRemark(offlineReminds.getRemark());
        reminds.setCustomerStatus(offlineReminds.getCustomerStatus());
        reminds.setCustomerLevel(offlineReminds.getCustomerLevel());
        reminds.setFollowType(offlineReminds.getFollowType());
        reminds.setIsInvitation(offlineReminds.getIsInvitation());
        reminds.setIsTry(offlineReminds.getIsTry());
        reminds.setNextRemindTime(offlineReminds.getNextRemindTime());

        return reminds;
    }


    /**
     * 扫码查重
     */
    public static void customerScanCheck(Context context, String customerId, CallBack<Boolean>
            callBack) {
        // The callback only ever receives true, and only on success. Failures are left to
        // BaseObserver, and the callback is not called for them.
        HttpHelper.http(APIRequest.getCustomerRequest().scanCheck(customerId), new
                BaseObserver<String>(context) {
                    @Override
                    public void onSuccess(String respond) {
                        if (callBack != null) {
                            callBack.success(true);
                        }

                    }
                });

    }

    /**
     * 输入手机号进行建档跟进，关联线索
     */
    public static void verifyMobileByBuild(Context context, String phone, int buildType) {
        // The overloads below fill the missing clue or location with null and delegate to the
        // five-argument form.
        verifyMobileByBuild(context, phone, null, buildType, null);
    }


    public static void verifyMobileByBuild(Context context, String phone, int clueBuildType, String mLonLat) {
        verifyMobileByBuild(context, phone, null, clueBuildType, mLonLat);
    }

    public static void verifyMobileByBuild(Context context, String phone, ClueInfo clue, int buildType) {
        verifyMobileByBuild(context, phone, clue, buildType, null);
    }


    /**
     * 先验证本地是否有未战败的重复客户，存在则提示（有线索时询问是否绑定）；
     * 不存在或均已战败，再访问网络进行验证
     */
    public static void verifyMobileByBuild(Context context, String phone, ClueInfo clue, int buildType, String
            mLonLat) {
        // Checks the local database, scoped to the current user, before any network call. A
        // duplicate found here stops the flow without a request.
        List<Customer> customers = DbUtils.getCustomerByPhone(PreferenceUtils.getUserId(), phone);
        String customerId = "";
        // Neither null nor an empty list gives a local duplicate, so the network check decides.
        if (customers == null || customers.size() == 0) {
            //说明没有该客户  再验证网络
            verifyHttpMobile(context, phone, clue, buildType, mLonLat);
            return;
        }

        boolean isRepeat = false;
        // Stops at the first customer whose status still counts as active under isValidCustomer.
        // That customer's id is what a clue would be bound to.
        for (int i = 0; i < customers.size(); i++) {
            int customerStatus = customers.get(i).getCustomerStatus();
            if (isValidCustomer(customerStatus)) {
                customerId = customers.get(i).getCustomerId();
                isRepeat = true;
                break;
            }
        }
        // With a clue, the user is asked whether to bind the clue to the existing customer.
        // Without one, an alert says this number already has an active customer. In both cases the
        // network check is skipped.
        if (isRepeat) {
            //本地有未战败客户
            if (clue != null) {
                showSelectDialog(context, "该线索的手机号已存在对应客户，是否绑定", customerId, clue.Id);
            } else {
                showAlertDialog(context, "此手机号已重新建档且未战败，请选择还未战败的客户进行跟进");
            }
            return;
        }
        //访问网络接口==》客户列表
        verifyHttpMobile(context, phone, clue, buildType, mLonLat);
    }

    /**
     * A status counts as active unless it is an order defeat, an invitation defeat, an in-shop
     * defeat, a car return or a deal. A customer still awaiting defeat approval therefore blocks a
     * new build, e.g. STATUS_DEFEAT_APPROVING returns true.
     */
    public static boolean isValidCustomer(int customerStatus) {
        return customerStatus != Status.STATUS_ORDER_DEFEAT && customerStatus != Status.STATUS_DEFEATED && customerStatus != Status.STATUS_INTO_SHOP_DEFEAT && customerStatus != Status.STATUS_CAR_BACK
                && customerStatus != Status.STATUS_DEAL;
    }

    /**
     * 联网校验手机号，查到客户时回调结果
     */
    public static void verifyHttpMobile(final Context context, String phone,
                                        CommonCallBack<CheckPhoneResponseBean> callBack) {
        // This public form never shows the loading dialog but dismisses it on any response. The
        // callback runs only for a successful response with at least one customer, so callBack
        // must be non-null. Nothing is reported on failure or on an empty result.
        CrmManagerModel.getInstance().checkPhoneFromNet(new CheckPhoneRequest(phone), new Callback<ApiBaseBean<CheckPhoneResponseBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Response<ApiBaseBean<CheckPhoneResponseBean>> response) {
                handleLoading(context, false);
                if (HttpUtils.isRequestSuccess(response)) {
                    CheckPhoneResponseBean responseBean = response.body().getEntity();
                    if (responseBean == null || responseBean.getCustomers() == null
                            || responseBean.getCustomers().size() == 0) {
                        return;
                    }
                    Customer customer = responseBean.getCustomers().get(0);
                    // Server results are written to the local database only when they belong to
                    // the logged-in user. This runs before the callback, so the callback can read
                    // fresh local data.
                    if (responseBean.getUserId().equals(PreferenceUtils.getUserId())) {
                        //把数据更新至数据库
                        CrmManagerModel.getInstance().insertCustomerWhenCheckPhone(responseBean);
                    }
                    callBack.callBack(responseBean);
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Throwable t) {
                handleLoading(context, false);
            }
        });
    }

    private static void verifyHttpMobile(final Context context, final String phone, final ClueInfo clue, int
            buildType, String mLonLat) {
        // The loading dialog is shown before the request, and both callbacks below dismiss it
        // first, so every path closes it. A non-success response closes it and does nothing else.
        handleLoading(context, true);
        CrmManagerModel.getInstance().checkPhoneFromNet(new CheckPhoneRequest(phone), new Callback<ApiBaseBean<CheckPhoneResponseBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Response<ApiBaseBean<CheckPhoneResponseBean>> response) {
                handleLoading(context, false);
                if (HttpUtils.isRequestSuccess(response)) {
                    CheckPhoneResponseBean responseBean = response.body().getEntity();
                    // A successful response with no entity goes straight to a build screen. It is
                    // the clue-based screen when a clue was passed, and the offline-line build
                    // with the raw phone otherwise.
                    if (responseBean == null && clue == null) {
                        Router.goBuildByDownLine(context, phone, mLonLat);
                        return;
                    } else if (responseBean == null && clue != null) {
                        Router.goBuild(context, buildType, true, clue, mLonLat);
                        return;
                    }
                    // No matching customers: a clue returned by the server takes precedence over
                    // the one passed in. Without either, the offline-line build is opened.
                    if (responseBean.getCustomers() == null || responseBean.getCustomers().size() == 0) {
                        //说明没有该客户
                        if (responseBean.Clue != null) {
                            Router.goBuild(context, buildType, true, responseBean.Clue, mLonLat);
                        } else if (clue != null) {
                            Router.goBuild(context, buildType, true, clue, mLonLat);
                        } else {
                            Router.goBuildByDownLine(context, phone, mLonLat);
                        }

                        return;
                    }
                    // Any active customer in the server list counts as a duplicate, whoever owns
                    // it.
                    boolean isRepeat = false;
                    for (int i = 0; i < responseBean.getCustomers().size(); i++) {
                        int customerStatus = responseBean.getCustomers().get(i).getCustomerStatus();
                        if (isValidCustomer(customerStatus)) {
                            isRepeat = true;
                            break;
                        }
                    }
                    // The database update happens whether or not a duplicate is found, so the
                    // local data matches the server before the dialog or navigation.
                    if (responseBean.getUserId().equals(PreferenceUtils.getUserId())) {
                        //把数据更新至数据库
                        CrmManagerModel.getInstance().insertCustomerWhenCheckPhone(responseBean);
                    }
                    // The message depends on the context. With a clue, it says another consultant
                    // received the customer. Otherwise it depends on whether the returned owner is
                    // the current user, and for another user it includes their name.
                    if (isRepeat) {
                        //存在未战败客户
                        if (clue != null) {
                            showAlertDialog(context, "该客户已被其他销售顾问接待");
                        } else if (responseBean.getUserId().equals(PreferenceUtils.getUserId())) {//代表的是我自己的提示
                            showAlertDialog(context, "此手机号已重新建档且未战败，请选择还未战败的客户进行跟进");
                        } else {
                            showAlertDialog(context, "此手机号已由" + responseBean.getUserName() + "建档跟进,请选择还未战败的客户进行跟进");
                        }
                        return;
                    }
                    //网络查询到的客户均已战败
                    if (responseBean.Clue != null) {
                        if (clue != null) {
                            Router.goBuild(context, buildType, true, responseBean.Clue, mLonLat);
                        } else {
                            Router.goBuild(context, 1, true, responseBean.Clue, mLonLat);
                        }
                    } else if (clue != null) {
                        Router.goBuild(context, buildType, true, clue, mLonLat);
                    } else {
                        Router.goBuildByDownLine(context, phone, mLonLat);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<CheckPhoneResponseBean>> call, Throwable t) {
                // A network failure only closes the loading dialog. No message is shown and no
                // navigation occurs.
                handleLoading(context, false);
            }
        });
    }


    private static void handleLoading(Context context, boolean isLoading) {
        // Loading feedback needs a BaseActivity. For any other context, such as an application
        // context, both show and dismiss are no-ops.
        boolean acticityFlag = context instanceof BaseActivity;
        if (acticityFlag) {
            BaseActivity activity = (BaseActivity) context;
            if (isLoading) {
                activity.showDialog("加载中");
            } else {
                activity.dismissDialog();
            }
        }
    }


    /**
     * A null context, or an activity that is already finishing, shows nothing, so late network
     * callbacks do not open a dialog over a closing screen.
     */
    public static void showAlertDialog(Context context, String msg) {
        if (context == null) {
            return;
        }
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity == null || activity.isFinishing()) {
                return;
            }
        }

        // Any exception thrown while building or showing the dialog is swallowed, so the caller
        // never sees a failure and no dialog appears.
        try {
            final ZPDialog zpDialog = new ZPDialog(context, ZPDialog.Type.ALERT);
            zpDialog.setMessage(msg);
            zpDialog.setConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (zpDialog != null && zpDialog.isShowing()) {
                        zpDialog.dismiss();
                    }
                }
            });
            zpDialog.show();
        } catch (Exception e) {

        }

    }

    private static void showSelectDialog(final Context context, String msg, final String
            customerId, final String clueId) {
        // Confirming starts the network bind for this clue and customer. Nothing else is attached
        // to the dialog here.
        final ZPDialog zpDialog = new ZPDialog(context, ZPDialog.Type.SELECT);
        zpDialog.setConfirmClick(view -> {
            bindClue(context, clueId, customerId);
        });
        zpDialog.setMessage(msg);
        zpDialog.show();
    }


    /**
     * 客户进行线索绑定
     */
    public static void bindClue(Context mContext, final String clueId, final String customerId) {

        // On success, a toast is shown through the application context and a string event is
        // posted on the default EventBus for the bind-clue screen to refresh. Errors are left to
        // BaseObserver.
        HttpHelper.http(APIRequest.getClueRequest().bindClue(clueId, customerId), new BaseObserver<String>(mContext) {
            @Override
            public void onSuccess(String reponsd) {
                Toasty.success(BaseApplication.getInstance(), "线索绑定成功").show();
                //刷新一下绑定线索界面
                EventBus.getDefault().post("event_refresh_clue_bind_unuse");
            }
        });
    }

    /**
     * 客户进行客户的同步
     */
    public static void getCustomerDetail(String customerId, final RequestCallBack callBack) {
        // call.execute() is a blocking network call. Android rejects network work on the main
        // thread, so this must run off it, as syncCustomerById arranges with the io scheduler.
        Call<ApiBaseBean<SyncDataBean>> call = CrmManagerModel.getInstance().syncCustomerDetailData(customerId);
        ResponseFilter<SyncDataBean> responseFilter = new ResponseFilter<>();
        try {
            Response<ApiBaseBean<SyncDataBean>> response = responseFilter.filterResponse(call.execute());
            // Data is applied only if the request succeeded and a user is still logged in. This
            // keeps a response that arrives after logout out of the database.
            if (HttpUtils.isRequestSuccess(response) && UserManagerModel.getInstance().UserIsLogin()) {
                SyncDataBean syncDataBean = response.body().getEntity();
                if (syncDataBean != null) {
                    // The whole sync payload is written to the database before the first customer
                    // is handed to the callback.
                    DbUtils.syncCustomer(syncDataBean);
                    // A non-null payload with no customers writes to the database but calls back
                    // with nothing and posts no event.
                    if (syncDataBean.getCustomers() != null && syncDataBean.getCustomers().size() > 0) {
                        if (callBack != null)
                            callBack.result(syncDataBean.getCustomers().get(0));
                    }
                } else {
                    // A missing payload posts a failed CustomerSyncFinishEvent instead of calling
                    // the callback.
                    EventBus.getDefault().post(new CustomerSyncFinishEvent(false));
                }
            } else {
                // A non-success response, a logged-out user or any exception all report an empty
                // string, so callBack must be non-null on these paths.
                callBack.result("");
            }
        } catch (Exception e) {
            callBack.result("");
        }

    }

    /**
     * 客户根据id进行列化信息同步
     */
    public static void syncCustomerById(final String customerId, final DisposableObserver<Customer> disposableObserver) {
        // The emitter calls onNext when a Customer arrives and onError when the request fails. It
        // never completes.
        Observable<Customer> observable = Observable.create(new ObservableOnSubscribe<Customer>() {
            @Override
            public void subscribe(final ObservableEmitter<Customer> emitter) throws Exception {
                // A Customer result becomes onNext, and anything else, such as the empty string
                // from getCustomerDetail, becomes an error. tryOnError drops the error if the
                // observer has already been disposed.
                CustomerUtils.getCustomerDetail(customerId, new RequestCallBack() {
                    @Override
                    public void result(Object o) {
                        if (o != null && o instanceof Customer) {
                            Customer customer = (Customer) o;
                            emitter.onNext(customer);
                        } else {
                            emitter.tryOnError(new Exception("客户同步失败"));
                        }
                    }
                });
            }
        });
        // The blocking detail call runs on the io scheduler, and results are delivered on the
        // Android main thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(disposableObserver);
    }


    /**
     * 通过接口发起号码呼叫，优先使用账号的默认网络电话号码作为主叫
     */
    public static void callMobile(Context context, final String destPhone, final String deatId, RequestCallBack callBack) {
        // The caller number defaults to the stored login phone. It is replaced by the account's
        // default network phone number when that is non-empty.
        String selfPhone = PreferenceUtils.getPhone();
        if (PreferenceUtils.getAccount() != null && !TextUtils.isEmpty(PreferenceUtils.getAccount().DefaultNetPhoneNumber))
            selfPhone = PreferenceUtils.getAccount().DefaultNetPhoneNumber;
        // Sends the caller number, the destination and deatId as given, and returns the server's
        // NetWorkMobileInfo to an optional callback. Errors are left to BaseObserver.
        HttpHelper.http(APIRequest.getCommonRequest().callMobile(selfPhone, destPhone, deatId), new BaseObserver<NetWorkMobileInfo>(context) {
            @Override
            public void onSuccess(NetWorkMobileInfo maps) {
                if (callBack != null) {
                    callBack.result(maps);
                }
            }
        });
    }


}
