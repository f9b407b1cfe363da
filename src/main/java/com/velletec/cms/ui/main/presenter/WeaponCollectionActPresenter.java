/*
 * Pages through the current user's collected items. It asks the model for the page held in
 * PageIndexl and passes the result to the view, either as a replacement list on refresh or as an
 * appended list otherwise.
 */
package com.velletec.cms.ui.main.presenter;

import com.velletec.cms.bean.MaterialBean;
import com.velletec.cms.model.impl.IWeaponCollectionView;
import com.velletec.cms.model.impl.WeaponManagerModel;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeaponCollectionActPresenter {
    private IWeaponCollectionView mView;
    private WeaponManagerModel mWeaponModel;
    /**
     * Current page number, counted from 1; a refresh resets it to 1, and each load-more advances
     * it before the request is sent.
     */
    int PageIndexl;


    public WeaponCollectionActPresenter(IWeaponCollectionView mView) {
        this.mView = mView;
        mWeaponModel = new WeaponManagerModel();
    }


    public void LoadData(final boolean isRefresh) {
        if (isRefresh) {
            PageIndexl = 1;
        } else {
            PageIndexl++;
        }
        mWeaponModel.getUserWeaponCollection(PageIndexl, new Callback<ApiBaseBean<ArrayList<MaterialBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<MaterialBean>>> call, Response<ApiBaseBean<ArrayList<MaterialBean>>> response) {
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    ArrayList<MaterialBean> list = response.body().getEntity();
                    if (isRefresh) {
                        mView.setData(list);
                    } else {
                        mView.addData(list);
                    }
                } else if (!isRefresh) {
                    // A failed load-more rolls the counter back so the next attempt asks for the
                    // same page again. For example, if page 3 fails, the counter returns to 2 and
                    // the next load-more retries page 3.
                    PageIndexl--;
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<MaterialBean>>> call, Throwable t) {
                CommToast.Show(t.getMessage() + "");
                // Network failures roll back a load-more page in the same way as rejected
                // responses do.
                if (!isRefresh) {
                    PageIndexl--;
                }
            }
        });




    }

}
