/*
 * Supplies one page per best-case category for a ViewPager, taking the category list from
 * BestCaseCategory.getCategoryList once at construction. Each page is a
 * BestCaseCategoryItemFragment for its category, titled with the category name, and a null list
 * yields no pages.
 */
package com.alsalix.integral.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alsalix.integral.bean.BestCaseCategory;
import com.alsalix.integral.ui.fragment.BestCaseCategoryItemFragment;

import java.util.ArrayList;

public class BestCaseFragmentAdapter extends FragmentPagerAdapter {
    ArrayList<BestCaseCategory> list;
    public BestCaseFragmentAdapter(FragmentManager fm) {
        super(fm);
        list=BestCaseCategory.getCategoryList();
    }

    @Override
    public Fragment getItem(int position) {
        return BestCaseCategoryItemFragment.getInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getCategoryName();
    }
}
