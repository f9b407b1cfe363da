/*
 * Second step of a password change. It checks the format of the new password, checks that both
 * entries match, and then sends the stored old password together with the new one to the server.
 * On success it saves the new password locally and returns RESULT_OK, which makes the
 * PasswordActivity that launched it finish as well. A server error shows the body's code, or the
 * HTTP code when there is no body.
 */
package com.velletec.cms.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.model.impl.UserManagerModel;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Modify_PasswordActivity extends AppActivity implements View.OnClickListener {
    //设置新密码页面

    EditText new_pass, new_Gpass;

    TextView next_tv;

    @Override
    protected int layoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("重设密码");
        new_Gpass = findViewById(R.id.new_Gpass);
        new_pass = findViewById(R.id.new_pass);
        next_tv = findViewById(R.id.next_tv);
        next_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.next_tv:
                // The format is checked on the first entry only; the confirmation must equal that
                // entry, so it passes the same check.
                if (!StringUtils.checkPassword(new_pass.getText().toString())) {
                    CommToast.Show(R.string.password_error_format);
                    return;
                } else if (!StringUtils.checkPassword(new_pass.getText().toString())) {
                    CommToast.Show(R.string.password_error_format);
                    return;
                } else if (!new_pass.getText().toString().equals(new_Gpass.getText().toString())){
                    CommToast.Show("两次密码输入不一致");
                    return;
                } else {
                    // The old password is not typed here. It is the locally stored value, which
                    // PasswordActivity compared against the user's input before opening this
                    // screen.
                    UserManagerModel.getInstance().getChangePW(PreferenceUtils.getPW(), new_Gpass.getText().toString(), new Callback<ApiBaseBean<String>>() {
                        @Override
                        public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                            if (HttpUtils.isRequestSuccess(response)) {
                                // Keeping the stored copy current lets later local checks in
                                // PasswordActivity match the new server password.
                                PreferenceUtils.savePW(new_Gpass.getText().toString());
                                CommToast.Show("密码修改成功");
                                // PasswordActivity receives RESULT_OK under its request code and
                                // closes itself, so the user returns past both screens.
                                setResult(RESULT_OK, null);
                                finish();
                            } else {
                                // HTTP error responses carry no body
                                CommToast.Show("" + (response.body() != null ? response.body().getCode() : response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                            // Java string concatenation turns a null message into the text "null".
                            CommToast.Show(""+t.getMessage());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
