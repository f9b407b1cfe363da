/*
 * Shows a web page through AgentWeb inside lvWebParent and loads its page again on pull-to-refresh
 * and in initData. The page gets a JavaScript object named "android". Its callback passes the
 * page's string to Router.goPreToRealPlanResult. Fragment pause, resume and destroy are passed on
 * to the web view. When "event_finish_today_drive" arrives on EventBus, the page's own
 * vm.reloadData runs instead of a full reload.
 */
package com.velletec.cms.ui.trycar

import android.widget.LinearLayout
import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.PreTryInfo
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.router.Router
import com.velletec.cms.ui.common.CommonAndroidInterface
import com.velletec.cms.utils.mWebChromeClient
import com.velletec.cms.utils.mWebViewClient
import com.just.agentweb.AgentWeb
import kotlinx.android.synthetic.main.frag_pre_try.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PreTryFragment : ZLazyFragment() {
    private var mAgentWeb: AgentWeb? = null
    override fun layoutId(): Int = R.layout.frag_pre_try

    var preTryInfo=PreTryInfo()

    override fun initView() {

        // Starts with an empty URL; the real page is loaded in initData.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(lvWebParent, LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)//设置WebChromeClient
                .setWebViewClient(mWebViewClient)//设置WebViewClient
                .createAgentWeb()
                .ready()
                .go("")

        mAgentWeb?.run {
            // The callback casts its value to String, so the page must pass a string.
            jsInterfaceHolder?.addJavaObject("android",
                CommonAndroidInterface(this, object : CommonCallBack<Any>(){
                    override fun callBack(t: Any) {
                        Router.goPreToRealPlanResult(this@PreTryFragment, t as String,1)
                    }
                }) {
                    // no action needed for this callback
                })
        }

        refresh.setOnRefreshListener {
            mAgentWeb?.urlLoader?.loadUrl("https://cms.dealer.example/cmsh5/TestCar.html")
            // Ends the refresh animation after 500 ms, whether or not the page has finished
            // loading.
            refresh.finishRefresh(500)

        }
    }

    override fun initData() {
        mAgentWeb?.urlLoader?.loadUrl("https://cms.dealer.example/cmsh5/TestCar.html")
    }

    override fun onPause() {
        // The web view is paused before the fragment's own pause, and destroyed only after
        // super.onDestroy.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinish(finishPage: String?){
        finishPage?.run {
            // Only this exact string triggers the reload; other strings and null are ignored.
            if (this=="event_finish_today_drive"){
                mAgentWeb?.urlLoader?.loadUrl("javascript:vm.reloadData()")
            }
        }
    }

}
