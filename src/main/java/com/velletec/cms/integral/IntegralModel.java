/*
 * Implements IintegralModule to give the integral module the app's user data and services. Most
 * getters read values from PreferenceUtils, so they reflect whatever was last stored there, while
 * the base URL and app name are fixed strings. The module can also write back through this class,
 * saving a changed avatar URL or config values, and it gets its loading dialog from here.
 */
package com.velletec.cms.integral;

import android.content.Context;

import com.cherongyi.baselibrary.ProgressBaseDialog;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.LoadingDialog;
import com.alsalix.integral.IntegralBuilder.IintegralModule;

import dyk.commonlibrary.utils.AppUtils;

/**
 * 积分模块相应的实现
 * 其中需要传入app必须的实现信息
 * 接口名称尽量做到见名如意
 */

public class IntegralModel implements IintegralModule {
    @Override
    public ProgressBaseDialog getProgressDialog(Context context) {
        // A new dialog is built on each call, bound to the context the module passes in.
        return new LoadingDialog(context);
    }

    @Override
    public String getToken() {
        return PreferenceUtils.getToken();
    }

    @Override
    public String getID() {
        return PreferenceUtils.getUserId();
    }

    @Override
    public String getVersionName() {
        return AppUtils.getVersionName(BaseApplication.getInstance());
    }

    @Override
    public String getUserName() {
        return PreferenceUtils.getFullNamel();
    }

    @Override
    public String getShopName() {
        return PreferenceUtils.getDealerName();
    }

    @Override
    public String getPhone() {
        return PreferenceUtils.getPhone();
    }

    @Override
    public String getUserPhoto() {
        return PreferenceUtils.getAvatarUrl();
    }

    @Override
    public void userPhotoChanged(String url) {
        // Persists the URL so that later getUserPhoto calls return the new avatar.
        PreferenceUtils.saveAvatarUrl(url);
    }

    @Override
    public String getShopCode() {
        return PreferenceUtils.getDealerCode();
    }


    @Override
    public String getBaseUrl() {
        return "https://sales-api.example/cms-sales-api/";
    }

    @Override
    public String getAreaCode() {
        // Chains through the stored login info and its user power without any null check, so login
        // info must have been saved before the module asks for the area code.
        return PreferenceUtils.getLoginInfo().getUserPower().getAreaCode();
    }

    @Override
    public String GetAppName() {
        return "YMC";
    }

    @Override
    public <T> T getConfig(String key, T defaultValue) {
        return PreferenceUtils.getAppConfigValue(key, defaultValue);
    }

    @Override
    public void saveConfig(String key, Object Value) {
        PreferenceUtils.setAppConfigValue(key, Value);
    }
}
