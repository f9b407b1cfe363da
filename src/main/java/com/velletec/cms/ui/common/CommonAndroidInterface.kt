/*
 * Exposes methods to page JavaScript through @JavascriptInterface: stored user and dealer values,
 * the app version, navigation to report pages, and the JSON handed in at construction. Calls that
 * need the host go out through the optional CommonCallBack, which receives a String id or an Int
 * orientation code. Calls also go out through finishBack once web history is exhausted.
 */
package com.velletec.cms.ui.common

import android.webkit.JavascriptInterface
import com.velletec.cms.app.AppConfig
import com.velletec.cms.base.BaseApplication
import com.velletec.cms.bean.ReportPramInfo
import com.velletec.cms.callback.CommonCallBack
import com.velletec.cms.router.Router
import com.velletec.cms.utils.PreferenceUtils
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import dyk.commonlibrary.utils.AppUtils

class CommonAndroidInterface(
    agentWeb: AgentWeb,
    callBack: CommonCallBack<Any>? = null,
    nextJsonParam: String = "",
    finishBack: () -> Unit
) {
    var mJsonParam: String = ""
    var mAgentWeb: AgentWeb? = null
    private var mFinishBack: () -> Unit = finishBack
    var mCcommonCallBack: CommonCallBack<Any>? = null

    companion object {
        /**
         * These are the codes sent to the callback; AppWebActivity compares against them to choose
         * landscape or portrait.
         */
        var screen_portrait = 1  //竖屏
        var screen_landscape = 2//横屏
    }

    init {
        this.mAgentWeb = agentWeb
        this.mCcommonCallBack = callBack
        this.mJsonParam = nextJsonParam
    }

    @JavascriptInterface
    fun goBack() {
        // Falls back to finishBack only when AgentWeb has no page to go back to.
        if (!mAgentWeb!!.back()) {
            mFinishBack.invoke()
        }
    }

    @JavascriptInterface
    fun getUserToken(): String {
        return PreferenceUtils.getToken()
    }

    @JavascriptInterface
    fun getUserId(): String {
        return PreferenceUtils.getUserId()
    }

    @JavascriptInterface
    fun dealerCode(): String {
        return PreferenceUtils.getDealerCode()
    }

    @JavascriptInterface
    fun dealerName(): String {
        return PreferenceUtils.getDealerName()
    }

    @JavascriptInterface
    fun appVersionNum(): String {
        return AppUtils.getVersionName(BaseApplication.getInstance())
    }

    @JavascriptInterface
    fun gotoTDDetail(id: String) {
        mCcommonCallBack?.callBack(id)
    }

    @JavascriptInterface
    fun gotoReportDetail(jsonParam: String) {//跳转到报表详情
        // Gson throws on malformed JSON, so nothing opens. The parsed object only supplies cname
        // as the title, while the raw string is passed on unchanged for the next page to read
        // back.
        var pram: ReportPramInfo = Gson().fromJson(jsonParam, ReportPramInfo::class.java)
        mAgentWeb?.let {
            Router.goCommonWeb(
                it.webCreator.webView.context,
                pram.cname ?: "",
                AppConfig.reportDetailHtml,
                jsonParam,
                false
            )
        }
    }

    @JavascriptInterface
    fun gotoStoreReportDetail(jsonParam: String) {//跳转到门店报表详情
        var pram: ReportPramInfo = Gson().fromJson(jsonParam, ReportPramInfo::class.java)
        mAgentWeb?.let {
            Router.goCommonWeb(
                it.webCreator.webView.context,
                pram.cname ?: "",
                AppConfig.reportDetailHtml,
                jsonParam,
                false
            )
        }
    }

    @JavascriptInterface
    fun getReportDetail(): String {
        return this.mJsonParam
    }

    @JavascriptInterface
    fun getStoreReportDetail(): String {
        return this.mJsonParam
    }

    @JavascriptInterface
    fun reportRotating(orientation: String) {//是否旋转报表 1-横屏 其他-竖屏
        // Example: "1" sends 2 (landscape); "0", "2" or an empty string send 1 (portrait).
        mCcommonCallBack?.callBack(if (orientation == "1") screen_landscape else screen_portrait)
    }
}
