/*
 * Shows a paged list of ArticleInfo rows with pull-to-refresh and load-more, plus share and read
 * totals. getArticles fetches one page; its callback hands it to setInfos, which fills mInfos (the
 * list the adapter from initRecycle reads), then advances pageIndex. isLoading blocks overlapping
 * requests, and requestSeq lets a refresh drop responses to requests started before it.
 */
package com.velletec.cms.ui.marketbill

import android.view.View
import com.velletec.cms.R
import com.velletec.cms.base.ZLazyFragment
import com.velletec.cms.bean.ArticleCount
import com.velletec.cms.bean.ArticleInfo
import com.velletec.cms.network.BaseObserver
import com.velletec.cms.network.HttpHelper
import com.velletec.cms.network.api.APIRequest
import com.velletec.cms.router.Router
import kotlinx.android.synthetic.main.fragment_article.*
import me.drakeet.multitype.MultiTypeAdapter

class ArticleFragment : ZLazyFragment() {
    var isLoading = false
    var pageIndex = 1
    var pageSize = 15
    /**
     * Raised only by refresh; each request captures it, and a callback whose captured value no
     * longer matches does nothing.
     */
    private var requestSeq = 0
    val adapter = MultiTypeAdapter()

    override fun layoutId(): Int {
        return R.layout.fragment_article
    }

    private fun setInfos(infos: ArrayList<ArticleInfo>?) {
        if (activity != null && !activity!!.isFinishing) {
            // Page 1 means a first load or a refresh, so the old rows are replaced rather than
            // appended to.
            if (pageIndex == 1) {
                mInfos.clear()
            }
            if (infos != null) {
                mInfos.addAll(infos)
            }
            // A null or empty first page leaves mInfos empty and shows the no-data label; an empty
            // later page keeps the earlier rows.
            tvNoData.visibility = if (mInfos.size == 0) View.VISIBLE else View.GONE
            recycleArticle.adapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {
        mRefresh.setOnRefreshListener {
            pageIndex = 1
            // Cleared so a load-more still in flight cannot block the refresh; the raised
            // requestSeq makes that older response be ignored.
            isLoading = false
            requestSeq++
            getArticles(true)
            mRefresh.finishRefresh(1000)
            getArticlesCount()
        }
        mRefresh.setOnLoadmoreListener {
            getArticles(true)
            mRefresh.finishLoadmore(1000)
        }
        rvCount.setOnClickListener {
            Router.goArticleTransmit(mContext)
        }
        initRecycle()
        initData()
    }

    /**
     * 初始化列表
     */
    var mInfos = ArrayList<ArticleInfo>()
    private fun initRecycle() {
        val adapter = MultiTypeAdapter()
        adapter.setItems(mInfos)
        adapter.register(ArticleInfo::class.java, ArticleBinder(mContext, false))
        recycleArticle.adapter = adapter
    }

    override fun initData() {
        getArticles(true)
        getArticlesCount()
    }

    override fun onStart() {
        super.onStart()
        if(isVisible){
            getArticlesCount()
        }
    }

    private fun getArticles(isShowDialog: Boolean) {
        if (isLoading) {
            return
        }
        isLoading = true
        val seq = requestSeq
        val mObservable = APIRequest.weaponRequest.getArticles(pageIndex, pageSize)
        HttpHelper.http(mObservable, object : BaseObserver<ArrayList<ArticleInfo>>(mContext, isShowDialog) {
            override fun onSuccess(infos: ArrayList<ArticleInfo>?) {
                if (seq != requestSeq) {
                    return
                }
                setInfos(infos)
                // Advances only on success: after page 1 with pageSize 15, the next load-more asks
                // for page 2, while a failure keeps the index so the same page is asked for again.
                pageIndex++
                isLoading = false
            }

            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                if (seq != requestSeq) {
                    return
                }
                isLoading = false
            }
        })
    }

    private fun getArticlesCount() {
        val mObservable = APIRequest.weaponRequest.getArticleCounts()
        HttpHelper.http(mObservable, object : BaseObserver<ArticleCount>(mContext, false) {
            override fun onSuccess(info: ArticleCount) {
                if (activity == null || activity!!.isFinishing) {
                    return
                }
                tvTransmitCount.text = info.shareNum.toString()
                tvReadCount.text = info.readNum.toString()
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): ArticleFragment {
            return ArticleFragment()
        }
    }
}
