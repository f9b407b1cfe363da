/*
 * Settings screen with a title and two rows: one opens the leave-store message editor and the
 * other opens the about page.
 */
package com.velletec.cms.ui.user;

import android.content.Intent;
import android.view.View;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;

/**
 * 类描述：设置
 */
public class SettingActivity extends AppActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initUI() {

        centerTitleTv.setText("设置");

        // Each row launches its screen with a plain intent carrying no extras.
        findViewById(R.id.leaveStoreSv).setOnClickListener(v -> startActivity(new Intent(this, EditLeaveStoreMsgActivity.class)));
        findViewById(R.id.aboutSv).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
    }

    @Override
    protected void initData() {

    }

    public void init() {

    }
}
