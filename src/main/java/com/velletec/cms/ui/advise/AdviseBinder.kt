/*
 * Binds one AdviseInfo into an item_advise row by copying its title, creation time and class name
 * into three TextViews.
 */
package com.velletec.cms.ui.advise

import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.AdviseInfo

class AdviseBinder : AppItemBinder<AdviseInfo>() {
    override fun loadItemLayoutId(): Int {
        return R.layout.item_advise
    }

    /**
     * The three views are looked up again with findViewById each time a row is bound.
     */
    override fun onBindView(holder: AppHolder, item: AdviseInfo) {
        holder.view.findViewById<TextView>(R.id.tvTitle).text = item.title
        holder.view.findViewById<TextView>(R.id.tvTime).text = item.createTime
        holder.view.findViewById<TextView>(R.id.tvType).text = item.className
    }
}
