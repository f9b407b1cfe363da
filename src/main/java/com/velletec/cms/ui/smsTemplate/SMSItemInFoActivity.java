/*
 * Lists the SMS templates of one group from the local database, either to browse and manage them
 * or to pick one and return it to the caller. The launch intent chooses the mode: in select mode a
 * tap ends the screen with RESULT_CODE_SEL and the chosen item, while in browse mode the adapter's
 * edit and delete actions are used. New and edited templates go through SMSEditItemActivity, and
 * any result from it reloads the list by group id. A delete asks for confirmation, calls the
 * server, and removes the local row only after the server reports success, then reloads.
 */
package com.velletec.cms.ui.smsTemplate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.SMSGroup;
import com.velletec.cms.database.SMSItem;
import com.velletec.cms.http.HttpUtils;
import com.velletec.cms.model.impl.SMSManagerModel;
import com.velletec.cms.ui.main.adapter.SMSItemAdapter;
import com.velletec.cms.ui.main.presenter.SMSLibFgPresenter;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.SpacesItemDecoration;

import dyk.commonlibrary.utils.CommToast;
import dyk.commonlibrary.utils.DensityUtils;
import dyk.commonlibrary.utils.StringUtils;
import dyk.httplibrary.ApiBaseBean.ApiBaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSItemInFoActivity extends BaseActivity implements View.OnClickListener, SMSItemAdapter.onSMSItemListener {

    /**
     * Boolean extra; true puts the adapter into select mode, and a missing extra means browse
     * mode.
     */
    public static final String INTENT_PARAMS_SELECT = "SELECT";
    public static final String INTENT_PARAMS_DATA = "DATA";
    public static final String RESULT_PARAMS = "SELECT_SMS";
    /**
     * Custom result code that SMSTemplateActivity checks in place of RESULT_OK when the user picks
     * a template.
     */
    public static final int RESULT_CODE_SEL = 1911;

    /**
     * Request code for the edit screen; onActivityResult reloads the list without checking which
     * code came back.
     */
    private static final int REQUEST_EDIT_SMS = 547;


    private TextView tvTitle;
    private TextView tvAdd;

    private RecyclerView rv_weaponitem;
    private SMSItemAdapter smsitemdapter;
    private SMSLibFgPresenter presenter;
    /**
     * Group from the launch intent; init reads its name without a null check, so every launch must
     * pass a group.
     */
    private SMSGroup TemplateGroup;
    private boolean isSelect = false;

    /**
     * Select mode is started for a result, so the picked item can come back through onItemClick.
     */
    public static void intentSelectSmsItem(Activity context, SMSGroup group, int requestCode) {
        Intent intent = new Intent(context, SMSItemInFoActivity.class);
        intent.putExtra(INTENT_PARAMS_DATA, group);
        intent.putExtra(INTENT_PARAMS_SELECT, true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到查看组详情
     *
     * @param context
     * @param group
     */
    public static void intentToGroupItem(Context context, SMSGroup group) {
        Intent intent = new Intent(context, SMSItemInFoActivity.class);
        intent.putExtra(INTENT_PARAMS_DATA, group);
        intent.putExtra(INTENT_PARAMS_SELECT, false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsitem_info);

        TemplateGroup = (SMSGroup) getIntent().getSerializableExtra(INTENT_PARAMS_DATA);
        isSelect = getIntent().getBooleanExtra(INTENT_PARAMS_SELECT, false);

        // The adapter is created and configured before init, which attaches it to the
        // RecyclerView.
        smsitemdapter = new SMSItemAdapter(SMSItemInFoActivity.this);

        smsitemdapter.setSelect(isSelect);
        smsitemdapter.setListener(this);
        init();
    }

    public void init() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(TemplateGroup.getGroupName());

        tvAdd = findViewById(R.id.tv_new);
        tvAdd.setOnClickListener(this);

        rv_weaponitem = findViewById(R.id.rv_weaponitem);
        rv_weaponitem.setLayoutManager(new LinearLayoutManager(this));
        // Spacing between rows is 8 multiplied by the screen density, e.g. 16 on a density-2
        // screen.
        rv_weaponitem.addItemDecoration(new SpacesItemDecoration(8 * DensityUtils.getDensity()));
        rv_weaponitem.setAdapter(smsitemdapter);

        // The group id is turned into a string key for the database query.
        if (TemplateGroup != null)
            smsitemdapter.setList(DbUtils.getCustomerSMS("" + TemplateGroup.getId()));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new:
                // Opens the editor with this group preset; its result reloads the list through
                // onActivityResult.
                SMSEditItemActivity.intentAddNewSMS(this, TemplateGroup, 222);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every result, whatever the codes, so templates added or edited in the editor
        // show up on return.
        if (TemplateGroup != null)
            smsitemdapter.setList(DbUtils.getCustomerSMS("" + TemplateGroup.getId()));
    }

    @Override
    public void onItemClick(SMSItem bean) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_PARAMS, bean);
        setResult(RESULT_CODE_SEL, intent);
        finish();
    }

    @Override
    public void ondeleteItemClick(SMSItem bean) {
        // Items marked non-deletable only show a toast and are never sent to the server.
        if (bean.getIsDeletable()) {
            // An id that cannot be parsed ends the method without a dialog or a message.
            final int id = StringUtils.stringToInt(bean.getId(), -1);
            if (id == -1) {
                return;
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("是否删除此条短信?").setNegativeButton(
                        "取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The server delete starts only after the user confirms in the dialog.
                        deleteSMS(id);

                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        } else {
            CommToast.Show("初始短信不可删除");
        }
    }

    @Override
    public void onEditItemClick(SMSItem bean) {
        // The group is looked up again by the current user's id and the item's own group id; when
        // none is found, the tap does nothing.
        SMSGroup group = DbUtils.getCustomerSMSGroupById(PreferenceUtils.getUserId(),
                bean.getSMSTemplateGroupId());
        if (group == null) return;
        SMSEditItemActivity.intentEditSMS(this, group, bean, REQUEST_EDIT_SMS);


    }

    public void deleteSMS(final int id) {
        showDialog("");
        SMSManagerModel.getInstance().getDeleteTempate(id, new Callback<ApiBaseBean<String>>() {
            @Override
            public void onResponse(Call<ApiBaseBean<String>> call, Response<ApiBaseBean<String>> response) {
                dismissDialog();
                if (HttpUtils.isRequestSuccess(response)) {
                    // The local row is removed only after the server reports success, and the list
                    // is then re-queried; a failed call leaves the local data unchanged.
                    DbUtils.setdeletitem(id + "");
                    if (TemplateGroup != null) {
                        smsitemdapter.setList(DbUtils.getCustomerSMS(TemplateGroup.getId() + ""));
                    }
                } else if (response != null && response.body() != null) {
                    CommToast.Show("删除短信失败！(code:" + response.body().getCode() + ")");


                } else {
                    CommToast.Show("删除短信失败！");
                }
            }

            @Override
            public void onFailure(Call<ApiBaseBean<String>> call, Throwable t) {
                dismissDialog();
                CommToast.Show("删除短信失败！请检查网络");

            }
        });

    }
}
