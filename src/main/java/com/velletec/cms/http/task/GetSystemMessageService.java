/*
 * Retrofit GET with no parameters returning a list of MessageBean entries from the push message
 * path.
 */
package com.velletec.cms.http.task;

import com.velletec.cms.bean.MessageBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 获取系统消息
 */
public interface GetSystemMessageService {
    @GET("api/Account/PushMessage/Get")
    Call<ApiBaseBean<ArrayList<MessageBean>>> get();
}
