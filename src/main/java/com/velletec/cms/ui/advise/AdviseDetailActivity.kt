/*
 * Shows one notice: it requests the detail for the "id" intent extra, fills the title, type and
 * time views, and renders the content as HTML in an AgentWeb view. The AgentWeb instance is built
 * in initData, and the pause, resume and destroy callbacks forward to its web lifecycle.
 */
package com.velletec.cms.ui.advise

import android.widget.LinearLayout
import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.bean.AdviseInfo
import com.velletec.cms.utils.WebviewUtils
import com.velletec.cms.utils.mWebChromeClient
import com.velletec.cms.utils.mWebViewClient
import com.just.agentweb.AgentWeb

class AdviseDetailActivity : AppActivity() {
    /**
     * Set in initData. The lifecycle overrides dereference it with !!, so they throw if it is
     * still null.
     */
    var mAgentWeb: AgentWeb? = null
    override fun layoutId(): Int {
        return R.layout.activity_advise_detail
    }

    override fun initUI() {
        centerTitleTv.text = "公告详情"
    }

    override fun initData() {
        // The request is sent before AgentWeb is built. If the response arrives while mAgentWeb is
        // null, the text views are still filled but the HTML load is skipped by the safe call.
        getAdviseDetail(true)
        // The page body comes from the detail response through loadDataWithBaseURL, not from a URL opened
        // here.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById<LinearLayout>(R.id.lvWebParent),
                        LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go("")
    }

    private fun getAdviseDetail(isShowDialog: Boolean) {
        // A missing extra gives null, which is passed to the request unchanged.
        HttpHelper.http(APIRequest.commonRequest.getAdviseDetail(intent.getStringExtra("id")),
                object : BaseObserver<AdviseInfo>(mActivity, isShowDialog) {
                    override fun onSuccess(reponsd: AdviseInfo?) {
                        // Views are not touched once the activity is gone or finishing.
                        if (mActivity != null && !mActivity.isFinishing) {
                            reponsd?.let {
                                findViewById<TextView>(R.id.tvDetailTitle).text = it.title
                                findViewById<TextView>(R.id.tvDetailType).text = it.className
                                findViewById<TextView>(R.id.tvDetailTime).text = it.createTime
                                // The content is passed through WebviewUtils.setWebVIewImage
                                // before loading, with null base and history URLs.
                                val html = WebviewUtils.setWebVIewImage(it.content)
                                mAgentWeb?.urlLoader?.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)

                            }
                        }

                    }
                })
    }

    override fun onPause() {
        mAgentWeb!!.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAgentWeb!!.webLifeCycle.onDestroy()
    }
}
