/*
 * Fills one list row from an ArticleInfo and opens that article's detail screen when the row is
 * tapped. The isShowCount flag chooses between two layouts: one shows the share date with share
 * and read counts, the other shows only the creation time.
 */
package com.velletec.cms.ui.marketbill

import android.content.Context
import android.view.View

import com.velletec.cms.R
import com.velletec.cms.bean.ArticleInfo
import com.velletec.cms.router.Router
import kotlinx.android.synthetic.main.item_article.view.*

class ArticleBinder(context: Context, var isShowCount:Boolean) : com.velletec.cms.base.AppItemBinder<ArticleInfo>(context) {
    override fun loadItemLayoutId(): Int = R.layout.item_article

    override fun onBindView(holder: com.velletec.cms.base.AppItemBinder.AppHolder, item: ArticleInfo) {
        holder.view.tvTitle.text = item.title
        // isShowCount is a var that is read on every bind, so changing it affects only rows bound
        // after the change.
        if (isShowCount){
            holder.view.tvTime.text = "转发日期："+item.shareTime
            holder.view.tvTransmitCount.text = "转发："+item.shareNum
            holder.view.tvReadCount.text = "阅读："+item.readNum
        }else{
            holder.view.tvTime.text = item.createTime
            holder.view.tvTransmitCount.visibility = View.GONE
            holder.view.tvReadCount.visibility = View.GONE
        }

        holder.view.setOnClickListener {
            Router.goArticleDetail(mContext,item.newsId)
        }
    }
}
