/*
 * Feeds a home-screen banner: each AdviseInfo becomes a full-size page whose image is loaded from
 * its cover with Glide, and tapping the image opens that item's detail screen through Router using
 * its notifyId.
 */
package com.velletec.cms.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.velletec.cms.R
import com.velletec.cms.bean.AdviseInfo
import com.velletec.cms.router.Router
import com.youth.banner.adapter.BannerAdapter

/**
 * <pre>
 *     desc  : 首页滚动广播适配器
 * </pre>
 */
class HomeBannerAdapter(context: Context, mDatas: List<AdviseInfo>) : BannerAdapter<AdviseInfo, HomeBannerAdapter.BannerViewHolder>(mDatas) {

    var mContext : Context = context

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // The view is inflated without a parent, so match-parent layout params are set explicitly
        // to make each page fill the banner.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_banner, null, false)
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        itemView.layoutParams = lp
        return BannerViewHolder(itemView)
    }

    /**
     * Each bind sets a new click listener, so a recycled holder always opens the detail screen for
     * the item it currently shows.
     */
    override fun onBindView(holder: BannerViewHolder, data: AdviseInfo, position: Int, size: Int) {
        Glide.with(mContext).load(data.cover).into(holder.imageView)
        holder.imageView.setOnClickListener {
            Router.goAdviseDetail(
                mContext,
                data.notifyId
            )
        }
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view){
        var imageView = view.findViewById<View>(R.id.imageBanner) as ImageView
    }


}
