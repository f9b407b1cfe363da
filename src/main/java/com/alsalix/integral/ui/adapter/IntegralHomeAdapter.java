package com.alsalix.integral.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alsalix.integral.ui.base.IntegralHomeBaseFragment;
import com.alsalix.integral.ui.fragment.BestCaseFragment;
import com.alsalix.integral.ui.fragment.IntegralQueryFragment;
import com.alsalix.integral.ui.fragment.IntegralShopFragment;
import com.alsalix.integral.ui.fragment.JobInfoFragment;

import java.util.ArrayList;

/**
 * Pager holding the four home tab pages.
 */
public class IntegralHomeAdapter extends FragmentPagerAdapter {
    private ArrayList<IntegralHomeBaseFragment> fragments = new ArrayList<>();

    /**
     * The FragmentManager may already hold fragments restored by the system. Reusing them keeps
     * the pager and those instances in step. Restored fragments are matched to the pages by class.
     */
    public IntegralHomeAdapter(FragmentManager fm) {
        super(fm);
        ArrayList<Fragment> restored = new ArrayList<>();
        if (fm.getFragments() != null) {
            restored.addAll(fm.getFragments());
        }
        // All pages are created, then a restored instance of the same class takes its place. The order here is the tab order.
        if (fragments.isEmpty()) {
            //积分查询
            fragments.add(IntegralQueryFragment.getInstance());
            //职位信息
            fragments.add(JobInfoFragment.getInstance());
            //最佳案例
            fragments.add(BestCaseFragment.getInstance());
            //积分商城
            fragments.add(IntegralShopFragment.getInstance());

        }
        for (int i = 0; i < fragments.size(); i++) {
            for (Fragment fragment : restored) {
                if (fragment != null && fragment.getClass() == fragments.get(i).getClass()) {
                    fragments.set(i, (IntegralHomeBaseFragment) fragment);
                }
            }
        }
        // Starts empty. getTabInfoList fills it on first use.
        tabInfoArrayList = new ArrayList<>();

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public ArrayList<IntegralHomeBaseFragment> getFragments() {
        return fragments;
    }

    private ArrayList<IntegralHomeBaseFragment.TabInfo> tabInfoArrayList;

    public ArrayList<IntegralHomeBaseFragment.TabInfo> getTabInfoList() {
        // Built once from the pages and cached. It is rebuilt only while empty.
        if (tabInfoArrayList == null || tabInfoArrayList.isEmpty()) {
            tabInfoArrayList = new ArrayList<>();
            if (getCount() > 0) {
                for (IntegralHomeBaseFragment fragment : fragments) {
                    tabInfoArrayList.add(fragment.getTabInfo());
                }
            }
        }
        return tabInfoArrayList;
    }

    public IntegralHomeBaseFragment.SubTitleInfo getSubTitleInfo(int position) {
        // An index at or past the page count returns null.
        if (position >= getCount()) return null;
        return fragments.get(position).getSubTitleInfo();
    }
}
