/*
 * Background service that syncs reference data from the server into PreferenceUtils: the app base
 * config, the intention car series and the competitor series. The intent's PARAMS extra picks
 * which syncs run and defaults to all of them. Each sync keeps its Retrofit call in a static
 * field, so a second request while one is in flight returns early, and the callbacks clear that
 * field on response or failure. The calls are enqueued, so their callbacks may run after
 * onHandleIntent has returned. The two car-list syncs post a BaseDataSyncFinishEvent after using
 * the cache, after a response, or after a failure, unless the user has logged out before a network
 * callback runs. The config sync posts no event.
 */
package com.velletec.cms.service;

import android.app.IntentService;
import android.content.Intent;

import com.velletec.cms.bean.CarSeriesBean;
import com.velletec.cms.bean.CarTypeBean;
import com.velletec.cms.bean.CompetitiveCarSeries;
import com.velletec.cms.bean.Event.BaseDataSyncFinishEvent;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.responseBean.ConfigBaseData;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.utils.MemoryUtils;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.L;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.ResponseFilter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseDataConfigService extends IntentService {

    private final String TAG = "BaseDataConfigServiceTag";

    /**
     * Static so the in-flight guard holds across service instances; volatile because it is cleared
     * in Retrofit callbacks rather than on the service's worker thread.
     */
    private static volatile Call<ApiBaseBean<ConfigBaseData>> configBaseCall;

    private static volatile Call<ApiBaseBean<ArrayList<CarSeriesBean>>> intentCarTypeCall;

    private static volatile Call<ApiBaseBean<ArrayList<CompetitiveCarSeries>>> competitionSeriesCall;

    /**
     * Intent extra key that carries one of the SYNC_* constants.
     */
    public static final String PARAMS_TYPE = "PARAMS";


    public static final int SYNC_ALL = 1;//default type
    public static final int SYNC_CONFIG = 2;//refresh config
    public static final int SYNC_CAR_INTENTION_TYPE = 3;
    public static final int SYNC_CAR_COMPETITIVE_SERIES = 4;
    /**
     * The FORCE variants fetch even when cached data exists and no update is flagged; the
     * in-flight guard still applies to them.
     */
    public static final int SYNC_CAR_INTENTION_TYPE_FORCE = 5;
    public static final int SYNC_CAR_COMPETITIVE_SERIES_FORCE = 6;


    public BaseDataConfigService() {
        super("");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent is ignored.
        if (intent == null) return;
        // A missing extra defaults to SYNC_ALL; for example, an intent with PARAMS set to 5 runs
        // only a forced intention-type sync.
        int syncType = intent.getIntExtra(PARAMS_TYPE, SYNC_ALL);
        request(syncType);
    }

    public void request(int type) {
        // Any other type matches no case and does nothing.
        switch (type) {
            case SYNC_ALL:
                syncBaseConfig();
                syncCarIntentionType(false);
                syncCompetitionSeries(false);

                break;
            case SYNC_CONFIG:
                syncBaseConfig();
                break;
            case SYNC_CAR_INTENTION_TYPE:
                syncCarIntentionType(false);
                break;
            case SYNC_CAR_COMPETITIVE_SERIES:
                syncCompetitionSeries(false);
                break;
            case SYNC_CAR_INTENTION_TYPE_FORCE:
                syncCarIntentionType(true);
                break;
            case SYNC_CAR_COMPETITIVE_SERIES_FORCE:
                syncCompetitionSeries(true);
                break;
        }
    }


    /**
     * synchronized keeps the check and the assignment of the call together for this service
     * instance.
     */
    private synchronized void syncBaseConfig() {
        // An enqueued call reports isExecuted() as true, so this returns while a call is in
        // flight; the callbacks null the field, which lets the next sync through.
        if (BaseDataConfigService.configBaseCall != null) {
            if (configBaseCall.isExecuted()) {
                return;
            }
        }

        // The stored user id and token are read when the call is enqueued.
        configBaseCall = UserManagerModel.getInstance().getAppConfigBaseData(PreferenceUtils.getUserId(), PreferenceUtils.getToken());
        configBaseCall.enqueue(new Callback<ApiBaseBean<ConfigBaseData>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ConfigBaseData>> call, Response<ApiBaseBean<ConfigBaseData>> response) {
                // Cleared first, so a later sync can start even when the login check below ends
                // the callback early.
                configBaseCall = null;
                // Results that arrive after logout are dropped and not saved.
                if (!UserManagerModel.getInstance().UserIsLogin()) return;
                ResponseFilter<ConfigBaseData> filter = new ResponseFilter<>();
                Response<ApiBaseBean<ConfigBaseData>> resultResponse = filter.filterResponse(response);
                if (HttpUtils.isRequestSuccess(resultResponse)) {
                    L.d(TAG, " request base config success");
                    // The follow-up distance goes to the in-memory cache and the whole config to
                    // preferences.
                    MemoryUtils.getInstance().setFollowUpLimitDistance(resultResponse.body().getEntity().getFollowUpLimitDistance());
                    PreferenceUtils.saveBaseData(resultResponse.body().getEntity());
                } else {
                    L.d(TAG, "request base config failure");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ConfigBaseData>> call, Throwable t) {
                configBaseCall = null;
            }
        });


    }


    private synchronized void syncCarIntentionType(boolean isForceRequest) {
        if (BaseDataConfigService.intentCarTypeCall != null) {
            if (intentCarTypeCall.isExecuted()) {
                return;
            }
        }

        // Cache shortcut: when cached series exist and no update flag is set, the finish event is
        // posted at once with no network call. For example, 12 cached series with
        // carSeriesNeedUpdate false means no request is made.
        if (isForceRequest == false && PreferenceUtils.getCarSeries().size() != 0 && PreferenceUtils.carSeriesNeedUpdate() == false) {
            EventBus.getDefault().post(new BaseDataSyncFinishEvent(SYNC_CAR_INTENTION_TYPE));
            return;
        }

        intentCarTypeCall = UserManagerModel.getInstance().getCarDataList();
        intentCarTypeCall.enqueue(new Callback<ApiBaseBean<ArrayList<CarSeriesBean>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<CarSeriesBean>>> call, Response<ApiBaseBean<ArrayList<CarSeriesBean>>> response) {
                intentCarTypeCall = null;
                if (!UserManagerModel.getInstance().UserIsLogin()) return;
                ResponseFilter<ArrayList<CarSeriesBean>> carSeriesBeanListFilter = new ResponseFilter<>();
                Response<ApiBaseBean<ArrayList<CarSeriesBean>>> carSeriesBeanList;
                carSeriesBeanList = carSeriesBeanListFilter.filterResponse(response);
                if (HttpUtils.isRequestSuccess(carSeriesBeanList)) {
                    ArrayList<CarSeriesBean> carSeries = carSeriesBeanList.body().getEntity();
                    if (carSeries != null) {
                        // Each type gets its parent series' name copied onto it before saving.
                        for (CarSeriesBean seriesBean : carSeries) {
                            for (CarTypeBean type : seriesBean.getTypeList()) {
                                type.setSeriesName(seriesBean.getSeriesName());
                            }
                        }
                        // Saving and resetting the flag happen only for a non-null list; a null
                        // entity leaves the old cache and flag in place.
                        PreferenceUtils.saveCarSeries(carSeries);
                        PreferenceUtils.carSeriesFlagReset();//重置选车型更新标志位
                    }
                }
                L.d(TAG, " request intention car success");
                // Posted after any response that passes the login check, success or not, so a
                // listener hears back either way.
                EventBus.getDefault().post(new BaseDataSyncFinishEvent(SYNC_CAR_INTENTION_TYPE));
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<CarSeriesBean>>> call, Throwable t) {
                intentCarTypeCall = null;
                // A failure also posts the finish event, but only while the user is logged in.
                if (!UserManagerModel.getInstance().UserIsLogin()) return;
                EventBus.getDefault().post(new BaseDataSyncFinishEvent(SYNC_CAR_INTENTION_TYPE));
                L.d(TAG, " request intention car failure");
            }
        });

    }


    private synchronized void syncCompetitionSeries(boolean isForce) {
        if (BaseDataConfigService.competitionSeriesCall != null) {
            if (competitionSeriesCall.isExecuted()) {
                return;
            }
        }

        // Same cache shortcut as for the intention types, using the competitor list and its own
        // update flag.
        if (isForce == false && PreferenceUtils.getCompetitive().size() != 0 && PreferenceUtils.compeitiveNeedUpdate() == false) {
            EventBus.getDefault().post(new BaseDataSyncFinishEvent(SYNC_CAR_COMPETITIVE_SERIES));
            return;
        }
        competitionSeriesCall = UserManagerModel.getInstance().getCompetitiveDataList();
        competitionSeriesCall.enqueue(new Callback<ApiBaseBean<ArrayList<CompetitiveCarSeries>>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ArrayList<CompetitiveCarSeries>>> call, Response<ApiBaseBean<ArrayList<CompetitiveCarSeries>>> response) {
                competitionSeriesCall = null;
                if (!UserManagerModel.getInstance().UserIsLogin()) return;
                ResponseFilter<ArrayList<CompetitiveCarSeries>> carSeriesBeanListFilter = new ResponseFilter<>();
                Response<ApiBaseBean<ArrayList<CompetitiveCarSeries>>> carSeriesBeanList = carSeriesBeanListFilter.filterResponse(response);
                if (HttpUtils.isRequestSuccess(carSeriesBeanList)) {
                    ArrayList<CompetitiveCarSeries> competitiveCarSeries = carSeriesBeanList.body().getEntity();

                    // Each series gets its brand's name copied onto it before saving.
                    for (CompetitiveCarSeries competitive : competitiveCarSeries) {
                        for (CarSeriesBean carSeriesBean : competitive.getSeriesList()) {
                            carSeriesBean.setBrandName(competitive.getBrandName());
                        }
                    }
                    PreferenceUtils.saveCompetitive(competitiveCarSeries);
                    PreferenceUtils.compeitiveFlagReset();
                }
                // As with the intention types, the event is posted whether or not the filtered
                // response succeeded.
                EventBus.getDefault().post(new BaseDataSyncFinishEvent(SYNC_CAR_COMPETITIVE_SERIES));
                L.d(TAG, " request competition series success");
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ArrayList<CompetitiveCarSeries>>> call, Throwable t) {
                competitionSeriesCall = null;
                if (!UserManagerModel.getInstance().UserIsLogin()) return;
                EventBus.getDefault().post(new BaseDataSyncFinishEvent(SYNC_CAR_COMPETITIVE_SERIES));
                L.d(TAG, " request competition series failure");
            }
        });
    }


}
