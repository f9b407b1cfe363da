/*
 * Shows the installed version name and offers two actions: opening the product web page in an
 * external viewer, and asking the server whether a newer build exists. The check compares the
 * server's internal build number with the local version code and then shows either an update
 * dialog or a toast.
 */
package com.velletec.cms.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.responseBean.CheckAppVersionResultBean;
import com.velletec.cms.model.impl.AppManagerModel;
import com.velletec.cms.view.NewAppVersionDialog;

import dyk.commonlibrary.utils.AppUtils;
import dyk.commonlibrary.utils.CommToast;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends AppActivity {
    TextView tv_appversion;

    @Override
    protected int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("关于CMS");
        tv_appversion = findViewById(R.id.tv_appversion);
        findViewById(R.id.versionSv).setOnClickListener(v ->
            checkVersion()
        );

        findViewById(R.id.webSiteSv).setOnClickListener(v -> {
            // An ACTION_VIEW intent with an https Uri lets the system pick an app, usually a
            // browser, to open the page.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("https://cms-aggr-api.example/cms-sales-api/android.html");
            intent.setData(content_url);
            startActivity(intent);
        });

        initView();
    }

    @Override
    protected void initData() {

    }


    private void initView() {
        String version = AppUtils.getVersionName(this);
        version = "当前版本：" + version;
        tv_appversion.setText(version);
    }

    private void checkVersion() {
        CommToast.Show("正在检查版本...");
        AppManagerModel.getInstance().checkAppVersion(new Callback<ApiBaseBean<CheckAppVersionResultBean>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<CheckAppVersionResultBean>> call, Response<ApiBaseBean<CheckAppVersionResultBean>> response) {
                // The callback can arrive after the user has left the screen; returning early
                // avoids showing toasts or dialog fragments on a finishing activity.
                if (isFinishing()) return;
                if (HttpUtils.isRequestSuccess(response)) {
                    if (response.body() != null) {
                        CheckAppVersionResultBean resultBean = response.body().getEntity();
                        if (resultBean != null) {
                            // Only a strictly greater server build number counts as an update:
                            // innerNo 42 against local code 41 shows the dialog, while 41 against
                            // 41 shows the up-to-date toast. When isRequestSuccess is false, or
                            // the body or entity is null, nothing is shown.
                            if (resultBean.getInnerNo() > AppUtils.getVersionCode(getApplicationContext())) {
                                showNewVersionDialog(resultBean);
                            } else {
                                CommToast.Show("已经是最新版本");
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<CheckAppVersionResultBean>> call, Throwable t) {
                if (isFinishing()) return;
                CommToast.Show("检查版本失败，请稍后重试");
            }
        });
    }

    /**
     * 显示新版本更新对话框
     */
    private void showNewVersionDialog(CheckAppVersionResultBean resultBean) {
        NewAppVersionDialog newVersionDialog = NewAppVersionDialog.getInstance(resultBean);
        FragmentTransaction translation = getSupportFragmentManager().beginTransaction();
        translation.add(newVersionDialog, "newVersionDialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, at the cost that the dialog may not come back after the activity is recreated.
        translation.commitAllowingStateLoss();
    }
}
