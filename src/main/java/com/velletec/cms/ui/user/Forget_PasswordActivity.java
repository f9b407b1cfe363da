/*
 * Resets a forgotten password by phone. The user requests a verification code, which starts a
 * 30-step countdown on the request button, then submits phone, code and new password. Inputs are
 * checked locally before each request, and a progress dialog shows while it runs. On success the
 * new password is saved in preferences, RESULT_OK is set for the caller and the screen closes. The
 * countdown runs on mHandler and is cancelled in onDestroy.
 */
package com.velletec.cms.ui.user;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;
import dyk.httplibrary.Code;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Forget_PasswordActivity extends AppActivity implements View.OnClickListener {
    private EditText inputNewPassword;
    private EditText inputMobile, inputCode;
    private TextView getCodeTv;

    private TextView savePwd;

    @Override
    protected int layoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initUI() {
        inputNewPassword =   findViewById(R.id.input_new_password);
        inputMobile =   findViewById(R.id.input_mobile);
        inputCode =   findViewById(R.id.input_code);
        getCodeTv =   findViewById(R.id.get_code_tv);
        getCodeTv.setOnClickListener(this);
        savePwd =   findViewById(R.id.next_tv);
        savePwd.setOnClickListener(this);
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("忘记密码");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv:
                // A code is requested only for a well-formed phone number; the progress dialog is
                // dismissed in both callbacks.
                if (StringUtils.isPhone(inputMobile.getText().toString())) {
                    showDialog("");
                    UserManagerModel.getInstance().getCode(inputMobile.getText().toString(), new Callback<ApiBaseBean<String>>() {
                        @Override
                        public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                            dismissDialog();
                            // The countdown starts only on success; on failure the button stays
                            // enabled and the server code picks the toast, with the too-frequent
                            // code getting its own message. An error response without a body shows
                            // no toast.
                            if (response.isSuccessful() && (response.body().getCode() == Code.SUCCESS)) {
                                Forget_PasswordActivity.this.start();
                                CommToast.Show("验证码已发送,注意查收");
                            } else {

                                getCodeTv.setEnabled(true);
                                if (response.body() != null && response.body().getCode() == Code.CHECK_FREQUENT) {
                                    CommToast.Show("验证码获取过于频繁，请稍后重试");
                                } else if (response.body() != null) {
                                    CommToast.Show("获取验证码失败 code:" + response.body().getCode());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                            CommToast.Show("验证码发送失败");
                            dismissDialog();
                            getCodeTv.setEnabled(true);
                        }
                    });
                } else {
                    CommToast.Show("请输入正确的手机号码");
                }

                break;
            case R.id.next_tv:
                // Phone format and a non-empty code are checked before the password format, so a
                // bad phone or a missing code gives the generic input error even when the password
                // is also bad.
                if (StringUtils.isPhone(inputMobile.getText().toString())
                        && (!inputCode.getText().toString().equals(""))) {
                    if (StringUtils.checkPassword(inputNewPassword.getText().toString())) {
                        showDialog("");
                        UserManagerModel.getInstance().getReset(inputMobile.getText().toString(), inputCode.getText().toString(),
                                inputNewPassword.getText().toString(), new Callback<ApiBaseBean<String>>() {
                                    @Override
                                    public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                                        dismissDialog();
                                        if ((response.isSuccessful()) && (response.body().getCode() == Code.SUCCESS)) {
                                            CommToast.Show("密码设置成功!");
                                            // Stores the new password in preferences before
                                            // finishing, and RESULT_OK tells the caller the reset
                                            // succeeded.
                                            PreferenceUtils.savePW(inputNewPassword.getText().toString());
                                            setResult(Activity.RESULT_OK, null);
                                            finish();
                                        } else {
                                            // Only the CHECK_FAILED code gets the
                                            // verification-code message; other codes show the
                                            // generic failure.
                                            if (response.body() != null && response.body().getCode() == Code.CHECK_FAILED) {
                                                CommToast.Show("验证码校验失败！");
                                            } else {
                                                CommToast.Show("密码设置失败！");
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                                        dismissDialog();
                                        CommToast.Show("密码设置失败!请检查网络");

                                    }
                                });
                    } else { //检查密码格式
                        CommToast.Show(R.string.password_error_format);
                    }
                } else {
                    CommToast.Show("密码输入有误");
                }
                break;

            default:
                break;
        }

    }

    /**
     * Each message carries the remaining seconds in arg1; the handler shows that value, then
     * reposts itself one second later with arg1 reduced by one. Starting from 30 the label reads
     * 30, 29 … 1, and the message carrying 0 restores the original text and re-enables the button,
     * about 31 seconds after start.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int mills = msg.arg1;
            Forget_PasswordActivity.this.getCodeTv
                    .setText("重新获取(" + mills + ")");
            if (mills == 0) {
                Forget_PasswordActivity.this.getCodeTv.setText("获取验证码");
                Forget_PasswordActivity.this.getCodeTv.setEnabled(true);
            } else {
                Message message = mHandler.obtainMessage();
                // Pre-decrement, so the next message carries the already reduced value.
                message.arg1 =--mills;
                mHandler.sendMessageDelayed(message, 1000);
            }
        }

    };

    /**
     * Disables the button so no second code can be requested during the countdown; the first label
     * update comes one second later.
     */
    public void start() {
        getCodeTv.setEnabled(false);
        Message msg = mHandler.obtainMessage();
        msg.arg1 = 30;
        mHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown message so the handler stops updating views of a destroyed
        // activity and no longer holds it.
        mHandler.removeCallbacksAndMessages(null);
    }
}
