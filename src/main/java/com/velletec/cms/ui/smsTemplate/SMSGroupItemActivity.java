/*
 * Lists the current user's SMS groups from the local database and hands the tapped group back to
 * the caller. An optional "GroupId" extra is passed to the adapter along with the list, and the
 * tap callback puts the chosen SMSGroup under the "SMSGroup" key and finishes. The reply is sent
 * with RESULT_CANCELED, so a caller has to read the extra instead of checking for RESULT_OK, as
 * SMSEditItemActivity does.
 */
package com.velletec.cms.ui.smsTemplate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.BaseActivity;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.database.SMSGroup;
import com.velletec.cms.ui.main.adapter.SMSGroupItemAdapter;
import com.velletec.cms.utils.PreferenceUtils;
import com.velletec.cms.view.SpacesItemDecoration;

import dyk.commonlibrary.utils.DensityUtils;

/**
 * 创建短信页面可选的短信组列表
 */
public class SMSGroupItemActivity extends BaseActivity implements View.OnClickListener, SMSGroupItemAdapter.OnItemClickListener {
    /**
     * Stays empty unless the intent carries a non-null "GroupId" string.
     */
    private String GroupId = "";
    private RecyclerView rv_weaponitem;
    private SMSGroupItemAdapter groupitme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsgroup_item);
        // The adapter is created and given its listener before init, so the setList call in init
        // fills an adapter that is already wired.
        groupitme = new SMSGroupItemAdapter(this);
        groupitme.setOnItemClickListener(this);
        init();
    }

    public void init() {
        setWindowStatusBarColor(Color.WHITE);
        
        if (getIntent().getStringExtra("GroupId") != null) {
            GroupId = getIntent().getStringExtra("GroupId");
        }
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
        rv_weaponitem = (RecyclerView) findViewById(R.id.rv_weaponitem);
        rv_weaponitem.setLayoutManager(new LinearLayoutManager(this));
        // Spacing is 8 times the screen density.
        rv_weaponitem.addItemDecoration(new SpacesItemDecoration(DensityUtils.getDensity() * 8));
        rv_weaponitem.setAdapter(groupitme);
        // Groups are looked up for the stored user id; a null result leaves the list empty.
        if (DbUtils.getCustomerSMSGroup(PreferenceUtils.getUserId()) != null) {
            groupitme.setList(DbUtils.getCustomerSMSGroup(PreferenceUtils.getUserId()), GroupId);
        }

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void OnItenClick(SMSGroupItemAdapter adapter, SMSGroup SMSGroup) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The "SMSGroup" key matches what SMSEditItemActivity reads in onActivityResult.
        bundle.putSerializable("SMSGroup", SMSGroup);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }
}
