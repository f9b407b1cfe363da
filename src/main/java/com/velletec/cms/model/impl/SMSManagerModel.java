/*
 * Sends SMS template and template-group requests, one method per operation: each builds a Retrofit
 * service with HttpUtils, wraps its arguments in a request bean, and enqueues the call. The
 * caller's callback is never given to Retrofit directly but goes through a fresh ResponseFilter's
 * getApiBaseBeanFilter, so every response passes that filter first. Calls return at once and share
 * no state besides the single instance.
 */
package com.velletec.cms.model.impl;

import com.velletec.cms.bean.TemplateGroup;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.AddGroup;
import com.velletec.cms.http.requestBean.AddTempateRequest;
import com.velletec.cms.http.requestBean.DeleteTempateGroupRequest;
import com.velletec.cms.http.requestBean.TempateRequest;
import com.velletec.cms.http.requestBean.UpdateGroupRequest;
import com.velletec.cms.http.requestBean.UpdateTempateRequest;
import com.velletec.cms.http.task.SMSTemplateTast.AddTempate;
import com.velletec.cms.http.task.SMSTemplateTast.AddTempateGroup;
import com.velletec.cms.http.task.SMSTemplateTast.DeleteTempate;
import com.velletec.cms.http.task.SMSTemplateTast.DeleteTempateGroup;
import com.velletec.cms.http.task.SMSTemplateTast.GetTemplateGroup;
import com.velletec.cms.http.task.SMSTemplateTast.UpdateTempate;
import com.velletec.cms.http.task.SMSTemplateTast.UpdateTempateGroup;
import com.velletec.cms.model.ISMSManagerModel;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.ResponseFilter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;

public class SMSManagerModel implements ISMSManagerModel {

    private static SMSManagerModel instance;

    private SMSManagerModel() {
    }

    public static final SMSManagerModel getInstance() {
        if (null == instance) {
            // This locks on OfflineManagerModel.class, so creation here shares one lock with that
            // class's getInstance.
            synchronized (OfflineManagerModel.class) {
                if (null == instance) {
                    instance = new SMSManagerModel();
                }
            }
        }
        return instance;
    }

    /**
     * 短信计划 模板分组数据请求
     */
    @Override
    public void getTemplateGroup(Callback<ApiBaseBean<ArrayList<TemplateGroup>>> NetCallBack) {
        // A new filter is made for each request rather than shared.
        ResponseFilter<ArrayList<TemplateGroup>> flat = new ResponseFilter<>();
        GetTemplateGroup DealerInfo = HttpUtils.createService(GetTemplateGroup.class);
        // The group list request carries no body.
        Call<ApiBaseBean<ArrayList<TemplateGroup>>> call2 = DealerInfo.GetTemplateGroupInFo();
        call2.enqueue(flat.getApiBaseBeanFilter(NetCallBack));
    }

    /**
     * 网络接口请求 短信计划 模板分组删除
     */

    @Override
    public void getDeleteTempateGroup(int groupId , Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> flat = new ResponseFilter<>();
        DeleteTempateGroup DeleteGroup = HttpUtils.createService(DeleteTempateGroup.class);
        DeleteTempateGroupRequest delet = new DeleteTempateGroupRequest(groupId);
        Call<ApiBaseBean<String>> call2 = DeleteGroup.GetDeleteTempateGroup(delet);
        // Enqueue returns at once; the caller learns the outcome only through the wrapped
        // callback.
        call2.enqueue(flat.getApiBaseBeanFilter(callback));
    }

    /**
     * 网络接口请求 短信计划 模板删除
     */
    @Override
    public void getDeleteTempate(int groupid , Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> flat = new ResponseFilter<>();
        DeleteTempate DeleteTempategroup = HttpUtils.createService(DeleteTempate.class);
        // The template delete reuses DeleteTempateGroupRequest, so the template id goes in the
        // same request shape as a group id, but to the DeleteTempate service.
        DeleteTempateGroupRequest delet = new DeleteTempateGroupRequest(groupid);
        Call<ApiBaseBean<String>> call2 = DeleteTempategroup.GetDeleteTempate(delet);
        call2.enqueue(flat.getApiBaseBeanFilter(callback));
    }

    /**
     * 网络接口请求 短信计划 修改模板分组
     */

    @Override
    public void getUpdateTempateGroup(int groupId, String groupName, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> flat = new ResponseFilter<>();
        UpdateTempateGroup UpdateGroup = HttpUtils.createService(UpdateTempateGroup.class);
        // The id and the new name travel together in one UpdateGroupRequest.
        UpdateGroupRequest Update = new UpdateGroupRequest(groupId, groupName);
        Call<ApiBaseBean<String>> call2 = UpdateGroup.GetTempateGroup(Update);
        call2.enqueue(flat.getApiBaseBeanFilter(callback));
    }

    /**
     * 网络接口请求 短信计划 添加模板分组
     */

    @Override
    public void setAddTempateGroup(String groupName, Callback<ApiBaseBean<AddTempateRequest>> callback) {
        ResponseFilter<AddTempateRequest> flat = new ResponseFilter<>();
        AddTempateGroup AddGroup = HttpUtils.createService(AddTempateGroup.class);
        AddGroup Add = new AddGroup(groupName);
        // The success body is typed as AddTempateRequest, the same type setAddTempate returns.
        Call<ApiBaseBean<AddTempateRequest>> call2 = AddGroup.GetAddTempateGroup(Add);
        call2.enqueue(flat.getApiBaseBeanFilter(callback));
    }

    /**
     * 网络接口请求 短信计划 修改模板
     */
    @Override
    public void setUpdateTempate(int smsTemplateId, String smsTemplateContent, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> filter = new ResponseFilter<>();
        UpdateTempate Tempate = HttpUtils.createService(UpdateTempate.class);
        // The template id and its full new content go in one request.
        UpdateTempateRequest Update = new UpdateTempateRequest(smsTemplateId, smsTemplateContent);
        Call<ApiBaseBean<String>> call = Tempate.GetUpdateTempate(Update);
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    /**
     * 网络接口请求 短信计划 添加 模板
     */

    @Override
    public void setAddTempate(int TemplateGroupId, String Templat, Callback<ApiBaseBean<AddTempateRequest>> callback) {
        ResponseFilter<AddTempateRequest> flat = new ResponseFilter<>();
        AddTempate AddGroup = HttpUtils.createService(AddTempate.class);
        // TempateRequest takes the content first and the group id second, the reverse of this
        // method's parameters; for example, setAddTempate(7, "Hi", cb) builds new
        // TempateRequest("Hi", 7).
        TempateRequest Add = new TempateRequest(Templat, TemplateGroupId);
        Call<ApiBaseBean<AddTempateRequest>> call2 = AddGroup.GetAddTempate(Add);
        call2.enqueue(flat.getApiBaseBeanFilter(callback));
    }
}
