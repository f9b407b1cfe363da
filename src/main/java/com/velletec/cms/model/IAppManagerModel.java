/*
 * Declares app-level operations: checking for and downloading a new version, exiting the app, and
 * fetching banner images. Network results arrive through Retrofit callbacks wrapped in
 * ApiBaseBean.
 */
package com.velletec.cms.model;

import android.content.Context;

import com.velletec.cms.bean.AdImgBean;
import com.velletec.cms.http.responseBean.CheckAppVersionResultBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Callback;

public interface IAppManagerModel {
    void checkAppVersion(Callback<ApiBaseBean<CheckAppVersionResultBean>> callback);
    void downLoadNewVersion(Context context, String url, boolean isForceUpdate);
    void exitApp();


    void getBanners(int pageHeight, Callback<ApiBaseBean<ArrayList<AdImgBean>>> callback);

}
