/*
 * Declares the asynchronous calls the app uses for integral balances, rankings, shop items, E-card
 * exchanges, sales info, image upload, feedback, cases, travel and dealer sales. Every method
 * returns void and hands its result to a Retrofit Callback whose ApiBaseBean payload type fixes
 * what the caller receives. IntegralManagerModel is the implementation shown, reached through its
 * getInstance method. Argument order is not uniform: most methods take the callback first, while
 * UploadImg, AddFeedback, GetGSBDate, getCaseApplyList and uploadCase take it last, so callers
 * must check each signature.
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
import com.alsalix.integral.http.IntegraHttp.requestBean.GetCaseByTypeRequestBean;
import com.alsalix.integral.http.IntegraHttp.requestBean.SalesInfoRequest;
import com.alsalix.integral.http.IntegraHttp.requestBean.UploadCaseRequestBean;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Callback;

/**
 * No method returns a value, so an implementation must deliver every outcome, success or failure,
 * through the callback it is given.
 */
public interface integralModel {
    //获取我的积分
    public void GetMyIntegral(Callback<ApiBaseBean<MyIntegralBean>> callback);

    //获取积分商城banner
    public void GetShopBanner(Callback<ApiBaseBean<String>> callback);

    //按月获取积分
    public void GetIntegralByDate(Callback<ApiBaseBean<GetIntegralByDateBean>> callback, int year, int month);

    //积分排行榜
    public void GetIntergralTop(Callback<ApiBaseBean<ArrayList<IntergralTopBean>>> callback, int year, int month, int type);

    //获取积分商城列表
    public void GetIntegralShopList(Callback<ApiBaseBean<ArrayList<IntegralShopListBean>>> callback, int pageIndex);

    //兑换提交
    public void GetECardExchange(Callback<ApiBaseBean<String>> callback, int proId, int num, String province, String city, String area, String address, String people, String phone);

    //兑换码记录
    public void GetECardExchangeList(Callback<ApiBaseBean<ArrayList<ECardExchangeListBean>>> callback, int pageIndex);

    //获取E卡验证码
    public void GetECardCode(Callback<ApiBaseBean<VerifyCodeBean>> callback, String UseOrderId);

    //获取E卡详细信息
    public void GetECardExchangeInfo(Callback<ApiBaseBean<ECardExchangeInfoBean>> callback, String UseOrderId);

    //获取我的积分列表
    public void GetMyIntergralList(Callback<ApiBaseBean<ArrayList<MyIntergralListBean>>> callback, int pageIndex, String years, String month);

    //销售员入网
    public void salesInfoReport(Callback<ApiBaseBean<String>> callback, SalesInfoRequest request);

    //获取销售员信息
    public void GetSalesInfo(Callback<ApiBaseBean<GetSalesInfo>> callback);

    //上传图片
    public void UploadImg(String Uri, File file, String name, Callback<ApiBaseBean<String>> callback);

    //反馈意见
    public void AddFeedback(String FeedContent, Callback<ApiBaseBean<String>> callback);

    //获取积分日期
    public void GetGSBDate(int year, int month, Callback<ApiBaseBean<ArrayList<GSBDateBean>>> callback);

    //获得我的提交
    void getCaseApplyList(GetCaseByTypeRequestBean requestBean, Callback<ApiBaseBean<ArrayList<BestCaseItem>>> callback);

    /**
     * Sends an UploadCaseRequestBean built by the caller; the callback receives a String payload.
     */
    void uploadCase(UploadCaseRequestBean requestBean, Callback<ApiBaseBean<String>> callback);

    /**
     * Takes only a callback, so the caller passes no data for this request.
     */
    void travelApply(Callback<ApiBaseBean<String>> callback);

    /**
     * Takes year and month as ints, like GetIntegralByDate, but returns one StatementBean rather
     * than a list.
     */
    public void GetStatement(Callback<ApiBaseBean<StatementBean>> callback, int year, int month);

    /***
     * 获取经销商销售
     * @param callback
     */
    void getDealerSalersList(Callback<ApiBaseBean<ArrayList<DealerSalesBean>>> callback);

}
