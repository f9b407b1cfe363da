/*
 * Shows a paged list of forwarded articles together with share and read totals. Pull-to-refresh
 * goes back to page one and reloads both the list and the totals, while load-more requests the
 * next page. getArticles uses isLoading to stop overlapping requests and tags each call with a
 * sequence number, so late replies are dropped. setInfos merges each page into mInfos, which backs
 * the RecyclerView.
 */
package com.velletec.cms.ui.advise

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velletec.cms.R
import com.velletec.cms.base.AppActivity
import com.velletec.cms.bean.ArticleCount
import com.velletec.cms.bean.ArticleInfo
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.ui.marketbill.ArticleBinder

import me.drakeet.multitype.MultiTypeAdapter

class ArticleTransmitActivity : AppActivity() {

    var pageIndex = 1
    var pageSize = 15  // 每页显示条数
    var isLoading = false
    /**
     * Incremented by every request that passes the isLoading guard; callbacks compare their
     * captured copy against it to ignore replies from superseded requests.
     */
    private var loadSeq = 0

    val adapter = MultiTypeAdapter()
    var mInfos = ArrayList<ArticleInfo>()

    override fun layoutId(): Int {
        return R.layout.activity_article_transmit
    }

    override fun initUI() {
        centerTitleTv.text = "转发统计"
        mRefresh.setOnRefreshListener {
            // Resetting pageIndex makes setInfos clear the list. Clearing isLoading lets this
            // request start even while an older page is still in flight.
            pageIndex = 1
            isLoading = false
            getArticles(true)
            mRefresh.finishRefresh(1000)
            getArticlesCount()
        }

        mRefresh.setOnLoadmoreListener {
            getArticles(true)
            mRefresh.finishLoadmore(1000)
        }

        initRecycle()
    }

    override fun initData() {
        getArticlesCount()

        getArticles(true)
    }

    private fun initRecycle() {
        val adapter = MultiTypeAdapter()
        // The adapter holds mInfos by reference, so later edits show after notifyDataSetChanged.
        adapter.items = mInfos
        adapter.register(ArticleInfo::class.java, ArticleBinder(mActivity, true).apply {
            setOnItemClickListener { _, _ ->

            }
        })
        findViewById<RecyclerView>(R.id.recycleArticle).adapter = adapter
    }

    fun setInfos(infos: ArrayList<ArticleInfo>?) {
        // Page one replaces the list instead of appending. A null reply then leaves it empty on
        // page one and unchanged on later pages.
        if (pageIndex == 1) {
            mInfos.clear()
        }
        if (infos != null) {
            mInfos.addAll(infos)
        }

        findViewById<TextView>(R.id.tvNoData).visibility = if (mInfos.size == 0) View.VISIBLE else View.GONE



        val rl = findViewById<RecyclerView>(R.id.recycleArticle)
        rl.adapter?.run {
            notifyDataSetChanged()
        }
    }

    private fun getArticles(isShowDialog: Boolean) {
        if (isLoading) {
            return
        }
        isLoading = true
        val seq = ++loadSeq
        HttpHelper.http(APIRequest.weaponRequest.getTransmitArticles(pageIndex, pageSize), object :
            BaseObserver<ArrayList<ArticleInfo>?>(mActivity, isShowDialog) {
            override fun onSuccess(reponsd: ArrayList<ArticleInfo>?) {
                // For example, a refresh starts request 3 while request 2 is pending; request 2's
                // reply stops here.
                if (seq != loadSeq) return
                setInfos(reponsd)
                // Advances only after a current, successful reply, so the next load-more asks for
                // the following page.
                pageIndex++
                isLoading = false
            }

            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                // A stale failure leaves isLoading alone because the newer request owns it.
                if (seq != loadSeq) return
                isLoading = false
            }
        })
    }

    private fun getArticlesCount() {
        HttpHelper.http(APIRequest.weaponRequest.getArticleCounts(), object :
            BaseObserver<ArticleCount>(mActivity, false) {
            override fun onSuccess(reponsd: ArticleCount) {
                findViewById<TextView>(R.id.tvTransmitCount).setText(reponsd.shareNum.toString())
                findViewById<TextView>(R.id.tvTranReadCount).setText(reponsd.readNum.toString())
            }

        })
    }


}
