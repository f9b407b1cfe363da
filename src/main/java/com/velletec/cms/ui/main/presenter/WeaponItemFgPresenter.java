/*
 * Loads one category's items for the list view. initData reads the cached list for the category,
 * and LoadData requests a page from the server. A refreshed page one is cached as JSON and
 * replaces the view's list, while later pages are appended. onCreate must supply the category
 * before either load runs.
 */
package com.velletec.cms.ui.main.presenter;

import android.content.Context;

import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.bean.WeaponCategory;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.model.impl.WeaponManagerModel;
import com.velletec.cms.view.IWeaponItemView;
import com.google.gson.Gson;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeaponItemFgPresenter {
    private WeaponManagerModel usermnagerodel;
    private WeaponCategory category;
    private IWeaponItemView view;
    /**
     * Page counter starting at 1; a refresh resets it, and load-more increments it before the
     * request is made.
     */
    int PageIndexl;

    public WeaponItemFgPresenter(IWeaponItemView view) {
        this.view = view;
        this.usermnagerodel = new WeaponManagerModel();
        PageIndexl = 1;
    }

    public void onCreate(WeaponCategory category) {
        this.category = category;
    }

    public void initData(final Context context) {
        view.initData(usermnagerodel.getItemWeaponListFromCache(context, category.getId()));
    }

    public void LoadData(final Context context,final boolean isRefresh) {
        try {

            if (isRefresh) {
                PageIndexl = 1;
            } else {
                PageIndexl++;
            }
            usermnagerodel.GetItemWeaponListService(category.getId(), PageIndexl,
                    new Callback<ApiBaseBean<ArrayList<GetWeaponItemBean>>>() {
                        @Override
                        public void onResponse(Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> call, Response<ApiBaseBean<ArrayList<GetWeaponItemBean>>> response) {

                            if (HttpUtils.isRequestSuccess(response)) {
                                ArrayList<GetWeaponItemBean> list = response.body().getEntity();
                                if (isRefresh) {
                                    // Only refresh results are written to the cache, so the cached
                                    // JSON written here is always the full response for page 1.
                                    usermnagerodel.setItemWeaponListFromCache(context,category.getId(), new Gson().toJson(response.body()));
                                    view.setData(list);
                                } else {
                                    view.addData(list);
                                }
                            } else {
                                // A rejected response and a network failure both send null to
                                // addData, which in the list fragment turns load-more off.
                                view.addData(null);
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> call, Throwable t) {
                            view.addData(null);
                        }
                    });
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

}
