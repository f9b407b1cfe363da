/*
 * Builds the test-drive screen. The header has a hidden back button and an add icon, and below it
 * sits a three-tab pager whose titles and child fragments are added in matching order. Tapping the
 * add icon opens a popup with two choices, one routing to the create-appointment screen and one to
 * the create-drive screen.
 */
package com.velletec.cms.ui.main.mcHomeFragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velletec.cms.R;
import com.velletec.cms.base.ZFragmentPagerAdapter;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.trycar.PreTryFragment;
import com.velletec.cms.ui.trycar.TodayTryFragment;
import com.velletec.cms.ui.trycar.TryCarRecordFragment;
import com.velletec.cms.widgets.dialog.ZPWindow;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 试乘试驾
 */

public class  TryCarFragment extends ZLazyFragment {

    /**
     * Tab titles; the title at index i labels the fragment at index i of mFragmentList, so both
     * lists must be filled in the same order.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();
    TabLayout tabLayout;
    ViewPager viewPager;

    public static final TryCarFragment getInstance() {

        return new TryCarFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.frag_try_car;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        setHeaderBackColor(R.color.white);
        centerTitleTv.setText("试乘试驾");
        commBack.setVisibility(View.GONE);
        endIv.setVisibility(View.VISIBLE);
        endIv.setImageResource(R.drawable.ic_add);
        // The add icon opens the two-choice popup built in showDialog.
        endIv.setOnClickListener(view -> showDialog());
        tabLayout = mContentView.findViewById(R.id.tab_layout);
        viewPager = mContentView.findViewById(R.id.vp);
        titles.add("今日待试驾");
        titles.add("预约试驾");
        titles.add("试驾记录");
        mFragmentList.add(new TodayTryFragment());
        mFragmentList.add(new PreTryFragment());
        mFragmentList.add(new TryCarRecordFragment());
        ZFragmentPagerAdapter mAdapter = new ZFragmentPagerAdapter(getChildFragmentManager(), mFragmentList, titles);
        viewPager.setAdapter(mAdapter);
        // With three pages and a limit of 3, every tab's fragment is kept alive beside the current
        // one, so switching tabs never recreates a page.
        viewPager.setOffscreenPageLimit(3);
        // The tabs are built from the pager's adapter and stay in step with page swipes.
        tabLayout.setupWithViewPager(viewPager);
    }

    List<String> followFucs = new ArrayList<>();

    private void showDialog() {
        // The list is cleared first so that repeated taps do not keep appending the same two
        // options.
        followFucs.clear();
        followFucs.add("预约试驾");
        followFucs.add("试乘试驾");
        ZPWindow zpWindow = new ZPWindow((Activity) mContext, followFucs);
        zpWindow.setWindowListener(new ZPWindow.OnWindowListener() {
            @Override
            public void onItemClick(int position) {
                // Positions follow the order in which options were added to followFucs: 0 is the
                // first option, 1 is the second, and any other position does nothing.
                switch (position) {
                    case 0://预约
                        Router.goCreatePreTry(getActivity());
                        break;
                    case 1://创建
                        Router.goCreateTry(getActivity(), null);
                        break;
                }
            }
        });
        zpWindow.show();
    }

    int page = 1;
    int limit = 15;
    boolean hasMore = true;
}
