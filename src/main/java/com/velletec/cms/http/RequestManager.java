/*
 * Wraps each server operation in a static method that builds one Retrofit call, enqueues it and
 * returns at once, so results reach the caller only through the Callback given. Each callback is
 * first wrapped by a ResponseFilter typed to the call's payload. updateRecordVoice gets its
 * service from HttpUtils.createService, which reads header values afresh; every other method uses
 * APIRequest's account or dynamic request. The uploads first wrap a local file as a multipart
 * part; updateRecordVoice and uploadVoice return silently on a missing file, while
 * uploadProductImg and UploadImage report it through onFailure.
 */
package com.velletec.cms.http;

import com.velletec.cms.bean.AllProductBean;
import com.velletec.cms.bean.DeleteCommentBean;
import com.velletec.cms.bean.DeleteDynamicBean;
import com.velletec.cms.bean.DynamicDetailRequestBean;
import com.velletec.cms.bean.DynamicDetailResponse;
import com.velletec.cms.bean.DynamicListBean;
import com.velletec.cms.bean.DynamicMsgBean;
import com.velletec.cms.bean.DynamicsListRequest;
import com.velletec.cms.bean.EvaluteBean;
import com.velletec.cms.bean.EvaluteDetailBean;
import com.velletec.cms.bean.IntroduceRequest;
import com.velletec.cms.bean.ProductDetailBean;
import com.velletec.cms.bean.ReleaseDynamicRequestBean;
import com.velletec.cms.bean.ReplyBean;
import com.velletec.cms.bean.ReplyEvaluateBean;
import com.velletec.cms.http.task.UserTast.Upload;
import com.velletec.cms.network.api.APIRequest;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.ResponseFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

public class RequestManager {

    public static void updateRecordVoice(File file, int VoiceSeconds, Callback<ApiBaseBean<String>> callback) {
        // Returns without calling the callback when the file is null or absent, so a caller
        // waiting on the callback hears nothing in that case.
        if (file == null || !file.exists()) {
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The server sees form field "File" with the fixed name "file.mp3", whatever the local
        // file is called; the body is sent as raw octet-stream bytes.
        MultipartBody.Part body = MultipartBody.Part.createFormData("File", "file.mp3", requestFile);

        // A new Upload service is built on every call, so its headers reflect the token and user
        // id stored at that moment.
        final Upload img = HttpUtils.createService(Upload.class);
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        // The literals "file" and 5 are passed through as they stand, followed by VoiceSeconds.
        Call<ApiBaseBean<String>> call = img.uploadBusinesscardVoice("file", 5,VoiceSeconds, body);
        // enqueue runs the request asynchronously, so this method returns before any response and
        // the callback fires later.
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    /**
     * Takes no arguments; the whole product list comes back as one AllProductBean.
     */
    public static void getproductList(Callback<ApiBaseBean<AllProductBean>> callback)
    {
        ResponseFilter<AllProductBean> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<AllProductBean>> call = APIRequest.getAccountRequest().productList();
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    public static void getProductDetail(int id, Callback<ApiBaseBean<ProductDetailBean>> callback)
    {
        ResponseFilter<ProductDetailBean> responseFilter = new ResponseFilter<>();
        // The id is passed straight to the ProductDetail endpoint without any range check.
        Call<ApiBaseBean<ProductDetailBean>> call = APIRequest.getAccountRequest().ProductDetail(id);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    public static void uploadVoice(File file, Callback<ApiBaseBean<String>> callback) {
        if (file == null || !file.exists()) {
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Unlike updateRecordVoice, this uses the account request and gives the part an empty form
        // name, keeping the file name "file.mp3".
        MultipartBody.Part body = MultipartBody.Part.createFormData("", "file.mp3", requestFile);
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getAccountRequest().uploadVoice("file", body);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));

    }

    /**
     * Only type 1 or 2 selects an endpoint. Any other type sends nothing and never calls the
     * callback; a missing file calls its onFailure at once.
     */
    public static void uploadProductImg(File file,int type, Callback<ApiBaseBean<List<String>>> callback) {
        if (file == null || !file.exists()) {
            callback.onFailure(null, new FileNotFoundException("upload file is missing"));
            return;
        }
        // Image uploads label the file body multipart/form-data, where the voice uploads use
        // octet-stream.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("File", "dynamics.jpeg", requestFile);
        ResponseFilter<List<String>> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<List<String>>> call = null;
        // Type 1 goes to uploadPrductImageType1 and type 2 to uploadPrductImageType2; both receive
        // the same fixed name "dynamics.jpeg" and the same part.
        if(type == 1)
            call = APIRequest.getAccountRequest().uploadPrductImageType1("dynamics.jpeg",body);
        else if(type == 2)
            call = APIRequest.getAccountRequest().uploadPrductImageType2("dynamics.jpeg",body);
        if(call!=null)
            call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }
    /**
     * The IntroduceRequest bean is sent unchanged on the account request.
     */
    public static void introduce(IntroduceRequest bean, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getAccountRequest().introduce(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    public static void getDynamicsList(DynamicsListRequest request, Callback<ApiBaseBean<DynamicListBean>> callback) {
        // Only PageIndex and PageSize are copied out of the request into a map, so no other field
        // of the request reaches the server.
        HashMap<String,Integer> param = new HashMap<>();
        param.put("PageIndex",request.getPageIndex());
        param.put("PageSize",request.getPageSize());
        ResponseFilter<DynamicListBean> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<DynamicListBean>> call = APIRequest.getDynamicRequest().listDymamice(param);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    public static void getMessageList(int PageIndex,int PageSize, Callback<ApiBaseBean<ArrayList<DynamicMsgBean>>> callback)
    {
        // Page 2 of size 10, for example, becomes the map {PageIndex=2, PageSize=10} sent to
        // msgDymamice.
        HashMap<String,Integer> param = new HashMap<>();
        param.put("PageIndex",PageIndex);
        param.put("PageSize",PageSize);
        ResponseFilter<ArrayList<DynamicMsgBean>> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<ArrayList<DynamicMsgBean>>> call = APIRequest.getDynamicRequest().msgDymamice(param);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    /**
     * Reuses DeleteCommentBean, the bean type deleteComment and deleteEvaluate also take, but
     * sends it to the dynamic request's deleteMessage.
     */
    public static void deleteMessage(DeleteCommentBean bean, Callback<ApiBaseBean<String>> callback)
    {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getDynamicRequest().deleteMessage(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    /**
     * Sends no parameters of its own; the call carries only what the dynamic request's service
     * adds.
     */
    public static void messageClear( Callback<ApiBaseBean<String>> callback)
    {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getDynamicRequest().messageClear();
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    public static void getDynamicsDetail(int id, Callback<ApiBaseBean<DynamicDetailResponse>> callback) {
        ResponseFilter<DynamicDetailResponse> responseFilter = new ResponseFilter<>();
        // The id goes to DymamiceDetail unchecked, and the result arrives as a
        // DynamicDetailResponse.
        Call<ApiBaseBean<DynamicDetailResponse>> call = APIRequest.getDynamicRequest().DymamiceDetail(id);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    public static void deleteDynamic(DeleteDynamicBean bean, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getDynamicRequest().deleteDynamic(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    public static void deleteComment(DeleteCommentBean bean, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getDynamicRequest().deleteComment(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    /**
     * Sends the ReplyBean to the dynamic request's replyComment.
     */
    public static void CommentReply(ReplyBean bean, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getDynamicRequest().replyComment(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    /**
     * Sends the DynamicDetailRequestBean to the dynamic request's isTop endpoint.
     */
    public static void dynamicIsTop(DynamicDetailRequestBean bean, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getDynamicRequest().isTop(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }


    /**
     * A null or nonexistent file calls the callback's onFailure at once. The part name and the
     * upload name are both fixed as "dynamics.jpeg".
     */
    public static void UploadImage(File file,String fileName, Callback<ApiBaseBean<String>> callback) {
        if (file == null || !file.exists()) {
            callback.onFailure(null, new FileNotFoundException("upload file is missing"));
            return;
        }
        // As in uploadProductImg, the body is labelled multipart/form-data under the form field
        // "File".
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("File", "dynamics.jpeg", requestFile);
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getAccountRequest().getUploadImage("dynamics.jpeg",body);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    /**
     * Posts the ReleaseDynamicRequestBean unchanged through releaseDymamice.
     */
    public static void dynamicAdd(ReleaseDynamicRequestBean bean, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getDynamicRequest().releaseDymamice(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    public static void getEvaluateList(int PageIndex,int PageSize, Callback<ApiBaseBean<EvaluteBean>> callback) {
        // The paging ints are wrapped in a DynamicsListRequest bean here, whereas getMessageList
        // and getDynamicsList send a map with the same two keys.
        DynamicsListRequest bean = new DynamicsListRequest(PageIndex,PageSize);
        ResponseFilter<EvaluteBean> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<EvaluteBean>> call = APIRequest.getAccountRequest().listEvaulte(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    /**
     * The id goes to the account request's EvaluteDetail unchecked.
     */
    public static void getEvaluateDetail(int id,Callback<ApiBaseBean<EvaluteDetailBean>> callback) {
        ResponseFilter<EvaluteDetailBean> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<EvaluteDetailBean>> call = APIRequest.getAccountRequest().EvaluteDetail(id);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    public static void deleteEvaluate(DeleteCommentBean bean, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getAccountRequest().deleteEvalute(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    /**
     * Sends the ReplyEvaluateBean on the account request, like the other evaluate methods.
     */
    public static void replyEvaluate(ReplyEvaluateBean bean, Callback<ApiBaseBean<String>> callback) {
        ResponseFilter<String> responseFilter = new ResponseFilter<>();
        Call<ApiBaseBean<String>> call = APIRequest.getAccountRequest().replyEvaluate(bean);
        call.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }
}
