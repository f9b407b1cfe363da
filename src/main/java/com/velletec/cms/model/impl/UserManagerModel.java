/*
 * Wraps the app's account and configuration endpoints behind one lazily created instance. Most
 * methods build a Retrofit service through HttpUtils, wrap the caller's callback with a
 * ResponseFilter and enqueue the call, so results arrive only through that callback after the
 * method has returned. Three methods instead return an unstarted Call that the caller must execute
 * or enqueue itself. Login state is read from the user id kept in PreferenceUtils. logoutLocal
 * clears the stored user data, database tables, cache, token state, sticky events and
 * notifications, and only then closes every activity and opens the login screen.
 */
package com.velletec.cms.model.impl;

import android.app.NotificationManager;
import android.content.Context;

import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CompetitiveCarSeries;
import com.velletec.cms.bean.MessageBean;
import com.velletec.cms.bean.UserContent;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.interceptor.HeadInterceptor;
import com.velletec.cms.http.requestBean.ChangePWRequest;
import com.velletec.cms.http.requestBean.ResetPassWRequest;
import com.velletec.cms.http.requestBean.SendCodeRequest;
import com.velletec.cms.http.requestBean.UpdateJpushIdRequestBean;
import com.velletec.cms.http.responseBean.ConfigBaseData;
import com.velletec.cms.http.responseBean.ConfigResultBean;
import com.velletec.cms.http.responseBean.RefreshTokenResponseBean;
import com.velletec.cms.http.task.GetCarDataService;
import com.velletec.cms.http.task.GetCompetitiveCarDataService;
import com.velletec.cms.http.task.GetConfigDataService;
import com.velletec.cms.http.task.GetConfigService;
import com.velletec.cms.http.task.GetPermissionService;
import com.velletec.cms.http.task.GetSystemMessageService;
import com.velletec.cms.http.task.RefreshTokenService;
import com.velletec.cms.http.task.UpdateJpushIdService;
import com.velletec.cms.http.task.UserLogoutService;
import com.velletec.cms.http.task.UserTast.ChangePassWord;
import com.velletec.cms.http.task.UserTast.ResetPassWord;
import com.velletec.cms.http.task.UserTast.SendCode;
import com.velletec.cms.http.task.UserTast.Upload;
import com.velletec.cms.http.task.UserTast.UserInfo;
import com.velletec.cms.model.IUserManagerModel;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.sign.LoginActivity;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.ACache;
import dyk.commonlibrary.utils.AppUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.HttpCore;
import dyk.httplibrary.ResponseFilter;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

public class UserManagerModel implements IUserManagerModel {
    /**
     * Set once by getInstance and stays null until the first call; the class keeps no other state.
     */
    private static UserManagerModel instance = null;

    /**
     * 单例的简单实现
     */
    private UserManagerModel() {
        super();
    }

    public static final UserManagerModel getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (UserManagerModel.class) {
                if (instance == null) {
                    instance = new UserManagerModel();
                }
            }
        }
        return instance;
    }

    @Override
    public void getCode(String PhoneNumber, Callback<ApiBaseBean<String>> callback) {
        // Fire-and-forget: the method returns at once, and the server's answer, or a failure,
        // reaches the caller only through the callback wrapped by ResponseFilter.
        SendCode getcode = HttpUtils.createService(SendCode.class);
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        SendCodeRequest sendcodeRequest = new SendCodeRequest(PhoneNumber);
        Call<ApiBaseBean<String>> userstring = getcode.SendCode(sendcodeRequest);
        userstring.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getReset(String PhoneNumber, String VerifyCode, String Password, Callback<ApiBaseBean<String>> callback) {
        ResetPassWord reset = HttpUtils.createService(ResetPassWord.class);
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        ResetPassWRequest getreset = new ResetPassWRequest(PhoneNumber, VerifyCode, Password);
        Call<ApiBaseBean<String>> userreset = reset.ResetPW(getreset);
        userreset.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getUserInfo(Callback<ApiBaseBean<UserContent>> callback) {
        UserInfo userinfo = HttpUtils.createService(UserInfo.class);
        ResponseFilter<UserContent> userContentResponseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<UserContent>> getinfo = userinfo.getinfo();
        getinfo.enqueue(userContentResponseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getChangePW(String OriPassword, String Password, Callback<ApiBaseBean<String>> callback) {
        ChangePassWord change = HttpUtils.createService(ChangePassWord.class);
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        ChangePWRequest changePW = new ChangePWRequest(OriPassword, Password);
        Call<ApiBaseBean<String>> getpw = change.Change(changePW);
        getpw.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void UploadImg(File file, Callback<ApiBaseBean<String>> callback) {
        // A null or missing file makes the method return without calling the callback, so a caller
        // waiting on the callback gets no answer at all.
        if (file == null || !file.exists()) {
            return;
        }
        // The file's bytes are sent as a part named "file" under the fixed file name
        // "userhead.JPEG", whatever the local file is called; the same name is also passed as the
        // first argument of GetUpload.
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filemap = MultipartBody.Part.createFormData("file", "userhead.JPEG", photo);
        Upload upload = HttpUtils.createService(Upload.class);
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> userUpload = upload.GetUpload("userhead.JPEG", filemap);
        userUpload.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    /**
     * Works like UploadImg but sends the fixed name "file.jpg". It is not part of
     * IUserManagerModel, so a caller needs a UserManagerModel reference to use it.
     */
    public void UploadCardImg(File file, Callback<ApiBaseBean<String>> callback) {
        if (file == null || !file.exists()) {
            return;
        }
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filemap = MultipartBody.Part.createFormData("file", "file.jpg", photo);
        Upload upload = HttpUtils.createService(Upload.class);
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> userUpload = upload.GetUpload("file.jpg", filemap);
        userUpload.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void logoutLocal(Context context) {
        // Local data is cleared first: stored user data, database tables and every ACache entry
        // for this context.
        PreferenceUtils.clearUser();
        DbUtils.deleteTableWhenLogout();
        ACache aCache = ACache.getCache(context);
        aCache.clear();
        // Resetting the token state and removing sticky EventBus events keeps values from the old
        // session from reaching subscribers that register after the next login.
        HttpCore.resetTokenEvent();
        EventBus.getDefault().removeAllStickyEvents();
        //清除所有的通知栏的通知
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        //清除栈，然后跳转到登录页
        BaseApplication.finishAllActivity();
        Router.goActivity(context, LoginActivity.class);
    }

    @Override
    public void logoutFormNet(Callback<ApiBaseBean<String>> callBack) {
        UserLogoutService logoutService = HttpUtils.createService(UserLogoutService.class);
        ResponseFilter<String> filter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> apiBaseBeanCall = logoutService.logOut();
        apiBaseBeanCall.enqueue(filter.getApiBaseBeanFilter(callBack));
    }

    @Override
    public boolean UserIsLogin() {
        // Only a non-empty stored user id counts as logged in; no token is checked. A cleared or
        // empty id gives false.
        return StringUtils.isNotEmpty(PreferenceUtils.getUserId());
    }

    @Override
    public void getAppConfig(Callback<ApiBaseBean<ConfigResultBean>> callBack) {
        GetConfigService configService = HttpUtils.createService(GetConfigService.class);
        ResponseFilter<ConfigResultBean> filter = new ResponseFilter<>();
        Call<ApiBaseBean<ConfigResultBean>> call = configService.getConfig();
        call.enqueue(filter.getApiBaseBeanFilter(callBack));
    }

    /**
     * 获取App版本配置基础数据
     */
    @Override
    public Call<ApiBaseBean<ConfigBaseData>> getAppConfigBaseData(final String userId, final String token) {
        Class<GetConfigDataService> clazz = GetConfigDataService.class;
        HeadInterceptor headInterceptor = new HeadInterceptor(token,
                userId, AppUtils.getDeviceModel(), AppUtils.getOsVersion(),
                AppUtils.getVersionName(BaseApplication.getInstance()));
        return HttpUtils.createServiceWithNoHead(clazz, headInterceptor).getConfigData();
    }

    @Override
    public Call<ApiBaseBean<ArrayList<CarSeriesBean>>> getCarDataList() {
        GetCarDataService service =
                HttpUtils.createService(GetCarDataService.class);
        Call<ApiBaseBean<ArrayList<CarSeriesBean>>> call = service.getCarData();
        return call;
    }

    /**
     * 获取竞品车型数据数据
     */
    @Override
    public Call<ApiBaseBean<ArrayList<CompetitiveCarSeries>>> getCompetitiveDataList() {
        // Like getCarDataList, the Call is returned unstarted and unfiltered for the caller to
        // run.
        GetCompetitiveCarDataService getCompetitiveCarDataService =
                HttpUtils.createService(GetCompetitiveCarDataService.class);
        Call<ApiBaseBean<ArrayList<CompetitiveCarSeries>>> call = getCompetitiveCarDataService.getCompetitiveCarData();
        return call;
    }

    @Override
    public void updateJpushId(String jpushRegistration, Callback<ApiBaseBean<String>> callback) {
        // Sends the given registration id to the server; the result comes only through the
        // callback.
        UpdateJpushIdService updatejpushservice = HttpUtils.createService(UpdateJpushIdService.class);
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        UpdateJpushIdRequestBean jpushIdRequestBean = new UpdateJpushIdRequestBean(jpushRegistration);
        Call<ApiBaseBean<String>> updateJpushCall = updatejpushservice.update(jpushIdRequestBean);
        updateJpushCall.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getSystemMessage(Callback<ApiBaseBean<ArrayList<MessageBean>>> callback) {
        final GetSystemMessageService service = HttpUtils.createService(GetSystemMessageService.class);
        final ResponseFilter<ArrayList<MessageBean>> responseFilter = new ResponseFilter<>();
        final Call<ApiBaseBean<ArrayList<MessageBean>>> call = service.get();
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void refreshToken(Callback<ApiBaseBean<RefreshTokenResponseBean>> callback) {
        // The refreshed token arrives only in the callback; this method does not store it.
        final RefreshTokenService service = HttpUtils.createService(RefreshTokenService.class);
        final ResponseFilter<RefreshTokenResponseBean> responseFilter = new ResponseFilter<>();
        final Call<ApiBaseBean<RefreshTokenResponseBean>> call = service.refresh();
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getPermission(Callback<ApiBaseBean<int[]>> callback) {

    }

    /**
     * The overload that sends a request: the numeric user id goes straight into the service call.
     */
    public void getPermission(int UserId, Callback<ApiBaseBean<int[]>> callback) {
        GetPermissionService service = HttpUtils.createService(GetPermissionService.class);
        ResponseFilter<int[]> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<int[]>> call = service.getPermission(UserId);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }
}
