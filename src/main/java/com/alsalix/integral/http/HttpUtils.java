/*
 * Builds Retrofit services whose requests carry the token, user id, device and version headers
 * read from the integral module, and checks whether a call's response counts as success.
 */
package com.alsalix.integral.http;

import com.alsalix.integral.IntegralBuilder.MoudleUtil;

import dyk.commonlibrary.utils.AppUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.HttpCore;
import dyk.httplibrary.Code;

import retrofit2.Converter;
import retrofit2.Response;

/**
 * http服务工具类
 */

public class HttpUtils {

    /**
     * 创建新的http服务
     */
    public static   <S> S createService(Class<S> serviceClass){
        // Token and id are read on every call, so each new service carries the module's values at
        // the moment it is created.
        String token = MoudleUtil.getIntegralModule().getToken();
        String userId = MoudleUtil.getIntegralModule().getID();
        return HttpCore.createService(serviceClass,new HeadInterceptor(token,userId, AppUtils.getDeviceModel(),
                AppUtils.getOsVersion(),MoudleUtil.getIntegralModule().getVersionName()));
    }

    /**
     * 创建服务，并且进行接口映射
     */
    public static <S> S createServiceWithConvert(Class<S> serviceClass, Converter.Factory converterFactory) {
        String token = MoudleUtil.getIntegralModule().getToken();
        String userId = MoudleUtil.getIntegralModule().getID();
        // Attaches the same headers as createService, but lets the caller supply the response
        // converter factory.
        return HttpCore.createServiceWithConvert(serviceClass, 20, 20, 20, converterFactory
               ,new HeadInterceptor(token,userId, AppUtils.getDeviceModel(), AppUtils.getOsVersion(), MoudleUtil.getIntegralModule().getVersionName()));
    }
      public  static <T> boolean isRequestSuccess(Response<ApiBaseBean<T>> response){
          boolean requestSuccess = false;
          if (response != null) {
                  // Success needs all three: an HTTP 2xx status, a non-null body, and the envelope
                  // code equal to Code.SUCCESS, so a 2xx reply with any other code still yields
                  // false.
                  if (response.isSuccessful() && response.body() != null && response.body().getCode() == Code.SUCCESS) {
                      requestSuccess =true;

                  }
              }
            return requestSuccess;
        }
}
