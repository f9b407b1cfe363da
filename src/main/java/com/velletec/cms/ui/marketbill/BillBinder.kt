/*
 * Binds each BillInfo row to the item_bill layout: its title text, its imgPath image loaded by
 * Glide, and a click that opens the bill detail.
 */
package com.velletec.cms.ui.marketbill

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.BillInfo
import com.velletec.cms.router.Router

class BillBinder(context: Context) : AppItemBinder<BillInfo>(context) {
    override fun loadItemLayoutId(): Int {
        return R.layout.item_bill
    }

    override fun onBindView(holder: AppHolder, item: BillInfo) {
        holder.view.findViewById<TextView>(R.id.tvTitle).text = item.title
        Glide
                .with(mContext)
                .load(item.imgPath)
                .into(holder.view.findViewById<ImageView>(R.id.ivImage))
        holder.view.setOnClickListener {
            // posterId is passed as a string, together with the same title and image path the row
            // shows.
            Router.goBillDetail(mContext,item.posterId.toString(),item.title,item.imgPath)
        }
    }
}
