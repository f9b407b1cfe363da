/*
 * Sends the app's integral, shop, E-card, sales, upload, feedback, case, travel and dealer
 * requests to the server through one shared object. Every method follows the same path:
 * HttpUtils.createService builds a Retrofit service for an interface, the method packs its
 * arguments into a request bean where one is needed, gets a Call, wraps the caller's Callback with
 * a ResponseFilter typed to the payload, and enqueues it. The one exception is UploadImg's
 * missing-file branch, which reports failure without a request. Calls return at once and results
 * arrive later through the callback. The class keeps no state except the singleton reference, so
 * it imposes no order between calls.
 */
package com.alsalix.integral.modle.impl;

import com.alsalix.integral.bean.BestCaseItem;
import com.alsalix.integral.bean.DealerSalesBean;
import com.alsalix.integral.bean.ECardExchangeInfoBean;
import com.alsalix.integral.bean.ECardExchangeListBean;
import com.alsalix.integral.bean.GSBDateBean;
import com.alsalix.integral.bean.GetIntegralByDateBean;
import com.alsalix.integral.bean.GetSalesInfo;
import com.alsalix.integral.bean.IntegralShopListBean;
import com.alsalix.integral.bean.IntergralTopBean;
import com.alsalix.integral.bean.MyIntegralBean;
import com.alsalix.integral.bean.MyIntergralListBean;
import com.alsalix.integral.bean.StatementBean;
import com.alsalix.integral.bean.VerifyCodeBean;
import com.alsalix.integral.http.GSBDateHttp;
import com.alsalix.integral.http.HttpUtils;
import com.alsalix.integral.http.IntegraHttp.AddFeedbackHttp;
import com.alsalix.integral.http.IntegraHttp.ECardExchangeHttp;
import com.alsalix.integral.http.IntegraHttp.ECardExchangeInfoHttp;
import com.alsalix.integral.http.IntegraHttp.ECardExchangeListHttp;
import com.alsalix.integral.http.IntegraHttp.GetBestCaseListService;
import com.alsalix.integral.http.IntegraHttp.GetDealerSalesListService;
import com.alsalix.integral.http.IntegraHttp.GetECardCodeHttp;
import com.alsalix.integral.http.IntegraHttp.GetIntegralByDateHttp;
import com.alsalix.integral.http.IntegraHttp.GetSalesInfoHttp;
import com.alsalix.integral.http.IntegraHttp.IntegralShopBannerHttp;
import com.alsalix.integral.http.IntegraHttp.IntegralShopListHttp;
import com.alsalix.integral.http.IntegraHttp.IntergralTopHttp;
import com.alsalix.integral.http.IntegraHttp.MyIntegralHttp;
import com.alsalix.integral.http.IntegraHttp.MyIntergralListHttp;
import com.alsalix.integral.http.IntegraHttp.SalesInfoReportApplyHttp;
import com.alsalix.integral.http.IntegraHttp.StatementHttp;
import com.alsalix.integral.http.IntegraHttp.TravelApplyService;
import com.alsalix.integral.http.IntegraHttp.UploadCardFileHttp;
import com.alsalix.integral.http.IntegraHttp.UploadCaseService;
import com.alsalix.integral.http.IntegraHttp.requestBean.AddFeedbackRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.ECExchangeInfoRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.ECardCodeRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.ECardExchangeRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.GBDateRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.GetCaseByTypeRequestBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.IntegralShopListRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.IntergralTopRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.PageIndexRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.SalesInfoRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.UploadCaseRequestBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.ResponseFilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Has no instance fields, so the shared object holds no per-request data and two calls in flight
 * never share request state inside it.
 */
public class IntegralManagerModel implements integralModel {
    /**
     * Null until the first getInstance call, then kept; nothing in this class resets it.
     */
    private static IntegralManagerModel instance;

    /**
     * Private, so the only way to obtain an object is getInstance.
     */
    private IntegralManagerModel() {
    }

    /**
     * Lazily creates the instance: the outer null check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each creating
     * one.
     */
    public static final IntegralManagerModel getInstance() {
        if (instance == null) {
            synchronized (IntegralManagerModel.class) {
                if (instance == null) {
                    instance = new IntegralManagerModel();
                }
            }
        }

        return instance;
    }

    /**
     * 获取我的积分
     *
     * @param callback
     */
    @Override
    public void GetMyIntegral(Callback<ApiBaseBean<MyIntegralBean>> callback) {
        // A new service object is requested on every call; this class caches none of them.
        MyIntegralHttp MyIntegralHttp = HttpUtils.createService(MyIntegralHttp.class);
        // MyIntegralGet is called without arguments, so no caller data goes into this request.
        Call<ApiBaseBean<MyIntegralBean>> call = MyIntegralHttp.MyIntegralGet();
        ResponseFilter<MyIntegralBean> filter = new ResponseFilter<>();
        // The filter is typed to MyIntegralBean so its wrapped callback matches
        // Callback<ApiBaseBean<MyIntegralBean>>; enqueue returns at once and the callback runs
        // when the response or failure arrives.
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }

    /**
     * 获取积分商城banner图
     *
     * @param callback
     */
    @Override
    public void GetShopBanner(Callback<ApiBaseBean<String>> callback) {
        IntegralShopBannerHttp IntegralShopBannerHttp = HttpUtils.createService(IntegralShopBannerHttp.class);
        Call<ApiBaseBean<String>> call = IntegralShopBannerHttp.ShopBannerGet();
        ResponseFilter<String> filter = new ResponseFilter<>();
        // String is the payload type here, as in the other calls that only submit data, such as
        // AddFeedback, UploadImg and travelApply.
        call.enqueue(filter.getApiBaseBeanFilter(callback));


    }

    /**
     * 按月获取积分
     *
     * @param callback
     * @param year
     * @param month
     */
    @Override
    public void GetIntegralByDate(Callback<ApiBaseBean<GetIntegralByDateBean>> callback, int year, int month) {
        GetIntegralByDateHttp GetIntegralByDateHttp = HttpUtils.createService(GetIntegralByDateHttp.class);
        // year and month are passed as given with no range check; GetGSBDate and GetStatement
        // build the same GBDateRequest, so a change to that bean affects all three calls.
        GBDateRequest GBDateRequest = new GBDateRequest(year, month);
        Call<ApiBaseBean<GetIntegralByDateBean>> call = GetIntegralByDateHttp.IntegralByDateGet(GBDateRequest);
        ResponseFilter<GetIntegralByDateBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    /***
     * 积分排行榜
     * @param callback
     * @param year
     * @param month
     * @param type
     */
    @Override
    public void GetIntergralTop(Callback<ApiBaseBean<ArrayList<IntergralTopBean>>> callback, int year, int month, int type) {
        IntergralTopHttp IntergralTopHttp = HttpUtils.createService(IntergralTopHttp.class);
        // year, month and type go into the request unchecked; this class gives type no meaning of
        // its own and only passes it through.
        IntergralTopRequest IntergralTopRequest = new IntergralTopRequest(year, month, type);
        Call<ApiBaseBean<ArrayList<IntergralTopBean>>> call = IntergralTopHttp.IntergralTopGet(IntergralTopRequest);
        // The payload is a list, so the filter's type parameter must be the full
        // ArrayList<IntergralTopBean> for the wrapped callback to match the caller's.
        ResponseFilter<ArrayList<IntergralTopBean>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }

    /**
     * 获取积分商城列表
     *
     * @param callback
     * @param pageIndex
     */
    @Override
    public void GetIntegralShopList(Callback<ApiBaseBean<ArrayList<IntegralShopListBean>>> callback, int pageIndex) {
        IntegralShopListHttp IntegralShopListHttp = HttpUtils.createService(IntegralShopListHttp.class);
        // pageIndex is passed as given; GetECardExchangeList builds the same PageIndexRequest, so
        // both lists page through one bean type.
        PageIndexRequest PageIndexRequest = new PageIndexRequest(pageIndex);
        Call<ApiBaseBean<ArrayList<IntegralShopListBean>>> call = IntegralShopListHttp.IntegralShopListGet(PageIndexRequest);
        ResponseFilter<ArrayList<IntegralShopListBean>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));


    }

    /***
     * 兑换提交
     * @param callback
     * @param proid
     * @param num
     * @param province
     * @param city
     * @param area
     * @param address
     * @param people
     * @param phone
     */
    @Override
    public void GetECardExchange(Callback<ApiBaseBean<String>> callback, int proid, int num, String province, String city, String area, String address, String people, String phone) {
        ECardExchangeHttp ECardExchangeHttp = HttpUtils.createService(ECardExchangeHttp.class);
        // The eight order arguments go to the ECardExchangeRequest constructor in the signature's
        // order; swapping two String arguments, such as people and phone, still compiles but sends
        // the values in the wrong fields, so callers must keep this order.
        ECardExchangeRequest ECardExchangeRequest = new ECardExchangeRequest(proid, num, province, city, area, address, people, phone);
        Call<ApiBaseBean<String>> call = ECardExchangeHttp.ECardExchangeGet(ECardExchangeRequest);
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    /***
     * 兑换码记录
     * @param callback
     * @param pageIndex
     */
    @Override
    public void GetECardExchangeList(Callback<ApiBaseBean<ArrayList<ECardExchangeListBean>>> callback, int pageIndex) {
        ECardExchangeListHttp ECardExchangeListHttp = HttpUtils.createService(ECardExchangeListHttp.class);
        // Same paging bean as GetIntegralShopList; only the service interface and the item type of
        // the returned list differ.
        PageIndexRequest PageIndexRequest = new PageIndexRequest(pageIndex);
        Call<ApiBaseBean<ArrayList<ECardExchangeListBean>>> call = ECardExchangeListHttp.ECardExchangeListGet(PageIndexRequest);
        ResponseFilter<ArrayList<ECardExchangeListBean>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }

    /***
     * 获取E卡验证码
     * @param callback
     * @param useOrderId
     */
    @Override
    public void GetECardCode(Callback<ApiBaseBean<VerifyCodeBean>> callback, String useOrderId) {
        GetECardCodeHttp GetECardCodeHttp = HttpUtils.createService(GetECardCodeHttp.class);
        // useOrderId is not checked here, so a null or empty id still produces a request.
        ECardCodeRequest ECardCodeRequest = new ECardCodeRequest(useOrderId);
        Call<ApiBaseBean<VerifyCodeBean>> call = GetECardCodeHttp.GetECardCodeGet(ECardCodeRequest);
        ResponseFilter<VerifyCodeBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }

    /**
     * 获取E卡详细信息
     *
     * @param callback
     * @param useOrderId
     */
    @Override
    public void GetECardExchangeInfo(Callback<ApiBaseBean<ECardExchangeInfoBean>> callback, String useOrderId) {
        ECardExchangeInfoHttp ECardExchangeInfoHttp = HttpUtils.createService(ECardExchangeInfoHttp.class);
        // Takes the same kind of useOrderId as GetECardCode but wraps it in a different bean,
        // ECExchangeInfoRequest, and expects one ECardExchangeInfoBean back.
        ECExchangeInfoRequest ECExchangeInfoRequest = new ECExchangeInfoRequest(useOrderId);
        Call<ApiBaseBean<ECardExchangeInfoBean>> call = ECardExchangeInfoHttp.ECardExchangeInfoGet(ECExchangeInfoRequest);
        ResponseFilter<ECardExchangeInfoBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }

    /**
     * 获取我的积分列表
     *
     * @param callback
     * @param pageIndex
     * @param years
     * @param month
     */
    @Override
    public void GetMyIntergralList(Callback<ApiBaseBean<ArrayList<MyIntergralListBean>>> callback, int pageIndex, String years, String month) {
        MyIntergralListHttp MyIntergralListHttp = HttpUtils.createService(MyIntergralListHttp.class);
        // Reuses IntegralShopListRequest rather than a bean of its own to carry pageIndex with
        // years and month; unlike GBDateRequest, years and month are Strings here, so the caller
        // decides their text form.
        IntegralShopListRequest IntegralShopListRequest = new IntegralShopListRequest(pageIndex, years, month);
        Call<ApiBaseBean<ArrayList<MyIntergralListBean>>> call = MyIntergralListHttp.MyIntergralListGet(IntegralShopListRequest);
        ResponseFilter<ArrayList<MyIntergralListBean>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }


    /***
     * 入网
     * @param callback
     * @param request
     */
    @Override
    public void salesInfoReport(Callback<ApiBaseBean<String>> callback, SalesInfoRequest request) {
        SalesInfoReportApplyHttp SalesInfoReportApplyHttp = HttpUtils.createService(SalesInfoReportApplyHttp.class);

        // The caller's SalesInfoRequest is handed to the service as is, so any field left unset
        // goes out with its default, for example PostionId as -1.
        Call<ApiBaseBean<String>> call = SalesInfoReportApplyHttp.SalesInfoRGet(request);
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }

    /***
     * 获取销售员信息
     * @param callback
     */
    @Override
    public void GetSalesInfo(Callback<ApiBaseBean<GetSalesInfo>> callback) {
        GetSalesInfoHttp GetSalesInfoHttp = HttpUtils.createService(GetSalesInfoHttp.class);
        // No request bean is built; SalesInfoGet is called without arguments and the single
        // GetSalesInfo payload reaches the callback.
        Call<ApiBaseBean<GetSalesInfo>> call = GetSalesInfoHttp.SalesInfoGet();
        ResponseFilter<GetSalesInfo> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }

    /***
     * 上传图片
     * @param Uri
     * @param file
     * @param name
     * @param callback
     */
    @Override
    public void UploadImg(String Uri, File file, String name, Callback<ApiBaseBean<String>> callback) {
        // A null or missing file sends nothing, and the callback's onFailure is invoked at once.
        if (file != null && file.exists()) {
            // The file's content becomes the body of the part, labelled with the
            // multipart/form-data media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // The form field is named picture and the file name is name plus .JPEG whatever the
            // real file type; for name "card1" the part's file name is card1.JPEG, and a null name
            // gives null.JPEG through string concatenation.
            MultipartBody.Part MultipartFile = MultipartBody.Part.createFormData("picture", name + ".JPEG", requestBody);
            UploadCardFileHttp imgs = HttpUtils.createService(UploadCardFileHttp.class);
            ResponseFilter<String> filter = new ResponseFilter<>();
            // Uri is passed to the service together with the same built file name, so that name is
            // sent both as its own argument and inside the part.
            Call<ApiBaseBean<String>> call = imgs.GetUpload(Uri, name + ".JPEG", MultipartFile);
            call.enqueue(filter.getApiBaseBeanFilter(callback));

        } else {
            // The Call argument is null, so any Callback handed to UploadImg must cope with a null
            // call in onFailure.
            callback.onFailure(null, new FileNotFoundException("upload file is missing"));
        }
    }

    /***
     * 提交反馈意见
     * @param FeedContent
     * @param callback
     */
    @Override
    public void AddFeedback(String FeedContent, Callback<ApiBaseBean<String>> callback) {
        AddFeedbackHttp AddFeedbackHttp = HttpUtils.createService(AddFeedbackHttp.class);
        // FeedContent is not checked here, so an empty or null text still produces a request.
        AddFeedbackRequest AddFeedbackRequest = new AddFeedbackRequest(FeedContent);
        Call<ApiBaseBean<String>> call = AddFeedbackHttp.AddFeedbackGet(AddFeedbackRequest);
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }

    /***
     * 获取积分日期
     * @param year
     * @param month
     * @param callback
     */
    @Override
    public void GetGSBDate(int year, int month, Callback<ApiBaseBean<ArrayList<GSBDateBean>>> callback) {
        GSBDateHttp GSBDateHttp = HttpUtils.createService(GSBDateHttp.class);
        // Builds the same GBDateRequest as GetIntegralByDate from year and month, but calls
        // GSBDateGet and expects a list of GSBDateBean.
        GBDateRequest GBDateRequest = new GBDateRequest(year, month);
        Call<ApiBaseBean<ArrayList<GSBDateBean>>> call = GSBDateHttp.GSBDateGet(GBDateRequest);
        ResponseFilter<ArrayList<GSBDateBean>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));


    }

    /***
     * 查看申请构思的列表
     * @param requestBean
     * @param callback
     */
    @Override
    public void getCaseApplyList(GetCaseByTypeRequestBean requestBean, Callback<ApiBaseBean<ArrayList<BestCaseItem>>> callback) {
        GetBestCaseListService service = HttpUtils.createService(GetBestCaseListService.class);
        // The caller's GetCaseByTypeRequestBean goes straight to the service; the callback
        // receives a list of BestCaseItem.
        Call<ApiBaseBean<ArrayList<BestCaseItem>>> call = service.get(requestBean);
        ResponseFilter<ArrayList<BestCaseItem>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }


    /***
     * 上传构思
     * @param requestBean
     * @param callback
     */
    @Override
    public void uploadCase(UploadCaseRequestBean requestBean, Callback<ApiBaseBean<String>> callback) {
        UploadCaseService service = HttpUtils.createService(UploadCaseService.class);
        // Sends the caller's UploadCaseRequestBean as is; unlike UploadImg, no file check happens
        // before the request.
        Call<ApiBaseBean<String>> call = service.upload(requestBean);
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));

    }

    /***
     * 提交出行申请
     * @param callback
     */
    @Override
    public void travelApply(Callback<ApiBaseBean<String>> callback) {
        TravelApplyService service = HttpUtils.createService(TravelApplyService.class);
        // apply takes no arguments, so nothing from the caller goes into this request.
        Call<ApiBaseBean<String>> call = service.apply();
        ResponseFilter<String> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    /***
     * 获取积分月账单
     * @param callback
     * @param year
     * @param month
     */
    @Override
    public void GetStatement(Callback<ApiBaseBean<StatementBean>> callback, int year, int month) {
        StatementHttp service = HttpUtils.createService(StatementHttp.class);
        GBDateRequest GBDateRequest = new GBDateRequest(year, month);
        // Third user of GBDateRequest, after GetIntegralByDate and GetGSBDate; here a single
        // StatementBean comes back rather than a list.
        Call<ApiBaseBean<StatementBean>> call = service.StatementGet(GBDateRequest);
        ResponseFilter<StatementBean> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));


    }

    /***
     * 获取经销商销售
     * @param callback
     */
    @Override
    public void getDealerSalersList(Callback<ApiBaseBean<ArrayList<DealerSalesBean>>> callback) {
        GetDealerSalesListService service = HttpUtils.createService(GetDealerSalesListService.class);
        // No request bean is built; the result reaches the callback as ArrayList<DealerSalesBean>.
        Call<ApiBaseBean<ArrayList<DealerSalesBean>>> call = service.get();
        ResponseFilter<ArrayList<DealerSalesBean>> filter = new ResponseFilter<>();
        call.enqueue(filter.getApiBaseBeanFilter(callback));
    }


}
