/*
 * Feeds the weapon library view a list of followed categories, first from the list stored by the
 * model and then from a server response merged with it. initData shows the stored list at once,
 * then asks the model for the full category list. On a successful response it rebuilds the
 * followed list with every default category first, then the previously followed categories the
 * server still lists as optional, and saves both this list and the reordered full list through the
 * model. reSetData only re-reads the stored followed list and pushes it to the view.
 */
package com.velletec.cms.ui.main.presenter;

import android.content.Context;

import com.velletec.cms.bean.WeaponCategory;
import com.velletec.cms.model.impl.WeaponManagerModel;
import com.velletec.cms.view.IWeaponLibraryView;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeaponLibFgPresenter {

    /**
     * Receives every setWeaponList call; set once in the constructor and never replaced.
     */
    private IWeaponLibraryView mIWeaponView;
    private WeaponManagerModel mWeaponModel;

    public WeaponLibFgPresenter(IWeaponLibraryView view) {
        mIWeaponView = view;
        mWeaponModel = new WeaponManagerModel();
    }

    public void initData(final Context context) {
        // The stored list is shown before the request so tabs appear without waiting; the callback
        // may later replace it.
        List<WeaponCategory> list_focus = mWeaponModel.getFocusCategoryList(context);
        mIWeaponView.setWeaponList(list_focus);
        mWeaponModel.InformationType(new Callback<ApiBaseBean<ArrayList<WeaponCategory>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<WeaponCategory>>> call, Response<ApiBaseBean<ArrayList<WeaponCategory>>> response) {
                // A non-2xx status, a missing body or a code other than Code.SUCCESS all leave the
                // list already shown from storage untouched.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getCode() != Code.SUCCESS)
                            return;
                    } else {
                        return;
                    }

                    ArrayList<WeaponCategory> newFocus = new ArrayList<>();
                    // Read again inside the callback, so the merge uses what is stored when the
                    // response arrives, not what was stored when the request started.
                    ArrayList<WeaponCategory> list_focus = mWeaponModel.getFocusCategoryList(context);
                    ArrayList<WeaponCategory> list_all = response.body().getEntity();

                    ArrayList<WeaponCategory> list_net_mustfoucus = new ArrayList<>();
                    ArrayList<WeaponCategory> list_net_unfoucus = new ArrayList<>();

                    // A null getDefault counts as not default; default categories are always
                    // followed, in server order.
                    for (WeaponCategory category : list_all) {
                        if(category.getDefault()!=null && category.getDefault()){//固定存在的
                            newFocus.add(category);
                            list_net_mustfoucus.add(category);
                        }else{
                            list_net_unfoucus.add(category);
                        }
                    }

                    // A stored category is kept only if the server lists it as non-default, so
                    // categories the server dropped fall out, and the newFocus check skips
                    // duplicates. Example: server [A default, B, C] with stored [C, X, B] gives
                    // [A, C, B].
                    for (WeaponCategory category : list_focus) {
                        if (list_net_unfoucus.contains(category) && !newFocus.contains(category)) {
                            newFocus.add(category);
                        }
                    }
                    if (mIWeaponView != null) {
                        mIWeaponView.setWeaponList(newFocus);
                        mWeaponModel.setFocusCategoryList(context, newFocus);
                        // The response list is rewritten in place with defaults first, e.g. server
                        // order [B, A default, C] is saved as [A, B, C].
                        list_all.clear();
                        list_all.addAll(list_net_mustfoucus);
                        list_all.addAll(list_net_unfoucus);
                        mWeaponModel.setAllCategoryList(context, list_all);
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<WeaponCategory>>> call, Throwable t) {
            }
        });
    }

    /**
     * 关注数据改变时，界面刷新
     *
     * @param context
     */
    public void reSetData(Context context) {
        // Makes no network call; it only shows whatever list is stored now.
        ArrayList<WeaponCategory> list_focus = mWeaponModel.getFocusCategoryList(context);
        mIWeaponView.setWeaponList(list_focus);
    }
}
