/*
 * Binds one selectable title item for a list of UnIntentBean, with clicks handled through the
 * listener given to the base class.
 */
package com.velletec.cms.ui.clue

import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.UnIntentBean
import com.velletec.cms.utils.ZColor

class CommonSelectBinder(listener: AppItemBinder.OnItemClickListener<UnIntentBean>) : AppItemBinder<UnIntentBean>(listener) {
    override fun loadItemLayoutId(): Int {
        return R.layout.item_flex_status
    }

    /**
     * Both branches set the background and the text colour, so a recycled view never keeps the
     * other state's style; isSelect alone decides which pair applies.
     */
    override fun onBindView(holder: AppHolder, item: UnIntentBean) {
           holder.itemView.findViewById<TextView>(R.id.tvTitle).text=item.title
        if(item.isSelect){
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setBackgroundResource(R.drawable.shape_cor5_level_select)
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ZColor.byRes(R.color.red_bb))

        }else{
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setBackgroundResource(R.drawable.shape_cor5_level_normal)
            holder.itemView.findViewById<TextView>(R.id.tvTitle).setTextColor(ZColor.byRes(R.color.gray_3))

        }

    }

}
