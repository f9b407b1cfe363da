/*
 * Embeds a web report page in the fragment through AgentWeb and loads the configured report URL.
 * initView builds the AgentWeb inside lvWebParent and exposes a JavaScript bridge to the page. It
 * also wires pull-to-refresh to a reload, although refreshing starts disabled. The lifecycle
 * overrides forward pause, resume and destroy to the web view. webBack lets the host pass back
 * presses to the page's history.
 */
package com.velletec.cms.ui.main

import android.view.View
import android.widget.LinearLayout
import com.velletec.cms.R
import com.velletec.cms.app.AppConfig
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.ui.common.CommonAndroidInterface
import com.velletec.cms.utils.mWebChromeClient
import com.velletec.cms.utils.mWebViewClient
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import kotlinx.android.synthetic.main.fragment_analysis.*

class AnalysisHomeFragment : ZLazyFragment() {

    override fun layoutId() = R.layout.fragment_analysis

    companion object {
        @JvmStatic
        fun newInstance() = AnalysisHomeFragment()
    }

    var mAgentWeb: AgentWeb? = null
    var url = AppConfig.reportHtml

    override fun initView() {
        setHeaderBackColor(R.color.white_f4)
        analyzeRefresh.setOnRefreshListener {
            mAgentWeb?.urlLoader?.reload()
            analyzeRefresh.finishRefresh(500)
        }
        // The listener above stays registered, but reloads by pull happen only if something
        // re-enables refresh.
        analyzeRefresh.setEnableRefresh(false)
        commonTitleBar?.visibility = View.GONE
        barDividerView?.visibility = View.GONE
        // The disk cache is cleared each time initView runs, so the report is fetched fresh.
        AgentWebConfig.clearDiskCache(activity)
        AgentWebConfig.debug()
        mAgentWeb = AgentWeb.with(this)//AgentWeb.with(this)传入Fragment
            .setAgentWebParent(
                lvWebParent,
                LinearLayout.LayoutParams(-1, -1)
            )//传入AgentWeb的父控件。
            .closeIndicator()
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(mWebViewClient)
            .createAgentWeb()
            .ready()
            .go(url)
        // Pages can reach CommonAndroidInterface under the name "android"; this relies on
        // mAgentWeb having just been assigned above.
        mAgentWeb?.jsInterfaceHolder?.addJavaObject("android", CommonAndroidInterface(mAgentWeb!!) {})

    }

    fun webBack(): Boolean{
        // Requires initView to have run first, since the non-null assertion throws while mAgentWeb
        // is null.
        return mAgentWeb!!.back()
    }

    override fun initData() {
    }


    override fun onPause() {
        // The web view is paused and resumed before the fragment's super calls, but destroyed
        // after super.onDestroy.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb?.webLifeCycle?.onDestroy()
    }

}
