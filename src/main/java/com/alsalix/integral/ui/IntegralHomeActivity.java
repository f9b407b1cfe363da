/*
 * Hosts the points home screen: a pager of fragments from IntegralHomeAdapter, driven by a tab
 * strip of custom icon tabs, with a title and a clickable subtitle above them. Each tab selection
 * switches the pager without animation, copies the tab's stored title into the header and asks the
 * adapter for that page's subtitle info. A ForceRefreshHomeSubTitleEvent recomputes the subtitle
 * for the current page. The tips and per-tab guide dialogs are shown when their config entries are
 * empty, and any still showing are dismissed in onDestroy.
 */
package com.alsalix.integral.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;
import com.alsalix.integral.bean.eventbus.ForceRefreshHomeSubTitleEvent;
import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.ui.adapter.IntegralHomeAdapter;
import com.alsalix.integral.ui.base.IntegralBaseActivity;
import com.alsalix.integral.ui.base.IntegralHomeBaseFragment;
import com.alsalix.integral.utils.KeyVaule;
import com.alsalix.integral.view.GuidePageDialog;
import com.alsalix.integral.view.TravelApplyDialog;
import com.alsalix.integral.view.UsingTipsDialog;

import dyk.commonlibrary.view.CustomViewpager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 总积分首页
 */
public class IntegralHomeActivity extends IntegralBaseActivity implements TabLayout.OnTabSelectedListener {

    private TravelApplyDialog travelApplyDialog;
    private UsingTipsDialog usingTipsDialog;
    private GuidePageDialog guidePageDialog;
    private Toolbar toolbar;

    /**
     * 标题
     */
    private TextView mTvTitle;

    /**
     * 副标题
     */
    private TextView mTvSubTitle;

    /**
     * 切换到Tab
     */
    private CustomViewpager mVpIntegralHome;

    private IntegralHomeAdapter mAdapter;

    private TabLayout mTlIntegralHome;

    /**
     * 意图跳转
     *
     * @param context
     */
    public final static void intentToIntegralHome(Context context) {
        Intent intent = new Intent(context, IntegralHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_home);
        initView();
    }

    private void initView() {
        setWindowStatusBarColor(Color.WHITE);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        usingTipsDialog = new UsingTipsDialog(this);
        // The tips dialog is shown at creation only when the announcement config lookup returns an
        // empty string.
        String gg = MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_ANNOUNCEMENT, "");
        if (gg.equals("")) {
            usingTipsDialog.show();
        }
        mTvTitle = findViewById(R.id.tv_page_title);
        mTvSubTitle = findViewById(R.id.tv_sub_title);
        mVpIntegralHome = findViewById(R.id.vp_integral_home);
        mVpIntegralHome.setPagingEnabled(false);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        mVpIntegralHome.setOffscreenPageLimit(3);
        mAdapter = new IntegralHomeAdapter(getSupportFragmentManager());
        mVpIntegralHome.setAdapter(mAdapter);
        mTlIntegralHome = findViewById(R.id.tl_integral_home);
        mTlIntegralHome.setTabMode(TabLayout.MODE_FIXED);
        mTlIntegralHome.setupWithViewPager(mVpIntegralHome);
        // The listener must be set before initTabLayout: adding the first tab to an empty
        // TabLayout selects it, and that onTabSelected call fills in the first title and subtitle.
        mTlIntegralHome.setOnTabSelectedListener(this);
        initTabLayout();
    }

    private void initTabLayout() {
        // Drops the tabs that setupWithViewPager created, so they can be rebuilt below with custom
        // views. Each new tab carries its title string as the tag that onTabSelected reads.
        mTlIntegralHome.removeAllTabs();
        ArrayList<IntegralHomeBaseFragment.TabInfo> list = mAdapter.getTabInfoList();
        for (IntegralHomeBaseFragment.TabInfo tab1 : list) {
            TabLayout.Tab tab = mTlIntegralHome.newTab();
            String title = getString(tab1.tabTitle);
            tab.setTag(title);
            TextView tv = new TextView(this);
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 10, 0, 10);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setBackgroundResource(R.drawable.integral_tab);
            tv.setTextColor(ContextCompat.getColor(this, R.color.gold2));
            Drawable drawable = ContextCompat.getDrawable(this, tab1.tabDrawable);
            // setCompoundDrawables draws nothing without bounds, so the icon is given half its
            // intrinsic size; a 96×96 drawable is drawn at 48×48.
            drawable.setBounds(0, 0, (int) (0.5 * drawable.getIntrinsicWidth()), (int) (0.5 * drawable.getIntrinsicHeight()));
            tv.setCompoundDrawables(null, drawable, null, null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tv.setLayoutParams(params);
            tab.setCustomView(tv);
            mTlIntegralHome.addTab(tab);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any dialog still on screen is dismissed so it is not left attached to a destroyed
        // activity window.
        if (travelApplyDialog != null && travelApplyDialog.isShowing()) {
            travelApplyDialog.dismiss();
            travelApplyDialog = null;
        }
        if (usingTipsDialog != null && usingTipsDialog.isShowing()) {
            usingTipsDialog.dismiss();
        }
        if (guidePageDialog != null && guidePageDialog.isShowing()) {
            guidePageDialog.dismiss();
        }
    }


    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        int Position = tab.getPosition();
        // A new guide dialog is built for every selection. Positions 0, 1 and 2 each check their
        // own guide key and show the dialog only when the lookup is empty; any other position
        // shows none.
        guidePageDialog = new GuidePageDialog(this, Position);
        if (Position == 0) {
            String s = MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_GUIDEONE, "");
            if (s.equals("")) {
                guidePageDialog.show();
            }
        } else if (Position == 1) {
            String s2 = MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_GUIDETWO, "");
            if (s2.equals("")) {
                guidePageDialog.show();
            }
        } else if (Position == 2) {
            String s3 = MoudleUtil.getIntegralModule().getConfig(KeyVaule.KEY_GUIDETHREE, "");
            if (s3.equals("")) {
                guidePageDialog.show();
            }
        }
        // smoothScroll is false, so the page switches at once; the title is the string stored as
        // the tab's tag in initTabLayout.
        mVpIntegralHome.setCurrentItem(tab.getPosition(), false);
        String title = tab.getTag().toString();
        mTvTitle.setText(title);
        IntegralHomeBaseFragment.SubTitleInfo subInfo = mAdapter.getSubTitleInfo(tab.getPosition());
        setSubTitle(subInfo);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForceRefreshSubTitle(ForceRefreshHomeSubTitleEvent event) {
        // Runs on the main thread, so views are updated directly; it reads the pager's current
        // item, so it refreshes whatever page is showing.
        setSubTitle(mAdapter.getSubTitleInfo(mVpIntegralHome.getCurrentItem()));
    }

    private void setSubTitle(IntegralHomeBaseFragment.SubTitleInfo infos) {
        // A null info, or one that reports not visible, hides the subtitle; otherwise its text,
        // click listener and left drawable all come from this info object, replacing what the
        // previous page set.
        if (infos == null || !infos.isVisible()) {
            mTvSubTitle.setVisibility(View.GONE);
        } else {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvSubTitle.setText(infos.getSubTitle());
            mTvSubTitle.setOnClickListener(infos.getListener());
            mTvSubTitle.setCompoundDrawables(infos.getSubDrawable(), null, null, null);
        }
    }

}
