/*
 * Shows a notice for a session or account problem identified by a code, and signs the user out
 * locally when they confirm. onCreate inflates the layout and wires the button; onStart, which
 * runs after it, picks the title and message for the stored code. setTokenCode only stores the
 * code, so it has to be called before show() for the text to match.
 */
package com.velletec.cms.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cherongyi.baselibrary.TokenErrorBaseDialog;
import com.velletec.cms.R;
import com.velletec.cms.model.impl.UserManagerModel;
import dyk.httplibrary.Code;

public class TokenErrorDialog extends TokenErrorBaseDialog{

    TextView tvTitle;
    TextView tvContent;
    TextView tvConfirm;

    /**
     * Used until setTokenCode is called, so an unset dialog shows the TOKEN_VERIFICATION_FAILED branch.
     */
    private int tokenCode = Code.TOKEN_VERIFICATION_FAILED;

    public TokenErrorDialog(Context context){
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_token_error);

        // These lookups only work after setContentView. onStart uses all three fields, so it
        // depends on onCreate having run first, which the dialog lifecycle does on first show.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only clears the local session through UserManagerModel; nothing
                // here dismisses the dialog.
                UserManagerModel.getInstance().logoutLocal(getContext());
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // A code that matches none of the branches leaves the title and content as the layout
        // defines them.
        if (tokenCode == Code.TOKEN_VERIFICATION_FAILED){
            tvTitle.setText("异地登录提醒");
            tvContent.setText(getContext().getResources().getString(R.string.token_error));

        }else if (tokenCode == Code.USER_PERMISSION_UPDATED){
            tvTitle.setText("用户权限变更");
            tvContent.setText(getContext().getResources().getString(R.string.permission_updated));
        }else if (tokenCode == Code.TOKEN_EXPIRED){
            tvTitle.setText("身份信息过期提醒");
            tvContent.setText(getContext().getResources().getString(R.string.token_out_time));
        }else if (tokenCode ==Code.USER_QUITE){
            tvTitle.setText("离职提醒");
            tvContent.setText(getContext().getResources().getString(R.string.quite_job));
        }else if (tokenCode == Code.USER_DATA_MODIFIED){
            tvTitle.setText("账号修改提醒");
            tvContent.setText(getContext().getResources().getString(R.string.edit_user_info_tips));
        } else if (tokenCode == Code.PASSWORD_ERROR_NUM){
            tvTitle.setText("密码错误次数提醒");
            tvContent.setText(getContext().getResources().getString(R.string.password_error_num));
        }else if (tokenCode == Code.PASSWORD_ERROR_EXPIREDDATE){
            tvTitle.setText("密码过期提醒");
            tvContent.setText(getContext().getResources().getString(R.string.password_error_expireddate));
        }
    }

    @Override
    public void setTokenCode(int tokenCode) {
        this.tokenCode = tokenCode;
    }
}
