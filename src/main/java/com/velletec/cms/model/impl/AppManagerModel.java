/*
 * Single shared object for app-wide tasks: it requests banners and a version check through
 * Retrofit services built by HttpUtils, starts the app's update service to download a new build,
 * and ends the process. The two network methods return at once. Retrofit runs the call in the
 * background and reports through the caller's Callback, which is handed to enqueue without
 * wrapping.
 */
package com.velletec.cms.model.impl;

import android.content.Context;
import android.content.Intent;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.AdImgBean;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.BannersRequest;
import com.velletec.cms.http.requestBean.CheckAppVersionRequestBean;
import com.velletec.cms.http.responseBean.CheckAppVersionResultBean;
import com.velletec.cms.http.task.CheckAppVersionService;
import com.velletec.cms.http.task.GetHomeBannerService;
import com.velletec.cms.model.IAppManagerModel;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * 描述：app管理单例
 */
public class AppManagerModel implements IAppManagerModel {

    private static AppManagerModel instance;

    private AppManagerModel() {
    }

    public static final AppManagerModel getInstance() {
        // Null is checked again inside the class lock so that threads racing through the first
        // check create only one instance.
        if (null == instance) {
            synchronized (AppManagerModel.class) {
                if (null == instance) {
                    instance = new AppManagerModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void getBanners(int BannerType, Callback<ApiBaseBean<ArrayList<AdImgBean>>> callback) {
        GetHomeBannerService service = HttpUtils.createService(GetHomeBannerService.class);
        BannersRequest banners = new BannersRequest(BannerType);
        Call<ApiBaseBean<ArrayList<AdImgBean>>> call = service.getBanner(banners);
        call.enqueue(callback);
    }


    @Override
    public void checkAppVersion(Callback<ApiBaseBean<CheckAppVersionResultBean>> callback) {
        CheckAppVersionService service = HttpUtils.createService(CheckAppVersionService.class);
        Call<ApiBaseBean<CheckAppVersionResultBean>> call = service.check(new CheckAppVersionRequestBean());
        call.enqueue(callback);
    }

    @Override
    public void downLoadNewVersion(Context context, String url, boolean isListen) {
        Intent mIntent = new Intent();
        mIntent.putExtra("url", url);
        // The action string is the package name plus ".service.UpdateVersionService", and
        // setPackage limits the match to this app, which Android requires for service intents.
        mIntent.setAction(BaseApplication.getInstance().getPackageName() + ".service.UpdateVersionService");
        mIntent.setPackage(BaseApplication.getInstance().getPackageName());
        mIntent.putExtra("ISLISTEN", isListen);
        context.getApplicationContext().startService(mIntent);
        CommToast.Show(context.getResources().getString(R.string.app_name) + "正在下载");
    }

    /**
     * 退出应用
     */
    @Override
    public void exitApp() {
        BaseApplication.appExit();
        // The process ends here, so nothing after exitApp runs.
        System.exit(0);
    }
}
