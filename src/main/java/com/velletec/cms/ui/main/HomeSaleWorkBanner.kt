/*
 * Builds banner pages, each showing one group of work tiles. Every HomeWorkTableBanner becomes a
 * full-size page. The page's inner RecyclerView lists data.works through a MultiTypeAdapter that
 * uses HomeSaleWorkBinder for WorkInfo items.
 */
package com.velletec.cms.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velletec.cms.R
import com.velletec.cms.bean.HomeWorkTableBanner
import com.velletec.cms.bean.WorkInfo
import com.youth.banner.adapter.BannerAdapter
import me.drakeet.multitype.MultiTypeAdapter

class HomeSaleWorkBanner(var mContext: Context, mDatas: MutableList<HomeWorkTableBanner>) :
    BannerAdapter<HomeWorkTableBanner, HomeSaleWorkBanner.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        // Inflating with no parent drops the root's layout params, so MATCH_PARENT params are set
        // explicitly to make the page fill the banner.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.home_work_banner, null, false)
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        itemView.layoutParams = lp
        return BannerViewHolder(itemView)
    }

    override fun onBindView(holder: BannerViewHolder, data: HomeWorkTableBanner, position: Int, size: Int) {
        // A new adapter is built on every bind, so a recycled page never keeps the previous page's
        // works.
        var workAdapter =  MultiTypeAdapter()
        workAdapter.items = data.works
        workAdapter.register(WorkInfo::class.java,HomeSaleWorkBinder())
        holder.worKRecycle.adapter = workAdapter
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var worKRecycle: RecyclerView = view.findViewById(R.id.worKRecycle)
    }

}
