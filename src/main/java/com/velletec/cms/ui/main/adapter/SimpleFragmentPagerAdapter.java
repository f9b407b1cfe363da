/*
 * Pages one WeaponItemFragment per WeaponCategory, and each page's title is that category's
 * arsenal name. setList rebuilds everything: it replaces the categories, removes the old fragments
 * from the FragmentManager, and creates new fragments carrying each category in their arguments.
 * It then notifies the pager. Because getItemPosition returns POSITION_NONE, every notify drops
 * and re-creates all pages.
 */
package com.velletec.cms.ui.main.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.velletec.cms.bean.WeaponCategory;
import com.velletec.cms.ui.main.mcHomeFragment.WeaponItemFragment;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<WeaponCategory> bean_list;
    public List<Fragment> fg_list;

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        fg_list = new ArrayList<>();
        bean_list = new ArrayList<>();
    }

    /**
     * Kept so that setList can remove the previous fragments.
     */
    public FragmentManager fm;

    @Override
    public Fragment getItem(int position) {
        return fg_list.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fg_list while getPageTitle indexes bean_list, so setList keeps the
        // two lists the same length.
        return fg_list == null ? 0 : fg_list.size();
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as gone, which forces the pager to rebuild all pages after setList
        // instead of keeping the old fragments.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Object obj = super.instantiateItem(container, position);

        return obj;
    }

    public void setList(List<WeaponCategory> list) {
        try {
            bean_list.clear();
            if (list != null) {
                bean_list.addAll(list);
            }
            // FragmentPagerAdapter reuses a fragment it finds by its position tag. The old
            // fragments must therefore be removed first, or the new ones would never be shown. The
            // removal is skipped only when there are no old fragments.
            if (fg_list.size() > 0) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fg_list) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                // Runs the removals at once, so they are finished before notifyDataSetChanged
                // makes the pager instantiate the new fragments.
                fm.executePendingTransactions();
            }
            fg_list.clear();
            for (int i = 0; i < bean_list.size(); i++) {
                WeaponItemFragment fg = new WeaponItemFragment();
                Bundle b = new Bundle();
                // Each fragment receives its category in its arguments under the key
                // "WeaponCategory".
                b.putSerializable("WeaponCategory", bean_list.get(i));
                fg.setArguments(b);
                fg_list.add(fg);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position as fg_list, so page i is titled with the category that fragment i
        // was built from.
        return bean_list.get(position).getArsenalName();
    }

}
