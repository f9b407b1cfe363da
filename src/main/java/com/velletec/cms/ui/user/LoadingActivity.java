/*
 * Shows a splash screen and then opens either the main screen or the login screen, depending on
 * whether a user is logged in. Two paths can trigger that routing: a 2-second timer posted in
 * onCreate, and the reply to the version check started in onStart. The isMove flag lets only the
 * first call to loadingAfter navigate. If the server reports a newer version code, the timer is
 * cancelled and an update dialog is shown instead, and onDismiss resumes routing.
 */
package com.velletec.cms.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.responseBean.CheckAppVersionResultBean;
import com.velletec.cms.model.impl.AppManagerModel;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.OtherUtils;
import com.velletec.cms.ui.sign.LoginActivity;
import com.velletec.cms.utils.AppUpdateUtils;
import com.velletec.cms.view.NewAppVersionDialog;

import dyk.commonlibrary.utils.AppUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.TokenErrorEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadingActivity extends BaseActivity implements NewAppVersionDialog.NewAppVersionDialogListener{
    private ImageView mImgAd;       //  应该广告
    NewAppVersionDialog newVersionDialog;
    private Handler mHandler = new Handler();
    String url = null;
    /**
     * Becomes true once routing has happened. After that, loadingAfter and the version reply both
     * return early, so a late reply cannot show a dialog on a screen that is already closing.
     */
    boolean isMove = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
//        只检查本次APP运行是否是从后台切换过来的
        if (!isTaskRoot()) {
            finish();
            return;
        }
        initView();
        OtherUtils.deleteFiles(this);
        // Fallback that routes after 2000 ms even if the version check never answers.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingAfter();
            }
        }, 2000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("zjun","onStart");
        // Runs on every onStart, so coming back to this activity sends the request again.
        checkVersion();
        final String jpushId = JPushInterface.getRegistrationID(LoadingActivity.this);
        Log.e("jpushid",jpushId);
    }

    private void initView() {
        setContentView(R.layout.activity_loading);
    }


    //    检查软件版本
    private void checkVersion() {
        AppManagerModel.getInstance().checkAppVersion(new Callback<ApiBaseBean<CheckAppVersionResultBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<CheckAppVersionResultBean>> call, Response<ApiBaseBean<CheckAppVersionResultBean>> response) {
                CheckAppVersionResultBean bean;
                // A failed response, a missing body or a missing entity falls through to normal
                // routing instead of blocking the user here.
                if (!HttpUtils.isRequestSuccess(response) || response.body() == null
                        || (bean = response.body().getEntity()) == null) {
                    loadingAfter();
                    return;
                }
                // Server inner number against the installed version code: server 12 and installed
                // 11 shows the update dialog, while 11 against 11 routes on.
                if (bean.getInnerNo() > AppUtils.getVersionCode(getApplicationContext())) {
                    if (isMove){
                        return;
                    }else {
                        // Removing the timer stops the 2-second callback from navigating away
                        // while the update dialog is open.
                        mHandler.removeCallbacksAndMessages(null);
                        AppUpdateUtils appUpdateUtils = new AppUpdateUtils(LoadingActivity.this,bean.getDownloadUrl(),null,bean.getVersionLog());
                        appUpdateUtils.showDialog(bean.isEnforceUpdate(),bean.getVersionNo());
                    }
                } else
                    loadingAfter();

            }

            @Override
            public void onFailure(Call<ApiBaseBean<CheckAppVersionResultBean>> call, Throwable t) {
                loadingAfter();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending timer so loadingAfter cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public synchronized void onReceiveTokenError(TokenErrorEvent event) {
    }

    @Override
    public void onDismiss(CheckAppVersionResultBean bean) {
        loadingAfter();
    }

    public void loadingAfter() {
        if (isMove){
            return ;
        }else {
            Log.e("zjun","--------intentToMain1111------------");
            mHandler.removeCallbacksAndMessages(null);
            if(UserManagerModel.getInstance().UserIsLogin()) {
                Router.goMain(mActivity);
            }else {
                Router.goActivity(mActivity, LoginActivity.class);
            }
            // Set after the next screen is started, so any later timer, version reply or dismiss
            // returns early.
            isMove = true;
            LoadingActivity.this.finish();
        }

    }
}
