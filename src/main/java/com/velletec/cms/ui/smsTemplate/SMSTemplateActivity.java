/*
 * Top-level screen listing SMS template groups, loaded from the local store and refreshed from the
 * network by pull-to-refresh. A floating button opens a popup that starts creating a new SMS or a
 * new group, and the edit toggle switches the adapter to show rename and delete actions. When
 * launched through selectSMS, tapping a group opens SMSItemInFoActivity for a result, and the
 * chosen template's content string is passed back with RESULT_CODE_SELECT_SMS. The presenter talks
 * back through the SMSLibraryView methods, pushing lists with setList and driving the progress
 * dialog. initData needs the presenter and adapter that initUI creates.
 */
package com.velletec.cms.ui.smsTemplate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.SMSGroup;
import com.velletec.cms.database.SMSItem;
import com.velletec.cms.ui.main.adapter.SMSTemplateAdapter;
import com.velletec.cms.ui.main.presenter.SMSLibFgPresenter;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.NewSMSPopupWindow;
import com.velletec.cms.view.SMSLibraryView;
import com.velletec.cms.view.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import dyk.commonlibrary.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 短信模板
 */

public class SMSTemplateActivity extends AppActivity implements SMSLibraryView,
        NewSMSPopupWindow.onNewSmsWindowListener, SMSTemplateAdapter.OnSMSTemplateListener {


    /**
     * Pull-to-refresh wrapper around the group list.
     */
    private SmartRefreshLayout mSvSMS; // 下拉
    private RecyclerView mRvSmsGroup;
    private SMSTemplateAdapter adapter;
    private SMSLibFgPresenter presenter;
    private NewSMSPopupWindow menuWindow;
    /**
     * Toggled by the end button in the title bar and copied into the adapter each time.
     */
    private boolean isEditModel = false;
    // 短信模板传入参数
    public static final String INTENT_PARAMS = "IS_SELECT";
    /**
     * Read from INTENT_PARAMS in initData; onItemClick reads it to choose between picking and
     * browsing.
     */
    private boolean isSelect = false;
    /**
     * Used only to delay the first network load when the local list is empty.
     */
    private Handler mHandler = new Handler();

    /**
     * These request codes tell the results apart in onActivityResult.
     */
    private static final int REQUEST_NEW_SMS = 1364;
    private static final int REQUEST_NEW_GROUP = 1363;
    private static final int REQUEST_EDIT_GROUP_NAME = 1365;
    private static final int REQUEST_SELECT_SMS = 1366;

    public static final String RESULT_PARAMS = "result_select_sms";
    /**
     * Returned in place of RESULT_OK; the RESULT_PARAMS extra holds the template text, not the
     * item.
     */
    public static final int RESULT_CODE_SELECT_SMS = 854;

    /**
     * Browse mode: started without a result and without INTENT_PARAMS, so isSelect stays false.
     */
    public static final void intentToSMSTemplate(Context context) {
        Intent intent = new Intent(context, SMSTemplateActivity.class);
        context.startActivity(intent);
    }

    /**
     * Select mode: the caller receives RESULT_CODE_SELECT_SMS with the template text once one is
     * picked.
     */
    public static final void selectSMS(Activity context, int requestCode) {
        Intent intent = new Intent(context, SMSTemplateActivity.class);
        intent.putExtra(INTENT_PARAMS, true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_smstemplate_activaty;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("短信模版");
        setEndColorText("编辑", R.color.red_bb);
        mSvSMS = findViewById(R.id.sv_sms);
        mSvSMS.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (presenter != null)
                    presenter.getListFromNet();
                // Ends the refresh animation after a 500 ms delay, whether or not the network load
                // has finished.
                mSvSMS.finishRefresh(500);
            }
        });

        adapter = new SMSTemplateAdapter(this);
        adapter.setListener(this);
        presenter = new SMSLibFgPresenter(this);

        menuWindow = new NewSMSPopupWindow(this);
        menuWindow.setListener(this);
        // The popup is anchored to the button; its choices come back through onNewSMS and
        // onNewGroup.
        findViewById(R.id.floatingactionButton).setOnClickListener(v -> {
            menuWindow.showPopUp(findViewById(R.id.floatingactionButton));
        });

        // Each tap flips edit mode and swaps the label, so the label always names the next action.
        endTv.setOnClickListener(v -> {
            isEditModel = !isEditModel;
            adapter.setEdit(isEditModel);
            if (isEditModel) {
                endTv.setText("完成");
            } else {
                endTv.setText("编辑");
            }
        });

        mRvSmsGroup = (RecyclerView) findViewById(R.id.rv_weaponitem);
        mRvSmsGroup.setLayoutManager(new LinearLayoutManager(SMSTemplateActivity.this));
        // Row spacing is 10 multiplied by the screen density, e.g. 20 at density 2.
        mRvSmsGroup.addItemDecoration(new SpacesItemDecoration(10 * DensityUtils.getDensity()));
        mRvSmsGroup.setAdapter(adapter);
    }

    @Override
    protected void initData() {

        // The presenter's local list only decides whether data exists; the rows shown come from
        // DbUtils for the current user. With no local data, the network fetch runs 300 ms later.
        ArrayList<SMSGroup> list = presenter.getLocalList();
        if (list.size() > 0) {
            adapter.setList(DbUtils.getCustomerSMSGroup(PreferenceUtils.getUserId()));
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.getListFromNet();
                }
            }, 300);
        }

        // Read at the end of setup; this is safe because it is only used when a row is tapped.
        isSelect = getIntent().getBooleanExtra(INTENT_PARAMS, false);

    }

    /**
     * Called by the presenter after it loads or changes groups.
     */
    @Override
    public void setList(List<SMSGroup> list) {
        adapter.setList(list);
    }

    @Override
    public void showDialog() {
        showDialog("");
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
    }

    // ---------------- 添加编辑短信 ----------------------------
    @Override
    public void onNewSMS() {
        // A null group means the editor opens with no group preset.
        SMSEditItemActivity.intentAddNewSMS(SMSTemplateActivity.this, null, REQUEST_NEW_SMS);
    }

    @Override
    public void onNewGroup() {
        SMSGroupNameActivity.intentToAddNewGroup(SMSTemplateActivity.this, REQUEST_NEW_GROUP);
    }
    // --------------------------------------------------------------

    @Override
    public void onItemClick(SMSGroup bean) {
        if (isSelect) {
            SMSItemInFoActivity.intentSelectSmsItem(this, bean, REQUEST_SELECT_SMS);
        } else {
            // Browse path built by hand without the select extra, so SMSItemInFoActivity falls
            // back to browse mode; request code 0 matches no branch in onActivityResult.
            Intent i = new Intent(SMSTemplateActivity.this, SMSItemInFoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(SMSItemInFoActivity.INTENT_PARAMS_DATA, bean);
            i.putExtras(bundle);
            startActivityForResult(i, 0);
        }

    }

    @Override
    public void onItemDelete(SMSGroup bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否删除[" + bean.getGroupName() + "]?").setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Deletion is handed to the presenter only after the user confirms.
                presenter.deleteTemplateGroup(bean);

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onItemEdit(SMSGroup bean) {
        SMSGroupNameActivity.intentToRenameGroup(SMSTemplateActivity.this, bean, REQUEST_EDIT_GROUP_NAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These three codes reload from the local list whatever the resultCode, so a cancelled
        // child screen also causes a reload.
        if (requestCode == REQUEST_NEW_SMS
                || requestCode == REQUEST_NEW_GROUP
                || requestCode == REQUEST_EDIT_GROUP_NAME) {// 设置list
            adapter.setList(presenter.getLocalList());

        } else if (requestCode == REQUEST_SELECT_SMS && resultCode == SMSItemInFoActivity.RESULT_CODE_SEL && data != null) {
            SMSItem sms = (SMSItem) data.getSerializableExtra(
                    SMSItemInFoActivity.RESULT_PARAMS);
            // A missing item leaves this screen open instead of returning an empty result.
            if (sms == null) return;
            Intent intent = new Intent();
            intent.putExtra(RESULT_PARAMS, sms.getSMSTemplateContent());
            setResult(RESULT_CODE_SELECT_SMS, intent);
            finish();

        }

    }
}
