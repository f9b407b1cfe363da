/*
 * Shows one clue, passed in as the "module" Parcelable, in three tabs: basic info, distribution
 * records and follow-up records. initUI reads the clue, creates the tab fragments and wires the
 * call button and the three action buttons. initData fills in the header name, phone and level.
 * Each action first goes through ClueUtils.checkClueOperation with an operation code, and the
 * callback then routes by that same code. The activity also listens for String events on EventBus
 * and closes on a finish event.
 */
package com.velletec.cms.ui.clue;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.ZFragmentPagerAdapter;
import com.velletec.cms.bean.ClueInfo;
import com.velletec.cms.network.BaseObserver;
import com.velletec.cms.network.HttpHelper;
import com.velletec.cms.network.api.APIRequest;
import com.velletec.cms.router.Router;
import com.velletec.cms.utils.CallPhoneUtils;
import com.velletec.cms.utils.ClueUtils;
import com.velletec.cms.utils.CustomerUtils;
import com.velletec.cms.widgets.dialog.ZPDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 线索详情
 */

public class ClueDetailActivity extends AppActivity {

    TextView tvName;
    ImageView ivCall;
    TabLayout tabLayout;
    ViewPager viewPager;
    TextView tvLevel;
    TextView tvUnUse, tvUnIntent;
    TextView tvBuild;
    TextView tvMobile;
    /**
     * Indexed in parallel, so fragment i is shown under tab title i.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    ClueInfo clueInfo;


    @Override
    protected int layoutId() {
        return R.layout.activity_clue_detail;
    }


    @Override
    protected void initUI() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("线索详情");
        // If the clue is missing, the method returns early and leaves every view field unbound.
        clueInfo = getIntent().getParcelableExtra("module");
        if (clueInfo == null) {
            return;
        }
        titles.add("基本信息");
        titles.add("下发记录");
        titles.add("跟进记录");
        tvMobile = findViewById(R.id.tvMobile);
        tvName = findViewById(R.id.tvName);
        ivCall = findViewById(R.id.ivCall);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        tvLevel = findViewById(R.id.tvLevel);
        tvUnUse = findViewById(R.id.tvUnUse);
        tvUnIntent = findViewById(R.id.tvUnIntent);
        tvBuild = findViewById(R.id.tvBuild);

        // The order must match the titles list above.
        mFragmentList.add(ClueMsgFragment.newInstance(clueInfo));
        mFragmentList.add(ClueDistributeRecordFragment.newInstance(clueInfo.Id));
        mFragmentList.add(CluePhoneRecordFragment.newInstance(clueInfo.Id));

        ZFragmentPagerAdapter mAdapter = new ZFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, titles);
        viewPager.setAdapter(mAdapter);
        // There are only three pages, so a limit of 3 keeps every tab alive. Switching tabs then
        // does not recreate a fragment or reload its data.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds the tabs from the pager's adapter, so the labels come from the titles passed to
        // it.
        tabLayout.setupWithViewPager(viewPager);
        ivCall.setOnClickListener(v -> CallPhoneUtils.showCallDialog(mActivity, clueInfo.PhoneNumber, clueInfo.Id));
        tvBuild.setOnClickListener(v -> checkClueOperation(1));
        tvUnUse.setOnClickListener(v -> checkClueOperation(2));
        tvUnIntent.setOnClickListener(v -> checkClueOperation(4));
    }

    @Override
    protected void initData() {
        tvName.setText(clueInfo.FullName);
        tvMobile.setText(clueInfo.PhoneNumber);
        if (!TextUtils.isEmpty(clueInfo.ClueLevel)) {
            tvLevel.setVisibility(View.VISIBLE);
            tvLevel.setText(clueInfo.ClueLevel);
        }
    }


    /**
     * Operation codes: 1 runs the mobile check for building, 2 asks to mark the clue invalid, and
     * 4 opens the unintended-clue screen. Any other code does nothing in the callback.
     */
    private void checkClueOperation(int operation) {
        ClueUtils.checkClueOperation(mActivity, clueInfo, operation, isQeqOperation -> {
            if (operation == 1) {
                CustomerUtils.verifyMobileByBuild(mActivity, clueInfo.PhoneNumber, clueInfo, 1);
            } else if (operation == 2) {
                showUnUsefulDialog();
            } else if (operation == 4) {
                Router.goUnIntentClue(mActivity, clueInfo);
            }
        });
    }

    /**
     * Only the confirm button triggers the network call. Dismissing the dialog leaves the clue
     * unchanged.
     */
    private void showUnUsefulDialog() {
        ZPDialog zpDialog = new ZPDialog(mActivity, ZPDialog.Type.SELECT);
        zpDialog.setConfirmClick(view -> unUse());
        zpDialog.setMessage("是否将该线索设为无效?");
        zpDialog.show();
    }

    public void unUse() {
        // On success the screen closes and a refresh event is posted as a plain String for other
        // lists to react to.
        HttpHelper.http(APIRequest.getClueRequest().setClueUnUse(clueInfo.Id), new BaseObserver<Object>(mActivity) {
            @Override
            public void onSuccess(Object reponsd) {
                ClueDetailActivity.this.finish();
                EventBus.getDefault().post("event_refresh_clue_bind_unuse");
            }
        });
    }

    /**
     * Runs on the main thread. Of all String events, only "event_finish_build_remind" closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFinish(String event) {
        if (event != null && event.equals("event_finish_build_remind")) {
            finish();
        }
    }
}
