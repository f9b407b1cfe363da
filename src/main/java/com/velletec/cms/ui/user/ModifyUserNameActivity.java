/*
 * Edits a nickname: it pre-fills the input from the "username" intent extra, and on confirm it
 * returns the typed text under the "FromB" extra and finishes. The result code is 0, the value of
 * RESULT_CANCELED, so a caller that tests for RESULT_OK will not see it. The toolbar back arrow
 * finishes without setting any result.
 */
package com.velletec.cms.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;

public class ModifyUserNameActivity extends BaseActivity implements View.OnClickListener{
    /*
    修改昵称Activity
     */

    Toolbar mBar;
    EditText metPhone;
    TextView sure_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        init();
    }

    public void init(){
        mBar = findViewById(R.id.toolbar);
        mBar.setTitleTextColor(getResources().getColor(R.color.colorMain));
        mBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        metPhone = findViewById(R.id.metPhone);
        sure_tv = findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(this);
        // If the extra is missing, the field stays empty.
        if (getIntent().getStringExtra("username") != null)
            metPhone.setText(getIntent().getStringExtra("username"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_tv:
                Intent it = new Intent();
                String passString = metPhone.getText().toString();
                it.putExtra("FromB", passString);
                // The result code is 0 rather than RESULT_OK, and the caller must match on that.
                setResult(0, it);
                finish();
                break;
            default:
                break;
        }
    }
}
