/*
 * Shows weapon categories as tabs of a ViewPager, plus a drop-down menu with search, collection
 * and settings entries. It is the IWeaponLibraryView for WeaponLibFgPresenter: the presenter
 * pushes category lists through setWeaponList into the pager adapter, first from storage and again
 * after the server responds. A WeaponFocusDataChangedEvent delivered on the main thread makes the
 * presenter reload the stored list.
 */
package com.velletec.cms.ui.marketbill;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.velletec.cms.R;
import com.velletec.cms.base.BaseApplication;
import com.velletec.cms.base.ZLazyFragment;
import com.velletec.cms.bean.Event.WeaponFocusDataChangedEvent;
import com.velletec.cms.bean.WeaponCategory;
import com.velletec.cms.router.Router;
import com.velletec.cms.ui.main.SearchActivity;
import com.velletec.cms.ui.main.WeaponCollectionActivity;
import com.velletec.cms.ui.main.WeaponSettingActivity;
import com.velletec.cms.ui.main.adapter.SimpleFragmentPagerAdapter;
import com.velletec.cms.ui.main.presenter.WeaponLibFgPresenter;
import com.velletec.cms.view.IWeaponLibraryView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends ZLazyFragment implements IWeaponLibraryView {

    private ViewPager viewPager;
    private XTabLayout tabLayout;
    private SimpleFragmentPagerAdapter pagerAdapter;//适配器模式
    public LinearLayout lvMore;
    private ImageView ivArrowMore;
    private TextView tvSearch,tvCollect,tvSet;
    private WeaponLibFgPresenter mPresenter;

    public static final VideoFragment getInstance() {
        VideoFragment videoFragment = new VideoFragment();
        return videoFragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView() {
        // Presenter and adapter must exist before initData runs, because initData binds the
        // adapter and starts the presenter, whose first setWeaponList call reaches pagerAdapter
        // immediately.
        mPresenter = new WeaponLibFgPresenter(this);
        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager());
        initData();
    }

    @Override
    protected void initData() {
        tvSearch = (TextView) mContentView.findViewById(R.id.tvSearch);
        tvCollect = (TextView) mContentView.findViewById(R.id.tvCollect);
        tvSet = (TextView) mContentView.findViewById(R.id.tvSet);
        lvMore = (LinearLayout) mContentView.findViewById(R.id.lvMore);
        viewPager = (ViewPager) mContentView.findViewById(R.id.viewpager);
        tabLayout = (XTabLayout) mContentView.findViewById(R.id.sliding_tabs);
        ivArrowMore = (ImageView) mContentView.findViewById(R.id.ivArrowMore);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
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


        // Rotation 180 marks the menu as closed and 0 as open; every handler below keeps lvMore's
        // visibility and the arrow in step.
        ivArrowMore.setRotation(180);
        // Shows the stored followed list at once and starts the server request for the full
        // category list.
        mPresenter.initData(BaseApplication.getInstance());

        // Each menu entry closes the menu before leaving, so it is closed when the user comes
        // back.
        tvSet.setOnClickListener(v -> {
            lvMore.setVisibility(View.GONE);
            ivArrowMore.setRotation(180);
            getActivity().startActivity(new Intent(getActivity(), WeaponSettingActivity.class));
        });

        tvCollect.setOnClickListener(v -> {
            lvMore.setVisibility(View.GONE);
            ivArrowMore.setRotation(180);
            getActivity().startActivity(new Intent(getActivity(), WeaponCollectionActivity.class));
        });

        tvSearch.setOnClickListener(v -> {
            lvMore.setVisibility(View.GONE);
            ivArrowMore.setRotation(180);
            Router.goActivity(mContext, SearchActivity.class);
        });

        // Toggles the menu, flipping the arrow to match its new state.
        ivArrowMore.setOnClickListener(v -> {
            if (lvMore.getVisibility() == View.VISIBLE) {
                lvMore.setVisibility(View.GONE);
                ivArrowMore.setRotation(180);
            } else {
                ivArrowMore.setRotation(0);
                lvMore.setVisibility(View.VISIBLE);
            }
        });
        // A tap on the menu area itself closes it.
        lvMore.setOnClickListener(v -> {
            lvMore.setVisibility(View.GONE);
            ivArrowMore.setRotation(180);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setWeaponList(List<WeaponCategory> list_per) {
        // Called by the presenter, possibly twice for one initData call: once with stored data and
        // once after the response.
        pagerAdapter.setList(list_per);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventWeaponFocusData(WeaponFocusDataChangedEvent event) {
        mPresenter.reSetData(BaseApplication.getInstance());
    }
}
