/*
 * Creates a new SMS template group or renames an existing one, depending on whether the launching
 * intent carries a serialized group. With a group the screen is in rename mode (Type 0) with the
 * old name prefilled; without one it is in create mode (Type 1). Save checks that the name is not
 * empty, then sends the request through the SMSManagerModel singleton. On a successful response
 * the group is written to the local database with DbUtils.setUpdateGroup, RESULT_OK is set and the
 * screen closes, so the caller can reload from the database. On any failure a toast is shown and
 * the screen stays open for another try.
 */
package com.velletec.cms.ui.smsTemplate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.SMSGroup;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.http.requestBean.AddTempateRequest;
import com.velletec.cms.model.impl.SMSManagerModel;
import com.velletec.cms.utils.PreferenceUtils;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSGroupNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra key for the group to rename; initData switches to rename mode only when this extra is
     * present.
     */
    public static final String INTENT_GROUP = "SMS_GROUP";
    private TextView tv_title;
    private EditText name_tv;
    private TextView text_length;
    /**
     * Group being renamed; it stays null in create mode because it is assigned only when the extra
     * exists.
     */
    private SMSGroup TemplateGroup;
    /**
     * 0 means rename and 1 means create; the default of 1 is always overwritten by initData before
     * the user can press save.
     */
    private int Type = 1;

    /**
     * Passes no group extra, so initData chooses create mode; the caller sees RESULT_OK only after
     * the server and the local database both hold the new group.
     */
    public static void intentToAddNewGroup(Activity context, int requestCode) {
        Intent intent = new Intent(context, SMSGroupNameActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The group is stored as a Serializable extra because initData reads it back with
     * getSerializableExtra.
     */
    public static void intentToRenameGroup(Activity context, SMSGroup group, int requestCode) {
        Intent intent = new Intent(context, SMSGroupNameActivity.class);
        intent.putExtra(INTENT_GROUP, group);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsgroup_name);
        // init must run first, because initData writes into tv_title and name_tv, which init looks
        // up.
        init();
        initData();
    }

    public void init() {
        setWindowStatusBarColor(Color.WHITE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        name_tv = findViewById(R.id.name_tv);
        text_length = findViewById(R.id.text_length);
        findViewById(R.id.tv_save).setOnClickListener(this);
        name_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the whole field rather than the changed range, e.g. three characters show
                // "3/8"; the prefill in initData also fires this, so the counter is correct on
                // open.
                text_length.setText(name_tv.getText().length() + "/8");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.getSerializableExtra(INTENT_GROUP) != null) {
            Type = 0;
            tv_title.setText("重命名组");
            TemplateGroup = (SMSGroup) intent.getSerializableExtra(INTENT_GROUP);
            // Guards the cast result before the name is read, which leaves the field empty if the
            // extra is not a group.
            if (TemplateGroup != null) {
                name_tv.setText(TemplateGroup.getGroupName());
            }
        } else {
            Type = 1;
            tv_title.setText("新建组");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                if (StringUtils.isNotEmpty(name_tv.getText().toString())) {
                    // Type 0 is only set together with TemplateGroup, so the rename path always
                    // has the old group.
                    if (Type == 0) {
                        reNameGroup(name_tv.getText().toString(), TemplateGroup);
                    } else {
                        addNewGroup(name_tv.getText().toString());
                    }
                } else {
                    CommToast.Show("组名不能为空");
                }
                break;
            default:

                break;
        }
    }

    // 重命名组
    public void reNameGroup(String newName, SMSGroup sms) {
        // The group id is stored as a string; an id that cannot be parsed becomes -1 and the
        // method returns before showing a dialog or a message.
        int id = StringUtils.stringToInt(sms.getId(), -1);
        if (id == -1)
            return;

        // The progress dialog is closed in both callbacks, so it cannot stay up after the request
        // ends.
        showDialog("");
        SMSManagerModel.getInstance().getUpdateTempateGroup(id, newName, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                if (HttpUtils.isRequestSuccess(response)) {
                    // Rebuilds the local record from the old group, keeping its id, deletable flag
                    // and user id, and changing only the name.
                    SMSGroup SMSGroup = new SMSGroup();
                    SMSGroup.setId(sms.getId() + "");
                    SMSGroup.setGroupName(newName);
                    SMSGroup.setIsDeletable(sms.getIsDeletable());
                    SMSGroup.setUserId(sms.getUserId());
                    DbUtils.setUpdateGroup(SMSGroup);

                    // No data is returned; the caller reloads its list from the local database.
                    setResult(RESULT_OK, null);
                    finish();
                } else if (response != null && response.body() != null) {
                    CommToast.Show("修改组名失败！(code" + response.body().getCode() + ")");
                } else {
                    CommToast.Show("修改组名失败！");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("修改组名失败，请检查网络");
            }
        });

    }

    // 新增组
    public void addNewGroup(final String GroupName) {
        showDialog("");
        SMSManagerModel.getInstance().setAddTempateGroup(GroupName, new Callback<ApiBaseBean<AddTempateRequest>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<AddTempateRequest>> call, Response<ApiBaseBean<AddTempateRequest>> response) {
                dismissDialog();
                if (HttpUtils.isRequestSuccess(response)) {
                    SMSGroup SMSGroup = new SMSGroup();
                    // The new id comes from the server's response entity and is stored as a
                    // string, e.g. an entity id of 42 becomes "42".
                    SMSGroup.setId(response.body().getEntity().getId() + "");
                    SMSGroup.setGroupName(GroupName);
                    // New groups belong to the signed-in user and are always deletable, unlike
                    // groups that were loaded with a false flag.
                    SMSGroup.setUserId(PreferenceUtils.getUserId());
                    SMSGroup.setIsDeletable(true);
                    DbUtils.setUpdateGroup(SMSGroup);

                    setResult(RESULT_OK,null);
                    finish();
                } else if (response != null && response.body() != null) {
                    CommToast.Show("新增短信组失败！(code" + response.body().getCode() + ")");
                } else {
                    CommToast.Show("新增短信组失败！");

                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<AddTempateRequest>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("新增短信组失败！请检查网络");
            }
        });
    }

}
