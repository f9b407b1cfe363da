/*
 * Fetches the app configuration and stores it through PreferenceUtils. The update checks run after
 * that save and may start the base-data service to refresh car series (task 3) and competitor data
 * (task 4). Either refresh, both or neither may start. Failed or unsuccessful responses change
 * nothing, so the earlier config stays in place.
 */
package com.velletec.cms.utils;

import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.responseBean.ConfigResultBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.UserManagerModel;

import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfigDataUtils {

    public static void  loadConfigData(){
        UserManagerModel.getInstance().getAppConfig(new Callback<ApiBaseBean<ConfigResultBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ConfigResultBean>> call, Response<ApiBaseBean<ConfigResultBean>> response) {
                // Only a successful response is stored, and the update checks run after the save
                // so they see the new config.
                if (HttpUtils.isRequestSuccess(response)) {
                    PreferenceUtils.setBaseDataConfig(response.body().getEntity());
                    if(PreferenceUtils.carSeriesNeedUpdate()){
                        //开始重新拉车系信息
                        CrmManagerModel.getInstance().startBaseConfigDataService(3);
                    }

                    if(PreferenceUtils.compeitiveNeedUpdate()){
                        //开始拉竞品信息
                        CrmManagerModel.getInstance().startBaseConfigDataService(4);
                    }
                }
            }

            // Network failures are ignored and nothing is retried.
            @Override
            public void onFailure(Call<ApiBaseBean<ConfigResultBean>> call, Throwable t) {

            }
        });
    }
}
