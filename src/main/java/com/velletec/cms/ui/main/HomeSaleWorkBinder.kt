/*
 * Binds one WorkInfo to a tile. It sets a fixed width, the title and the icon, shows a red dot
 * when Num is positive, and passes clicks to WorkTableUtils.handleWorkItem.
 */
package com.velletec.cms.ui.main

import android.view.View
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.WorkInfo
import com.velletec.cms.utils.WorkTableUtils
import com.velletec.cms.utils.ZDimen
import kotlinx.android.synthetic.main.item_home_work.view.*

class HomeSaleWorkBinder : AppItemBinder<WorkInfo>() {

    // Five tiles fit across the screen minus 30dp. For example, on a 1080px screen where dp2px(30)
    // is 90, the width is (1080-90)/5 = 198px, using integer division.
    var itemWidth =  (ZDimen.getScreenWidth()-ZDimen.dp2px(30))/5

    override fun loadItemLayoutId(): Int {
        return R.layout.item_home_work
    }
    override fun onBindView(holder: AppHolder, item: WorkInfo) {
        // The width is reapplied on every bind, so recycled views keep the tile width.
        var lp =  holder.itemView.layoutParams
        lp.width = itemWidth
        holder.itemView.layoutParams =  lp
        holder.itemView.tvTitle.text = item.title
        holder.itemView.ivIcon.setImageResource(item.resId)
        holder.itemView.tvRedPoint.visibility = if (item.Num > 0) View.VISIBLE else View.GONE
        holder. itemView.setOnClickListener{
            WorkTableUtils.handleWorkItem(item, holder.itemView.context)
        }
    }
}
