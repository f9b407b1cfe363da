/*
 * Binds one poster entry: shows its title, loads its image with Glide, and on click passes the
 * poster id as a string, the title and the image path to Router.goBillDetail.
 */
package com.velletec.cms.ui.marketbill

import android.content.Context

import com.bumptech.glide.Glide
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.BillInfo
import com.velletec.cms.router.Router

import kotlinx.android.synthetic.main.item_bill_type.view.*

class BillTypeBinder(context: Context) : AppItemBinder<BillInfo>(context) {
    override fun loadItemLayoutId(): Int = R.layout.item_bill_type

    override fun onBindView(holder: AppHolder, item: BillInfo) {
        holder.view.tvTitle.text = item.title
        Glide.with(mContext)
            .load(item.imgPath)
            .into(holder.view.ivImage)

        holder.view.setOnClickListener {
            Router.goBillDetail(mContext, item.posterId.toString(),item.title,item.imgPath)
        }
    }

}
