/*
 * First step of a password change. The typed current password is compared on the device against
 * the stored password; a match opens Modify_PasswordActivity, and a mismatch shows a toast. The
 * forgot-password link opens ForgetPwdActivity. Both screens are started with the same request
 * code, and any RESULT_OK reply finishes this page.
 */
package com.velletec.cms.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.ui.sign.ForgetPwdActivity;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.CommToast;

public class PasswordActivity extends AppActivity implements View.OnClickListener {
    // 修改密码页面

    private final int REQUEST_CODE_PASSWORD = 51;

    private EditText password_tv;
    private TextView next_tv;
    private TextView ctvForgetPSW;

    @Override
    protected int layoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected void initUI() {
        password_tv = findViewById(R.id.password_tv);
        next_tv = findViewById(R.id.next_tv);
        next_tv.setOnClickListener(this);
        ctvForgetPSW = findViewById(R.id.ctvForgetPSW);
        ctvForgetPSW.setOnClickListener(this);
        centerTitleTv.setText("重设密码");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ctvForgetPSW:// 处理忘记密码业务
                intent = new Intent(getApplicationContext(), ForgetPwdActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PASSWORD);
                break;
            case R.id.next_tv:
                // No server request is made for this check. If no password is stored, equals
                // returns false and the error toast is shown.
                if (password_tv.getText().toString().equals(PreferenceUtils.getPW())) {
                    intent = new Intent(getApplicationContext(), Modify_PasswordActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_PASSWORD);
                } else {
                    CommToast.Show("请输入正确的密码");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PASSWORD && resultCode == RESULT_OK) {
            finish();//修改密码成功，退出页面
        }
    }
}
