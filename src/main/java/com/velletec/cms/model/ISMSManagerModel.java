/*
 * Declares the message template operations: loading template groups and adding, updating and
 * deleting templates and groups by int id. Add calls return an AddTempateRequest payload; update
 * and delete calls return only a String, and all results arrive through Retrofit callbacks.
 */
package com.velletec.cms.model;

import com.velletec.cms.bean.TemplateGroup;
import com.velletec.cms.http.requestBean.AddTempateRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Callback;

public interface ISMSManagerModel {
    void getTemplateGroup(Callback<ApiBaseBean<ArrayList<TemplateGroup>>> callback);
    void setAddTempateGroup(String str, Callback<ApiBaseBean<AddTempateRequest>> callback);
    void setAddTempate(int id, String str, final Callback<ApiBaseBean<AddTempateRequest>> callback);
    void setUpdateTempate(int id, String str, final Callback<ApiBaseBean<String>> callback);
    void getUpdateTempateGroup(int id, String str, final Callback<ApiBaseBean<String>> callback);
    void getDeleteTempate(int id, final Callback<ApiBaseBean<String>> callback);
    void getDeleteTempateGroup(int id, final Callback<ApiBaseBean<String>> callback);
}
