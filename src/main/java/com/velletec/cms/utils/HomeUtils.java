/*
 * Gathers home screen data: count items filled from a HomeCountInfo, local follow-up counts,
 * unread notices, the stored user profile, token refresh and the business card state. Network
 * results come back through CommonCallBack or are written to PreferenceUtils. The instance methods
 * handle the count items and TextViews; the static ones handle requests.
 */
package com.velletec.cms.utils;

import android.app.Activity;
import android.widget.TextView;

import com.velletec.cms.bean.AdviseInfo;
import com.velletec.cms.bean.HomeCountInfo;
import com.velletec.cms.bean.HomeItemInfo;
import com.velletec.cms.bean.PersonCardMsg;
import com.velletec.cms.bean.UserContent;
import com.velletec.cms.callback.CommonCallBack;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.responseBean.RefreshTokenResponseBean;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen helpers: count items, today's follow-ups, unread notices, user info, token refresh,
 * card permission.
 */
public class HomeUtils {
    // The token is refreshed when it expires within this time (ms).
    private static final long TOKEN_REFRESH_TIME = 24 * 60 * 60 * 1000L;

    public HomeUtils(List<HomeItemInfo> monthItems) {
    }

    // Items in the order of the cumulative screen's tabs; type is the tab's task type.
    public List<HomeItemInfo> getHomeItemInfos() {
        // Type numbers are not in display order: 7 sits between 4 and 5. setHomeItemCount matches
        // on these type values.
        List<HomeItemInfo> items = new ArrayList<>();
        items.add(new HomeItemInfo("电话跟进", 1));
        items.add(new HomeItemInfo("建档", 2));
        items.add(new HomeItemInfo("到店", 3));
        items.add(new HomeItemInfo("试乘试驾", 4));
        items.add(new HomeItemInfo("预售订单", 7));
        items.add(new HomeItemInfo("订单", 5));
        items.add(new HomeItemInfo("成交", 6));
        return items;
    }

    /**
     * Sets each item's count from the month or today figure for its type; an item whose type is
     * not 1 to 7 keeps its count. For example, type 7 with isMonth true takes
     * getMonthOrderBookNum.
     */
    public void setHomeItemCount(List<HomeItemInfo> items, boolean isMonth, HomeCountInfo info) {
        for (HomeItemInfo item : items) {
            switch (item.type) {
                case 1:
                    item.count = isMonth ? info.getMonthCallNum() : info.getTodayCallNum();
                    break;
                case 2:
                    item.count = isMonth ? info.getMonthDocNum() : info.getTodayDocNum();
                    break;
                case 3:
                    item.count = isMonth ? info.getMonthToShopNum() : info.getTodayToShopNum();
                    break;
                case 4:
                    item.count = isMonth ? info.getMonthTestDriveNum() : info.getTodayTestDriveNum();
                    break;
                case 5:
                    item.count = isMonth ? info.getMonthOrderNum() : info.getTodayOrderNum();
                    break;
                case 6:
                    item.count = isMonth ? info.getMonthDealNum() : info.getTodayDealNum();
                    break;
                case 7:
                    item.count = isMonth ? info.getMonthOrderBookNum() : info.getTodayOrderBookNum();
                    break;
            }
        }
    }

    // Counts today's (and overdue) follow-ups and the intention customers in the local database.
    public void getTodayFollowCount(final TextView waitCustomerCountTv, final TextView intentCountTv) {
        // Both database counts run inside the callable, deferred until subscribe, for the stored
        // user id; threads come from RXUtils.threadScheduler.
        Observable.fromCallable(() -> {
            String userId = PreferenceUtils.getUserId();
            return new long[]{DbUtils.getTodayRemindCustomerCount(userId), DbUtils.getRemainCustomerCount(userId)};
        }).compose(RXUtils.threadScheduler()).subscribe(counts -> {
            // counts[0] is the today remind count and counts[1] the remaining customer count.
            waitCustomerCountTv.setText(String.valueOf(counts[0]));
            intentCountTv.setText(String.valueOf(counts[1]));
        }, throwable -> {
        });
    }

    public static void loadHomeUnReadAdvise(Activity activity, final CommonCallBack<ArrayList<AdviseInfo>> callBack) {
        HttpHelper.http(APIRequest.getCommonRequest().getHomeAdvises(), new BaseObserver<ArrayList<AdviseInfo>>(activity, false) {
            @Override
            public void onSuccess(ArrayList<AdviseInfo> advises) {
                // The callback gets an empty list instead of null.
                callBack.callBack(advises == null ? new ArrayList<AdviseInfo>() : advises);
            }
        });
    }

    public static void checkToken(Activity activity) {
        long expiredDate = PreferenceUtils.getTokenExpredDate();
        // No refresh when no expiry is stored (0) or it is more than a day away. For example, an
        // expiry 30 h ahead returns here; one 5 h ahead or already past refreshes.
        if (expiredDate == 0 || expiredDate - System.currentTimeMillis() > TOKEN_REFRESH_TIME) return;
        UserManagerModel.getInstance().refreshToken(new Callback<ApiBaseBean<RefreshTokenResponseBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<RefreshTokenResponseBean>> call, Response<ApiBaseBean<RefreshTokenResponseBean>> response) {
                if (HttpUtils.isRequestSuccess(response) && response.body().getEntity() != null) {
                    // Token and expiry are replaced only on a successful response with an entity;
                    // otherwise they stay, so the next checkToken tries again.
                    PreferenceUtils.saveToken(response.body().getEntity().getToken());
                    PreferenceUtils.saveTokenExpredDate(response.body().getEntity().getTokenExpiredDate());
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<RefreshTokenResponseBean>> call, Throwable t) {
            }
        });
    }

    // Refreshes the stored profile (and the account JSON) from the server.
    public static void getUserInfo(final CommonCallBack<Boolean> callBack) {
        UserManagerModel.getInstance().getUserInfo(new Callback<ApiBaseBean<UserContent>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<UserContent>> call, Response<ApiBaseBean<UserContent>> response) {
                // Any failed or empty response reports false and stores nothing.
                if (!HttpUtils.isRequestSuccess(response) || response.body().getEntity() == null) {
                    callBack.callBack(false);
                    return;
                }
                UserContent user = response.body().getEntity();
                // The whole profile is stored as JSON. The fields below are saved one by one only
                // when non-null, so a null field keeps its older value.
                PreferenceUtils.saveAccount(new Gson().toJson(user));
                if (user.getPhoneNumber() != null) PreferenceUtils.savePhone(user.getPhoneNumber());
                if (user.getFullName() != null) PreferenceUtils.saveFullName(user.getFullName());
                if (user.getCity() != null) PreferenceUtils.saveCity(user.getCity());
                if (user.getCarBrands() != null) PreferenceUtils.saveCarBrands(user.getCarBrands());
                if (user.getDealerName() != null) PreferenceUtils.saveDealerName(user.getDealerName());
                if (user.getDealerCode() != null) PreferenceUtils.saveDealerCode(user.getDealerCode());
                if (user.getAvatarUrl() != null) PreferenceUtils.saveAvatarUrl(user.getAvatarUrl());
                callBack.callBack(true);
            }

            @Override
            public void onFailure(Call<ApiBaseBean<UserContent>> call, Throwable t) {
                callBack.callBack(false);
            }
        });
    }

    // Whether the business card is complete: permission type 3 holds -1 once it is.
    public static void getPersonPermission(final CommonCallBack<PersonCardMsg> callBack) {
        UserManagerModel.getInstance().getPermission(3, new Callback<ApiBaseBean<int[]>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<int[]>> call, Response<ApiBaseBean<int[]>> response) {
                // A failed response, like a network failure, leaves the callback uncalled.
                if (!HttpUtils.isRequestSuccess(response)) return;
                PersonCardMsg msg = new PersonCardMsg();
                int[] ids = response.body().getEntity();
                if (ids != null) {
                    for (int id : ids) {
                        // Any -1 among the ids marks the card complete, at any position; a null
                        // array leaves isComplete as PersonCardMsg starts it.
                        if (id == -1) msg.isComplete = true;
                    }
                }
                // The server message is passed on as tipStr, whether the card is complete or not.
                msg.tipStr = response.body().getMsg();
                callBack.callBack(msg);
            }

            @Override
            public void onFailure(Call<ApiBaseBean<int[]>> call, Throwable t) {
            }
        });
    }
}
