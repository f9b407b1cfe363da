/*
 * Binds one Active row: title, date range, type, and a radio icon that mirrors the item's isSelect
 * flag. A tap flips that flag on the item itself. It then rebinds every row through the adapter so
 * the icon updates, and reports the item to the click listener with position 0.
 */
package com.velletec.cms.ui.common

import android.widget.ImageView
import android.widget.TextView
import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.Active

class ActiveBinder : AppItemBinder<Active>() {
    override fun loadItemLayoutId(): Int {
        return R.layout.item_active
    }

    override fun onBindView(holder: AppHolder, item: Active) {
        holder.itemView.findViewById<TextView>(R.id.tvActiveTitle).text = item.activityName
        holder.itemView.findViewById<TextView>(R.id.tvActiveTime).text =
            item.activityStartDate + "至" + item.activityEndDate
        holder.itemView.findViewById<TextView>(R.id.tvActiveType).text = item.activityType
        if (item.isSelect) {
            holder.itemView.findViewById<ImageView>(R.id.ivActiveSelect)
                .setImageResource(R.drawable.ic_radio_select)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivActiveSelect)
                .setImageResource(R.drawable.ic_radio_un_select)
        }
        // Several items can be selected at once, because a tap flips only this item's flag and
        // leaves the others alone.
        holder.itemView.setOnClickListener {
            item.isSelect = !item.isSelect
            adapter.notifyDataSetChanged()
            mOnItemClickListener?.onClick(0, item)
        }
    }
}
