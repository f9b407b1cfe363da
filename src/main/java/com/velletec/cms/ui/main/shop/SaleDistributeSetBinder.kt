/*
 * Binds AutoSale rows in one of two modes chosen by isAllType and lets a touch helper drag rows to
 * reorder them. In all-type mode a row shows a selected or unselected check and hides the sort
 * handle. Otherwise it shows the sort handle and a remove icon. A tap on the icon reports code 0
 * or 1 to the listener, which applies the change. A held row is scaled up and restored on release.
 */
package com.velletec.cms.ui.main.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velletec.cms.R
import com.velletec.cms.base.AppItemBinder
import com.velletec.cms.bean.AutoSale
import com.velletec.cms.utils.GlideUtils
import com.velletec.cms.view.touchhelpter.TouchHelperAdapter

import dyk.commonlibrary.view.CircleImageView

import java.util.Collections

class SaleDistributeSetBinder(isAllType: Boolean,listener: AppItemBinder.OnItemClickListener<AutoSale>) : AppItemBinder<AutoSale>(listener), TouchHelperAdapter {
    /**
     * Read at bind and click time, so a changed value affects rows as they are bound and taps as
     * they happen.
     */
    var mIsAllType = isAllType
    override fun loadItemLayoutId(): Int {
        return R.layout.item_join_distribute
    }

    override fun onBindView(holder: AppHolder, item: AutoSale) {
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.userName
        holder.itemView.findViewById<ImageView>(R.id.ivSort).visibility = when (mIsAllType) {
            true -> View.GONE
            false -> View.VISIBLE
        }

        when (mIsAllType) {
            true -> holder.itemView.findViewById<ImageView>(R.id.ivSelect).setImageResource(
                when (item.isSelected) {
                    true -> R.drawable.ic_select_green
                    false -> R.drawable.ic_select_normal_gray
                }
            )
            false -> holder.itemView.findViewById<ImageView>(R.id.ivSelect).setImageResource(R.drawable.ic_remove)
        }
        GlideUtils.loadAvatar(holder.itemView.context,item.avatarUrl,holder.itemView.findViewById<CircleImageView>(R.id.ivAvatar))
        // The mode is checked when the tap happens, not when the row was bound.
        holder.itemView.findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
            if (mIsAllType) {
                mOnItemClickListener?.onClick(0,item)
            } else {
                mOnItemClickListener?.onClick(1,item)
            }
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // The move is done by swapping neighbouring entries in the adapter's own items list, which
        // this cast requires to be an ArrayList.
        val items = adapter.items as ArrayList<*>
        // If either position is past the end, the move is ignored and nothing is notified.
        if (!(items.size <= fromPosition || items.size <= toPosition)) {
            // For example, from 1 to 3 swaps (1,2) then (2,3), so the item lands at 3 and those
            // between shift back by one. From 3 to 1, it swaps (3,2) then (2,1).
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(items, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(items, i, i - 1)
                }
            }
            // The list is already reordered when this is called, so the view animates a change the
            // data already holds.
            adapter.notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * Swipe-to-dismiss has no effect on the list.
     */
    override fun onItemDissmiss(source: RecyclerView.ViewHolder?) {
    }

    override fun onItemSelect(source: RecyclerView.ViewHolder?) {
        // The dragged row is enlarged to 1.2 times; onItemClear sets it back to 1. source!! throws
        // if the holder is null.
        source!!.itemView.scaleX = 1.2f
        source.itemView.scaleY = 1.2f
    }

    override fun onItemClear(source: RecyclerView.ViewHolder?) {
        source!!.itemView.scaleX = 1f
        source.itemView.scaleY = 1f
    }
}
