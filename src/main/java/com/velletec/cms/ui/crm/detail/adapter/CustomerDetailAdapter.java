package com.velletec.cms.ui.crm.detail.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.velletec.cms.base.ZFragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the customer detail screen, one fragment per tab title.
 */
public class CustomerDetailAdapter extends ZFragmentPagerAdapter {
    public CustomerDetailAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
