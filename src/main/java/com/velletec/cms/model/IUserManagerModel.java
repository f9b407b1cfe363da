/*
 * Declares the user account operations: login state and logout, user info and permissions,
 * verification codes and password reset, push id and avatar upload, system messages, app
 * configuration, car series data and token refresh. Callback methods report asynchronously, while
 * getCompetitiveDataList, getCarDataList and getAppConfigBaseData return Retrofit Calls for the
 * caller to run.
 */
package com.velletec.cms.model;

import android.content.Context;

import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CompetitiveCarSeries;
import com.velletec.cms.bean.MessageBean;
import com.velletec.cms.bean.UserContent;
import com.velletec.cms.http.responseBean.ConfigBaseData;
import com.velletec.cms.http.responseBean.ConfigResultBean;
import com.velletec.cms.http.responseBean.RefreshTokenResponseBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public interface IUserManagerModel {
    boolean UserIsLogin();
    void logoutLocal(Context context);
    void logoutFormNet(Callback<ApiBaseBean<String>> callback);
    void getUserInfo(Callback<ApiBaseBean<UserContent>> callback);
    void getCode(String phone, Callback<ApiBaseBean<String>> callback);
    void getChangePW(String phone, String code, Callback<ApiBaseBean<String>> callback);
    /**
     * Unlike getChangePW, which takes a phone, getReset needs a userId along with the code and new
     * password.
     */
    void getReset(String userId,String code, String pwd, Callback<ApiBaseBean<String>> callback);
    /**
     * Permissions come back as a plain int array.
     */
    void getPermission(Callback<ApiBaseBean<int[]>> callback);
    void updateJpushId(String jpushId, Callback<ApiBaseBean<String>> callback);
    void UploadImg(File file, Callback<ApiBaseBean<String>> callback);
    void getSystemMessage(Callback<ApiBaseBean<ArrayList<MessageBean>>> callback);
    void getAppConfig(Callback<ApiBaseBean<ConfigResultBean>> callback);
    Call<ApiBaseBean<ArrayList<CompetitiveCarSeries>>> getCompetitiveDataList();
    Call<ApiBaseBean<ArrayList<CarSeriesBean>>> getCarDataList();
    void refreshToken(Callback<ApiBaseBean<RefreshTokenResponseBean>> callback);

    Call<ApiBaseBean<ConfigBaseData>> getAppConfigBaseData(String appVersion, String dealerCode);
}
