/*
 * Shows a web page in an AgentWeb view inside lvWebParent, using the address, title, title-refresh
 * flag and JSON string from the launching intent. The page gets a CommonAndroidInterface under the
 * name android; its callback turns orientation codes into screen rotation, and its finish block
 * closes the activity. requestOrientation records each request, which lets onConfigurationChanged
 * hide the bar in landscape and redraw the page's chart, and lets onBackPressed return to portrait
 * first. AgentWeb lifecycle calls follow the activity's pause, resume and destroy.
 */
package com.velletec.cms.ui.common

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.utils.mWebChromeClient
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebViewClient

class AppWebActivity : AppActivity() {
    var mAgentWeb: AgentWeb? = null
    var mUrl: String = ""
    var mNextJsonParam: String = ""//Native 主动传给H5的JSON
    /**
     * When true, the bar title is replaced by the page's own title each time a page finishes
     * loading.
     */
    var mIsNeedUpdateTitle: Boolean = false
    /**
     * Holds the last orientation requested through requestOrientation, not the device's actual
     * orientation; onBackPressed reads it.
     */
    var mScreenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    var isChangeScreen = false//是否切换横屏

    override fun layoutId(): Int {
        return R.layout.activity_common_web
    }

    override fun initUI() {
        centerTitleTv?.text = intent.getStringExtra("title") ?: ""
        mIsNeedUpdateTitle = intent.getBooleanExtra("need_update_title", false)
        mUrl = intent.getStringExtra("url") ?: ""
        // With no address no AgentWeb is built, so mAgentWeb stays null and the lifecycle and back
        // handlers skip it through safe calls.
        if (TextUtils.isEmpty(mUrl)) {
            showNormalToast("未找到相关地址")
            return
        }
        mNextJsonParam = intent.getStringExtra("json_param") ?: ""
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.lvWebParent), LinearLayout.LayoutParams(-1, -1))
            .closeIndicator()
            .setWebChromeClient(mWebChromeClient)
            .setWebViewClient(object : WebViewClient() {
                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (mIsNeedUpdateTitle) {
                        centerTitleTv?.text = view?.title ?: ""
                    }
                }


            })
            .createAgentWeb()
            .ready()
            .go(mUrl)
        // The interface is added after go(mUrl) on the instance just created; its callback acts
        // only on Int values, so a String id from gotoTDDetail does nothing here.
        mAgentWeb?.jsInterfaceHolder?.addJavaObject(
            "android",
            CommonAndroidInterface(
                mAgentWeb!!,
                object : CommonCallBack<Any>() {
                    override fun callBack(t: Any) {
                        if (t is Int) {
                            if (t == CommonAndroidInterface.screen_landscape) {
                                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            } else if (t == CommonAndroidInterface.screen_portrait) {
                                requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                            }
                        }
                    }
                }, mNextJsonParam
            ) {
                finish()
            }
        )
    }

    override fun initData() {
    }

    private fun requestOrientation(screenCode: Int) {
        isChangeScreen = true
        requestedOrientation = screenCode
        mScreenOrientation = screenCode
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            //改变系统 Bar 样式
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                findViewById<LinearLayout>(R.id.commBarLayout)?.visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.commBarLayout)?.visibility = View.GONE
            }

            // Only page-requested rotations call the page's vm.appReloadChart. The flag is never
            // cleared here, so after the first such request every later configuration change calls
            // it too.
            if (this.isChangeScreen) {
                this.mAgentWeb?.urlLoader?.loadUrl(
                    "javascript:vm.appReloadChart()"
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        AgentWebConfig.clearDiskCache(mActivity)
        mAgentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onBackPressed() {
        // Back in landscape only rotates to portrait; a second press goes back in web history, and
        // the activity finishes only when no history is left.
        if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            if (mAgentWeb?.back() == true) {
                return
            }
            super.onBackPressed()//finish activity
        }
    }
}
