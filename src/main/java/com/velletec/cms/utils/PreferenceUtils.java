/*
 * Stores state in two SharedPreferences files. user() holds the signed-in user and is emptied by
 * clearUser; app() holds data kept across sign-ins, such as base data, car series, version flags
 * and settings. Objects are stored as Gson JSON strings. fromJson turns a missing or empty string
 * into null, and list turns a null list into an empty one, so the list getters never return null.
 */
package com.velletec.cms.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.AgePeriodBean;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CompetitiveCarSeries;
import com.velletec.cms.bean.CustomerSourceBean;
import com.velletec.cms.bean.DefeatCaseBean;
import com.velletec.cms.bean.DefeatReasonBean;
import com.velletec.cms.bean.DefeatTypeInfo;
import com.velletec.cms.bean.DemandBean;
import com.velletec.cms.bean.FollowUpLocation;
import com.velletec.cms.bean.Level;
import com.velletec.cms.bean.UserContent;
import com.velletec.cms.http.responseBean.ConfigBaseData;
import com.velletec.cms.http.responseBean.ConfigResultBean;
import com.velletec.cms.http.responseBean.LoginResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Local state in SharedPreferences: the signed-in user (cleared on logout) and app-wide data;
 * objects as Gson JSON.
 */
public class PreferenceUtils {
    /**
     * Per-user file; clearUser removes everything in it.
     */
    private static final String USER = "cms_user";
    private static final String APP = "cms_app";
    private static final Gson gson = new Gson();

    /**
     * Both files are fetched from the application instance on each call, so callers need no
     * Context.
     */
    private static SharedPreferences user() {
        return BaseApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
    }

    private static SharedPreferences app() {
        return BaseApplication.getInstance().getSharedPreferences(APP, Context.MODE_PRIVATE);
    }

    /**
     * Null or empty JSON gives null without calling Gson.
     */
    private static <T> T fromJson(String json, Type type) {
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, type);
    }

    /**
     * Null becomes a new empty list, so callers can iterate without checks.
     */
    private static <T> ArrayList<T> list(ArrayList<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    // ---- signed-in user
    public static void saveToken(String token) {
        user().edit().putString("token", token).apply();
    }

    /**
     * Empty string, not null, when no token is stored; the other user strings default to null.
     */
    public static String getToken() {
        return user().getString("token", "");
    }

    public static void saveUserId(String userId) {
        user().edit().putString("userId", userId).apply();
    }

    public static String getUserId() {
        return user().getString("userId", "");
    }

    /**
     * Stored as a long; getTokenExpredDate returns 0 when none is saved, and checkToken treats 0
     * as nothing to refresh.
     */
    public static void saveTokenExpredDate(Long date) {
        user().edit().putLong("tokenExpredDate", date).apply();
    }

    public static long getTokenExpredDate() {
        return user().getLong("tokenExpredDate", 0);
    }

    public static void savePhone(String phone) {
        user().edit().putString("phone", phone).apply();
    }

    public static String getPhone() {
        return user().getString("phone", null);
    }

    public static void savePW(String pw) {
        user().edit().putString("PW", pw).apply();
    }

    public static String getPW() {
        return user().getString("PW", null);
    }

    public static void saveFuncIds(int[] funcIds) {
        user().edit().putString("funcIds", gson.toJson(funcIds)).apply();
    }

    public static int[] getFuncIds() {
        return fromJson(user().getString("funcIds", null), int[].class);
    }

    public static void saveLoginInfo(LoginResultBean loginInfo) {
        user().edit().putString("LoginInfo", gson.toJson(loginInfo)).apply();
    }

    public static LoginResultBean getLoginInfo() {
        return fromJson(user().getString("LoginInfo", null), LoginResultBean.class);
    }

    /**
     * Takes ready-made JSON, e.g. from getUserInfo; getAccount parses it back as UserContent.
     */
    public static void saveAccount(String accountJson) {
        user().edit().putString("Account", accountJson).apply();
    }

    public static UserContent getAccount() {
        return fromJson(user().getString("Account", null), UserContent.class);
    }

    public static void saveFullName(String fullName) {
        user().edit().putString("fullName", fullName).apply();
    }

    public static String getFullNamel() {
        return user().getString("fullName", null);
    }

    public static void saveCity(String city) {
        user().edit().putString("city", city).apply();
    }

    public static String getCity() {
        return user().getString("city", null);
    }

    public static void saveCarBrands(String carBrands) {
        user().edit().putString("carBrands", carBrands).apply();
    }

    public static String getCarBrands() {
        return user().getString("carBrands", null);
    }

    public static void saveDealerName(String dealerName) {
        user().edit().putString("dealerName", dealerName).apply();
    }

    public static String getDealerName() {
        return user().getString("dealerName", null);
    }

    public static void saveDealerCode(String dealerCode) {
        user().edit().putString("dealerCode", dealerCode).apply();
    }

    public static String getDealerCode() {
        return user().getString("dealerCode", null);
    }

    public static void saveAvatarUrl(String avatarUrl) {
        user().edit().putString("avatarUrl", avatarUrl).apply();
    }

    public static String getAvatarUrl() {
        return user().getString("avatarUrl", null);
    }

    public static void saveExitMsg(String msg) {
        user().edit().putString("exitMsg", msg).apply();
    }

    public static String getExitMsg() {
        return user().getString("exitMsg", null);
    }

    /**
     * The key includes the user id, so each user has their own time; 0 means never synced. It
     * lives in the user file and is cleared with it.
     */
    public static long getLastSyncTime(String userId) {
        return user().getLong("lastSyncTime" + userId, 0);
    }

    public static void putLastSyncTime(String userId, long time) {
        user().edit().putLong("lastSyncTime" + userId, time).apply();
    }

    public static void clearUser() {
        // commit writes before returning, unlike the apply used by every other write here.
        user().edit().clear().commit();
    }

    // ---- base data (api/DataBase/GetAllDataBase)
    public static void saveBaseData(ConfigBaseData baseData) {
        app().edit().putString("baseData", gson.toJson(baseData)).apply();
    }

    private static ConfigBaseData baseData() {
        // Missing base data gives an empty ConfigBaseData; the getters below pass its lists
        // through list(), so a null list comes back empty.
        ConfigBaseData data = fromJson(app().getString("baseData", null), ConfigBaseData.class);
        return data == null ? new ConfigBaseData() : data;
    }

    public static ArrayList<Level> getCustomerLevel() {
        return list(baseData().getLevelList());
    }

    public static ArrayList<CustomerSourceBean> getCustomerSource() {
        return list(baseData().getCustomerSourceList());
    }

    public static ArrayList<AgePeriodBean> getAgePeriodBean() {
        return list(baseData().getAgePeriodList());
    }

    public static ArrayList<DemandBean> getDemands() {
        return list(baseData().getDemandList());
    }

    public static ArrayList<DefeatCaseBean> getDefeatCase() {
        return list(baseData().getDefeatCaseList());
    }

    public static ArrayList<DefeatTypeInfo> getDefeatType() {
        return list(baseData().getDefeatTypeList());
    }

    public static ArrayList<DefeatReasonBean> getDefeatReason() {
        // Merges the reasons of every defeat type into one list in type order; a type with null
        // reasons adds nothing.
        ArrayList<DefeatReasonBean> reasons = new ArrayList<>();
        for (DefeatTypeInfo type : getDefeatType()) {
            if (type.ListDealerDefeatReason != null) reasons.addAll(type.ListDealerDefeatReason);
        }
        return reasons;
    }

    public static ArrayList<FollowUpLocation> getFollowLocation() {
        return list(baseData().getFollowUpLocations());
    }

    // ---- car series and competitors, refetched when the config version changes
    public static void saveCarSeries(ArrayList<CarSeriesBean> carSeries) {
        app().edit().putString("carSeries", gson.toJson(carSeries)).apply();
    }

    public static ArrayList<CarSeriesBean> getCarSeries() {
        // TypeToken keeps the element type, so Gson builds CarSeriesBean items and not plain maps.
        return list(PreferenceUtils.<ArrayList<CarSeriesBean>>fromJson(app().getString("carSeries", null),
                new TypeToken<ArrayList<CarSeriesBean>>() {}.getType()));
    }

    public static void saveCompetitive(ArrayList<CompetitiveCarSeries> competitive) {
        app().edit().putString("competitive", gson.toJson(competitive)).apply();
    }

    public static ArrayList<CompetitiveCarSeries> getCompetitive() {
        return list(PreferenceUtils.<ArrayList<CompetitiveCarSeries>>fromJson(app().getString("competitive", null),
                new TypeToken<ArrayList<CompetitiveCarSeries>>() {}.getType()));
    }

    /**
     * Stores the versions the server reports; the NeedUpdate checks compare them with the versions
     * last used.
     */
    public static void setBaseDataConfig(ConfigResultBean config) {
        app().edit().putInt("carSeriesVersion", config.getCarSeriesVersion())
                .putInt("competitiveVersion", config.getCompetitiveCarSeriesVersion()).apply();
    }

    public static boolean carSeriesNeedUpdate() {
        // For example, server version 5 with used version 4 means a refetch is due, and
        // carSeriesFlagReset then sets used to 5. Both start at 0, so nothing is due until a
        // config is stored.
        return app().getInt("carSeriesVersion", 0) != app().getInt("carSeriesVersionUsed", 0);
    }

    public static void carSeriesFlagReset() {
        // Marks the current car series version as used by copying it into the used key.
        app().edit().putInt("carSeriesVersionUsed", app().getInt("carSeriesVersion", 0)).apply();
    }

    public static boolean compeitiveNeedUpdate() {
        return app().getInt("competitiveVersion", 0) != app().getInt("competitiveVersionUsed", 0);
    }

    public static void compeitiveFlagReset() {
        app().edit().putInt("competitiveVersionUsed", app().getInt("competitiveVersion", 0)).apply();
    }

    // ---- app-wide state
    public static boolean getAutoUpload() {
        // True while never set.
        return app().getBoolean("autoUpload", true);
    }

    public static void putAutoUpload(boolean autoUpload) {
        app().edit().putBoolean("autoUpload", autoUpload).apply();
    }

    /**
     * True until setNotFirstInOffline has been called.
     */
    public static boolean getFirstInOffline() {
        return app().getBoolean("firstInOffline", true);
    }

    public static void setNotFirstInOffline() {
        app().edit().putBoolean("firstInOffline", false).apply();
    }

    public static long getLastUnRemindOrderTipTime() {
        return app().getLong("unRemindOrderTipTime", 0);
    }

    public static void saveUnRemindOrderTipTime(long time) {
        app().edit().putLong("unRemindOrderTipTime", time).apply();
    }

    public static void saveSearchWeapon(String keyword) {
        // Newest first, without repeats: with [a, b], saving b gives [b, a]. The list has no
        // length limit.
        List<String> history = fromJson(app().getString("searchWeapon", null), new TypeToken<List<String>>() {}.getType());
        if (history == null) history = new ArrayList<>();
        history.remove(keyword);
        history.add(0, keyword);
        app().edit().putString("searchWeapon", gson.toJson(history)).apply();
    }

    public static String getCommonString(String key) {
        return app().getString(key, null);
    }

    public static void putCommonString(String key, String value) {
        app().edit().putString(key, value).apply();
    }

    /**
     * Same app file as getCommonString; the caller chooses the key.
     */
    public static String getTryDrivePoints(String key) {
        return app().getString(key, null);
    }

    public static void setTryDrivePoints(String key, String value) {
        app().edit().putString(key, value).apply();
    }

    public static void removeTryDrivePoints(String key) {
        app().edit().remove(key).apply();
    }

    /**
     * Uses the given context but the same app file as app().
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(APP, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(APP, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    // Integral module settings, any Gson type, read back as the type of the default value.
    @SuppressWarnings("unchecked")
    public static <T> T getAppConfigValue(String key, T defaultValue) {
        String json = app().getString("appConfigValue_" + key, null);
        // A null default returns null even when a value is stored, because its class is needed to
        // parse.
        if (json == null || defaultValue == null) return defaultValue;
        // Parsed as the default's runtime class, e.g. a default of 0 reads back as Integer and ""
        // as String.
        return (T) gson.fromJson(json, defaultValue.getClass());
    }

    public static void setAppConfigValue(String key, Object value) {
        // The appConfigValue_ prefix keeps these keys apart from the other app keys.
        app().edit().putString("appConfigValue_" + key, gson.toJson(value)).apply();
    }
}
