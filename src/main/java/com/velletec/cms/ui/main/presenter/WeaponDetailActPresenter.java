/*
 * Drives the item detail screen. init stores the item and pushes its collected state, title and
 * page URL to the view. uploadCollect toggles the collected state on the server, updating the
 * stored item and the view only when the server reports success. afterShare reports a share of the
 * given id and ignores the reply. init must run before uploadCollect, which reads the stored item.
 */
package com.velletec.cms.ui.main.presenter;

import android.content.Context;

import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.model.IWeaponManagermodel;
import com.velletec.cms.model.impl.IWeaponDetailView;
import com.velletec.cms.model.impl.WeaponManagerModel;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeaponDetailActPresenter {
    private IWeaponManagermodel mWeaponModel;
    private IWeaponDetailView mIView;
    private GetWeaponItemBean bean;
    int ContentId;

    public WeaponDetailActPresenter(IWeaponDetailView mIView) {
        this.mIView = mIView;
        mWeaponModel=new WeaponManagerModel();
    }

    public void init(GetWeaponItemBean bean) {
        this.bean=bean;
        ContentId=bean.getContentId();
        // The collected state is found by comparing the status text with one fixed label; any
        // other value is shown as not collected.
        if (bean.getCollectStatus().equals("已收藏")) {
            mIView.setCollectStatus(bean.getContentId(),true);
        }else {
            mIView.setCollectStatus(bean.getContentId(),false);
        }

        // A missing title is shown as an empty string.
        mIView.setTitle(bean.getContentTitle()==null?"":bean.getContentTitle());
        mIView.loadUrl(bean.getContentHtmlUrl());
    }
    public void uploadCollect() {
        // The flag sent to the server is the opposite of the current state: 0 removes a collected
        // item from the collection, and 1 adds an item that is not collected.
        int flag=0;
        if (bean.getCollectStatus().equals("已收藏")) {
            flag=0;
        }else{
            flag=1;
        }
        // Copied into a final local so the callbacks can read it.
        final int flagValue=flag;
        mWeaponModel.updateWeaponCollect(ContentId, flag, PreferenceUtils.getUserId(), new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                if (response.isSuccessful() && response.body().getCode() == Code.SUCCESS) {
                    CommToast.Show( (flagValue != 0 ? "收藏" : "取消收藏") + "成功！");
                    // The status text is rewritten from the flag that succeeded, so the next tap
                    // sends the reverse flag.
                    if (flagValue == 1) {
                        bean.setCollectStatus("已收藏");
                    } else {
                        bean.setCollectStatus("未收藏");
                    }
                    if (bean.getCollectStatus().equals("已收藏")) {
                        mIView.setCollectStatus(bean.getContentId(),true);
                    }else {
                        mIView.setCollectStatus(bean.getContentId(),false);
                    }

                }else {
                    CommToast.Show( (flagValue != 0 ? "收藏" : "取消收藏") + "失败！请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                CommToast.Show( (flagValue == 0 ? "取消收藏" : "收藏") + "失败！请稍后重试");

            }
        });
    }

    public void afterShare(String id, Context context) {

        // The success handler is empty, so the screen does not change after the share is reported.
        HttpHelper.http(APIRequest.getWeaponRequest().weaponShare(id),new BaseObserver<Object>(context,false) {

            @Override
            public void onSuccess(Object reponsd) {

            }
        });
    }
}
