/*
 * Shows the customer service chat page in an embedded AgentWeb view, with a white header and a
 * fixed title. Before loading, it sets a saved preference flag. The activity lifecycle callbacks
 * are passed on to the web view so it pauses, resumes and is destroyed along with the screen.
 */
package com.velletec.cms.ui.user

import android.widget.LinearLayout

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.utils.mWebChromeClient
import com.velletec.cms.utils.mWebViewClient
import com.velletec.cms.utils.PreferenceUtils
import com.just.agentweb.AgentWeb

/**
 * 联系客服
 */
class CustomerServiceActivity : AppActivity() {
    var mAgentWeb: AgentWeb? = null
    /**
     * Full page address, made from a server base joined to the chat page path; it is loaded once
     * in initUI.
     */
    val customerService =  "http://203.0.113.10:8095" + "/im/text/1kxE4A.html"

    override fun layoutId(): Int {
        return R.layout.activity_customer_service
    }

    override fun initUI() {
        setHeaderBackColor(R.color.white)
        centerTitleTv.text = "联系客服"
        PreferenceUtils.setPrefBoolean(mActivity, "is_Need_Customer_service_Cache", true)
        // The -1, -1 layout params are MATCH_PARENT, so the web view fills serviceWebParent.
        // mAgentWeb keeps the result of go(), which is null if ready() returns null, so the
        // lifecycle methods below check for null.
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(this.findViewById(R.id.serviceWebParent), LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator().setWebChromeClient(mWebChromeClient).setWebViewClient(mWebViewClient).createAgentWeb().ready()?.go(customerService)
    }

    override fun initData() {}

    override fun onPause() {
        // The web view is paused before super.onPause; in onDestroy it is torn down after
        // super.onDestroy.
        if (null != this.mAgentWeb) mAgentWeb!!.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        if (null != this.mAgentWeb) mAgentWeb!!.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != this.mAgentWeb) mAgentWeb!!.webLifeCycle?.onDestroy()
    }
}
