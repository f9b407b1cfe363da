/*
 * Binds each AdviseInfo row to its title and creation-time text. A tap on the row's check button
 * is reported to the item click listener with action type 1 and the row's item, which AdviseDialog
 * treats as a request to open that notice.
 */
package com.velletec.cms.widgets.dialog

import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.AdviseInfo
import com.velletec.cms.widgets.NoDoubleClickButton

class AdviseDialogBinder : AppItemBinder<AdviseInfo>() {
    override fun loadItemLayoutId(): Int {
        return R.layout.item_dialog_advise
    }

    override fun onBindView(holder: AppHolder, item: AdviseInfo) {
        holder.itemView.findViewById<TextView>(R.id.adviseTitleTv).text = item.title
        holder.itemView.findViewById<TextView>(R.id.adviseTimeTv).text = item.createTime
        holder.itemView.findViewById<NoDoubleClickButton>(R.id.adviseCheckBtn).setOnClickListener {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.onClick(1, item)
            }
        }
    }

}
