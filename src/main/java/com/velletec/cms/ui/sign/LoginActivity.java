/*
 * Signs in with phone and password: login checks the fields and sends the request through
 * HttpHelper. On success it stores the session and opens SyncDataActivity with the same
 * credentials, then finishes. The login button is disabled while a request runs and enabled again
 * on failure or error; messages go to tvLoginTip.
 */
package com.velletec.cms.ui.sign;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.velletec.cms.R;
import com.velletec.cms.broadcast.PushMessageReceiver;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.http.requestBean.LoginRequest;
import com.velletec.cms.http.responseBean.LoginResultBean;
import com.velletec.cms.model.impl.ILoginView;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.user.SyncDataActivity;
import com.velletec.cms.utils.MemoryUtils;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.widgets.NoDoubleClickButton;

/**
 * Sign-in screen: phone and password, POST api/Account/Login, then the first data sync.
 */
public class LoginActivity extends AppActivity implements ILoginView {
    EditText etPhone, etPwd;
    NoDoubleClickButton btnLogin;
    TextView tvLoginTip;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initUI() {
        etPhone = findViewById(R.id.etLoginPhone);
        etPwd = findViewById(R.id.etLoginPwd);
        btnLogin = findViewById(R.id.btnLogin);
        tvLoginTip = findViewById(R.id.tvLoginTip);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        btnLogin.setOnClickListener(v -> login());
        findViewById(R.id.tvForgetPwd).setOnClickListener(v -> Router.goActivity(mActivity, ForgetPwdActivity.class));
    }

    private void login() {
        // The phone is trimmed; the password is taken as typed, so spaces in it count.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showTip("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showTip("请输入密码");
            return;
        }
        // Clears any earlier message before sending.
        showTip("");
        // Blocks a second request while this one runs.
        loginClickable(false);
        showDialog("登录中");
        HttpHelper.http(APIRequest.getAccountRequest().login(new LoginRequest(phone, pwd)), new BaseObserver<LoginResultBean>(mActivity, false) {
            @Override
            public void onSuccess(LoginResultBean entity) {
                hideDialog();
                // The session is kept in memory and as JSON, and the token and user id are also
                // stored on their own for later reads.
                MemoryUtils.getInstance().setLoginResultBean(entity);
                PreferenceUtils.saveLoginInfo(entity);
                PreferenceUtils.saveToken(entity.getToken());
                PreferenceUtils.saveUserId(entity.getUserId());
                // Sends this device's JPush registration id once the session is stored.
                new PushMessageReceiver().uploadJpushId(JPushInterface.getRegistrationID(mActivity));
                // The button stays disabled because toHome finishes this screen.
                toHome();
            }

            @Override
            public void onFailure(int code, String msg) {
                hideDialog();
                loginClickable(true);
                showTip(msg);
            }

            @Override
            public void onError(Throwable e) {
                // super handles the error first; unlike onFailure, no tip is set here.
                super.onError(e);
                hideDialog();
                loginClickable(true);
            }
        });
    }

    private void showTip(String msg) {
        tvLoginTip.setText(msg);
    }

    @Override
    public void loginClickable(boolean click) {
        btnLogin.setEnabled(click);
    }

    @Override
    public void hideDialog() {
        dismissDialog();
    }

    @Override
    public void toHome() {
        Intent intent = new Intent(mActivity, SyncDataActivity.class);
        // Values are read from the fields at this point and passed to SyncDataActivity under
        // "phone" and "pwd".
        intent.putExtra("phone", etPhone.getText().toString().trim());
        intent.putExtra("pwd", etPwd.getText().toString());
        startActivity(intent);
        // Finished so that Back from the sync screen does not return to sign-in.
        finish();
    }
}
