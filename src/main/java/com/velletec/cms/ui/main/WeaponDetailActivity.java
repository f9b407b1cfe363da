/*
 * initData reads the "bean" extra and hands it to a presenter. The presenter then drives the
 * screen back through setTitle, setCollectStatus and loadUrl. initUI wires the title-bar buttons
 * before the presenter exists; the lambdas read the presenter field only when tapped. Each
 * bookmark state set here is also broadcast as a WeaponCollectionEvent, which
 * WeaponCollectionActivity listens for.
 */
package com.velletec.cms.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velletec.cms.R;
import com.velletec.cms.base.AppActivity;
import com.velletec.cms.bean.Event.WeaponCollectionEvent;
import com.velletec.cms.bean.GetWeaponItemBean;
import com.velletec.cms.model.impl.IWeaponDetailView;
import com.velletec.cms.ui.main.presenter.WeaponDetailActPresenter;
import com.velletec.cms.utils.ShareUtils;
import com.velletec.cms.widgets.dialog.ShareWindow;

import org.greenrobot.eventbus.EventBus;

/**
 * One sales material ("bean" extra, a GetWeaponItemBean): its page in a WebView, bookmarking and
 * WeChat sharing.
 */
public class WeaponDetailActivity extends AppActivity implements IWeaponDetailView {
    private WebView webView;
    private WeaponDetailActPresenter presenter;
    private GetWeaponItemBean bean;

    @Override
    protected int layoutId() {
        return R.layout.activity_weapon_detail;
    }

    @Override
    protected void initUI() {
        webView = findViewById(R.id.wvWeapon);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        endSecondIv.setVisibility(View.VISIBLE);
        // The presenter is assigned later, in initData, so this works only once initData has run.
        endSecondIv.setOnClickListener(v -> presenter.uploadCollect());
        endIv.setImageResource(R.drawable.ic_more_black);
        endIv.setVisibility(View.VISIBLE);
        endIv.setOnClickListener(v -> new ShareWindow(mActivity, false, this::share).show());
    }

    @Override
    protected void initData() {
        bean = (GetWeaponItemBean) getIntent().getSerializableExtra("bean");
        presenter = new WeaponDetailActPresenter(this);
        presenter.init(bean);
    }

    private void share(ShareWindow.TYPE type) {
        // Only the two WeChat targets share. Any other type chosen in the window does nothing.
        if (type != ShareWindow.TYPE.WX_FRIEND && type != ShareWindow.TYPE.WX_CIRCLE) return;
        // A null title becomes an empty string, which is passed as both the share title and the
        // description.
        String title = bean.getContentTitle() == null ? "" : bean.getContentTitle();
        // true sends to a WeChat friend and false to the moments feed. After sharing, the
        // presenter is told the content id.
        ShareUtils.shareWeb(mActivity, type == ShareWindow.TYPE.WX_FRIEND, title, title, bean.getContentHtmlUrl());
        presenter.afterShare(String.valueOf(bean.getContentId()), mActivity);
    }

    @Override
    public void setTitle(String title) {
        centerTitleTv.setText(title);
    }

    @Override
    public void setCollectStatus(int materialType, boolean isCollect) {
        endSecondIv.setImageResource(isCollect ? R.drawable.ic_collect_select : R.drawable.ic_collect_normal);
        // Each call posts the new state, so listeners can react to a bookmark being added or
        // removed.
        EventBus.getDefault().post(new WeaponCollectionEvent(materialType, isCollect));
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy() so its resources are released while
        // the activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
