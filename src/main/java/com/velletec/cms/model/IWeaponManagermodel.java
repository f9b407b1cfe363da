/*
 * Declares access to material content and its categories, pairing network calls that report
 * through Retrofit callbacks with cache methods that take a Context. Home materials, item lists
 * per material type, focused categories and all categories each have a cache read and a cache
 * write.
 */
package com.velletec.cms.model;

import android.content.Context;

import com.velletec.cms.bean.GetHomeMatery;
import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.bean.MaterialBean;
import com.velletec.cms.bean.WeaponCategory;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public interface IWeaponManagermodel {
    void getUserWeaponCollection(int flag, Callback<ApiBaseBean<ArrayList<MaterialBean>>> callback);

    void setHomeMaterialListFromCache(Context context, String cateid);

    void InformationType(Callback<ApiBaseBean<ArrayList<WeaponCategory>>> callback);

    List<GetHomeMatery> getHomeMaterialFromCache(Context context);

    void updateWeaponCollect(int operation, int mateId, String mediaType, Callback<ApiBaseBean<String>> callback);

    void GetItemWeaponListService(int cateid, int id, Callback<ApiBaseBean<ArrayList<GetWeaponItemBean>>> callback);

    /**
     * Takes a callback and also returns the Call, so a caller can keep the Call, for example to
     * cancel a running search.
     */
    Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> searchWeapon(int materialType, String materialName, Callback<ApiBaseBean<ArrayList<GetWeaponItemBean>>> callback);

    void getHomeMateries(String block, Callback<ApiBaseBean<ArrayList<GetHomeMatery>>> callback);

    ArrayList<GetWeaponItemBean> getItemWeaponListFromCache(Context context, int materialType);

    void setItemWeaponListFromCache(Context context, int materialType, String materialName);

    ArrayList<WeaponCategory> getFocusCategoryList(Context context);

    void setFocusCategoryList(Context mActivity, ArrayList<WeaponCategory> mFocusCategoryList);

    List<WeaponCategory> getAllCategoryListFromCache(Context context);

    void setAllCategoryList(Context mActivity, ArrayList<WeaponCategory> collect);
}
