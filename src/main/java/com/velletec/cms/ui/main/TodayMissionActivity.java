// Today's follow-up tasks: the customers whose next follow-up falls today, read from the local database.
package com.velletec.cms.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.Event.CustomerUpdateEvent;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.crm.CustomerBinder;
import com.velletec.cms.utils.PreferenceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodayMissionActivity extends AppActivity {
    RecyclerView recycleView;
    TextView tvNoData;

    public static void toTodayMissionActivity(Context context) {
        context.startActivity(new Intent(context, TodayMissionActivity.class));
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_today_mission;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("今日待跟进客户");
        recycleView = findViewById(R.id.rvTodayMission);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        tvNoData = findViewById(R.id.tvTodayMissionEmpty);
        comAdapter.register(Customer.class, new CustomerBinder(false));
        comAdapter.setItems(comItems);
        recycleView.setAdapter(comAdapter);
    }

    @Override
    protected void initData() {
        comItems.clear();
        comItems.addAll(DbUtils.getTodayRemindCustomer(PreferenceUtils.getUserId()));
        comAdapter.notifyDataSetChanged();
        tvNoData.setVisibility(comItems.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerUpdate(CustomerUpdateEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String msg) {
        if ("event_finish_build_remind".equals(msg)) initData();
    }
}
