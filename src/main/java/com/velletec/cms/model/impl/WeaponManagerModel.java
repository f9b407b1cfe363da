/*
 * Serves weapon-category, weapon-item and home-material data, either from an ACache string store
 * or from the server. Category lists are written with WeaponCategory.ListToJson under two fixed
 * keys. Item lists (one key per arsenal id) and the home-material list are stored as raw strings
 * from the caller and read back as a full ApiBaseBean response, so the setters must receive the
 * whole response JSON. The cache getters return a new empty list rather than null when an entry is
 * missing or parses to null. The network methods enqueue the request with a ResponseFilter-wrapped
 * callback and return before the response arrives.
 */
package com.velletec.cms.model.impl;

import android.content.Context;

import com.velletec.cms.bean.GetHomeMatery;
import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.bean.MaterialBean;
import com.velletec.cms.bean.WeaponCategory;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.GetItemWeaponRequest;
import com.velletec.cms.http.requestBean.HomeMateryRequest;
import com.velletec.cms.http.requestBean.SelectContentRequest;
import com.velletec.cms.http.requestBean.WeaponCollection;
import com.velletec.cms.http.requestBean.updateWeaponRequest;
import com.velletec.cms.http.task.WeaponTask.GetCategoriesService;
import com.velletec.cms.http.task.WeaponTask.GetHomeMateries;
import com.velletec.cms.http.task.WeaponTask.GetItemWeaponListService;
import com.velletec.cms.http.task.WeaponTask.GetWeaponCollectionService;
import com.velletec.cms.http.task.WeaponTask.SearchWeaponService;
import com.velletec.cms.http.task.WeaponTask.UpdateWeaponCollectService;
import com.velletec.cms.model.IWeaponManagermodel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dyk.commonlibrary.utils.ACache;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.ResponseFilter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class WeaponManagerModel implements IWeaponManagermodel {

    /**
     * Cache key for the followed category list, read by getFocusCategoryList and written by
     * setFocusCategoryList.
     */
    private final String KEY_WEAPON_FOUCUS = "weaponfocuslist";

    /**
     * Cache key for the full category list shared by getAllCategoryListFromCache and
     * setAllCategoryList.
     */
    private final String KEY_WEAPON_ALL = "weaponALLlist";

    public WeaponManagerModel() {
    }

    @Override
    public List<WeaponCategory> getAllCategoryListFromCache(Context context) {
        // Parsing and the missing-entry case are left to WeaponCategory.JsonToList. Unlike
        // getFocusCategoryList, there is no null-context check here and the application context is
        // not used.
        return WeaponCategory.JsonToList(ACache.getCache(context).getAsString(KEY_WEAPON_ALL));
    }

    @Override
    public void setAllCategoryList(Context context, ArrayList<WeaponCategory> list) {
        ACache aCache =  ACache.getCache(context);
        String json = WeaponCategory.ListToJson(list);
        aCache.put(KEY_WEAPON_ALL,json);
    }

    @Override
    public ArrayList<WeaponCategory> getFocusCategoryList(Context context) {
        // A null context gives an empty list instead of failing on getApplicationContext.
        if (context == null) {
            return new ArrayList<>();
        }
        ACache aCache =  ACache.getCache(context.getApplicationContext());
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // WeaponCategory objects rather than maps.
        Type dataType = new TypeToken<ArrayList<WeaponCategory>>(){}.getType();
        String json = aCache.getAsString(KEY_WEAPON_FOUCUS);

        // A missing entry returns an empty list; Gson returns null for empty input, which the next
        // check also maps to an empty list.
        if (json == null) return new ArrayList<>();
        ArrayList<WeaponCategory> list = gson.fromJson(json, dataType);
        if (list == null) return new ArrayList<>();
        return list;
    }

    @Override
    public void setFocusCategoryList(Context context, ArrayList<WeaponCategory> list) {
        ACache aCache =  ACache.getCache(context);
        // The string written here is later parsed by getFocusCategoryList with Gson as an
        // ArrayList<WeaponCategory>.
        String json = WeaponCategory.ListToJson(list);
        aCache.put(KEY_WEAPON_FOUCUS,json);
    }

    @Override
    public ArrayList<GetWeaponItemBean> getItemWeaponListFromCache(Context context, int ArsenalId) {
        ACache aCache =  ACache.getCache(context);
        ArrayList<GetWeaponItemBean> list = null;
        Gson gson = new Gson();
        // The expected type is the whole ApiBaseBean wrapper, so the cached string must be a full
        // response, not a bare list.
        Type dataType =
                new TypeToken<ApiBaseBean<ArrayList<GetWeaponItemBean>>>()
                {
                }.getType();
        // One entry per arsenal: for ArsenalId 12 the key is "KEY_WEAPON_ITEMCACHE12".
        String json = aCache.getAsString("KEY_WEAPON_ITEMCACHE" + ArsenalId);
        if (json != null) {
            ApiBaseBean<ArrayList<GetWeaponItemBean>> result = gson.fromJson(json, dataType);
            if (result != null && result.getEntity() != null) {
                list = result.getEntity();
            }
        }
        // Empty when the entry is missing, the parse gives null or the response has no entity.
        return list == null ? new ArrayList<>() : list;
    }


    //按类别缓存武器列表
    @Override
    public void setItemWeaponListFromCache(Context context, int ArsenalId,String json) {
        ACache aCache =  ACache.getCache(context);
        // Stored as given with no checks; getItemWeaponListFromCache expects it to be an
        // ApiBaseBean JSON string for the same ArsenalId.
        aCache.put("KEY_WEAPON_ITEMCACHE" + ArsenalId, json);
    }

    @Override
    public void updateWeaponCollect(int ArsenalContentId, int IsCollect,String UserId, Callback<ApiBaseBean<String>> callback) {
        final ResponseFilter<String> responseFilter = new ResponseFilter<>();
        final UpdateWeaponCollectService updateWeaponCollectService = HttpUtils.createService(UpdateWeaponCollectService.class);
        // The collect flag and user id are sent as given; the server's answer comes only through
        // the callback.
        final updateWeaponRequest weapon = new updateWeaponRequest(ArsenalContentId, IsCollect,UserId);
        Call<ApiBaseBean<String>> aa = updateWeaponCollectService.updateWeaponCollect(weapon);
        aa.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getUserWeaponCollection(int PageIndex, Callback<ApiBaseBean<ArrayList<MaterialBean>>> callback) {
        final ResponseFilter<ArrayList<MaterialBean>> responseFilter = new ResponseFilter<>();
        final GetWeaponCollectionService getWeaponCollectionService = HttpUtils.createService(GetWeaponCollectionService.class);
        WeaponCollection weaponcollection = new WeaponCollection(PageIndex);
        Call<ApiBaseBean<ArrayList<MaterialBean>>> weaponcollectionlist = getWeaponCollectionService.getWeaponCollection(weaponcollection);
        weaponcollectionlist.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void getHomeMateries(String UserId, Callback<ApiBaseBean<ArrayList<GetHomeMatery>>> callback) {
        final ResponseFilter<ArrayList<GetHomeMatery>> responseFilter = new ResponseFilter<>();
        final GetHomeMateries getHomeMateries =  HttpUtils.createService(GetHomeMateries.class);
        HomeMateryRequest requestHometypeid = new HomeMateryRequest(UserId);
        Call<ApiBaseBean<ArrayList<GetHomeMatery>>> homemateriecall = getHomeMateries.getHomeMateries(requestHometypeid);
        homemateriecall.enqueue(responseFilter.getApiBaseBeanFilter(callback));
    }

    @Override
    public ArrayList<GetHomeMatery> getHomeMaterialFromCache(Context context) {
        ACache aCache =  ACache.getCache(context);
        // Starts empty and is replaced only when the cached response parses and has an entity.
        ArrayList<GetHomeMatery> list =  new ArrayList<>();
        Gson gson = new Gson();
        Type dataType = new TypeToken<ApiBaseBean<ArrayList<GetHomeMatery>>>()
        {
        }.getType();
        // A single fixed key, not split by user, even though getHomeMateries fetches by UserId.
        String json = aCache.getAsString("KEY_HOMEMATERIAL");
        if (json != null) {
            ApiBaseBean<ArrayList<GetHomeMatery>> result = gson.fromJson(json, dataType);
            if (result != null && result.getEntity() != null) {
               list = result.getEntity();
            }
        }
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public void setHomeMaterialListFromCache(Context context, String Mjson) {
        ACache aCache =  ACache.getCache(context);
        // Stored unchecked; getHomeMaterialFromCache expects a full ApiBaseBean response string.
        aCache.put("KEY_HOMEMATERIAL",Mjson);
    }


    @Override
    public void InformationType(Callback<ApiBaseBean<ArrayList<WeaponCategory>>> callback) {
        GetCategoriesService getCategoriesService = HttpUtils.createService(GetCategoriesService.class);
        ResponseFilter<ArrayList<WeaponCategory>> filter = new ResponseFilter<>();
        Call<ApiBaseBean<ArrayList<WeaponCategory>>> typeString = getCategoriesService.getCategories();
        typeString.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public void GetItemWeaponListService(int ArsenalId, int PageIndexl, Callback<ApiBaseBean<ArrayList<GetWeaponItemBean>>> callback) {
        GetItemWeaponListService getItemWeaponListService = HttpUtils.createService(GetItemWeaponListService.class);
        // The page index goes into the request unchanged alongside the arsenal id.
        GetItemWeaponRequest request = new GetItemWeaponRequest(ArsenalId, PageIndexl);
        ResponseFilter<ArrayList<GetWeaponItemBean>> filter = new ResponseFilter<>();
        Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> weaponlist = getItemWeaponListService.getItemWeaponList(request);
        weaponlist.enqueue(filter.getApiBaseBeanFilter(callback));
    }

    @Override
    public Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> searchWeapon(int PageIndex, String ContentName, Callback<ApiBaseBean<ArrayList<GetWeaponItemBean>>> callback) {
        final ResponseFilter<ArrayList<GetWeaponItemBean>> responseFilter = new ResponseFilter<>();
        final SearchWeaponService searchWeaponService = HttpUtils.createService(SearchWeaponService.class);
        SelectContentRequest selectcontent = new SelectContentRequest(PageIndex, ContentName);
        Call<ApiBaseBean<ArrayList<GetWeaponItemBean>>> integerApiBaseBeanCall = searchWeaponService.searchWeapon(selectcontent);
        // The Call is enqueued here and also returned, so the caller can cancel it but must not
        // run it again; a Retrofit Call can be executed only once.
        integerApiBaseBeanCall.enqueue(responseFilter.getApiBaseBeanFilter(callback));
        return integerApiBaseBeanCall;
    }

}
