/*
 * Runs the data sync shown after login and moves on to the main screen only when all of it
 * succeeds. It first saves the login result's token, user id, expiry date and function ids, plus
 * the phone and password from the intent, to preferences. It then starts three independent tasks:
 * the base config request, the CRM sync service, and the user info request. The CRM service
 * reports back through the "syncData" function registered in onAttachedToWindow. Each task reports
 * to setCounts: a success adds one, and a failure shows an error and stops the dialog. When the
 * total reaches 3, the app opens the main screen and this screen closes.
 */
package com.velletec.cms.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.bean.UserContent;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.responseBean.ConfigBaseData;
import com.velletec.cms.http.responseBean.LoginResultBean;
import com.velletec.cms.model.impl.CrmManagerModel;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.MemoryUtils;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.interface_function.FunctionManager;
import dyk.commonlibrary.utils.interface_function.FunctionOnlyParam;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.TokenErrorEvent;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncDataActivity extends BaseActivity {

    /**
     * Hidden until the sync ends; it then shows either the success text or the failure message
     * with a prompt to log in again.
     */
    TextView tvSync;
    /**
     * Number of sync tasks that have reported success so far. It is changed only inside setCounts'
     * UI-thread runnable, and the value 3 triggers navigation.
     */
    int counts = 0;
    String phone;
    String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_data);
        setWindowStatusBarColor(getResources().getColor(R.color.white));
        tvSync = (TextView) findViewById(R.id.tvSync);
        initValues();
        showDialog("同步数据中", false);
        syncConfig();
    }

    private void initValues() {

        //保存数据到shared
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");
        // phone and pwd must be assigned before this call, because setPreferenceUtils saves those
        // two fields.
        setPreferenceUtils(MemoryUtils.getInstance().getLoginResultBean());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 同步配置信息
     */
    private void syncConfig() {
        // The three tasks run concurrently, so their results may reach setCounts in any order.
        loadBaseConfig(MemoryUtils.getInstance().getLoginResultBean());
        CrmManagerModel.getInstance().startSyncService();
        getUserInfo();
    }

    /**
     * Null fields from the login result are skipped, which keeps any value already stored. Phone
     * and password are saved even when the intent did not supply them.
     */
    private void setPreferenceUtils(LoginResultBean resultBean) {
        if (resultBean.getToken() != null) {
            PreferenceUtils.saveToken(resultBean.getToken());
        }

        if (resultBean.getUserId() != null) {
            PreferenceUtils.saveUserId(resultBean.getUserId());
        }

        if (resultBean.getTokenExpredDate() != null) {
            PreferenceUtils.saveTokenExpredDate(resultBean.getTokenExpredDate());
        }

        PreferenceUtils.savePhone(phone);//手机
        PreferenceUtils.savePW(pwd);//密码

        if (resultBean.getFuncIds() != null) {
            Log.d("test", String.valueOf(resultBean.getFuncIds()));
            PreferenceUtils.saveFuncIds(resultBean.getFuncIds());//功能选项
        }
    }

    /**
     * The count is either 1 for a success or -1 for a failure. Work is posted to the UI thread
     * because the callbacks may arrive off it. Example: base config succeeds (1), the user info
     * call succeeds (2), then syncData reports true (3), and the main screen opens.
     */
    private void setCounts(final int count, final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure does not change counts. If each task reports only once, one failure
                // keeps the total below 3 and the screen stays on the error text.
                if (count == -1) {
                    tvSync.setText(msg + "，请重新登录");
                    tvSync.setVisibility(View.VISIBLE);
                    Toasty.error(SyncDataActivity.this, msg).show();
                    dismissDialog();
                } else {
                    counts += count;
                    Log.e("syncdata", msg);
                    if (counts == 3) {
                        tvSync.setVisibility(View.VISIBLE);
                        tvSync.setText("数据同步成功");
                        dismissDialog();
                        Router.goMain(mActivity);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Overridden with an empty body, so token error events have no effect on this screen.
     */
    @Override
    public synchronized void onReceiveTokenError(TokenErrorEvent event) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The CRM sync reports through this named function. true counts as one success and false
        // as a failure. A param that is not a Boolean is ignored.
        FunctionManager.getInstance().addFunction(new FunctionOnlyParam("syncData") {
            @Override
            public void funtion(Object param) {
                if (param instanceof Boolean) {
                    if ((Boolean)param){
                        setCounts(1,"客户数据同步成功");
                    }else {
                        setCounts(-1,"客户信息同步失败");
                    }
                }
            }
        });
    }

    private void loadBaseConfig(LoginResultBean loginResultBean) {
        // Uses the user id and token from the in-memory login result rather than the copies just
        // saved to preferences.
        Call<ApiBaseBean<ConfigBaseData>> call = UserManagerModel.getInstance().getAppConfigBaseData(loginResultBean.getUserId(), loginResultBean.getToken());
        call.enqueue(new Callback<ApiBaseBean<ConfigBaseData>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<ConfigBaseData>> call, Response<ApiBaseBean<ConfigBaseData>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    setCounts(1, "基础数据同步成功");
                    // The distance limit is kept in memory, while the whole config entity is
                    // persisted.
                    MemoryUtils.getInstance().setFollowUpLimitDistance(response.body().getEntity().getFollowUpLimitDistance());
                    PreferenceUtils.saveBaseData(response.body().getEntity());
                } else {
                    setCounts(-1, "基础数据同步失败");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<ConfigBaseData>> call, Throwable t) {
                setCounts(-1, "基本配置同步失败");
            }
        });
    }

    /**
     * Fetches the user profile and saves each non-null field. A null field leaves the stored value
     * unchanged. A success with no entity counts as a failure. A phone number returned here
     * overwrites the one saved from the intent.
     */
    public void getUserInfo() {
        UserManagerModel.getInstance().getUserInfo(new Callback<ApiBaseBean<UserContent>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<UserContent>> call, Response<ApiBaseBean<UserContent>> response) {
                if (HttpUtils.isRequestSuccess(response)) {
                    if (response.body().getEntity() == null) {
                        setCounts(-1, "用户资料同步失败");
                        return;
                    }
                    if (response.body().getEntity().getPhoneNumber() != null) {
                        PreferenceUtils.savePhone(response.body().getEntity().getPhoneNumber());//手机
                    }
                    if (response.body().getEntity().getFullName() != null) {
                        PreferenceUtils.saveFullName(response.body().getEntity().getFullName());//名字
                    }
                    if (response.body().getEntity().getCity() != null) {
                        PreferenceUtils.saveCity(response.body().getEntity().getCity());//城市
                    }
                    if (response.body().getEntity().getCarBrands() != null) {
                        PreferenceUtils.saveCarBrands(response.body().getEntity().getCarBrands());//品牌
                    }
                    if (response.body().getEntity().getDealerName() != null) {
                        PreferenceUtils.saveDealerName(response.body().getEntity().getDealerName());//经销商名称
                    }
                    if (response.body().getEntity().getDealerCode() != null) {
                        PreferenceUtils.saveDealerCode(response.body().getEntity().getDealerCode());//经销商代码
                    }
                    if (response.body().getEntity().getAvatarUrl()!= null) {
                        PreferenceUtils.saveAvatarUrl(response.body().getEntity().getAvatarUrl());//头像
                    }

                    setCounts(1, "用户资料同步成功");

                } else {
                    setCounts(-1, "用户资料同步失败");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<UserContent>> call, Throwable t) {
                setCounts(-1,"用户资料同步失败");
            }
        });
    }
}
