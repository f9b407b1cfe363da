/*
 * Builds Retrofit service proxies for the server API and converts its JSON objects into the app's
 * customer, remind, defeat and communication-record entities. Each service factory reads the
 * stored token and user id, plus device model, OS version and app version, at the moment it is
 * called and packs them into a HeadInterceptor handed to HttpCore, so each new service carries
 * whatever those preferences hold then. isRequestSuccess judges a finished response. The
 * converters read fields with org.json opt lookups, so absent keys give empty strings, zeros or
 * empty containers rather than exceptions.
 */
package com.velletec.cms.http;

import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.Defeat;
import com.velletec.cms.database.Records;
import com.velletec.cms.database.Reminds;
import com.velletec.cms.http.interceptor.HeadInterceptor;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.AppUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;
import dyk.httplibrary.HttpCore;

import java.util.ArrayList;

import okhttp3.Interceptor;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Response;

public class HttpUtils {

    public HttpUtils() {
    }

    /**
     * Reads the header values afresh on every call and routes through createServiceWithNoHead,
     * which uses HttpCore's two-argument createService.
     */
    public static <S> S createService(final Class<S> serviceClass) {

        String token = PreferenceUtils.getToken();
        String UserId = PreferenceUtils.getUserId();
        HeadInterceptor headInterceptor = new HeadInterceptor(token,UserId, AppUtils.getDeviceModel(),
                AppUtils.getOsVersion(), AppUtils.getVersionName(BaseApplication.getInstance()));
        return createServiceWithNoHead(serviceClass, headInterceptor);
    }

    /**
     * Forwards the caller's interceptor unchanged, so callers needing header values other than the
     * stored ones can build their own HeadInterceptor and pass it here.
     */
    public static <S> S createServiceWithNoHead(final Class<S> serviceClass, final HeadInterceptor headInterceptor) {
        return HttpCore.createService(serviceClass, headInterceptor);
    }

    public static <S> S createServiceWithConvert(final Class<S> serviceClass, Converter.Factory factory) {
        String token = PreferenceUtils.getToken();
        String UserId = PreferenceUtils.getUserId();
        HeadInterceptor headInterceptor = new HeadInterceptor(token,UserId, AppUtils.getDeviceModel(),
                AppUtils.getOsVersion(), AppUtils.getVersionName(BaseApplication.getInstance()));

        // The three numeric settings are all 90 here, against 20 each in createOfflineService; the
        // caller's converter factory decides how response bodies are turned into objects.
        return HttpCore.createServiceWithConvert(serviceClass,
                90, 90, 90,
                factory,headInterceptor);
    }

    public static <S> S createOfflineService(final Class<S> serviceClass) {
        String token = PreferenceUtils.getToken();
        String UserId = PreferenceUtils.getUserId();
        HeadInterceptor headInterceptor = new HeadInterceptor(token,UserId, AppUtils.getDeviceModel(),
                AppUtils.getOsVersion(), AppUtils.getVersionName(BaseApplication.getInstance()));
        // This HttpCore overload takes interceptors as an array, so the single header interceptor
        // is wrapped in a one-element array.
        return HttpCore.createService(serviceClass, 20, 20, 20, new Interceptor[]{headInterceptor});
    }


    public static <T> boolean isRequestSuccess(Response<ApiBaseBean<T>> response) {
        // All four checks must pass: a response exists, its HTTP status is 2xx, a body was parsed,
        // and that body's code equals Code.SUCCESS. An HTTP 200 whose body carries any other code
        // returns false, as does a 500. The && order keeps getCode() from being reached on a null
        // body.
        if (response != null && response.isSuccessful() && response.body() != null && response.body().getCode() == Code.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }




    /**********CMS *******/
    //接口json数据转为客户单
    public static final Customer netJsonToCustomer(String userId, JSONObject json) {
        // Returns null rather than an empty customer when the JSON or user id is missing, an empty
        // user id included, so callers must check before storing the result.
        if (json == null || userId == null || userId.equals("")) {
            return null;
        }

        Customer customer = new Customer();
        // The sale id comes from the caller, not from the JSON.
        customer.setSaleId(userId);
        customer.setCustomerId(json.optString("CustomerId"));
        customer.setCustomerName(json.optString("CustomerName"));
        customer.setPhone(json.optString("Phone"));
        JSONObject jsonCustomerSource = json.optJSONObject("CustomerSource");
        customer.setSourceByJsonObject(jsonCustomerSource);
        JSONObject firstIntentionCarType = json.optJSONObject("FirstIntentionCarType");
        // The boolean picks the intent slot: true fills the first intention car type, false the
        // second.
        customer.setCarIntentByJsonObject(firstIntentionCarType, true);
        JSONObject secondIntentionCarType = json.optJSONObject("SecondIntentionCarType");
        customer.setCarIntentByJsonObject(secondIntentionCarType, false);

        JSONObject pre = json.optJSONObject("PreOrderDate");
        customer.setPreOrderDateInfo(pre);

        JSONArray competitiveJson = json.optJSONArray("CompetitiveCarSeries");
        // Arrays are stored as their JSON text, so an absent key becomes "[]" and an array [3,7]
        // becomes "[3,7]".
        if (competitiveJson == null) competitiveJson = new JSONArray();
        customer.setCompetitiveCarSeries(competitiveJson.toString());
        customer.setCreatedTime(json.optLong("CreatedTime"));
        customer.setGender(json.optInt("Gender"));
        JSONObject jsonAgeArray = json.optJSONObject("AgePeriod");
        // Substituting an empty object turns a missing AgePeriod into id 0 and name "" instead of
        // a null dereference.
        if (jsonAgeArray == null) jsonAgeArray = new JSONObject();
        customer.setAgePeriodId(jsonAgeArray.optInt("Id"));
        customer.setAgePeriodName(jsonAgeArray.optString("Name"));

        JSONArray derivedDemand = json.optJSONArray("DerivedDemand");
        if (derivedDemand == null) derivedDemand = new JSONArray();
        customer.setDerivedDemand(derivedDemand.toString());
        customer.setCustomerStatus(json.optInt("CustomerStatus"));
        customer.setCustomerLevel(json.optString("CustomerLevel"));

        customer.setNextRemindTime(json.optLong("NextRemindTime",0l));
        customer.setCustomerProperty(json.optInt("CustomerProperty"));
        customer.setRemark(json.optString("Remark"));
        customer.setPurchaseBudget(json.optString("PurchaseBudget"));

        if(json.optString("UserName") != null){
            customer.UserName = json.optString("UserName");
        }
        else{
            customer.UserName = "";
        }
        return customer;
    }

    /**
     * A null argument or an absent Reminds array yields an empty list, never null; each remind
     * takes the parent object's CustomerId.
     */
    public static final ArrayList<Reminds> netJsonToRemindsList(JSONObject json) {
        ArrayList<Reminds> remindsArray = new ArrayList<>();
        if (json == null) {
            return remindsArray;
        }
        String customId = json.optString("CustomerId");
        JSONArray sub = json.optJSONArray("Reminds");
        if (sub != null) {
            for (int j = 0; j < sub.length(); ++j) {
                Reminds ret = new Reminds ();
                ret.setCustomerId(customId);
                JSONObject js = sub.optJSONObject(j);
                ret.setRemindId(js.optString("RemindId"));
                ret.setNextRemindTime(js.optLong("NextRemindTime"));
                ret.setRemindTime(js.optLong("RemindTime"));
                ret.setFollowType(js.optInt("FollowUpType"));
                ret.setCustomerStatus(js.optInt("CustomerStatus"));
                ret.setCustomerLevel(js.optString("CustomerLevel"));
                ret.setIsTry(js.optInt("IsTry"));
                ret.setIsInvitation(js.optInt("IsInvitation"));
                ret.setRemark(js.optString("Remark"));
                // These fields go through getFormateStrValue so that both an absent key and an
                // explicit JSON null are stored as an empty string.
                ret.setFollowUpLocationId(getFormateStrValue(js, "FollowUpLocationId"));
                ret.setFollowUpLocation(getFormateStrValue(js, "FollowUpLocation"));
                ret.setActivityRemark(getFormateStrValue(js, "ActivityRemark"));
                remindsArray.add(ret);
            }
        }
        return remindsArray;
    }

    public static String getFormateStrValue(JSONObject json, String key){
        // isNull is true for a missing key and for a JSON null value alike. Example:
        // {"FollowUpLocation":null} and {} both give "", while {"FollowUpLocation":"Hall"} gives
        // "Hall".
        return (json == null || json.isNull(key))? "": json.optString(key);
    }

    /**
     * As in netJsonToRemindsList, a null argument or absent Defeats array gives an empty list and
     * each entry takes the parent CustomerId. Category, case and reason are nested objects read by
     * Id and Name, with ids kept as strings, unlike the integer AgePeriod id.
     */
    public static final ArrayList<Defeat> netJsonToDefeatList(JSONObject json) {
        ArrayList<Defeat> defeatArray = new ArrayList<>();
        if (json == null) {
            return defeatArray;
        }
        String customerId = json.optString("CustomerId");
        JSONArray sub = json.optJSONArray("Defeats");

        if (sub != null) {
            for (int j = 0; j < sub.length(); ++j) {
                JSONObject js = sub.optJSONObject(j);
                Defeat defeat = new Defeat();
                defeat.setCustomerId(customerId);
                defeat.setRemindId(js.optString("RemindId"));
                defeat.setCityName(js.optString("CityName"));

                JSONObject jsonDefeatCategory = js.optJSONObject("DefeatCategory");
                // An absent category object leaves both its id and name as ""; case and reason
                // below are handled the same way.
                if (jsonDefeatCategory == null) jsonDefeatCategory = new JSONObject();
                defeat.setDefeatCategoryId(jsonDefeatCategory.optString("Id"));
                defeat.setDefeatCategoryName(jsonDefeatCategory.optString("Name"));

                JSONObject jsonDefeatCase = js.optJSONObject("DefeatCase");
                if (jsonDefeatCase == null) jsonDefeatCase = new JSONObject();
                defeat.setDefeatCaseId(jsonDefeatCase.optString("Id"));
                defeat.setDefeatCaseName(jsonDefeatCase.optString("Name"));

                JSONObject jsonDefeat = js.optJSONObject("DefeatReason");
                if (jsonDefeat == null) jsonDefeat = new JSONObject();
                defeat.setDefeatReasonId(jsonDefeat.optString("Id"));
                defeat.setDefeatReasonName(jsonDefeat.optString("Name"));

                defeat.setDefeatSummary(js.optString("DefeatSummary"));

                defeatArray.add(defeat);
            }
        }
        return defeatArray;
    }

    /**
     * Builds one Records entry per CommunicationRecords element, each carrying the parent
     * CustomerId and the element's own Id as record id; an absent array gives an empty list.
     */
    public static final ArrayList<Records> netJsonToRecordJson(JSONObject json) {
        ArrayList<Records> array = new ArrayList<>();
        String customerId = json.optString("CustomerId");
        JSONArray sub = json.optJSONArray("CommunicationRecords");
        if (sub != null) {
            for (int j = 0; j < sub.length(); ++j) {
                JSONObject js = sub.optJSONObject(j);
                Records records = new Records();
                records.setCustomerId(customerId);
                records.setRecordId(js.optString("Id"));
                records.setCreatedTime(js.optLong("CreatedTime"));
                records.setCommunicationContent(js.optString("CommunicationContent"));
                records.setCommunicationType(js.optInt("CommunicationType"));
                array.add(records);
            }
        }
        return array;
    }
}
