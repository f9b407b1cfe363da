/*
 * Lists the user's bookmarked materials through a presenter that calls back setData for a first
 * page and addData for later pages. Pull-to-refresh calls LoadData(true) and load-more calls
 * LoadData(false). A tap copies the MaterialBean into a GetWeaponItemBean and opens
 * WeaponDetailActivity with it. A WeaponCollectionEvent that reports an un-bookmark reloads from
 * the first page, so the removed item drops out.
 */
package com.velletec.cms.ui.main;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.Event.WeaponCollectionEvent;
import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.bean.MaterialBean;
import com.velletec.cms.model.impl.IWeaponCollectionView;
import com.velletec.cms.ui.main.adapter.WeaponCollectionAdapter;
import com.velletec.cms.ui.main.presenter.WeaponCollectionActPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * My bookmarked sales materials, page by page; a tap opens WeaponDetailActivity.
 */
public class WeaponCollectionActivity extends AppActivity implements IWeaponCollectionView {
    private WeaponCollectionAdapter adapter;
    private WeaponCollectionActPresenter presenter;

    @Override
    protected int layoutId() {
        return R.layout.activity_weapon_collection;
    }

    @Override
    protected void initUI() {
        centerTitleTv.setText("我的收藏");
        RecyclerView recyclerView = findViewById(R.id.rvWeaponCollection);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new WeaponCollectionAdapter(mActivity);
        adapter.setOnItemClickListener((a, bean) -> openDetail(bean));
        recyclerView.setAdapter(adapter);
        presenter = new WeaponCollectionActPresenter(this);
        mRefresh.setOnRefreshListener(layout -> {
            presenter.LoadData(true);
            // The indicator is finished right after the request starts, with a 1000 delay, not
            // from the response.
            mRefresh.finishRefresh(1000);
        });
        mRefresh.setOnLoadmoreListener(layout -> {
            presenter.LoadData(false);
            mRefresh.finishLoadmore(1000);
        });
    }

    @Override
    protected void initData() {
        presenter.LoadData(true);
    }

    private void openDetail(MaterialBean material) {
        // Items without a page URL are not opened, because the detail screen loads that URL.
        if (material.getContentHtmlUrl() == null) return;
        GetWeaponItemBean bean = new GetWeaponItemBean();
        // contentId must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException.
        bean.setContentId(Integer.parseInt(material.getContentId()));
        bean.setContentTitle(material.getContentTitle());
        bean.setContentHtmlUrl(material.getContentHtmlUrl());
        bean.setContentImageUrl(material.getContentImageUrl());
        bean.setCreateContentDate(material.getCreateContentDate());
        // Every item in this list is bookmarked, so the status is set directly instead of being
        // read from the material.
        bean.setCollectStatus("已收藏");
        Intent intent = new Intent(mActivity, WeaponDetailActivity.class);
        intent.putExtra("bean", bean);
        startActivity(intent);
    }

    @Override
    public void setData(List<MaterialBean> rows) {
        // A null first page counts as empty, so the empty label still appears.
        adapter.setList(rows == null ? new ArrayList<>() : rows);
        findViewById(R.id.tvCollectEmpty).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addData(List<MaterialBean> rows) {
        // A null page is skipped. The empty label is decided only in setData, not here.
        if (rows != null) adapter.addList(rows);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChanged(WeaponCollectionEvent event) {
        // Only an un-bookmark (isCollection false) reloads; a new bookmark posted elsewhere does
        // not refresh this list.
        if (!event.isCollection()) presenter.LoadData(true);
    }
}
