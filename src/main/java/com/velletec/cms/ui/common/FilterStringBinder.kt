/*
 * Marks one string in a filter list as chosen: the row whose text equals mSelect shows a check
 * icon and red text, and the others hide it and turn grey. setFilterStr swaps the selection and
 * rebinds every row.
 */
package com.velletec.cms.ui.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.utils.ZColor

class FilterStringBinder(select: String) : AppItemBinder<String>() {
    var mSelect:String = select
    fun setFilterStr(select: String) {
        mSelect= select
        adapter.notifyDataSetChanged()
    }

    override fun loadItemLayoutId(): Int {
        return R.layout.item_filter_string
    }

    override fun onBindView(holder: AppItemBinder.AppHolder, item: String) {
        holder.itemView.findViewById<TextView>(R.id.filterTitleTv).text=item
        // Both branches set icon and colour because rows are recycled.
        if (mSelect==item){
            holder.itemView.findViewById<ImageView>(R.id.ivSelect).visibility=View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.filterTitleTv).setTextColor(ZColor
                    .byRes(R.color.red_bb))
        }else{
            holder.itemView.findViewById<ImageView>(R.id.ivSelect).visibility=View.GONE
            holder.itemView.findViewById<TextView>(R.id.filterTitleTv).setTextColor(ZColor
                    .byRes(R.color.gray_3))
        }
    }
}
