/*
 * Shows three tabs on one screen. The first is a list, read from the local database for the
 * current user, of customers whose follow-up falls today. The other two switch between two
 * fragments stacked in one container. initUI must run before initData, because initData fills
 * comItems and reads the selected tab. EventBus events reload the list, either on a customer
 * update or on the "event_finish_build_remind" string. Other events retitle tabs 1 and 2 with new
 * counts.
 */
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
import com.velletec.cms.bean.Event.TodayCountChangedEvent;
import com.velletec.cms.database.Customer;
import com.velletec.cms.database.DbUtils;
import com.velletec.cms.ui.crm.CustomerBinder;
import com.velletec.cms.ui.main.mcHomeFragment.CustomerClueFragment;
import com.velletec.cms.ui.main.mcHomeFragment.TodayFlowFragment;
import com.google.android.material.tabs.TabLayout;
import com.velletec.cms.utils.PreferenceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Today's tasks: the customers whose next follow-up falls today (local database), plus the clues to
 * complete and the store flows to match.
 */
public class TodayMissionActivity extends AppActivity {
    RecyclerView recycleView;
    TextView tvNoData;
    TabLayout tabs;
    /**
     * Both fragments exist as fields before initUI, because initUI reads the clue tab's title from
     * clueFragment.getTitle().
     */
    CustomerClueFragment clueFragment = CustomerClueFragment.getInstance();
    TodayFlowFragment flowFragment = TodayFlowFragment.getInstance();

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
        // comAdapter and comItems are inherited. Customer entries in comItems are drawn by
        // CustomerBinder.
        comAdapter.register(Customer.class, new CustomerBinder(false));
        comAdapter.setItems(comItems);
        recycleView.setAdapter(comAdapter);
        tabs = findViewById(R.id.tlTodayMission);
        tabs.addTab(tabs.newTab().setText("待跟进客户"));
        tabs.addTab(tabs.newTab().setText(clueFragment.getTitle()));
        // The flow tab shows [0] until a type 3 TodayCountChangedEvent supplies the real count.
        tabs.addTab(tabs.newTab().setText("客流匹配[0]"));
        // Both fragments go into the same container and flowFragment starts hidden. Switching tabs
        // then only toggles show and hide, without re-adding either fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.flTodayPage, clueFragment)
                .add(R.id.flTodayPage, flowFragment)
                .hide(flowFragment)
                .commit();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows the list and sets the fragment container to GONE; tabs 1 and 2 do
                // the reverse. For page 2 flowFragment is shown and clueFragment hidden. Pages 0
                // and 1 both show clueFragment, but on page 0 the container is GONE.
                int page = tab.getPosition();
                recycleView.setVisibility(page == 0 ? View.VISIBLE : View.GONE);
                // The empty text appears only on tab 0 and only when there are no customers due
                // today.
                tvNoData.setVisibility(page == 0 && comItems.isEmpty() ? View.VISIBLE : View.GONE);
                findViewById(R.id.flTodayPage).setVisibility(page == 0 ? View.GONE : View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .show(page == 2 ? flowFragment : clueFragment)
                        .hide(page == 2 ? clueFragment : flowFragment)
                        .commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initData() {
        // Clearing first makes each reload replace the list rather than append to it. The events
        // below call this method too.
        comItems.clear();
        comItems.addAll(DbUtils.getTodayRemindCustomer(PreferenceUtils.getUserId()));
        comAdapter.notifyDataSetChanged();
        // The selected tab is checked so that a reload while tab 1 or 2 is open does not show the
        // empty text over the fragments.
        tvNoData.setVisibility(comItems.isEmpty() && tabs.getSelectedTabPosition() == 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerUpdate(CustomerUpdateEvent event) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String msg) {
        // Any other string posted on the bus is ignored here.
        if ("event_finish_build_remind".equals(msg)) initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountChanged(TodayCountChangedEvent event) {
        // Type 2 lets the clue fragment build its own title. Type 3 builds the flow title from the
        // count, e.g. count 5 gives "客流匹配[5]". Other types change nothing.
        if (event.getType() == 2) tabs.getTabAt(1).setText(clueFragment.getTitle());
        if (event.getType() == 3) tabs.getTabAt(2).setText("客流匹配[" + event.getCount() + "]");
    }
}
