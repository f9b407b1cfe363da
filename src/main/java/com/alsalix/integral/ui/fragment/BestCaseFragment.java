/*
 * Hosts the best-case home tab: a ViewPager of category pages from BestCaseFragmentAdapter, linked
 * to a tab strip. It names its home tab with the best-case string and icon. Unless the app name is
 * YJC, it offers a cached sub-title that opens the case editor when clicked. It has no data of its
 * own, so lazyLoad is empty.
 */
package com.alsalix.integral.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.cherongyi.baselibrary.CheRongYiApplication;
import com.alsalix.integral.IntegralBuilder.MoudleUtil;
import com.alsalix.integral.R;
import com.alsalix.integral.ui.CaseEditActivity;
import com.alsalix.integral.ui.adapter.BestCaseFragmentAdapter;
import com.alsalix.integral.ui.base.IntegralHomeBaseFragment;

public class BestCaseFragment extends IntegralHomeBaseFragment implements View.OnClickListener {
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private BestCaseFragmentAdapter adapter;
    private View contentView;
    private SubTitleInfo subTitleInfo;

    public static final BestCaseFragment getInstance() {
        BestCaseFragment fragment = new BestCaseFragment();
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_best_case, null);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    private void initView() {
        tabLayout = contentView.findViewById(R.id.tl_best_case);
        viewPager = contentView.findViewById(R.id.vp_best_case);
        // The child fragment manager ties the category pages to this fragment's lifecycle instead
        // of the activity's.
        adapter = new BestCaseFragmentAdapter(getChildFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so category pages next to
        // it keep their loaded lists while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public TabInfo getTabInfo() {
        return new TabInfo(R.string.best_case, R.drawable.icon_best_case);
    }

    @Override
    public SubTitleInfo getSubTitleInfo() {
        // Returns null for the YJC app, which means no sub-title, so callers have to handle null.
        if (MoudleUtil.getIntegralModule().GetAppName().equals("YJC")) {
            return null;
        }
        // Built on the first call and reused on later ones, so the drawable and the listener are
        // created only once.
        if (subTitleInfo == null) {
            subTitleInfo = new SubTitleInfo();
            subTitleInfo.setVisible(true);
            subTitleInfo.setSubTitle("撰写案例");
            Drawable drawable = ContextCompat.getDrawable(CheRongYiApplication.currentActivity().getApplicationContext(), R.drawable.icon_case_write);
            // Bounds are set to half the intrinsic size, e.g. a 48×40 drawable is drawn at 24×20,
            // and a drawable has to have bounds before it can be drawn in place.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.5), (int) (drawable.getIntrinsicHeight() * 0.5));
            subTitleInfo.setSubDrawable(drawable);
            subTitleInfo.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CaseEditActivity.intentToCaseActivity(getContext());
                }
            });
        }
        return subTitleInfo;
    }

}
