/*
 * Builds the notices screen as two swipeable tabs, each an AdviseFragment created with a
 * read-state argument. The ViewPager adapter pairs the fragments with the titles by position, and
 * setupWithViewPager makes the TabLayout take its tabs from that pager. initData does no work
 * here.
 */
package com.velletec.cms.ui.advise;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.base.ZFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The notices list: unread (hasRead 0) and read (hasRead 1) tabs, each an AdviseFragment.
 */
public class AdviseActivity extends AppActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_advise;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("通知公告");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AdviseFragment.newInstance(0));
        // Fragment order must match the titles list below: index 0 pairs with "未读" (unread) and
        // index 1 with "已读" (read).
        fragments.add(AdviseFragment.newInstance(1));
        ViewPager viewPager = findViewById(R.id.vpAdvise);
        viewPager.setAdapter(new ZFragmentPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList("未读", "已读")));
        ((TabLayout) findViewById(R.id.tlAdvise)).setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }
}
